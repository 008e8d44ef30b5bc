/*
 * Screen for searching circles by keyword: the typed text goes out as a paged JSON request, and
 * the parsed results are handed to a refreshable, preloading list. The search button and
 * pull-to-refresh both request page 1, while load-more asks the list widget for its next page
 * index. Tapping a result opens the circle's home page when its status is 2 and its details screen
 * otherwise, passing the id under "circle_id". The activity registers with EventBus in initInject
 * and unregisters in onDestroy.
 */
package com.caltavio.ark.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.Circle;
import com.caltavio.ark.bean.CircleSearchResult;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.CircleListAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CircleSearchActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {

    @BindView(R.id.et_keyword)
    EditText mEtKeyword;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.recyclerview_circle)
    public SuperRefreshPreLoadRecyclerView RecyclerviewCircle;
    @BindView(R.id.fl_bick)
    FrameLayout mFlBick;
    CircleListAdapter circleListAdapter;
    /**
     * Backing list handed to the adapter at construction; it starts empty.
     */
    List<Circle> circleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_search;
    }

    @Override
    protected void initInject() {
        // Paired with the unregister in onDestroy; without that pairing EventBus would keep a
        // reference to a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @OnClick(R.id.fl_bick)
    public void OnClick() {
        finish();
    }

    @Subscribe
    public void getEvent(Map<String, Integer> map) {

    }

    private void initView() {

        circleListAdapter = new CircleListAdapter(this, R.layout.item_fragment_circle, circleList);
        circleListAdapter.setOnClickListener(new CircleListAdapter.OnClickListener() {
            @Override
            public void contactOnClick(Circle item) {
            }

            @Override
            public void itemOnClick(Circle item) {
                if (item.getStatus() == 2) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("circle_id", item.getId());
                    startActivity(CircleHomePageActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("circle_id", item.getId());
                    startActivity(CircleDetailsActivity.class, bundle);
                }
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The activity serves as both the load-more and the refresh listener, so the widget calls
        // back into onLoadMore and onRefresh below.
        RecyclerviewCircle.init(manager, circleListAdapter, this, this);

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getData(false);
            }
        });

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        getData(true);
    }

    @Override
    public void onRefresh() {
        getData(false);
    }

    /**
     * isLodmore picks the page: true takes the widget's current page index, false restarts at 1.
     * Example: a fresh search for "tea" builds a map of content (passed through
     * StringUtil.isEmptyValue), page 1 and page_size 10, which Gson serializes to the request
     * body. The loading indicator is hidden on both success and fail.
     */
    public void getData(boolean isLodmore) {
        showLoading();
        String content = mEtKeyword.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("content", StringUtil.isEmptyValue(content));
        map.put("page", getPageIndex(isLodmore));
        map.put("page_size", 10);
        Gson gson = new Gson();
        String param = gson.toJson(map);
        new WeiBoModel().requestCircleSearch(param, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object obj) {
                hideLoading();
                String s = obj.toString();
                Gson gson = new Gson();
                // The response object is turned back into text and reparsed by Gson as a
                // CircleSearchResult. Its list goes to finishLoad for both refresh and load-more.
                CircleSearchResult circleSearchResult = gson.fromJson(obj.toString(), CircleSearchResult.class);


                RecyclerviewCircle.finishLoad(circleSearchResult.getLists());
                Log.e("ContentValues", "success: " + s);


            }

            @Override
            public void fail(String meg) {
                hideLoading();
                ToastUtil.show(CircleSearchActivity.this, meg);
            }
        });
    }


    public int getPageIndex(boolean isLodmore) {
        if (isLodmore) {
            return RecyclerviewCircle.getPageIndex();
        } else {
            return 1;
        }

    }
}
