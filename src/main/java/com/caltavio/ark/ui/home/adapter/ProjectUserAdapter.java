/*
 * Binds a list of project members to item_project_users rows. Each row shows an avatar, name,
 * influence number, a verified mark and up to two medals. The avatar comes from BitmapUtil's cache
 * or, on a miss, from Glide, and the downloaded bitmap is saved back to that cache. Tapping the
 * avatar opens ChatActivity for that member unless the member is the signed-in user (TokenUtil
 * "id"). The tag string picks the row actions, and removals are reported through
 * OnRemoveProjectUserListener; the adapter never edits dataList itself.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ProjectUserAdapter extends RecyclerView.Adapter<ProjectUserAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference from the constructor, so any change the caller makes to this list shows
     * only after a RecyclerView notify call.
     */
    private List<UserData.DataBean.ListsBean> dataList;
    /**
     * Only "join" and "change" are tested. "join" hides delete and offers quit, "change" confirms
     * before delete, and any other value deletes at once.
     */
    private String tag;
    /**
     * Called for both delete and quit actions; it receives different kinds of value from each, as
     * noted at those clicks.
     */
    private OnRemoveProjectUserListener listener;

    public ProjectUserAdapter(Context context, List<UserData.DataBean.ListsBean> dataList, String tag, OnRemoveProjectUserListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_users, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The cache is keyed by both avatar URL and user id, so a new avatar URL for the same user
        // misses and triggers a fresh download; null means no cached copy.
        Bitmap bitmap = BitmapUtil.getIconBitmap(dataList.get(position).getUser().getAvatar(), dataList.get(position).getUser().getId());
        if (bitmap != null) {
            viewHolder.ivIcon.setBitmap(bitmap);
        } else {
            // 未缓存头像时下载并保存
            final UserData.DataBean.ListsBean item = dataList.get(position);
            Glide.with(context)
                    .asBitmap()
                    .load(dataList.get(position).getUser().getAvatar())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // This callback can run after the holder was recycled for another row,
                            // so the bitmap is only shown while the holder still shows this row.
                            BitmapUtil.saveIconBitmap(resource, item.getUser().getAvatar(), item.getUser().getId());
                            if (viewHolder.getAdapterPosition() == position)
                                viewHolder.ivIcon.setBitmap(resource);
                        }
                    });
        }


        // throttleFirst lets the first tap through and drops further taps within 100 ms, so a
        // double tap opens one chat screen.
        RxView.clicks(viewHolder.ivIcon).throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The stored id defaults to 0, so with no saved id only a user whose id is 0 would
                // be blocked here.
                if (dataList.get(position).getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, ChatActivity.class);
                // toUserId and userName are sent as strings built by concatenation, while uid
                // carries the same peer id as an int.
                intent.putExtra("toUserId", "" + dataList.get(position).getUser().getId());
                // Uses the name as displayed, i.e. the RemarksUtil text set during this bind, not
                // the raw nickname.
                intent.putExtra("nickName", viewHolder.tvName.getText().toString());
                intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                intent.putExtra("uid", dataList.get(position).getUser().getId());
                intent.putExtra("avatarFrom", dataList.get(position).getUser().getAvatar());
                // Falls back to the string "0" when no own avatar is stored.
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("chatType", 1);
                context.startActivity(intent);
            }
        });


        // Reset first because holders are reused; it becomes visible again only when the profile
        // exists and authStatus is 2.
        viewHolder.ivVerifyed.setVisibility(View.GONE);//是否实名认证显示
        viewHolder.tvName.setText(RemarksUtil.getUsernameText(dataList.get(position).getUser()));//设置用户姓名
        if (dataList.get(position).getUser().getUserProfile() != null) {
            viewHolder.tvTag1.setText(String.valueOf(dataList.get(position).getUser().getUserProfile().getInfluenceNum()));//设置用户影响力
            if (dataList.get(position).getUser().getUserProfile().getAuthStatus() == 2)
                viewHolder.ivVerifyed.setVisibility(View.VISIBLE);//是否实名认证显示
        }

