/*
 * Binds group members into rows with a name, a circular avatar and a click that passes the
 * member's user id to a listener set by the caller. BaseQuickAdapter calls convert for each item;
 * the user id travels from the item to the row's tag and back to the listener.
 */
package com.caltavio.ark.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;
import com.hyphenate.easeui.model.GroupBean;

import java.util.List;

public class ChatMemberPagingAdapter extends BaseQuickAdapter<GroupBean.DataBean.MemberListBean, BaseViewHolder> {

    Context context;
    /**
     * Same list handed to the base adapter, kept here as well.
     */
    List<GroupBean.DataBean.MemberListBean> data;

    /**
     * Must be set before any member with a positive id is tapped.
     */
    OnClickListener onClickListener;

    public ChatMemberPagingAdapter(Context context, int layoutResId, List<GroupBean.DataBean.MemberListBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean.DataBean.MemberListBean item) {
        // Views are looked up on each bind; BaseViewHolder is relied on to cache them.
        LinearLayout parent = (LinearLayout) helper.getView(R.id.parent);
        ImageView mIvPicture = (ImageView) helper.getView(R.id.iv_head_portrait);
        TextView mTvName = (TextView) helper.getView(R.id.tv_name);
        //设置内容
        mTvName.setText(StringUtil.isEmptyValue(item.getRealNickname()));
        // The boxed user id is stored on the row, so the click handler reads the id of whatever
        // member the row shows now.
        parent.setTag(item.getUserId());

        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvPicture, item.getRealUrl(), new GlideCircleTransform());

        //监听部分
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only positive ids are forwarded; a row tagged 0 or below ignores taps.
                if (((int) v.getTag()) > 0) {
                    onClickListener.contactOnClick((int) v.getTag());
                }
            }
        });
    }

    /**
     * Callback contract for the caller. moreOnClick is part of it but is never invoked by this
     * adapter.
     */
    public interface OnClickListener {
        void contactOnClick( int uid);

        void moreOnClick();
    }
}
