/*
 * Binds a list of relation records into rows that show another user's avatar, medals, display
 * name, a relative timestamp and, depending on the type passed at construction, an activity
 * caption and count. The type stays fixed for the adapter, but setRelationList can swap the list.
 * Each bind reads the record at its position. Tapping a row either warns that users cannot chat
 * with themselves, or registers the user with IMHelper and opens ChatActivity with both users' ids
 * and avatars. getName supplies the same display name to the row and to the chat screen.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.RelationBean;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.MyDateUtils;
import com.caltavio.ark.util.TokenUtil;

import java.util.Date;
import java.util.List;

public class ListInfoAdpter extends RecyclerView.Adapter<ListInfoAdpter.ViewHolder> {

    private Context context;
    /**
     * Selects the caption in onBindViewHolder: 5 and 6 show a view or contact count, 7 hides the
     * count, and any other value leaves both views as inflated from the layout.
     */
    private int type;
    private List<RelationBean.DataBean.ListsBean> relationList;

    public ListInfoAdpter(Context context, List<RelationBean.DataBean.ListsBean> relationList, int type) {
        this.context = context;
        this.type = type;
        this.relationList = relationList;

    }

    /**
     * Replaces the list reference outright and redraws every row; a null list shows zero rows
     * through getItemCount.
     */
    public void setRelationList(List<RelationBean.DataBean.ListsBean> relationList) {
        this.relationList = relationList;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The avatar is decoded to a Bitmap and handed to the custom head view's setBitmap from
        // the target callback, rather than loaded into the view directly.
        Glide.with(context).asBitmap().load(relationList.get(position).getUserInfo().getAvatar())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        viewHolder.iv_head.setBitmap(resource);
                    }
                });

        // Each medal image is requested only when its medal object is present; a missing medal
        // issues no load for that view.
        if (relationList.get(position).getUserInfo().getNickMedalInfluence() != null) {
            Glide.with(context).load(relationList.get(position).getUserInfo().getNickMedalInfluence().getUrl()).into(viewHolder.iv_medal1);

        }
        if (relationList.get(position).getUserInfo().getNickMedalSpecial() != null) {
            Glide.with(context).load(relationList.get(position).getUserInfo().getNickMedalSpecial().getUrl()).into(viewHolder.iv_medal2);
        }

        viewHolder.tv_name.setText(getName(position));
        // Prefers the update time and falls back to the creation time; either value is passed to
        // Date as epoch milliseconds.
        if (relationList.get(position).getUpdateTime() != null) {
            viewHolder.tv_tag1.setText(MyDateUtils.getTimestampString(new Date(relationList.get(position).getUpdateTime())));
        } else {
            viewHolder.tv_tag1.setText(MyDateUtils.getTimestampString(new Date(relationList.get(position).getCreateTime())));
        }
        if (type == 5) {
            viewHolder.tv_date_time.setText("查看了你的动态");
            viewHolder.tv_message_num.setVisibility(View.VISIBLE);
            // With an operate count of 3 the label reads 查看了3次 (viewed 3 times); type 6 builds the
            // contact count the same way.
            viewHolder.tv_message_num.setText("查看了" + relationList.get(position).getOperateCount() + "次");

        }
        if (type == 6) {
            viewHolder.tv_date_time.setText("查看并联系了你");
            viewHolder.tv_message_num.setVisibility(View.VISIBLE);
            viewHolder.tv_message_num.setText("联系了" + relationList.get(position).getOperateCount() + "次");

        }
        if (type == 7) {
            viewHolder.tv_date_time.setText("点赞了你的动态");
            viewHolder.tv_message_num.setVisibility(View.GONE);
        }
        viewHolder.ll_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's user id is compared with the signed-in id stored by TokenUtil, which
                // defaults to 0 when nothing is stored.
                if (relationList.get(position).getUserId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                } else {
                    // The contact is registered with IMHelper before the chat screen starts. The
                    // extras carry the peer's id as a string and as an int, the peer's display
                    // name and avatar, and the current user's avatar ("0" when none is stored) and
                    // id.
                    IMHelper.getIMHelper().addConract(relationList.get(position).getUserId() + "", "add");
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("toUserId", relationList.get(position).getUserId() + "");
                    intent.putExtra("nickName", getName(position));
                    intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                    intent.putExtra("avatarFrom", relationList.get(position).getUserInfo().getAvatar());
                    intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                    intent.putExtra("chatType", 1);
                    intent.putExtra("uid", relationList.get(position).getUserId());
                    context.startActivity(intent);
                }
            }
        });
    }
    /**
     * Returns the remark when it is non-null and non-empty, otherwise the nickname, which may
     * itself be null; a user with nickname Ann and remark "" therefore shows Ann.
     */
    public String getName(int position){
        String name;
        if (relationList.get(position).getUserInfo().getRemarks() != null && !relationList.get(position).getUserInfo().getRemarks().equals("")) {

            name = relationList.get(position).getUserInfo().getRemarks();
        } else {
            name = relationList.get(position).getUserInfo().getNickname();
        }
        return name;
    }
    @Override
    public int getItemCount() {
       return relationList == null ? 0 : relationList.size();
    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Because the view type equals the position, a holder created for position 4 can only be
        // recycled for position 4, so each new position inflates its own row.
        return position;
    }

    /**
     * Looks up the row's child views once per inflated item_list layout, so binding does not
     * repeat findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_tag1;
        private LinearLayout ll_item_content;
        private HeadPortraitView iv_head;
        private ImageView iv_verifyed;
        private ImageView iv_medal1;
        private ImageView iv_medal2;
        private TextView tv_date_time;
        private TextView tv_message_num;

        private ViewHolder(View itemView) {
            super(itemView);
            ll_item_content = itemView.findViewById(R.id.ll_item_content);
            iv_head = itemView.findViewById(R.id.iv_head);
            iv_verifyed = itemView.findViewById(R.id.iv_verifyed);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tag1 = itemView.findViewById(R.id.tv_tag1);
            iv_medal1 = itemView.findViewById(R.id.iv_medal1);
            iv_medal2 = itemView.findViewById(R.id.iv_medal2);
            tv_date_time = itemView.findViewById(R.id.tv_date_time);
            tv_message_num = itemView.findViewById(R.id.tv_message_num);

        }
    }
}
