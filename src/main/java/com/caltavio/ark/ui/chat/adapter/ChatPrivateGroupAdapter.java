/*
 * Feeds a ListView with the user's group chats. getView reuses row views through a ViewHolder,
 * fills in the name and member count from the GroupBean, and hands the icon to loadGroupIcon.
 * loadGroupIcon first tries the stored bitmap. Otherwise it shows the default icon, builds a
 * combined picture from member avatars in the background, and saves the picture for the next time.
 * A tap on a row replaces any open ChatActivity with one for this group, passing the group id as
 * the chat partner along with the current user's id and avatar.
 */
package com.caltavio.ark.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.TokenUtil;
import com.hyphenate.easeui.model.GroupBean;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.util.List;

/**
 * 我的群聊列表: one row per group with its combined icon, name and member count; a tap opens the
 * group chat.
 */
public class ChatPrivateGroupAdapter extends BaseAdapter {
    private Context context;
    private List<GroupBean> groupBeanList;
    private LayoutInflater layoutInflater;

    public ChatPrivateGroupAdapter(Context context, List<GroupBean> groupBeanList) {
        this.context = context;
        this.groupBeanList = groupBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows an empty view instead of throwing.
        return groupBeanList == null ? 0 : groupBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions only, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_chat_private_group, parent, false);
            holder.llGroup = convertView.findViewById(R.id.ll_private_group);
            holder.ivIcon = convertView.findViewById(R.id.iv_group_icon);
            holder.tvName = convertView.findViewById(R.id.tv_group_name);
            holder.tvCount = convertView.findViewById(R.id.tv_group_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row needs data, groupInfo and memberList to be present. The count is the member
        // list's size, so three members show "(3人)".
        final GroupBean groupBean = groupBeanList.get(position);
        final GroupBean.DataBean.GroupInfoBean info = groupBean.getData().getGroupInfo();
        holder.tvName.setText(info.getGroupName());
        holder.tvCount.setText("(" + groupBean.getData().getMemberList().size() + "人)");
        loadGroupIcon(holder, groupBean.getData());

        // A new listener is set on every bind, so a reused row always opens the group it now
        // shows.
        holder.llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                // toUserId carries the group id and nickName the group name, while avatar and
                // userName describe the current user, with the id sent as text.
                intent.putExtra("toUserId", info.getGroupId());
                intent.putExtra("nickName", info.getGroupName());
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                intent.putExtra("chatType", 2);
                intent.putExtra("groupBean", groupBean);
                // Only one chat screen is kept in the back stack.
                if (ChatActivity.activityInstance != null) {
                    ChatActivity.activityInstance.finish();
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The icon combines up to four member avatars (alias avatars of NORMAL members unless the user
     * owns the group) and is cached under "group_<groupId>_<userId>", the key HomeActivity uses.
     */
    private void loadGroupIcon(final ViewHolder holder, GroupBean.DataBean data) {
        final String groupId = data.getGroupInfo().getGroupId();
        final String fileName = "group_" + groupId + "_" + TokenUtil.getInstance().getInt("id", 0);
        // The group id on the view marks which group the row currently shows, and the background
        // callback checks it before drawing.
        holder.ivIcon.setTag(groupId);
        Bitmap bitmap = BitmapUtil.getGroupIconBitmap(fileName);
        if (bitmap != null) {
            holder.ivIcon.setBitmap(bitmap);
            return;
        }
        // Clearing the bitmap first keeps a reused row from showing the previous group's picture
        // while this one builds.
        holder.ivIcon.setBitmap(null);
        holder.ivIcon.setImageResource(R.mipmap.icon_group);
        // The owner is compared as text with the current user's id, so owner "15" matches id 15.
        boolean owner = data.getGroupInfo().getOwner().equals(TokenUtil.getInstance().getInt("id", 0) + "");
        // At most four avatars go into the combined picture. A group of nine uses its first four
        // members, and a group with no members keeps the default icon.
        int n = Math.min(data.getMemberList().size(), 4);
        if (n == 0) {
            return;
        }
        String[] urls = new String[n];
        for (int i = 0; i < n; i++) {
            GroupBean.DataBean.MemberListBean member = data.getMemberList().get(i);
            // The real avatar is used when the user owns the group or when the member's role is
            // anything other than NORMAL. A NORMAL member seen by a non-owner shows the unreal
            // avatar.
            urls[i] = owner || !"NORMAL".equals(member.getUserRole()) ? member.getRealUrl() : member.getUnrealUrl();
        }
        CombineBitmap.init(context)
                .setLayoutManager(new WechatLayoutManager())
                .setSize(50)
                .setGap(0)
                .setUrls(urls)
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        // The result is saved even if the row has since moved to another group, so
                        // the next bind of this group finds it in the store.
                        BitmapUtil.saveGroupIconBitmap(bitmap, fileName);
                        // The row may have been reused for another group meanwhile.
                        if (groupId.equals(holder.ivIcon.getTag())) {
                            holder.ivIcon.setBitmap(bitmap);
                        }
                    }
                })
                .build();
    }

    class ViewHolder {
        LinearLayout llGroup;
        HeadPortraitView ivIcon;
        TextView tvName;
        TextView tvCount;
    }
}
