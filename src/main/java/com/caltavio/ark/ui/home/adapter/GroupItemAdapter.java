/*
 * Binds each user row of a selectable list, showing the avatar, display name, influence number and
 * medals, and sets what a row tap does from the tag string given at construction. With
 * "AddGroupMembers", and with any tag not handled below, a tap toggles the row checkbox, which
 * reports through OnUserSelectListener; users already listed in groupMember are shown checked and
 * disabled. "Chat" opens a chat with the tapped user. "Share" and "ShareCard" first ask for
 * confirmation, then send an EMMessage built from shareInfo, open the chat and finish the picker
 * activities. Selection lives on each list item through setSelected/isSelected. The adapter-wide
 * isAllSelected flag silences listener callbacks while it is true.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.MyGroupActivity;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.login.AgreementActivity;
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

/**
 * 新建群组列表的适配器
 */
public class GroupItemAdapter extends BaseQuickAdapter<UserData.DataBean.ListsBean, BaseViewHolder> {
    private Context context;
    /**
     * Set by setIsAllSelected and cleared whenever any row is unchecked. While it is true,
     * checkbox changes are not passed to the listener.
     */
    private boolean isAllSelected = false;//是否全选
    /**
     * The same list instance is handed to the base adapter, so setSelected calls on it are what
     * the next bind reads back.
     */
    private List<UserData.DataBean.ListsBean> dataList;

    /**
     * Read only when tag is "AddGroupMembers", to lock the rows of users who are already members.
     */
    private GroupBean groupMember;//群成员列表
    /**
     * For "Share" it is serialized whole as JSON; for "ShareCard" its user fields become message
     * attributes.
     */
    private WeiBoBean.DataBean.ListsBean shareInfo;
    /**
     * Compared with equals on every bind, so it must be non-null; values other than the four
     * handled ones leave the default checkbox behaviour.
     */
    private String tag;

    public GroupItemAdapter(Context context, List<UserData.DataBean.ListsBean> datas, WeiBoBean.DataBean.ListsBean shareInfo,
                            GroupBean groupMember, String tag) {
        super(R.layout.item_group_item, datas);
        this.context = context;
        this.dataList = datas;
        this.groupMember = groupMember;
        this.shareInfo = shareInfo;
        this.tag = tag;
    }

    public interface OnUserSelectListener {
        /**
         * listPosition is the adapter position captured when the row was bound. enable is false
         * when the change comes from a row locked as an existing member.
         */
        void selectUser(boolean isSelect, UserData.DataBean.ListsBean user, int listPosition, boolean enable);
    }

    private OnUserSelectListener listener;

