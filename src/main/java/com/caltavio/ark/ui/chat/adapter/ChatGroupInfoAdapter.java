/*
 * Binds a group's members to avatar-and-name cells and, for the group owner, adds two action
 * tiles. getCount and getView both compare the signed-in id (TokenUtil "id", default 0, as a
 * string) with the group owner, and must agree on it so that positions line up. For the owner,
 * positions below the member count are members, the count itself is an add tile and count+1 is a
 * remove tile. Both tiles open ProgressDetailsActivity when the group has a positive project id,
 * and AddUserActivity otherwise. Avatars come from BitmapUtil's local cache first; on a miss,
 * Glide loads them and the result is saved back. The Glide target is kept in the ViewHolder so a
 * recycled cell can cancel it.
 */
package com.caltavio.ark.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.project.ProgressDetailsActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
import com.hyphenate.easeui.model.GroupBean;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ChatGroupInfoAdapter extends BaseAdapter {
    /**
     * Used for inflating, starting activities, toasts and as the Glide request scope.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Source of every cell, read again on each getCount, getView and click, so a later setData
     * also changes what older listeners see.
     */
    private GroupBean groupBean;

    public ChatGroupInfoAdapter(Context context, GroupBean groupBean) {
        this.context = context;
        this.groupBean=groupBean;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new group and asks the list to re-query getCount and rebind visible cells.
     */
    public void setData(GroupBean groupBean) {
        this.groupBean=groupBean;
        notifyDataSetChanged();
    }

    /**
     * The owner gets the member count plus two action tiles; anyone else gets only the members.
     * For example, with 5 members the owner sees 7 cells (0-4 members, 5 add, 6 remove) and a
     * non-owner sees 5.
     */
    @Override
    public int getCount() {
        int id= TokenUtil.getInstance().getInt("id",0);
        if(String.valueOf(id).equals(groupBean.getData().getGroupInfo().getOwner())){
            return groupBean != null ? groupBean.getData().getMemberList().size()+2 : 0;
        }
        return groupBean != null ? groupBean.getData().getMemberList().size() : 0;
    }

    /**
     * Returns the position itself rather than a member; callers must look the member up in
     * groupBean.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new cell inflates item_group_info and caches its three views in a ViewHolder stored as
        // the view's tag; a recycled cell reads the holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_group_info, null);
            holder.ivHead = (HeadPortraitView) convertView.findViewById(R.id.iv_head);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.ivHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final alias so the anonymous Glide targets can reach this cell's views.
        final ViewHolder mh=holder;
        // A recycled cell may still have an avatar request from its previous position. Clearing it
        // stops a late result from painting the wrong member's face here.
        if (holder.avatarTarget != null) {
            Glide.with(context).clear(holder.avatarTarget);
            holder.avatarTarget = null;
        }
        // Same owner test as getCount. If the two ever differ, positions would map to the wrong
        // members or tiles.
        int id=TokenUtil.getInstance().getInt("id",0);
        if (String.valueOf(id).equals(groupBean.getData().getGroupInfo().getOwner())) {
            // The last owner cell (member count + 1) is the remove tile. Its name is hidden with
            // INVISIBLE rather than GONE, so it keeps its space in the cell.
            if (position == groupBean.getData().getMemberList().size() + 1) {
                holder.ivHead.setVisibility(View.GONE);
                holder.tvNickName.setVisibility(View.INVISIBLE);
                holder.iv_add.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.icon_delete_member).into(holder.iv_add);
                holder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Groups tied to a project keep their membership in the project screen, so
                        // the tile shows a toast and opens ProgressDetailsActivity with that
                        // project id instead.
                        if(groupBean.getData().getGroupInfo().getProcjetId()>0){
                            ToastUtil.show(context,"请在进度管理中更新成员信息。");
                            int projectId=groupBean.getData().getGroupInfo().getProcjetId();
                            Intent intent=new Intent(context,ProgressDetailsActivity.class);
                            intent.putExtra("projectId",projectId);
                            context.startActivity(intent);
                        }else{
                            // Builds the removal candidates by copying each member's id, real
                            // avatar URL and real nickname into the UserData/WeiBoBean shapes that
                            // AddUserActivity reads. The member whose id matches the owner string
                            // is skipped.
                            List<UserData.DataBean.ListsBean> beans = new ArrayList<>();
                            for (int i = 0; i < groupBean.getData().getMemberList().size(); i++) {
                                // 去掉自己
                                if(!groupBean.getData().getGroupInfo().getOwner().equals(""+groupBean.getData().getMemberList().get(i).getUserId())){
                                    UserData.DataBean.ListsBean listsBean = new UserData.DataBean.ListsBean();
                                    WeiBoBean.DataBean.ListsBean.UserBean userBean = new WeiBoBean.DataBean.ListsBean.UserBean();
                                    WeiBoBean.DataBean.ListsBean.UserBean.UserProfileBean userProfileBean = new WeiBoBean.DataBean.ListsBean.UserBean.UserProfileBean();
                                    userBean.setId(groupBean.getData().getMemberList().get(i).getUserId());
                                    userBean.setAvatar(groupBean.getData().getMemberList().get(i).getRealUrl());
                                    userProfileBean.setNickname(groupBean.getData().getMemberList().get(i).getRealNickname());
                                    userBean.setUserProfile(userProfileBean);
                                    listsBean.setUser(userBean);
                                    beans.add(listsBean);
                                }
                            }
                            UserData.DataBean dataBean = new UserData.DataBean();
                            dataBean.setLists(beans);
                            Intent intent = new Intent(context, AddUserActivity.class);
                            // Candidates go under "groupBean"; "bean" below is always an empty
                            // list, and the "deleteGroupMembers" tag selects the removal mode.
                            intent.putExtra("groupBean", dataBean);
                            intent.putExtra("tag", "deleteGroupMembers");
                            intent.putExtra("groupId",groupBean.getData().getGroupInfo().getGroupId());
                            UserData.DataBean bean=new UserData.DataBean();
                            bean.setLists(new ArrayList<UserData.DataBean.ListsBean>());
                            intent.putExtra("bean", bean);
                            context.startActivity(intent);
                        }
                    }
                });
            } else if (position == groupBean.getData().getMemberList().size()) {
                holder.ivHead.setVisibility(View.GONE);
                holder.tvNickName.setVisibility(View.INVISIBLE);
                holder.iv_add.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.icon_add2).into(holder.iv_add);

                holder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(groupBean.getData().getGroupInfo().getProcjetId()>0){
                            ToastUtil.show(context,"请在进度管理中更新成员信息。");
                            int projectId=groupBean.getData().getGroupInfo().getProcjetId();
                            Intent intent=new Intent(context,ProgressDetailsActivity.class);
                            intent.putExtra("projectId",projectId);
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, AddUserActivity.class);
                            intent.putExtra("tag", "AddGroupMembers");
                            intent.putExtra("groupMember", groupBean);
                            intent.putExtra("groupId",groupBean.getData().getGroupInfo().getGroupId());
                            UserData.DataBean bean=new UserData.DataBean();
                            bean.setLists(new ArrayList<UserData.DataBean.ListsBean>());
                            intent.putExtra("bean", bean);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                // Taps on a member avatar open a one-to-one chat. throttleFirst keeps only the
                // first tap in any 100 ms window, so a double tap starts one activity. The
                // listener uses the captured position, which indexes the member list as it is at
                // click time.
                RxView.clicks(holder.ivHead)
                        .throttleFirst(100,TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Tapping your own avatar shows a toast and stops there instead of
                                // opening a chat with yourself.
                                if(groupBean.getData().getMemberList().get(position).getUserId()==TokenUtil.getInstance().getInt("id",0)){
                                    Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Registers the member as a contact before the chat screen is
                                // opened.
                                IMHelper.getIMHelper().addConract(groupBean.getData().getMemberList().get(position).getUserId()+"","add");
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("toUserId",groupBean.getData().getMemberList().get(position).getUserId()+"");
                                intent.putExtra("nickName",groupBean.getData().getMemberList().get(position).getRealNickname() == null ? "": groupBean.getData().getMemberList().get(position).getRealNickname());
                                // Our own avatar comes from TokenUtil, defaulting to "0". The
                                // member's real avatar URL travels separately as "avatarFrom".
                                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                intent.putExtra("avatarFrom", groupBean.getData().getMemberList().get(position).getRealUrl());
                                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");

                                intent.putExtra("chatType", 1);
                                intent.putExtra("uid", groupBean.getData().getMemberList().get(position).getUserId());
                                // Finishes any open ChatActivity first, so only one chat screen is
                                // on the stack after the new one starts.
                                if (ChatActivity.activityInstance != null) {
                                    ChatActivity.activityInstance.finish();
                                }
                                context.startActivity(intent);
                            }
                        });
                // Visibility is reset on every member bind, because a recycled cell may last have
                // been an action tile with the head hidden.
                holder.ivHead.setVisibility(View.VISIBLE);
                holder.tvNickName.setVisibility(View.VISIBLE);
                holder.iv_add.setVisibility(View.GONE);
                // A null or empty nickname falls back to "UUID" followed by the user id, e.g.
                // "UUID42".
                if(groupBean.getData().getMemberList().get(position).getRealNickname()!=null&&
                        !groupBean.getData().getMemberList().get(position).getRealNickname().isEmpty()){
                    holder.tvNickName.setText(groupBean.getData().getMemberList().get(position).getRealNickname());
                }else{
                    holder.tvNickName.setText("UUID"+groupBean.getData().getMemberList().get(position).getUserId());
                }
                // The network load uses the small-avatar form of the URL, while the local cache is
                // looked up and saved under the full real URL plus user id.
                String url = StringUtil.getSmallAvatar(groupBean.getData().getMemberList().get(position).getRealUrl());
                Bitmap bitmap= BitmapUtil.getIconBitmap(groupBean.getData().getMemberList().get(position).getRealUrl(),groupBean.getData().getMemberList().get(position).getUserId());
                if(bitmap!=null){
                    mh.ivHead.setBitmap(bitmap);
                    LogUtil.showELog("ChatGroupInfoAdapter2","loadingLocation!");
                }else{
                    // The member is captured at request time, so the callback saves the bitmap
                    // under the member it was requested for.
                    final GroupBean.DataBean.MemberListBean member = groupBean.getData().getMemberList().get(position);
                    // The target is stored in the holder so the next bind of this cell can clear
                    // it.
                    holder.avatarTarget = Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                            .dontAnimate()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Saves before displaying, so the next bind of this member
                                    // hits the local cache.
                                    BitmapUtil.saveIconBitmap(resource,member.getRealUrl(),member.getUserId());
                                    mh.ivHead.setBitmap(resource);
                                }
                            });
                }
            }

        } else {
            // Non-owners get no action tiles, so every position is a member cell. How it is drawn
            // depends on the member's role.
            holder.ivHead.setVisibility(View.VISIBLE);
            holder.tvNickName.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.GONE);
            // Only the OWNER row shows the real identity and opens a chat. Here only a null
            // nickname falls back to "UUID" plus the id; an empty one is shown as is.
            if(groupBean.getData().getMemberList().get(position).getUserRole().equals("OWNER")){
                if(groupBean.getData().getMemberList().get(position).getRealNickname()!=null){
                    holder.tvNickName.setText(groupBean.getData().getMemberList().get(position).getRealNickname());
                }else{
                    holder.tvNickName.setText("UUID"+groupBean.getData().getMemberList().get(position).getUserId());
                }
                // Same chat-opening handler as in the owner branch, with the same 100 ms throttle
                // and self-check.
                RxView.clicks(holder.ivHead)
                        .throttleFirst(100,TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if(groupBean.getData().getMemberList().get(position).getUserId()==TokenUtil.getInstance().getInt("id",0)){
                                    Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                IMHelper.getIMHelper().addConract(groupBean.getData().getMemberList().get(position).getUserId()+"","add");
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("toUserId",groupBean.getData().getMemberList().get(position).getUserId()+"");
                                intent.putExtra("nickName",groupBean.getData().getMemberList().get(position).getRealNickname() == null ? "": groupBean.getData().getMemberList().get(position).getRealNickname());
                                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                intent.putExtra("avatarFrom", groupBean.getData().getMemberList().get(position).getRealUrl());
                                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");

                                intent.putExtra("chatType", 1);
                                intent.putExtra("uid", groupBean.getData().getMemberList().get(position).getUserId());
                                if (ChatActivity.activityInstance != null) {
                                    ChatActivity.activityInstance.finish();
                                }
                                context.startActivity(intent);
                            }
                        });
                Bitmap bitmap= BitmapUtil.getIconBitmap(groupBean.getData().getMemberList().get(position).getRealUrl(),groupBean.getData().getMemberList().get(position).getUserId());
                if(bitmap!=null){
                    mh.ivHead.setBitmap(bitmap);
                    LogUtil.showELog("ChatGroupInfoAdapter2","loadingLocation!");
                }else{
                    final GroupBean.DataBean.MemberListBean member = groupBean.getData().getMemberList().get(position);
                    // Unlike the owner branch, this load uses the full real URL rather than the
                    // small-avatar form.
                    holder.avatarTarget = Glide.with(context)
                            .asBitmap()
                            .load(groupBean.getData().getMemberList().get(position).getRealUrl())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                            .dontAnimate()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    BitmapUtil.saveIconBitmap(resource,member.getRealUrl(),member.getUserId());
                                    mh.ivHead.setBitmap(resource);
                                }
                            });
                }
            }else if(groupBean.getData().getMemberList().get(position).getUserRole().equals("NORMAL")){
                holder.tvNickName.setText(groupBean.getData().getMemberList().get(position).getUnrealname());
                RxView.clicks(holder.ivHead)
                        .throttleFirst(100,TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                LogUtil.showELog("main","event");
                            }
                        });
                // Unreal avatars are cached per group: the key combines the unreal URL, the group
                // id and the user id. The same member can therefore have different cached faces in
                // different groups.
                Bitmap bitmap= BitmapUtil.getFakeIconBitmap(groupBean.getData().getMemberList().get(position).getUnrealUrl(),groupBean.getData().getGroupInfo().getGroupId(),groupBean.getData().getMemberList().get(position).getUserId());
                if(bitmap!=null){
                    mh.ivHead.setBitmap(bitmap);
                    LogUtil.showELog("ChatGroupInfoAdapter2","loadingLocation!");
                }else{
                    final GroupBean.DataBean.MemberListBean member = groupBean.getData().getMemberList().get(position);
                    // The group id is captured alongside the member, so the save uses the group
                    // this cell was bound for.
                    final String groupId = groupBean.getData().getGroupInfo().getGroupId();
                    holder.avatarTarget = Glide.with(context)
                            .asBitmap()
                            .load( groupBean.getData().getMemberList().get(position).getUnrealUrl())
                            .skipMemoryCache(false)
                            .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                            .dontAnimate()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    BitmapUtil.saveFakeIconBitmap(resource,member.getUnrealUrl(),groupId,member.getUserId());
                                    mh.ivHead.setBitmap(resource);
                                }
                            });
                }
            }

        }
        // The same view, recycled or new, is returned with its holder still attached as the tag.
        return convertView;
    }

    /**
     * Per-cell view cache, plus the avatar request currently in flight for that cell.
     */
    class ViewHolder {
        //人名
        public TextView tvNickName;
        //头像
        public HeadPortraitView ivHead;
        // 添加  删除
        public ImageView iv_add;
        // Pending avatar load for this cell, if any.
        public SimpleTarget<Bitmap> avatarTarget;
    }
}
