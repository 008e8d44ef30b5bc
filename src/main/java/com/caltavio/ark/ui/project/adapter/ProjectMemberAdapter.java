/*
 * Shows project member tiles where each item's type sets its role: type 0 is a member with an
 * avatar, type 1 is an add tile, and any other value is a delete tile. A single click listener on
 * each row reads the id and type back from keyed tags and dispatches on the same type to
 * onDetails, onAdd or onDelete. The listener has to be set before a tile is clicked, because the
 * handler calls it without a check.
 */
package com.caltavio.ark.ui.project.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.ProgressDetailsBean;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.List;

public class ProjectMemberAdapter extends BaseQuickAdapter<ProgressDetailsBean.MemberBean, BaseViewHolder> {

    /**
     * Only onDetails carries data, the member id. The add and delete tiles report no id.
     */
    public interface OnDetailsListener {
        void onDetails(int memberId);

        void onAdd();

        void onDelete();
    }

    private OnDetailsListener listener;

    public void setListener(OnDetailsListener listener) {
        this.listener = listener;
    }

    private List<ProgressDetailsBean.MemberBean> data;
    private Context context;


    public ProjectMemberAdapter(Context context, List<ProgressDetailsBean.MemberBean> data) {
        super(R.layout.item_project_members, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgressDetailsBean.MemberBean item) {
        TextView nickName = (TextView) helper.getView(R.id.tv_nickname);
        ImageView mIvHeadPortrait = (ImageView) helper.getView(R.id.iv_head_portrait);
        LinearLayout mLlMember = (LinearLayout) helper.getView(R.id.ll_member);
        nickName.setText(StringUtil.isEmptyValue(item.getNickname()));

        // Every branch sets the image because a recycled ImageView may still hold another tile's
        // avatar or icon. A type of 2 or -1 gets the delete icon.
        if (item.getType() == 0) {
            GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait,item.getAvatar(), new GlideCircleTransform());
        } else if (item.getType() == 1) {
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_add_project_members));
        } else {
            mIvHeadPortrait.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_delete_project_member));
        }


        // Keyed tags let one view carry both values. Both are unboxed to int in the click handler,
        // so neither may be null.
        mLlMember.setTag(R.id.tag_project_member_id,item.getId());
        mLlMember.setTag(R.id.tag_project_member_type,item.getType());

        mLlMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int type = (int)view.getTag(R.id.tag_project_member_type);
                int id = (int)view.getTag(R.id.tag_project_member_id);
               // Type 0 with id 7 calls onDetails(7). Type 1 calls onAdd whatever the id is.
               if (type == 0){
                   listener.onDetails(id);
               }else if (type == 1){
                   listener.onAdd();
               }else {
                   listener.onDelete();
               }
            }
        });
    }
}
