/*
 * Lists the current user's locally stored join-group records that belong to one group. initInject
 * reads the group id from the intent, then initView attaches the adapter to an empty list, loads
 * every TbJoinGroup row whose token column matches the stored user id, keeps the rows with that
 * group id, and hands the filtered list to the adapter.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.database.tb.TbJoinGroup;
import com.caltavio.ark.ui.chat.adapter.GroupManagerAdapter;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.lv_manager)
    ListView lvManager;

    private GroupManagerAdapter adapter;

    private List<TbJoinGroup> tbJoinGroupList = new ArrayList<>();
    private List<TbJoinGroup> newTbJoinGroupList = new ArrayList<>();

    String groupID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected void initInject() {

        // The starting intent must carry extras with a "groupId" string. Other screens in this
        // package use the key "group_id", so the key must match whatever the caller puts in.
        groupID = getIntent().getExtras().getString("groupId");

        initView();

    }

    private void initView() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupManagerActivity.this.finish();
            }
        });

        // The adapter is built over the still-empty filtered list. The list is filled below and
        // passed in again once filtering is finished.
        adapter = new GroupManagerAdapter(this, newTbJoinGroupList);
        lvManager.setAdapter(adapter);

        // The where-clause argument is a string, so the integer user id is turned into text by
        // concatenation, for example 42 becomes "42".
        tbJoinGroupList = TbJoinGroup.find(TbJoinGroup.class, "token=?", "" + TokenUtil.getInstance().getInt("id", 0));

        for (TbJoinGroup tbJoinGroup : tbJoinGroupList) {
            LogUtil.showELog("main-g", groupID);
            LogUtil.showELog("main-gs", tbJoinGroup.getGroup_id());
            // This is an exact, case-sensitive string match on the group id. Rows from other
            // groups the user joined are dropped.
            if (tbJoinGroup.getGroup_id().equals(groupID)){
                newTbJoinGroupList.add(tbJoinGroup);
            }
        }
        adapter.setTbJoinGroupList(newTbJoinGroupList);

    }
}
