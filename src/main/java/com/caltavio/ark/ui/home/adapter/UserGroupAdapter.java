/*
 * Shows user groups in a RecyclerView, one header row per groupList entry, with dataList holding
 * each group's users at the same index. Each bind sets the header title and a row tap handler that
 * flips the shared isShow flag and swaps the arrow icon. The constructor's tag and the user
 * selection listener are handed to a GroupItemAdapter built during each bind.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;

import java.util.List;

public class UserGroupAdapter extends RecyclerView.Adapter<UserGroupAdapter.ViewHolder> {

    private Context context;
    /**
     * One user list per group, indexed like groupList.
     */
    private List<List<UserData.DataBean.ListsBean>> dataList;
    private List<UserGroup.DataBean> groupList;

    public interface OnGroupSelectListener {
        void selectGroup(List<UserData.DataBean.ListsBean> beans, boolean isChecked);
    }

    private OnGroupSelectListener groupListener;
    private GroupItemAdapter.OnUserSelectListener userListener;
    private boolean selectAll = false;
    private boolean isShow = false;
    private String tag;

    public void setGroupListener(OnGroupSelectListener listener){
        this.groupListener = listener;
    }

    public UserGroupAdapter(Context context, List<List<UserData.DataBean.ListsBean>> dataList, List<UserGroup.DataBean> groupList,String tag){
        this.context = context;
        this.dataList = dataList;
        this.groupList = groupList;
        this.tag = tag;
    }

    public void setUserListener(GroupItemAdapter.OnUserSelectListener listener){
        this.userListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_group, viewGroup, false);
        return new UserGroupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        UserGroup.DataBean bean = groupList.get(i);
        // The first group is always titled as the default group and counts its loaded users; later
        // groups use their own name and server count. For example, position 0 with five users
        // reads 默认分组 （ 5 ) whatever its name.
        viewHolder.tvGroupName.setText("默认分组 （ "+dataList.get(i).size()+" )");
        if (i != 0) {
            viewHolder.tvGroupName.setText(bean.getName() +" （ "+bean.getCount()+" )");
        }
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A new GroupItemAdapter is built on each bind with this group's users and the current
        // user listener, so setUserListener must be called before rows bind to take effect.
        GroupItemAdapter adapter = new GroupItemAdapter(context, dataList.get(i), null,null,tag);
        adapter.setListener(userListener);
        viewHolder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShow is one flag for the whole adapter, not one per row: tapping row A and
                // then row B sets it true and then false, so B shows the other arrow icon.
                isShow = !isShow;
                if (isShow){
                    viewHolder.ivStatus.setImageResource(R.mipmap.icon_down_more);
                }else {
                    viewHolder.ivStatus.setImageResource(R.mipmap.icon_touch_move);
                }
            }
        });
        // The empty listener makes the title clickable, so taps on the title are taken there and
        // do not toggle the row.
        viewHolder.tvGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupList == null ? 0 :groupList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout llAll;
        private TextView tvGroupName;
        private ImageView ivStatus;

        private ViewHolder(View itemView) {
            super(itemView);
            llAll = (RelativeLayout) itemView.findViewById(R.id.rl_group_item_all);
            tvGroupName = (TextView) itemView.findViewById(R.id.tv_group_item_name);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_group_item_more);
        }
    }
}
