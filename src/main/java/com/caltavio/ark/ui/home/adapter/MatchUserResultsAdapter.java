/*
 * Shows each matched user as a circular avatar above a nickname and reports taps on the portrait
 * area to the listener with that user's id. The id is stored on the view as a tag during convert
 * and read back in the click handler.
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
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.List;

/**
 * 合伙人匹配用户匹配结果列表
 */
public class MatchUserResultsAdapter extends BaseQuickAdapter<WeiBoBean.MatchingUser, BaseViewHolder> {

    OnClickListener onClickListener;

    /**
     * 用户信息回调
     */
    public interface OnClickListener {
        /**
         * Receives the tapped user's id; the listener must be set through setOnClickListener
         * before any tap.
         */
        void productOnClick(int id);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    Context context;
    List<WeiBoBean.MatchingUser> data;

    public MatchUserResultsAdapter(Context context, int layoutResId, List<WeiBoBean.MatchingUser> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WeiBoBean.MatchingUser item) {
        ImageView mIvHeadPortrait = helper.getView(R.id.iv_head_portrait);
        TextView mTvDefinition = helper.getView(R.id.tv_definition);

        LinearLayout mLlPortrait = helper.getView(R.id.ll_portrait);
        // The tag is written on every bind, so a recycled portrait view always reports the user of
        // its current item.
        mLlPortrait.setTag(item.getUserId());
        mTvDefinition.setText(StringUtil.isEmptyValue(item.getNickName()));
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait, item.getAvatar(), new GlideCircleTransform());
        mLlPortrait.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // The tag set during convert is cast back to int, so getUserId must have supplied
                // an Integer.
                int user_id = (int) v.getTag();
                onClickListener.productOnClick(user_id);
            }
        });

    }
}
