/*
 * Binds each project member as a row with nickname, circular avatar, a role label and a checkbox,
 * and keeps the checked member ids inside the adapter so checks survive row recycling. The role
 * label comes from the constructor's type, so every row shows the same label. Checking or
 * unchecking a box first updates the id set and then reports the member id and new state to
 * OnDeleteMemberListener. The listener has to be set before any box is toggled, because the
 * callback calls it without a check.
 */
package com.caltavio.ark.ui.project.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.ProgressDetailsBean;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeleteMemberAdapter extends BaseQuickAdapter<ProgressDetailsBean.MemberBean, BaseViewHolder> {
    private OnDeleteMemberListener onDeleteMemberListener;

    public interface OnDeleteMemberListener {
        /**
         * Called after the adapter's own id set already reflects the change, with the id taken
         * from the checkbox tag.
         */
        void onDeleteMember(int memberId, boolean isCheck);
    }

    public void setOnDeleteMemberListener(OnDeleteMemberListener onDeleteMemberListener) {
        this.onDeleteMemberListener = onDeleteMemberListener;
    }

    private List<ProgressDetailsBean.MemberBean> data;
    private Context context;

    /**
     * Picks one label for every row: 0 gives "管理员", 1 gives "资金方", 2 gives "项目方". Any other value
     * leaves the label text as the layout set it.
     */
    private int type;

    /**
     * The source of truth for checked state, keyed by member id rather than position, so a row
     * shows the right state after scrolling. Adding an id that is already present stores it once.
     */
    private final Set<Integer> checkedIds = new HashSet<>();

    public DeleteMemberAdapter(Context context, List<ProgressDetailsBean.MemberBean> data, int type) {
        super(R.layout.item_delete_member, data);
        this.data = data;
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProgressDetailsBean.MemberBean item) {
        TextView nickName = (TextView) helper.getView(R.id.tv_nickname);
        TextView mTvLabel = (TextView) helper.getView(R.id.tv_label);
        CheckBox mCbSelect = (CheckBox) helper.getView(R.id.cb_select);
        ImageView mIvHeadPortrait = (ImageView) helper.getView(R.id.iv_head_portrait);
        nickName.setText(StringUtil.isEmptyValue(item.getNickname()));
        switch (type) {
            case 0:
                mTvLabel.setText("管理员");
                break;
            case 1:
                mTvLabel.setText("资金方");
                break;
            case 2:
                mTvLabel.setText("项目方");
                break;
        }
        // The callback reads the id from this tag instead of from item.
        mCbSelect.setTag(item.getId());
        // The listener is replaced on every bind, so a recycled checkbox never reports for the
        // item it held before. The listener is cleared while the checked state is restored from
        // the selection, so that restore is not reported here.
        mCbSelect.setOnCheckedChangeListener(null);
        mCbSelect.setChecked(checkedIds.contains(item.getId()));
        mCbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking member 12 adds 12 to the set and reports (12, true). Unchecking it
                // removes 12 and reports (12, false).
                Integer memberId = (Integer) compoundButton.getTag();
                if (b) {
                    checkedIds.add(memberId);
                } else {
                    checkedIds.remove(memberId);
                }
                onDeleteMemberListener.onDeleteMember(memberId, b);
            }
        });
        // The avatar URL is loaded through Glide bound to the adapter's context and cropped to a
        // circle.
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait, item.getAvatar(), new GlideCircleTransform());
    }


}
