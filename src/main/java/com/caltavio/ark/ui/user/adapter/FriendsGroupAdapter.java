/*
 * Shows one collapsible header per user group, each holding a nested list of that group's users
 * built by FriendsGroupItemAdapter. groupList and dataList are parallel: the row at position p
 * reads its header from groupList.get(p) and its users from dataList.get(p), and position 0 is
 * treated as the default group. One shared isMore flag switches every row into an edit mode with
 * rename and delete actions. A long press on a non-default group turns it on, a tap on any header
 * turns it off, and each change is followed by a full rebind. Follow changes from nested rows
 * update dataList and are passed on, with the group position, to the OnGroupSelectListener set
 * through setGroupListener.
 */
package com.caltavio.ark.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;

import java.util.List;

public class FriendsGroupAdapter extends RecyclerView.Adapter<FriendsGroupAdapter.ViewHolder> {
    private Context context;
    /**
     * Must hold at least as many lists as groupList has groups, because onBindViewHolder indexes
     * both with the same position while the item count comes from groupList alone.
     */
    private List<List<UserData.DataBean.ListsBean>> dataList;
    private boolean isFans = false;
    private boolean isShow = false;
    /**
     * Edit mode is shared by all rows, not kept per group.
     */
    private boolean isMore = false;
    private List<UserGroup.DataBean> groupList;
    private OnGroupSelectListener groupListener;
    private FriendsGroupItemAdapter.OnFollowerChangeListener userListener;

    public FriendsGroupAdapter(Context context, List<UserGroup.DataBean> groupList, List<List<UserData.DataBean.ListsBean>> dataList, boolean isFans) {
        this.context = context;
        this.dataList = dataList;
        this.isFans = isFans;
        this.groupList = groupList;
    }

    /**
     * Rebinds every row so the mode takes effect at once. Each bind also collapses the group's
     * user list.
     */
    public void setMore(boolean isMore) {
        this.isMore = isMore;

        notifyDataSetChanged();
    }
    public boolean getMore() {
        return this.isMore;
    }

    /**
     * Must be set before any follow, delete or rename event reaches this adapter, since those
     * handlers call groupListener without a null check.
     */
    public void setGroupListener(OnGroupSelectListener listener) {
        this.groupListener = listener;
    }

    @Override
    public FriendsGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the parent for layout params but not attached, as RecyclerView
        // requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_group, viewGroup, false);
        FriendsGroupAdapter.ViewHolder holder = new FriendsGroupAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Name passed to the nested adapter. It stays the default label for position 0, and other
        // positions use the group's own name.
        String group = "默认分组";

        final UserGroup.DataBean bean = groupList.get(position);
        if (position != 0) {
            // Other groups show the count from the group bean. The default group shows the size of
            // its loaded list, so 12 entries in dataList.get(0) read as the default label followed
            // by (12).
            viewHolder.tvGroupName.setText(bean.getName() + " （ " + bean.getCount() + " )");
            group = bean.getName();
        } else {

            viewHolder.tvGroupName.setText("默认分组 （ " + dataList.get(0).size() + " )");
        }

        // Each bind builds a fresh layout manager and nested adapter for this row's users.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);

        viewHolder.rvUser.setLayoutManager(linearLayoutManager);
        // Every bind starts the group collapsed, so any notifyDataSetChanged closes all open
        // groups.
        viewHolder.rvUser.setVisibility(View.GONE);
        FriendsGroupItemAdapter adapter = new FriendsGroupItemAdapter(R.layout.item_friends, context, dataList.get(position), isFans, group, new FriendsGroupItemAdapter.OnFollowerChangeListener() {
            @Override
            public void followerChange(String group, int index, int type, int id) {

                // Writes the new flag onto the shared entry at the index reported by the nested
                // adapter, using this row's bound position.
                dataList.get(position).get(index).getUser().setSubscribe(type);
                // Passes the row position on in place of the group name received from the nested
                // adapter.
                groupListener.followerChange(position, index, type, id);
            }
        });
        viewHolder.rvUser.setAdapter(adapter);


