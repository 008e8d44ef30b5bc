/*
 * Binds one user row per entry of a follower or following group: avatar, verified badge, display
 * name, influence number, up to two medals and a follow button. convert finds the entry's position
 * in the shared list and passes the row view to initViewData, which fills every widget and sets
 * the click handlers. The avatar comes from the bitmap cached on the entry, else from a BitmapUtil
 * lookup, else from a Glide download that is saved back through BitmapUtil and onto the entry. A
 * tap on the follow button flips the entry's subscribe flag in place, restyles the button and
 * reports the group, index, new flag and user id to the listener given at construction.
 */
package com.caltavio.ark.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;

import java.util.List;

public class FollowerGroupItemAdapter extends BaseQuickAdapter<UserData.DataBean.ListsBean, BaseViewHolder> {

    /**
     * The same list handed to the base adapter; here it is read only to find an entry's position
     * for the follow callback.
     */
    private List<UserData.DataBean.ListsBean> dataList;
    private Context context;
    /**
     * Called on every follow tap with no null check, so it must be non-null.
     */
    private OnFollowerChangeListener listener;
    /**
     * Picks the label for a followed user: the mutual-follow text when true, the plain followed
     * text otherwise.
     */
    private boolean isFans;
    /**
     * Passed back unchanged in each follow callback, so the receiver knows which group the row
     * belongs to.
     */
    private String group;

    public FollowerGroupItemAdapter(final int layoutResId, Context context, List<UserData.DataBean.ListsBean> dataList, boolean isFans, String group, OnFollowerChangeListener listener) {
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

        // indexOf compares with equals, so equal entries resolve to the first match, and an entry
        // not in dataList gives -1.
        int index = dataList.indexOf(listsBean);
        initViewData(view, listsBean, index);
    }

