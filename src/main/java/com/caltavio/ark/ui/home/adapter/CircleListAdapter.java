/*
 * Binds each circle row to its name, description, round logo and an action label, and routes taps
 * to OnClickListener. A tap on the label goes to contactOnClick and a tap on the rest of the row
 * goes to itemOnClick. Both handlers read the Circle from the clicked view's tag, set during the
 * same bind. The logo is loaded through GlideImageLoadUtils with a GlideCircleTransform. The
 * listener must be set before any tap, since it is called without a null check.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.Circle;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;

import java.util.List;

public class CircleListAdapter extends BaseQuickAdapter<Circle, BaseViewHolder> {
    Context context;
    List<Circle> data;
    OnClickListener onClickListener;

    public CircleListAdapter(Context context, int layoutResId, List<Circle> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Circle item) {
        RelativeLayout mFlItemCircle = helper.getView(R.id.fl_item_circle);
        ImageView mIvPicture = helper.getView(R.id.iv_head_portrait);
        TextView mTvName = helper.getView(R.id.tv_name);
        TextView mTvDescribe = helper.getView(R.id.tv_describe);
        TextView mTvApply = helper.getView(R.id.tv_apply);
        mTvName.setText(item.getName());
        mTvDescribe.setText(item.getDescription());
        // The label text first depends on getNeedCheck: 0 gets "加入", and any other value gets
        // "申请".
        if (item.getNeedCheck() == 0) {
            mTvApply.setText("加入");
        } else {
            mTvApply.setText("申请");
        }

        // Status then takes precedence. A value of 1 replaces the text with "审核中" and shows it, 2
        // hides the label, and any other value shows the label with the text chosen above.
        if (item.getStatus() == 1) {
            mTvApply.setText("审核中");
            mTvApply.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 2) {
            mTvApply.setVisibility(View.GONE);
        } else {
            mTvApply.setVisibility(View.VISIBLE);
        }

        //自定义的item申请点击
        mTvApply.setTag(item);
        mTvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.contactOnClick((Circle) v.getTag());
            }
        });

        //自定义的item点击
        mFlItemCircle.setTag(item);
        mFlItemCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.itemOnClick((Circle) v.getTag());
            }
        });

        //头像
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvPicture, item.getLogo(), new GlideCircleTransform());
    }


    public interface OnClickListener {
        void contactOnClick(Circle circle);
        void itemOnClick(Circle circle);
    }
}
