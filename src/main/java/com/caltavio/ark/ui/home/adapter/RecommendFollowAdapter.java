/*
 * Shows recommended users through BaseQuickAdapter, which calls convert for each item. Items of
 * type 1 show only a "see more" frame; other items show the user content row and a follow button.
 * The user id and follow state are stored as view tags and read back when a tap happens, then
 * forwarded to the OnClickListener given through setOnClickListener. That listener is called
 * without a null check, so it must be set before any tap.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.RecommendFollow;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.List;

public class RecommendFollowAdapter extends BaseQuickAdapter<RecommendFollow.DataBean,BaseViewHolder>{
    OnClickListener onClickListener;
    Context context;
    /**
     * Overwritten on every convert call, so it refers to the follow button of the most recently
     * bound row, not one fixed row.
     */
    TextView mTvFollow;
    List<RecommendFollow.DataBean> data;
    /**
     * The list is passed to BaseQuickAdapter and also kept here by reference.
     */
    public RecommendFollowAdapter(Context context,int layoutResId, List<RecommendFollow.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data=data;

    }
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    @Override
    protected void convert(BaseViewHolder helper, final RecommendFollow.DataBean item) {
        ImageView mIvHeadPortrait =helper.getView(R.id.iv_head_portrait);
        TextView mTvNickname = helper.getView(R.id.tv_nickname);
        TextView mTvFollowNumber = helper.getView(R.id.tv_follow_number);
        mTvFollow = helper.getView(R.id.tv_follow);
        LinearLayout mLlContent=helper.getView(R.id.ll_content);
        FrameLayout mFlChakanGengduo=helper.getView(R.id.fl_chakan_gengduo);
        // Type 1 marks the "see more" entry; any other type is a normal user row.
        if(item.getType()==1){
            mFlChakanGengduo.setVisibility(View.VISIBLE);
            mLlContent.setVisibility(View.GONE);
        }else{
            mFlChakanGengduo.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
        }
        // A follow value of 0 means not followed; any other value shows the followed text and grey
        // background.
        if(item.getFollow()==0){
            mTvFollow.setText("关注");
            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.shape_background_colour_f25c05_ff8000_corners_50dp));
        }else{
            mTvFollow.setText("已关注");
            mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.shape_background_dcdcdc_corner_50dp));
        }
        // Both values are stored under separate resource-id keys, so they can sit on the same view
        // without clashing, and the click reads them back from the tapped view.
        mTvFollow.setTag(R.id.tag_follow_id,item.getId());
        mTvFollow.setTag(R.id.tag_follow_subscribe,item.getFollow());
        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int user_id=(int)v.getTag(R.id.tag_follow_id);
                int Subscribe=(int)v.getTag(R.id.tag_follow_subscribe);
               // Passes the follow state as it was when bound; the caller decides whether to
               // follow or unfollow.
               onClickListener.followOnClick(user_id,Subscribe);
            }
        });
        mTvNickname.setText(StringUtil.isEmptyValue(item.getNickName()));
        // Formatted with %s, so the count prints whatever value the bean returns, with the follow
        // label appended after it.
        String fans =String.format( "%s关注",item.getFansCount());
        mTvFollowNumber.setText(fans);
        // Loads the avatar through Glide with a circle transform, so it shows as a round image.
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context),
                mIvHeadPortrait, item.getAvatar(),
                new GlideCircleTransform());

        // The item id is stored as a tag and cast back to int when tapped, then passed to
        // seeMoreOnClick.
        mFlChakanGengduo.setTag(item.getId());
        mFlChakanGengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.seeMoreOnClick((int)v.getTag());
            }
        });
        // Same id-tag pattern for the content row; a tap reports the item id to itemOnClick.
        mLlContent.setTag(item.getId());
        mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.itemOnClick((int)v.getTag());
            }
        });
    }

    public interface OnClickListener {
        void seeMoreOnClick(int item_id);
        void itemOnClick(int item_id);
        void followOnClick(int user_id, int Subscribe);
    }


}
