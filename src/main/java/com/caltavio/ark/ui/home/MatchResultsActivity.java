/*
 * Shows a paged list of match results for a ProjectMatching passed in the launching Intent's
 * extras. initInject reads that object, builds the list and its click handlers, strips some fields
 * from the object and sends it through the presenter for the first page. onRefresh and onLoadMore
 * resend the same object with page 1 or with the list widget's page index. Results come back
 * through getMatchingResultsSuccess, where Gson turns them into MatchBean items for the widget,
 * and a failed request closes the screen. The activity stays registered on the EventBus from
 * initInject until onDestroy.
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

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.MatchingResultsBean;
import com.caltavio.ark.bean.ProjectMatching;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.adapter.MatchResultsListAdapter;
import com.caltavio.ark.ui.home.contract.MatchResultsContract;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.presenter.MatchResultsPresenter;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatchResultsActivity extends BaseActivity<MatchResultsPresenter> implements MatchResultsContract.View, OnMALoadMoreListener, OnMARefreshListener {
    public static final String RESULTINFORLIST = "RESULTINFORLIST";
    public static final String PROJECTMATCHING = "PROJECTMATCHING";

    @BindView(R.id.ll_hander)
    LinearLayout mLlHander;
    @BindView(R.id.superrefreshpreloadrecyclerview)
    SuperRefreshPreLoadRecyclerView superrefreshpreloadrecyclerview;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    MatchResultsListAdapter matchResultsListAdapter;
    ProjectMatching projectMatching;
    /**
     * Records which trigger sent the latest request: empty for the first load, then "onRefresh" or
     * "onLoadMore".
     */
    String loadingType = "";//获取数据的类型
    private List<MatchingResultsBean.MatchBean> dataList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_results;
    }

    @Override
    protected void initInject() {
        // Registration comes before the early returns below, so onDestroy's unregister always has
        // a matching register. EventBus requires at least one @Subscribe method, which getEvent
        // supplies.
        EventBus.getDefault().register(this);
        fitSystemWindows(mLlHander);

        //获取传递的参数
        Intent intent = getIntent();
        // With no Intent or no extras the method returns before initView and intData, so no list
        // is set up and no request is sent.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // A missing PROJECTMATCHING extra is treated as an error: the user is told and the screen
        // closes.
        projectMatching = (ProjectMatching) bundle.get(PROJECTMATCHING);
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
                // Broadcasts true to any Boolean subscribers on the EventBus before closing.
                EventBus.getDefault().post(true);
                MatchResultsActivity.this.finish();
            }
        });


    }

    /**
     * Clears content, title, source and the match-type string, and copies matchType into type.
     * These changes stay on the shared projectMatching, so every later refresh or load-more sends
     * the same reduced object with only the page changed. The page is not set here, so the first
     * request uses whatever page the passed object carried.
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

        // Inflated with a null parent, so the root's XML layout params are dropped and are set by
        // hand below.
        View mHeaderView = getLayoutInflater().inflate(R.layout.activity_match_results_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mHeaderView.setLayoutParams(layoutParams);
        mTvTips  = mHeaderView.findViewById(R.id.tv_tips);
        SpannableString spanString = new SpannableString("您可以点击查看/联系用户");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F25C05"));
        // Span ends are exclusive, so 5 to 7 and 8 to 10 color characters 5-6 (查看) and 8-9 (联系),
        // leaving the slash at index 7 plain. INCLUSIVE_EXCLUSIVE also extends the color to text
        // inserted at a span's start, but not at its end.
        spanString.setSpan(span, 5, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#F25C05"));
        spanString.setSpan(span2, 8, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTips.setText(spanString);


        matchResultsListAdapter = new MatchResultsListAdapter(this, R.layout.item_match_results, dataList);
        matchResultsListAdapter.setOnClickMatchResultsListListener(new MatchResultsListAdapter.OnClickMatchResultsListListener() {
            @Override
            public void contactOnClick(MatchingResultsBean.MatchBean item) {

                // Reports the contact with the match request's weibo id and the tapped user's id,
                // and neither callback acts on the result. This call comes before the self-check
                // below, so it is sent even when the user taps their own entry.
                Map<String, String> params = new HashMap<>();
                params.put("weiboId", String.valueOf(projectMatching.getWeiboId()));
                params.put("contactId", String.valueOf(item.getUserId()));
                WeiBoModel weiBoModel = new WeiBoModel();

                weiBoModel.requesUserContact(params, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean bean) {

                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
                for (int i = 0; i < dataList.size(); i++) {

                }


                // Compares against the signed-in id stored under "id", defaulting to 0. A match
                // shows a toast and stops before any chat setup.
                if (item.getUserId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(MatchResultsActivity.this, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("id", item.getUserId());
                map.put("type", 2);
                map.put("action", 1);
                weiBoModel = new WeiBoModel();
                weiBoModel.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean bean) {

                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
                IMHelper.getIMHelper().addConract(item.getUserId() + "", "add");
                // The chat screen receives both sides: the peer's id, nickname and avatar, plus
                // this user's stored avatar (default "0") and this user's id as userName.
                Intent intent = new Intent(MatchResultsActivity.this, ChatActivity.class);
                intent.putExtra("toUserId", item.getUserId() + "");
                intent.putExtra("nickName", item.getUser().getUserProfile().getNickName());
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("avatarFrom", item.getUser().getAvatar());
                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                intent.putExtra("chatType", 1);
                intent.putExtra("uid", item.getUserId());
                // Unlike the operate request above, this posted map carries the match entry's id
                // from getId rather than the user id.
                Map<String, Integer> map2 = new HashMap<String, Integer>();
                map2.put("id", item.getId());
                map2.put("type", 2);
                map2.put("action", 1);
                EventBus.getDefault().post(map2);
                startActivity(intent);
                MatchResultsActivity.this.finish();

            }

            @Override
            public void flmatchresultsOnClick(double flmatchresults) {

                Bundle bundle = new Bundle();
                bundle.putDouble("projectId", flmatchresults);
                startActivity(ProjectDetailsActivity.class, bundle);
                MatchResultsActivity.this.finish();

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // This activity is both the load-more and the refresh listener, so paging events from the
        // widget reach onLoadMore and onRefresh.
        superrefreshpreloadrecyclerview.init(linearLayoutManager, matchResultsListAdapter, this, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        loadingType = "onLoadMore";
        // The page number is taken from the widget rather than counted here, while onRefresh
        // resets it to 1.
        projectMatching.setPage(superrefreshpreloadrecyclerview.getPageIndex());
        presenter.requestWeiboMatch(projectMatching);
    }

    @Override
    public void onRefresh() {
        loadingType = "onRefresh";
        projectMatching.setPage(1);
        presenter.requestWeiboMatch(projectMatching);
    }

    @Override
    public void getMatchingResultsSuccess(Object o) {
        Gson gson = new Gson();
        // Relies on o.toString() yielding JSON text for an array of MatchBean objects. The parsed
        // list is handed to finishLoad.
        List<MatchingResultsBean.MatchBean> matchingResultsBean = gson.fromJson(o
                .toString(), new TypeToken<List<MatchingResultsBean.MatchBean>>() {
        }.getType());
        superrefreshpreloadrecyclerview.finishLoad(matchingResultsBean);
    }

    @Override
    public void getMatchingResultsFail(String msg) {
        // Any failed request, including a refresh or load-more, shows the message and then closes
        // the whole screen.
        ToastUtil.show(this, msg);
        this.finish();
    }
}
