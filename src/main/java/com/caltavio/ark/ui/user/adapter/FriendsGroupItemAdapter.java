/*
 * Binds one friend row per entry: avatar, verified badge, display name, influence medal name and a
 * follow button whose label reflects both follow and block state. Avatars come from the bitmap
 * cached on the entry, else from BitmapUtil, else from a Glide download that is saved back to
 * both. A follow tap does not change the entry. It disables the button and posts an EventMyFriends
 * with the requested action on the default EventBus. The button's enabled state is read from the
 * entry on each bind, so the button stays disabled until the entry's viewEnabled flag changes and
 * the row is bound again.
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
import com.caltavio.ark.bean.eventbus.EventMyFriends;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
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

public class FriendsGroupItemAdapter extends BaseQuickAdapter<UserData.DataBean.ListsBean, BaseViewHolder> {

    /**
     * The same list given to the base adapter; used to find the row index that is posted with the
     * follow event.
     */
    private List<UserData.DataBean.ListsBean> dataList;
    private Context context;
    private OnFollowerChangeListener listener;
    /**
     * When true, a followed user gets the mutual-follow label instead of the plain followed label.
     */
    private boolean isFans;
    private String group;

    public FriendsGroupItemAdapter(final int layoutResId, Context context, List<UserData.DataBean.ListsBean> dataList, boolean isFans, String group, OnFollowerChangeListener listener) {
        super(layoutResId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.isFans = isFans;
        this.group = group;
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserData.DataBean.ListsBean listsBean) {

        View view = holder.itemView;

        // indexOf compares with equals, so the first equal entry wins, and -1 comes back if the
        // entry is absent.
        int index = dataList.indexOf(listsBean);
        initViewData(view, listsBean, index);
    }

    private void initViewData(View view, final UserData.DataBean.ListsBean item, final int index) {

        final HeadPortraitView ivIcon = (HeadPortraitView) view.findViewById(R.id.iv_item_friends_icon);
        ImageView ivVerifyed = (ImageView) view.findViewById(R.id.iv_item_friends_verifyed);
        final TextView tvName = (TextView) view.findViewById(R.id.tv_item_friends_name);
        final TextView tvTag1 = (TextView) view.findViewById(R.id.tv_item_friends_tag1);
        final TextView tvTag2 = (TextView) view.findViewById(R.id.tv_item_friends_tag2);
        final LinearLayout llFollowerBtn = (LinearLayout) view.findViewById(R.id.ll_item_friends_follower);
        final TextView tvFollowerStatus = (TextView) view.findViewById(R.id.tv_item_friends_status);
        // The null check comes before the tag is set, so a row with no user keeps the tag from its
        // previous binding.
        if (item.getUser() == null) return;
        // The tag lets the async avatar callback confirm the recycled view still shows this entry.
        ivIcon.setTag(R.id.iv_item_friends_icon, item);

        if (item.getUserIcon() != null) {

            ivIcon.setBitmap(item.getUserIcon());
        } else {

            // A BitmapUtil hit, keyed by avatar and user id, is cached on the entry so later binds
            // skip the lookup.
            Bitmap bitmap = BitmapUtil.getIconBitmap(item.getUser().getAvatar(), item.getUser().getId());
            if (bitmap != null){
                item.setUserIcon(bitmap);
                ivIcon.setBitmap(bitmap);
            }
            else {

                Glide.with(context).asBitmap()
                        .load(StringUtil.getSmallAvatar(item.getUser().getAvatar()))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                BitmapUtil.saveIconBitmap(resource, item.getUser().getAvatar(), item.getUser().getId());
                                item.setUserIcon(resource);
                                // The bitmap is applied only if the view was not rebound to
                                // another entry meanwhile. It is saved and cached on the entry
                                // either way.
                                if (ivIcon.getTag(R.id.iv_item_friends_icon) == item) {
                                    ivIcon.setBitmap(resource);
                                }
                            }
                        });
            }
        }
        // Only an auth status of 2 shows the badge. It is hidden for other values and when there
        // is no profile.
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
        // The second tag shows the influence medal's name and is hidden when the user has no such
        // medal.
        if (item.getUser().getNickMedalInfluence() != null) {

            tvTag2.setText(item.getUser().getNickMedalInfluence().getName());
        } else {

            tvTag2.setVisibility(View.GONE);
        }
        // Only a subscribe value of 1 shows the followed styling. Any other value shows the plain
        // follow label.
        if (item.getUser().getSubscribe() == 1) {

            if (isFans) {
                tvFollowerStatus.setText("互相关注");
            } else {

                tvFollowerStatus.setText("已关注");
            }
            llFollowerBtn.setBackgroundResource(R.drawable.followered_shape);
        } else {

            tvFollowerStatus.setText("关注");
            llFollowerBtn.setBackgroundResource(R.drawable.button_normal_shape);
        }
        // A block relation of 1 or 3 replaces the label with the blocked text and the followed
        // background, whatever the subscribe value is.
        if (item.getUser().getBlackRelation() == 1 || item.getUser().getBlackRelation() == 3) {
            tvFollowerStatus.setText("已拉黑");
            llFollowerBtn.setBackgroundResource(R.drawable.followered_shape);
        }
        // The enabled state comes from the entry, so a button disabled by a pending tap stays
        // disabled across rebinds until the entry is updated.
        llFollowerBtn.setEnabled(item.isViewEnabled());
        // Ignore repeated taps within one second
        RxView.clicks(llFollowerBtn).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Taps on blocked users only show a toast. The button stays enabled and no event
                // is posted.
                if (item.getUser().getBlackRelation() == 1
                        ||
                        item.getUser().getBlackRelation() == 3){
                    Toast.makeText(context, "无法关注已拉黑的用户哦~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled so no second request can start while this one is handled elsewhere.
                llFollowerBtn.setEnabled(false);

                EventMyFriends eventMyFriends = new EventMyFriends();
                // The event carries groupIndex -1 and the row index computed at bind time.
                eventMyFriends.groupIndex = -1;
                eventMyFriends.userIndex = index;
                Map<String ,Object> map = new HashMap<>();
                map.put("type", 0);
                // Action is 1 when the user is not followed (subscribe 0) and 0 otherwise, so a
                // followed user with subscribe 1 posts action 0.
                map.put("action", item.getUser().getSubscribe() == 0 ? 1: 0);
                map.put("id", item.getUser().getId());
                eventMyFriends.map = map;
                EventBus.getDefault().post(eventMyFriends);
            }
        });
        // A tap on the avatar opens UserDetailActivity with the user's id under the "userId"
        // extra.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", item.getUser().getId());
                context.startActivity(intent);
            }
        });
    }

    public interface OnFollowerChangeListener {

        /**
         * type is meant to be the new subscribe value and id the user's id.
         */
        void followerChange(String group, int index, int type, int id);
    }
}
