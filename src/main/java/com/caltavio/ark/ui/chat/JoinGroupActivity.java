/*
 * Previews a group before joining: its name, member count and a combined avatar, plus a button
 * that sends a join request. initInject shows a modal waiting dialog, reads the "group_id" extra
 * and asks ChatModel for the group's info. On success the first data entry is stored in dataBean
 * and initView fills the views. On failure a toast is shown. The join button fires IMHelper's
 * joinGroup and closes the screen at once, without waiting for an outcome.
 */
package com.caltavio.ark.ui.chat;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

public class JoinGroupActivity extends BaseActivity {

    @BindView(R.id.tv_join_group)
    TextView tvGroupName;

    @BindView(R.id.tv_join_group_count)
    TextView tvGroupCount;

    @BindView(R.id.btn_join_request)
    TextView btnRequest;

    @BindView(R.id.iv_join_group)
    ImageView ivIcon;//群头像

    @BindView(R.id.iv_join_back)
    ImageView ivJoinBack;


    private String groupID;//群id

    private WaitingDialog dialog;

    /**
     * Starts as an empty bean so the field is never null before the response arrives.
     * initGroupIcon reads this field rather than a parameter, so it must be assigned before
     * initView runs.
     */
    private GroupBean.DataBean dataBean = new GroupBean.DataBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_group;
    }

    @Override
    protected void initInject() {

        dialog = WaitingDialog.newDialog(this);
        // Taps outside the dialog do not close it, which keeps the screen blocked until the
        // request answers.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        groupID = getIntent().getStringExtra("group_id");

        ivJoinBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        ChatModel model = new ChatModel();
        model.requestGroupInfo(groupID, new OnBaseDataListener<GroupALL>() {
            @Override
            public void success(GroupALL response) {
                // The dialog is closed before the data check, so it also goes away when the
                // response is empty and the page stays blank.
                dialog.dismiss();

                // Only the first entry of the response is used; an empty data list, or a group the
                // server no longer knows (no groupInfo), leaves the page as is.
                if (response.getData().isEmpty() || response.getData().get(0).getGroupInfo() == null) {
                    return;
                }
                dataBean = response.getData().get(0);

                initView(dataBean);

            }

            @Override
            public void fail(String msg) {

                // A raw connection error is replaced with a Chinese message telling the user the
                // network dropped and to retry. Other error texts are shown unchanged.
                if (msg.contains("Failed to connect")){
                    msg = "网络连接中断，请重试";
                }
                Toast.makeText(JoinGroupActivity.this, msg, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    private void initView(GroupBean.DataBean dataBean) {
        initGroupIcon();
        tvGroupName.setText(dataBean.getGroupInfo().getGroupName());
        // The count is the size of the member list, for example 12 members gives "(共12人)".
        tvGroupCount.setText("(共" + String.valueOf(dataBean.getMemberList().size()) + "人)");

        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is fire-and-forget here. The toast and finish run immediately,
                // whatever the join outcome turns out to be.
                IMHelper.getIMHelper().joinGroup(groupID);

                Toast.makeText(JoinGroupActivity.this, "已申请加入群组！", Toast.LENGTH_LONG).show();
                finish();
            }
        });

    }

    /**
     * Uses at most the first four members, for example 7 members give a 4-element array and 2
     * members give 2. NORMAL members contribute their unreal URL, and every other role contributes
     * its real URL.
     */
    private void initGroupIcon() {
        int size = dataBean.getMemberList().size();
        if (size > 4) {
            size = 4;
        }
        String[] urlArr = new String[size];
        for (int i = 0; i < size; i++) {
            if (dataBean.getMemberList().get(i).getUserRole().equals("NORMAL")){
                urlArr[i] = dataBean.getMemberList().get(i).getUnrealUrl();
            }else {
                urlArr[i] = dataBean.getMemberList().get(i).getRealUrl();
            }
        }

        // The chosen avatars are merged into one WeChat-style grid bitmap of size 50 with no gap
        // and drawn into ivIcon.
        CombineBitmap.init(this)
                .setLayoutManager(new WechatLayoutManager())
                .setSize(50)
                .setGap(0)
                .setGapColor(Color.parseColor("#E8E8E8"))
                .setUrls(urlArr)
                .setImageView(ivIcon)
                .build();
    }


}
