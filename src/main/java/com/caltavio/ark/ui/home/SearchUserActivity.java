/*
 * Search screen that takes the trimmed text typed into etSearch and sends it, with the userId from
 * the launching Intent, to WeiBoModel when the keyboard's search action fires. The returned list
 * goes to the refresh/preload recycler widget. initInject hides the ListView, registers with
 * EventBus, reads the id and calls initView. initView builds the adapter, wires the clear icon and
 * text watcher, attaches the recycler and then installs the search action. Tapping a result opens
 * TweetingDetailActivity with that item's id, and tapping cancel closes the screen.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.SearchDynamicResultsAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.contract.SearchUserContract;
import com.caltavio.ark.ui.home.presenter.SearchUserPresenter;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchUserActivity extends BaseActivity<SearchUserPresenter>implements SearchUserContract.View
, OnMALoadMoreListener,OnMARefreshListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search_nothing)
    LinearLayout llSearchNothing;
    @BindView(R.id.liv_search_result)
    ListView livSearchResult;
    @BindView(R.id.superrefreshpreloadrecyclerview)
    SuperRefreshPreLoadRecyclerView recyclerview;
    SearchDynamicResultsAdapter searchDynamicResultsAdapter;
    /**
     * Backing list handed to the adapter at construction; this file never adds to it, and results
     * reach the screen through recyclerview.finishLoad instead.
     */
    private List<WeiBoBean.DataBean.ListsBean> weiboListBean = new ArrayList<>();


    /**
     * Refreshed on every text change through StringUtil.isEmptyValue in afterTextChanged.
     */
    public String keyword;// 搜索词
    /**
     * Id read from the launching Intent's "id" extra in initInject, 0 when the extra is absent; it
     * is sent with every search request.
     */
    private int userId =0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    protected void initInject() {
        livSearchResult.setVisibility(View.GONE);
        // Paired with unregister in onDestroy. EventBus refuses to register a subscriber that has
        // no @Subscribe method, so getEvent must stay even though its body is empty.
        EventBus.getDefault().register(this);
        userId= getIntent().getIntExtra("id",0);
        initView();
    }
    @OnClick(R.id.tv_search_cancel)
    public void OnClick(){
        finish();
    }
    @Subscribe
    public void getEvent(Map<String, Integer> map) {

    }
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    private void initView() {
        searchDynamicResultsAdapter = new SearchDynamicResultsAdapter(this,R.layout.item_search_dynamic_results,
                weiboListBean,StringUtil.isEmptyValue(keyword));
        searchDynamicResultsAdapter.setOnClickSearchDynamicResultsListener(new SearchDynamicResultsAdapter.OnClickSearchDynamicResultsListener() {
            @Override
            public void userDetailClick(int id) {
            }

            @Override
            public void itemOnClick(int id) {
                // Opens the detail screen for the tapped item, passing its id under the "id"
                // extra.
                Intent intent = new Intent(SearchUserActivity.this,TweetingDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
            ivClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Clearing the text fires afterTextChanged with an empty Editable, which
                        // hides this icon again.
                        etSearch.setText("");
                }
            });
        etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For example, typing "a" gives length 1 and shows the clear icon, and
                    // deleting back to "" gives 0 and hides it.
                    if(s.length()>0){
                        ivClean.setVisibility(View.VISIBLE);
                    }else{
                        ivClean.setVisibility(View.GONE);
                    }
                    keyword = StringUtil.isEmptyValue(s.toString());
                }
            });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The activity itself is passed as both the load-more and the refresh listener; the search
        // action is installed only after the recycler is set up.
        recyclerview.init(manager, searchDynamicResultsAdapter, this,this);
        searchBtnInit();
    }

    /**
     * 搜索按钮初始化
     */
    private void searchBtnInit() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action falls straight
                // through to return false.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){//按下搜索键后按输入内容搜索
                    // Trimmed, so input made only of spaces becomes empty and sends no request.
                    String content = etSearch.getText().toString().trim();

                    if (!content.isEmpty()) {
                        // Shown before the request and dismissed in both success and fail, so it
                        // does not stay up after a reply.
                        dialog.show();
                        WeiBoModel weiBoModel = new WeiBoModel();
                        weiBoModel.requestSearchUserWeiBo(userId,content, 1, 20, new OnBaseDataListener<WeiBoBean>() {
                            @Override
                            public void success(WeiBoBean bean) {
                                dialog.dismiss();
                                // Hands the result list to the recycler widget, then returns focus
                                // to the search field with the caret at the end of its text.
                                recyclerview.finishLoad(bean.getData().getLists());
                                etSearch.requestFocus();
                                etSearch.setSelection(etSearch.getText().toString().length());

                            }
                            @Override
                            public void fail(String meg) {
                                dialog.dismiss();
                                etSearch.requestFocus();
                                etSearch.setSelection(etSearch.getText().toString().length());
                                // Shows the failure message from the model as a short toast.
                                Toast.makeText(SearchUserActivity.this, meg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        etSearch.requestFocus();
                        etSearch.setSelection(etSearch.getText().toString().length());
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor-action
                // handling still runs.
                return false;
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from being delivered to the screen
        // while it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }
}
