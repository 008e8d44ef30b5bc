/*
 * Supplies groups and rows for a docking grouped list of followed users. Group names, ids and
 * counts come from followerGroupNameList, and the users of group i come from dataList at the same
 * index, so both lists must stay aligned. Group headers show a name and count, an expand arrow,
 * and, in edit mode, rename and delete buttons that call the listener. Child rows show the avatar,
 * verified badge, name, medal tag and follow button. A follow tap or a long press is posted on the
 * default EventBus rather than sent to a presenter, and an avatar tap opens UserDetailActivity.
 */
package com.caltavio.ark.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.eventbus.EventChangeFollowerGroup;
import com.caltavio.ark.bean.eventbus.EventMyFriends;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class MyFollowerDockingAdapterDataSource implements IDockingAdapterDataSource {
    private Context context;
    /**
     * Entry i holds the users of group i; it must be at least as long as the groups that report a
     * nonzero count.
     */
    private List<GroupUsers> dataList;
    /**
     * Group metadata (name, id, count). Its size alone decides the group count.
     */
    private List<UserGroup.DataBean> followerGroupNameList;
    /**
     * Receives the rename and delete taps from group headers. The click handlers call it without a
     * check, so it has to be set before those buttons can be tapped.
     */
    private OnFollowerChangeListener listener;
    /**
     * Edit-mode flag read in getGroupView; a change shows only on headers that are bound again.
     */
    private boolean isMore = false;


    public MyFollowerDockingAdapterDataSource(Context context, List<GroupUsers> dataList, List<UserGroup.DataBean> followerGroupNameList) {
        this.context = context;
        this.dataList = dataList;
        this.followerGroupNameList = followerGroupNameList;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean getMore() {
        return isMore;
    }

    public void setListener(OnFollowerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // A null name list yields zero groups.
        return followerGroupNameList == null ? 0 : followerGroupNameList.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A group whose server count is 0 gets no rows, and dataList is not read for it. Otherwise
        // the row count is the number of users actually loaded, not the server count.
        if (followerGroupNameList.get(groupPosition).getCount() != 0) {
            return dataList.get(groupPosition).getData().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return followerGroupNameList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View recycledView, ViewGroup parent) {
        // Logs the group name at error level on every header bind.
        LogUtil.showELog("getGroupView", followerGroupNameList.get(groupPosition).getName());
        View itemView;
        GroupViewHolder viewHolder;
        // A new header is inflated and its holder stored as the tag. A recycled view must have
        // been built here, so that its tag is a GroupViewHolder.
        if (recycledView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_user_group, parent, false);
            viewHolder = new GroupViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = recycledView;
            viewHolder = (GroupViewHolder) itemView.getTag();
        }
        // Group 0 shows a fixed "默认分组" label with the number of loaded users, for example "默认分组 （
        // 3 )" for three users. Other groups show their name with the server-side count.
        if (groupPosition == 0) {
            viewHolder.tvGroupName.setText("默认分组" + " （ " + dataList.get(groupPosition).getData().size() + " )");
        } else {
            viewHolder.tvGroupName.setText(followerGroupNameList.get(groupPosition).getName() + " （ " + followerGroupNameList.get(groupPosition).getCount() + " )");
        }

        // Arrow points right when collapsed and down when expanded.
        if (!isExpanded) {
            viewHolder.ivStatus.setImageResource(R.mipmap.icon_towards_right);

        } else {
            viewHolder.ivStatus.setImageResource(R.mipmap.icon_towards_down);

        }
        // Rename and delete appear only in edit mode and never on group 0. They are hidden
        // explicitly in the other cases because a recycled header may still show them.
        if (isMore) {
            if (groupPosition != 0) {
                viewHolder.tvChangeName.setVisibility(View.VISIBLE);
                viewHolder.tvDeleteGroup.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvChangeName.setVisibility(View.GONE);
                viewHolder.tvDeleteGroup.setVisibility(View.GONE);

            }
        } else {
            viewHolder.tvChangeName.setVisibility(View.GONE);
            viewHolder.tvDeleteGroup.setVisibility(View.GONE);

        }

        // Both click handlers are set again on each bind, so a recycled header reports the id of
        // the group it now shows.
        viewHolder.tvDeleteGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.deleteGroup(followerGroupNameList.get(groupPosition).getId());
            }
        });

        viewHolder.tvChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.upDateGroupName(followerGroupNameList.get(groupPosition).getId());
            }
        });
        return itemView;
    }

    /**
     * Caches the header's child views so that recycled headers skip findViewById.
     */
    private class GroupViewHolder {
        private TextView tvGroupName, tvChangeName, tvDeleteGroup;
        private ImageView ivStatus;
        private RelativeLayout llAll;

        private GroupViewHolder(View itemView) {
            llAll = itemView.findViewById(R.id.rl_group_item_all);
            tvGroupName = itemView.findViewById(R.id.tv_group_item_name);
            ivStatus = itemView.findViewById(R.id.iv_group_item_more);
            tvChangeName = itemView.findViewById(R.id.tv_change_group_name);
            tvDeleteGroup = itemView.findViewById(R.id.tv_delete_group);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View recycledView, ViewGroup parent) {
        View itemView;
        ChildViewHolder childViewHolder;
        // Rows follow the same recycling scheme as headers, with a ChildViewHolder as the tag.
        if (recycledView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_friends, parent, false);
            childViewHolder = new ChildViewHolder(itemView);
            itemView.setTag(childViewHolder);
        } else {
            itemView = recycledView;
            childViewHolder = (ChildViewHolder) itemView.getTag();
        }

        final UserData.DataBean.ListsBean item = dataList.get(groupPosition).getData().get(childPosition);
        // Records which item this holder now shows; the avatar callback below compares against it.
        childViewHolder.boundItem = item;
        // A bitmap kept on the item from an earlier load is reused, so scrolling back to a row
        // does not load the avatar again.
        if (item.getUserIcon() != null) {
            childViewHolder.ivIcon.setBitmap(item.getUserIcon());
        } else {
            final ChildViewHolder holder = childViewHolder;
            // Loads the small-avatar URL as a bitmap, with the memory cache on, the configured
            // disk cache and no animation.
            Glide
                    .with(context)
                    .asBitmap()
                    .load(StringUtil.getSmallAvatar(item.getUser().getAvatar()))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The bitmap is kept on the item for later binds and also saved
                            // through BitmapUtil, keyed by avatar and user id.
                            item.setUserIcon(resource);
                            BitmapUtil.saveIconBitmap(resource, item.getUser().getAvatar(), item.getUser().getId());
                            // holder is captured when the load starts. If the view is recycled
                            // before the bitmap arrives, it is bound to another item and is left
                            // alone.
                            if (holder.boundItem == item) {
                                holder.ivIcon.setBitmap(resource);
                                // The tag on the avatar view also holds the bitmap now shown.
                                holder.ivIcon.setTag(resource);
                            }
                        }

                    });
        }

        // With no profile, the verified badge is hidden.
        if (item.getUser().getUserProfile() != null) {
            // Only authStatus 2 shows the badge. Every other case sets GONE explicitly, because a
            // recycled row may still show it.
            if (item.getUser().getUserProfile().getAuthStatus() == 2) {
                childViewHolder.ivVerifyed.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.ivVerifyed.setVisibility(View.GONE);
            }
        } else {
            childViewHolder.ivVerifyed.setVisibility(View.GONE);
        }
        // The displayed name is whatever RemarksUtil builds from the user.
        childViewHolder.tvName.setText(RemarksUtil.getUsernameText(item.getUser()));
        // The second tag shows the medal name only when the user has one; otherwise it is hidden.
        if (item.getUser().getNickMedalInfluence() != null) {
            childViewHolder.tvTag2.setVisibility(View.VISIBLE);
            childViewHolder.tvTag2.setText(item.getUser().getNickMedalInfluence().getName());
        } else {
            childViewHolder.tvTag2.setVisibility(View.GONE);
        }
        // subscribe 1 shows "已关注" on a grey background. Any other value shows "关注" on an orange
        // gradient.
        if (item.getUser().getSubscribe() == 1) {
            childViewHolder.tvFollowerStatus.setText("已关注");
            childViewHolder.llFollowerBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_background_dcdcdc_corner_50dp));
        } else {
            childViewHolder.tvFollowerStatus.setText("关注");
            childViewHolder.llFollowerBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_background_colour_f25c05_ff8000_corners_50dp));
        }
        // Restores the button state from the item on each bind. The click handler disables only
        // the view, so a later bind can re-enable it.
        childViewHolder.llFollowerBtn.setEnabled(item.isViewEnabled());
        final ChildViewHolder holder = childViewHolder;
        // throttleFirst lets only the first click in each one-second window through. Together with
        // disabling the button, this keeps rapid taps from posting several events.
        RxView.clicks(childViewHolder.llFollowerBtn).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                holder.llFollowerBtn.setEnabled(false);
                // The event carries the group and row positions, so its subscriber can find the
                // row to update.
                EventMyFriends eventMyFriends = new EventMyFriends();
                eventMyFriends.groupIndex = groupPosition;
                eventMyFriends.userIndex = childPosition;
                Map<String, Object> map = new HashMap<>();
                map.put("type", 0);
                // The action flips the current state: subscribe 0 sends action 1, and any other
                // value sends 0. For example, a followed user (subscribe 1) sends action 0.
                map.put("action", item.getUser().getSubscribe() == 0 ? 1 : 0);
                map.put("id", item.getUser().getId());
                eventMyFriends.map = map;
                // The map has the Map<String, Object> shape that requestFollowerChange in both
                // presenters accepts. Whoever subscribes on the default bus handles it.
                EventBus.getDefault().post(eventMyFriends);
            }
        });
        // An avatar tap opens UserDetailActivity, passing the user id as the "userId" extra.
        childViewHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", item.getUser().getId());
                context.startActivity(intent);
            }
        });
        // A long press posts an EventChangeFollowerGroup with the user's id. Returning false
        // reports the long press as not consumed.
        childViewHolder.llAll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventChangeFollowerGroup eventChangeFollowerGroup = new EventChangeFollowerGroup();
                eventChangeFollowerGroup.setId(item.getUser().getId());
                EventBus.getDefault().post(eventChangeFollowerGroup);
                return false;
            }
        });
        return itemView;
    }

    /**
     * boundItem is the only field not set from the layout; getChildView sets it on every bind.
     */
    private class ChildViewHolder {
        View itemView;
        LinearLayout llAll;
        LinearLayout llFollowerBtn;
        HeadPortraitView ivIcon;
        ImageView ivVerifyed;
        TextView tvName;
        TextView tvTag2;
        TextView tvFollowerStatus;
        UserData.DataBean.ListsBean boundItem;

        ChildViewHolder(View itemView) {
            this.itemView = itemView;
            llAll = itemView.findViewById(R.id.ll_item_friends_all);
            llFollowerBtn = itemView.findViewById(R.id.ll_item_friends_follower);
            ivIcon = itemView.findViewById(R.id.iv_item_friends_icon);
            ivVerifyed = itemView.findViewById(R.id.iv_item_friends_verifyed);
            tvName = itemView.findViewById(R.id.tv_item_friends_name);
            tvTag2 = itemView.findViewById(R.id.tv_item_friends_tag2);
            tvFollowerStatus = itemView.findViewById(R.id.tv_item_friends_status);
        }
    }

    /**
     * The group headers call deleteGroup and upDateGroupName with the id of the tapped group.
     */
    public interface OnFollowerChangeListener {
        void deleteGroup(int groupId);

        void upDateGroupName(int groupId);

        void saveBitmap(int groupPosition, int childPosition, byte[] bytes);

    }
}
