/*
 * Feeds an expandable list whose groups come from groupList and whose children are the users in
 * the matching dataList entry, so the two lists must line up index by index. Each child row shows
 * an avatar, name, influence number and medals. What a row tap does depends on the tag string
 * given to the constructor: it can toggle a check box that is reported to an OnUserSelectListener,
 * open a chat, send a shared post or a shared user card as a chat message before opening that
 * chat, or lock users already in a group. The isAllSelected flag links setIsAllSelected to the
 * check box listeners, so a bulk selection is not reported back user by user.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.MyGroupActivity;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.GroupBean;

import java.util.List;

public class UserFollowerGroupExAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * User lists per group, read with the same index as groupList; each entry's getData() holds
     * the children shown under that group.
     */
    private List<GroupUsers> dataList;
    /**
     * Group headers; its size alone decides the group count, and a header whose getCount() is 0
     * shows no children.
     */
    private List<UserGroup.DataBean> groupList;

    /**
     * Receives selection changes from child check boxes: the new checked state, the user, the
     * child position within its group (not a flat index), and whether the box was enabled at that
     * moment. The enabled flag is false for existing members in AddGroupMembers mode.
     */
    public interface OnUserSelectListener {
        void selectUser(boolean isChecked, UserData.DataBean.ListsBean bean, int position, boolean status);

        void selectGroup(boolean isChecked, int position);
    }

    private OnUserSelectListener listener;
    private boolean selectAll = false;
    private boolean isShow = false;
    /**
     * While true, check box changes are not passed to the listener; setIsAllSelected sets it and
     * any uncheck clears it.
     */
    private boolean isAllSelected = false;
    /**
     * Only read in AddGroupMembers mode, where its member list decides which rows are locked, so
     * it must be non-null in that mode.
     */
    private GroupBean groupMember;
    /**
     * Mode string compared with Chat, Share, ShareCard and AddGroupMembers in getChildView; any
     * other value keeps the plain check box behaviour. It must be non-null because equals is
     * called on it.
     */
    private String tag;

    /**
     * Used in Share mode, where it is serialized whole, and in ShareCard mode, where its user's
     * fields are copied into the message.
     */
    WeiBoBean.DataBean.ListsBean shareInfo;

    public UserFollowerGroupExAdapter(Context context, List<GroupUsers> dataList, List<UserGroup.DataBean> groupList, WeiBoBean.DataBean.ListsBean shareInfo, GroupBean groupMember, String tag) {
        this.context = context;
        this.dataList = dataList;
        this.groupMember = groupMember;
        this.groupList = groupList;
        this.shareInfo = shareInfo;
        this.tag = tag;
    }

    public void setUserListener(OnUserSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A group whose header count is 0 reports no children even if its dataList entry has
        // users; otherwise the size of the loaded list is used rather than the header count.
        return groupList.get(i).getCount() == 0 ? 0 : dataList.get(i).getData().size();
    }

    @Override
    public Object getGroup(int i) {
        return groupList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return dataList.get(i).getData().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_user_group, viewGroup, false);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // The separator view is hidden above the first group only.
        if (i == 0) {
            holder.v_tag.setVisibility(View.GONE);
        } else {
            holder.v_tag.setVisibility(View.VISIBLE);
        }
        GroupUsers bean = dataList.get(i);
        UserGroup.DataBean groupBean = groupList.get(i);
        // The number shown is the size of the loaded user list, not the header's count; for
        // example a group named Friends with three loaded users reads Friends （ 3 ).
        holder.tvGroupName.setText(groupBean.getName() + " （ " + bean.getData().size() + " )");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_item, viewGroup, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        final UserData.DataBean.ListsBean item = dataList.get(groupPosition).getData().get(childPosition);
        // Records which item this possibly recycled icon view now belongs to; the Glide callback
        // compares against it before drawing.
        childViewHolder.ivIcon.setTag(R.id.iv_item_group_icon, item);

        // A bitmap kept on the item from an earlier load is reused, so scrolling back does not
        // start another download.
        if (item.getUserIcon() != null) {
            childViewHolder.ivIcon.setBitmap(item.getUserIcon());
        } else {
            ChildViewHolder holder = childViewHolder;
            // Captures the holder of this bind; if the view is recycled before loading ends, the
            // bitmap is not set on the holder, though the item still gets its own icon.
            Glide.with(context).asBitmap().load(StringUtil.getSmallAvatar(item.getUser().getAvatar()))
                    .skipMemoryCache(false)//允许使用缓存
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)//磁盘缓存
                    .dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Stored on the item first so later binds of the same item take the cached
                    // branch above.
                    item.setUserIcon(resource);
                    BitmapUtil.saveIconBitmap(resource, item.getUser().getAvatar(), item.getUser().getId());
                    if (holder.ivIcon.getTag(R.id.iv_item_group_icon) == item) {
                        holder.ivIcon.setBitmap(resource);
                    }
                }
            });
        }
        // The verified badge is always hidden in this list.
        childViewHolder.ivVerifyed.setVisibility(View.GONE);
        childViewHolder.tvName.setText(RemarksUtil.getUsernameText(item.getUser()));
        // Users without a profile show an influence of 0.
        if (item.getUser().getUserProfile() != null) {
            childViewHolder.tvTag1.setText(String.valueOf(item.getUser().getUserProfile().getInfluenceNum()));
        } else {
            childViewHolder.tvTag1.setText(String.valueOf(0));
        }

        // The medal image and its name are shown or hidden together, so a recycled row does not
        // keep the previous user's medal.
        if (item.getUser().getNickMedalInfluence() != null) {
            childViewHolder.ivMedal1.setVisibility(View.VISIBLE);
            childViewHolder.tvTag2.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getUser().getNickMedalInfluence().getUrl())
                    .skipMemoryCache(false)//允许使用缓存
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)//磁盘缓存
                    .into(childViewHolder.ivMedal1);
            childViewHolder.tvTag2.setText(item.getUser().getNickMedalInfluence().getName());
        } else {
            childViewHolder.ivMedal1.setVisibility(View.GONE);
            childViewHolder.tvTag2.setVisibility(View.GONE);
        }
        if (item.getUser().getNickMedalSpecial() != null) {
            childViewHolder.ivMedal2.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getUser().getNickMedalSpecial().getUrl())
                    .skipMemoryCache(false)//允许使用缓存
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)//磁盘缓存
                    .into(childViewHolder.ivMedal2);
        } else {
            childViewHolder.ivMedal2.setVisibility(View.GONE);
        }
        ChildViewHolder holder = childViewHolder;
        // The default row tap flips the check box, which then runs the change listener below; the
        // Chat, Share and ShareCard modes replace this click listener further down.
        childViewHolder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.cbCheck.setChecked(!holder.cbCheck.isChecked());
            }
        });
        childViewHolder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtil.showELog("listener_null", "!!!!!!!!!!!!!!" + b);
                // Any uncheck ends the bulk selection, so later single changes are reported again.
                if (!b) {
                    isAllSelected = false;
                }
                if (listener != null) {
                    // During a bulk select the per-user callback is skipped; for example, after
                    // setIsAllSelected(true, 2) the rows rebind as checked and none of those
                    // changes reach the listener.
                    if (!isAllSelected) {
                        listener.selectUser(b, item, childPosition, holder.cbCheck.isEnabled());
                    }
                }
            }
        });
        // The listener is attached before this call, so matching the box to item.isSelected() here
        // runs it as if tapped. For example, after setIsAllSelected(false, g) each visible checked
        // row unchecks, clears isAllSelected and reports selectUser(false, ...).
        childViewHolder.cbCheck.setChecked(item.isSelected());

        // Chat mode hides the box and makes a row tap open a one-to-one chat. The extras carry the
        // local user's stored avatar and id along with the other user's id, name and avatar.
        if (tag.equals("Chat")) {//聊天
            childViewHolder.cbCheck.setVisibility(View.GONE);
            childViewHolder.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored id defaults to 0, so when no id is stored a user whose id is 0 is
                    // treated as self.
                    if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                        Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent1 = new Intent(context, ChatActivity.class);
                        intent1.putExtra("toUserId", "" + item.getUser().getId());
                        intent1.putExtra("nickName", RemarksUtil.getUsernameText(item.getUser()));
                        intent1.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                        intent1.putExtra("avatarFrom", item.getUser().getAvatar());
                        intent1.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                        intent1.putExtra("chatType", 1);
                        intent1.putExtra("uid", item.getUser().getId());
                        context.startActivity(intent1);
                    }
                }
            });
        }
        // Share mode asks for confirmation, then sends the chosen user a text message carrying the
        // post in the content attribute, and opens that chat.
        if (tag.equals("Share")) {//分享微博
            childViewHolder.cbCheck.setVisibility(View.GONE);
            childViewHolder.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ToastDialog(context, "提示", "确定分享给该好友吗？", "分享", "取消", new ToastDialog.DialogCallBackListner() {
                        @Override
                        public void onCallBack(boolean b) {
                            if (b) {
                                if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                                    Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The message is addressed to the user id as a string, and the
                                    // ShareInfoExtType attribute marks it as a shared post.
                                    EMMessage message = EMMessage.createTxtSendMessage("@" + TokenUtil.getInstance().getString("nickname", "0") + " 分享了一条内容", "" + item.getUser().getId());
                                    message.setAttribute("ShareInfoExtType", 1);
                                    Gson gson = new Gson();
                                    // The whole shareInfo object is serialized with Gson, so its
                                    // fields become the JSON the receiving side reads.
                                    String shareJson = gson.toJson(shareInfo);
                                    message.setAttribute("content", shareJson);
                                    EMClient.getInstance().chatManager().sendMessage(message);

                                    Intent intent1 = new Intent(context, ChatActivity.class);
                                    intent1.putExtra("toUserId", "" + item.getUser().getId());
                                    // Like the Chat branch, the display name comes from
                                    // RemarksUtil, so a user without a profile is handled.
                                    intent1.putExtra("nickName", RemarksUtil.getUsernameText(item.getUser()));
                                    intent1.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                    intent1.putExtra("avatarFrom", item.getUser().getAvatar());
                                    intent1.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                                    intent1.putExtra("chatType", 1);
                                    intent1.putExtra("uid", item.getUser().getId());
                                    context.startActivity(intent1);
                                    // Closes the picker activities that led here if they are still
                                    // held, so backing out of the chat does not return to them.
                                    if (AddUserActivity.activityInstance != null)
                                        AddUserActivity.activityInstance.finish();
                                    if (MyGroupActivity.activityInstance != null)
                                        MyGroupActivity.activityInstance.finish();
                                }
                            }
                        }
                    }).show();
                }
            });
        }
        // ShareCard mode sends the user held in shareInfo as a card instead of a post; shareInfo,
        // its user and that user's profile must be non-null here.
        if (tag.equals("ShareCard")) {//分享名片
            childViewHolder.cbCheck.setVisibility(View.GONE);
            childViewHolder.llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ToastDialog(context, "提示", "确定分享给到该好友吗？", "分享", "取消", new ToastDialog.DialogCallBackListner() {
                        @Override
                        public void onCallBack(boolean b) {
                            if (b) {
                                if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                                    Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                                } else {
                                    EMMessage message = EMMessage.createTxtSendMessage("@" + TokenUtil.getInstance().getString("nickname", "0") + " 分享了一张名片", "" + item.getUser().getId());
                                    message.setAttribute("ShareCardType", 1);
                                    message.setAttribute("nickName", shareInfo.getUser().getUserProfile().getNickname());
                                    message.setAttribute("userId", "" + shareInfo.getUser().getId());
                                    LogUtil.showELog("main-userid", shareInfo.getUser().getId() + "-");
                                    message.setAttribute("influenceNum", "" + shareInfo.getUser().getUserProfile().getInfluenceNum());
                                    // The medal name and URL attributes are set only when that
                                    // user has an influence medal, so a receiver must allow them
                                    // to be absent.
                                    if (shareInfo.getUser().getNickMedalInfluence() != null) {
                                        message.setAttribute("influence_name", shareInfo.getUser().getNickMedalInfluence().getName());
                                    }
                                    message.setAttribute("avatar", shareInfo.getUser().getAvatar());
                                    if (shareInfo.getUser().getNickMedalInfluence() != null) {
                                        message.setAttribute("influence_url", shareInfo.getUser().getNickMedalInfluence().getUrl());
                                    }
                                    EMClient.getInstance().chatManager().sendMessage(message);

                                    Intent intent1 = new Intent(context, ChatActivity.class);
                                    intent1.putExtra("toUserId", "" + item.getUser().getId());
                                    intent1.putExtra("nickName", RemarksUtil.getUsernameText(item.getUser()));
                                    intent1.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                    intent1.putExtra("avatarFrom", item.getUser().getAvatar());
                                    intent1.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                                    intent1.putExtra("chatType", 1);
                                    intent1.putExtra("uid", item.getUser().getId());
                                    context.startActivity(intent1);
                                    if (AddUserActivity.activityInstance != null)
                                        AddUserActivity.activityInstance.finish();
                                    if (MyGroupActivity.activityInstance != null)
                                        MyGroupActivity.activityInstance.finish();
                                }
                            }
                        }
                    }).show();
                }
            });
        }
        // AddGroupMembers mode first re-enables the box for a recycled row, then locks each row
        // whose user id is already in groupMember's member list.
        if (tag.equals("AddGroupMembers")) {//添加群成员
            childViewHolder.cbCheck.setEnabled(true);
            childViewHolder.cbCheck.setChecked(item.isSelected());
            for (int j = 0; j < groupMember.getData().getMemberList().size(); j++) {
                if (groupMember.getData().getMemberList().get(j).getUserId() == item.getUser().getId()) {
                    childViewHolder.cbCheck.setVisibility(View.VISIBLE);
                    childViewHolder.llAll.setClickable(false);
                    // The box is disabled before it is checked, so if checking fires the listener
                    // it reports status false; item.setCbEnabled(false) also records the lock on
                    // the data.
                    childViewHolder.cbCheck.setEnabled(false);
                    childViewHolder.cbCheck.setChecked(true);
                    item.setCbEnabled(false);
                }
            }
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Marks every user in one group with the given selection and redraws the list. The flag is set
     * before the loop, so when selecting, the check box changes caused by rebinding are not passed
     * on. A group whose list is null only updates the flag.
     */
    public void setIsAllSelected(boolean select, int groupPositon) {
        isAllSelected = select;
        if (dataList.get(groupPositon).getData() == null) {
            return;
        }
        for (int j = 0; j < dataList.get(groupPositon).getData().size(); j++) {
            dataList.get(groupPositon).getData().get(j).setSelected(isAllSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * 二级列表ViewHolder
     */
    private class ChildViewHolder {
        private HeadPortraitView ivIcon;
        private ImageView ivVerifyed;
        private TextView tvName;
        private CheckBox cbCheck;
        private ImageView ivMedal1;
        private ImageView ivMedal2;
        private TextView tvTag1;
        private TextView tvTag2;
        private LinearLayout llAll;

        private ChildViewHolder(View itemView) {
            ivIcon = (HeadPortraitView) itemView.findViewById(R.id.iv_item_group_icon);
            ivVerifyed = (ImageView) itemView.findViewById(R.id.iv_item_group_verifyed);
            tvName = (TextView) itemView.findViewById(R.id.tv_item_group_name);
            ivMedal1 = (ImageView) itemView.findViewById(R.id.iv_item_group_medal1);
            ivMedal2 = (ImageView) itemView.findViewById(R.id.iv_item_group_medal2);
            tvTag1 = (TextView) itemView.findViewById(R.id.tv_item_group_tag1);
            tvTag2 = (TextView) itemView.findViewById(R.id.tv_item_group_tag2);
            llAll = (LinearLayout) itemView.findViewById(R.id.ll_item_group_all);

            cbCheck = (CheckBox) itemView.findViewById(R.id.cb_item_group_status);
        }

    }

    /**
     * 一级列表ViewHolder
     */
    private class GroupViewHolder {
        private RelativeLayout llAll;
        private CheckBox cbGroup;
        private TextView tvGroupName;
        private ImageView ivStatus;
        private View v_tag;

        private GroupViewHolder(View itemView) {
            cbGroup = (CheckBox) itemView.findViewById(R.id.cb_group);
            llAll = (RelativeLayout) itemView.findViewById(R.id.rl_group_item_all);
            tvGroupName = (TextView) itemView.findViewById(R.id.tv_group_item_name);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_group_item_more);
            v_tag = itemView.findViewById(R.id.v_tag);
        }
    }
}
