/*
 * Shows a list of phone contacts, each with its name (or phone), an optional nickname line, an
 * avatar and an action area that depends on the linked user's type. getView reuses inflated rows
 * through a ViewHolder kept in the row's tag. It then shows either a status label (ll_status with
 * tv_type) or a clickable action (llContactsFollower with tvContactsStatus). Clicks go through
 * UserModel to follow or invite, and the callbacks update that row's views. setmContactsList swaps
 * the data and the row count together and redraws.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.vo.MyContacts;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.view.HeadPortraitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyContacts> mContactsList;
    private UserModel model;
    /**
     * Row count reported to the list, kept apart from the list itself; it must not exceed
     * mContactsList.size(), or getItem and getView throw IndexOutOfBoundsException for the extra
     * positions.
     */
    private int size = 0;
    private LayoutInflater layoutInflater;
    /**
     * The UserModel created here serves the invite clicks; follow clicks build their own instance
     * inside the listener.
     */
    public ContactsAdapter(Context context, ArrayList<MyContacts> mContactsList, int size) {
        this.context = context;
        this.mContactsList = mContactsList;
        this.size = size;
        model = new UserModel();
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * List and count are replaced together so getCount never reports a size from the old data;
     * notifyDataSetChanged makes the list call getView again with the new entries.
     */
    public void setmContactsList(ArrayList<MyContacts> mContactsList, int size) {
        this.mContactsList = mContactsList;
        this.size = size;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int i) {
        return mContactsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids describe places in the list, not particular
        // contacts.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means nothing can be recycled, so the layout is inflated once and its child
        // lookups are cached in the holder for later reuse.
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_contacts, null);
            holder.iv_contact_head = (HeadPortraitView) view.findViewById(R.id.iv_contact_head);
            holder.tvContactsName = (TextView) view.findViewById(R.id.tv_contacts_name);
            holder.ll_status = (LinearLayout) view.findViewById(R.id.ll_status);
            holder.llContactsFollower = (LinearLayout) view.findViewById(R.id.ll_contacts_follower);
            holder.tvCrbbName = (TextView) view.findViewById(R.id.tv_crbb_name);
            holder.tvContactsStatus = (TextView) view.findViewById(R.id.tv_contacts_status);
            holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The name wins over the phone: a contact with a null name and phone "123" shows "123".
        if (mContactsList.get(position).getName()!=null) {
            holder.tvContactsName.setText(mContactsList.get(position).getName());
        }else if(mContactsList.get(position).getPhone()!=null){
            holder.tvContactsName.setText(mContactsList.get(position).getPhone());
        }

        // The follow, invite and nickname handling below runs only for contacts with a linked
        // user; the others just get the default avatar.
        if (mContactsList.get(position).getCrbbUser() != null) {
            // The nickname line shows only for a non-null, non-empty nickname; otherwise it is
            // hidden so a reused row drops the previous contact's nickname.
            if (mContactsList.get(position).getCrbbUser().getNickName() != null&&!mContactsList.get(position).getCrbbUser().getNickName().equals("")) {
                holder.tvCrbbName.setVisibility(View.VISIBLE);
                holder.tvCrbbName.setText("财融昵称：" + mContactsList.get(position).getCrbbUser().getNickName());
            }else {
                holder.tvCrbbName.setVisibility(View.GONE);
            }
            // Type 0 shows the "关注" action instead of a status label.
            if (mContactsList.get(position).getCrbbUser().getType() == 0){
                holder.ll_status.setVisibility(View.GONE);
                holder.llContactsFollower.setVisibility(View.VISIBLE);
                holder.llContactsFollower.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                holder.tvContactsStatus.setText("关注");
                // This is the listener left on the action area. A click sends the user id with
                // type 0 and action 1 and switches the row to the status view before the reply
                // arrives. On failure only a toast with the message appears, so the row stays
                // switched.
                holder.llContactsFollower.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserModel model = new UserModel();
                        Map<String, Object> map = new HashMap<>();
                        map.put("id",mContactsList.get(position).getCrbbUser().getUserId());
                        map.put("type",0);
                        map.put("action",1);
                        holder.ll_status.setVisibility(View.VISIBLE);
                        holder.llContactsFollower .setVisibility(View.GONE);
                        model.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                            @Override
                            public void success(BaseBean response) {

                            }

                            @Override
                            public void fail(String meg) {
                                Toast.makeText(context,meg,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }else {
                // Type 1 shows the "已关注" status with no action.
                if (mContactsList.get(position).getCrbbUser().getType() == 1){
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("已关注");
                    holder.llContactsFollower.setVisibility(View.GONE);
                }else {
                    // Any other type starts with the action visible; type 3 then swaps in the
                    // "已邀请" status label instead.
                    holder.ll_status.setVisibility(View.GONE);
                    holder.llContactsFollower.setVisibility(View.VISIBLE);
                    if (mContactsList.get(position).getCrbbUser().getType() == 3){
                        holder.ll_status.setVisibility(View.VISIBLE);
                        holder.llContactsFollower.setVisibility(View.GONE);
                        holder.tv_type.setText("已邀请");
                    }else {
                        // Any remaining type offers "邀请". A click sends the contact's phone, and
                        // the row changes to "已邀请" only in success; a failure leaves it as it was.
                        holder.tvContactsStatus.setText("邀请");
                        holder.ll_status.setVisibility(View.GONE);
                        holder.llContactsFollower.setVisibility(View.VISIBLE);
                        // Same object as holder, captured under a final name for the callbacks.
                        final ViewHolder finalHolder = holder;
                        holder.llContactsFollower.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                model.requestInvite(mContactsList.get(position).getPhone(), new OnBaseDataListener<BaseBean>() {
                                    @Override
                                    public void success(BaseBean response) {
                                        finalHolder.ll_status.setVisibility(View.VISIBLE);
                                        finalHolder.llContactsFollower.setVisibility(View.GONE);
                                        finalHolder.tv_type.setText("已邀请");
                                    }

                                    @Override
                                    public void fail(String meg) {

                                    }
                                });
                            }
                        });
                    }
                }
            }
            // Final copy so the anonymous Glide target can draw into this row's avatar view.
            final ViewHolder capturedHolder = holder;
            // Any earlier load for this row is cleared first, so an older request cannot land on
            // a row already reused for another contact.
            if (holder.avatarTarget != null) {
                Glide.with(context).clear(holder.avatarTarget);
            }
            // The target is saved in the holder so the next bind of this row can clear it. The
            // image is requested as a Bitmap because HeadPortraitView takes one through setBitmap,
            // and the grey border of width 2 is applied once it arrives.
            holder.avatarTarget = Glide.with(context)
                    .asBitmap()
                    .load(mContactsList.get(position).getCrbbUser().getAvatar())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            capturedHolder.iv_contact_head.setBitmap(resource);
                            capturedHolder.iv_contact_head.setBorder(2, Color.parseColor("#dddddd"));
                        }
                    });
        } else {
            final ViewHolder capturedHolder = holder;
            if (holder.avatarTarget != null) {
                Glide.with(context).clear(holder.avatarTarget);
            }
            // The default drawable goes through the same bitmap path, so these rows get the same
            // border and the same clearing on reuse.
            holder.avatarTarget = Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.ease_default_avatar)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            capturedHolder.iv_contact_head.setBitmap(resource);
                            capturedHolder.iv_contact_head.setBorder(2, Color.parseColor("#dddddd"));
                        }
                    });
        }
        return view;
    }


    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    class ViewHolder {
        TextView tvCrbbName;
        HeadPortraitView iv_contact_head;
        TextView tvContactsName;
        TextView tvContactsStatus;
        TextView tv_type;
        LinearLayout llContactsFollower;
        LinearLayout ll_status;
        /**
         * Glide target of the last avatar request for this row; null until the row's first bind.
         */
        SimpleTarget<Bitmap> avatarTarget;
    }
}
