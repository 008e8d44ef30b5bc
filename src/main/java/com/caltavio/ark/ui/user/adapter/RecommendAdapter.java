/*
 * Binds recommended users into rows showing an avatar, a verified badge, a nickname, an influence
 * medal name, a shortened text snippet and a follow button. A follow tap makes no request here: it
 * disables the button and posts an EventRecommend on the default EventBus, carrying the row index
 * and a request map. The follow change itself is left to whichever subscriber handles that event.
 * The button is enabled again only when the row is rebound with the item's isViewEnabled set, and
 * tapping the avatar opens UserDetailActivity for that user.
 */
package com.caltavio.ark.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.eventbus.EventRecommend;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecommendAdapter extends BaseQuickAdapter<WeiBoBean.DataBean.ListsBean.UserBean,BaseViewHolder> {
    /**
     * The same list handed to the base adapter; convert uses it to find each item's index.
     */
    private List<WeiBoBean.DataBean.ListsBean.UserBean> dataList;
    private Context context;
    private OnFollowerChangeListener listener;

    public interface OnFollowerChangeListener {
        void followerChange(int followStatus, int followIndex,int index);
    }

    public RecommendAdapter(int layoutResId, Context context, @Nullable List<WeiBoBean.DataBean.ListsBean.UserBean> data,OnFollowerChangeListener listener) {
        super(layoutResId, data);
        this.context=context;
        this.dataList=data;
        this.listener=listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeiBoBean.DataBean.ListsBean.UserBean item) {
        // indexOf finds the first element equal to item, so the index depends on the bean's equals
        // and is -1 if the item is not in dataList; this index is captured for the follow event.
        initViewData(helper.itemView, item, dataList.indexOf(item));
    }

    private void initViewData(View view, WeiBoBean.DataBean.ListsBean.UserBean item, final int index) {
        HeadPortraitView ivIcon = (HeadPortraitView) view.findViewById(R.id.iv_item_friends_icon);
        ImageView ivVerifyed = (ImageView) view.findViewById(R.id.iv_item_friends_verifyed);
        TextView tvName = (TextView) view.findViewById(R.id.tv_item_friends_name);
        TextView mTvItemFriendsTag2 = (TextView) view.findViewById(R.id.tv_item_friends_tag2);
        TextView mTvTextContent = (TextView)view.findViewById(R.id.tv_text_content);
        final LinearLayout llFollowerBtn = (LinearLayout)view.findViewById(R.id.ll_item_friends_follower);
        final TextView tvFollowerStatus = (TextView)view.findViewById(R.id.tv_item_friends_status);

        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), ivIcon, item.getAvatar(), new GlideCircleTransform());

        // Without a profile the badge is hidden, so a recycled row does not keep a previous
        // user's verified icon.
        if (item.getUserProfile() != null) {
            // Only auth status 2 shows the verified badge; every other value hides it.
            if (item.getUserProfile().getAuthStatus() == 2) {
                ivVerifyed.setVisibility(View.VISIBLE);
            }else{
                ivVerifyed.setVisibility(View.GONE);
            }
        }else{
            ivVerifyed.setVisibility(View.GONE);
        }

        tvName.setText(StringUtil.isEmptyValue(item.getNickName()));

        // Subscribe value 1 shows the "followed" label in grey with the followed background; any
        // other value shows the "follow" label on the other background.
        if (item.getSubscribe() == 1) {
            tvFollowerStatus.setText("已关注");
            tvFollowerStatus.setTextColor(context.getResources().getColor(R.color.color999999));
            llFollowerBtn.setBackgroundResource(R.drawable.followered_shape);
        } else {
            tvFollowerStatus.setText("关注");
            llFollowerBtn.setBackgroundResource(R.drawable.shape_background_colour_f25c05_ff8000_corners_50dp);
        }

        if(item.getNickMedalInfluence()!=null){
            mTvItemFriendsTag2.setVisibility(View.VISIBLE);
            mTvItemFriendsTag2.setText(StringUtil.isEmptyValue(item.getNickMedalInfluence().getName()));
        }else{
            mTvItemFriendsTag2.setVisibility(View.GONE);
        }

        String ss="";
        // Text longer than 20 characters is cut to its first 20 and given an ellipsis. For
        // example, a 25-character text shows characters 0 to 19 followed by "...". Shorter text
        // goes through StringUtil.isEmptyValue before display.
        if (item.getText().length()>20){
            String text = item.getText().substring(0, 20);
            ss = String.format("%s...", text);
        }else{
            String text = StringUtil.isEmptyValue(item.getText());
            ss = String.format("%s", text);
        }

        mTvTextContent.setText(ss);

        // The enabled state comes from the bean on each bind, so the disable done by a tap lasts
        // until the bean's isViewEnabled is true and the row is rebound.
        llFollowerBtn.setEnabled(item.isViewEnabled());
        llFollowerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first blocks repeat taps until the row is rebound. The map holds the
                // user id, type 0, and action 1 when the user is not yet followed (subscribe 0),
                // otherwise action 0.
                llFollowerBtn.setEnabled(false);
                    EventRecommend event = new EventRecommend();
                    event.index=index;
                Map<String, Object> map = new HashMap<>();
                map.put("id",item.getId());
                map.put("type",0);
                    if (item.getSubscribe()==0){
                        map.put("action",1);
                    }else {
                        map.put("action",0);
                    }
                    event.map=map;
                    // The event carries the index fixed at bind time, so a subscriber locates the
                    // row by that position in the data list.
                    EventBus.getDefault().post(event);
            }
        });

        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", item.getId());
                context.startActivity(intent);
            }
        });
    }

}