    private void initViewData(View view, final UserData.DataBean.ListsBean item, final int index) {

        final HeadPortraitView ivIcon = (HeadPortraitView) view.findViewById(R.id.iv_item_friends_icon);
        ImageView ivVerifyed = (ImageView) view.findViewById(R.id.iv_item_friends_verifyed);
        TextView tvName = (TextView) view.findViewById(R.id.tv_item_friends_name);
        ImageView ivMedal1 = (ImageView) view.findViewById(R.id.iv_item_friends_medal1);
        ImageView ivMedal2 = (ImageView) view.findViewById(R.id.iv_item_friends_medal2);
        TextView tvTag1 = (TextView) view.findViewById(R.id.tv_item_friends_tag1);
        TextView tvTag2 = (TextView) view.findViewById(R.id.tv_item_friends_tag2);
        final LinearLayout llFollowerBtn = (LinearLayout) view.findViewById(R.id.ll_item_friends_follower);
        final TextView tvFollowerStatus = (TextView) view.findViewById(R.id.tv_item_friends_status);
        // The icon is tagged with this entry before any async load, so the Glide callback can
        // check that the view still shows the same entry.
        ivIcon.setTag(R.id.iv_item_friends_icon, item);
        // An entry with no user stops here; no widget is filled and no click handler is set on
        // this pass.
        if (item.getUser() == null) return;

        if (item.getUserIcon() != null) {

            ivIcon.setBitmap(item.getUserIcon());
        } else {

            // The BitmapUtil cache is keyed by avatar and user id. A hit is also stored on the
            // entry, so later binds take the first branch and skip the lookup.
            Bitmap bitmap = BitmapUtil.getIconBitmap(item.getUser().getAvatar(), item.getUser().getId());
            if (bitmap != null){
                item.setUserIcon(bitmap);
                ivIcon.setBitmap(bitmap);
            }
            else {

                // The small avatar is loaded as a Bitmap into a SimpleTarget, so the result
                // arrives in the callback instead of being set on a view by Glide.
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
                                // A recycled view may already be bound to another entry, so the
                                // bitmap is shown only if the tag still points at this one. It is
                                // saved and cached on the entry in either case.
                                if (ivIcon.getTag(R.id.iv_item_friends_icon) == item) {
                                    ivIcon.setBitmap(resource);
                                }
                            }
                        });
            }
        }
        if (item.getUser().getUserProfile() != null) {

            // Only an auth status of 2 shows the verified badge; any other value hides it.
            if (item.getUser().getUserProfile().getAuthStatus() == 2) {

                ivVerifyed.setVisibility(View.VISIBLE);
            } else {

                ivVerifyed.setVisibility(View.GONE);
            }
        }
        tvName.setText(RemarksUtil.getUsernameText(item.getUser()));
        if (item.getUser().getUserProfile() != null) {

            // The first tag shows the influence number, or 0 when the user has no profile.
            tvTag1.setText(String.valueOf(item.getUser().getUserProfile().getInfluenceNum()));
        } else {

            tvTag1.setText(String.valueOf(0));
        }
        // Opens AgreementActivity with a "url" extra that carries the influence number as a query
        // parameter.
        ivMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, AgreementActivity.class);
                // A profile-less user falls back to 0, as the bind above does for the same case.
                intent.putExtra("url", "http://pub.example/#/pages/integral?Influence=" + (item.getUser().getUserProfile() != null ? item.getUser().getUserProfile().getInfluenceNum() : 0));
                context.startActivity(intent);
            }
        });
        ivMedal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The influence medal drives both the first medal icon and the second tag, which shows the
        // medal's name. Without the medal, both are hidden.
        if (item.getUser().getNickMedalInfluence() != null) {

            ivMedal1.setVisibility(View.VISIBLE);
            tvTag2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getUser().getNickMedalInfluence().getUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(ivMedal1);
            tvTag2.setText(item.getUser().getNickMedalInfluence().getName());
        } else {

            ivMedal1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
        }

        // The special medal controls only the second medal icon.
        if (item.getUser().getNickMedalSpecial() != null) {

            ivMedal2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getUser().getNickMedalSpecial().getUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(ivMedal2);
        } else {

            ivMedal2.setVisibility(View.GONE);
        }
        // Only a subscribe value of 1 counts as followed at bind time. Any other value shows the
        // plain follow label on the normal background.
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

        // The tap toggles the flag: 0 becomes 1, and any other value becomes 0. The label and
        // background are then updated directly, without a rebind.
        llFollowerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtil.showELog("follower_text_isFun", tvFollowerStatus.getText().toString() + item.getUser().getSubscribe());
                if (item.getUser().getSubscribe() == 0) {

                    // The entry is changed in place, so a later rebind of this row shows the new
                    // state.
                    item.getUser().setSubscribe(1);

                    if (isFans){
                        tvFollowerStatus.setText("互相关注");
                        LogUtil.showELog("follower_text_isFun", tvFollowerStatus.getText().toString());
                    }else {
                        tvFollowerStatus.setText("已关注");
                        LogUtil.showELog("follower_text", tvFollowerStatus.getText().toString());
                    }
                    llFollowerBtn.setBackgroundResource(R.drawable.followered_shape);
                } else {

                    item.getUser().setSubscribe(0);
                    tvFollowerStatus.setText("关注");
                    LogUtil.showELog("follower_text_no", tvFollowerStatus.getText().toString());
                    llFollowerBtn.setBackgroundResource(R.drawable.button_normal_shape);
                }

                // Sends the flag value after the toggle, for example 1 after following. The index
                // is the one computed when the row was bound.
                listener.followerChange(group, index, item.getUser().getSubscribe(), item.getUser().getId());
            }
        });
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, UserDetailActivity.class);
                // UserDetailActivity receives the user id under the "userId" extra.
                intent.putExtra("userId", item.getUser().getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Receives follow toggles. type is the new subscribe value and id is the user's id.
     */
    public interface OnFollowerChangeListener {

        void followerChange(String group, int index, int type, int id);
    }
}
