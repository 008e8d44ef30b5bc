/*
 * Lets the user pick people from two lists and then acts on the picks according to the "tag"
 * extra. The first list shows followed users sorted into named groups in an ExpandableListView;
 * the second shows fans in a paged IRecyclerView. initInject reads the extras and seeds the
 * selection, then asks the presenter for group names and the first fans page. The presenter
 * answers through upDateGroup, one loadGroupUser per group, and upDateDataList per fans page.
 * selectList is the shared selection: ticking a user in either list updates it and mirrors the
 * tick into the other list. The confirm button adds the picks to an existing chat group, creates a
 * new group from them, or returns them to the caller, depending on the tag.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.CreateGroup;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.adapter.GroupItemAdapter;
import com.caltavio.ark.ui.home.adapter.UserFollowerGroupExAdapter;
import com.caltavio.ark.ui.home.contract.MyGroupContract;
import com.caltavio.ark.ui.home.dialog.EditDialog;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.presenter.MyGroupPresenter;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;
import com.caltavio.ark.ui.home.view.LoadMoreFooterView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.GroupBean;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyGroupActivity extends BaseActivity<MyGroupPresenter> implements MyGroupContract.View {

    @BindView(R.id.elv_my_group_follower)
    ExpandableListView elvMyGroupFollower;
    @BindView(R.id.ll_my_group_follower)
    LinearLayout llMyGroupFollower;
    @BindView(R.id.v_follower_bottom)
    View vFollowerBottom;
    @BindView(R.id.tv_my_group_follower)
    TextView tvMyGroupFollower;
    @BindView(R.id.v_fans_bottom)
    View vFansBottom;
    @BindView(R.id.tv_my_group_fans)
    TextView tvMyGroupFans;
    @BindView(R.id.ll_my_group_fans)
    LinearLayout llMyGroupFans;
    /**
     * Confirm button. Its visibility follows whether selectList is non-empty, and its click action
     * is chosen once in init from the tag.
     */
    @BindView(R.id.tv_my_group_check)
    TextView tvMyGroupCheck;
    /**
     * Fans list, filled page by page through the load-more footer.
     */
    @BindView(R.id.rv_my_group_fans)
    IRecyclerView rvMyGroupFans;
    @BindView(R.id.tv_header_title)
    TextView tvTitle;
    /**
     * Current selection, the list that is sent or returned. The selection handlers keep it free of
     * duplicate user ids by checking ids before adding and removing by id.
     */
    private List<UserData.DataBean.ListsBean> selectList;
    /**
     * Entries passed in through the "bean" extra. When a fetched user matches one of these by
     * username, pooledData and loadGroupUser put this entry in its place, so earlier picks keep
     * their objects and selected state.
     */
    private List<UserData.DataBean.ListsBean> lastSelectList;
    /**
     * Set only for the "Capital" and "Project" tags. Users whose ids appear here are removed from
     * both the fans list and every follower group.
     */
    private List<UserData.DataBean.ListsBean> otherSelectList;
    /**
     * Mode switch read from the extras. "fans", "AddGroupMembers" and "GroupChat" change the
     * layout or the confirm action; "Capital" and "Project" turn on filtering by otherSelectList;
     * any other value returns the selection as the activity result.
     */
    private String tag = "";
    private GroupItemAdapter fansAdapter;
    private UserFollowerGroupExAdapter adapter;
    /**
     * Next fans page to request. It advances only when a non-empty page arrives, so an empty or
     * failed load asks for the same page again.
     */
    private int fansPage = 1;
    private int fansPageSize = 20;
    private LoadMoreFooterView footerView;
    /**
     * Backing list of fansAdapter. Each non-empty page is appended to it through pooledData.
     */
    private List<UserData.DataBean.ListsBean> fansGroupList;
    /**
     * Kept parallel to followerGroupNameList: index i in one list belongs to index i in the other.
     * Slot 0 is the fixed first group, which is requested with id 0.
     */
    private List<GroupUsers> followerGroupList;
    /**
     * Existing chat group passed in. In "AddGroupMembers" mode its member list filters out people
     * who already belong and supplies the group id.
     */
    private GroupBean groupMember;
    private List<UserGroup.DataBean> followerGroupNameList;
    private List<UserGroup.DataBean> fansGroupNameList;
    /**
     * Counts loadGroupUser replies. The follower list is built only when this count equals the
     * number of group names.
     */
    private int finishCount = 0;
    WeiBoBean.DataBean.ListsBean shareInfo;
    /**
     * Static handle to the live instance, set in initInject and cleared in onDestroy. Other
     * screens can use it to finish this one, the way this class finishes AddUserActivity through
     * its own handle.
     */
    public static MyGroupActivity activityInstance=null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_group;
    }

    @Override
    protected void initInject() {
        activityInstance=this;
        // Loading dialog from BaseActivity. It stays up until every follower group has answered or
        // requestFail runs.
        dialog.show();
        presenter = new MyGroupPresenter();
        // The caller must supply "bean", because its list is read without a null check. The "tag"
        // extra must also be present, since tag.equals is called on it throughout.
        UserData.DataBean bean = getIntent().getParcelableExtra("bean");
        groupMember=(GroupBean)getIntent().getSerializableExtra("groupMember");
        tag = getIntent().getExtras().getString("tag");
        shareInfo = getIntent().getExtras().getParcelable("shareInfo");
        lastSelectList = bean.getLists();
        selectList = new ArrayList<>();
        fansGroupList = new ArrayList<>();
        followerGroupList = new ArrayList<>();
        followerGroupNameList = new ArrayList<>();
        fansGroupNameList = new ArrayList<>();
        // Placeholder first group and an empty slot, so index 0 exists in both parallel lists
        // before upDateGroup rebuilds them.
        UserGroup.DataBean gbean = new UserGroup.DataBean();
        gbean.setName("默认分组");
        followerGroupNameList.add(gbean);
        GroupUsers gu = new GroupUsers();
        gu.setData(new ArrayList<>());
        followerGroupList.add(gu);
        // Restores the previous picks into the live selection and shows the confirm button for
        // them.
        if (lastSelectList.size()>0) {
            selectList.addAll(lastSelectList);
            tvMyGroupCheck.setVisibility(View.VISIBLE);
        }
        // "otherBean" is required in these two modes, because pooledData and loadGroupUser iterate
        // otherSelectList without a null check.
        if(tag.equals("Capital")||tag.equals("Project"))
        {
            UserData.DataBean otherBean = getIntent().getParcelableExtra("otherBean");
            otherSelectList=otherBean.getLists();
        }
        // Both requests are started together. Group names come back through upDateGroup and fans
        // through upDateDataList, in whatever order the presenter delivers them.
        presenter.requestGroupList();
        presenter.requestFansList(fansPage, fansPageSize);
        init();
    }

    private void init() {
        initRvFans();

        // Fans-only mode: hides the follower list, greys out the follower tab, sets the fans title
        // and makes the follower tab unclickable.
        if (tag.equals("fans")) {
            elvMyGroupFollower.setVisibility(View.GONE);
            rvMyGroupFans.setVisibility(View.VISIBLE);
            tvMyGroupFollower.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvMyGroupFollower.setTextColor(Color.parseColor("#999999"));
            tvMyGroupFollower.setText("关注（不可用）");
            tvMyGroupFans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvMyGroupFans.setTextColor(Color.parseColor("#333333"));
            vFollowerBottom.setVisibility(View.GONE);
            vFansBottom.setVisibility(View.VISIBLE);
            tvTitle.setText("我的粉丝");
            llMyGroupFollower.setClickable(false);
        }
        if (tag.equals("AddGroupMembers")) {
            // debounce waits 200 ms after the last tap, so a burst of taps gives one action.
            // debounce emits on a background scheduler by default, so observeOn moves the work
            // back to the main thread before any dialog is built.
            RxView.clicks(tvMyGroupCheck).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {

                        @Override
                        public void call(Void aVoid) {
                            new ToastDialog(MyGroupActivity.this,"提示","确认添加群成员吗？","添加","取消",new ToastDialog.DialogCallBackListner(){
                                @Override
                                public void onCallBack(boolean checked) {
                                    // Runs only when the dialog reports its confirm choice.
                                    if (checked) {
                                        WaitingDialog waitingDialog=new WaitingDialog(MyGroupActivity.this);
                                        waitingDialog.show();
                                        // Iterates a copy because selectList shrinks inside the
                                        // loop. People already in the group, matched by user id,
                                        // are dropped so only new people are invited. Example:
                                        // with selected ids 3, 5 and 8 and members 5 and 9,
                                        // selectList becomes 3 and 8.
                                        List<UserData.DataBean.ListsBean> tempList= new ArrayList<>();
                                        tempList.addAll(selectList);
                                        for(int i=0;i<tempList.size();i++)
                                        {
                                            for(int j=0;j<(groupMember.getData().getMemberList().size());j++)
                                            {
                                                if(tempList.get(i).getUser().getId()==groupMember.getData().getMemberList().get(j).getUserId())
                                                {
                                                    selectList.remove(tempList.get(i));
                                                }
                                            }
                                        }
                                        //转化为MemberID
                                        Integer[] member=new Integer[selectList.size()];
                                        // Both arrays hold the same ids in the same order: member
                                        // as numbers for the server request, arr as strings for
                                        // the IM call. Example: id 42 becomes 42 in member and
                                        // "42" in arr.
                                        final String[] arr = new String[selectList.size()];
                                        for(int i=0;i<selectList.size();i++)
                                        {
                                            member[i]=selectList.get(i).getUser().getId();
                                            arr[i]=""+selectList.get(i).getUser().getId();
                                        }
                                        // Members are added on the IM side first and on the server
                                        // second. The IM callback is switched to the UI thread
                                        // before any dialog or toast is touched.
                                        IMHelper.getIMHelper().addMembersToGroup(groupMember.getData().getGroupInfo().getGroupId(),
                                                arr, new IMHelper.OnStringCallBack() {
                                                    @Override
                                                    public void success(String meg) {
                                                        // Only the exact reply "success" counts as success.
                                                        // Any other text takes the failure branch.
                                                        if (meg.equals("success")) {
                                                            MyGroupActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    LogUtil.showELog("main-ada", "成功");
                                                                    LogUtil.showELog("main-addID", arr[0]);
                                                                    // Server payload: the group id plus the Integer
                                                                    // array of new member ids, in the same order as arr.
                                                                    Map<String,Object> map=new HashMap<>();
                                                                    map.put("groupId",groupMember.getData().getGroupInfo().getGroupId());
                                                                    map.put("memberList",member);
                                                                    ChatModel model=new ChatModel();
                                                                    // On server success: dismiss the wait dialog, show a
                                                                    // toast, schedule the welcome message one second
                                                                    // later, then close this screen and AddUserActivity.
                                                                    model.requestAddMember(map, new OnBaseDataListener<GroupBean>() {
                                                                        @Override
                                                                        public void success(GroupBean response) {
                                                                            waitingDialog.dismiss();
                                                                            Toast.makeText(MyGroupActivity.this,"添加成功！",Toast.LENGTH_SHORT).show();
                                                                            new Handler().postDelayed(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    // Builds the welcome names from the server's member
                                                                                    // list, keeping only members whose ids are in member
                                                                                    // and joining them with "、@". Example: new members A
                                                                                    // and B give "A、@B", and the message then greets
                                                                                    // "@A、@B" followed by the group name.
                                                                                    String nName="";
                                                                                    //发送群聊消息
                                                                                    for(int i=0;i<response.getData().getMemberList().size();i++)
                                                                                    {
                                                                                        for(int j=0;j<member.length;j++)
                                                                                        {
                                                                                            if(member[j]==response.getData().getMemberList().get(i).getUserId())
                                                                                            {
                                                                                                if(nName.equals(""))
                                                                                                {
                                                                                                    nName=response.getData().getMemberList().get(i).getUnrealname();
                                                                                                }
                                                                                                else
                                                                                                {
                                                                                                    nName=nName+"、@"+response.getData().getMemberList().get(i).getUnrealname();
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    // The group id is the message target, and GroupChat
                                                                                    // chat type is needed so the message goes to the
                                                                                    // group and not to a single user.
                                                                                    EMMessage message=EMMessage.createTxtSendMessage("热烈欢迎@"+nName+" 加入"+response.getData().getGroupInfo().getGroupName(),response.getData().getGroupInfo().getGroupId());
                                                                                    message.setChatType(EMMessage.ChatType.GroupChat);
                                                                                    EMClient.getInstance().chatManager().sendMessage(message);

                                                                                }
                                                                            },1000);
                                                                            // finish() does not cancel the runnable posted
                                                                            // above, so the welcome message is still sent after
                                                                            // this screen closes.
                                                                            finish();
                                                                            if(AddUserActivity.activityInstance!=null)
                                                                            {
                                                                                AddUserActivity.activityInstance.finish();
                                                                            }
                                                                        }
                                                                        @Override
                                                                        public void fail(String meg) {
                                                                            waitingDialog.dismiss();
                                                                            // Server failure after IM success: removes every id
                                                                            // in arr from the IM group, starting at the last
                                                                            // index, so the two sides do not disagree about
                                                                            // membership.
                                                                            deleteMember(arr,arr.length-1);
                                                                            Toast.makeText(MyGroupActivity.this,meg,Toast.LENGTH_LONG).show();
                                                                            LogUtil.showELog("main-ada", meg);
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        } else {
                                                            // IM add failed: nothing was sent to the server, so
                                                            // the screen only closes with an error toast.
                                                            MyGroupActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    waitingDialog.dismiss();
                                                                    finish();
                                                                    Toast.makeText(MyGroupActivity.this,"添加失败！",Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                    }
                                }
                            }).show();

                        }
                    });
        } else
        if (tag.equals("GroupChat")) {
            RxView.clicks(tvMyGroupCheck).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {

                        @Override
                        public void call(Void aVoid) {
                            new EditDialog(MyGroupActivity.this,"请输入新建群名称",new EditDialog.DialogCallBackListner(){
                                @Override
                                public void onCallBack(boolean checked, String groupName) {
                                    // The blank-name check runs before checked is read, so an
                                    // empty name shows the prompt whichever button was pressed.
                                    if(groupName==null||groupName.trim().isEmpty())
                                        Toast.makeText(MyGroupActivity.this,"请输入群名称",Toast.LENGTH_SHORT).show();
                                    else
                                    if(checked)
                                    {
                                        // User ids as strings are used as the IM user names of the
                                        // initial members.
                                        ArrayList<String> userNameList = new ArrayList<>();
                                        for (int i =0;i<selectList.size();i++) {
                                            userNameList.add(""+ selectList.get(i).getUser().getId());
                                        }
                                        ArrayList<String> userNickName = new ArrayList<>();
                                        for (int i =0;i<selectList.size();i++) {
                                            userNickName.add( selectList.get(i).getUser().getUserProfile().getNickname());
                                        }
                                        // toArray fills the presized array in list order. The same
                                        // order is kept when the ids are turned back into ints for
                                        // the server.
                                        String[] userArr = new String[userNameList.size()];
                                        userNameList.toArray(userArr);
                                        LogUtil.showELog("main-create","建群前");
                                        dialog.show();
                                        IMHelper.getIMHelper().createGroup(groupName, "无", userArr, "无", new IMHelper.OnAddGroupListCallBack() {
                                            @Override
                                            public void success(EMGroup emGroup) {
                                                // The IM group exists at this point. The server
                                                // record is built from its id, name and description,
                                                // with fixed flags, a 200-user cap, invite
                                                // confirmation on, and the current user's stored id
                                                // as owner (0 if none is stored).
                                                LogUtil.showELog("main-group", emGroup.getGroupName()+"人数："+emGroup.getMemberCount());
                                                ChatModel model=new ChatModel();
                                                CreateGroup group=new CreateGroup();
                                                group.setGroupId(emGroup.getGroupId());
                                                group.setGroupName(emGroup.getGroupName());
                                                group.setDescription(emGroup.getDescription());
                                                group.setOpen(0);
                                                group.setMembersonly(0);
                                                group.setAllowinvites(0);
                                                group.setMaxusers(200);
                                                group.setOwner(""+ TokenUtil.getInstance().getInt("id",0));
                                                group.setMemberList(StringToInt(userArr));
                                                group.setInviteNeedConfirm(1);
                                                // The server request is started on the UI thread,
                                                // and each of its callbacks switches back to the UI
                                                // thread again before touching views.
                                                MyGroupActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        model.requestCreateGroup(group, new OnBaseDataListener<GroupBean>() {
                                                            @Override
                                                            public void success(GroupBean response) {
                                                                MyGroupActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Server success: opens the new group chat with
                                                                        // chatType 2, passing the group id as "toUserId" and
                                                                        // the server's GroupBean, then sends an opening
                                                                        // message to the group and closes this screen.
                                                                        dialog.dismiss();
                                                                        Intent intent = new Intent(MyGroupActivity.this, ChatActivity.class);
                                                                        intent.putExtra("toUserId", emGroup.getGroupId());
                                                                        intent.putExtra("nickName", emGroup.getGroupName());
                                                                        intent.putExtra("groupBean",response);
                                                                        intent.putExtra("userName", ""+ TokenUtil.getInstance().getInt("id",0));
                                                                        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                                                        intent.putExtra("chatType", 2);
                                                                        startActivity(intent);
                                                                        Toast.makeText(MyGroupActivity.this, "新建群成功！", Toast.LENGTH_LONG).show();
                                                                        //发送群聊消息
                                                                        EMMessage message=EMMessage.createTxtSendMessage("欢迎大家加入该群！~",emGroup.getGroupId());
                                                                        message.setChatType(EMMessage.ChatType.GroupChat);
                                                                        EMClient.getInstance().chatManager().sendMessage(message);
                                                                        finish();
                                                                    }
                                                                });

                                                            }

                                                            @Override
                                                            public void fail(String meg) {

                                                                MyGroupActivity.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        dialog.dismiss();
                                                                        // Server failure: deletes the IM group just created
                                                                        // so no group exists only on the IM side. The result
                                                                        // of the delete is not checked.
                                                                        IMHelper.getIMHelper().deleteGrop(emGroup.getGroupId(), new IMHelper.OnStringCallBack() {
                                                                            @Override
                                                                            public void success(String meg) {

                                                                            }
                                                                        });
                                                                        Toast.makeText(MyGroupActivity.this, "新建群失败！", Toast.LENGTH_LONG).show();
                                                                        finish();
                                                                    }
                                                                });
                                                            }
                                                        });

                                                    }
                                                });
                                                // The activity finishes once the server request has
                                                // answered, after its dialog is dismissed.
                                            }

                                            @Override
                                            public void fail(String meg) {
                                                // IM creation failed. Unlike the server-failure
                                                // path, the screen stays open, so the user can try
                                                // again.
                                                MyGroupActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                        Toast.makeText(MyGroupActivity.this, "新建群失败！", Toast.LENGTH_LONG).show();
                                                    }
                                                });

                                            }
                                        });
                                    }
                                }
                            }).show();
                        }
                    });
        } else {
            // Every other tag returns the selection to the caller as the activity result.
            RxView.clicks(tvMyGroupCheck).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {

                        @Override
                        public void call(Void aVoid) {
                            dataIntentResult();
                        }
                    });
        }
    }
    /**
     * This removes member[i] from the IM group, then recurses toward index 0 on the UI thread
     * after each "success"; any other reply moves on to the next index without retrying. A
     * negative i ends the chain, and an empty array returns at once because i is -1.
     */
    private void deleteMember(String[] member,int i)
    {
        if(i<0)
        {
            return;
        }
        // Removes one member id per call. The next call is made only from this callback, so
        // removals run strictly one after another.
        IMHelper.getIMHelper().deleteMembersToGroup(groupMember.getData().getGroupInfo().getGroupId(),member[i],new IMHelper.OnStringCallBack(){
            @Override
            public void success(String meg) {
                if(meg.equals("success")){
                    MyGroupActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteMember(member,i-1);
                            LogUtil.showELog("main-ada2","成功");
                        }
                    });
                }
                else {
                    // A reply other than "success" continues the chain on the callback's own
                    // thread instead of switching to the UI thread.
                    deleteMember(member,i-1);
                }
            }
        });

    }
    /**
     * Parses each id string in order. Example: {"12","7"} gives {12,7}. An empty array gives an
     * empty result, and a non-numeric string throws NumberFormatException.
     */
    public int[] StringToInt(String[] arrs)
    {
        int[] ints=new int[arrs.length];
        for(int i=0;i<arrs.length;i++)
        {
            ints[i]=Integer.parseInt(arrs[i]);
        }
        return ints;
    }

    private void initRvFollowerOrder() {
        elvMyGroupFollower.setAnimation(null);
        // Removes the first empty group together with the name at the same index, then rescans
        // from the start until no empty group is left, keeping the two lists aligned. Example:
        // group sizes [0,3,0,2] become [3,2]. The fixed first group is removed too if it is empty.
        boolean flag=true;
        while (flag)
        {
            flag=false;
            for(int i=0;i<followerGroupList.size();i++)
            {
                if(followerGroupList.get(i).getData().size()==0)
                {
                    followerGroupList.remove(i);
                    followerGroupNameList.remove(i);
                    flag=true;
                    break;
                }
            }
        }
        adapter = new UserFollowerGroupExAdapter(this, followerGroupList, followerGroupNameList, shareInfo, groupMember,tag);
        // For a ticked enabled row, the user is added only if no selected entry has the same id;
        // for an unticked row, the entry with that id is removed. The button visibility is then
        // refreshed and the change is mirrored into the fans list.
        adapter.setUserListener(new UserFollowerGroupExAdapter.OnUserSelectListener() {
            @Override
            public void selectUser(boolean isCheck, UserData.DataBean.ListsBean bean, int i, boolean isEnabled) {
                if(!isEnabled)
                {
                    return;
                }
                bean.setSelected(isCheck);
                if (isCheck) {
                    boolean flag = true;
                    for (UserData.DataBean.ListsBean b : selectList) {
                        if (b.getUser().getId()==(bean.getUser().getId())) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        selectList.add(bean);
                    }
                } else {
                    int index = -1;
                    for (UserData.DataBean.ListsBean b : selectList) {
                        if (b.getUser().getId()==(bean.getUser().getId())) {
                            // indexOf runs on each match, so the last match wins. The add path
                            // keeps ids unique, so at most one match is expected.
                            index = selectList.indexOf(b);
                        }
                    }

                    if (index != -1) {
                        selectList.remove(index);
                    }
                }
                if (selectList.size() > 0) {
                    tvMyGroupCheck.setVisibility(View.VISIBLE);
                } else {
                    tvMyGroupCheck.setVisibility(View.GONE);
                }
                // 关注修改粉丝
                changeFansList(bean.getUser().getId(), isCheck);

            }

            @Override
            public void selectGroup(boolean isCheck, int groupPosition) {
                if (isCheck) {
                    for (UserData.DataBean.ListsBean bean : followerGroupList.get(groupPosition).getData()) {
                        if(!bean.isCbEnabled()) {
                            continue;
                        }
                        bean.setSelected(true);
                        boolean flag = true;
                        for (UserData.DataBean.ListsBean b : selectList) {
                            if (b.getUser().getId()==(bean.getUser().getId())) {
                                flag = false;
                            }
                        }
                        if (flag) {
                            selectList.add(bean);
                        }
                        if (selectList.size() > 0) {
                            tvMyGroupCheck.setVisibility(View.VISIBLE);
                        } else {
                            tvMyGroupCheck.setVisibility(View.GONE);
                        }
                        // 关注修改粉丝
                        changeFansList(bean.getUser().getId(), true);
                    }
                } else {
                    for (UserData.DataBean.ListsBean bean : followerGroupList.get(groupPosition).getData()) {
                        if(!bean.isCbEnabled()) {
                            continue;
                        }
                        bean.setSelected(false);
                        int index = -1;
                        for (UserData.DataBean.ListsBean b : selectList) {
                            if (b.getUser().getId()==(bean.getUser().getId())) {
                                index = selectList.indexOf(b);
                            }
                        }

                        if (index != -1) {
                            selectList.remove(index);
                        }
                        if (selectList.size() > 0) {
                            tvMyGroupCheck.setVisibility(View.VISIBLE);
                        } else {
                            tvMyGroupCheck.setVisibility(View.GONE);
                        }
                        // 关注修改粉丝
                        changeFansList(bean.getUser().getId(), false);
                    }
                }
            }
        });
        // Runs before the list toggles, so a group that is expanded now gets the right-pointing
        // arrow and a collapsed one gets the down arrow. Returning false lets the default expand
        // or collapse go ahead.
        elvMyGroupFollower.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (ExpandableListView.getPackedPositionType(id) ==
                        ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    if (parent.isGroupExpanded(groupPosition)) {
                        ((ImageView) v.findViewById(R.id.iv_group_item_more)).setImageResource(R.mipmap.icon_right_more);
                    } else {
                        ((ImageView) v.findViewById(R.id.iv_group_item_more)).setImageResource(R.mipmap.icon_down_more);
                    }
                    v.findViewById(R.id.iv_group_item_more).setVisibility(View.VISIBLE);
                }
                if (selectList.size() > 0) {
                    tvMyGroupCheck.setVisibility(View.VISIBLE);
                } else {
                    tvMyGroupCheck.setVisibility(View.GONE);
                }
                return false;
            }
        });
        elvMyGroupFollower.setAdapter(adapter);
        // Removes the built-in indicator so that only the custom arrow in the group row shows.
        elvMyGroupFollower.setGroupIndicator(null);
        // Opens every group that holds at least one selected user, so restored picks are visible
        // at once.
        for (GroupUsers groupUsers : followerGroupList) {
            for (UserData.DataBean.ListsBean bean : groupUsers.getData()) {
                if (bean.isSelected()) {
                    elvMyGroupFollower.expandGroup(followerGroupList.indexOf(groupUsers));
                    break;
                }
            }
        }
    }

    private void initRvFollower() {
    }

    private void initRvFans() {
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        rvMyGroupFans.setLayoutManager(manager);
        footerView = (LoadMoreFooterView) rvMyGroupFans.getLoadMoreFooterView();
        // Load-more is switched off while a request is in flight, and upDateDataList or
        // loadMoreError switch it back on. This stops a second request for the same page.
        rvMyGroupFans.setLoadMoreEnabled(true);
        rvMyGroupFans.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                rvMyGroupFans.setLoadMoreEnabled(false);
                footerView.setStatus(LoadMoreFooterView.Status.LOADING);
                presenter.requestFansList(fansPage, fansPageSize);
            }
        });
        fansAdapter = new GroupItemAdapter(this, fansGroupList, shareInfo,groupMember,tag);
        fansAdapter.setListener(new GroupItemAdapter.OnUserSelectListener() {
            @Override
            public void selectUser(boolean isCheck, UserData.DataBean.ListsBean bean, int i, boolean isEnabled) {
                if(!isEnabled)
                {
                    return;
                }
                bean.setSelected(isCheck);
                if (isCheck) {
                    boolean flag = true;
                    for (UserData.DataBean.ListsBean b : selectList) {
                        if (b.getUser().getId()==(bean.getUser().getId())) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        selectList.add(bean);
                    }
                } else {
                    int index = -1;
                    for (UserData.DataBean.ListsBean b : selectList) {
                        if (b.getUser().getId()==(bean.getUser().getId())) {
                            index = selectList.indexOf(b);
                        }
                    }
                    if (index != -1) {
                        selectList.remove(index);
                    }
                }
                if (selectList.size() > 0) {
                    tvMyGroupCheck.setVisibility(View.VISIBLE);
                } else {
                    tvMyGroupCheck.setVisibility(View.GONE);
                }
                if (!tag.equals("fans")) {
                    // 粉丝修改关注
                    changeFollowerList(bean.getUser().getId(), isCheck);
                }
            }
        });
        rvMyGroupFans.setIAdapter(fansAdapter);
    }

    @OnClick({R.id.iv_my_group_back, R.id.ll_my_group_fans, R.id.ll_my_group_follower})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_group_back:
                finish();
                break;
            case R.id.ll_my_group_fans:
                elvMyGroupFollower.setVisibility(View.GONE);
                rvMyGroupFans.setVisibility(View.VISIBLE);
                tvMyGroupFollower.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMyGroupFollower.setTextColor(Color.parseColor("#999999"));
                tvMyGroupFans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMyGroupFans.setTextColor(Color.parseColor("#333333"));
                vFollowerBottom.setVisibility(View.GONE);
                vFansBottom.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_my_group_follower:
                elvMyGroupFollower.setVisibility(View.VISIBLE);
                rvMyGroupFans.setVisibility(View.GONE);
                tvMyGroupFollower.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvMyGroupFollower.setTextColor(Color.parseColor("#333333"));
                tvMyGroupFans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvMyGroupFans.setTextColor(Color.parseColor("#999999"));
                vFollowerBottom.setVisibility(View.VISIBLE);
                vFansBottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Wraps selectList in a DataBean and returns it with RESULT_OK. Each entry's icon bitmap is
     * cleared first, which keeps bitmaps out of the parcelled result. These are the same objects
     * shown in the lists.
     */
    private void dataIntentResult() {
        Intent intent = new Intent();
        UserData.DataBean bean = new UserData.DataBean();
        bean.setLists(selectList);
        for (UserData.DataBean.ListsBean bean1 : selectList) {
            bean1.setUserIcon(null);
        }
        intent.putExtra("select_list", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void upDateDataList(List<UserData.DataBean.ListsBean> list, int type) {
        // Re-enables load-more for any reply. Follower-type replies are ignored here, because
        // follower data arrives through loadGroupUser.
        rvMyGroupFans.setLoadMoreEnabled(true);
        if (type == presenter.FOLLOWER_TYPE) {
            // 刷新时不处理
        } else if (type == presenter.FANS_TYPE) {
            // A non-empty page advances fansPage, hides the footer and merges the page. An empty
            // page shows the end footer and leaves fansPage unchanged.
            if (list.size() > 0) {
                fansPage++;
                footerView.setStatus(LoadMoreFooterView.Status.GONE);
                pooledData(fansGroupList, list, fansGroupNameList, true);
                fansAdapter.notifyDataSetChanged();
            } else {
                footerView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
    }

    @Override
    public void loadMoreError() {
        // Re-enables load-more so the same fansPage can be requested again.
        rvMyGroupFans.setLoadMoreEnabled(true);
        hideLoading();
    }

    /**
     * Marks the user in the first group that contains the id, refreshes the expandable list and
     * stops, so later groups are not searched.
     */
    private void changeFollowerList(int id, boolean isSelect) {
        for (int i = 0; i < followerGroupList.size(); i++) {
            boolean isOver = false;
            for (int j = 0; j < followerGroupList.get(i).getData().size(); j++) {
                UserData.DataBean.ListsBean bean = followerGroupList.get(i).getData().get(j);
                if (bean.getUser().getId()==id) {
                    followerGroupList.get(i).getData().get(j).setSelected(isSelect);
                    isOver = true;
                    break;
                }
            }
            if (isOver) {
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Marks every fans entry whose id matches and refreshes the adapter after each match.
     */
    private void changeFansList(int id, boolean isSelect) {
        for (int i = 0; i < fansGroupList.size(); i++) {
            UserData.DataBean.ListsBean bean = fansGroupList.get(i);
            if (bean.getUser().getId()==id) {
                fansGroupList.get(i).setSelected(isSelect);
                fansAdapter.notifyDataSetChanged();
            }
        }
    }

    private void pooledData(List<UserData.DataBean.ListsBean> dataList, List<UserData.DataBean.ListsBean> list, List<UserGroup.DataBean> groupList,boolean isFan) {
        LogUtil.showELog("list-data-new",list.toString());
        LogUtil.showELog("list-data-la",lastSelectList.toString());
        // For each earlier pick, finds the first fetched entry with the same username (entries
        // without a user are skipped), adds the earlier pick to dataList and drops the fetched
        // copy. Example: picks [u1] and page [u1', u2] give dataList [u1, u2]. A matched pick is
        // added even when isFan is false.
        for (UserData.DataBean.ListsBean b2 : lastSelectList) {
            int beanIndex=0;
            boolean flag=false;
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getUser()==null)
                    continue;
                if (b2.getUser().getUsername().equals(list.get(i).getUser().getUsername())) {
                    beanIndex = i;
                    flag = true;
                    dataList.add(b2);
                    break;
                }
            }
            if (flag) {
                list.remove(beanIndex);
            }
        }
        // Fans pages only: in "Project" and "Capital" modes, removes the first page entry for each
        // id in otherSelectList, then appends what remains after the earlier picks.
        if(isFan)
        {
            if(tag.equals("Project")||tag.equals("Capital"))
            {
                for(UserData.DataBean.ListsBean bean:otherSelectList)
                {
                    for(int i=0;i<list.size();i++)
                    {
                        UserData.DataBean.ListsBean data=list.get(i);
                        if(bean.getUser().getId()==data.getUser().getId()){
                            list.remove(data);
                            break;
                        }
                    }
                }
            }
            dataList.addAll(list);
            if (!dataList.isEmpty()) {
                LogUtil.showELog("list-data-change",dataList.get(0).toString());
            }
            LogUtil.showELog("list-data-change",">>>???");
        }

    }

    @Override
    public void upDateGroup(List<UserGroup.DataBean> listsBeans) {
        // Rebuilds both parallel lists: the fixed first group name followed by the server's
        // groups, and one empty slot for index 0. Only group 0 is requested here; the rest are
        // requested once group 0 answers.
        followerGroupNameList.clear();
        followerGroupList.clear();
        UserGroup.DataBean bean = new UserGroup.DataBean();
        bean.setName("默认分组");
        followerGroupNameList.add(bean);
        followerGroupNameList.addAll(listsBeans);
        followerGroupList.add(new GroupUsers());
        presenter.requestGroupFollowerList(0, 0);
    }

    @Override
    public void loadGroupUser(int groupIndex, GroupUsers response) {
        // Counts every reply, group 0 included. When the count equals the number of names, every
        // group has answered.
        finishCount++;
        // The reply for group 0 records that group's size and then creates slots 1..n and requests
        // each group. Each slot therefore exists before its own reply can arrive and index into
        // followerGroupList.
        if (groupIndex == 0) {
            followerGroupNameList.get(0).setCount(response.getData().size());
            for (int i = 1; i < followerGroupNameList.size(); i++) {
                followerGroupList.add(new GroupUsers());
                presenter.requestGroupFollowerList(i, followerGroupNameList.get(i).getId());
            }
        }
        // Swaps each earlier pick in for its first fetched match by username, so the pick moves to
        // the end of the group. Example: [a,b,c] with b picked becomes [a,c,b].
        for (UserData.DataBean.ListsBean b2 :lastSelectList) {
            int beanIndex=0;
            boolean flag=false;
            for(int i=0;i<response.getData().size();i++)
            {
                if(response.getData().get(i).getUser()==null)
                    continue;
                if(b2.getUser().getUsername().equals(response.getData().get(i).getUser().getUsername()))
                {
                    beanIndex=i;
                    flag=true;
                    break;
                }
            }
            if (flag)
            {
                response.getData().remove(beanIndex);
                response.getData().add(b2);
            }
        }
        if(response.getData()!=null) {
            followerGroupList.get(groupIndex).setData(response.getData());
            // In "Project" and "Capital" modes, drops the first entry for each id in
            // otherSelectList from this group.
            if(tag.equals("Project")||tag.equals("Capital"))
            {
                for(UserData.DataBean.ListsBean bean:otherSelectList)
                {
                    for(int i=0;i<followerGroupList.get(groupIndex).getData().size();i++)
                    {
                        UserData.DataBean.ListsBean data=followerGroupList.get(groupIndex).getData().get(i);
                        if(bean.getUser().getId()==data.getUser().getId()){
                            followerGroupList.get(groupIndex).getData().remove(data);
                            break;
                        }
                    }
                }
            }
            // Loads each avatar bitmap synchronously, one per entry, on the thread delivering this
            // callback.
            for (UserData.DataBean.ListsBean bean : followerGroupList.get(groupIndex).getData()) {
                Bitmap bitmap = BitmapUtil.getIconBitmap(bean.getUser().getAvatar(),bean.getUser().getId());
                bean.setUserIcon(bitmap);
            }
        }
        // Example: 3 server groups give 4 names, so the list is built and the dialog dismissed on
        // the 4th reply.
        if (finishCount == followerGroupNameList.size()) {
            dialog.dismiss();
            initRvFollowerOrder();
        }
    }

    @Override
    public void requestFail() {
        // Only the loading dialog is dismissed. The lists keep whatever data has already arrived.
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so no other screen can reach this destroyed activity through
        // it.
        activityInstance=null;
    }
}
