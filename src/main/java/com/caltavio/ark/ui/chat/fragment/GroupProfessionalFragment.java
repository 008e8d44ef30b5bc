/*
 * Works like GroupIndustryFragment, but requests type 2 groups and uses its own layout and view
 * ids. The first load fills a shared list, pull-down refresh replaces its contents and pull-up
 * load-more appends to it, each then notifying the adapter. An EventBus subscription updates join
 * status from EventJoinGroup events between construction and onDestroy, and a page counter links
 * refresh and load-more.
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

public class GroupProfessionalFragment extends Fragment {
    @BindView(R.id.rv_tmt)
    RecyclerView rvTmt;
    @BindView(R.id.srl_tmt)
    SmartRefreshLayout srlTmt;
    @BindView(R.id.ll_network_error)
    LinearLayout llError;
    @BindView(R.id.ll_none_data)
    LinearLayout llNone;

    /**
     * Cached root view; when it is non-null, onCreateView returns it without binding again,
     * rebuilding the adapter or repeating the first request.
     */
    private View view;
    private InterestGroupAdapter adapter;
    /**
     * Shared with the adapter by reference and null until the first onCreateView, which is why
     * onSubscribe returns early on null.
     */
    private List<RecommendGroup.DataBean.ListsBean> list;
    private ChatModel model;
    private int pageSize = 1000;
    /**
     * Last page counted as loaded; reset to 1 by a successful refresh, advanced by load-more only
     * on a non-empty page.
     */
    private int page = 1;//默认第一页

    /**
     * Registering here means events can arrive before onCreateView has created list and adapter;
     * onDestroy undoes this.
     */
    public GroupProfessionalFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_group_tmt, container, false);
            ButterKnife.bind(this, view);
            model = new ChatModel();

            list = new ArrayList<>();
            // Callbacks below keep this exact list instance, adding or clearing in place, so the
            // adapter always sees the current data.
            adapter = new InterestGroupAdapter(getContext(), list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);//默认
            rvTmt.setLayoutManager(layoutManager);
            rvTmt.setAdapter(adapter);

            initData();
            initRefreshLayout();

        }
        return view;
    }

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

    /**
     * Loads page 1 of type 2 groups. An empty result swaps the list for the empty view; otherwise
     * each group gets an icon fetched by "recommend_" plus its id before it is appended. It
     * appends without clearing, so it belongs only to the first setup.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("page", 1);//默认第一页
        map.put("page_size", pageSize);
        model.requestRecommendGroup(map, new OnBaseDataListener<RecommendGroup>() {
            @Override
            public void success(RecommendGroup response) {
                if (response.getData().getLists().size() == 0) {
                    llNone.setVisibility(View.VISIBLE);
                    rvTmt.setVisibility(View.GONE);
                } else {
                    llNone.setVisibility(View.GONE);
                    rvTmt.setVisibility(View.VISIBLE);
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
                // Network or server failure text shows the error view; any other message appears
                // as a toast.
                if (meg.contains("网络连接中断") || meg.contains("服务器")) {
                    llError.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), meg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void initRefreshLayout() {
        srlTmt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 2);
                map.put("page", 1);//默认第一页
                map.put("page_size", pageSize);
                model.requestRecommendGroup(map, new OnBaseDataListener<RecommendGroup>() {
                    @Override
                    public void success(RecommendGroup response) {
                        list.clear();
                        list.addAll(response.getData().getLists());
                        llNone.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        rvTmt.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();

                        srlTmt.finishRefresh();
                        // The reset follows a successful reload, so the next load-more requests
                        // page 2; a failed refresh keeps the old list and page.
                        page = 1;
                    }

                    @Override
                    public void fail(String meg) {
                        srlTmt.finishRefresh();
                        Toast.makeText(getContext(), meg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 2);
                map.put("page", page + 1);
                map.put("page_size", pageSize);
                model.requestRecommendGroup(map, new OnBaseDataListener<RecommendGroup>() {
                    @Override
                    public void success(RecommendGroup response) {
                        list.addAll(response.getData().getLists());
                        adapter.notifyDataSetChanged();

                        srlTmt.finishLoadMore();
                        // Example: with page 3, load-more asks for 4; 10 items make page 4, while
                        // an empty reply keeps it at 3, so page 4 is asked for again next time.
                        if (response.getData().getLists().size() != 0) {
                            page++;
                        }
                    }

                    @Override
                    public void fail(String meg) {
                        srlTmt.finishLoadMore();
                        Toast.makeText(getContext(), meg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    @Override
    public void onDestroy() {
        // Ends the EventBus registration made in the constructor, before the superclass teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
