/*
 * Binds a vertical list of follower groups, one row per group, where each row shows a header and a
 * nested list of users driven by FollowerGroupItemAdapter. Row data comes from two lists read at
 * the same position: dataList holds each group's users and show flag, and followerGroupNameList
 * holds its name, count and id. The shared isMore flag switches rows into an edit mode that hides
 * the nested lists and shows rename and delete buttons. Those buttons and follow changes in the
 * nested lists are reported through the group listener, so setGroupListener must be called before
 * any of them can fire.
 */
package com.caltavio.ark.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;
import com.caltavio.ark.util.LogUtil;

import java.util.List;

public class MyFollowerAdapter extends RecyclerView.Adapter<MyFollowerAdapter.ViewHolder> {

    private Context context;
    private List<GroupUsers> dataList;//关注人的列表
    /**
     * Group metadata matched to dataList by index; each bind reads both lists at the same
     * position, so this list needs at least as many entries as dataList.
     */
    private List<UserGroup.DataBean> followerGroupNameList;
    /**
     * Edit mode for the whole list: set by a long press or setMore, and cleared by setMore(false)
     * or a tap on a row header.
     */
    private boolean isMore = false;
    /**
     * Passed unchanged to every nested FollowerGroupItemAdapter.
     */
    private boolean isFans = false;
    private FriendsGroupAdapter.OnGroupSelectListener groupListener;
    private FriendsGroupItemAdapter.OnFollowerChangeListener userListener;

    public MyFollowerAdapter(Context context, List<GroupUsers> dataList,List<UserGroup.DataBean> followerGroupNameList, boolean isFans) {
        this.context = context;
        this.dataList = dataList;
        this.isFans = isFans;
        this.followerGroupNameList = followerGroupNameList;
    }

    /**
     * Rebinds every row so each header shows or hides its edit buttons to match the new flag.
     */
    public void setMore(boolean aMore) {
        isMore = aMore;
        notifyDataSetChanged();
    }

    public boolean getMore(){
        return isMore;
    }

    public void setGroupListener(FriendsGroupAdapter.OnGroupSelectListener groupListener) {
        this.groupListener = groupListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the position itself, so a group's id changes if groups are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView only
        // reuses a holder for the same position it was created for.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // Stays as the default group name for position 0; other rows replace it with their own
        // name before it is handed to the nested adapter.
        String group = "默认分组";
        GroupUsers groupUsers = dataList.get(position);
        final  UserGroup.DataBean dataBean = followerGroupNameList.get(position);
        if(position  == 0){
            // Position 0 with no user list is logged and left unbound: no nested adapter,
            // visibility or click listeners are set for that row.
            if(dataList.get(position).getData() == null){
                LogUtil.showELog("null_data","!!!!!!!!!!!!!");
                return;
            }
            // The first row counts its loaded users, while other rows show the stored count; a
            // group named Work with count 3 reads "Work （ 3 )", opening with a fullwidth
            // parenthesis and closing with an ASCII one.
            viewHolder.tvGroupName.setText("默认分组 \uFF08 " + dataList.get(position).getData().size() + " )");
        }else{
            viewHolder.tvGroupName.setText(dataBean.getName() + " \uFF08 " + dataBean.getCount() + " )");
            group = dataBean.getName();
        }
        // A new layout manager and nested adapter are built on every bind; prefetch and view cache
        // sizes of 50 keep many user rows ready, and disabled nested scrolling leaves all
        // scrolling to the outer list.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(context);
        fullyLinearLayoutManager.setInitialPrefetchItemCount(50);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.rvUser.setLayoutManager(fullyLinearLayoutManager);
        if (dataList.get(position).isShow()) {
            viewHolder.rvUser.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rvUser.setVisibility(View.GONE);
        }
        viewHolder.rvUser.setNestedScrollingEnabled(false);
        viewHolder.rvUser.setHasFixedSize(true);
        viewHolder.rvUser.setItemViewCacheSize(50);
        viewHolder.rvUser.setAnimation(null);
        viewHolder.rvUser.setDrawingCacheEnabled(true);//是否启用绘图缓存
        viewHolder.rvUser.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);//设置绘图缓存的质量为“高”
        // A follow change in the nested list is first written back into this group's user in
        // dataList, then forwarded with this row's position as the group index.
        final FollowerGroupItemAdapter userAdapter = new FollowerGroupItemAdapter(R.layout.item_friends, context, dataList.get(position).getData(), isFans, group, new FollowerGroupItemAdapter.OnFollowerChangeListener() {
            @Override
            public void followerChange(String group, int index, int subscribe, int id) {
                dataList.get(position).getData().get(index).getUser().setSubscribe(subscribe);
                groupListener.followerChange(position,index,subscribe,id);
            }
        });
        viewHolder.rvUser.setAdapter(userAdapter);

        viewHolder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode a tap only restores this row's views and clears the shared flag
                // without notifying, so other rows keep their edit buttons until they are rebound.
                if (isMore) {
                    viewHolder.tvChangeName.setVisibility(View.GONE);
                    viewHolder.tvDeleteGroup.setVisibility(View.GONE);
                    viewHolder.ivStatus.setVisibility(View.VISIBLE);
                    isMore = false;
                } else {
                    // Outside edit mode the tap toggles the group's show flag, which the next bind
                    // reads back, and swaps the arrow icon to match.
                    dataList.get(position).setShow(!dataList.get(position).isShow());
                    if (dataList.get(position).isShow()) {
                        viewHolder.rvUser.setVisibility(View.VISIBLE);
                        viewHolder.ivStatus.setImageResource(R.mipmap.icon_down_more);
                    } else {
                        viewHolder.rvUser.setVisibility(View.GONE);
                        viewHolder.ivStatus.setImageResource(R.mipmap.icon_touch_move);
                    }
                }
            }
        });

        // Edit mode hides every nested list; rows after the first get rename and delete buttons,
        // and the first row shows neither those nor its status icon.
        if (isMore) {
            if(position != 0){
                viewHolder.tvChangeName.setVisibility(View.VISIBLE);
                viewHolder.tvDeleteGroup.setVisibility(View.VISIBLE);
                viewHolder.ivStatus.setVisibility(View.GONE);
            }else{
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
            public void onClick(View view) {
                // Both edit buttons report the group id, not the row position, to the listener.
                groupListener.deleteGroup(dataBean.getId());
            }
        });
        viewHolder.tvChangeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupListener.upDateGroupName(dataBean.getId());
            }
        });
        // Only groups whose name differs from the default name can start edit mode by long press.
        if(!dataBean.getName().equals("默认分组")){
            viewHolder.llAll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press so no click follows on release.
                    isMore = true;
                    notifyDataSetChanged();
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llAll;
        private TextView tvGroupName;
        private ImageView ivStatus;
        private IRecyclerView rvUser;
        private TextView tvChangeName;
        private TextView tvDeleteGroup;

        private ViewHolder(View itemView) {
            super(itemView);
            llAll = itemView.findViewById(R.id.rl_group_item_all);
            tvGroupName = itemView.findViewById(R.id.tv_group_item_name);
            ivStatus = itemView.findViewById(R.id.iv_group_item_more);
            tvChangeName = itemView.findViewById(R.id.tv_change_group_name);
            tvDeleteGroup = itemView.findViewById(R.id.tv_delete_group);
            rvUser = itemView.findViewById(R.id.rv_group_item_user);
        }
    }

}
