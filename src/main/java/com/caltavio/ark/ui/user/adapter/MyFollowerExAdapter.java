/*
 * Feeds an expandable list where each group header is a follower group and each child is one
 * followed user. Headers are read from followerGroupNameList and children from the user list at
 * the same index in dataList, so the two lists must line up by position. Headers switch into an
 * edit mode, driven by isMore, that exposes rename and delete buttons reported through
 * OnFollowerChangeListener. Child rows load avatars and medals with Glide. Follow toggles and long
 * presses go out as EventBus events, while an avatar tap starts UserDetailActivity directly.
 */
package com.caltavio.ark.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class MyFollowerExAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<GroupUsers> dataList;//关注人的列表
    /**
     * Group headers, indexed like dataList; its size alone sets the group count.
     */
    private List<UserGroup.DataBean> followerGroupNameList;
    /**
     * Edit mode flag for every header; only setMore changes it here, and setMore refreshes the
     * whole list.
     */
    private boolean isMore = false;
    /**
     * Must be set with setListener before a rename or delete button is tapped, since both click
     * handlers call it directly.
     */
    private OnFollowerChangeListener listener;

    public MyFollowerExAdapter(Context context, List<GroupUsers> dataList, List<UserGroup.DataBean> followerGroupNameList) {
        this.context = context;
        this.dataList = dataList;
        this.followerGroupNameList = followerGroupNameList;
    }

    public void setMore(boolean aMore) {
        isMore = aMore;
        notifyDataSetChanged();
    }

    public boolean getMore(){
        return isMore;
    }

    public void setListener(OnFollowerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return followerGroupNameList == null ? 0 : followerGroupNameList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose stored count is 0 reports no children even if its user list is not empty;
        // otherwise the real list size is used, so count 5 with 4 loaded users gives 4 rows.
        if(followerGroupNameList.get(groupPosition).getCount()!=0){
            return dataList.get(groupPosition).getData().size();
        }else{
            return 0;
        }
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
    public long getGroupId(int groupPosition) {
        // Group ids are positions; with hasStableIds returning true the list view treats the same
        // id as the same group across refreshes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since the first child of every group has id 0, so they
        // are only unique within one group.
        return childPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder ;
        // A recycled header view carries its holder in its tag, so views are looked up only when a
        // new header is inflated.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The first header counts its loaded users; other headers show the name and stored count,
        // e.g. "Work （ 3 )".
        if(groupPosition  == 0){
            holder.tvGroupName.setText("默认分组 \uFF08 " + dataList.get(groupPosition).getData().size() + " )");
        }else{
            holder.tvGroupName.setText(followerGroupNameList.get(groupPosition).getName() + " \uFF08 " + followerGroupNameList.get(groupPosition).getCount() + " )");
        }

        // In edit mode every header shows the move icon and only headers after the first get
        // rename and delete; outside edit mode the buttons hide and the icon keeps whatever it was
        // last set to.
        if(isMore){
            if(groupPosition != 0){
                holder.tvChangeName.setVisibility(View.VISIBLE);
                holder.tvDeleteGroup.setVisibility(View.VISIBLE);
            }else{
                holder.tvChangeName.setVisibility(View.GONE);
                holder.tvDeleteGroup.setVisibility(View.GONE);
            }
            holder.ivStatus.setImageResource(R.mipmap.icon_touch_move);
        }else{
            holder.tvChangeName.setVisibility(View.GONE);
            holder.tvDeleteGroup.setVisibility(View.GONE);
        }

        // Listeners are reattached on every bind so the captured groupPosition matches the header
        // now shown; both pass that group's id from followerGroupNameList.
        holder.tvDeleteGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteGroup(followerGroupNameList.get(groupPosition).getId());
            }
        });
        holder.tvChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.upDateGroupName(followerGroupNameList.get(groupPosition).getId());
            }
        });
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The child comes from the same group index in dataList that getChildrenCount measured.
        final UserData.DataBean.ListsBean item = dataList.get(groupPosition).getData().get(childPosition);
        // A cached bitmap on the item avoids reloading. Otherwise the loaded image is cached on
        // the item and saved through BitmapUtil. Any pending load from an earlier bind of this
        // holder is cleared first so it cannot paint into a recycled row.
        if (holder.iconTarget != null) {
            Glide.with(context).clear(holder.iconTarget);
            holder.iconTarget = null;
        }
        if (item.getUserIcon() != null) {
            holder.ivIcon.setBitmap(item.getUserIcon());
        } else {
            // The small avatar URL is loaded as a bitmap, with the memory cache on, disk caching
            // set by Configuration.GLIDE_CACHE_TYPE, and no animation.
            Glide.with(context)
                    .asBitmap()
                    .load(StringUtil.getSmallAvatar(item.getUser().getAvatar()))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .dontAnimate()
                    .into(holder.iconTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            item.setUserIcon(resource);
                            BitmapUtil.saveIconBitmap(resource,item.getUser().getAvatar(),item.getUser().getId());
                            holder.ivIcon.setBitmap(resource);
                            holder.ivIcon.setTag(resource);
                        }
                    });
        }

        // An auth status of 2 shows the verified badge; any other status hides it.
        if(item.getUser().getUserProfile() != null) {
            if (item.getUser().getUserProfile().getAuthStatus() == 2) {
                holder.ivVerifyed.setVisibility(View.VISIBLE);
            } else {
                holder.ivVerifyed.setVisibility(View.GONE);
            }
        }
        holder.tvName.setText(RemarksUtil.getUsernameText(item.getUser()));
        // Without a profile the influence tag shows 0.
        if(item.getUser().getUserProfile()!= null){
            holder.tvTag1.setText(String.valueOf(item.getUser().getUserProfile().getInfluenceNum()));
        }else{
            holder.tvTag1.setText(String.valueOf(0));
        }

        // The influence medal brings both an image and a name tag; the special medal below shows
        // an image only.
        if(item.getUser().getNickMedalInfluence()!= null){
            holder.ivMedal1.setVisibility(View.VISIBLE);
            holder.tvTag2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getUser().getNickMedalInfluence().getUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(holder.ivMedal1);
            holder.tvTag2.setText(item.getUser().getNickMedalInfluence().getName());
        }else{
            holder.ivMedal1.setVisibility(View.GONE);
            holder.tvTag2.setVisibility(View.GONE);
        }
        if(item.getUser().getNickMedalSpecial()!= null){
            holder.ivMedal2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(item.getUser().getNickMedalSpecial().getUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(holder.ivMedal2);
        }else{
            holder.ivMedal2.setVisibility(View.GONE);
        }

        // A subscribe value of 1 means already following; any other value shows the follow button.
        if (item.getUser().getSubscribe() == 1) {
            holder.tvFollowerStatus.setText("已关注");
            holder.ivFollowerStatus.setVisibility(View.GONE);
            holder.llFollowerBtn.setBackgroundResource(R.drawable.followered_shape);
        } else{
            holder.tvFollowerStatus.setText("关注");
            holder.llFollowerBtn.setBackgroundResource(R.drawable.button_normal_shape);
            holder.ivFollowerStatus.setVisibility(View.VISIBLE);
            holder.ivFollowerStatus.setImageResource(R.mipmap.icon_add_follower);
        }

        // The enabled state is taken from the item on each bind, so a disable set by a tap below
        // lasts only until this row is bound again.
        holder.llFollowerBtn.setEnabled(item.isViewEnabled());
        // throttleFirst lets through only the first click in each 1000 ms window, so a quick
        // double tap posts one event.
        RxView.clicks(holder.llFollowerBtn)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The button is disabled at once to block further taps on this row.
                        holder.llFollowerBtn.setEnabled(false);

                        EventMyFriends eventMyFriends = new EventMyFriends();
                        eventMyFriends.groupIndex = groupPosition;
                        eventMyFriends.userIndex = childPosition;
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", 0);
                        // The action flips the current state: subscribe 0 posts action 1 and
                        // subscribe 1 posts action 0. The event also carries the group and child
                        // positions of this item.
                        map.put("action", item.getUser().getSubscribe() == 0 ? 1 : 0);
                        map.put("id", item.getUser().getId());
                        eventMyFriends.map = map;
                        EventBus.getDefault().post(eventMyFriends);
                    }
                });
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens the user's detail screen with the user id in the userId
                // extra.
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", item.getUser().getId());
                context.startActivity(intent);
            }
        });

        holder.llAll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press posts an EventChangeFollowerGroup carrying only the user id;
                // returning false leaves the press unconsumed, so a click may still follow on
                // release.
                EventChangeFollowerGroup eventChangeFollowerGroup = new EventChangeFollowerGroup();
                eventChangeFollowerGroup.setId(item.getUser().getId());
                EventBus.getDefault().post(eventChangeFollowerGroup);
                return false;
            }
        });
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself as selectable, so child clicks reach the list view.
        return true;
    }


    private class GroupViewHolder {

        private RelativeLayout llAll;
        private TextView tvGroupName;
        private ImageView ivStatus;
        private TextView tvChangeName;
        private TextView tvDeleteGroup;

        private GroupViewHolder(View itemView) {
            llAll = itemView.findViewById(R.id.rl_group_item_all);
            tvGroupName = itemView.findViewById(R.id.tv_group_item_name);
            ivStatus = itemView.findViewById(R.id.iv_group_item_more);
            tvChangeName = itemView.findViewById(R.id.tv_change_group_name);
            tvDeleteGroup = itemView.findViewById(R.id.tv_delete_group);
        }
    }

    private class ChildViewHolder {
        View itemView;
        LinearLayout llAll;
        HeadPortraitView ivIcon;
        ImageView ivVerifyed;
        TextView tvName;
        ImageView ivMedal1;
        ImageView ivMedal2;
        TextView tvTag1;
        TextView tvTag2;
        LinearLayout llFollowerBtn;
        TextView tvFollowerStatus;
        ImageView ivFollowerStatus;
        /**
         * The pending avatar load for this row, kept so the next bind can clear it.
         */
        SimpleTarget<Bitmap> iconTarget;

        ChildViewHolder(View view) {
            itemView = view;
            llAll = view.findViewById(R.id.ll_item_friends_all);
            ivIcon = view.findViewById(R.id.iv_item_friends_icon);
            ivVerifyed = view.findViewById(R.id.iv_item_friends_verifyed);
            tvName = view.findViewById(R.id.tv_item_friends_name);
            ivMedal1 = view.findViewById(R.id.iv_item_friends_medal1);
            ivMedal2 = view.findViewById(R.id.iv_item_friends_medal2);
            tvTag1 = view.findViewById(R.id.tv_item_friends_tag1);
            tvTag2 = view.findViewById(R.id.tv_item_friends_tag2);
            llFollowerBtn = view.findViewById(R.id.ll_item_friends_follower);
            tvFollowerStatus = view.findViewById(R.id.tv_item_friends_status);
            ivFollowerStatus = view.findViewById(R.id.iv_item_friends_status);
        }
    }

    /**
     * Callbacks for the edit buttons on group headers; rename and delete each receive the group id
     * taken from followerGroupNameList.
     */
    public interface OnFollowerChangeListener  {

        void upDateGroupName(int id);

        void deleteGroup(int id);

        void saveBitmap(int groupId, int index, byte[] bytes);
    }
}
