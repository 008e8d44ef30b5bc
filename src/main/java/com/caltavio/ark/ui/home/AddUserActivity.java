/*
 * Shows a selectable list of the current user's contacts, sorted by the first pinyin letter of
 * each name, and turns the selection into one of several outcomes chosen by the "tag" extra. Those
 * outcomes are returning the picked users to the caller, opening a one-to-one chat, creating a
 * private group, or adding or removing group members through both the IM SDK and the app server.
 * initInject reads the extras and seeds dataList with preselected users and a placeholder row;
 * initTag then wires the confirm button for the mode, and init builds the list. Contacts arrive
 * from the presenter as fans and, except in Blacklist mode, followers; upDateDataList merges each
 * response into dataList, removing duplicates, sorting and re-inserting placeholders. dataList,
 * selectedList and selectUserIds are shared by the adapter callbacks, the side-bar index and the
 * confirm handlers.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.CreateGroup;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.chat.ChatPrivateGroupActivity;
import com.caltavio.ark.ui.home.adapter.IAddUserAdapter;
import com.caltavio.ark.ui.home.contract.AddUserContract;
import com.caltavio.ark.ui.home.dialog.EditDialog;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.presenter.AddUserPresenter;
import com.caltavio.ark.ui.home.view.LoadMoreFooterView;
import com.caltavio.ark.ui.home.view.SideBar;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.PinYinUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.GroupBean;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the view for AddUserPresenter, which delivers contact pages through upDateDataList and
 * failures through loadMoreError. It is also the load-more listener of its own list.
 */
public class AddUserActivity extends BaseActivity<AddUserPresenter> implements AddUserContract.View, OnLoadMoreListener {


    /**
     * Search icon; every mode branch in initTag hides it.
     */
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    //添加用户列表
    @BindView(R.id.rv_add_user_list)
    IRecyclerView rvAddUserList;
    //侧边栏
    @BindView(R.id.sb_add_user_index)
    SideBar sbAddUserIndex;
    //加载尾部
    private LoadMoreFooterView footerView;
    //添加用户适配器
    private IAddUserAdapter addUserAdapter;
    //用户数据列表
    private List<UserData.DataBean.ListsBean> dataList;
    //没有名字大写字母的数据列表
    private List<UserData.DataBean.ListsBean> noCaseList;
    /**
     * Title whose text initTag sets for each mode.
     */
    @BindView(R.id.tv_add_user_title)
    TextView tvAddUserTitle;
    /**
     * Confirm button. userSelect shows it only while something is selected, and the modes that
     * have a confirm action bind their handler to it with a 200 ms debounce.
     */
    @BindView(R.id.tv_add_user_check)
    TextView tvAddUserCheck;
    /**
     * Taken from the lists of the "bean" extra, so it stays null when that extra is absent. Its
     * entries are the same bean objects that initInject adds to dataList, and userSelect adds or
     * removes adapter beans in place.
     */
    private List<UserData.DataBean.ListsBean> selectedList;//选中的人员
    //事件类型
    private String tag = "Capital";
    @BindView(R.id.rl_add_users)
    RelativeLayout rlAddUsers;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    /**
     * Item being shared. It is handed to the adapter and forwarded to MyGroupActivity.
     */
    private WeiBoBean.DataBean.ListsBean shareInfo;
    /**
     * Holds the "sharePost" extra; when present it also becomes shareInfo.
     */
    private WeiBoBean.DataBean.ListsBean listsBean;
    /**
     * This default is replaced by the "groupMember" extra. The AddGroupMembers handler reads its
     * member list to skip users who are already in the group, so that mode needs the extra.
     */
    private GroupBean groupMember = new GroupBean();
    /**
     * Group addressed by both the IM calls and the server calls in the AddGroupMembers and
     * deleteGroupMembers modes.
     */
    private String groupId;
    //当前实例，销毁时置空
    public static AddUserActivity activityInstance;
    /**
     * False until the first contact response arrives. Because upDateDataList dismisses the loading
     * dialog only when this is already true, both the fans and the followers responses must come
     * in first, except in Blacklist mode, which sends a single request.
     */
    private boolean allFinish = false;


