/*
 * Screen with two tabs: users the signed-in user follows, shown by named group in a docking
 * expandable list, and the user's fans, shown in a paged recycler list. init resets every list,
 * shows a blocking waiting dialog, and asks the presenter for the group list and the fans list.
 * When the groups arrive, upDateGroup puts a local default group with id 0 at index 0 and loads
 * that group's users first. loadGroupUser then loads every other group and builds the follower
 * list only after all of them have returned. Follow changes arrive as EventBus events. Any group
 * rename, delete or reassignment reloads everything through init.
 */
package com.caltavio.ark.ui.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.eventbus.EventChangeFollowerGroup;
import com.caltavio.ark.bean.eventbus.EventMyFriends;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.dialog.AddGroupDialog;
import com.caltavio.ark.ui.home.dialog.DeleteGroupDialog;
import com.caltavio.ark.ui.home.dialog.GroupDialog;
import com.caltavio.ark.ui.home.dialog.OnGroupChangeListener;
import com.caltavio.ark.ui.home.dialog.UpdateGroupDialog;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;
import com.caltavio.ark.ui.home.view.LoadMoreFooterView;
import com.caltavio.ark.ui.user.adapter.FriendsGroupAdapter;
import com.caltavio.ark.ui.user.adapter.FriendsGroupItemAdapter;
import com.caltavio.ark.ui.user.contract.MyFriendsContract;
import com.caltavio.ark.ui.user.presenter.MyFriendsPresenter;
import com.caltavio.ark.ui.user.view.DockingExpandableListView;
import com.caltavio.ark.ui.user.view.DockingExpandableListViewAdapter;
import com.caltavio.ark.ui.user.view.IDockingHeaderUpdateListener;
import com.caltavio.ark.ui.user.view.MyFollowerDockingAdapterDataSource;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity registers itself on the EventBus in initInject and unregisters in onDestroy, so the
 * two calls must stay paired.
 */
public class MyFriendsActivity extends BaseActivity<MyFriendsPresenter> implements MyFriendsContract.View {

    @BindView(R.id.tv_my_group_follower)
    TextView tvMyGroupFollower;
    @BindView(R.id.v_follower_bottom)
    View vFollowerBottom;
    @BindView(R.id.ll_my_group_follower)
    LinearLayout llMyGroupFollower;
    @BindView(R.id.tv_my_group_fans)
    TextView tvMyGroupFans;
    @BindView(R.id.v_fans_bottom)
    View vFansBottom;
    @BindView(R.id.ll_my_group_fans)
    LinearLayout llMyGroupFans;
    @BindView(R.id.ll_user_add_group)
    LinearLayout llUserAddGroup;
    @BindView(R.id.ll_my_friends_follower)
    LinearLayout llMyFriendsFollower;

    @BindView(R.id.ll_my_friends_fans)
    LinearLayout llMyFriendsFans;
    @BindView(R.id.rv_my_friends_fans)
    IRecyclerView rvMyFriendsFans;
    @BindView(R.id.ll_fans_add_group)
    LinearLayout llFansAddGroup;
    @BindView(R.id.elv_my_friends_follower)
    DockingExpandableListView elvMyFriendsFollower;

    /**
     * Shown by init and by the add-group refresh. Dismissed once all follower groups have loaded,
     * or by requestFail.
     */
    private WaitingDialog dialog;

