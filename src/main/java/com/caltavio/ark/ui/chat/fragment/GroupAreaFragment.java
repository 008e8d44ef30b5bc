/*
 * Shows the recommended-group list with pull-to-refresh and load-more. onCreateView builds the
 * view, adapter and list once, reuses the cached view on later calls, and loads page 1 with a page
 * size of 1000. Refresh replaces the list with page 1 and resets page. Load-more appends page + 1
 * and advances page only when that page was non-empty. EventBus join events arrive for the
 * fragment's whole lifetime and update the status of matching rows in place.
 */
package com.caltavio.ark.ui.chat.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.RecommendGroup;
import com.caltavio.ark.bean.eventbus.EventJoinGroup;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.adapter.InterestGroupAdapter;
import com.caltavio.ark.util.BitmapUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupAreaFragment extends Fragment {
    @BindView(R.id.rv_area)
    RecyclerView rvArea;
    @BindView(R.id.srl_area)
    SmartRefreshLayout srlArea;
    @BindView(R.id.ll_network_error)
    LinearLayout llError;
    @BindView(R.id.ll_none_data)
    LinearLayout llNone;

    private ChatModel model;
    private InterestGroupAdapter adapter;

    /**
     * The last page loaded; load-more requests page + 1.
     */
    private int page = 1;
    private int pageSize = 1000;
    private List<RecommendGroup.DataBean.ListsBean> list;
    /**
     * Cached root view. When it is non-null, onCreateView returns it without rebinding, rebuilding
     * the list or reloading data.
     */
    private View view;

    public GroupAreaFragment() {
        // Registered in the constructor and unregistered in onDestroy, so events arrive even while
        // no view exists. onSubscribe ignores events until onCreateView creates list.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_group_area, container, false);
            ButterKnife.bind(this, view);
            model = new ChatModel();
            list = new ArrayList<>();
            adapter = new InterestGroupAdapter(getContext(), list);

            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvArea.setLayoutManager(manager);
            rvArea.setAdapter(adapter);

            initData();
            initRefreshLayout();
        }
        return view;
    }

    /**
     * Updates every row whose group id equals the event's, not just the first one, and notifies
     * each changed position.
     */
    @Subscribe
    public void onSubscribe(EventJoinGroup event) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGroupId().equals(event.getGroupId())) {
                list.get(i).setStatus(event.getStatus());
                adapter.notifyItemChanged(i);
            }
        }
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("page", 1);
        map.put("page_size", pageSize);
        model.requestRecommendGroup(map, new OnBaseDataListener<RecommendGroup>() {
            @Override
            public void success(RecommendGroup response) {
                // An empty first page shows the no-data layout. Otherwise each group gets an icon
                // bitmap looked up under "recommend_" plus its group id before it is appended to
                // the initially empty list.
                if (response.getData().getLists().size() == 0) {
                    llNone.setVisibility(View.VISIBLE);
                    rvArea.setVisibility(View.GONE);
                } else {
                    llNone.setVisibility(View.GONE);
                    rvArea.setVisibility(View.VISIBLE);
                    for (RecommendGroup.DataBean.ListsBean bean : response.getData().getLists()) {
                        Bitmap bitmap = BitmapUtil.getGroupIconBitmap("recommend_" + bean.getGroupId());
                        bean.setIcon(bitmap);
                        list.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(String meg) {
                // A message containing either of the two connection or server phrases shows the
                // error layout; any other message appears as a toast.
                if (meg.contains("网络连接中断") || meg.contains("服务器")) {
                    llError.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), meg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initRefreshLayout() {
        srlArea.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 0);
                map.put("page", 1);
                map.put("page_size", pageSize);
                model.requestRecommendGroup(map, new OnBaseDataListener<RecommendGroup>() {
                    @Override
                    public void success(RecommendGroup response) {
                        // Refreshed rows replace the whole list and, unlike in initData, get no
                        // icon from BitmapUtil. page resets to 1 only on success.
                        list.clear();
                        list.addAll(response.getData().getLists());
                        llNone.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        rvArea.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        srlArea.finishRefresh();
                        page = 1;
                    }

                    @Override
                    public void fail(String meg) {
                        srlArea.finishRefresh();
                        Toast.makeText(getContext(), meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 0);
                map.put("page", page + 1);
                map.put("page_size", pageSize);
                model.requestRecommendGroup(map, new OnBaseDataListener<RecommendGroup>() {
                    @Override
                    public void success(RecommendGroup response) {
                        // An empty page appends nothing and leaves page unchanged, so the next
                        // load-more asks for the same page again. For example, after pages 1 and 2
                        // have loaded, page is 2 and the next request is for page 3.
                        list.addAll(response.getData().getLists());
                        adapter.notifyDataSetChanged();
                        srlArea.finishLoadMore();
                        if (response.getData().getLists().size() != 0) {
                            page++;
                        }
                    }

                    @Override
                    public void fail(String meg) {
                        srlArea.finishLoadMore();
                        Toast.makeText(getContext(), meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Matches the registration in the constructor, so the bus stops delivering to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
