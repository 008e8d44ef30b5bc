/*
 * Binds recommended groups into a RecyclerView. Each row shows a name, a description, an
 * application-state label and an icon, and a tap opens OfficialGroupInfoActivity with the whole
 * group bean. Icons load once through Glide, are saved to the group icon store and are kept on the
 * bean itself. Later binds of the same group therefore reuse the bitmap without another load.
 */
package com.caltavio.ark.ui.chat.adapter;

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
import com.caltavio.ark.R;
import com.caltavio.ark.bean.RecommendGroup;
import com.caltavio.ark.ui.home.OfficialGroupInfoActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;

import java.util.List;

/**
 * 推荐群列表: icon, name, description and application state of each recommended group; a tap opens
 * the group's detail screen, where the user can apply.
 */
public class InterestGroupAdapter extends RecyclerView.Adapter<InterestGroupAdapter.ViewHolder> {
    private Context context;
    private List<RecommendGroup.DataBean.ListsBean> list;

    public InterestGroupAdapter(Context context, List<RecommendGroup.DataBean.ListsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and false gives the row the RecyclerView's layout params
        // without attaching it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_interest_group, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final RecommendGroup.DataBean.ListsBean bean = list.get(position);
        viewHolder.tvName.setText(bean.getGroupName());
        viewHolder.tvDesc.setText(bean.getDescription());
        // Status 0 or 1: an application is waiting for the owner, as on the detail screen.
        if (bean.getStatus() == 0 || bean.getStatus() == 1) {
            viewHolder.tvStatus.setText("审核中");
            viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
        } else {
            // Any other status, including values above 1, offers the apply action in orange.
            viewHolder.tvStatus.setText("申请加入");
            viewHolder.tvStatus.setTextColor(Color.parseColor("#F25C05"));
        }

        // The icon is cached under "recommend_" + group id, the key the detail screen uses too.
        viewHolder.ivIcon.setTag(bean.getGroupId());
        // A bitmap set on the bean by an earlier load is used directly.
        if (bean.getIcon() != null) {
            viewHolder.ivIcon.setBitmap(bean.getIcon());
        } else {
            // A recycled holder is reset to the default icon so it does not show another group's
            // image during the load.
            viewHolder.ivIcon.setBitmap(null);
            viewHolder.ivIcon.setImageResource(R.mipmap.icon_group);
            Glide.with(context).asBitmap().load(bean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    BitmapUtil.saveGroupIconBitmap(resource, "recommend_" + bean.getGroupId());
                    // Storing the bitmap on the bean means the next bind, even in another holder,
                    // skips Glide.
                    bean.setIcon(resource);
                    // The holder may now show a different group, so only a matching tag gets the
                    // image.
                    if (bean.getGroupId().equals(viewHolder.ivIcon.getTag())) {
                        viewHolder.ivIcon.setBitmap(resource);
                    }
                }
            });
        }

        // The listener is set on each bind so a recycled row opens the group it now shows. The
        // bean travels as an extra, so it must be Serializable or Parcelable.
        viewHolder.llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OfficialGroupInfoActivity.class);
                intent.putExtra("RecommendGroup", bean);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llGroup;
        private HeadPortraitView ivIcon;
        private TextView tvName;
        private TextView tvDesc;
        private TextView tvStatus;

        private ViewHolder(View itemView) {
            super(itemView);
            llGroup = itemView.findViewById(R.id.ll_interest_group);
            ivIcon = itemView.findViewById(R.id.iv_group_icon);
            tvName = itemView.findViewById(R.id.tv_group_name);
            tvDesc = itemView.findViewById(R.id.tv_group_desc);
            tvStatus = itemView.findViewById(R.id.tv_group_status);
        }
    }
}
