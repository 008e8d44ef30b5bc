/*
 * Loads the user's follower groups and the followers inside each one, then shows them in a docking
 * expandable list whose pinned header tracks the group at the top. A load runs as a chain.
 * bindViewData resets the shared state, initData fetches the group names, and upDateGroup puts a
 * local default group with id 0 in front of them. The followers of group 0 are fetched first, and
 * that response starts the requests for every other group. When the number of responses equals the
 * number of groups, the adapter is rebuilt. Follow changes, refresh events and the group dialogs
 * all restart the chain through bindViewData.
 */
package com.caltavio.ark.ui.user.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.eventbus.EventMyFriends;
import com.caltavio.ark.bean.eventbus.EventMyFriendsDialog;
import com.caltavio.ark.bean.eventbus.EventRefreshFollower;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.dialog.AddGroupDialog;
import com.caltavio.ark.ui.home.dialog.DeleteGroupDialog;
import com.caltavio.ark.ui.home.dialog.GroupDialog;
import com.caltavio.ark.ui.home.dialog.OnGroupChangeListener;
import com.caltavio.ark.ui.home.dialog.UpdateGroupDialog;
import com.caltavio.ark.ui.user.view.DockingExpandableListView;
import com.caltavio.ark.ui.user.view.DockingExpandableListViewAdapter;
import com.caltavio.ark.ui.user.view.IDockingHeaderUpdateListener;
import com.caltavio.ark.ui.user.view.MyFollowerDockingAdapterDataSource;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyFollowerFragment extends Fragment {
    @BindView(R.id.elv_my_friends_follower)
    DockingExpandableListView elvMyFriendsFollower;
    @BindView(R.id.ll_user_add_group)
    LinearLayout llUserAddGroup;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    private Context context;
    /**
     * Set false when a load starts and true once every group's followers have arrived.
     */
    private boolean loadFinish = false;
    /**
     * Counts follower responses that have come in during the current load. It is compared with the
     * number of groups and reset to 0 when they match or a new load starts.
     */
    private int finishCount = 0;
    private UserModel model = new UserModel();
    /**
     * Group headers. Index 0 is the local default group with id 0, and the groups from the server
     * follow in their returned order.
     */
    private List<UserGroup.DataBean> followerGroupNameList;
    /**
     * Followers per group, at the same index as followerGroupNameList. It is replaced by a new
     * list on every load, so callbacks from an earlier load can tell that they are stale.
     */
    private List<GroupUsers> followerGroupList;
    private MyFollowerDockingAdapterDataSource dataSource;
    private DockingExpandableListViewAdapter followerAdapter;

    /**
     * The framework re-creates fragments through a no-argument constructor, so context is then
     * taken in onCreateView instead.
     */
    public MyFollowerFragment() {
    }

    public MyFollowerFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) {
            context = getContext();
        }
        View view = inflater.inflate(R.layout.fragment_my_follower, container, false);
        ButterKnife.bind(this, view);
        // Registers for the follow and refresh events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        bindViewData();
        initAddGroup();
        return view;
    }

    private void bindViewData() {
        // Posts a dialog event with its show flag left at the default. loadGroupUser posts one
        // with show set to false when the load completes.
        EventBus.getDefault().post(new EventMyFriendsDialog());
        loadFinish = false;
        finishCount = 0;
        // New lists are created instead of clearing the old ones, so requestGroupFollowerList
        // callbacks that still hold the old list see the mismatch and drop their response.
        followerGroupList = new ArrayList<>();
        followerGroupNameList = new ArrayList<>();
        initData();
    }

    @Subscribe
    public void onEvent(EventMyFriends event) {
        // An index of -1 means there is no row to update, so no request is sent.
        if (event.groupIndex == -1) {
            return;
        }
        // Sends event.map unchanged. On success, action 0 sets the user's subscribe flag to 0. Any
        // other action sets it to 1 and opens the group picker for the map's id. For example,
        // action 1 with id 42 gives subscribe 1 and then GroupDialog(context, 42).
        model.requestUserOperate(event.map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                if ((int) event.map.get("action") == 0) {
                    // groupIndex and userIndex must still match the current lists, since they
                    // address followerGroupList directly.
                    followerGroupList.get(event.groupIndex).getData().get(event.userIndex).setViewEnabled(true);
                    followerGroupList.get(event.groupIndex).getData().get(event.userIndex).getUser().setSubscribe(0);
                } else {
                    followerGroupList.get(event.groupIndex).getData().get(event.userIndex).setViewEnabled(true);
                    followerGroupList.get(event.groupIndex).getData().get(event.userIndex).getUser().setSubscribe(1);
                    showGroupDialog((int) event.map.get("id"));
                }
                followerAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String meg) {
                // The toast text depends on the action. Either way the row is re-enabled, so it
                // does not stay disabled after a failure.
                if ((int) event.map.get("action") == 0) {
                    Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "关注用户失败", Toast.LENGTH_SHORT).show();
                }
                followerGroupList.get(event.groupIndex).getData().get(event.userIndex).setViewEnabled(true);
                followerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void onEvent(EventRefreshFollower event) {
        bindViewData();
    }

    /**
     * Runs once per completed load and builds a new data source and adapter over the current lists
     * each time.
     */
    private void initRvFollower() {
        dataSource = new MyFollowerDockingAdapterDataSource(context, followerGroupList, followerGroupNameList);
        followerAdapter = new DockingExpandableListViewAdapter(context, elvMyFriendsFollower, dataSource);
        followerAdapter.setListener(new MyFollowerDockingAdapterDataSource.OnFollowerChangeListener() {
            @Override
            public void upDateGroupName(int id) {
                // Id 0 is the local default group, which has no server record, so renaming is
                // refused and more mode is closed.
                if (id == 0) {
                    Toast.makeText(context, "无法修改默认分组", Toast.LENGTH_SHORT).show();
                    followerAdapter.setMore(false);
                    return;
                }
                new UpdateGroupDialog(context, id, "修改分组名称").setGcListener(new OnGroupChangeListener() {
                    @Override
                    public void dismissParent() {

                    }

                    @Override
                    public void changeGroup() {
                        followerAdapter.setMore(false);
                        // A rename reloads every group, so the names and counts come from the
                        // server again.
                        bindViewData();
                    }
                }).show();
            }

            @Override
            public void deleteGroup(int id) {
                // The default group with id 0 cannot be deleted either, for the same reason as in
                // upDateGroupName.
                if (id == 0) {
                    Toast.makeText(context, "无法删除默认分组", Toast.LENGTH_SHORT).show();
                    followerAdapter.setMore(false);
                    return;
                }
                new DeleteGroupDialog(context, id, new OnGroupChangeListener() {
                    @Override
                    public void dismissParent() {

                    }

                    @Override
                    public void changeGroup() {
                        followerAdapter.setMore(false);
                        bindViewData();
                    }
                }).show();
            }

            // The adapter's bitmap callback is accepted and ignored here.
            @Override
            public void saveBitmap(int groupIndex, int index, byte[] bitmap) {
            }

        });
        elvMyFriendsFollower.setAdapter(followerAdapter);
        elvMyFriendsFollower.setGroupIndicator(null);
        elvMyFriendsFollower.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // While more mode is on, a tap on a group only leaves more mode. Returning true
                // consumes the click, so the group neither expands nor collapses.
                if (followerAdapter.getMore()) {
                    followerAdapter.setMore(false);
                    return true;
                }
                LogUtil.showELog("onGroupClick", "!!!!!!!!!!!!!");
                if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    LogUtil.showELog("onGroupClick", "???????????");
                }
                return false;
            }
        });
        elvMyFriendsFollower.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on a group header collapses every group and enters more mode.
                // Returning true stops a normal click from following. A long press on a child
                // returns false and is not handled.
                if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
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
        // The header is inflated with the list as parent but not attached, so its layout params
        // resolve against the list.
        View headerView = getLayoutInflater().inflate(R.layout.item_user_group,
                (ViewGroup) elvMyFriendsFollower, false);
        elvMyFriendsFollower.setDockingHeader(headerView, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int groupPosition, boolean isExpanded) {
                // The arrow image follows the expanded state of the group docked at the top.
                if (!isExpanded) {
                    ((ImageView) headerView.findViewById(R.id.iv_group_item_more))
                            .setImageResource(R.mipmap.icon_towards_right);
                } else {
                    ((ImageView) headerView.findViewById(R.id.iv_group_item_more))
                            .setImageResource(R.mipmap.icon_towards_down);
                }
                String groupTitle;
                // Group 0 shows the number of followers actually loaded, while the other groups
                // show their server count field. For example, with 3 loaded default followers the
                // title ends in "3 )".
                if (groupPosition == 0) {
                    groupTitle = "默认分组 （ " + followerGroupList.get(groupPosition).getData().size() + " )";
                } else {
                    groupTitle = followerGroupNameList.get(groupPosition).getName() + " （ " +
                            followerGroupNameList.get(groupPosition).getCount() + " )";
                }
                TextView titleView = headerView.findViewById(R.id.tv_group_item_name);
                titleView.setText(groupTitle);
            }
        });
    }

    private void initAddGroup() {
        // throttleLast(500 ms) emits only the last click in each 500 ms window, so a quick double
        // tap opens a single dialog once the window ends.
        RxView.clicks(llUserAddGroup)
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        new AddGroupDialog(context, new OnGroupChangeListener() {
                            @Override
                            public void dismissParent() {

                            }

                            @Override
                            public void changeGroup() {
                                bindViewData();
                            }
                        }).show();
                    }
                });
    }

    private void initData() {
        EventBus.getDefault().post(new EventMyFriendsDialog());
        model.requestGroupList(1, 1000, new OnBaseDataListener<UserGroup>() {
            @Override
            public void success(UserGroup response) {
                upDateGroup(response.getData());
            }

            @Override
            public void fail(String meg) {
                // If the group list fails, the error panel replaces the list and no follower
                // requests are made.
                llNetworkError.setVisibility(View.VISIBLE);
                elvMyFriendsFollower.setVisibility(View.GONE);
                Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Rebuilds both parallel lists. Only group 0 gets a GroupUsers slot here, and the other slots
     * are added in loadGroupUser once group 0 has answered.
     */
    public void upDateGroup(List<UserGroup.DataBean> listsBeans) {
        followerGroupNameList.clear();
        followerGroupList.clear();
        UserGroup.DataBean defaultGroup = new UserGroup.DataBean();
        defaultGroup.setName("默认分组");
        defaultGroup.setCount(0);
        defaultGroup.setCreateTime(0L);
        defaultGroup.setUpdateTime(0L);
        // The owner id is read from TokenUtil under "id", with 0 when it is absent.
        defaultGroup.setUserId(TokenUtil.getInstance().getInt("id", 0));
        defaultGroup.setId(0);
        defaultGroup.setMore(false);

        followerGroupNameList.add(defaultGroup);
        followerGroupNameList.addAll(listsBeans);
        //初始化分组列表
        followerGroupList.add(new GroupUsers());
        // Group 0 is requested with id 0, the id given to the local default group.
        requestGroupFollowerList(0, 0);
    }


    public void requestGroupFollowerList(int groupIndex, int id) {
        // Captures the list reference of the current load so a late response can be recognised as
        // stale.
        final List<GroupUsers> groupList = followerGroupList;
        model.requestFollowerByID(id, new OnBaseDataListener<GroupUsers>() {
            @Override
            public void success(GroupUsers response) {
                // A response from an earlier load would write into the wrong lists and raise
                // finishCount for the new load, so it is dropped.
                if (groupList != followerGroupList) {
                    return;
                }
                loadGroupUser(groupIndex, response);
            }

            @Override
            public void fail(String meg) {
                // A failed group does not increase finishCount, so this load never reaches
                // initRvFollower, and the error panel is shown instead.
                llNetworkError.setVisibility(View.VISIBLE);
                elvMyFriendsFollower.setVisibility(View.GONE);
                Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loadGroupUser(int groupIndex, GroupUsers response) {
        // Counts every accepted response, group 0 included.
        finishCount++;
        // The default group loads first; the other groups are requested after it
        if (groupIndex == 0) {
            // The default group has no server count, so its count is the size of the response.
            followerGroupNameList.get(0).setCount(response.getData().size());
            for (int i = 1; i < followerGroupNameList.size(); i++) {
                // The slot is added before its request is sent, so index i already exists when the
                // response arrives, whatever order the responses come back in.
                followerGroupList.add(new GroupUsers());
                requestGroupFollowerList(i, followerGroupNameList.get(i).getId());
            }
        }
        followerGroupList.get(groupIndex).setData(response.getData());
        // Builds each user's avatar bitmap through BitmapUtil and stores it on the row for the
        // adapter.
        for (UserData.DataBean.ListsBean bean : followerGroupList.get(groupIndex).getData()) {
            Bitmap bitmap = BitmapUtil.getIconBitmap(bean.getUser().getAvatar(), bean.getUser().getId());
            bean.setUserIcon(bitmap);
        }
        // With 3 server groups there are 4 name entries. Responses for groups 0 to 3 raise
        // finishCount to 4, and only then is the list built. Group 0 always counts first, since
        // the other requests start only after it.
        if (finishCount == followerGroupNameList.size()) {
            finishCount = 0;
            loadFinish = true;
            initRvFollower();
            followerAdapter.notifyDataSetChanged();
            // Posts the dialog event with show false to end the loading state that bindViewData
            // started.
            EventMyFriendsDialog event = new EventMyFriendsDialog();
            event.setShow(false);
            EventBus.getDefault().post(event);
        }
    }


    /**
     * Opened after a follow succeeds. Choosing a group or refreshing the groups reloads the whole
     * list.
     */
    private void showGroupDialog(int id) {
        GroupDialog dialog = new GroupDialog(context, id);
        dialog.setListener(new GroupDialog.OnSelectGroupSuccessListener() {
            @Override
            public void selectSuccess() {
                bindViewData();
            }
        })
                .setRefreshListener(new GroupDialog.OnRefreshGroupListener() {
                    @Override
                    public void refreshGroup() {
                        bindViewData();
                    }
                });
        dialog.show();
    }


    @Override
    public void onDestroy() {
        // Keeps the bus from delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
