/*
 * Binds each friend entry of a list to a row, filling its avatar, verification badge, display
 * name, medal tag and follow button. The avatar is looked up in three steps: the bitmap kept on
 * the item, then BitmapUtil's stored copy, then a Glide download that fills both for later binds.
 * A click on the follow button makes no request itself. It is throttled and turned into an
 * EventFriends event on the default EventBus. The event carries the list kind taken from the tag
 * string, the item's position, and a request map, so a subscriber elsewhere does the work.
 */
package com.caltavio.ark.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.eventbus.EventFriends;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * description: 我的朋友界面列表的适配器
 */

public class IFriendsAdapter extends BaseQuickAdapter<UserData.DataBean.ListsBean, BaseViewHolder> {

    /**
     * Used for Glide, for starting the detail screen and for toasts, so it must outlive any
     * pending image load.
     */
    private Context context;
    /**
     * Chooses event.type on click: "follower" gives 0, "common" gives 1, "fans" gives 2, and any
     * other string leaves the field at its default.
     */
    private String tag;
    /**
     * The same list handed to the base adapter, so indexOf here finds the row's position in the
     * displayed data.
     */
    private List<UserData.DataBean.ListsBean> dataList;
    private OnFollowerChangeListener listener;

    public IFriendsAdapter(int layoutResId, Context context, List<UserData.DataBean.ListsBean> data, String tag, OnFollowerChangeListener listener) {
        super(layoutResId, data);
        this.context = context;
        dataList = data;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserData.DataBean.ListsBean item) {
        // indexOf matches by equals, so with duplicate entries every copy gets the first position,
        // and an item missing from the list gets -1. The value is fixed at bind time and sent in
        // the follow event.
        final int index = dataList.indexOf(item);
        View itemView = helper.itemView;
        HeadPortraitView ivIcon = itemView.findViewById(R.id.iv_item_friends_icon);
        // The item is stored on the view so the asynchronous Glide callback can tell whether this
        // recycled view still shows the same entry.
        ivIcon.setTag(R.id.iv_item_friends_icon, item);
        final ImageView ivVerifyed = itemView.findViewById(R.id.iv_item_friends_verifyed);
        TextView tvName = itemView.findViewById(R.id.tv_item_friends_name);
        TextView tvTag2 = itemView.findViewById(R.id.tv_item_friends_tag2);
        final LinearLayout llFollowerBtn = itemView.findViewById(R.id.ll_item_friends_follower);
        final TextView tvFollowerStatus = itemView.findViewById(R.id.tv_item_friends_status);

        // With no user the method returns before any view is set, so the row keeps whatever a
        // previous bind left in it.
        if (item.getUser() == null) {
            return;
        }
        if (item.getUserIcon() != null) {
            ivIcon.setBitmap(item.getUserIcon());
        } else {
            Bitmap bitmap = BitmapUtil.getIconBitmap(item.getUser().getAvatar(), item.getUser().getId());
            if (bitmap != null) {
                item.setUserIcon(bitmap);
                ivIcon.setBitmap(bitmap);
            } else {
                // On the last fallback the small avatar is downloaded. The result is stored on the
                // item and saved through BitmapUtil, so later binds skip the network.
                Glide.with(context)
                        .asBitmap()
                        .load(StringUtil.getSmallAvatar(item.getUser().getAvatar()))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                item.setUserIcon(resource);
                                BitmapUtil.saveIconBitmap(resource, item.getUser().getAvatar(), item.getUser().getId());
                                // Reference comparison with the tag set above: if the view was
                                // rebound to another entry meanwhile, the bitmap is still cached
                                // but not drawn into the wrong row.
                                if (ivIcon.getTag(R.id.iv_item_friends_icon) == item) {
                                    ivIcon.setBitmap(resource);
                                }
                            }
                        });
            }
        }
        // Opens the profile of the row's user, passing only the user id.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId",item.getUser().getId());
                context.startActivity(intent);
            }
        });

        // The badge is shown only when authStatus is 2. With no profile it is hidden.
        if (item.getUser().getUserProfile() != null) {
            if (item.getUser().getUserProfile().getAuthStatus() == 2) {
                ivVerifyed.setVisibility(View.VISIBLE);
            } else {
                ivVerifyed.setVisibility(View.GONE);
            }
        } else {
            ivVerifyed.setVisibility(View.GONE);
        }
        tvName.setText(RemarksUtil.getUsernameText(item.getUser()));
        if (item.getUser().getNickMedalInfluence() != null) {
            tvTag2.setVisibility(View.VISIBLE);
            tvTag2.setText(item.getUser().getNickMedalInfluence().getName());
        } else {
            tvTag2.setVisibility(View.GONE);
        }

        // Only a subscribe value of 1 counts as followed; any other value shows the follow label.
        if (item.getUser().getSubscribe() == 1) {
            tvFollowerStatus.setText("已关注");
            llFollowerBtn.setBackgroundResource(R.drawable.followered_shape);
        } else {
            tvFollowerStatus.setText("关注");
            llFollowerBtn.setBackgroundResource(R.drawable.button_normal_shape);
        }
        // Block relations 1 and 3 override the label just set, so a blocked user shows the blocked
        // text even when followed.
        if (item.getUser().getBlackRelation() ==1 || item.getUser().getBlackRelation()==3){
            tvFollowerStatus.setText("已拉黑");
            llFollowerBtn.setBackgroundResource(R.drawable.followered_shape);
        }

        // The logged-in user's own row hides the button; the stored id falls back to 0 when
        // absent.
        if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
            llFollowerBtn.setVisibility(View.GONE);
        } else {
            llFollowerBtn.setVisibility(View.VISIBLE);
        }

        LogUtil.showELog("isViewEnabled", item.isViewEnabled() + "");
        // The enabled state comes from the item, so a button disabled by a click stays as the item
        // says on the next bind.
        llFollowerBtn.setEnabled(item.isViewEnabled());
        // throttleFirst passes only the first click in each 1000 ms window. For example, clicks at
        // 0 ms, 400 ms and 1200 ms let through the first and the third.
        RxView.clicks(llFollowerBtn).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The block check is repeated at click time because the label alone does
                        // not stop the click.
                        if (item.getUser().getBlackRelation()==1||item.getUser().getBlackRelation()==3){
                            Toast.makeText(context, "无法关注已拉黑的用户哦~", Toast.LENGTH_SHORT).show();
                        }else {
                            // Disabled so no further follow events are posted for this row while
                            // the first is handled.
                            llFollowerBtn.setEnabled(false);

                            EventFriends event = new EventFriends();
                            if (tag.equals("follower")) {
                                event.type = 0;
                            } else if (tag.equals("common")) {
                                event.type = 1;
                            } else if (tag.equals("fans")) {
                                event.type = 2;
                            }
                            event.index = index;

                            Map<String, Object> map = new HashMap<>();
                            map.put("type", 0);
                            // The action inverts the current state. With subscribe 0 it sends 1
                            // (follow), with subscribe 1 it sends 0 (unfollow), and any other
                            // value also sends 0.
                            map.put("action", item.getUser().getSubscribe() == 0 ? 1 : 0);
                            map.put("id", item.getUser().getId());
                            event.map = map;
                            EventBus.getDefault().post(event);
                        }
                    }
                });
    }

    /**
     * Callback carrying a row position, list kind and new subscribe state.
     */
    public interface OnFollowerChangeListener {
        void followerChange(int index, int type, int subscribe);
    }
}
