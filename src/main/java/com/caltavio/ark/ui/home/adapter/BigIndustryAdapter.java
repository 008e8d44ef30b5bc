/*
 * Binds each industry row to a checkbox whose checked state comes from the hosting
 * IndustryActivity's bigIndustryIdList, and reports toggles through
 * OnClickListener.contactOnClick. Tapping the row's frame toggles the box, so row taps and box
 * taps run the same checked-change handler. That handler asks the activity for its selected count
 * before deciding. Below three, any toggle is forwarded. At three, only unchecks are forwarded and
 * a new check is reverted with a toast. setOnClickListener must be called before the first toggle,
 * because the handler calls the listener without a null check.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BigIndustry;
import com.caltavio.ark.ui.home.IndustryActivity;
import com.caltavio.library.utils.ToastUtil;

import java.util.List;

public class BigIndustryAdapter extends BaseQuickAdapter<BigIndustry, BaseViewHolder> {
    Context context;
    List<BigIndustry> data;
    OnClickListener onClickListener;
    IndustryActivity activity;

    public BigIndustryAdapter(Context context, int layoutResId, List<BigIndustry> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
        // The cast requires the context to be an IndustryActivity; any other context throws
        // ClassCastException here.
        activity = (IndustryActivity) context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BigIndustry item) {
        final FrameLayout mFlIndustry = helper.getView(R.id.fl_industry);
        TextView mTvIndustry = helper.getView(R.id.tv_industry);
        final CheckBox mCbIndustry = helper.getView(R.id.cb_industry);

        mTvIndustry.setText(item.getName());
        // Toggling the box from here fires the checked-change listener set below, so a frame tap
        // obeys the same three-item limit as a direct tap on the box.
        mFlIndustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbIndustry.isChecked()) {
                    mCbIndustry.setChecked(false);
                } else {
                    mCbIndustry.setChecked(true);
                }
            }
        });
        // The handler reads the row's item back from this tag rather than from the bound item.
        mCbIndustry.setTag(item);
        // A recycled box takes this row's state, with no listener, so it changes no selection.
        mCbIndustry.setOnCheckedChangeListener(null);
        mCbIndustry.setChecked(activity.bigIndustryIdList.contains(item.getId()));
        mCbIndustry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The count is read before the listener learns of this change; e.g., with two
                // selected, checking a third sees 2 and is forwarded.
                int num = activity.getSelectedNumber();
                if (num < 3) {
                    onClickListener.contactOnClick((BigIndustry) buttonView.getTag());
                } else if (num == 3) {
                    if (isChecked) {
                        ToastUtil.show(context, "最多只能选三个行业");
                        // The listener is detached while unchecking so the revert does not call
                        // contactOnClick for an item that was never added.
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(false);
                        buttonView.setOnCheckedChangeListener(this);
                    } else {
                        onClickListener.contactOnClick((BigIndustry) buttonView.getTag());
                    }
                } else {
                    // Above three, the toast shows and the box is unchecked with this handler
                    // still attached, so the handler runs once more for that uncheck.
                    ToastUtil.show(context, "最多只能选三个行业");
                    buttonView.setChecked(false);
                }
            }
        });
    }

    public interface OnClickListener {
        void contactOnClick(BigIndustry bigIndustry);
    }
}
