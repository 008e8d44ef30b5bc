/*
 * Shows one row per user group, with a header giving the group name and count; row 0 is labelled
 * as the default group and counted by the size of its own user list. dataList and groupList are
 * read at the same index, so groupList must hold at least as many entries as dataList, which alone
 * sets the row count. Tapping a group name first fires the header's click to flip the arrow icon,
 * then toggles select-all for that group. The per-position state lives in selectedGroups, and each
 * toggle is passed to a nested GroupItemAdapter and to groupListener.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;
import com.caltavio.ark.ui.home.view.LoadMoreFooterView;
import com.caltavio.ark.util.LogUtil;

import java.util.List;

public class UserFollowerGroupAdapter extends RecyclerView.Adapter<UserFollowerGroupAdapter.ViewHolder> {
    private Context context;
    private List<GroupUsers> dataList;
    private List<UserGroup.DataBean> groupList;
    private String tag;
    /**
     * Both listeners come from setters; groupListener must be set before a group name is tapped,
     * and userListener is handed to each nested adapter when it is created.
     */
    private UserGroupAdapter.OnGroupSelectListener groupListener;
    private GroupItemAdapter.OnUserSelectListener userListener;
    /**
     * Scratch value only: on each tap it is reloaded from selectedGroups, so it never carries
     * state from one group to another.
     */
    private boolean selectAll = false;
    /**
     * Keyed by adapter position; a position that was never tapped reads as false, meaning not
     * selected.
     */
    private final SparseBooleanArray selectedGroups = new SparseBooleanArray();
    /**
     * shareInfo and tag are passed unchanged into every nested GroupItemAdapter.
     */
    WeiBoBean.DataBean.ListsBean shareInfo;

    public UserFollowerGroupAdapter(Context context, List<GroupUsers> list, List<UserGroup.DataBean> groupList, WeiBoBean.DataBean.ListsBean shareInfo, String tag) {
        this.context = context;
        this.dataList = list;
        this.groupList = groupList;
        this.shareInfo = shareInfo;
        this.tag = tag;
    }

    public void setGroupListener(UserGroupAdapter.OnGroupSelectListener groupListener) {
        this.groupListener = groupListener;
    }

    public void setUserListener(GroupItemAdapter.OnUserSelectListener userListener) {
        this.userListener = userListener;
    }

    @Override
    public UserFollowerGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_group, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserFollowerGroupAdapter.ViewHolder viewHolder, final int i) {
        final GroupUsers groupData = this.dataList.get(i);
        final UserGroup.DataBean dataBean = this.groupList.get(i);
        if (i != 0) {
            viewHolder.tvGroupName.setText(dataBean.getName() + " （ " + dataBean.getCount()+" )");
            String name = dataBean.getName();
        } else {
            // A null user list in row 0 returns before the nested adapter is built or any click
            // listener is attached.
            if (dataList.get(i).getData() == null){
                LogUtil.showELog("null_data","!!!!!!!!!!!!!");
                return;
            }
            viewHolder.tvGroupName.setText("默认分组 （ " + dataList.get(i).getData().size()+" )");
        }
        final FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setInitialPrefetchItemCount(20);
        final GroupItemAdapter adapter = new GroupItemAdapter(context, dataList.get(i).getData(),shareInfo,null,tag);
        adapter.setListener(userListener);
        LoadMoreFooterView footerView = new LoadMoreFooterView(context);
        //不展示详情
        footerView.setStatus(LoadMoreFooterView.Status.GONE);

        viewHolder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转换
                isShow = !isShow;
                if (isShow) {
                    viewHolder.ivStatus.setImageResource(R.mipmap.icon_down_more);
                } else {
                    viewHolder.ivStatus.setImageResource(R.mipmap.icon_touch_move);
                }
            }
        });

        viewHolder.tvGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the header's listener first, so the arrow flips before the selection
                // changes.
                viewHolder.llAll.performClick();

                // selectAll holds the tapped group's state, loaded from and saved back to
                // selectedGroups so each group toggles independently.
                selectAll = selectedGroups.get(viewHolder.getAdapterPosition());
                // On the first tap at a position the stored value is false, so the group is
                // selected and true is saved and reported; the next tap takes the other branch and
                // saves and reports false.
                if (!selectAll){
                    adapter.setIsAllSelected(true);
                    selectAll = !selectAll;
                    selectedGroups.put(viewHolder.getAdapterPosition(), selectAll);
                    groupListener.selectGroup(dataList.get(viewHolder.getAdapterPosition()).getData(), selectAll);
                }else {
                    adapter.setIsAllSelected(false);
                    selectAll = !selectAll;
                    selectedGroups.put(viewHolder.getAdapterPosition(), selectAll);
                    groupListener.selectGroup(dataList.get(viewHolder.getAdapterPosition()).getData(), selectAll);
                }
            }
        });

    }
    private boolean isShow = false;

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llAll;
        private TextView tvGroupName;
        private ImageView ivStatus;

        private ViewHolder(View itemView) {
            super(itemView);
            llAll = itemView.findViewById(R.id.rl_group_item_all);
            tvGroupName = itemView.findViewById(R.id.tv_group_item_name);
            ivStatus = itemView.findViewById(R.id.iv_group_item_more);
        }
    }
    /**
     * The groupListener field is typed with UserGroupAdapter's interface of the same name, not
     * with this one.
     */
    public interface OnGroupSelectListener {
        void selectGroup(List<UserData.DataBean.ListsBean> userDataList, boolean isSelectAll);
    }
}
