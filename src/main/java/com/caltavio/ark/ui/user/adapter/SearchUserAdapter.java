/*
 * Binds user search results into rows with an avatar, a name, an influence number, up to two medal
 * images, a medal name and a follow button. The avatar comes first from a bitmap already cached on
 * the bean, then from BitmapUtil's local store, and only then from a Glide download, which is
 * saved back to both caches. Follow taps are throttled; each one that passes disables the button
 * and posts an EventSearchUser with the row index and a request map on the default EventBus, so
 * the follow change happens in that event's subscriber. Tapping the avatar opens
 * UserDetailActivity, and tapping the first medal opens AgreementActivity with a page address
 * built from the influence number.
 */
package com.caltavio.ark.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.SearchUser;
import com.caltavio.ark.bean.eventbus.EventSearchUser;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUser.DataBean.ListsBean,BaseViewHolder> {
    private List<SearchUser.DataBean.ListsBean> dataList;
    private Context context;

    public SearchUserAdapter(int layoutResId, Context context, @Nullable List<SearchUser.DataBean.ListsBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUser.DataBean.ListsBean item) {
        // indexOf returns the first position whose element equals item, or -1 when the item is
        // absent; that position travels in the follow event.
        initViewData(helper.itemView, item, dataList.indexOf(item));

    }

    private void initViewData(View view, final SearchUser.DataBean.ListsBean item, final int index) {
        HeadPortraitView ivIcon = (HeadPortraitView) view.findViewById(R.id.iv_item_friends_icon);
        ImageView ivVerifyed = (ImageView) view.findViewById(R.id.iv_item_friends_verifyed);
        TextView tvName = (TextView) view.findViewById(R.id.tv_item_friends_name);
        ImageView ivMedal1 = (ImageView) view.findViewById(R.id.iv_item_friends_medal1);
        ImageView ivMedal2 = (ImageView) view.findViewById(R.id.iv_item_friends_medal2);
        TextView tvTag1 = (TextView) view.findViewById(R.id.tv_item_friends_tag1);
        TextView tvTag2 = (TextView) view.findViewById(R.id.tv_item_friends_tag2);
        final LinearLayout llFollowerBtn = (LinearLayout)view.findViewById(R.id.ll_item_friends_follower);
        final TextView tvFollowerStatus = (TextView)view.findViewById(R.id.tv_item_friends_status);

        //头像 本地->网络
        ivIcon.setTag(R.id.iv_item_friends_icon, item);
        // A bitmap kept on the bean lets a rebind of the same result skip both the local lookup
        // and the download.
        if (item.getUserIcon() != null) {
            ivIcon.setBitmap(item.getUserIcon());
        } else {
            // BitmapUtil looks the icon up by avatar and user id; a hit is stored on the bean so
            // later binds take the first branch.
            Bitmap iconBitmap = BitmapUtil.getIconBitmap(item.getAvatar(), item.getId());
            if (iconBitmap != null) {
                item.setUserIcon(iconBitmap);
                ivIcon.setBitmap(iconBitmap);
            } else {
                // The async target captures ivIcon, so the bitmap is only shown if the view is
                // still bound to this item.
                Glide.with(context).asBitmap().load(StringUtil.getSmallAvatar(item.getAvatar())).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).dontAnimate().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The downloaded bitmap is stored locally and on the bean even when the
                        // view has moved on to another item, so the next bind of this item finds
                        // it without downloading.
                        BitmapUtil.saveIconBitmap(resource, item.getAvatar(), item.getId());
                        item.setUserIcon(resource);
                        if (ivIcon.getTag(R.id.iv_item_friends_icon) == item) {
                            ivIcon.setBitmap(resource);
                        }
                    }
                });
            }
        }


        // The name comes from RemarksUtil, and tag1 shows the raw influence number.
        tvName.setText(RemarksUtil.getUsernameText(item));
        tvTag1.setText(String.valueOf(item.getInfluenceNum()));
        ivMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AgreementActivity.class);
                // The page address carries the influence number as a query parameter, read from
                // the bean at tap time.
                intent.putExtra("url", "http://pub.example/#/pages/integral?Influence=" + item.getInfluenceNum());
                context.startActivity(intent);
            }
        });

        ivMedal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The first medal image and the medal name are shown only when there is an influence
        // medal; otherwise both are hidden so a recycled row does not show another user's medal.
        if(item.getNickMedalInfluence()!=null){
            ivMedal1.setVisibility(View.VISIBLE);
            tvTag2.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getNickMedalInfluence().getUrl()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(ivMedal1);
            tvTag2.setText(item.getNickMedalInfluence().getName());
        }else {
            ivMedal1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
        }

        // The second medal follows the same rule, using the special medal.
        if(item.getNickMedalSpecial()!=null){
            ivMedal2.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getNickMedalSpecial().getUrl()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(ivMedal2);
        }else{
            ivMedal2.setVisibility(View.GONE);
        }
        // Subscribe value 1 shows the "followed" label with the followed background; any other
        // value shows the "follow" label with the normal button background.
        if (item.getSubscribe() == 1) {
            tvFollowerStatus.setText("已关注");
            llFollowerBtn.setBackgroundResource(R.drawable.followered_shape);
        } else {
            tvFollowerStatus.setText("关注");
            llFollowerBtn.setBackgroundResource(R.drawable.button_normal_shape);
        }

        // The enabled state is taken from the bean on each bind, so a tap's disable lasts until
        // isViewEnabled is true and the row is rebound.
        llFollowerBtn.setEnabled(item.isViewEnabled());
        // throttleFirst lets through only the first click in each 1000 ms window; for example,
        // three taps within half a second post one event.
        RxView.clicks(llFollowerBtn).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                llFollowerBtn.setEnabled(false);
                EventSearchUser event = new EventSearchUser();
                event.userIndex=index;
                Map<String, Object> map = new HashMap<>();
                map.put("type",0);
                // action is 1 when the user is not followed (subscribe 0) and 0 otherwise; type is
                // always 0, and id is the user's id.
                map.put("action",item.getSubscribe()==0? 1:0);
                map.put("id",item.getId());
                event.map=map;
                EventBus.getDefault().post(event);
            }
        });
        // The avatar tap passes the user's id to the detail screen under the "userId" extra.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", item.getId());
                context.startActivity(intent);
            }
        });
    }

}