//        1、影响力徽章显示
        if (dataList.get(position).getUser().getNickMedalInfluence() != null) {
            // Medal and its label are shown or hidden together, so a reused holder never keeps the
            // previous row's influence medal.
            Glide.with(context).load(dataList.get(position).getUser().getNickMedalInfluence().getUrl()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(viewHolder.ivMedal1);
            viewHolder.tvTag2.setText(dataList.get(position).getUser().getNickMedalInfluence().getName());
            viewHolder.ivMedal1.setVisibility(View.VISIBLE);
            viewHolder.tvTag2.setVisibility(View.VISIBLE);

        } else {
            viewHolder.ivMedal1.setVisibility(View.GONE);
            viewHolder.tvTag2.setVisibility(View.GONE);
        }
//                    2、专项勋章徽章显示
        if (dataList.get(position).getUser().getNickMedalSpecial() != null) {
            viewHolder.ivMedal2.setVisibility(View.VISIBLE);
            Glide.with(context).load(dataList.get(position).getUser().getNickMedalSpecial().getUrl()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(viewHolder.ivMedal2);
            // Forces a redraw and re-measure after the view switches from GONE to VISIBLE with a
            // new image.
            viewHolder.ivMedal2.invalidate();
            viewHolder.ivMedal2.requestLayout();

        } else {
            viewHolder.ivMedal2.setVisibility(View.GONE);
        }

        // In "join" mode the delete icon is always hidden.
        if (tag.equals("join")) {
            viewHolder.ivDelete.setVisibility(View.GONE);
        }
        if (tag.equals("join")) {
            final int id = dataList.get(position).getUser().getId();
            // The quit button appears only on the signed-in user's own row.
            if (id == TokenUtil.getInstance().getInt("id", 0))
                viewHolder.btnQuit.setVisibility(View.VISIBLE);
            else viewHolder.btnQuit.setVisibility(View.GONE);
            viewHolder.btnQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the member's user id, not a row position.
                    listener.removeUser(id);
                }
            });
        }
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In "change" mode removal goes through a confirm dialog; the dialog callback
                // receives whether the user confirmed.
                if (tag.equals("change")) {
                    new ToastDialog(context, "移出项目", "确定要将他移出项目组吗", "确定", "取消", new ToastDialog.DialogCallBackListner() {
                        @Override
                        public void onCallBack(boolean gouxuan) {
                            // Removal follows only a confirm. The position is read at click time,
                            // and it is NO_POSITION (-1) if the row is gone.
                            if (gouxuan)
                                listener.removeUser(viewHolder.getAdapterPosition());
                        }
                    }).show();
                } else {
                    // Reads the position at click time, so it reflects rows inserted or removed
                    // since this bind.
                    listener.removeUser(viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the whole row only writes a log line.
                LogUtil.showELog("!!!!!!!!!!!!!!!", "!!!!!!!!!!!!!!ssss");
            }
        });

        viewHolder.ivMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app web page with the member's influence number appended as a query
                // value.
                Intent intent = new Intent(context, AgreementActivity.class);
                // The medal can show from getNickMedalInfluence while getUserProfile is null,
                // and then the click does nothing.
                if (dataList.get(position).getUser().getUserProfile() == null) return;
                intent.putExtra("url", "http://portal.example/#/pages/integral?Influence=" + dataList.get(position).getUser().getUserProfile().getInfluenceNum());
                context.startActivity(intent);
            }
        });
        viewHolder.ivMedal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up every child view once per holder so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private HeadPortraitView ivIcon;
        private ImageView ivVerifyed;
        private TextView tvName;
        private ImageView ivMedal1;
        private ImageView ivMedal2;
        private TextView tvTag1;
        private TextView tvTag2;
        private ImageView ivDelete;
        private RelativeLayout llAll;
        private Button btnQuit;

        private ViewHolder(View itemView) {
            super(itemView);
            //头像
            ivIcon = itemView.findViewById(R.id.iv_project_item_icon);
            //认证标志
            ivVerifyed = itemView.findViewById(R.id.iv_project_item_verifyed);
            //昵称
            tvName = itemView.findViewById(R.id.tv_project_item_name);
            //勋章1
            ivMedal1 = itemView.findViewById(R.id.iv_project_item_medal1);
            //勋章2
            ivMedal2 = itemView.findViewById(R.id.iv_project_item_medal2);
            //标签1
            tvTag1 = itemView.findViewById(R.id.tv_project_item_tag1);
            //标签2
            tvTag2 = itemView.findViewById(R.id.tv_project_item_tag2);
            //删除
            ivDelete = itemView.findViewById(R.id.iv_project_item_delete);
            // Root container of the row; its click listener is set during binding.
            llAll = itemView.findViewById(R.id.ll_project_item_all);
            // Quit button, made visible only in "join" mode on the signed-in user's row.
            btnQuit = itemView.findViewById(R.id.btn_project_item_quit);

        }
    }

    /**
     * Implementers must tell the two callers apart: delete passes an adapter position, possibly
     * NO_POSITION, and quit passes a user id.
     */
    public interface OnRemoveProjectUserListener {
        void removeUser(int position);
    }
}
