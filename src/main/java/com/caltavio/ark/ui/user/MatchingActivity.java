package com.caltavio.ark.ui.user;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.ui.user.adapter.MatchingAdapter;
import com.caltavio.ark.util.TokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * My posts that are being smart-matched (the count shown on the matching badge), paged from my
 * timeline's matching part. A row opens the post, where the match results are shown.
 */
public class MatchingActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {

    /**
     * partType of the user timeline that holds the posts being matched.
     */
    private static final int PART_MATCHING = 1;

    private SuperRefreshPreLoadRecyclerView recyclerView;
    private List<WeiBoBean.DataBean.ListsBean> dataList = new ArrayList<>();
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matching;
    }

    @Override
    protected void initInject() {
        findViewById(R.id.iv_matching_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MatchingAdapter adapter = new MatchingAdapter(R.layout.item_main_pager, dataList, this);
        adapter.setOnLikeChangeListener(new OnLikeStatusChange() {
            @Override
            public void likeStatusChange(boolean same, int id, int like) {
                // Other lists showing the post pick the change up from the bus.
                Map<String, Integer> map = new HashMap<>();
                map.put("id", id);
                map.put("type", 0);
                map.put("action", like);
                EventBus.getDefault().post(map);
            }
        });
        recyclerView = findViewById(R.id.superrefreshpreloadrecyclerview);
        recyclerView.init(new LinearLayoutManager(this), adapter, this, this);
        showLoading();
        getData();
    }

    private void getData() {
        new WeiBoModel().requestUserWeiBo(page, pageSize, TokenUtil.getInstance().getInt("id", 0), PART_MATCHING,
                new OnBaseDataListener<WeiBoBean>() {
                    @Override
                    public void success(WeiBoBean response) {
                        hideLoading();
                        recyclerView.finishLoad(response.getData().getLists());
                    }

                    @Override
                    public void fail(String meg) {
                        hideLoading();
                        recyclerView.finishLoad(null);
                        Toast.makeText(MatchingActivity.this, meg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        page = recyclerView.getPageIndex();
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }
}
