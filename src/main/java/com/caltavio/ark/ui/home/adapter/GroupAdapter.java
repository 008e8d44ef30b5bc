/*
 * Lists groups, each with a checkbox whose state comes from checkList at the same index as
 * groupList. Tapping a row checks its box and tells the listener the row's position. The box
 * itself ignores clicks, so the row is the only input.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.UserGroup;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    private Context context;
    private List<UserGroup.DataBean> groupList;
    private List<Boolean> checkList;
    private OnCheckGroupListener listener;

    public GroupAdapter(Context context, List<UserGroup.DataBean> groupList, List<Boolean> checkList, OnCheckGroupListener listener) {
        this.context = context;
        this.groupList = groupList;
        this.checkList = checkList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        viewHolder.tvGroup.setText(groupList.get(i).getName());
        // checkList needs an entry for every index in groupList. Each bind reads the state afresh,
        // so the listener has to write changes back into checkList, or a rebound row shows its old
        // state.
        viewHolder.cbCheck.setChecked(checkList.get(i));
        viewHolder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is always set to true, so tapping a row that is already checked does not
                // uncheck it.
                viewHolder.cbCheck.setChecked(true);
                if (listener != null) {
                    // getAdapterPosition gives the row's current place even if items moved since
                    // binding; it can be RecyclerView.NO_POSITION (-1) while the layout is
                    // updating.
                    listener.checkGroup(viewHolder.getAdapterPosition(),true);
                }
            }
        });
        viewHolder.cbCheck.setClickable(false);//复选框本身不响应点击，由整行处理

    }

    /**
     * Called with the tapped row's position; isChecked is always true from this adapter.
     */
    public interface OnCheckGroupListener {
        void checkGroup(int i, boolean isChecked);
    }

    @Override
    public int getItemCount() {
        // A null group list shows an empty list instead of throwing.
        return groupList == null ? 0 : groupList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGroup;
        private CheckBox cbCheck;
        private RelativeLayout rlAll;
        public ViewHolder(View itemView) {
            super(itemView);
            tvGroup = itemView.findViewById(R.id.tv_group_name);
            cbCheck = itemView.findViewById(R.id.cb_group);
            rlAll = itemView.findViewById(R.id.rl_group_all);
        }
    }
}