    /**
     * Next page to request for followers, and below for fans. Each counter grows only when its
     * response is non-empty, so a value still at 1 means that list has not yet produced data;
     * loadMoreError relies on this.
     */
    private int mFollowerPage = 1;
    private int mFansPage = 1;
    /**
     * Page size sent with every fans and followers request.
     */
    private int mPagerSize = 1000;
    /**
     * Filled from the "userIdList" extra and returned by getUserId_2.
     */
    ArrayList<Integer> userIdList = new ArrayList<>();
    /**
     * Ids of the currently selected users, kept by userSelect. The Capital, Project and Manager
     * confirm handlers return it to the caller.
     */
    ArrayList<Integer> selectUserIds = new ArrayList<>();
    /**
     * Members taken from the "groupBean" extra in deleteGroupMembers mode.
     */
    private List<UserData.DataBean.ListsBean> beans = new ArrayList<>();
    /**
     * Filled from the "otherBean" extra in Capital and Project modes only; moveToGroupActivity
     * forwards it.
     */
    private List<UserData.DataBean.ListsBean> otherSelectList;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_users;
    }

    @Override
    protected void initInject() {
        // Publishes the running screen through the static field; onDestroy clears it again.
        activityInstance = this;
        // The loading dialog stays up until the contacts have loaded. In deleteGroupMembers mode
        // nothing is loaded, so initTag dismisses it at once.
        dialog.show();
        presenter = new AddUserPresenter();
        userIdList.clear();
        // The intent must carry extras. getExtras() is used without a null check, and the "tag"
        // string read next is later dereferenced with equals.
        userIdList = getIntent().getExtras().getIntegerArrayList("userIdList");
        tag = getIntent().getExtras().getString("tag");
        groupId = getIntent().getExtras().getString("groupId");
        shareInfo = getIntent().getExtras().getParcelable("shareInfo");
        // getSerializableExtra returns null when the extra is absent, which overwrites the empty
        // default above.
        groupMember=(GroupBean)getIntent().getSerializableExtra("groupMember");


        // Only these two modes read the "otherBean" extra.
        if (tag.equals("Capital")||tag.equals("Project")) {
            UserData.DataBean otherBean = getIntent().getParcelableExtra("otherBean");
            if(otherBean!=null){
                otherSelectList = otherBean.getLists();
            }
        }

        // When the "sharePost" extra is present it takes precedence over "shareInfo" as the item
        // being shared.
        listsBean = getIntent().getParcelableExtra("sharePost");
        if (listsBean != null) {
            shareInfo = listsBean;
        }
        dataList = new ArrayList<>();
        noCaseList = new ArrayList<>();
        //选中的用户

        UserData.DataBean dataBean = getIntent().getParcelableExtra("bean");
        // Preselected users come from the caller so their rows can show as already chosen.
        if (dataBean != null) {
            selectedList = dataBean.getLists();
        }
        if (selectedList != null) {
            LogUtil.showELog("list-data-la_add",selectedList.toString());
            // Preselected users join dataList before any network data arrives; upDateDataList
            // later re-sorts them together with the fetched contacts.
            dataList.addAll(selectedList);
        }

        // Placeholder row with no user. upDateDataList recognises it by getUser() returning null,
        // removes it before merging and inserts a fresh one afterwards, unless the mode removes it
        // again.
        UserData.DataBean.ListsBean bean = new UserData.DataBean.ListsBean();
        dataList.add(0, bean);

        // initTag must run before init. In deleteGroupMembers mode initTag removes the placeholder
        // at index 0 before init appends and sorts the group's members; in the other order a real
        // member would be removed.
        initTag();
        init();
    }

    /**
     * 初始化tag
     */
    private void initTag() {
        // In the ShareCard, Share and Chat modes no confirm handler is bound and the button stays
        // hidden. Picking a user goes through the adapter callbacks, such as gotoChatActivity.
        if (tag.equals("ShareCard")) {
            tvAddUserTitle.setText("分享给好友");
            tvAddUserCheck.setBackgroundColor(Color.TRANSPARENT);
            ivSearch.setVisibility(View.GONE);
            tvAddUserCheck.setVisibility(View.GONE);
        } else if (tag.equals("Share")) {
            tvAddUserTitle.setText("分享给好友");
            tvAddUserCheck.setBackgroundColor(Color.TRANSPARENT);
            ivSearch.setVisibility(View.GONE);
            tvAddUserCheck.setVisibility(View.GONE);
        } else if (tag.equals("Chat")) {//开启聊天
            tvAddUserTitle.setText("发起聊天");
            tvAddUserCheck.setBackgroundColor(Color.TRANSPARENT);
            ivSearch.setVisibility(View.GONE);
            tvAddUserCheck.setVisibility(View.GONE);
        } else if (tag.equals("Capital")) {//添加资金方
            tvAddUserTitle.setText("添加资金方");
            tvAddUserCheck.setBackgroundColor(Color.TRANSPARENT);
            ivSearch.setVisibility(View.GONE);
            // Returns the selection with RESULT_OK. "select_list" holds selectedList, "usersList"
            // holds the beans whose id is in selectUserIds, and "TAG" is 1. observeOn moves the
            // debounced click onto the main thread before any view or intent work.
            RxView.clicks(tvAddUserCheck).debounce(200, java.util.concurrent.TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Intent intent = new Intent();
                    UserData.DataBean bean = new UserData.DataBean();
                    if (selectedList != null) {
                        for (UserData.DataBean.ListsBean b : selectedList) {
                            // Each selected bean's icon is cleared before the list goes into the
                            // result intent. The beans themselves are changed, so the rows shown
                            // on screen lose their icon object too.
                            b.setUserIcon(null);
                        }
                        bean.setLists(selectedList);
                        LogUtil.showELog("selectedList_size", bean.getLists().size() + "");
                        intent.putExtra("select_list", bean);
                    }
                    if (selectUserIds != null) {
                        // Merges the adapter rows into dataList so every selected id can be
                        // matched to its bean. A bean that appears twice in dataList is added
                        // only once to usersList.
                        dataList.addAll(addUserAdapter.getData());
                        ArrayList<UserData.DataBean.ListsBean> usersList = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            UserData.DataBean.ListsBean listsBean=dataList.get(i);
                            for(int j=0;j<selectUserIds.size();j++){
                                if(listsBean.getId() == selectUserIds.get(j) && !usersList.contains(listsBean)){
                                    usersList.add(listsBean);
                                }
                            }
                        }
                        // The old list has already been handed to the result bean, so a fresh
                        // empty list replaces it here.
                        selectedList=new ArrayList<>();
                        LogUtil.showELog("selectUserIds", selectUserIds.size() + "");
                        intent.putExtra("TAG",1);
                        intent.putExtra("usersList",usersList);
                        intent.putIntegerArrayListExtra("selectUserIds", selectUserIds);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else if (tag.equals("Project")) {//添加项目方
            tvAddUserTitle.setText("添加项目方");
            ivSearch.setVisibility(View.GONE);
            tvAddUserCheck.setBackgroundColor(Color.TRANSPARENT);
            // This chain has no observeOn. debounce delivers on RxJava's computation scheduler, so
            // the handler moves to the UI thread through runOnUiThread.
            RxView.clicks(tvAddUserCheck).debounce(200, java.util.concurrent.TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            UserData.DataBean bean = new UserData.DataBean();
                            if (selectedList != null) {
                                for (UserData.DataBean.ListsBean b : selectedList) {
                                    b.setUserIcon(null);
                                }
                                bean.setLists(selectedList);
                                LogUtil.showELog("selectedList_size", bean.getLists().size() + "");
                                intent.putExtra("select_list", bean);
                            }
                            if (selectUserIds != null) {
                                dataList.addAll(addUserAdapter.getData());
                                ArrayList<UserData.DataBean.ListsBean> usersList = new ArrayList<>();
                                for (int i = 0; i < dataList.size(); i++) {
                                    UserData.DataBean.ListsBean listsBean=dataList.get(i);
                                    for(int j=0;j<selectUserIds.size();j++){
                                        if(listsBean.getId() == selectUserIds.get(j) && !usersList.contains(listsBean)){
                                            usersList.add(listsBean);
                                        }
                                    }
                                }
                                selectedList=new ArrayList<>();
                                LogUtil.showELog("selectUserIds", selectUserIds.size() + "");
                                // Project results carry TAG 2, Capital results carry 1 and Manager
                                // results carry 0, so the caller can tell the modes apart.
                                intent.putExtra("TAG",2);
                                intent.putExtra("usersList",usersList);
                                intent.putIntegerArrayListExtra("selectUserIds", selectUserIds);
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

                }
            });
        } else if (tag.equals("Manager")) {//添加项目管理
            tvAddUserTitle.setText("添加项目管理");
            ivSearch.setVisibility(View.GONE);
            tvAddUserCheck.setBackgroundColor(Color.TRANSPARENT);
            // Same flow as Project, also moved to the UI thread through runOnUiThread because the
            // debounced click arrives off the main thread.
            RxView.clicks(tvAddUserCheck).debounce(200, java.util.concurrent.TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            UserData.DataBean bean = new UserData.DataBean();
                            if (selectedList != null) {
                                for (UserData.DataBean.ListsBean b : selectedList) {
                                    b.setUserIcon(null);
                                }
                                bean.setLists(selectedList);
                                LogUtil.showELog("selectedList_size", bean.getLists().size() + "");
                                intent.putExtra("select_list", bean);
                            }
                            if (selectUserIds != null) {
                                dataList.addAll(addUserAdapter.getData());
                                ArrayList<UserData.DataBean.ListsBean> usersList = new ArrayList<>();
                                for (int i = 0; i < dataList.size(); i++) {
                                    UserData.DataBean.ListsBean listsBean=dataList.get(i);
                                    for(int j=0;j<selectUserIds.size();j++){
                                        if(listsBean.getId() == selectUserIds.get(j) && !usersList.contains(listsBean)){
                                            usersList.add(listsBean);
                                        }
                                    }
                                }
                                selectedList=new ArrayList<>();
                                LogUtil.showELog("selectUserIds", selectUserIds.size() + "");
                                // Manager results carry TAG 0 and selectUserIds, but no usersList.
                                intent.putExtra("TAG",0);
                                intent.putIntegerArrayListExtra("selectUserIds", selectUserIds);
                            }
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

                }
            });
        } else if (tag.equals("GroupChat")) {
            // The confirm button ends up hidden here; userSelect makes it visible once a user is
            // selected.
            tvAddUserTitle.setText("发起私密群聊");
            ivSearch.setVisibility(View.GONE);
            tvAddUserCheck.setVisibility(View.VISIBLE);
            tvAddUserCheck.setBackgroundResource(R.drawable.button_normal_shape);
            tvAddUserCheck.setTextColor(Color.WHITE);
            tvAddUserCheck.setVisibility(View.GONE);

            // A second placeholder is appended. upDateDataList removes two leading rows before
            // merging and re-inserts a placeholder at index 1.
            dataList.add(new UserData.DataBean.ListsBean());

            RxView.clicks(tvAddUserCheck).debounce(200, java.util.concurrent.TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Asks for the new group's name. The callback passes a checked flag and the
                    // entered text.
                    EditDialog editDialog = new EditDialog(AddUserActivity.this, "请输入新建群名称", new EditDialog.DialogCallBackListner() {
                        @Override
                        public void onCallBack(boolean checked, String result) {
                            // A blank name only shows a prompt toast. A non-blank name creates the
                            // group only when checked is true; otherwise nothing happens.
                            if (!result.trim().isEmpty() && result != null) {
                                if (checked) {
                                    //创建群组
                                    ArrayList<String> userNameList = new ArrayList<>();
                                    // Member ids are the selected users' ids as strings.
                                    // selectedList is used without a null check, so this mode
                                    // needs the "bean" extra.
                                    for (int i = 0; i < selectedList.size(); i++) {

                                        userNameList.add("" + selectedList.get(i).getUser().getId());
                                    }
                                    ArrayList<String> userNickName=new ArrayList<>();
                                    for(int i=0;i<selectedList.size();i++){

                                        userNickName.add(selectedList.get(i).getUser().getUserProfile().getNickname());
                                    }
                                    final String[] userArr = userNameList.toArray(new String[userNameList.size()]);
                                    LogUtil.showELog("main-create", "建群前");
                                    dialog.show();
                                    // The IM group is created first. The server record is created
                                    // only after the IM SDK succeeds, using the group id it
                                    // returned.
                                    IMHelper.getIMHelper().createGroup(result, "无", userArr, "无", new IMHelper.OnAddGroupListCallBack() {
                                        @Override
                                        public void success(EMGroup group) {
                                            LogUtil.showELog("main-group", group.getGroupName() + "人数：" + group.getMemberCount());
                                            final ChatModel model = new ChatModel();
                                            final CreateGroup groups = new CreateGroup();
                                            groups.setGroupId(group.getGroupId());
                                            groups.setGroupName(group.getGroupName());
                                            groups.setDescription(group.getDescription());
                                            // The server record is created with open, membersonly
                                            // and allowinvites set to 0, maxusers 200,
                                            // inviteNeedConfirm 1, and the logged-in user's stored
                                            // id (default 0) as owner.
                                            groups.setOpen(0);
                                            groups.setMembersonly(0);
                                            groups.setAllowinvites(0);
                                            groups.setMaxusers(200);
                                            groups.setOwner(""+TokenUtil.getInstance().getInt("id", 0));
                                            // Converts the string ids back to ints for the server;
                                            // for example {"12", "7"} becomes {12, 7}.
                                            groups.setMemberList(StringToInt(userArr));
                                            groups.setInviteNeedConfirm(1);
                                            runOnUiThread(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  model.requestCreateGroup(groups, new OnBaseDataListener<GroupBean>() {
                                                                      @Override
                                                                      public void success(final GroupBean response) {
                                                                          runOnUiThread(new Runnable() {
                                                                              @Override
                                                                              public void run() {
                                                                                  dialog.dismiss();
                                                                                  // On server success the new group opens in
                                                                                  // ChatActivity with chatType 2, a welcome text goes
                                                                                  // to the group, and this screen finishes.
                                                                                  Intent intent = new Intent(AddUserActivity.this, ChatActivity.class);
                                                                                  intent.putExtra("toUserId", group.getGroupId());
                                                                                  intent.putExtra("nickName", group.getGroupName());
                                                                                  intent.putExtra("groupBean", response);
                                                                                  intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                                                                                  intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                                                                  intent.putExtra("chatType", 2);
                                                                                  startActivity(intent);
                                                                                  Toast.makeText(AddUserActivity.this, "新建群成功！", Toast.LENGTH_LONG).show();
                                                                                  //发送欢迎消息
                                                                                  EMMessage message = EMMessage.createTxtSendMessage("欢迎大家加入该群！~", group.getGroupId());
                                                                                  //如果是群聊，设置chattype
                                                                                  message.setChatType(EMMessage.ChatType.GroupChat);
                                                                                  EMClient.getInstance().chatManager().sendMessage(message);
                                                                                  finish();
                                                                              }
                                                                          });
                                                                      }

                                                                      @Override
                                                                      public void fail(String meg) {
                                                                          // The server rejected the group after the IM group
                                                                          // already existed. The IM group is deleted again,
                                                                          // the failure is shown and the screen closes.
                                                                          dialog.show();
                                                                          runOnUiThread(new Runnable() {
                                                                              @Override
                                                                              public void run() {
                                                                                  dialog.dismiss();
                                                                                  Toast.makeText(AddUserActivity.this, "新建群失败！" + meg, Toast.LENGTH_LONG).show();
                                                                                  IMHelper.getIMHelper().deleteGrop(group.getGroupId(), new IMHelper.OnStringCallBack() {
                                                                                      @Override
                                                                                      public void success(String msg) {
                                                                                          LogUtil.showELog("main-f", msg);
                                                                                      }
                                                                                  });
                                                                                  LogUtil.showELog("main-fail", meg);
                                                                                  finish();
                                                                              }
                                                                          });
                                                                      }
                                                                  });
                                                              }
                                                          }

                                            );
                                            // The activity finishes once the server request has
                                            // answered, after its dialog is dismissed.

                                        }

                                        @Override
                                        public void fail(String meg) {
                                            // IM creation failed, so no server call is made. The
                                            // failure is toasted and the screen stays open for
                                            // another try.
                                            dialog.dismiss();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(AddUserActivity.this, "新建群失败！" + meg, Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    });
                                }
                            } else
                                Toast.makeText(AddUserActivity.this, "请输入群名称", Toast.LENGTH_SHORT).show();
                        }
                    });
                    editDialog.show();
                }
            });
        } else if (tag.equals("deleteGroupMembers")) {
            // Removes the placeholder row; this mode has no header, and upDateDataList also leaves
            // it out for deleteGroupMembers.
            dataList.remove(0);
            // No contacts are requested in this mode, so the loading dialog shown in initInject is
            // dismissed here.
            dialog.dismiss();
            tvAddUserTitle.setText("踢除群成员");
            ivSearch.setVisibility(View.GONE);
            tvAddUserCheck.setBackgroundColor(Color.TRANSPARENT);
            RxView.clicks(tvAddUserCheck).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                    final ToastDialog toastDialog = new ToastDialog(AddUserActivity.this, "提示", "确认踢除群成员吗？", "踢出", "取消", new ToastDialog.DialogCallBackListner() {
                        @Override
                        public void onCallBack(boolean change) {
                            // Only a confirmed answer proceeds; cancelling does nothing.
                            if (change) {
                                dialog.show();
                                // The same ids go into two arrays: Integer values for the server
                                // map and strings for the IM SDK.
                                final Integer[] member = new Integer[selectedList.size()];
                                final String[] arr = new String[selectedList.size()];
                                for (int i = 0; i < selectedList.size(); i++) {
                                    member[i] = selectedList.get(i).getUser().getId();
                                    arr[i] = "" + selectedList.get(i).getUser().getId();
                                }
                                // IM removals run one by one through deleteMembers, independently
                                // of the server request below; neither waits for the other.
                                deleteMembers(arr);


                                Map<String, Object> map = new HashMap<>();
                                map.put("groupId", groupId);
                                map.put("memberList", member);
                                ChatModel model = new ChatModel();
                                model.requestDeleteMember(map, new OnBaseDataListener<GroupBean>() {
                                    @Override
                                    public void success(GroupBean response) {
                                        // The screen closes only when the server reports success.
                                        // On failure the dialog is dismissed, the error is logged
                                        // and the screen stays open.
                                        dialog.dismiss();

                                        LogUtil.showELog("main", "踢人！");
                                        finish();

                                    }

                                    @Override
                                    public void fail(String meg) {
                                        dialog.dismiss();
                                        LogUtil.showELog("main", "踢人失败！" + meg);
                                    }
                                });
                            }
                        }
                    });
                    toastDialog.show();


                }
            });


        } else if (tag.equals("AddGroupMembers")) {
            tvAddUserTitle.setText("添加群成员");
            ivSearch.setVisibility(View.GONE);
            tvAddUserCheck.setBackgroundColor(Color.TRANSPARENT);
            RxView.clicks(tvAddUserCheck).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    final ToastDialog toastDialog = new ToastDialog(AddUserActivity.this, "提示", "确认添加群成员吗？", "添加", "取消", new ToastDialog.DialogCallBackListner() {
                        @Override
                        public void onCallBack(boolean change) {

                            if (change) {
                                dialog.show();
                                // Iterates over a copy so that removing from selectedList does not
                                // shift the loop indexes. Example: selected [u1, u2, u3] with u2
                                // already in the group leaves selectedList [u1, u3].
                                List<UserData.DataBean.ListsBean> tempList = new ArrayList<>();
                                tempList.addAll(selectedList);
                                //去掉已在群中的成员
                                for (int i = 0; i < tempList.size(); i++) {
                                    for (int j = 0; j < groupMember.getData().getMemberList().size(); j++) {
                                        if (tempList.get(i).getUser().getId() == groupMember.getData().getMemberList().get(j).getUserId()) {
                                            selectedList.remove(tempList.get(i));
                                        }
                                    }
                                }

                                final Integer[] member = new Integer[selectedList.size()];
                                final String[] arr = new String[selectedList.size()];
                                for (int i = 0; i < selectedList.size(); i++) {
                                    member[i] = selectedList.get(i).getUser().getId();
                                    arr[i] = "" + selectedList.get(i).getUser().getId();
                                }


                                // Members are added on the IM side first; the server is told only
                                // after the IM SDK replies with "success".
                                IMHelper.getIMHelper().addMembersToGroup(groupId, arr, new IMHelper.OnStringCallBack() {
                                    @Override
                                    public void success(String msg) {

                                        dialog.dismiss();
                                        // Any reply other than the literal "success" closes the
                                        // screen with a failure toast.
                                        if (msg.equals("success")) {
                                            runOnUiThread(new Runnable() {
                                                              @Override
                                                              public void run() {
                                                                  LogUtil.showELog("main-ada", "成功");
                                                                  LogUtil.showELog("main-addID", arr[0]);

                                                                  Map<String, Object> map = new HashMap<>();
                                                                  map.put("groupId", groupId);
                                                                  map.put("memberList", member);
                                                                  ChatModel model = new ChatModel();
                                                                  model.requestAddMember(map, new OnBaseDataListener<GroupBean>() {
                                                                      @Override
                                                                      public void success(final GroupBean response) {
                                                                          dialog.dismiss();
                                                                          Toast.makeText(AddUserActivity.this, "添加成功！", Toast.LENGTH_SHORT).show();
                                                                          //群消息，欢迎进群提示
                                                                          new Handler().postDelayed(new Runnable() {
                                                                              @Override
                                                                              public void run() {
                                                                                  String nName = "";
                                                                                  // Builds the greeting from the response's members
                                                                                  // whose id is among the added ones. For added ids
                                                                                  // [5, 7] with unrealnames A and B, nName becomes
                                                                                  // "A", then "A、@B".
                                                                                  for (int i = 0; i < response.getData().getMemberList().size(); i++) {
                                                                                      for (int j = 0; j < member.length; j++) {
                                                                                          if (member[j] == response.getData().getMemberList().get(i).getUserId()) {
                                                                                              if (nName.equals(""))
                                                                                                  nName = response.getData().getMemberList().get(i).getUnrealname();
                                                                                              else
                                                                                                  nName += "、@" + response.getData().getMemberList().get(i).getUnrealname();
                                                                                          }
                                                                                      }
                                                                                  }


                                                                                  // Continuing the example, the text is "热烈欢迎@A、@B 加入"
                                                                                  // followed by the group name, sent to the group id
                                                                                  // from the response.
                                                                                  EMMessage message = EMMessage.createTxtSendMessage("热烈欢迎@" + nName + " 加入" + response.getData().getGroupInfo().getGroupName(), response.getData().getGroupInfo().getGroupId());
                                                                                  //如果是群聊，设置chattype
                                                                                  message.setChatType(EMMessage.ChatType.GroupChat);
                                                                                  EMClient.getInstance().chatManager().sendMessage(message);
                                                                              }
                                                                          }, 1000);
                                                                          finish();

                                                                      }

                                                                      @Override
                                                                      public void fail(String meg) {
                                                                          dialog.dismiss();
                                                                          LogUtil.showELog("main-ada", meg);
                                                                          // The server rejected the addition, so the members
                                                                          // just added on the IM side are removed again before
                                                                          // the screen closes.
                                                                          deleteMembers(arr);
                                                                          finish();

                                                                          Toast.makeText(AddUserActivity.this, "添加失败！", Toast.LENGTH_SHORT).show();

                                                                      }
                                                                  });

                                                              }
                                                          }

                                            );


                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                    Toast.makeText(AddUserActivity.this, "添加失败！", Toast.LENGTH_LONG).show();
                                                }
                                            });

                                        }

                                    }

                                });
                            }
                        }
                    });
                    toastDialog.show();


                }
            });
        } else if (tag.equals("Blacklist")) {
            // Returns only "select_list" with RESULT_OK; no ids and no TAG are added.
            tvAddUserTitle.setText("添加到黑名单");
            tvAddUserCheck.setBackgroundColor(Color.TRANSPARENT);
            ivSearch.setVisibility(View.GONE);
            RxView.clicks(tvAddUserCheck).debounce(200, java.util.concurrent.TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Intent intent = new Intent();
                    UserData.DataBean bean = new UserData.DataBean();
                    // selectedList is used without a null check here, so this mode needs the
                    // "bean" extra.
                    for (UserData.DataBean.ListsBean b : selectedList) {
                        b.setUserIcon(null);
                    }
                    bean.setLists(selectedList);
                    LogUtil.showELog("selectedList_size", bean.getLists().size() + "");
                    intent.putExtra("select_list", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }


    /**
     * Starts from the last index and walks down to 0. For three ids it removes arr[2], then
     * arr[1], then arr[0].
     */
    public void deleteMembers(String[] arr) {
        deleteMember(arr, arr.length - 1);
    }

    /**
     * Each step starts only after the previous removal has answered. Any reply other than
     * "success" moves on to the next index without retrying.
     */
    private void deleteMember(final String[] arr, final int index) {
        // Stops once every index has been handled; for an empty array nothing is called.
        if (index < 0)
            return;
        // Removes one member per call, and the next call starts only from this callback.
        IMHelper.getIMHelper().deleteMembersToGroup(groupId, arr[index], new IMHelper.OnStringCallBack() {
            @Override
            public void success(String msg) {
                if (msg.equals("success")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the next step runs on the UI thread. The other branch
                            // recurses directly on whatever thread delivered the callback.
                            deleteMember(arr, index - 1);
                            LogUtil.showELog("main-ada2", "成功");
                        }
                    });

                } else {
                    deleteMember(arr, index - 1);
                }
            }
        });

    }

    /**
     * Parses each string with Integer.parseInt, so a non-numeric id throws NumberFormatException.
     * The result has the same length and order as the input.
     */
    public int[] StringToInt(String[] s) {
        int[] a = new int[s.length];
        for (int i = 0; i < s.length; i++) {
            a[i] = Integer.parseInt(s[i]);
        }
        return a;
    }

    /**
     * 点击事件集合
     */
    @OnClick({R.id.iv_add_user_back})
    public void OnClick(View view) {
        // Back icon; it closes the screen without setting a result.
        switch (view.getId()) {
            case R.id.iv_add_user_back:
                finish();
                break;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        //初始化回收视图
        initRecycleView();

        // Every mode except deleteGroupMembers loads contacts from the network. deleteGroupMembers
        // lists the members passed in through the "groupBean" extra, which must be present.
        if (!tag.equals("deleteGroupMembers")) {
            //初始化粉丝数据
            initUserFriend();
        } else {
            beans = ((UserData.DataBean) getIntent().getExtras().getParcelable("groupBean")).getLists();

            // The members join whatever initInject put in dataList; the placeholder was already
            // removed by initTag.
            dataList.addAll(beans);

            //按拼音首字母排序
            Collections.sort(dataList, new Comparator<UserData.DataBean.ListsBean>() {
                @Override
                public int compare(UserData.DataBean.ListsBean friendBean1, UserData.DataBean.ListsBean friendBean2) {

                    String name1 = RemarksUtil.getUsernameText(friendBean1.getUser());
                    String name2 = RemarksUtil.getUsernameText(friendBean2.getUser());
                    // Sorts by the upper-cased first letter of each name's pinyin. substring(0, 1)
                    // needs a non-empty pinyin, and Collections.sort is stable, so entries with
                    // the same letter keep their previous order.
                    String pinying1 = PinYinUtil.getPinYin(name1).substring(0, 1).toUpperCase();
                    String pinying2 = PinYinUtil.getPinYin(name2).substring(0, 1).toUpperCase();
                    LogUtil.showELog("pingying_111", pinying1 + " " + pinying2);

                    return pinying1.compareTo(pinying2);
                }
            });
            for (int i = 0; i < dataList.size(); i++) {


                UserData.DataBean.ListsBean bean = dataList.get(i);
                String name = RemarksUtil.getUsernameText(bean.getUser());

                // Entries whose name fails PinYinUtil.isCase are collected here so they can be
                // moved to the end.
                if (!PinYinUtil.isCase(name)) {
                    LogUtil.showELog("position_bean", i + " ");
                    LogUtil.showELog("position_bean", bean.getUser().getUsername() + " ");
                    noCaseList.add(dataList.get(i));
                }
            }

            // Moves those entries to the end in their sorted order; for example [X, Amy, Bob],
            // with X failing isCase, becomes [Amy, Bob, X].
            for (UserData.DataBean.ListsBean bean : noCaseList) {
                dataList.remove(bean);
            }
            dataList.addAll(noCaseList);
            addUserAdapter.notifyDataSetChange();
        }

        // Scrolls the list to the first entry matching the letter touched on the side bar. "#"
        // matches the first entry whose name fails isCase.
        sbAddUserIndex.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                LogUtil.showELog("click_char", s);
                // The search starts past the placeholder rows: one row, or two in GroupChat mode.
                int temp = 1;
                if (tag.equals("GroupChat")) {
                    temp = 2;
                }
                for (int i = temp; i < dataList.size(); i++) {
                    UserData.DataBean.ListsBean bean = dataList.get(i);
                    String name = RemarksUtil.getUsernameText(bean.getUser());
                    if (!PinYinUtil.isCase(name) && s.equals("#")) {

                        LogUtil.showELog("click_char_no", name + " " + i);
                        int position = i;
                        // The target is shifted by 2 unless it lies in the last two entries. With
                        // 10 entries, a match at i = 3 scrolls to 5, and a match at i = 8 scrolls
                        // to 8.
                        if (position < dataList.size() - 2) {
                            position = position + 2;
                        }

                        ((LinearLayoutManager) rvAddUserList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                        break;

                    } else if (s.equals(PinYinUtil.getPinYin(name).substring(0, 1).toUpperCase())) {

                        LogUtil.showELog("click_char_yes", name + " " + i);
                        int position = i;
                        if (position < dataList.size() - 2) {
                            position = position + 2;
                        }

                        ((LinearLayoutManager) rvAddUserList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                        break;
                    }

                }


            }
        });
    }

    /**
     * 初始化回收试图
     */
    private void initRecycleView() {
        // The adapter receives dataList, the mode, the shared item and the group members. Later
        // changes to dataList are followed by notifyDataSetChange calls.
        addUserAdapter = new IAddUserAdapter(R.layout.item_add_user, dataList, this, tag, shareInfo, groupMember, new IAddUserAdapter.OnAddUserSelectListener() {
            @Override
            public void userSelect(boolean isSelect, UserData.DataBean.ListsBean bean, boolean enable) {
                // Rows the adapter marks as disabled never change the selection.
                if (!enable) return;
                bean.setSelected(isSelect);
                if (selectUserIds != null) {
                    // Adds the user's id on select and removes matching entries on deselect;
                    // remove(i) removes by index because i is an int.
                    if (isSelect) {
                        selectUserIds.add(bean.getUser().getId());
                    } else {
                        for (int i = 0; i < selectUserIds.size(); i++) {
                            if (bean.getUser().getId() == selectUserIds.get(i)) {
                                selectUserIds.remove(i);
                            }
                        }
                    }
                    // Hides the confirm button when nothing is selected. When selectedList exists,
                    // its own check below sets the final visibility.
                    if (selectUserIds.size() == 0) {
                        tvAddUserCheck.setVisibility(View.INVISIBLE);
                    } else
                        tvAddUserCheck.setVisibility(View.VISIBLE);
                }
                if (selectedList != null) {
                    if (isSelect) {
                        // The contains check keeps a bean from being added twice when it is
                        // selected again.
                        if (!selectedList.contains(bean)) {
                            selectedList.add(bean);
                            LogUtil.showELog("list-data-la_Bean" + selectedList.size(), RemarksUtil.getUsernameText(bean.getUser()));
                        }
                    } else
                        selectedList.remove(bean);
                    if (selectedList.size() == 0) {
                        tvAddUserCheck.setVisibility(View.INVISIBLE);
                    } else
                        tvAddUserCheck.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void moveToGroupActivity() {
                // Opens MyGroupActivity with the mode, the current selection, the shared item and
                // the group members, so picking can continue there.
                Intent intent = new Intent(AddUserActivity.this, MyGroupActivity.class);
                UserData.DataBean bean = new UserData.DataBean();
                for (UserData.DataBean.ListsBean b : selectedList) {
                    b.setUserIcon(null);
                }
                bean.setLists(selectedList);
                intent.putExtra("tag",tag);
                intent.putExtra("bean", bean);
                if (tag.equals("Project") || tag.equals("Capital")) {
                    UserData.DataBean otherBean = new UserData.DataBean();
                    // Forwarded only for Project and Capital. otherSelectList is iterated without
                    // a null check, so those modes need the "otherBean" extra here.
                    for (UserData.DataBean.ListsBean b : otherSelectList) {
                        b.setUserIcon(null);
                    }
                    otherBean.setLists(otherSelectList);
                    intent.putExtra("otherBean", otherBean);
                }
                intent.putExtra("groupMember", groupMember);

                intent.putExtra("shareInfo", shareInfo);
                // Request code 100; onActivityResult handles the answer without checking the code.
                startActivityForResult(intent, 100);
            }

            @Override
            public void gotoChatGroupActivity() {
                Intent intent = new Intent(AddUserActivity.this, ChatPrivateGroupActivity.class);
                startActivity(intent);
            }

            @Override
            public void gotoChatActivity(UserData.DataBean.ListsBean userData) {
                // Compares the chosen user with the stored logged-in id (default 0) and refuses to
                // chat with oneself.
                if(userData.getUser().getId()==TokenUtil.getInstance().getInt("id", 0)){
                    Toast.makeText(AddUserActivity.this, "无法与自己聊天或分享给自己", Toast.LENGTH_LONG).show();
                }else {
                    Intent intent = new Intent(AddUserActivity.this, ChatActivity.class);
                    intent.putExtra("toUserId", "" + userData.getUser().getId());
                    intent.putExtra("nickName", RemarksUtil.getUsernameText(userData.getUser()));
                    intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));//自己头像
                    intent.putExtra("avatarFrom", userData.getUser().getAvatar());//对方头像
                    intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                    // chatType 1 is a one-to-one chat; the group chat opened after group creation
                    // uses 2.
                    intent.putExtra("chatType", 1);//普通聊天
                    intent.putExtra("uid", userData.getUser().getId());

                    startActivity(intent);
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddUserList.setLayoutManager(manager);
        // The IRecyclerView's load-more footer must be a LoadMoreFooterView for this cast to work.
        footerView = (LoadMoreFooterView) rvAddUserList.getLoadMoreFooterView();
        initLoadMoreView();
        // The adapter is attached after the layout manager and load-more listener are set up.
        rvAddUserList.setIAdapter(addUserAdapter);
    }

    /**
     * 初始化粉丝数据
     */
    private void initUserFriend() {

        Map<String, Integer> map = new HashMap<>();
        // Requests page 1 of both lists at the shared page size: type 2 through requestFansList
        // and type 1 through requestFollowerList.
        map.put("type", 2);
        map.put("page", 1);
        map.put("page_size", mPagerSize);
        // In Blacklist mode only the fans list is loaded, and true is passed as the flag.
        presenter.requestFansList(map, tag.equals("Blacklist"));
        if (tag.equals("Blacklist")) {
            return;
        }
        Map<String, Integer> map2 = new HashMap<>();
        map2.put("type", 1);
        map2.put("page", 1);
        map2.put("page_size", mPagerSize);
        presenter.requestFollowerList(map2);

    }


    /**
     * 刷新数据
     *
     * @param data
     */
    @Override
    public void upDateDataList(List<UserData.DataBean.ListsBean> data, String tag) {
        // Only a non-empty response advances the page counter of the list it came from; the tag
        // argument "fans" selects which counter.
        if (data.size() > 0) {
            if (tag.equals("fans")) {
                mFansPage++;
            } else {
                mFollowerPage++;
            }
        }
        // Dismisses the loading dialog on the second response. For example, if fans arrive first,
        // allFinish is false and only becomes true; the followers response then dismisses it.
        // Blacklist dismisses on its single response.
        if (allFinish || this.tag.equals("Blacklist")) {
            dialog.dismiss();


            rvAddUserList.setLoadMoreEnabled(true);
        }
        // Set before the empty-data return, so an empty first response still counts toward the two
        // responses the dialog waits for.
        allFinish = true;
        // An empty page marks the footer as finished and changes nothing in dataList.
        if (data.size() == 0) {
            footerView.setStatus(LoadMoreFooterView.Status.THE_END);
            return;
        }

            // Drops the header placeholder, when present, before merging. It is re-inserted below
            // depending on the tag.
            if (dataList.get(0).getUser() == null)
                dataList.remove(0);//移除粉丝的header


        // GroupChat has a second placeholder, so one more leading row is removed.
        if (this.tag.equals("GroupChat")) {
            dataList.remove(0);
        }
        //去除重复数据
        for (UserData.DataBean.ListsBean b1 : dataList) {
            // Removes from data each incoming entry whose username matches an entry already in
            // dataList. Example: existing amy and bob, incoming bob and cara, leaves only cara to
            // be added.
            UserData.DataBean.ListsBean bb = null;
            boolean flag = false;
            for (int i = 0; i < data.size(); i++) {

                UserData.DataBean.ListsBean b2 = data.get(i);
                bb = b2;
                if (b1.getUser().getUsername().equals(b2.getUser().getUsername())) {
                    flag = true;
                    break;
                }
            }
            if (flag) data.remove(bb);
            // Stops scanning once every incoming entry has turned out to be a duplicate.
            if (data.size() == 0) break;

        }

        dataList.addAll(data);

        //按拼音首字母排序
        Collections.sort(dataList, new Comparator<UserData.DataBean.ListsBean>() {
            @Override
            public int compare(UserData.DataBean.ListsBean friendBean1, UserData.DataBean.ListsBean friendBean2) {

                // Same first-pinyin-letter ordering as in init. It reads each entry's user, which
                // is why the placeholders are removed before the sort.
                String name1 = RemarksUtil.getUsernameText(friendBean1.getUser());
                String name2 = RemarksUtil.getUsernameText(friendBean2.getUser());
                String pinying1 = PinYinUtil.getPinYin(name1).substring(0, 1).toUpperCase();
                String pinying2 = PinYinUtil.getPinYin(name2).substring(0, 1).toUpperCase();
                LogUtil.showELog("pingying_111", pinying1 + " " + pinying2);

                return pinying1.compareTo(pinying2);
            }
        });
        for (UserData.DataBean.ListsBean bean : dataList) {
            LogUtil.showELog("position_bean_pp", RemarksUtil.getUsernameText(bean.getUser()) + " ");
        }
        for (int i = 0; i < dataList.size(); i++) {


            UserData.DataBean.ListsBean bean = dataList.get(i);
            String name = RemarksUtil.getUsernameText(bean.getUser());

            // Collects entries whose name fails isCase so they can be moved behind all lettered
            // names.
            if (!PinYinUtil.isCase(name)) {
                LogUtil.showELog("position_bean", i + " ");
                LogUtil.showELog("position_bean", bean.getUser().getUsername() + " ");
                noCaseList.add(dataList.get(i));
            }
        }

        for (UserData.DataBean.ListsBean bean : noCaseList) {
            dataList.remove(bean);
        }
        dataList.addAll(noCaseList);

        if (!this.tag.equals("deleteGroupMembers"))
            dataList.add(0, new UserData.DataBean.ListsBean());
        // These three modes drop the placeholder again, so their lists have no header row.
        if (this.tag.equals("Manager") || this.tag.equals("Capital") || this.tag.equals("Project")) {
            dataList.remove(0);
        }
        if (this.tag.equals("GroupChat")) {
            // GroupChat keeps a second placeholder right after the header, which is why the
            // side-bar search starts at index 2 in that mode.
            dataList.add(1, new UserData.DataBean.ListsBean());
        }


        // Cleared so the next response does not move entries from this one again.
        noCaseList.clear();
        addUserAdapter.notifyDataSetChange();
    }

    /**
     * 加载数据失败
     */
    @Override
    public void loadMoreError(String tag) {
        // Shows the network-error view only while one of the lists has yet to return a non-empty
        // page.
        if (mFansPage == 1 || mFollowerPage == 1) {
            llNetworkError.setVisibility(View.VISIBLE);
            rlAddUsers.setVisibility(View.GONE);
        }

        // Load more is switched back on, since onLoadMore turns it off before each request.
        rvAddUserList.setLoadMoreEnabled(true);
        hideLoading();// 移除进度框
    }

    /**
     * 初始化加载更多
     */
    private void initLoadMoreView() {
        rvAddUserList.setOnLoadMoreListener(this);
        rvAddUserList.setLoadMoreEnabled(true);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Load more stays off until a response re-enables it in upDateDataList or loadMoreError,
        // so repeated scrolling does not stack requests.
        rvAddUserList.setLoadMoreEnabled(false);
        footerView.setStatus(LoadMoreFooterView.Status.LOADING);
        //请求下一页数据
        Map<String, Integer> map = new HashMap<>();
        map.put("type", 2);
        // Uses the page counters advanced by non-empty responses, so each list asks for its own
        // next page.
        map.put("page", mFansPage);
        map.put("page_size", mPagerSize);
        // Blacklist mode asks for the next fans page only, with the flag set.
        presenter.requestFansList(map, tag.equals("Blacklist"));
        if (tag.equals("Blacklist")) {
            return;
        }
        Map<String, Integer> map2 = new HashMap<>();
        map2.put("type", 1);
        map2.put("page", mFollowerPage);
        map2.put("page_size", mPagerSize);
        presenter.requestFollowerList(map2);

    }

    /**
     * 此处传数据
     * @return
     */
    public List<Integer> getUserId_2() {
        // Returns the list read from the "userIdList" extra; getIntegerArrayList gives null when
        // the extra is absent.
        if (this.userIdList != null)
            return this.userIdList;
        else
            return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries "select_list", from MyGroupActivity or elsewhere, is passed
        // unchanged to this screen's caller, and this screen closes.
        if(data!=null){
            UserData.DataBean bean = data.getParcelableExtra("select_list");
            if(bean!=null){
                setResult(RESULT_OK,data);
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so that it does not keep a destroyed activity reachable.
        activityInstance = null;
    }
}
