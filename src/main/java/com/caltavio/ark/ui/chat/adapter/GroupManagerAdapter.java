/*
 * Lists the pending join requests held as TbJoinGroup rows and lets each one be accepted or
 * declined. Applicant names and avatars come from a per-adapter profile map. The map is filled
 * lazily by one user-info request per applicant, and each answer redraws the list through
 * notifyDataSetChanged. Accept and decline both make a blocking IM call on a new thread and post
 * the outcome back through mainHandler. There, errors are shown as toasts, and on success
 * removeRequest deletes the request and drops it from the list.
 */
package com.caltavio.ark.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.database.tb.TbJoinGroup;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.util.RemarksUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.GroupBean;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加群申请: the stored join requests of one group. Accepting lets the applicant into the IM group
 * and records the member on the server; declining tells the applicant. Either way the request row
 * is deleted.
 */
public class GroupManagerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<TbJoinGroup> tbJoinGroupList;
    /** Applicants' profiles by user id, fetched once each. */
    private Map<String, WeiBoBean.DataBean.ListsBean.UserBean> userMap = new HashMap<>();
    /**
     * Posts work back to the UI thread, since toasts and adapter changes must not run on the
     * worker threads.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public GroupManagerAdapter(Context context, List<TbJoinGroup> tbJoinGroupList) {
        this.context = context;
        this.tbJoinGroupList = tbJoinGroupList;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list while keeping the profiles already fetched in userMap.
     */
    public void setTbJoinGroupList(List<TbJoinGroup> tbJoinGroupList) {
        this.tbJoinGroupList = tbJoinGroupList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tbJoinGroupList == null ? 0 : tbJoinGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        return tbJoinGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_group_manager, parent, false);
            holder.ivHead = convertView.findViewById(R.id.iv_head);
            holder.tvApplicant = convertView.findViewById(R.id.tv_applicant);
            holder.tvReason = convertView.findViewById(R.id.tv_reason);
            holder.tvAccept = convertView.findViewById(R.id.tv_accept);
            holder.tvDecline = convertView.findViewById(R.id.tv_decline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TbJoinGroup request = tbJoinGroupList.get(position);
        final String applicant = request.getApplicant();
        holder.tvReason.setText(request.getReason());
        // The tag ties the avatar view to this applicant, so a late image meant for someone else
        // is dropped.
        holder.ivHead.setTag(applicant);
        // The default avatar is shown first so a reused row never keeps the previous applicant's
        // picture.
        holder.ivHead.setBitmap(null);
        holder.ivHead.setImageResource(R.drawable.ease_default_avatar);

        WeiBoBean.DataBean.ListsBean.UserBean user = userMap.get(applicant);
        if (user != null) {
            holder.tvApplicant.setText(RemarksUtil.getUsernameText(user));
            // Glide may answer after the row has been rebound to another request, which is why the
            // callback checks the tag.
            Glide.with(context).asBitmap().load(user.getAvatar())
                    .skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (applicant.equals(holder.ivHead.getTag())) {
                                holder.ivHead.setBitmap(resource);
                            }
                        }
                    });
        } else {
            // Until the profile arrives, the label is the raw id with a UUID prefix, e.g.
            // "UUID42".
            holder.tvApplicant.setText("UUID" + applicant);
            // containsKey is used rather than get, because a running or failed lookup is stored as
            // null and must not be sent again.
            if (!userMap.containsKey(applicant)) {
                requestApplicant(applicant);
            }
        }

        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                // The applicant id must be numeric text, or parseInt throws.
                intent.putExtra("userId", Integer.parseInt(applicant));
                context.startActivity(intent);
            }
        });
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept(request);
            }
        });
        holder.tvDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decline(request);
            }
        });
        return convertView;
    }

    /**
     * Runs the profile request for one applicant. On success the whole list redraws, so every row
     * for that applicant picks up the name and avatar.
     */
    private void requestApplicant(final String applicant) {
        // A placeholder keeps the request from being sent again while it runs.
        userMap.put(applicant, null);
        new UserModel().requestUserInfo(Integer.parseInt(applicant), new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                userMap.put(applicant, response.getData());
                notifyDataSetChanged();
            }

            // On failure the null placeholder stays, so this applicant keeps the id label and is
            // not looked up again while the adapter lives.
            @Override
            public void fail(String meg) {
            }
        });
    }

    /**
     * The IM call blocks, so it runs off the main thread; the server is told afterwards.
     */
    private void accept(final TbJoinGroup request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The IM call blocks until it gets an answer. A HyphenateException ends the thread
                // after posting its description as a toast, and the request stays in the list.
                try {
                    EMClient.getInstance().groupManager().acceptApplication(request.getApplicant(), request.getGroup_id());
                } catch (final HyphenateException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, e.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The server's member list holds one int, the applicant's id parsed from
                        // text.
                        Map<String, Object> map = new HashMap<>();
                        map.put("groupId", request.getGroup_id());
                        map.put("memberList", new int[]{Integer.parseInt(request.getApplicant())});
                        new ChatModel().requestAddMember(map, new OnBaseDataListener<GroupBean>() {
                            @Override
                            public void success(GroupBean response) {
                                Toast.makeText(context, "已同意入群申请", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void fail(String meg) {
                                Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The request is removed as soon as the member request is sent, without
                        // waiting for its answer; a server failure only shows its message.
                        removeRequest(request);
                    }
                });
            }
        }).start();
    }

    private void decline(final TbJoinGroup request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The decline carries a fixed reason text that goes to the applicant with the
                    // refusal.
                    EMClient.getInstance().groupManager().declineApplication(request.getApplicant(), request.getGroup_id(), "群主拒绝了您的入群申请");
                } catch (final HyphenateException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, e.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a decline that the IM call accepted removes the request.
                        removeRequest(request);
                    }
                });
            }
        }).start();
    }

    /**
     * Always reached through mainHandler, so it runs on the main thread. The object is dropped
     * from the list by equals, and then the list redraws.
     */
    private void removeRequest(TbJoinGroup request) {
        request.delete();
        tbJoinGroupList.remove(request);
        notifyDataSetChanged();
    }

    class ViewHolder {
        HeadPortraitView ivHead;
        TextView tvApplicant;
        TextView tvReason;
        TextView tvAccept;
        TextView tvDecline;
    }
}
