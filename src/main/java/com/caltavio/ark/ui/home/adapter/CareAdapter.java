/*
 * Shows followed users in a RecyclerView, with an optional checkbox column for picking rows to
 * delete. showMenu reveals that column and allCheck ticks every box; both setters rebind every row
 * through notifyDataSetChanged. Ticking or unticking a box adds or removes that row's id in
 * deleteID and hands the same list to CareActivity.activityInstance, which also gets the count
 * while select-all is on. A card tap opens UserDetailActivity. Avatars come from BitmapUtil's
 * cache, or are fetched with Glide and then saved there.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.database.tb.TbCareMe;
import com.caltavio.ark.ui.home.CareActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.MyDateUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * <p>
 * 我的关注
 */
public class CareAdapter extends RecyclerView.Adapter<CareAdapter.ViewHolder> {
    private Context context;
    //是否显示复选框
    private boolean showMenu = false;
    //是否全选
    private boolean allCheck = false;
    //选中的删除id集合
    private List<Long> deleteID = new ArrayList<>();
    /**
     * The constructor replaces this with the caller's list by reference, so the caller's later
     * edits show up after the next notify call.
     */
    private List<TbCareMe> tbCareMeList = new ArrayList<>();


    public CareAdapter(Context context, List<TbCareMe> list) {
        this.context = context;
        this.tbCareMeList = list;
    }

    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
        notifyDataSetChanged();
    }

    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_care, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Returning the position gives each row its own view type, and RecyclerView only reuses a
     * holder for a row of the same type, so a holder is recycled only into a row with the same
     * position value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        if (showMenu) {
            viewHolder.llLeft.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llLeft.setVisibility(View.GONE);
        }
        // Select-all checks every box; with allCheck false, closing the menu unchecks them.
        if (allCheck) {
            viewHolder.cbRecord.setChecked(true);
        } else if (!showMenu) {
            viewHolder.cbRecord.setChecked(false);
        }

        // A new listener is attached on each bind and captures this position; the list entry at
        // that index supplies the id that is added or removed.
        viewHolder.cbRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    deleteID.add(tbCareMeList.get(position).getId());
                    if (CareActivity.activityInstance != null) {
                        // The activity receives the deleteID list itself, so it also sees every
                        // later change to it.
                        CareActivity.activityInstance.setDeleteID(deleteID);
                    }
                } else {
                    deleteID.remove(tbCareMeList.get(position).getId());
                    CareActivity.activityInstance.setDeleteID(deleteID);
                }
                if (CareActivity.activityInstance != null) {
                    if (allCheck) {
                        // Under select-all the count shown is the ticked rows in deleteID, even
                        // when none is left.
                        CareActivity.activityInstance.setDeleteNum(deleteID.size());
                    }
                }
            }
        });

        // Card clicks pass through a 100 ms debounce, so a burst of taps opens UserDetailActivity
        // once, 100 ms after the last tap, with the user id of the row at the captured position.
        RxView.clicks(viewHolder.cardView).debounce(100, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", tbCareMeList.get(position).getUserId());
                context.startActivity(intent);
            }
        });
        // Tapping the row body toggles the box only while the checkbox column is shown; that
        // toggle then runs the checked-change listener above and updates deleteID.
        viewHolder.ll_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.llLeft.getVisibility() == View.VISIBLE) {
                    if (viewHolder.cbRecord.isChecked()) {
                        viewHolder.cbRecord.setChecked(false);
                    } else {
                        viewHolder.cbRecord.setChecked(true);
                    }
                }
            }
        });

        // The cached bitmap is looked up by both avatar URL and user id; a hit skips the Glide
        // load.
        final Bitmap bitmap = BitmapUtil.getIconBitmap(tbCareMeList.get(position).getAvatar(),
                tbCareMeList.get(position).getUserId());
        if (bitmap != null) {
            viewHolder.iv_head.setBitmap(bitmap);
        } else {
            Glide.with(context).asBitmap().load(tbCareMeList.get(position).getAvatar()).
                    skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapUtil.saveIconBitmap(resource, tbCareMeList.get(position).getAvatar()
                                    , tbCareMeList.get(position).getUserId());
                            // The Glide load finishes later, when this holder may show another
                            // row, so the bitmap is set only if the holder's adapter position
                            // still matches. The cache save above happens in every case.
                            if (viewHolder.getAdapterPosition() == position)
                                viewHolder.iv_head.setBitmap(resource);
                        }
                    });
        }
        viewHolder.tv_name.setText(tbCareMeList.get(position).getNickname());
        viewHolder.iv_medal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The medal opens AgreementActivity on a page whose query carries this user's
                // influence number.
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("url", "http://pub.app.example/#/pages/integral?Influence="
                        + tbCareMeList.get(position).getInfluenceNum());
                context.startActivity(intent);
            }
        });
        viewHolder.iv_medal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // With no influence URL the medal view is hidden; the special medal and the second tag
        // below follow the same pattern.
        if (tbCareMeList.get(position).getInfluence_url() != null) {
            Glide.with(context).load(tbCareMeList.get(position).getInfluence_url()).into(viewHolder.iv_medal1);
        } else {
            viewHolder.iv_medal1.setVisibility(View.GONE);
        }
        if (tbCareMeList.get(position).getSpecial_url() != null) {
            Glide.with(context).load(tbCareMeList.get(position).getSpecial_url()).into(viewHolder.iv_medal2);
        } else {
            viewHolder.iv_medal2.setVisibility(View.GONE);
        }
        // Appending "" makes a String, so setText(CharSequence) is used; an int passed directly
        // would select setText(int), which treats it as a string resource id.
        viewHolder.tv_tag1.setText(tbCareMeList.get(position).getInfluenceNum() + "");
        if (tbCareMeList.get(position).getInfluence_name() != null) {
            viewHolder.tv_tag2.setText(tbCareMeList.get(position).getInfluence_name());
        } else {
            viewHolder.tv_tag2.setVisibility(View.GONE);
        }
        // getCreateTime is taken as epoch milliseconds, as java.util.Date expects.
        viewHolder.tv_date_time.setText(MyDateUtils.getTimestampString(new Date(tbCareMeList.get(position).getCreateTime())));

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tbCareMeList == null ? 0 : tbCareMeList.size();
    }

    /**
     * Holds each row's views, found once when the row is inflated, so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private LinearLayout llLeft;
        private CheckBox cbRecord;
        private LinearLayout ll_item_content;
        private HeadPortraitView iv_head;
        private TextView tv_name;
        private ImageView iv_verifyed;
        private ImageView iv_medal1;
        private ImageView iv_medal2;
        private TextView tv_tag1;
        private TextView tv_tag2;
        private TextView tv_date_time;

        private ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_v);
            llLeft = itemView.findViewById(R.id.ll_left);
            cbRecord = itemView.findViewById(R.id.cb_record);
            ll_item_content = itemView.findViewById(R.id.ll_item_content);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_medal1 = itemView.findViewById(R.id.iv_medal1);
            iv_medal2 = itemView.findViewById(R.id.iv_medal2);
            tv_tag1 = itemView.findViewById(R.id.tv_tag1);
            tv_tag2 = itemView.findViewById(R.id.tv_tag2);
            tv_date_time = itemView.findViewById(R.id.tv_date_time);
            iv_verifyed = itemView.findViewById(R.id.iv_verifyed);
        }
    }
}