        viewHolder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In edit mode, a tap on any header leaves edit mode. The direct visibility
                // changes update this row right away, and notifyDataSetChanged then rebinds the
                // rest.
                if (isMore){
                    viewHolder.tvChangeName.setVisibility(View.GONE);
                    viewHolder.tvDeleteGroup.setVisibility(View.GONE);
                    viewHolder.ivStatus.setVisibility(View.VISIBLE);
                    isMore = false;
                    notifyDataSetChanged();
                } else {
                    // isShow is taken from this row's own list visibility, so each group toggles
                    // independently of the others.
                    isShow = viewHolder.rvUser.getVisibility() != View.VISIBLE;
                    if (isShow) {

                        viewHolder.rvUser.setVisibility(View.VISIBLE);
                        viewHolder.ivStatus.setImageResource(R.mipmap.icon_down_more);
                    } else {

                        viewHolder.rvUser.setVisibility(View.GONE);
                        viewHolder.ivStatus.setImageResource(R.mipmap.icon_touch_move);
                    }
                }
            }
        });

        // In edit mode, non-default groups show rename and delete in place of the status icon, the
        // default group shows none of the three, and every user list is hidden.
        if (isMore) {
            if (position != 0) {
                viewHolder.tvChangeName.setVisibility(View.VISIBLE);
                viewHolder.tvDeleteGroup.setVisibility(View.VISIBLE);
                viewHolder.ivStatus.setVisibility(View.GONE);
            } else {
                viewHolder.tvChangeName.setVisibility(View.GONE);
                viewHolder.tvDeleteGroup.setVisibility(View.GONE);
                viewHolder.ivStatus.setVisibility(View.GONE);
            }
            viewHolder.rvUser.setVisibility(View.GONE);
            viewHolder.ivStatus.setImageResource(R.mipmap.icon_touch_move);
        } else {

            viewHolder.tvChangeName.setVisibility(View.GONE);
            viewHolder.tvDeleteGroup.setVisibility(View.GONE);
            viewHolder.ivStatus.setVisibility(View.VISIBLE);
        }
        viewHolder.tvDeleteGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the group's id, not its position.
                groupListener.deleteGroup(bean.getId());
            }
        });
        viewHolder.tvChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                groupListener.upDateGroupName(bean.getId());
            }
        });

        // The default group cannot be renamed or deleted, so it gets no edit mode
        if (!bean.getName().equals("默认分组")) {

            // Long press turns on edit mode for all rows. It returns true, so the normal click
            // does not also run.
            viewHolder.llAll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    isMore = true;
                    notifyDataSetChanged();
                    return true;
                }
            });
        }


        // In fans mode the header is hidden and the user list is shown. This step comes last, so
        // it overrides the visibility set earlier in the bind.
        if (isFans) {

            viewHolder.rvUser.setVisibility(View.VISIBLE);
            viewHolder.llAll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null groupList gives an empty list instead of failing.
        return groupList == null ? 0 : groupList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout llAll;
        private TextView tvGroupName, tvChangeName, tvDeleteGroup;
        /**
         * Status arrow: one image when expanded and another when collapsed. It is hidden in edit
         * mode.
         */
        private ImageView ivStatus;
        private IRecyclerView rvUser;

        private ViewHolder(View itemView) {
            super(itemView);
            llAll = (RelativeLayout) itemView.findViewById(R.id.rl_group_item_all);
            tvGroupName = (TextView) itemView.findViewById(R.id.tv_group_item_name);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_group_item_more);
            tvChangeName = (TextView) itemView.findViewById(R.id.tv_change_group_name);
            tvDeleteGroup = (TextView) itemView.findViewById(R.id.tv_delete_group);
            rvUser = (IRecyclerView) itemView.findViewById(R.id.rv_group_item_user);
        }
    }

    public interface OnGroupSelectListener {

        void showAddGroup(boolean isDelete);

        void deleteGroup(int index);

        void upDateGroupName(int index);

        /**
         * groupIndex is the adapter position, and the other values come unchanged from the nested
         * row.
         */
        void followerChange(int groupIndex ,int index, int type, int id);

    }
}
