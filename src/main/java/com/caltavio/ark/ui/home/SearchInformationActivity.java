/*
 * Lets the user search either users or posts by keyword, with a tab row whose choice is kept in
 * state (0 users, 1 posts). initInject must run first. It reads the saved keyword history from the
 * login user config as a JSON array and builds history chips from it. It also wires both result
 * adapters into their refresh/preload lists and fetches hot keywords for a second chip group.
 * Tapping a chip only copies its text into the keyword field, and the text watchers keep
 * keyword_String in step with that field. The search button, a tab tap, a refresh or a load-more
 * all end in requestUser or requestWeibo, whose success callbacks swap the search panel for the
 * result panel.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.HotKeywords;
import com.caltavio.ark.bean.SearchUser;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.SearchDynamicResultsAdapter;
import com.caltavio.ark.ui.home.adapter.SearchUserResultsAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.contract.ProjectDetailsContract;
import com.caltavio.ark.ui.home.presenter.ProjectDetailsPresenter;
import com.caltavio.ark.ui.home.widget.LineWrapRadioGroup;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.landavio.baflibrary.model.LoginUserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchInformationActivity extends BaseActivity<ProjectDetailsPresenter> implements ProjectDetailsContract.View, View.OnClickListener, OnMALoadMoreListener, OnMARefreshListener {

    @BindView(R.id.et_keyword)
    EditText mEtKeyword;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.fl_hot_search)
    FrameLayout flHotSearch;
    @BindView(R.id.fl_search_history)
    FrameLayout mFlSearchHistory;
    @BindView(R.id.fl_result_view)
    FrameLayout mFlResultView;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.ll_user)
    LinearLayout mLlUser;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.tv_user)
    TextView mTvUser;
    @BindView(R.id.ll_weibo)
    LinearLayout mLlWeibo;
    @BindView(R.id.lv_tabel)
    LinearLayout mLvTabel;
    @BindView(R.id.tv_weibo)
    TextView mTvWeibo;
    @BindView(R.id.shanchu_history)
    ImageView shanchu;
    @BindView(R.id.iv_qingchu)
    ImageView qingchu;
    @BindView(R.id.loadrecyclerview_weibo)
    SuperRefreshPreLoadRecyclerView WeiboRecyclerview;
    @BindView(R.id.loadrecyclerview_user)
    SuperRefreshPreLoadRecyclerView UserRecyclerview;
    @BindView(R.id.lr_hot_record)
    LineWrapRadioGroup mLrHotRecord;
    @BindView(R.id.lr_historical)
    LineWrapRadioGroup mLrHistorical;
    @BindView(R.id.fl_head_view)
    FrameLayout mFlHeadView;

    SearchDynamicResultsAdapter searchDynamicResultsAdapter;
    SearchUserResultsAdapter userResultsAdapter;

    /**
     * Selects the active tab: 0 means the user list and 1 the post list. onClick sets it from the
     * tab taps, and the search button, onLoadMore and onRefresh branch on it, so the user list is
     * the target until the post tab is tapped.
     */
    public int state = 0;
    /**
     * The trimmed keyword, kept current by the text watchers. It stays null until the field's text
     * first changes, and getKeyword_String turns that null or an empty value into "".
     */
    public String keyword_String;

    public String getKeyword_String() {
        if(!StringUtil.isEmpty(keyword_String)){
            return keyword_String;}
        else return "";
    }

    /**
     * Saved history as parsed in initInject; UpdataHistorical draws chips from it, and the
     * clear-history tap empties it and writes it back.
     */
    JsonArray Keywords = new JsonArray();
    /**
     * Second copy of the history, filled from Keywords at start and emptied together with it.
     */
    JsonArray Keywords_new = new JsonArray();

    /**
     * Backing lists handed to the post and user adapters when they are built in initInject.
     */
    List<WeiBoBean.DataBean.ListsBean> weiboListBean = new ArrayList<>();
    List<SearchUser.DataBean.ListsBean> userListsBean = new ArrayList<>();
    /**
     * Login user read in initInject; its keyword string holds the JSON history and is written back
     * when the history is cleared.
     */
    LoginUserBean loginUserBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_information;
    }

    @Override
    protected void initInject() {
        fitSystemWindows(mFlHeadView);
        // EventBus rejects a registered class with no @Subscribe method, and getEvent provides
        // one; onDestroy undoes this registration.
        EventBus.getDefault().register(this);//创建Eventbus
        loginUserBean = ArkApplication.getApplication().getUserInfoConfig().getLoginUser();
        String keyWords = loginUserBean.getKeyword();
        // An absent or empty saved history becomes "[]", so the parse below yields an empty array
        // instead of failing on empty input.
        if(StringUtil.isEmpty(keyWords)){
            keyWords = "[]";
        }
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Boolean is posted before the empty-keyword check, so it goes out on every
                // tap, even when no search follows.
                EventBus.getDefault().post(true);
                if (StringUtil.isEmpty(keyword_String)) {
                    return;
                }
                // A search from the button always restarts the active tab's list at page 1.
                if (state == 0) {
                    UserRecyclerview.setPageIndex(1);
                    requestUser(keyword_String);
                } else {
                    WeiboRecyclerview.setPageIndex(1);
                    requestWeibo(keyword_String);
                }
            }
        });
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the untrimmed text. The second watcher is added later and runs after this
                // one, so keyword_String ends up holding the trimmed text.
                keyword_String = s.toString();
            }
        });
        // The tab row stays hidden until a search first succeeds.
        mLvTabel.setVisibility(View.GONE);
        //判断上次有没有传有历史消息
        JsonParser parser = new JsonParser();
        // getAsJsonArray throws IllegalStateException if the saved string parses to anything other
        // than a JSON array.
        Keywords = parser.parse(keyWords).getAsJsonArray();
        if (Keywords != null && Keywords.size() > 0) {
            Keywords_new.addAll(Keywords);//取出历史关键词
        }
        UpdataHistorical(Keywords);
        //初始化Adapter
        LinearLayoutManager userManager = new LinearLayoutManager(this);
        LinearLayoutManager weiboManger = new LinearLayoutManager(this);
        // getKeyword_String is read once, here, when the adapter is built, so later typing does
        // not change the string this adapter was given.
        searchDynamicResultsAdapter = new SearchDynamicResultsAdapter(this, R.layout.item_search_dynamic_results, weiboListBean,getKeyword_String());
        searchDynamicResultsAdapter.setOnClickSearchDynamicResultsListener(new SearchDynamicResultsAdapter.OnClickSearchDynamicResultsListener() {
            @Override
            public void userDetailClick(int id) {
                Intent intent = new Intent(SearchInformationActivity.this,UserDetailActivity.class);
                intent.putExtra("userId", id);
                // Marks the profile as the viewer's own when the id equals the id stored in
                // TokenUtil, which defaults to 0 when none is stored.
                if (id == TokenUtil.getInstance().getInt("id", 0)) {
                    intent.putExtra("user",true);
                }
                startActivity(intent);
            }

            @Override
            public void itemOnClick(int id) {
                Intent intent = new Intent(SearchInformationActivity.this, TweetingDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        userResultsAdapter = new SearchUserResultsAdapter(this, R.layout.item_search_user_results, userListsBean);
        userResultsAdapter.setOnClickSearchUserResultsListener(new SearchUserResultsAdapter.OnClickSearchUserResultsListener() {
            @Override
            public void followOnClick(int id) {
                // Sends one request per tap with the row's id; the server's message or the failure
                // text is shown as a toast either way.
                UserModel model = new UserModel();
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);
                map.put("type", 0);
                map.put("action", 1);
                model.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        Toast.makeText(SearchInformationActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(String meg) {
                        Toast.makeText(SearchInformationActivity.this, meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void itemOnClick(int id) {
                Intent intent = new Intent(SearchInformationActivity.this,UserDetailActivity.class);
                intent.putExtra("userId",id);
                if (id == TokenUtil.getInstance().getInt("id", 0)) {
                    intent.putExtra("user",true);
                }
                startActivity(intent);
            }
        });
        // Both lists get this activity for both listener arguments, so onLoadMore and onRefresh
        // serve whichever list calls them and pick the request by state.
        UserRecyclerview.init(userManager,userResultsAdapter,this,this);
        WeiboRecyclerview.init(weiboManger,searchDynamicResultsAdapter,this,this);
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims and stores the keyword, then shows mLlSearch only while the field is
                // blank. Example: "  cat " is stored as "cat" and hides the panel, while "   " is
                // stored as "" and shows it.
                keyword_String = s.toString().trim();
                if (!StringUtil.isEmpty(s.toString().trim())) {
                    mLlSearch.setVisibility(View.GONE);
                } else {
                    mLlSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        qingchu.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        mLlUser.setOnClickListener(this);
        mLlWeibo.setOnClickListener(this);
        mFlBack.setOnClickListener(this);
        getRecommendSearchWords();//获取热搜语
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_qingchu:
                // Clearing the text also fires the watchers, which set keyword_String to "" and
                // show mLlSearch again.
                mEtKeyword.setText("");
                mFlResultView.setVisibility(View.GONE);
                mLlSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_user:
                // Switching tab restyles the labels (active dark at size 20, inactive grey at 14),
                // resets that list to page 1 and searches at once. The field text passes through
                // StringUtil.isEmptyValue, and unlike the search button there is no empty-keyword
                // check here.
                state = 0;
                mTvUser.setTextColor(Color.parseColor("#333333"));
                mTvWeibo.setTextSize(14);
                mTvWeibo.setTextColor(Color.parseColor("#999999"));
                mTvUser.setTextSize(20);
                UserRecyclerview.setPageIndex(1);
                requestUser(StringUtil.isEmptyValue(mEtKeyword.getText().toString()));
                break;
            case R.id.ll_weibo:
                state = 1;
                mTvUser.setTextColor(Color.parseColor("#999999"));
                mTvWeibo.setTextSize(20);
                mTvWeibo.setTextColor(Color.parseColor("#333333"));
                mTvUser.setTextSize(14);
                WeiboRecyclerview.setPageIndex(1);
                requestWeibo(StringUtil.isEmptyValue(mEtKeyword.getText().toString()));
                break;
            case R.id.shanchu_history:
                // Removes from the end so each index stays valid while the array shrinks.
                for (int i = Keywords.size() - 1; i >= 0; i--) {
                    Keywords.remove(i);
                }
                for (int i = Keywords_new.size() - 1; i >= 0; i--) {
                    Keywords_new.remove(i);
                }
                // Persists the now empty array, "[]", back to the login user config and rebuilds
                // the history chips, which hides the history panel.
                loginUserBean.setKeyword(Keywords.toString());
                ArkApplication.getApplication().getUserInfoConfig().setLoginUser(loginUserBean);
                UpdataHistorical(Keywords);
                break;
        }
    }
    @Subscribe
    public void getEvent(Map<String, Integer> map){

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);//注销Eventbus
        super.onDestroy();
    }

    //关键字展示的宽高自适应
    public void UpdataHistorical(JsonArray list) {
        // Views are cleared first, so rebuilding after a change leaves no old chips behind.
        mLrHistorical.removeAllViews();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                JsonElement lists = list.get(i);
                // A primitive element gives its plain text; other elements give their JSON form.
                String keyword = lists.isJsonPrimitive() ? lists.getAsString() : lists.toString();
                RadioButton radioButton = new RadioButton(this);
                radioButton.setPadding(30, 10, 30, 10);
                radioButton.setButtonDrawable(R.drawable.shape_semicircle_solid_f0f0f0);
                radioButton.setBackground(this.getResources().getDrawable(R.drawable.shape_semicircle_solid_f0f0f0));
                radioButton.setText(keyword);
                radioButton.setTextSize(15);
                radioButton.setTextColor(this.getResources().getColor(R.color.color666666));
                // Chip ids are the array positions, 0 to size-1.
                radioButton.setId(i);
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // After copying the text into the field, the chip unchecks itself, so
                        // tapping the same chip again checks it and fires once more. Setting the
                        // text runs the watchers but starts no search.
                        if (isChecked) {
                            mEtKeyword.setText(buttonView.getText());
                            buttonView.setChecked(false);
                        }
                    }
                });
                mFlSearchHistory.setVisibility(View.VISIBLE);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 5, 10, 5);
                mLrHistorical.addView(radioButton, layoutParams);
            }
        } else {
            // An empty history hides the whole history area.
            mFlSearchHistory.setVisibility(View.GONE);
        }
    }
    /**
     * Asks for the list's current page with 20 items: refresh and a new search start at page 1,
     * and load-more has moved the list to the next page. Both callbacks dismiss the inherited
     * dialog, and failure is otherwise silent.
     */
    private void requestUser(String nickname) {
        Map<String, Object> map = new HashMap<>();
        map.put("nickName", nickname);
        map.put("page", UserRecyclerview.getPageIndex());
        map.put("page_size", 20);
        UserModel model = new UserModel();
        model.requestSearchUser(map, new OnBaseDataListener<SearchUser>() {
            @Override
            public void success(SearchUser response) {
                dialog.dismiss();
                mLlSearch.setVisibility(View.GONE);
                mLvTabel.setVisibility(View.VISIBLE);
                mFlResultView.setVisibility(View.VISIBLE);
                WeiboRecyclerview.setVisibility(View.GONE);
                UserRecyclerview.setVisibility(View.VISIBLE);
                UserRecyclerview.finishLoad(response.getData().getLists());
            }

            @Override
            public void fail(String meg) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Post-search counterpart of requestUser; unlike it, a failure also shows the message as a
     * toast before the dialog is dismissed.
     */
    public void requestWeibo(String content){
        WeiBoModel weiBoModel = new WeiBoModel();
        // Like requestUser, this fetches the list's current page with page size 20. The leading 0
        // is passed unchanged.
        weiBoModel.requestSearchUserWeiBo(0, content, WeiboRecyclerview.getPageIndex(), 20, new OnBaseDataListener<WeiBoBean>() {
            @Override
            public void success(WeiBoBean response) {
                dialog.dismiss();
                mLlSearch.setVisibility(View.GONE);
                mLvTabel.setVisibility(View.VISIBLE);
                mFlResultView.setVisibility(View.VISIBLE);
                WeiboRecyclerview.setVisibility(View.VISIBLE);
                UserRecyclerview.setVisibility(View.GONE);
                WeiboRecyclerview.finishLoad(response.getData().getLists());
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(SearchInformationActivity.this, meg);
                dialog.dismiss();
            }
        });
    }

    public void getRecommendSearchWords() {
        WeiBoModel weiBoModel = new WeiBoModel();
        // The response arrives untyped. Its toString text is parsed with Gson into HotKeywords
        // before the chips are built, and a failure only shows a toast.
        weiBoModel.requestRecommendSearchWords(new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                Gson gson = new Gson();
                HotKeywords hotKeywords = gson.fromJson(response.toString(), HotKeywords.class);
                List<HotKeywords.ListsBean> hotKeywordList = hotKeywords.getLists();
                hotKeyWord(hotKeywordList);
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(SearchInformationActivity.this, meg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Picks the request by tab, reading the keyword from the field text rather than from
        // keyword_String, and leaves the page index as the list holds it.
        if (state == 0) {
            requestUser(StringUtil.isEmptyValue(mEtKeyword.getText().toString()));
        } else {
            requestWeibo(StringUtil.isEmptyValue(mEtKeyword.getText().toString()));
        }
    }

    @Override
    public void onRefresh() {
        // Same branching as onLoadMore; no page reset happens here.
        if (state == 0) {
            requestUser(StringUtil.isEmptyValue(mEtKeyword.getText().toString()));
        } else {
           requestWeibo(StringUtil.isEmptyValue(mEtKeyword.getText().toString()));
        }
    }

    //关键字展示的宽高自适应
    public void hotKeyWord(List<HotKeywords.ListsBean> hotKeywordList) {
        // Unlike UpdataHistorical, this never clears mLrHotRecord, so a second call would add a
        // second set of chips; in this class it runs once, from getRecommendSearchWords in
        // initInject.
        if (hotKeywordList.size()>0) {
            for (int i = 0; i < hotKeywordList.size(); i++) {
                HotKeywords.ListsBean lists = hotKeywordList.get(i);
                String keyword = lists.getName();
                RadioButton radioButton = new RadioButton(this);
                radioButton.setPadding(30, 10, 30, 10);
                radioButton.setButtonDrawable(R.drawable.shape_frame_wihte_corners_50dp);
                radioButton.setBackground(this.getResources().getDrawable(R.drawable.shape_frame_wihte_corners_50dp));
                radioButton.setText(keyword);
                radioButton.setTextSize(15);
                radioButton.setTextColor(this.getResources().getColor(R.color.color666666));
                radioButton.setId(i);
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking copies the chip text into the field, and unchecking deletes
                        // every occurrence of the chip text from the field. Example: with the
                        // field "abab", unchecking chip "ab" gives ""; with the field "cats",
                        // unchecking chip "at" gives "cs".
                        if (isChecked) {
                            mEtKeyword.setText(buttonView.getText());
                        } else {
                            if (mEtKeyword.getText().toString().contains(buttonView.getText().toString())) {
                                String keyword = mEtKeyword.getText().toString().replace(buttonView.getText().toString(), "");
                                mEtKeyword.setText(keyword);
                            }
                        }
                    }
                });
                flHotSearch.setVisibility(View.VISIBLE);
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 5, 10, 5);
                mLrHotRecord.addView(radioButton, layoutParams);
            }
        }else{
            flHotSearch.setVisibility(View.GONE);
        }
    }
}
