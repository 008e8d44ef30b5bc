/*
 * Binds the rows of the message list: two fixed rows at the top, then one row per IM conversation
 * with a name, last-message digest, time, unread badge and head picture. Names and avatars are
 * resolved from the UserConversation users and GroupALL groups passed in with the list, so all
 * three are replaced together. Avatars come from a local bitmap cache first and otherwise load
 * asynchronously. The head view's tag holds the row's conversation id, so a late load draws only
 * if the row still shows that conversation. A tap opens the assistant screen, the notices or a
 * chat screen.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserConversation;
import com.caltavio.ark.database.tb.TbPush;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.NoticeActivity;
import com.caltavio.ark.ui.home.SecretaryActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.MyDateUtils;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.util.Date;
import java.util.List;

/**
 * 消息列表: positions 0 and 1 are the fixed entries (0 the assistant's system messages, 1 the
 * platform notices; the list holds nulls there), the rest are IM conversations. Conversation ids
 * shorter than 10 characters are user ids, longer ones group ids, as in MessageFragment.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context context;
    /**
     * Read by adapter position with no offset, so the first real conversation sits at index 2.
     */
    private List<EMConversation> emConversationList;
    private UserConversation userConversation;
    /**
     * Read only through findGroup; when it is null, group rows fall back to showing their id as
     * the name.
     */
    private GroupALL groupALL;

    public MessageAdapter(Context context, List<EMConversation> emConversationList, UserConversation userConversation, GroupALL groupALL) {
        this.context = context;
        this.emConversationList = emConversationList;
        this.userConversation = userConversation;
        this.groupALL = groupALL;
    }

    /**
     * Swaps the data; the caller notifies.
     */
    public void setEmConversationList(List<EMConversation> emConversationList, UserConversation userConversation, GroupALL groupALL) {
        this.emConversationList = emConversationList;
        this.userConversation = userConversation;
        this.groupALL = groupALL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are recycled, so the tag, bitmap and background are reset first. A cleared tag
        // stops a pending load from an earlier row drawing here, and white undoes a pinned row's
        // grey.
        holder.ivHead.setTag(null);
        holder.ivHead.setBitmap(null);
        holder.llMessage.setBackgroundColor(Color.WHITE);
        if (position == 0) {
            bindSecretary(holder);
        } else if (position == 1) {
            bindNotice(holder);
        } else {
            bindConversation(holder, emConversationList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The two placeholder entries are counted as rows too; a null list gives zero rows, fixed
        // rows included.
        return emConversationList == null ? 0 : emConversationList.size();
    }

    /**
     * The assistant: the newest stored push (or the fixed welcome text) and the unread pushes.
     */
    private void bindSecretary(ViewHolder holder) {
        holder.ivHead.setImageResource(R.drawable.icon_app);
        holder.tvName.setText("小秘书");
        holder.tvTime.setText("");
        // Pushes are stored per account: the query matches the token column against the current
        // user id as text, with 0 when no id is saved. The query runs again on every bind of this
        // row.
        List<TbPush> pushList = TbPush.find(TbPush.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
        int unread = 0;
        // Counts the pushes whose isRead is 0; for example, 5 stored pushes with 2 unread show a
        // badge of 2.
        for (TbPush push : pushList) {
            if (push.getIsRead() == 0) {
                unread++;
            }
        }
        holder.tvContent.setText(pushList.isEmpty() ? "欢迎加入星河平台~" : pushList.get(pushList.size() - 1).getContent());
        // This row always shows a number, never the muted dot.
        showUnread(holder, unread, false);
        holder.llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SecretaryActivity.class));
            }
        });
    }

    private void bindNotice(ViewHolder holder) {
        holder.ivHead.setImageResource(R.drawable.icon_app2);
        holder.tvName.setText("平台公告");
        holder.tvTime.setText("");
        holder.tvContent.setText("查看平台最新公告");
        // The notices row never has an unread count, so its badge is always hidden.
        showUnread(holder, 0, false);
        holder.llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NoticeActivity.class));
            }
        });
    }

    private void bindConversation(final ViewHolder holder, EMConversation conversation) {
        final String id = conversation.conversationId();
        // Settings keys are per account and per conversation. For user 42 and conversation 1001
        // the prefix is 42_1001, read as 42_1001_topchat and 42_1001_disturb, and each setting is
        // on only when the stored value is exactly "1".
        String prefix = TokenUtil.getInstance().getInt("id", 0) + "_" + id;
        // Pinned chats are told apart by a grey background; muted chats show a dot, not a count.
        if (TokenUtil.getInstance().getString(prefix + "_topchat", "0").equals("1")) {
            holder.llMessage.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        boolean disturb = TokenUtil.getInstance().getString(prefix + "_disturb", "0").equals("1");
        // A muted conversation with unread messages still shows its badge, but empty; see
        // showUnread.
        showUnread(holder, conversation.getUnreadMsgCount(), disturb);

        EMMessage last = conversation.getLastMessage();
        // A conversation with no messages gets a blank digest and time, so a recycled row does not
        // keep the earlier row's text.
        if (last != null) {
            // The digest is converted with smiley spans before display, and the time comes from
            // the last message's millisecond timestamp.
            holder.tvContent.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(last, context)));
            holder.tvTime.setText(MyDateUtils.getTimestampString(new Date(last.getMsgTime())));
        } else {
            holder.tvContent.setText("");
            holder.tvTime.setText("");
        }

        // Set before any async load starts; the load callbacks compare against it to tell whether
        // the row still shows this conversation.
        holder.ivHead.setTag(id);
        // The length decides the kind: "1001" (4 characters) binds as a user, and an id of 10 or
        // more characters binds as a group.
        if (id.length() < 10) {
            bindUser(holder, id);
        } else {
            bindGroup(holder, id);
        }
    }

    private void bindUser(final ViewHolder holder, final String id) {
        // The short id is parsed to match the numeric UserBean ids. When the id is not among the
        // loaded users, user is null and the row shows "UUID" plus the id.
        final WeiBoBean.DataBean.ListsBean.UserBean user = findUser(Integer.parseInt(id));
        // The default avatar shows until a cached or loaded bitmap replaces it.
        holder.ivHead.setImageResource(R.drawable.ease_default_avatar);
        holder.tvName.setText(user != null ? RemarksUtil.getUsernameText(user) : "UUID" + id);
        if (user != null) {
            // A locally cached bitmap, keyed by avatar URL and user id, is used directly and skips
            // the network load.
            Bitmap bitmap = BitmapUtil.getIconBitmap(user.getAvatar(), user.getId());
            if (bitmap != null) {
                holder.ivHead.setBitmap(bitmap);
            } else {
                Glide.with(context).asBitmap().load(user.getAvatar())
                        .skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The bitmap is cached even if the row has moved on, so the next
                                // bind finds it locally.
                                BitmapUtil.saveIconBitmap(resource, user.getAvatar(), user.getId());
                                // Draws only when the head tag still equals this user id;
                                // otherwise the holder was rebound to another conversation while
                                // the load ran.
                                if (id.equals(holder.ivHead.getTag())) {
                                    holder.ivHead.setBitmap(resource);
                                }
                            }
                        });
            }
        }
        // The listener closes over this bind's id and user, and every bind replaces it, so a
        // recycled row opens its current conversation.
        holder.llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("toUserId", id);
                intent.putExtra("nickName", user != null ? RemarksUtil.getUsernameText(user) : "");
                // avatar is the current user's own picture from TokenUtil, while avatarFrom is the
                // peer's; chatType is 1 here and 2 for groups.
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("avatarFrom", user != null ? user.getAvatar() : "");
                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                intent.putExtra("chatType", 1);
                intent.putExtra("uid", Integer.parseInt(id));
                startChat(intent);
            }
        });
    }

    private void bindGroup(final ViewHolder holder, final String id) {
        final GroupBean.DataBean data = findGroup(id);
        holder.ivHead.setImageResource(R.mipmap.icon_group);
        // Without group data, the row shows the raw group id and keeps the default group icon.
        holder.tvName.setText(data != null ? data.getGroupInfo().getGroupName() : id);
        if (data != null) {
            loadGroupIcon(holder, data);
        }
        holder.llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("toUserId", id);
                intent.putExtra("nickName", data != null ? data.getGroupInfo().getGroupName() : "");
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                intent.putExtra("chatType", 2);
                // The group data is wrapped in a fresh GroupBean only when it was found, so
                // ChatActivity gets no groupBean extra for unknown groups.
                if (data != null) {
                    GroupBean groupBean = new GroupBean();
                    groupBean.setData(data);
                    intent.putExtra("groupBean", groupBean);
                }
                startChat(intent);
            }
        });
    }

    private void startChat(Intent intent) {
        // Only one chat screen is kept in the back stack.
        if (ChatActivity.activityInstance != null) {
            ChatActivity.activityInstance.finish();
        }
        context.startActivity(intent);
    }

    private WeiBoBean.DataBean.ListsBean.UserBean findUser(int userId) {
        // A linear scan that returns the first user with a matching id. A missing container or
        // list gives null, which callers treat as an unknown user.
        if (userConversation == null || userConversation.getData() == null) {
            return null;
        }
        for (WeiBoBean.DataBean.ListsBean.UserBean user : userConversation.getData()) {
            if (user != null && user.getId() == userId) {
                return user;
            }
        }
        return null;
    }

    /**
     * Dissolved groups come back without group info and are skipped.
     */
    private GroupBean.DataBean findGroup(String groupId) {
        if (groupALL == null || groupALL.getData() == null) {
            return null;
        }
        for (GroupBean.DataBean data : groupALL.getData()) {
            // Compares the full group id string, and the first match wins.
            if (data != null && data.getGroupInfo() != null && groupId.equals(data.getGroupInfo().getGroupId())) {
                return data;
            }
        }
        return null;
    }

    /**
     * Same icon and cache key ("group_<groupId>_<userId>") as HomeActivity's notifications: up to
     * four member avatars, alias avatars for NORMAL members unless the user owns the group.
     */
    private void loadGroupIcon(final ViewHolder holder, GroupBean.DataBean data) {
        final String groupId = data.getGroupInfo().getGroupId();
        // The cache file is per group and per account. For example, group 123456789012 and user 42
        // give group_123456789012_42, so accounts on one device keep separate icons.
        final String fileName = "group_" + groupId + "_" + TokenUtil.getInstance().getInt("id", 0);
        Bitmap bitmap = BitmapUtil.getGroupIconBitmap(fileName);
        // A cached composite skips building a new one.
        if (bitmap != null) {
            holder.ivHead.setBitmap(bitmap);
            return;
        }
        // Ownership compares the group's owner string with the current user id as text.
        boolean owner = data.getGroupInfo().getOwner().equals(TokenUtil.getInstance().getInt("id", 0) + "");
        // Uses at most the first four members in list order: 7 members give 4 URLs and 2 give 2.
        // With no members, the default group icon stays.
        int n = Math.min(data.getMemberList().size(), 4);
        if (n == 0) {
            return;
        }
        String[] urls = new String[n];
        for (int i = 0; i < n; i++) {
            GroupBean.DataBean.MemberListBean member = data.getMemberList().get(i);
            // The owner sees every real avatar. Everyone else sees real avatars only for members
            // whose role is not NORMAL, and alias avatars for NORMAL ones.
            urls[i] = owner || !"NORMAL".equals(member.getUserRole()) ? member.getRealUrl() : member.getUnrealUrl();
        }
        // Combines the URLs into one bitmap of size 50 with no gap, laid out by
        // WechatLayoutManager; the result arrives in onComplete.
        CombineBitmap.init(context)
                .setLayoutManager(new WechatLayoutManager())
                .setSize(50)
                .setGap(0)
                .setGapColor(Color.parseColor("#E8E8E8"))
                .setUrls(urls)
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        // Saved under the per-account file name, so later binds take the cached
                        // path above.
                        BitmapUtil.saveGroupIconBitmap(bitmap, fileName);
                        // groupId equals the conversation id set as the tag, because findGroup
                        // matched on it, so this check passes exactly while the row still shows
                        // this group.
                        if (groupId.equals(holder.ivHead.getTag())) {
                            holder.ivHead.setBitmap(bitmap);
                        }
                    }
                })
                .build();
    }

    private void showUnread(ViewHolder holder, int unread, boolean dotOnly) {
        // Zero or negative counts hide the badge entirely.
        if (unread <= 0) {
            holder.tvUnread.setVisibility(View.GONE);
            return;
        }
        holder.tvUnread.setVisibility(View.VISIBLE);
        // Muted rows get a visible but empty badge. Otherwise counts above 99 are capped: 150
        // shows 99+ and 7 shows 7.
        holder.tvUnread.setText(dotOnly ? "" : unread > 99 ? "99+" : String.valueOf(unread));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llMessage;
        private HeadPortraitView ivHead;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvUnread;

        private ViewHolder(View itemView) {
            super(itemView);
            llMessage = itemView.findViewById(R.id.ll_message);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvUnread = itemView.findViewById(R.id.tv_unread);
        }
    }
}
