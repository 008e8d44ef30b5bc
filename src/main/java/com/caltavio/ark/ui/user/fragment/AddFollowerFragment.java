/*
 * Shows a paged list of recommended users to follow in an IRecyclerView, with pull-to-refresh,
 * load-more and a follow toggle on each row. One dataList backs the adapter: the first load and a
 * refresh replace its contents, load-more appends to it, and follow operations edit or remove rows
 * in place. Follow requests come from two paths, the adapter callback and EventRecommend events on
 * EventBus, and both go through UserModel.requestUserOperate. The constructor registers with
 * EventBus and onDestroy unregisters; onCreateView binds the views, creates the waiting dialog and
 * calls initRV, which must run before any list callback can touch the adapter.
 */
package com.caltavio.ark.ui.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.RecommendBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.eventbus.EventRecommend;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.ContactsActivity;
import com.caltavio.ark.ui.home.view.ClassicRefreshHeaderView;
import com.caltavio.ark.ui.home.view.LoadMoreFooterView;
import com.caltavio.ark.ui.user.adapter.RecommendAdapter;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddFollowerFragment extends Fragment{

    /**
     * The last page loaded successfully; refresh resets it to 1 and load-more raises it only after
     * a page arrives.
     */
    private int page = 1;
    private int page_size = 10;
    private Context context;
    private OnUpdateFragmentListener listener;
    /**
     * The same instance is handed to the adapter, so it is always mutated in place and never
     * reassigned.
     */
    private List<WeiBoBean.DataBean.ListsBean.UserBean> dataList;
    private RecommendAdapter adapter;
    private LoadMoreFooterView footerView;
    private WaitingDialog dialog;
    private UserModel model;
    @BindView(R.id.ll_network_error)
    LinearLayout llError;
    @BindView(R.id.tv_contact_list)
    TextView mTvContactList;

    @OnClick({R.id.iv_add_follower_back, R.id.ll_add_follower_friend, R.id.ll_network_error})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_follower_back:
                getActivity().finish();
                break;
            case R.id.ll_add_follower_friend:
                startActivity(new Intent(getActivity(), ContactsActivity.class));
                break;
            case R.id.ll_network_error:
                llError.setVisibility(View.GONE);
                dialog.show();
                initRV();
                break;
        }
    }

    @BindView(R.id.rv_add_follower_interest)
    IRecyclerView rvAddFollowerInterest;

    /**
     * Chains to the no-argument constructor so the list, the model and the EventBus registration
     * are set up on both paths.
     */
    public AddFollowerFragment(Context context, OnUpdateFragmentListener listener) {
        this();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Registration happens at construction, not on view creation, and it is paired with the
     * unregister in onDestroy.
     */
    public AddFollowerFragment() {
        dataList = new ArrayList<>();
        model = new UserModel();
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_follower, container, false);
        ButterKnife.bind(this, view);
        // When the no-argument constructor was used, no context was passed in, so the host
        // activity is used instead.
        if (context == null) {
            context = getActivity();
        }
        dialog = WaitingDialog.newDialog(context);
        dialog.show();
        initRV();
        return view;
    }

    @Subscribe
    public void OnEvent(final EventRecommend event) {
        model.requestUserOperate(event.map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                dataList.remove(event.index);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String meg) {
                // "action" must hold an Integer for this cast; 1 selects the follow-failed message
                // and any other value the unfollow-failed one.
                if ((int) event.map.get("action") == 1) {
                    Toast.makeText(context, "关注用户失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "取消关注失败", Toast.LENGTH_SHORT).show();
                }
                dataList.get(event.index).setViewEnabled(true);
                adapter.notifyItemChanged(event.index);
            }
        });
    }

    private void initRV() {
        footerView = new LoadMoreFooterView(context);
        rvAddFollowerInterest.setLoadMoreFooterView(footerView);
        bindListener();
        // The row callback builds the request from the row's id and the new status; for example id
        // 42 with status 1 sends {id=42, type=0, action=1}. On success only the stored subscribe
        // value changes, with no adapter notification, and a failure changes nothing.
        adapter = new RecommendAdapter(R.layout.item_friends, context, dataList, new RecommendAdapter.OnFollowerChangeListener() {
            @Override
            public void followerChange(final int position, final int status,final int id) {
                Map<String, Object> data = new HashMap<>();
                data.put("id", id);
                data.put("type", 0);
                data.put("action", status);
                model.requestUserOperate(data, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        dataList.get(position).setSubscribe(status);
                    }

                    @Override
                    public void fail(String meg) {

                    }
                });

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddFollowerInterest.setLayoutManager(manager);
        rvAddFollowerInterest.setIAdapter(adapter);
        // The first load parses response.toString() as JSON into RecommendBean.DataBean, so the
        // model must hand back an object whose string form is that JSON.
        model.requestRecommendList(page, page_size, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                dialog.dismiss();
                // Clearing before adding makes a retry from the error panel replace rows instead
                // of duplicating them.
                dataList.clear();
                Gson gson = new Gson();
                RecommendBean.DataBean dataBean = gson.fromJson(response.toString(), RecommendBean.DataBean.class);
                dataList.addAll(dataBean.getLists());
                // An empty first page sets the footer to THE_END, so the list shows there is
                // nothing more to load.
                if (dataList.size() == 0) {
                    footerView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String meg) {
                dialog.dismiss();
                // Messages about a network interruption or the server show the tappable error
                // panel; any other message is only toasted.
                if (meg.contains("网络连接中断") || meg.contains("服务器")) {
                    llError.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the contact list text opens the contacts screen, the same as the add-friend row.
        mTvContactList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactsActivity.class));
            }
        });

    }

    private void bindListener() {
        // Load-more is switched on here; the refresh header's height of 80 is in pixels, since
        // LayoutParams takes raw pixels.
        rvAddFollowerInterest.setLoadMoreEnabled(true);
        ClassicRefreshHeaderView classicRefreshHeaderView = new ClassicRefreshHeaderView(getActivity());
        classicRefreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
        rvAddFollowerInterest.setRefreshHeaderView(classicRefreshHeaderView);
        rvAddFollowerInterest.setRefreshEnabled(true);
        rvAddFollowerInterest.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and replaces the list on success, so rows appended
                // by load-more are dropped.
                page = 1;
                model.requestRecommendList(page, page_size, new OnBaseDataListener<Object>() {
                    @Override
                    public void success(Object response) {
                        rvAddFollowerInterest.setRefreshing(false);
                        dataList.clear();
                        Gson gson = new Gson();
                        RecommendBean.DataBean dataBean = gson.fromJson(response.toString(), RecommendBean.DataBean.class);
                        dataList.addAll(dataBean.getLists());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(String meg) {
                        rvAddFollowerInterest.setRefreshing(false);
                        Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        rvAddFollowerInterest.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is turned off while a request is running so scrolling cannot start a
                // second request for the same page; both outcomes turn it back on.
                rvAddFollowerInterest.setLoadMoreEnabled(false);
                footerView.setStatus(LoadMoreFooterView.Status.LOADING);
                model.requestRecommendList(page + 1, page_size, new OnBaseDataListener<Object>() {
                    @Override
                    public void success(Object response) {
                        rvAddFollowerInterest.setLoadMoreEnabled(true);
                        Gson gson = new Gson();
                        RecommendBean.DataBean dataBean = gson.fromJson(response.toString(), RecommendBean.DataBean.class);
                        dataList.addAll(dataBean.getLists());
                        // The page counter moves only after success, so a failed load retries the
                        // same page; with page at 2, this requests 3 and then sets page to 3.
                        page++;
                        footerView.setStatus(LoadMoreFooterView.Status.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(String meg) {
                        rvAddFollowerInterest.setLoadMoreEnabled(true);
                        Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so no further EventRecommend events reach
        // this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
