/*
 * Binds a list of praise records into rows, each showing the praising user's avatar, name, medals,
 * tags and time beside the current user's own post, and supports a multi-select delete mode. The
 * hosting screen turns showMenu and allCheck on or off through the two setters, and each setter
 * rebinds every row. Checkbox changes add or remove record ids in deleteID and push that list to
 * the screen's static activityInstance when it is set. Avatar bitmaps come from BitmapUtil's cache
 * when present, otherwise from Glide, which also writes the result back to that cache. Tapping the
 * post area opens its detail screen, and tapping the avatar opens the praising user's profile.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.R;
import com.caltavio.ark.database.tb.TbWeiBoPraise;
import com.caltavio.ark.ui.home.PraiseActivity;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.MyDateUtils;
import com.caltavio.ark.util.TokenUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PraiseAdapter extends RecyclerView.Adapter<PraiseAdapter.ViewHolder> {
    private Context context;
    private boolean showMenu = false;
    private boolean allCheck = false;
    /**
     * Ids of checked records, in the order they were checked. The same list object is handed to
     * the screen on each change, and this adapter never clears it, so it carries over across
     * setShowMenu and setAllCheck calls.
     */
    private List<Long> deleteID = new ArrayList<>();
    /**
     * The constructor replaces this with the caller's list by reference, so changes the caller
     * makes to that list show up after a notify call.
     */
    private List<TbWeiBoPraise> tbWeiBoPraiseList = new ArrayList<>();

    public PraiseAdapter(Context context, List<TbWeiBoPraise> tbWeiBoPraiseList) {
        this.context = context;
        this.tbWeiBoPraiseList = tbWeiBoPraiseList;
    }

    //显示多选菜单
    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
        // A full rebind is needed because llLeft's visibility is decided only inside
        // onBindViewHolder.
        notifyDataSetChanged();
    }

    //全选
    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_praise, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returning the position makes every row its own view type, so holders are never recycled
     * between positions. The bind code leans on this: it sets views to GONE and never sets them
     * back.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (showMenu) {
            holder.llLeft.setVisibility(View.VISIBLE);
        } else {
            holder.llLeft.setVisibility(View.GONE);
        }

        //全选
        if (allCheck) {
            holder.cbRecord.setChecked(true);
        } else if (!showMenu) {
            holder.cbRecord.setChecked(false);
        }

        //首条不显示时间框
        if (position == 0) {
            holder.v_tag.setVisibility(View.GONE);
        }

        //多选按钮监听
        holder.cbRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    deleteID.add(tbWeiBoPraiseList.get(position).getId());
                    if (PraiseActivity.activityInstance != null) {
                        PraiseActivity.activityInstance.setDeleteID(deleteID);
                    }
                } else {
                    deleteID.remove(tbWeiBoPraiseList.get(position).getId());
                    if (PraiseActivity.activityInstance != null) {
                        PraiseActivity.activityInstance.setDeleteID(deleteID);
                    }
                }
                // While select-all is on, the count reported is the whole list size, not
                // deleteID's size.
                if (PraiseActivity.activityInstance != null && allCheck) {
                    PraiseActivity.activityInstance.setDeleteNum(tbWeiBoPraiseList.size());
                }
            }
        });

        //点击整行选中
        holder.llBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap toggles the box only while the selection column is visible. It goes
                // through setChecked, so the listener above keeps deleteID in step.
                if (holder.llLeft.getVisibility() == View.VISIBLE) {
                    if (holder.cbRecord.isChecked()) {
                        holder.cbRecord.setChecked(false);
                    } else {
                        holder.cbRecord.setChecked(true);
                    }
                }
            }
        });

        // The cached avatar is looked up by avatar URL plus user id. An auth status of 2 shows the
        // verified badge and a coloured border of width 2; any other value hides the badge and
        // uses a white border.
        Bitmap bitmap = BitmapUtil.getIconBitmap(tbWeiBoPraiseList.get(position).getAvatar(), tbWeiBoPraiseList.get(position).getUserId());
        if (bitmap != null) {
            holder.iv_head.setBitmap(bitmap);
            if (tbWeiBoPraiseList.get(position).getAuthStatus() == 2) {
                holder.iv_verifyed.setVisibility(View.VISIBLE);
                holder.iv_head.setBorder(2, Color.parseColor("#FCCC09"));
            } else {
                holder.iv_verifyed.setVisibility(View.GONE);
                holder.iv_head.setBorder(2, Color.WHITE);
            }
        } else {
            // On a cache miss, Glide fetches the bitmap without its memory cache. The bitmap is
            // stored through saveIconBitmap before the position check, so the next bind hits the
            // cache even when this row has moved.
            Glide.with(context).asBitmap().load(tbWeiBoPraiseList.get(position).getAvatar()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    BitmapUtil.saveIconBitmap(resource, tbWeiBoPraiseList.get(position).getAvatar(), tbWeiBoPraiseList.get(position).getUserId());
                    if (holder.getAdapterPosition() != position) return;
                    holder.iv_head.setBitmap(resource);
                    if (tbWeiBoPraiseList.get(position).getAuthStatus() == 2) {
                        holder.iv_verifyed.setVisibility(View.VISIBLE);
                        holder.iv_head.setBorder(2, Color.parseColor("#FCCC09"));
                    } else {
                        holder.iv_verifyed.setVisibility(View.GONE);
                        holder.iv_head.setBorder(2, Color.WHITE);
                    }
                }
            });
        }

        // A second Glide request for the same avatar runs on every bind, whether or not the cache
        // hit. When it completes, it redraws the head with the same badge and border rule.
        Glide.with(context).asBitmap().load(tbWeiBoPraiseList.get(position).getAvatar()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // getAdapterPosition stops matching the captured position once the row is removed
                // or moved, so a late result does not paint another row.
                if (holder.getAdapterPosition() != position) return;
                holder.iv_head.setBitmap(resource);
                if (tbWeiBoPraiseList.get(position).getAuthStatus() == 2) {
                    holder.iv_verifyed.setVisibility(View.VISIBLE);
                    holder.iv_head.setBorder(2, Color.parseColor("#FCCC09"));
                } else {
                    holder.iv_verifyed.setVisibility(View.GONE);
                    holder.iv_head.setBorder(2, Color.WHITE);
                }
            }
        });
        holder.tv_name.setText(tbWeiBoPraiseList.get(position).getNickname());
        // A null medal URL or influence name hides the matching view instead of loading or showing
        // it.
        if (tbWeiBoPraiseList.get(position).getInfluence_url() != null) {
            Glide.with(context).load(tbWeiBoPraiseList.get(position).getInfluence_url()).into(holder.iv_medal1);
        } else {
            holder.iv_medal1.setVisibility(View.GONE);
        }
        if (tbWeiBoPraiseList.get(position).getSpecial_url() != null) {
            Glide.with(context).load(tbWeiBoPraiseList.get(position).getSpecial_url()).into(holder.iv_medal2);
        } else {
            holder.iv_medal2.setVisibility(View.GONE);
        }
        // Concatenating with an empty string makes the value a String, so it is shown as text
        // rather than passed to setText's int overload, which expects a resource id.
        holder.tv_tag1.setText("" + tbWeiBoPraiseList.get(position).getInfluenceNum());
        if (tbWeiBoPraiseList.get(position).getInfluence_name() != null) {
            holder.tv_tag2.setText(tbWeiBoPraiseList.get(position).getInfluence_name());
        } else {
            holder.tv_tag2.setVisibility(View.GONE);
        }
        // The Date constructor reads getCreateTime as milliseconds since the epoch before the
        // value is formatted.
        holder.tv_date_time.setText(MyDateUtils.getTimestampString(new Date(tbWeiBoPraiseList.get(position).getCreateTime())));

        // Every row shows the avatar and nickname stored in TokenUtil, and falls back to "0" when
        // a key is absent.
        Glide.with(context).load(TokenUtil.getInstance().getString("avatar", "0")).into(holder.iv_my_head);
        holder.tv_my_nick.setText("@" + TokenUtil.getInstance().getString("nickname", "0"));
        holder.tv_content.setText(tbWeiBoPraiseList.get(position).getContent());
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TweetingDetailActivity.class);
                // The detail screen receives the post id from getWid under "id", not the praise
                // record's own id.
                intent.putExtra("id", tbWeiBoPraiseList.get(position).getWid());
                context.startActivity(intent);
            }
        });
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", tbWeiBoPraiseList.get(position).getUserId());
                // The "user" flag is true when the praising user's id equals the id TokenUtil
                // holds under "id", which defaults to 0.
                intent.putExtra("user", tbWeiBoPraiseList.get(position).getUserId() == TokenUtil.getInstance().getInt("id", 0));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return tbWeiBoPraiseList == null ? 0 : tbWeiBoPraiseList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llBean; //总体
        View v_tag; //日期框
        private LinearLayout llLeft; //多选框
        private CheckBox cbRecord; //多选按钮

        private HeadPortraitView iv_head;
        private ImageView iv_verifyed; //认证标志
        private TextView tv_name; //点赞的用户昵称
        private ImageView iv_medal1; //勋章
        private ImageView iv_medal2; //勋章
        private TextView tv_tag1; //标签
        private TextView tv_tag2; //标签
        private TextView tv_date_time; //点赞的日期
        private ImageView iv_my_head; //我的头像
        private TextView tv_my_nick; //我的昵称
        private TextView tv_content; //我的动态内容

        private LinearLayout ll_content;

        private ViewHolder(View itemView) {
            super(itemView);
            llBean = (LinearLayout) itemView.findViewById(R.id.ll_bean);
            v_tag = itemView.findViewById(R.id.v_tag);
            llLeft = (LinearLayout) itemView.findViewById(R.id.ll_left);
            cbRecord = (CheckBox) itemView.findViewById(R.id.cb_record);
            iv_head = (HeadPortraitView) itemView.findViewById(R.id.iv_head);
            iv_verifyed = (ImageView) itemView.findViewById(R.id.iv_verifyed);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_medal1 = (ImageView) itemView.findViewById(R.id.iv_medal1);
            iv_medal2 = (ImageView) itemView.findViewById(R.id.iv_medal2);
            tv_tag1 = (TextView) itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = (TextView) itemView.findViewById(R.id.tv_tag2);
            tv_date_time = (TextView) itemView.findViewById(R.id.tv_date_time);
            iv_my_head = (ImageView) itemView.findViewById(R.id.iv_my_head);
            tv_my_nick = (TextView) itemView.findViewById(R.id.tv_my_nick);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }
}
