/*
 * Shows a vertical list of recommended groups fetched with type 1: it loads once when the view is
 * first created, reloads on pull-down and appends more on pull-up. All three requests write into
 * one shared list that the adapter reads, so each success changes that list in place and then
 * notifies the adapter. An EventBus subscription keeps each item's join status in step with
 * EventJoinGroup events, from construction until onDestroy. The page counter is shared by refresh,
 * which resets it, and load-more, which advances it.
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

public class GroupIndustryFragment extends Fragment {
    @BindView(R.id.rv_industry)
    RecyclerView rvIndustry;
    @BindView(R.id.srl_industry)
    SmartRefreshLayout srlIndustry;
    @BindView(R.id.ll_network_error)
    LinearLayout llError;
    @BindView(R.id.ll_none_data)
    LinearLayout llNone;

    /**
     * Inflated layout kept across onCreateView calls; once it is set, later calls return it as is
     * and skip binding, adapter setup and the first request.
     */
    private View view;
    private InterestGroupAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; it stays null until the first onCreateView,
     * which is why onSubscribe checks for null.
     */
    private List<RecommendGroup.DataBean.ListsBean> list;
    private ChatModel model;
    private int pageSize = 1000;
    /**
     * Highest page counted as loaded: starts at 1, is set back to 1 by a successful refresh and is
     * advanced by load-more only when a page comes back non-empty.
     */
    private int page = 1;//默认第一页

    /**
     * Registration happens at construction, before any view exists, so events can arrive while
     * list is still null; onDestroy does the matching unregister.
     */
    public GroupIndustryFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_group_industry, container, false);
            ButterKnife.bind(this, view);
            model = new ChatModel();

            list = new ArrayList<>();
            // The adapter holds this same list instance, so the callbacks below must add to it or
            // clear it, never assign a new list.
            adapter = new InterestGroupAdapter(getContext(), list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);//默认
            rvIndustry.setLayoutManager(layoutManager);
            rvIndustry.setAdapter(adapter);

            initData();
            initRefreshLayout();

        }
        return view;
    }

    @Subscribe
    public void onSubscribe(EventJoinGroup event) {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getGroupId().equals(event.getGroupId())) {
                list.get(i).setStatus(event.getStatus());
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Fetches page 1 of type 1 groups. An empty result shows the empty view and hides the list;
     * otherwise each group gets an icon looked up by "recommend_" plus its id before being
     * appended. Nothing is cleared first, so this must run only once, on the fresh list.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("page", 1);//默认第一页
        map.put("page_size", pageSize);
        model.requestRecommendGroup(map, new OnBaseDataListener<RecommendGroup>() {
            @Override
            public void success(RecommendGroup response) {
                if (response.getData().getLists().size() == 0) {
                    llNone.setVisibility(View.VISIBLE);
                    rvIndustry.setVisibility(View.GONE);
                } else {
                    llNone.setVisibility(View.GONE);
                    rvIndustry.setVisibility(View.VISIBLE);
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
                // Messages containing the network-interruption or server text show the error view
                // instead of a toast; any other message is shown as a toast as is.
                if (meg.contains("网络连接中断") || meg.contains("服务器")) {
                    llError.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), meg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initRefreshLayout() {
        srlIndustry.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 1);
                map.put("page", 1);//默认第一页
                map.put("page_size", pageSize);
                model.requestRecommendGroup(map, new OnBaseDataListener<RecommendGroup>() {
                    @Override
                    public void success(RecommendGroup response) {
                        // Refresh replaces the list contents in place and resets paging. It toggles
                        // the empty view, not the error view.
                        list.clear();
                        list.addAll(response.getData().getLists());
                        llNone.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        rvIndustry.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();

                        srlIndustry.finishRefresh();
                        // Only a successful refresh resets the counter, so the next load-more asks
                        // for page 2; after a failed refresh the list and page stay as they were.
                        page = 1;
                    }

                    @Override
                    public void fail(String meg) {
                        srlIndustry.finishRefresh();
                        Toast.makeText(getContext(), meg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 1);
                map.put("page", page + 1);
                map.put("page_size", pageSize);
                model.requestRecommendGroup(map, new OnBaseDataListener<RecommendGroup>() {
                    @Override
                    public void success(RecommendGroup response) {
                        list.addAll(response.getData().getLists());
                        adapter.notifyDataSetChanged();

                        srlIndustry.finishLoadMore();
                        // The counter moves only when the page had items. Example: page is 1,
                        // load-more asks for 2 and gets 5 items, so page becomes 2; the next
                        // request is for 3, and if that comes back empty page stays 2 and the
                        // following load-more asks for 3 again.
                        if (response.getData().getLists().size() != 0) {
                            page++;
                        }
                    }

                    @Override
                    public void fail(String meg) {
                        // A failed load-more ends the loading indicator and leaves both list and
                        // page unchanged.
                        srlIndustry.finishLoadMore();
                        Toast.makeText(getContext(), meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
