/*
 * Shows the current user's fans in one paged list and lets the user follow or unfollow them from
 * it. onCreateView binds the views, registers on the default EventBus, builds the list and
 * adapter, then loads page 1. Scrolling to the end loads the next page into the same list. Follow
 * and unfollow requests arrive as EventMyFriends events, go through UserModel, and redraw only the
 * affected row. onDestroy unregisters from the bus.
 */
package com.caltavio.ark.ui.user.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.eventbus.EventMyFriends;
import com.caltavio.ark.bean.eventbus.EventMyFriendsDialog;
import com.caltavio.ark.bean.eventbus.EventRefreshFollower;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.dialog.GroupDialog;
import com.caltavio.ark.ui.home.view.FullyLinearLayoutManager;
import com.caltavio.ark.ui.home.view.LoadMoreFooterView;
import com.caltavio.ark.ui.user.adapter.FriendsGroupItemAdapter;
import com.caltavio.ark.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFansFragment extends Fragment {

    /**
     * Null until onCreateView binds the layout, so no method that touches views may run before
     * that.
     */
    @BindView(R.id.rv_my_friends_fans)
    IRecyclerView rvMyFriendsFans;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    private UserModel model;
    private Context context;
    /**
     * Highest page loaded so far. It starts at 1 because initData always fetches page 1, and it
     * grows only when a later page comes back non-empty.
     */
    private int page=1;
    private int mPagerSize=100;
    /**
     * The outer list always holds exactly one inner list, at index 0. The adapter keeps that inner
     * list, so data must be added to it rather than replaced.
     */
    private List<List<UserData.DataBean.ListsBean>> fansGroupList;
    private FriendsGroupItemAdapter adapter;

    /**
     * A context passed here takes precedence; onAttach fills it in only if it is still null.
     */
    public MyFansFragment(Context context) {
        this.context = context;
        model = new UserModel();
    }

    /**
     * With this constructor the context stays null until onAttach supplies it.
     */
    public MyFansFragment() {
        model = new UserModel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_my_fans, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void initView() {
        // Order matters: the list must exist before initRecyclerView hands its inner list to the
        // adapter, and the adapter must exist before initData's callback notifies it.
        fansGroupList=new ArrayList<>();
        fansGroupList.add(new ArrayList<>());
        initRecyclerView();
        initData();
    }

    /**
     * Only events with groupIndex -1 are handled; others are ignored. The "action" and "id"
     * entries of the map must be Integers, or the casts below fail.
     */
    @Subscribe
    public void onEvent(final EventMyFriends event) {
        if (event.groupIndex == -1){
            model.requestUserOperate(event.map, new OnBaseDataListener<BaseBean>() {
                @Override
                public void success(BaseBean response) {
                    // action 0 clears the subscribe flag; any other value sets it to 1 and opens
                    // the group dialog for the given id. userIndex is used both as the list index
                    // and as the adapter position.
                    if ((int)event.map.get("action")==0){
                        fansGroupList.get(0).get(event.userIndex).setViewEnabled(true);
                        fansGroupList.get(0).get(event.userIndex).getUser().setSubscribe(0);
                    }else {
                        fansGroupList.get(0).get(event.userIndex).setViewEnabled(true);
                        fansGroupList.get(0).get(event.userIndex).getUser().setSubscribe(1);
                        showGroupDialog((int) event.map.get("id"));
                    }
                    adapter.notifyItemChanged(event.userIndex);
                }

                @Override
                public void fail(String meg) {
                    if ((int)event.map.get("action")==0){
                        Toast.makeText(context,"取消关注失败",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context,"关注用户失败",Toast.LENGTH_SHORT).show();
                    }
                    // On failure the row is re-enabled but its subscribe flag is left unchanged.
                    fansGroupList.get(0).get(event.userIndex).setViewEnabled(true);
                    adapter.notifyItemChanged(event.userIndex);
                }
            });
        }
    }

    /**
     * Requests type 2, page 1, 100 items. On failure the error layout replaces the list.
     */
    private void initData() {
        Map<String,Integer> map=new HashMap<>();
        map.put("type",2);
        map.put("page",1);
        map.put("page_size",mPagerSize);
        model.requestUserList(map, new OnBaseDataListener<UserData>() {
            @Override
            public void success(UserData response) {
                upDateDataList(response.getData().getLists());
            }

            @Override
            public void fail(String meg) {
                Toast.makeText(context,meg,Toast.LENGTH_SHORT).show();
                llNetworkError.setVisibility(View.VISIBLE);
                rvMyFriendsFans.setVisibility(View.GONE);
            }
        });
    }

    private void initRecyclerView() {
        FullyLinearLayoutManager manager=new FullyLinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvMyFriendsFans.setLayoutManager(manager);
        adapter=new FriendsGroupItemAdapter(R.layout.item_friends,context,fansGroupList.get(0),true,"默认分组",null);
        rvMyFriendsFans.setIAdapter(adapter);
        // Held in a final local so the nested callbacks can change the footer state.
        final LoadMoreFooterView footerView = (LoadMoreFooterView) rvMyFriendsFans.getLoadMoreFooterView();
        rvMyFriendsFans.setLoadMoreEnabled(true);
        rvMyFriendsFans.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
                Map<String,Integer> map=new HashMap<>();
                map.put("type",2);
                // After page 1, this asks for page 2; if that is non-empty, page becomes 2 and the
                // next request asks for page 3. An empty reply marks the end and leaves page
                // unchanged.
                map.put("page",page+1);
                map.put("page_size",mPagerSize);
                model.requestUserList(map, new OnBaseDataListener<UserData>() {
                    @Override
                    public void success(UserData response) {
                        if (response.getData().getLists().size()!=0) {
                            upDateDataList(response.getData().getLists());
                            footerView.setStatus(LoadMoreFooterView.Status.GONE);
                            page++;
                        }else {
                            footerView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }

                    @Override
                    public void fail(String meg) {
                        Toast.makeText(context,meg,Toast.LENGTH_SHORT).show();
                        // page is not advanced on failure, so the next load-more asks for the same
                        // page again.
                        footerView.setStatus(LoadMoreFooterView.Status.GONE);
                    }
                });
            }
        });
    }

    /**
     * Appends the new items, then rebuilds the icon for every item in the whole list, not just the
     * new ones. After two pages of 100, the loop runs 200 times. It then redraws the whole adapter
     * and posts an EventMyFriendsDialog flagged as fans.
     */
    public void upDateDataList(List<UserData.DataBean.ListsBean> list){
        fansGroupList.get(0).addAll(list);
        for (UserData.DataBean.ListsBean datum : fansGroupList.get(0)) {
            Bitmap bitmap = BitmapUtil.getIconBitmap(datum.getUser().getAvatar(), datum.getUser().getId());
            datum.setUserIcon(bitmap);
        }
        adapter.notifyDataSetChanged();
        EventMyFriendsDialog event=new EventMyFriendsDialog();
        event.setFans(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Both dialog callbacks post the same EventRefreshFollower. setListener returns the dialog,
     * which allows setRefreshListener to be chained.
     */
    private void showGroupDialog(int id) {
        GroupDialog dialog=new GroupDialog(context,id);
        dialog.setListener(new GroupDialog.OnSelectGroupSuccessListener() {
            @Override
            public void selectSuccess() {
                EventBus.getDefault().post(new EventRefreshFollower());
            }
        }).setRefreshListener(new GroupDialog.OnRefreshGroupListener() {
            @Override
            public void refreshGroup() {
                EventBus.getDefault().post(new EventRefreshFollower());
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
