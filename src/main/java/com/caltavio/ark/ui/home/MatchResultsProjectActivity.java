/*
 * Shows a paged list of match entries for a ProjectMatching passed under the "weibosendinfo"
 * extra, and lets the user toggle likes on each row. initInject reads that object, builds the
 * list, strips some fields and sends it through the presenter. onRefresh and onLoadMore resend the
 * same object with page 1 or with the list widget's page index. Results come back through
 * getMatchingResultsSuccess, where Gson parses them into Lists items for the widget, and a failed
 * request closes the screen. The activity stays on the EventBus from initInject until onDestroy.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.MatchingResultsBean;
import com.caltavio.ark.bean.ProjectMatching;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.SimilarListAdapter;
import com.caltavio.ark.ui.home.contract.MatchResultsContract;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.presenter.MatchResultsPresenter;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatchResultsProjectActivity extends BaseActivity<MatchResultsPresenter> implements MatchResultsContract.View, OnMALoadMoreListener, OnMARefreshListener {
    public static final String RESULTINFORLIST = "RESULTINFORLIST";
    public static final String PROJECTMATCHING = "PROJECTMATCHING";

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.superrefreshpreloadrecyclerview)
    SuperRefreshPreLoadRecyclerView superrefreshpreloadrecyclerview;
    SimilarListAdapter similarListAdapter;
    /**
     * Replaced in initInject by the object from the extras, and if that extra is absent the screen
     * closes.
     */
    ProjectMatching projectMatching = new ProjectMatching();
    List<MatchingResultsBean.Lists> resultInforList = new ArrayList<>();
    String loadingType = "";//获取数据的类型
    private ArrayList<MatchingResultsBean.Lists> dataList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_results;
    }

    @Override
    protected void initInject() {
        // Registered before the early returns, so onDestroy's unregister always pairs with it.
        // getEvent gives EventBus the @Subscribe method it requires.
        EventBus.getDefault().register(this);

        //获取传递的参数
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Reads the literal key "weibosendinfo", not the PROJECTMATCHING constant, so callers must
        // use that key.
        projectMatching = (ProjectMatching) bundle.get("weibosendinfo");
        if (projectMatching == null) {
            ToastUtil.show(this, "出错了。。。");
            this.finish();
            return;
        }
        presenter = new MatchResultsPresenter();
        initView();
        intData();
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts true to Boolean subscribers before closing.
                EventBus.getDefault().post(true);
                MatchResultsProjectActivity.this.finish();
            }
        });


    }

    /**
     * Clears content, title, source and the match-type string, and copies matchType into type. The
     * changes persist on projectMatching, so refresh and load-more reuse them. The first request
     * keeps whatever page the passed object had.
     */
    private void intData() {

        projectMatching.setContent("");
        projectMatching.setSource(new ArrayList<>());
        projectMatching.setTitle("");
        projectMatching.setType(projectMatching.getMatchType());
        projectMatching.setMatchTypeString("");
        presenter.requestWeiboMatch(projectMatching);

    }

    @Subscribe
    public void getEvent(Map<String, Integer> map) {
    }

    TextView mTvTips;

    private void initView() {

        View mHeaderView = getLayoutInflater().inflate(R.layout.activity_match_results_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mHeaderView.setLayoutParams(layoutParams);

        mTvTips = mHeaderView.findViewById(R.id.tv_tips);
        SpannableString spanString = new SpannableString("您可以点击查看/联系用户");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F25C05"));
        // Colors characters 5-6 and 8-9, the words on either side of the slash at index 7, because
        // each span's end index is exclusive.
        spanString.setSpan(span, 5, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#F25C05"));
        spanString.setSpan(span2, 8, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTips.setText(spanString);

        similarListAdapter = new SimilarListAdapter(this, R.layout.item_similar_list, dataList);
        similarListAdapter.setOnClickSimilarListener(new SimilarListAdapter.OnClick() {
            @Override
            public void likenum(int id, int hasLike) {
                // Builds a toggle request of type 0. A liked row (hasLike 1) sends action 0, an
                // unliked row (hasLike 0) sends action 1, and any other hasLike value sends no
                // action key.
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("id", id);
                map.put("type", 0);
                if (hasLike == 1) {
                    map.put("action", 0);
                } else if (hasLike == 0) {
                    map.put("action", 1);
                }
                WeiBoModel weiBoModel = new WeiBoModel();
                weiBoModel.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean bean) {
                        // On success, every row with the tapped id is flipped locally rather than
                        // reloaded. For example, hasLike 1 with likeCount 5 becomes hasLike 0 with
                        // 4. Any hasLike other than 1 is treated as unliked, so the count goes up
                        // by one.
                        for (int i = 0; i < dataList.size(); i++) {
                            MatchingResultsBean.Lists lists = dataList.get(i);
                            if (id == lists.getId()) {
                                if (hasLike == 1) {
                                    lists.setHasLike(0);
                                    lists.setLikeCount(lists.getLikeCount() - 1);
                                } else {
                                    lists.setHasLike(1);
                                    lists.setLikeCount(lists.getLikeCount() + 1);
                                }
                            }
                            // Redraws the list so the new like state and count appear.
                            similarListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        // The message depends on the direction of the attempt, and the row's state
                        // is left unchanged on failure.
                        if (hasLike == 1) {
                            Toast.makeText(MatchResultsProjectActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MatchResultsProjectActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }

            @Override
            public void commentnum() {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // This activity is both the load-more and the refresh listener, so paging events from the
        // widget reach onLoadMore and onRefresh.
        superrefreshpreloadrecyclerview.init(linearLayoutManager, similarListAdapter, this, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // The page number is taken from the widget, while onRefresh resets it to 1.
        projectMatching.setPage(superrefreshpreloadrecyclerview.getPageIndex());
        presenter.requestWeiboMatch(projectMatching);
    }

    @Override
    public void onRefresh() {
        projectMatching.setPage(1);
        presenter.requestWeiboMatch(projectMatching);
    }

    @Override
    public void getMatchingResultsSuccess(Object o) {
        Gson gson = new Gson();
        // Relies on o.toString() yielding JSON text for an array of Lists objects.
        List<MatchingResultsBean.Lists> matchingResultsBean = gson.fromJson(o
                .toString(), new TypeToken<List<MatchingResultsBean.Lists>>() {
        }.getType());
        superrefreshpreloadrecyclerview.finishLoad(matchingResultsBean);
    }

    @Override
    public void getMatchingResultsFail(String msg) {
        // Any failed request, including a refresh or load-more, closes the screen.
        ToastUtil.show(this, msg);
        this.finish();
    }
}
