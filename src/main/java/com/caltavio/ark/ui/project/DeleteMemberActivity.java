/*
 * Lets the user tick members of one project side and returns their ids to the caller after a
 * confirmation dialog. The incoming list is filtered to real members, and DeleteMemberAdapter
 * reports each tick through a listener. checkedIds collects the ids that are currently ticked, and
 * the confirm button reads it. The result goes only back through the result intent.
 */
package com.caltavio.ark.ui.project;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.ProgressDetailsBean;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.project.adapter.DeleteMemberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks members to remove from one side of a project. The caller passes the side's list as
 * "userList" (add and delete placeholders included) and the side as "tag": 0 managers, 1 fund
 * side, 2 project side. The ticked ids go back as "userIdList" with the side as "TAG".
 */
public class DeleteMemberActivity extends BaseActivity {

    private int tag;
    private List<ProgressDetailsBean.MemberBean> memberList = new ArrayList<>();
    /**
     * Ids currently ticked, without duplicates; an ArrayList because it goes into the intent as an
     * Integer ArrayList extra.
     */
    private ArrayList<Integer> checkedIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_member;
    }

    @Override
    protected void initInject() {
        // A missing "tag" falls back to 2, the project side.
        tag = getIntent().getIntExtra("tag", 2);
        List<ProgressDetailsBean.MemberBean> userList =
                (List<ProgressDetailsBean.MemberBean>) getIntent().getSerializableExtra("userList");
        // The add and delete placeholders carry no id, so only real members are listed.
        if (userList != null) {
            for (ProgressDetailsBean.MemberBean member : userList) {
                // Only ids above 0 pass, so a member with id 0 or less never shows up.
                if (member.getId() > 0) {
                    memberList.add(member);
                }
            }
        }
        TextView tvTitle = findViewById(R.id.tv_delete_member_title);
        String[] titles = {"删除管理员", "删除资金方", "删除项目方"};
        // An out-of-range tag takes the project-side title, e.g. tag 5 gives index 2; the adapter
        // still gets the raw tag.
        tvTitle.setText(titles[tag >= 0 && tag < 3 ? tag : 2]);

        DeleteMemberAdapter adapter = new DeleteMemberAdapter(this, memberList, tag);
        adapter.setOnDeleteMemberListener(new DeleteMemberAdapter.OnDeleteMemberListener() {
            @Override
            public void onDeleteMember(int memberId, boolean isCheck) {
                if (isCheck) {
                    // The contains check keeps an id from being added twice if the adapter reports
                    // the same tick again.
                    if (!checkedIds.contains(memberId)) {
                        checkedIds.add(memberId);
                    }
                } else {
                    // Integer.valueOf makes remove drop the id as an object; remove(int) would
                    // treat memberId as a position, so id 7 would remove the eighth entry or
                    // throw.
                    checkedIds.remove(Integer.valueOf(memberId));
                }
            }
        });
        RecyclerView rvMember = findViewById(R.id.rv_delete_member);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.setAdapter(adapter);

        findViewById(R.id.iv_delete_member_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_delete_member_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, only a toast is shown and no result is set.
                if (checkedIds.isEmpty()) {
                    Toast.makeText(DeleteMemberActivity.this, "请选择要删除的成员", Toast.LENGTH_SHORT).show();
                    return;
                }
                new ToastDialog(DeleteMemberActivity.this, "删除成员", "确定要将选中的成员移出项目吗", "删除", "取消",
                        new ToastDialog.DialogCallBackListner() {
                            @Override
                            public void onCallBack(boolean confirm) {
                                // Cancelling the dialog leaves the page open with its ticks kept.
                                if (confirm) {
                                    Intent intent = new Intent();
                                    intent.putExtra("TAG", tag);
                                    intent.putIntegerArrayListExtra("userIdList", checkedIds);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }).show();
            }
        });
    }
}