    //设置全部item的选中状态
    public void setIsAllSelected(boolean selected) {
        // If dataList is null, only the flag changes. Rebinding does not report anything to the
        // listener, because each row's checkbox is set to the value its item already holds.
        isAllSelected = selected;
        if (dataList == null)
            return;

        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSelected(isAllSelected);
        }
        notifyDataSetChanged();
    }

    //item中的CheckBox选中监听
    public void setListener(OnUserSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserData.DataBean.ListsBean item) {
        // Delegates with the holder's current adapter position, which the checkbox callback later
        // passes on as listPosition.
        onBindViewHolder(helper.itemView, helper.getAdapterPosition(), item);
    }

    public void onBindViewHolder(final View view, final int position, final UserData.DataBean.ListsBean item) {
        HeadPortraitView ivIcon = (HeadPortraitView) view.findViewById(R.id.iv_item_group_icon);
        // Tags the icon with the item it now shows, so the asynchronous load below can tell
        // whether the recycled view still belongs to this item.
        ivIcon.setTag(R.id.iv_item_group_icon, item);
        ImageView ivVerifyed = (ImageView) view.findViewById(R.id.iv_item_group_verifyed);
        TextView tvName = (TextView) view.findViewById(R.id.tv_item_group_name);
        ImageView ivMedal1 = (ImageView) view.findViewById(R.id.iv_item_group_medal1);
        ImageView ivMedal2 = (ImageView) view.findViewById(R.id.iv_item_group_medal2);
        TextView tvTag1 = (TextView) view.findViewById(R.id.tv_item_group_tag1);
        TextView tvTag2 = (TextView) view.findViewById(R.id.tv_item_group_tag2);
        LinearLayout llAll = (LinearLayout) view.findViewById(R.id.ll_item_group_all);
        CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cb_item_group_status);

        // Returns before any field or listener is set, so a row with no user keeps whatever a
        // recycled view last displayed.
        if (item.getUser() == null) {
            return;
        }
        //头像
        Bitmap bitmap = BitmapUtil.getIconBitmap(item.getUser().getAvatar(), item.getUser().getId());
        if (bitmap != null) {
            ivIcon.setBitmap(bitmap);
        } else {
            Glide.with(context).asBitmap()
                    .load(StringUtil.getSmallAvatar(item.getUser().getAvatar()))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapUtil.saveIconBitmap(resource, item.getUser().getAvatar(), item.getUser().getId());
                            // Identity check against the view tag. If the row was rebound to
                            // another item while loading, the bitmap is still cached but is not
                            // drawn over the new user.
                            if (ivIcon.getTag(R.id.iv_item_group_icon) == item) {
                                ivIcon.setBitmap(resource);
                            }
                        }
                    });
        }
        // The verified badge is always hidden in this list.
        ivVerifyed.setVisibility(View.GONE);
        tvName.setText(RemarksUtil.getUsernameText(item.getUser()));

        if (item.getUser().getUserProfile() != null)
            tvTag1.setText(String.valueOf(item.getUser().getUserProfile().getInfluenceNum()));
        else
            tvTag1.setText(String.valueOf(0));
        ivMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgreementActivity.class);
                // Like the tag text above, a missing getUserProfile counts as 0.
                intent.putExtra("url", "http://pub.example/#/pages/integral?Influence=" + (item.getUser().getUserProfile() != null ? item.getUser().getUserProfile().getInfluenceNum() : 0));
                context.startActivity(intent);
            }
        });
        ivMedal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Both branches set visibility, because recycled rows may carry the previous user's medal.
        // The influence medal icon and its name text are shown or hidden together.
        if (item.getUser().getNickMedalInfluence() != null) {
            ivMedal1.setVisibility(View.VISIBLE);
            tvTag2.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getUser().getNickMedalInfluence().getUrl()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(ivMedal1);
            tvTag2.setText(item.getUser().getNickMedalInfluence().getName());
        } else {
            ivMedal1.setVisibility(View.GONE);
            tvTag2.setVisibility(View.GONE);
        }
        if (item.getUser().getNickMedalSpecial() != null) {
            ivMedal2.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getUser().getNickMedalSpecial().getUrl()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(ivMedal2);
        } else {
            ivMedal2.setVisibility(View.GONE);
        }

        // Default tap behaviour: toggling the checkbox here goes through the change listener
        // below, exactly as a direct tap would. The "Chat", "Share" and "ShareCard" branches
        // replace this listener.
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbCheck.setChecked(!cbCheck.isChecked());
            }
        });
        // The recycled checkbox is set to item.isSelected() with no listener attached, so the
        // bind itself does not report the restored state.
        cbCheck.setOnCheckedChangeListener(null);
        cbCheck.setChecked(item.isSelected());
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.showELog("listener_null", "!!!!!!!!!!!!!!");
                // Unchecking any row ends "all selected" mode, so this change and later ones are
                // reported. For example, after setIsAllSelected(true), unchecking row 3 clears the
                // flag and calls selectUser(false, item, 3, true).
                if (!isChecked) {
                    isAllSelected = false;
                }
                if (listener != null && !isAllSelected)
                    listener.selectUser(isChecked, item, position, cbCheck.isEnabled());
            }
        });
        // Same value as set just above, so the state does not change and the listener does not
        // fire.
        cbCheck.setChecked(item.isSelected());


        //添加群員
        if (tag.equals("AddGroupMembers")) {
            cbCheck.setChecked(item.isSelected());
            // Re-enables the checkbox, because a recycled row may have been disabled as a member
            // row for another user.
            cbCheck.setEnabled(true);
            // Linear scan of the member list by user id. On a match the row is disabled and forced
            // checked. If the item was not already selected, that change fires the listener with
            // enable false, unless isAllSelected is set.
            for (int i = 0; i < groupMember.getData().getMemberList().size(); i++) {
                if (groupMember.getData().getMemberList().get(i).getUserId() == item.getUser().getId()) {
                    cbCheck.setVisibility(View.VISIBLE);
                    cbCheck.setEnabled(false);
                    cbCheck.setChecked(true);
                }
            }
        }
        if (tag.equals("Chat")) {
            // Hides the checkbox, and the row tap opens a chat instead of selecting. The current
            // user's id comes from stored token data, with a default of 0.
            cbCheck.setVisibility(View.GONE);
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                        Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, ChatActivity.class);
                        // The recipient's id goes in as a string under "toUserId" and as an int
                        // under "uid". "userName" carries the current user's own id as text.
                        intent.putExtra("toUserId", item.getUser().getId() + "");
                        intent.putExtra("nickName", RemarksUtil.getUsernameText(item.getUser()));
                        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                        intent.putExtra("avatarFrom", item.getUser().getAvatar());
                        intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                        intent.putExtra("chatType", 1);
                        intent.putExtra("uid", item.getUser().getId());
                        context.startActivity(intent);
                    }
                }
            });
        }
        //分享
        if (tag.equals("Share")) {
            // Hides the checkbox and puts a confirmation dialog in front of sharing. Nothing is
            // sent when the dialog returns false.
            cbCheck.setVisibility(View.GONE);
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ToastDialog(context, "提示", "确定分享给该好友吗？", "分享", "取消",
                            new ToastDialog.DialogCallBackListner() {
                                @Override
                                public void onCallBack(boolean isClick) {
                                    if (isClick) {
                                        if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                                            Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The visible text names the sender by the stored
                                            // nickname, defaulting to "0". ShareInfoExtType marks
                                            // the message as a shared post, and the JSON of
                                            // shareInfo travels in the "content" attribute.
                                            EMMessage message = EMMessage.createTxtSendMessage("@" + TokenUtil.getInstance().getString("nickname", "0") + " 分享了一条内容", item.getUser().getId() + "");
                                            message.setAttribute("ShareInfoExtType", 1);
                                            Gson gson = new Gson();
                                            String content = gson.toJson(shareInfo);
                                            message.setAttribute("content", content);
                                            LogUtil.showELog("main-content", shareInfo.getUser().getId() + "");
                                            EMClient.getInstance().chatManager().sendMessage(message);

                                            Intent intent = new Intent(context, ChatActivity.class);
                                            intent.putExtra("toUserId", item.getUser().getId() + "");
                                            // This path reads the recipient's getUserProfile
                                            // with the null check used for the tag text.
                                            intent.putExtra("nickName", item.getUser().getUserProfile() != null ? item.getUser().getUserProfile().getNickname() : RemarksUtil.getUsernameText(item.getUser()));//要显示在聊天页的名字
                                            intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));//自己头像
                                            intent.putExtra("avatarFrom", item.getUser().getAvatar());
                                            intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                                            intent.putExtra("chatType", 1);
                                            intent.putExtra("uid", item.getUser().getId());
                                            context.startActivity(intent);

                                            // Finishes the user-picker screens that are still held
                                            // in their static instance fields, leaving the chat as
                                            // the foreground screen.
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
        //名片
        if (tag.equals("ShareCard")) {
            // Same confirm, send, open-chat flow as "Share", but the message carries the card
            // user's details as separate attributes instead of JSON.
            cbCheck.setVisibility(View.GONE);
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ToastDialog(context, "提示", "确定分享给到该好友吗？", "分享", "取消",
                            new ToastDialog.DialogCallBackListner() {
                                @Override
                                public void onCallBack(boolean isClick) {
                                    if (isClick) {
                                        if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                                            Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            EMMessage message = EMMessage.createTxtSendMessage("@" + TokenUtil.getInstance().getString("nickname", "0") + " 分享了一张名片", item.getUser().getId() + "");
                                            /*属性*/
                                            message.setAttribute("ShareCardType", 1);
                                            message.setAttribute("nickName", shareInfo.getUser().getUserProfile().getNickname());/*要分享的名字*/
                                            message.setAttribute("userId", shareInfo.getUser().getId() + "");/*要分享的ID*/
                                            message.setAttribute("influenceNum", shareInfo.getUser().getUserProfile().getInfluenceNum() + "");/*要分享的影响力*/
                                            // influence_name and influence_url are set only when
                                            // the card user has an influence medal, so a receiver
                                            // must treat both attributes as optional.
                                            if (shareInfo.getUser().getNickMedalInfluence() != null)
                                                message.setAttribute("influence_name", shareInfo.getUser().getNickMedalInfluence().getName());/*要分享的影响力name*/
                                            message.setAttribute("avatar", shareInfo.getUser().getAvatar());/*要分享的头像*/
                                            if (shareInfo.getUser().getNickMedalInfluence() != null)
                                                message.setAttribute("influence_url", shareInfo.getUser().getNickMedalInfluence().getUrl());/*要分享的影响力图标*/
                                            EMClient.getInstance().chatManager().sendMessage(message);

                                            // The chat is opened with the tapped recipient, not
                                            // the card user, using the same extras as the "Share"
                                            // path.
                                            Intent intent = new Intent(context, ChatActivity.class);
                                            intent.putExtra("toUserId", item.getUser().getId() + "");
                                            intent.putExtra("nickName", item.getUser().getUserProfile() != null ? item.getUser().getUserProfile().getNickname() : RemarksUtil.getUsernameText(item.getUser()));//要显示在聊天页的名字
                                            intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));//自己头像
                                            intent.putExtra("avatarFrom", item.getUser().getAvatar());
                                            intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                                            intent.putExtra("chatType", 1);
                                            intent.putExtra("uid", item.getUser().getId());
                                            context.startActivity(intent);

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
    }
}
