/*
 * Shows and edits the settings of one group chat, identified by the groupID intent extra.
 * initInject loads the group from the Hyphenate local database into mEmGroup, then initData
 * fetches the server copy into groupBean; onResume fetches it again, and each successful fetch
 * moves OWNER members to the front of the member list and runs initView. initView fills the member
 * grid, title and name, attaches the click and switch handlers, and checks whether the saved user
 * id equals mEmGroup's owner to offer either rename, management and dissolve, or leave. Per-user
 * mute and pin flags are kept through TokenUtil under keys built from the user id and the group
 * id.
 */
package com.caltavio.ark.ui.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.vo.Message;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.adapter.ChatGroupInfoAdapter;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.user.dialog.UpdateNiNameDialog;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class ChatGroupInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_head)
    GridView gvHead;
    @BindView(R.id.rl_group_qr_code)
    RelativeLayout rlGroupQRCode;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.fl_see_more)
    FrameLayout mFlSeeMore;
    @BindView(R.id.tv_nick)
    TextView tvNick;

    @BindView(R.id.iv_group_name)
    ImageView ivGroupName;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.iv_group_content)
    ImageView ivGroupContent;
    @BindView(R.id.tv_group_conten)
    TextView tvGroupConten;
    @BindView(R.id.rl_group_content)
    RelativeLayout rlGroupContent;

    @BindView(R.id.rl_group_name)
    RelativeLayout rlGroupName;

    @BindView(R.id.rl_group_manager)
    RelativeLayout rlGroupManager;

    @BindView(R.id.rl_dismiss)
    RelativeLayout rlDismiss;
    @BindView(R.id.tv_exit_group)
    TextView tvExitGroup;

    @BindView(R.id.rl_clean)
    RelativeLayout rl_clean;
    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;

    @BindView(R.id.rl_disturb)
    RelativeLayout rlDisturb;
    @BindView(R.id.rl_top_chat)
    RelativeLayout rlTopChat;
    @BindView(R.id.rl_save_contract)
    RelativeLayout rlSaveContract;
    @BindView(R.id.rl_wechat_record)
    RelativeLayout rlWechatRecord;
    @BindView(R.id.sw_disturb)
    Switch swDisturb;
    @BindView(R.id.sw_top_chat)
    Switch swTopChat;
    @BindView(R.id.sw_save_contract)
    Switch swSaveContract;
    /**
     * Made visible only by onResume's fetch failure when the message points to the network or the
     * server; nothing in this class hides it again.
     */
    @BindView(R.id.ll_network_error)
    LinearLayout llError;

    /**
     * Shared mutable state: each server fetch overwrites its data, and initView, the grid adapter,
     * the nickname lookup and the group card intent all read from it, so they see whatever the
     * latest fetch stored.
     */
    private GroupBean groupBean = new GroupBean();

    /**
     * Read from the intent extras in initInject and used as the key for every IM call, server
     * request, conversation delete and preference key in this class.
     */
    private String groupID;
    /**
     * Created lazily in initView and reused across repeated initView runs; its message is replaced
     * before each show, so one instance serves both the dissolve and the leave paths.
     */
    private ProgressDialog progressDialog;
    private ChatGroupInfoAdapter chatGroupInfoAdapter;
    /**
     * Owner checks in initView and in its click handlers call getOwner on this, so initView must
     * not run before initInject's callback has assigned it.
     */
    private EMGroup mEmGroup; // 从数据库取到的群聊信息
    private ChatModel model = new ChatModel();
    /**
     * True while the announcement panel is expanded for a non-owner; each tap on the announcement
     * row flips it.
     */
    private boolean tag = false;

    @Override
    protected int getLayoutId() {
        // This layout must contain every id used by the @BindView fields above.
        return R.layout.activity_chat_group_info;
    }

    @Override
    protected void onResume() {
        // Refetches the group on every resume, so the member list, name and title are refreshed
        // from the server whenever the screen comes back to the front.
        LogUtil.showELog("ChatGroupInfoAdapter", groupID);
        super.onResume();
        model.requestGroupInfo(groupID, new OnBaseDataListener<GroupALL>() {
            @Override
            public void success(GroupALL response) {
                // Only the first group in the response is kept, so the response must hold at least
                // one entry.
                groupBean.setData(response.getData().get(0));
                // The view work runs through runOnUiThread, which puts it on the main thread, the
                // only thread Android allows to touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // initView runs before the reorder below, so the adapter it builds uses
                        // the fetched order; the adapter is then built again from the reordered
                        // list.
                        initView();
                        for (int i = 0; i < groupBean.getData().getMemberList().size(); i++) {
                            // Each OWNER is moved to index 0. With roles [MEMBER, MEMBER, OWNER],
                            // at i = 2 the owner is removed and reinserted, giving [OWNER, MEMBER,
                            // MEMBER]; the entry that now sits at index 2 was already checked, so
                            // the loop neither skips nor revisits any entry.
                            if (groupBean.getData().getMemberList().get(i).getUserRole().equals("OWNER")) {
                                GroupBean.DataBean.MemberListBean memberListBean = groupBean.getData().getMemberList().get(i);
                                groupBean.getData().getMemberList().remove(memberListBean); //移除指定对象
                                groupBean.getData().getMemberList().add(0, memberListBean);//在指定位置插入指定元素
                            }
                        }
                        // Replaces the adapter that initView just set with one built from the
                        // reordered groupBean, so the grid lists the owner first.
                        chatGroupInfoAdapter = new ChatGroupInfoAdapter(ChatGroupInfoActivity.this,groupBean);
                        gvHead.setAdapter(chatGroupInfoAdapter);
                        chatGroupInfoAdapter.setData(groupBean);
                    }
                });
            }

            @Override
            public void fail(String meg) {
                LogUtil.showELog("main-info", meg);
                // Failures whose message mentions an interrupted network connection or the server
                // show the error layout; any other message is shown as a toast.
                if (meg.contains("网络连接中断") || meg.contains("服务器")) {
                    llError.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(ChatGroupInfoActivity.this, meg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initInject() {
        // getExtras() must not be null, so the caller has to put a groupID string into the
        // starting intent.
        groupID = getIntent().getExtras().getString("groupID");
        // 从环信数据库取数据
        IMHelper.getIMHelper().getGroupInfotoDB(groupID, new IMHelper.OnAddGroupListCallBack() {
            @Override
            public void success(EMGroup emGroup) {
                // initData starts only after the local group is loaded, because initView reads
                // mEmGroup's owner. If the local load fails, only a toast is shown and initData is
                // not started from here.
                mEmGroup = emGroup;
                initData();
            }

            @Override
            public void fail(String meg) {
                Toast.makeText(ChatGroupInfoActivity.this, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initData() {
        model.requestGroupInfo(groupID, new OnBaseDataListener<GroupALL>() {
            @Override
            public void success(GroupALL response) {
                // Same handling as the onResume fetch: keep the first group and move the owner to
                // the front. Here initView is called straight from the callback, without
                // runOnUiThread.
                groupBean.setData(response.getData().get(0));
                for (int i = 0; i < groupBean.getData().getMemberList().size(); i++) {
                    if (groupBean.getData().getMemberList().get(i).getUserRole().equals("OWNER")) {
                        GroupBean.DataBean.MemberListBean memberListBean = groupBean.getData().getMemberList().get(i);
                        groupBean.getData().getMemberList().remove(memberListBean); //移除指定对象
                        groupBean.getData().getMemberList().add(0, memberListBean);//在指定位置插入指定元素
                    }
                }
                initView();
            }

            @Override
            public void fail(String meg) {
                Toast.makeText(ChatGroupInfoActivity.this, meg, Toast.LENGTH_SHORT).show();
                LogUtil.showELog("main-info", meg);
            }
        });
    }

    private void initView() {
        // initView can run more than once (after initData and after each resume fetch); each run
        // builds a new adapter from the current groupBean.
        chatGroupInfoAdapter = new ChatGroupInfoAdapter(this, groupBean);
        gvHead.setAdapter(chatGroupInfoAdapter);
        tvGroupName.setText(groupBean.getData().getGroupInfo().getGroupName());
        // The title shows the member count in full-width parentheses; for example, 8 members give
        // 群聊信息（8）.
        tvTitle.setText("群聊信息（" + groupBean.getData().getMemberList().size() + "）");
        // 返回
        RxView.clicks(ivBack)
                .debounce(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // debounce(50 ms) passes a click on only after 50 ms without another
                        // click, so a quick burst of taps finishes the screen once.
                        ChatGroupInfoActivity.this.finish();
                    }
                });

        // 查看更多
        RxView.clicks(mFlSeeMore)
                .debounce(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Each target screen gets the id under its own key: GROUP_ID here, groupId for
                // management, group_id for the card and groupID for the description editor. Each
                // key must match the one its target activity reads.
                Intent intent = new Intent(ChatGroupInfoActivity.this, ChatMoreMembersActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("GROUP_ID", groupID);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // 如果是自己创建的群，则是解除群
        if (mEmGroup.getOwner().equals(TokenUtil.getInstance().getInt("id", 0) + "")) {
            // Owner test: mEmGroup's owner string is compared with the saved user id turned into
            // text, so id 42 becomes "42", and with no saved id the default 0 gives "0". Owners
            // get the dissolve label and a single-line group name limited to 12 ems.
            tvExitGroup.setText("解散该群");
            tvGroupName.setSingleLine();
            tvGroupName.setMaxEms(12);

            // 编辑群聊名称
            rlGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog opens with the current name. This callback accepts whatever meg
                    // the dialog returns when isChecked is true, so any 2-16 character limit is
                    // left to the dialog.
                    new UpdateNiNameDialog(ChatGroupInfoActivity.this, "编辑群聊名称", "群名称(2-16个字符)", tvGroupName.getText().toString(), new UpdateNiNameDialog.OnCheckedListener() {
                        @Override
                        public void onEvent(boolean isChecked, final String meg) {
                            // 网络修改群聊名称
                            if (isChecked){
                                // The new name goes, in order, to the IM server, this screen's
                                // label, the open chat screen if there is one, and then the app
                                // server. A failure from the app server only shows a toast, and
                                // the label keeps the new name.
                                IMHelper.getIMHelper().updateGroupName(groupID, meg);
                                tvGroupName.setText(meg);
                                if (ChatActivity.activityInstance != null) {
                                    ChatActivity.activityInstance.updateGroupName(meg);
                                }

                                Map<String, Object> map = new HashMap<>();
                                map.put("groupId", groupID);
                                map.put("groupName", meg);
                                model.requestUpdateGroup(map, new OnBaseDataListener<GroupBean>() {
                                    @Override
                                    public void success(GroupBean response) {
                                    }

                                    @Override
                                    public void fail(String meg) {
                                        Toast.makeText(ChatGroupInfoActivity.this, meg, Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }
                    }).show();
                }
            });

            // 跳转到群管理页面
            RxView.clicks(rlGroupManager)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // throttleFirst(200 ms) lets the first click through and drops any
                            // further clicks for 200 ms, so one tap opens one management screen.
                            Intent intent = new Intent(ChatGroupInfoActivity.this, GroupManagerActivity.class);
                            intent.putExtra("groupId", groupID);
                            startActivity(intent);
                        }
                    });
        } else {
            // Non-owners get the leave label. The name arrow is set INVISIBLE, which keeps its
            // space in the layout, while the management row is set GONE and takes no space. No
            // rename listener is attached in this branch.
            tvExitGroup.setText("删除并退出");
            // 不是群主，不能干的事情
            ivGroupName.setVisibility(View.INVISIBLE);
            rlGroupManager.setVisibility(View.GONE);
        }

        // 二维码跳转群名片详情页面
        RxView.clicks(rlGroupQRCode)
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(ChatGroupInfoActivity.this, ChatGroupCardActivity.class);
                        intent.putExtra("group_id", groupID);
                        // groupBean travels as an intent extra, so GroupBean must be Serializable
                        // or Parcelable for this putExtra call to compile.
                        intent.putExtra("groupBean", groupBean);
                        startActivity(intent);
                    }
                });

        // 是否解散群 Dialog
        String st1 = getResources().getString(R.string.being_added);
        if (progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(st1);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // 解散该群
        RxView.clicks(rlDismiss)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // One confirm dialog serves both owners and members; the owner test is run
                        // again inside the callback to choose between dissolve and leave.
                        new ToastDialog(ChatGroupInfoActivity.this, "提示", "是否确认解散/退出该群！", "确定", "取消",
                                new ToastDialog.DialogCallBackListner() {
                                    @Override
                                    public void onCallBack(boolean checked) {
                                        if (checked) {
                                            // 是群主，解散该群
                                            if (mEmGroup.getOwner().equals(TokenUtil.getInstance().getInt("id", 0) + "")) {
                                                String st3 = getResources().getString(R.string.chatting_is_dissolution);
                                                progressDialog.setMessage(st3);
                                                progressDialog.show();
                                                // Dissolving happens in two stages: the IM group is
                                                // deleted first, and only when that succeeds is the
                                                // app server asked to dismiss the group.
                                                IMHelper.getIMHelper().deleteGrop(groupID, new IMHelper.OnStringCallBack() {
                                                    @Override
                                                    public void success(String meg) {
                                                        Map<String, String> map = new HashMap<>();
                                                        map.put("groupId", groupID);

                                                        model.requestGroupDismiss(map, new OnBaseDataListener<BaseBean>() {
                                                            @Override
                                                            public void success(BaseBean response) {
                                                                // Once both stages succeed, this hides the progress
                                                                // dialog, returns RESULT_OK to the caller, and
                                                                // deletes the local conversation with its messages
                                                                // (the true flag). It then posts an
                                                                // updateConversation Message on EventBus for its
                                                                // subscribers and finishes this screen plus any open
                                                                // chat or add-user screen.
                                                                LogUtil.showELog("main", "解散群成功");
                                                                progressDialog.dismiss();
                                                                setResult(RESULT_OK);
                                                                EMClient.getInstance().chatManager().deleteConversation(groupID + "", true);
                                                                Message message = new Message();
                                                                message.setMessage("updateConversation");
                                                                EventBus.getDefault().post(message);
                                                                finish();
                                                                if (ChatActivity.activityInstance != null) {
                                                                    ChatActivity.activityInstance.finish();
                                                                }
                                                                if (AddUserActivity.activityInstance != null) {
                                                                    AddUserActivity.activityInstance.finish();
                                                                }
                                                                // If the private-group list is open, it is finished
                                                                // and started again, so a new instance of that
                                                                // screen is created after the group is gone.
                                                                if (ChatPrivateGroupActivity.activityInstance != null) {
                                                                    ChatPrivateGroupActivity.activityInstance.finish();
                                                                    Intent intent = new Intent(ChatGroupInfoActivity.this, ChatPrivateGroupActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            }

                                                            @Override
                                                            public void fail(String meg) {
                                                                // On server failure the progress dialog is closed
                                                                // and the message is shown. The IM group has already
                                                                // been deleted at this point, and the screen stays
                                                                // open.
                                                                progressDialog.dismiss();
                                                                Toast.makeText(ChatGroupInfoActivity.this, meg, Toast.LENGTH_SHORT).show();
                                                                LogUtil.showELog("main", "解散群失败:" + meg);
                                                            }
                                                        });
                                                    }

                                                });
                                            } else {
                                                // Leaving starts three things at once: the IM exit,
                                                // a fixed 3000 ms timer that closes this screen and
                                                // the related ones, and the server request to remove
                                                // the member. The timer fires whether or not the
                                                // server call has finished.
                                                String st2 = getResources().getString(R.string.is_quit_the_group_chat);
                                                progressDialog.setMessage(st2);
                                                progressDialog.show();
                                                // 不是群主，仅仅是离开该群，并且删除与该群的聊天记录
                                                IMHelper.getIMHelper().exitGrop(groupID);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        setResult(RESULT_OK);
                                                        finish();
                                                        if (ChatActivity.activityInstance != null) {
                                                            ChatActivity.activityInstance.finish();
                                                        }
                                                        if (AddUserActivity.activityInstance != null) {
                                                            AddUserActivity.activityInstance.finish();
                                                        }
                                                    }
                                                }, 3000);

                                                // 向服务器请求退群
                                                Integer[] arr= { TokenUtil.getInstance().getInt("id", 0)};
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("groupId", groupID);
                                                map.put("memberList", arr);

                                                model.requestDeleteMember(map, new OnBaseDataListener<GroupBean>() {
                                                    @Override
                                                    public void success(GroupBean response) {
                                                        // On server success the local conversation and its
                                                        // messages are deleted, the same updateConversation
                                                        // event as for dissolve is posted, and the
                                                        // private-group list is restarted if it is open.
                                                        // This can run after the 3000 ms timer has already
                                                        // finished this activity.
                                                        EMClient.getInstance().chatManager().deleteConversation(groupID + "", true);
                                                        LogUtil.showELog("main","退群成功！");
                                                        Message message = new Message();
                                                        message.setMessage("updateConversation");
                                                        EventBus.getDefault().post(message);
                                                        if (ChatPrivateGroupActivity.activityInstance != null) {
                                                            ChatPrivateGroupActivity.activityInstance.finish();
                                                            Intent intent = new Intent(ChatGroupInfoActivity.this, ChatPrivateGroupActivity.class);
                                                            startActivity(intent);
                                                        }

                                                    }

                                                    @Override
                                                    public void fail(String meg) {
                                                        Toast.makeText(ChatGroupInfoActivity.this, meg, Toast.LENGTH_SHORT).show();
                                                        LogUtil.showELog("main", "退群失败！" + meg);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }).show();
                    }
                });

         // 清空聊天记录
        rl_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing deletes the whole local conversation for groupID, messages included
                // through the true flag. The group membership is left as it is.
                new ToastDialog(ChatGroupInfoActivity.this, "提示", "是否清空所有聊天记录", "清除", "不清除",
                        new ToastDialog.DialogCallBackListner() {
                            @Override
                            public void onCallBack(boolean checked) {
                                if (checked){
                                    EMClient.getInstance().chatManager().deleteConversation(groupID, true);
                                    Toast.makeText(ChatGroupInfoActivity.this, "已清空聊天记录", Toast.LENGTH_SHORT).show();
                                    LogUtil.showELog("main-clan", "123");
                                }
                            }
                        }).show();
            }
        });

         // 群消息免打扰
        if (TokenUtil.getInstance().getString(TokenUtil.getInstance().getInt("id", 0) + "_" + groupID + "_disturb", "0").equals("1")) {
            // Switch states are restored from TokenUtil. The key is userId_groupId_disturb, so
            // user 42 in group g1 reads 42_g1_disturb. Only the value "1" turns the switch on, and
            // a missing key falls back to "0", which leaves it off.
            swDisturb.setChecked(true);
        } else {
            swDisturb.setChecked(false);
        }
        // The pin flag uses the same key scheme with the _topchat suffix.
        if (TokenUtil.getInstance().getString(TokenUtil.getInstance().getInt("id", 0) + "_" + groupID + "_topchat", "0").equals("1")) {
            swTopChat.setChecked(true);
        } else {
            swTopChat.setChecked(false);
        }
        // 设置开关控制事件
        swDisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both states are restored before any listener is attached, so the first restore
                // does not write back. Each toggle saves "1" or "0" under the same key and then
                // commits through conmit.
                if (isChecked) {
                    TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_" + groupID + "_disturb", "1");
                    TokenUtil.getInstance().conmit();
                } else {
                    TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_" + groupID + "_disturb", "0");
                    TokenUtil.getInstance().conmit();
                }
            }
        });
        //聊天置顶
        swTopChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Same save-and-commit as the mute switch, under the _topchat key.
                if (isChecked) {
                    TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_" + groupID + "_topchat", "1");
                    TokenUtil.getInstance().conmit();
                } else {
                    TokenUtil.getInstance().saveString(TokenUtil.getInstance().getInt("id", 0) + "_" + groupID + "_topchat", "0");
                    TokenUtil.getInstance().conmit();
                }
            }
        });

        RxView.clicks(rlGroupContent)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 是群主，可编辑群公告
                        if (mEmGroup.getOwner().equals(TokenUtil.getInstance().getInt("id", 0) + "")) {
                            // Owners open the description editor; this branch leaves tag
                            // unchanged.
                            Intent intent = new Intent(ChatGroupInfoActivity.this, GroupDescriptionActivity.class);
                            intent.putExtra("groupID", groupID);
                            startActivity(intent);
                        } else { // 不是群主，可查看群公共公告
                            // For non-owners the tap toggles the inline announcement panel. When
                            // tag is true the panel is expanded, so the tap collapses it and shows
                            // the next icon; otherwise it expands the panel, fills the text and
                            // shows the down icon.
                            if (tag) {
                                rlContent.setVisibility(View.GONE);
                                tag = false;
                                ivGroupContent.setImageResource(R.mipmap.icon_next);
                            } else {
                                rlContent.setVisibility(View.VISIBLE);
                                // A null description shows a fixed fallback message; any non-null
                                // value, even an empty one, is shown as it is.
                                if (groupBean.getData().getGroupInfo().getDescription() != null) {
                                    tvGroupConten.setText(groupBean.getData().getGroupInfo().getDescription() + "");
                                } else {
                                    tvGroupConten.setText("暂无任何公共！~");
                                }
                                tag = true;
                                ivGroupContent.setImageResource(R.mipmap.icon_down_more);
                            }
                        }

                    }
                });

        // 显示群昵称
        if (String.valueOf(TokenUtil.getInstance().getInt("id", 0)).equals(groupBean.getData().getGroupInfo().getOwner())) {
            // Here ownership comes from the server's groupInfo owner, not from mEmGroup. The owner
            // sees their own getRealNickname and anyone else sees their getUnrealname. The first
            // member whose userId equals the saved id is used, and if none matches, tvNick keeps
            // its previous text.
            for (int i = 0; i < groupBean.getData().getMemberList().size(); i++) {
                if (TokenUtil.getInstance().getInt("id", 0) == groupBean.getData().getMemberList().get(i).getUserId()) {
                    tvNick.setText(groupBean.getData().getMemberList().get(i).getRealNickname());
                    break;
                }
            }
        } else {
            for (int i = 0; i < groupBean.getData().getMemberList().size(); i++) {
                if (TokenUtil.getInstance().getInt("id", 0) == groupBean.getData().getMemberList().get(i).getUserId()) {
                    tvNick.setText(groupBean.getData().getMemberList().get(i).getUnrealname());
                    break;
                }
            }
        }

    }
}