    /**
     * Intent extra that picks the starting tab, either "follower" or "fans". Any other value
     * closes the screen in initShowType.
     */
    private String type;
    /**
     * Users of each follower group, in the same index order as followerGroupNameList. Index 0 is
     * the default group.
     */
    private List<GroupUsers> followerGroupList;
    /**
     * Group headers. Index 0 is always the locally built default group with id 0, and the server's
     * groups follow it.
     */
    private List<UserGroup.DataBean> followerGroupNameList;
    private List<UserGroup.DataBean> fansGroupNameList;
    /**
     * Only the inner list at index 0 is used. The fans adapter holds that same list object, so new
     * pages are added to it in place.
     */
    private List<List<UserData.DataBean.ListsBean>> fansGroupList;
    /**
     * Number of group-user responses received in the current load round. The round is complete
     * when it equals the number of group names.
     */
    private int finishCount = 0;
    /**
     * Last fans page that returned rows. Load-more asks for page + 1 and only advances this
     * counter when that page is not empty.
     */
    private int page = 1;
    private FriendsGroupItemAdapter adapter;
    private DockingExpandableListViewAdapter followerAdapter;
    private FriendsGroupAdapter fansAdapter;
    private MyFollowerDockingAdapterDataSource dataSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_friends;
    }

    @Override
    protected void initInject() {
        // Touching outside does not close the dialog, so the screen stays blocked until loading
        // finishes or fails.
        dialog = WaitingDialog.newDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        type = getIntent().getStringExtra("type");
        presenter = new MyFriendsPresenter();
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Opens the group picker for the user id carried by the event.
     */
    @Subscribe
    public void onEvent(EventChangeFollowerGroup event) {
        showGroupDialog(event.getId());
    }

    /**
     * A groupIndex of -1 means the row is in the fans list at userIndex. Any other value points to
     * a row in a follower group. The "action" value 0 means unfollow and anything else means
     * follow. The row is re-enabled on both success and failure, so it never stays disabled after
     * a request.
     */
    @Subscribe
    public void onEvent(EventMyFriends event) {
        if (event.groupIndex == -1) {
            presenter.requestFollowerChange(event.map, new OnBaseDataListener<BaseBean>() {
                @Override
                public void success(BaseBean r) {
                    // The map values for "action" and "id" are unboxed by cast, so the sender must
                    // store them as Integer.
                    if (((Integer) event.map.get("action")) == 0) {
                        fansGroupList.get(0).get(event.userIndex).setViewEnabled(true);
                        fansGroupList.get(0).get(event.userIndex).getUser().setSubscribe(0);
                    } else {
                        fansGroupList.get(0).get(event.userIndex).setViewEnabled(true);
                        fansGroupList.get(0).get(event.userIndex).getUser().setSubscribe(1);
                        // After a successful follow, the group picker opens so the newly followed
                        // user can be filed into a group.
                        showGroupDialog((int) event.map.get("id"));
                    }
                    // Only the affected fans row is redrawn.
                    adapter.notifyItemChanged(event.userIndex);
                }

                @Override
                public void fail(String meg) {

                    if (((Integer) event.map.get("action")) == 0) {
                        Toast.makeText(MyFriendsActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyFriendsActivity.this, "关注用户失败", Toast.LENGTH_SHORT).show();
                    }
                    // On failure the subscribe flag is left as it was; the row is only made
                    // clickable again.
                    fansGroupList.get(0).get(event.userIndex).setViewEnabled(true);
                    adapter.notifyItemChanged(event.userIndex);
                }
            });
        } else {
            presenter.requestFollowerChange(event.map, new OnBaseDataListener<BaseBean>() {
                @Override
                public void success(BaseBean r) {
                    if (((Integer) event.map.get("action")) == 0) {
                        followerGroupList.get(event.groupIndex).getData().get(event.userIndex).setViewEnabled(true);
                        followerGroupList.get(event.groupIndex).getData().get(event.userIndex).getUser().setSubscribe(0);
                    } else {
                        followerGroupList.get(event.groupIndex).getData().get(event.userIndex).setViewEnabled(true);
                        followerGroupList.get(event.groupIndex).getData().get(event.userIndex).getUser().setSubscribe(1);
                        showGroupDialog((int) event.map.get("id"));
                    }
                    // The expandable list is refreshed as a whole, not row by row.
                    followerAdapter.notifyDataSetChanged();
                }

                @Override
                public void fail(String meg) {

                    if (((Integer) event.map.get("action")) == 0) {
                        Toast.makeText(MyFriendsActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyFriendsActivity.this, "关注用户失败", Toast.LENGTH_SHORT).show();
                    }
                    followerGroupList.get(event.groupIndex).getData().get(event.userIndex).setViewEnabled(true);
                    followerAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Full reload. All lists are replaced with new objects and the counters are reset. Because the
     * fans adapter is rebuilt below, it binds to the new fans list.
     */
    private void init() {
        dialog.show();
        finishCount = 0;
        page = 1;
        fansGroupList = new ArrayList<>();
        followerGroupList = new ArrayList<>();
        followerGroupNameList = new ArrayList<>();
        fansGroupNameList = new ArrayList<>();

        // Placeholder default groups make index 0 valid before any server data arrives. initRvFans
        // reads fansGroupList.get(0) right away.
        UserGroup.DataBean defaultGroup = new UserGroup.DataBean();
        defaultGroup.setName("默认分组");
        followerGroupNameList.add(defaultGroup);

        defaultGroup = new UserGroup.DataBean();
        defaultGroup.setName("默认分组");
        fansGroupNameList.add(defaultGroup);
        fansGroupList.add(new ArrayList<UserData.DataBean.ListsBean>());

        presenter.requestGroupList();
        presenter.requestFansList();
        // The follower list is not built here. loadGroupUser builds it once every group has
        // loaded.
        initShowType();
        initRvFans();
    }

    private void initShowType() {
        if (type.equals("follower")) {
            followerStatus();
        } else if (type.equals("fans")) {
            fansStatus();
        } else {
            finish();
        }
    }

    /**
     * Called after each complete group load, so every reload creates a new data source and adapter
     * over the current lists.
     */
    private void initRvFollower() {
        dataSource = new MyFollowerDockingAdapterDataSource(this, followerGroupList, followerGroupNameList);
        followerAdapter = new DockingExpandableListViewAdapter(this,
                elvMyFriendsFollower,
                dataSource);
        followerAdapter.setListener(new MyFollowerDockingAdapterDataSource.OnFollowerChangeListener() {

            @Override
            public void upDateGroupName(int id) {
                // Id 0 belongs to the local default group, which cannot be renamed. Leaving "more"
                // mode restores the normal header state.
                if (id == 0) {
                    showError("无法修改默认分组");
                    followerAdapter.setMore(false);
                    return;
                }
                new UpdateGroupDialog(MyFriendsActivity.this, id, "修改分组名称").setGcListener(new OnGroupChangeListener() {
                    @Override
                    public void dismissParent() {

                    }

                    @Override
                    public void changeGroup() {
                        followerAdapter.setMore(false);
                        // A successful rename reloads every group and user list.
                        init();
                    }
                }).show();
            }

            @Override
            public void deleteGroup(int id) {
                // The default group (id 0) cannot be deleted either. A successful delete reloads
                // everything.
                if (id == 0) {
                    showError("无法删除默认分组");
                    followerAdapter.setMore(false);
                    return;
                }
                new DeleteGroupDialog(MyFriendsActivity.this, id, new OnGroupChangeListener() {
                    @Override
                    public void dismissParent() {

                    }

                    @Override
                    public void changeGroup() {
                        followerAdapter.setMore(false);
                        init();
                    }
                }).show();
            }

            @Override
            public void saveBitmap(int groupIndex, int index, byte[] icon) {

            }

        });
        elvMyFriendsFollower.setAdapter(followerAdapter);
        elvMyFriendsFollower.setGroupIndicator(null);
        // A long press enters "more" mode. The next tap on a header only leaves that mode, and
        // returning true stops the group from expanding. Returning false lets the list expand or
        // collapse on its own.
        elvMyFriendsFollower.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (followerAdapter.getMore()) {
                    followerAdapter.setMore(false);
                    return true;
                }
                LogUtil.showELog("onGroupClick", "!!!!!!!!!!!!!");
                //此处返回true 伸缩会无效 默认已实现伸缩
                if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    LogUtil.showELog("onGroupClick", "???????????");
                }
                return false;
            }
        });

        // A long press on a group header collapses every group and turns on "more" mode. Long
        // presses on child rows are not consumed.
        elvMyFriendsFollower.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    //收起所有分组
                    for (int i = 0; i < followerGroupNameList.size(); i++) {
                        elvMyFriendsFollower.collapseGroup(i);
                    }
                    followerAdapter.setMore(true);
                    return true;
                }
                return false;
            }
        });

        elvMyFriendsFollower.setOverScrollMode(View.OVER_SCROLL_NEVER);
        View headerView = getLayoutInflater().inflate(R.layout.item_user_group, elvMyFriendsFollower, false);
        // Keeps the pinned header in step with the group scrolled to the top. The arrow shows
        // whether that group is expanded. Group 0 shows the count of users actually loaded; for
        // example, three loaded users give "默认分组 （ 3 )". Other groups show the count stored on
        // their name entry.
        elvMyFriendsFollower.setDockingHeader(headerView, new IDockingHeaderUpdateListener() {

            @Override
            public void onUpdate(View headerView, int groupPosition, boolean expanded) {
                if (!expanded) {
                    ImageView iconView = headerView.findViewById(R.id.iv_group_item_more);
                    iconView.setImageResource(R.mipmap.icon_right_more);
                } else {
                    ImageView iconView = headerView.findViewById(R.id.iv_group_item_more);
                    iconView.setImageResource(R.mipmap.icon_down_more);
                }
                String text;
                if (groupPosition == 0) {
                    text = "默认分组 （ " + followerGroupList.get(groupPosition).getData().size() + " )";
                } else {
                    text = followerGroupNameList.get(groupPosition).getName() + " （ " + followerGroupNameList.get(groupPosition).getCount() + " )";
                }
                TextView headerTextView = (TextView) headerView.findViewById(R.id.tv_group_item_name);
                headerTextView.setText(text);
            }

        });

    }

    /**
     * Binds the fans adapter to the same inner list that upDateDataList appends to, so calling
     * notify is enough to show new pages.
     */
    private void initRvFans() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        rvMyFriendsFans.setLayoutManager(layoutManager);
        adapter = new FriendsGroupItemAdapter(R.layout.item_friends, this, fansGroupList.get(0), true,
                "默认分组", new FriendsGroupItemAdapter.OnFollowerChangeListener() {
            @Override
            public void followerChange(String name, int index, int status, int id) {
                // The local subscribe flag changes before the request is sent. The presenter
                // receives group 0, the row index, the new status and the user id.
                fansGroupList.get(0).get(index).getUser().setSubscribe(status);
                presenter.requestUserFans(0, index, status, id);

                // Status 1 means a follow. A successful group choice reloads the whole screen.
                if (status == 1) {
                    GroupDialog dialog = new GroupDialog(MyFriendsActivity.this, id);
                    dialog.setListener(new GroupDialog.OnSelectGroupSuccessListener() {
                        @Override
                        public void selectSuccess() {
                            init();
                            // The follower adapter is null until the first full group load has
                            // finished.
                            if (followerAdapter != null) {
                                followerAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    dialog.show();
                }

            }
        });
        rvMyFriendsFans.setIAdapter(adapter);

        LoadMoreFooterView footerView = (LoadMoreFooterView) rvMyFriendsFans.getLoadMoreFooterView();
        rvMyFriendsFans.setLoadMoreEnabled(true);
        // Example: with page at 1, page 2 is requested. If it returns rows, they are appended and
        // page becomes 2, so the next request is for page 3. An empty page marks the footer as the
        // end. A failure hides the footer so scrolling can try again.
        rvMyFriendsFans.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                footerView.setStatus(LoadMoreFooterView.Status.LOADING);
                presenter.requestFansList((page + 1), new OnBaseDataListener<UserData>() {
                    @Override
                    public void success(UserData response) {
                        if (response.getData().getLists().size() != 0) {
                            upDateDataList(response.getData().getLists(), 2);
                            footerView.setStatus(LoadMoreFooterView.Status.GONE);
                            page += 1;
                        } else {
                            footerView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }

                    @Override
                    public void fail(String meg) {
                        showError(meg);
                        footerView.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                });
            }
        });

    }

    @OnClick({R.id.iv_my_group_back, R.id.ll_my_group_follower,
            R.id.ll_my_group_fans, R.id.ll_user_add_group,
            R.id.ll_fans_add_group, R.id.ll_my_friends_follower,
            R.id.ll_my_friends_fans})
    public void OnClick(View v) {
        // Handles back, the two tab headers, the two add-group buttons and taps on the follower
        // area.
        switch (v.getId()) {
            //返回
            case R.id.iv_my_group_back:
                finish();
                break;
            //我的关注
            case R.id.ll_my_group_follower:
                followerStatus();
                break;
            //我的粉丝
            case R.id.ll_my_group_fans:
                fansStatus();
                break;
            // After a follower group is added, only the group list is fetched again. upDateGroup
            // then rebuilds the lists and loads every group.
            case R.id.ll_user_add_group:
                new AddGroupDialog(this, new OnGroupChangeListener() {
                    @Override
                    public void dismissParent() {

                    }

                    @Override
                    public void changeGroup() {
                        dialog.show();
                        presenter.requestGroupList();
                    }
                }).show();
                break;
            case R.id.ll_fans_add_group:
                new AddGroupDialog(this, new OnGroupChangeListener() {
                    @Override
                    public void dismissParent() {

                    }

                    @Override
                    public void changeGroup() {
                    }
                }).show();
                break;
            // A tap on the follower area while "more" mode is on leaves that mode. If the first
            // name entry is not the default group (id 0), a default entry is put back at index 0.
            case R.id.ll_my_friends_follower:
                if (followerAdapter != null && followerAdapter.getMore()) {
                    followerAdapter.setMore(false);
                    if (followerGroupNameList.get(0).getId() != 0) {
                        UserGroup.DataBean defaultGroup = new UserGroup.DataBean();
                        defaultGroup.setName("默认分组");
                        followerGroupNameList.add(0, defaultGroup);
                    }
                }
                break;
        }
    }

    /**
     * Shows the follower panel and marks its tab as selected: bold dark text plus the underline.
     * The fans tab is dimmed.
     */
    private void followerStatus() {
        llMyFriendsFollower.setVisibility(View.VISIBLE);
        llMyFriendsFans.setVisibility(View.GONE);

        tvMyGroupFollower.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvMyGroupFollower.setTextColor(Color.parseColor("#333333"));
        tvMyGroupFans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvMyGroupFans.setTextColor(Color.parseColor("#999999"));
        vFollowerBottom.setVisibility(View.VISIBLE);
        vFansBottom.setVisibility(View.GONE);
    }

    /**
     * The reverse of followerStatus: the fans panel is shown and its tab is highlighted.
     */
    private void fansStatus() {
        llMyFriendsFollower.setVisibility(View.GONE);
        llMyFriendsFans.setVisibility(View.VISIBLE);

        tvMyGroupFollower.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvMyGroupFollower.setTextColor(Color.parseColor("#999999"));
        tvMyGroupFans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvMyGroupFans.setTextColor(Color.parseColor("#333333"));
        vFollowerBottom.setVisibility(View.GONE);
        vFansBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Choosing a group or refreshing the groups inside the dialog both trigger a full reload
     * through init.
     */
    private void showGroupDialog(int id) {
        GroupDialog dialog = new GroupDialog(this, id);
        dialog.setListener(new GroupDialog.OnSelectGroupSuccessListener() {
            @Override
            public void selectSuccess() {
                init();
            }
        }).setRefreshListener(new GroupDialog.OnRefreshGroupListener() {
            @Override
            public void refreshGroup() {
                init();
            }
        });
        dialog.show();
    }

    /**
     * Only type 2, a further page of fans, is handled. The icon bitmaps are rebuilt for every row
     * in the list, not just the new rows. For example, 20 existing rows plus 20 new rows means 40
     * bitmap lookups.
     */
    @Override
    public void upDateDataList(List<UserData.DataBean.ListsBean> list, int type) {
        // type 2: more fans loaded
        if (type == 2) {
            fansGroupList.get(0).addAll(list);

            for (UserData.DataBean.ListsBean dataBean : fansGroupList.get(0)) {
                Bitmap iconBitMap = BitmapUtil.getIconBitmap(dataBean.getUser().getAvatar(), dataBean.getUser().getId());
                dataBean.setUserIcon(iconBitMap);
            }

            adapter.notifyDataSetChanged();
            LogUtil.showELog("aaaa_s", list.size() + "");
        }
    }

    /**
     * Changes only the stored subscribe flag. Nothing here redraws the list.
     */
    @Override
    public void followerChange(int groupIndex, int index, int status) {
        followerGroupList.get(groupIndex).getData().get(index).getUser().setSubscribe(status);
    }

    /**
     * Changes only the stored subscribe flag of a fans row at groupIndex. Nothing here redraws the
     * list.
     */
    @Override
    public void fansChange(int groupIndex, int index, int status) {
        fansGroupList.get(groupIndex).get(index).getUser().setSubscribe(status);
    }

    /**
     * Rebuilds the group headers: a full default entry with id 0 comes first, followed by the
     * server's groups. The user lists are reset to one empty slot, and only group 0 is requested
     * now. The other groups are requested from loadGroupUser once group 0 has returned.
     */
    @Override
    public void upDateGroup(List<UserGroup.DataBean> listsBeans) {
        followerGroupNameList.clear();
        followerGroupList.clear();

        UserGroup.DataBean defaultGroup = new UserGroup.DataBean();
        defaultGroup.setName("默认分组");
        defaultGroup.setCount(0);
        defaultGroup.setCreateTime(0L);
        defaultGroup.setUpdateTime(0L);
        // The owner id comes from the stored token data, using 0 when no "id" is stored.
        defaultGroup.setUserId(TokenUtil.getInstance().getInt("id", 0));
        defaultGroup.setId(0);
        defaultGroup.setMore(false);
        followerGroupNameList.add(defaultGroup);

        followerGroupNameList.addAll(listsBeans);
        followerGroupList.add(new GroupUsers());
        presenter.requestGroupFollowerList(0, 0);
    }

    /**
     * Fills one group's slot. The first response, for index 0, also creates a slot for each
     * remaining group and requests it, so every slot exists before its own response arrives. The
     * later responses may come back in any order.
     */
    @Override
    public void loadGroupUser(int index, GroupUsers response) {

        finishCount++;

        if (index == 0) {
            // The default group's count comes from the number of users it returned, not from the
            // server group data.
            followerGroupNameList.get(0).setCount(response.getData().size());
            for (int i = 1; i < followerGroupNameList.size(); i++) {
                followerGroupList.add(new GroupUsers());
                presenter.requestGroupFollowerList(i,
                        followerGroupNameList.get(i).getId());
            }
        }

        followerGroupList.get(index).setData(response.getData());

        for (UserData.DataBean.ListsBean dataBean : followerGroupList.get(index).getData()) {
            Bitmap iconBitMap = BitmapUtil.getIconBitmap(dataBean.getUser().getAvatar(), dataBean.getUser().getId());
            dataBean.setUserIcon(iconBitMap);
        }

        // Example: 3 server groups plus the default group make 4 names. After the default group
        // and the three others have returned, finishCount reaches 4. The dialog is then dismissed
        // and the list is built.
        if (finishCount == followerGroupNameList.size()) {
            // The counter is reset so the next reload starts a fresh round.
            finishCount = 0;
            dialog.dismiss();
            initRvFollower();
            followerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the waiting dialog is closed. The lists keep whatever they held before.
     */
    @Override
    public void requestFail() {
        dialog.dismiss();
    }

    /**
     * Sorts rows into groups by name. A row goes into every group whose name contains the row's
     * group name, so it can land in more than one group. A row with no group name goes to index 0.
     * parent must hold one inner list for each entry in nameList.
     */
    private void pooledData(List<List<UserData.DataBean.ListsBean>> parent,
                            List<UserData.DataBean.ListsBean> data, List<UserGroup.DataBean> nameList) {
        for (UserData.DataBean.ListsBean dataBean : data) {
            if (dataBean.getGroupName() != null) {
                for (int i = 0; i < nameList.size(); i++) {
                    UserGroup.DataBean bean = nameList.get(i);
                    if (bean.getName().contains(dataBean.getGroupName())) {
                        parent.get(i).add(dataBean);
                    }
                }
            } else {
                LogUtil.showELog("aaaa_s", "!!!" + (dataBean.getGroupName()));
                LogUtil.showELog("aaaa_s", "!!!");
                parent.get(0).add(dataBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further event delivery to this destroyed
        // screen.
        EventBus.getDefault().unregister(MyFriendsActivity.this);
        super.onDestroy();
    }
}
