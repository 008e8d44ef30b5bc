/*
 * Lays out circle members as avatar-and-nickname cells. An entry with a non-empty getStated value
 * becomes a more-members cell instead. A tap on a cell passes the user id from the cell's tag to
 * contactOnClick. A tap on the more cell's image calls moreOnClick.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.CircleDetailsBean;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.List;

public class CircleMemberAdapter extends BaseQuickAdapter<CircleDetailsBean.MemberBean, BaseViewHolder> {
    Context context;
    List<CircleDetailsBean.MemberBean> data;
    OnClickListener onClickListener;

    public CircleMemberAdapter(Context context, int layoutResId, List<CircleDetailsBean.MemberBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleDetailsBean.MemberBean item) {
        LinearLayout parent = helper.getView(R.id.parent);
        ImageView mIvPicture = helper.getView(R.id.iv_head_portrait);
        TextView mTvName = helper.getView(R.id.tv_name);
        // The nickname passes through StringUtil.isEmptyValue before display rather than being set
        // directly.
        mTvName.setText(StringUtil.isEmptyValue(item.getNickName()));

        // The tag is cast back to int on click, so the boxed user id must be an Integer; any other
        // type throws ClassCastException there.
        parent.setTag(item.getUserId());
        if (StringUtil.isEmpty(item.getStated())) {
            //头像
            GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvPicture, item.getAvatar(), new GlideCircleTransform());
        } else {
            // This cell shows a fixed icon instead of an avatar, and a click on its image, not on
            // the row, leads to moreOnClick.
            mIvPicture.setImageResource(R.mipmap.icon_more_members);
            mIvPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.moreOnClick();
                }
            });
        }

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only positive ids are forwarded; a tap on a cell whose user id is zero or
                // negative does nothing.
                if(((int)v.getTag()) > 0){
                    onClickListener.contactOnClick((int) v.getTag());
                }
            }
        });
    }


    public interface OnClickListener {
        void contactOnClick(int userId);
        void moreOnClick();
    }
}
