/*
 * Shows a group's members as a grid of avatar cells with nicknames, followed by one "more" cell,
 * and caps the grid at ten cells. Cell views are reused through a holder kept in each view's tag.
 * Each avatar view is also tagged with the member it currently shows, so a late network result can
 * tell whether its cell has since moved on. Avatars come from BitmapUtil's local store first, or
 * else from Glide, which then saves them back. Tapping the "more" cell opens a dialog, and its
 * confirm callback reports to the listener based on the current tag value.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.OfficialGroupInfoActivity;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.hyphenate.easeui.model.GroupBean;

public class OfficialGroupInfoAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private GroupBean groupBean;
    private ToastDialog toastDialog;
    /**
     * Read only inside the dialog callback: 0 or 1 sends true to the listener, and any other value
     * sends false.
     */
    private int tag = 0;
    private OfficialGroupInfoActivity.OnMyClickListener listener;

    public OfficialGroupInfoAdapter(Context context, GroupBean groupBean, int tag,  OfficialGroupInfoActivity.OnMyClickListener listener) {
        this.context = context;
        this.tag = tag;
        this.groupBean = groupBean;
        this.listener = listener;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The callback reads this field when the button is pressed, so a change here also affects a
     * dialog that is already open.
     */
    public void setTag(int tag){
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One cell per member plus the "more" cell, up to ten in all. For example, 3 members give
        // 4 cells (0–2 members, 3 "more"), 15 members give 10, and an empty list gives a single
        // "more" cell.
        return groupBean.getData().getMemberList().size() < 10 ? groupBean.getData().getMemberList().size() + 1 : 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_group_info, null);
            holder.ivHead = (HeadPortraitView) convertView.findViewById(R.id.iv_head);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.ivHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Storing the holder lets a recycled view skip inflation and the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvNickName.setVisibility(View.VISIBLE);
        final Bitmap bitmap;
        // The "more" cell is the one right after the last member, or position 9 once the list has
        // ten or more members. With 15 members, cell 9 is "more" and members 9–14 are never shown.
        if (position == 9 || position == groupBean.getData().getMemberList().size()) { // "more" entry at the end of the grid
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_desc_more);
            // Clearing the member tag makes any pending Glide result, started for the member this
            // recycled cell showed before, fail the identity check in onResourceReady.
            holder.ivHead.setTag(R.id.iv_head, null);
            holder.ivHead.setBitmap(bitmap);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toastDialog = new ToastDialog(context, "小提示", "您不是本群成员，暂时不能查看所有群成员的资料哦~", "确定", "", new ToastDialog.DialogCallBackListner() {
                        @Override
                        public void onCallBack(boolean isClick) {
                            // Only a true isClick reaches the listener, so the other outcome just
                            // closes the dialog.
                            if (isClick){
                                if (tag == 0 || tag == 1){
                                    listener.onClick(true);
                                }else{
                                    listener.onClick(false);
                                }
                            }
                        }
                    });
                    toastDialog.setBtnText("取消","申请加入");
                    toastDialog.show();
                }
            });
        } else {

            // The default group icon is drawn first so a reused cell does not keep showing the
            // previous member's avatar while the new one loads.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_group);
            final GroupBean.DataBean.MemberListBean member = groupBean.getData().getMemberList().get(position);
            // The member object itself is the tag, and onResourceReady compares it by reference.
            holder.ivHead.setTag(R.id.iv_head, member);
            holder.ivHead.setBitmap(bitmap);
            holder.tvNickName.setText("暗介");
            holder.tvNickName.setText(groupBean.getData().getMemberList().get(position).getRealNickname());

            LogUtil.showELog("avatar_group", groupBean.getData().getMemberList().get(position).getRealUrl());
            LogUtil.showELog("userId_group", String.valueOf(groupBean.getData().getMemberList().get(position).getUserId()));
            // Looks up a locally saved avatar keyed by URL and user id; null means it has not been
            // saved yet.
            Bitmap iconBitmap = BitmapUtil.getIconBitmap(groupBean.getData().getMemberList().get(position).getRealUrl(), groupBean.getData().getMemberList().get(position).getUserId());
            if (iconBitmap != null) {
                holder.ivHead.setBitmap(iconBitmap);
            } else {
                // On a miss, Glide decodes the URL as a bitmap, with the memory cache allowed and
                // the disk cache mode taken from Configuration.
                Glide.with(context)
                        .asBitmap()
                        .load(groupBean.getData().getMemberList().get(position).getRealUrl())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            // The bitmap is saved under the same URL and id so the next bind of
                            // this member skips the network. The holder may have been recycled by
                            // now, so a late result is set only while the cell shows this member.
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                BitmapUtil.saveIconBitmap(resource, groupBean.getData().getMemberList().get(position).getRealUrl(),groupBean.getData().getMemberList().get(position).getUserId());
                                if (holder.ivHead.getTag(R.id.iv_head) == member) {
                                    holder.ivHead.setBitmap(resource);
                                }
                            }
                        });
            }
        }

        return convertView;
    }

    /**
     * Holds the two child views looked up once per inflated cell.
     */
    class ViewHolder {
        public HeadPortraitView ivHead;
        public TextView tvNickName;
    }

}
