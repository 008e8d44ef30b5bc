/*
 * Searches one user's posts by keyword, lists the results, and keeps like counts in step through
 * EventBus. initInject registers for events, reads the user id from the Intent and builds the list
 * in initView. initView also wires the clear button and, through searchBtnInit, the keyboard
 * search action. Each search replaces the contents of the shared data list that the adapter
 * renders. Like changes from the adapter are posted as Map events and come back to getEvent, which
 * patches the matching item.
 */
package com.caltavio.ark.ui.home;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.IPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search_nothing)
    LinearLayout llSearchNothing;
    @BindView(R.id.rv_search_information)
    IRecyclerView rvSearch;
    @BindView(R.id.liv_search_result)
    ListView livSearchResult;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    /**
     * Backing list shared with the adapter by reference. It is cleared and refilled in place and
     * never reassigned after initInject, so the adapter keeps seeing the current results.
     */
    private List<WeiBoBean.DataBean.ListsBean> data;
    private IPagerAdapter adapter;
    /**
     * User whose posts are searched, read from the "id" extra; 0 when the extra is absent.
     */
    private int userId=0;

    private final int ADAPTER_TYPE=1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    protected void initInject() {
        // The ListView is hidden from the start; results are shown in rvSearch.
        livSearchResult.setVisibility(View.GONE);
        // Registered here and unregistered in onDestroy, so events are handled only while the
        // activity is alive.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        userId=getIntent().getIntExtra("id",0);
        initView();
    }

    @OnClick(R.id.tv_search_cancel)
    public void OnClick() {
        finish();
    }

    /**
     * Receives posted Map events, including this screen's own like posts. The first item whose id
     * matches gets its count raised by one when action is 1 and lowered by one otherwise, and its
     * liked flag set to action. Example: a count of 5 becomes 6 with action 1 and 4 with action 0.
     * The "action" value is unboxed on a match, so such a map must carry it.
     */
    @Subscribe
    public void getEvent(Map<String, Integer> map) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == map.get("id")) {
                data.get(i).setLikeCount(data.get(i).getLikeCount() + (map.get("action") == 1 ? 1 : -1));
                data.get(i).setHasLike(map.get("action"));
                break;
            }
        }
        // The adapter is refreshed even when no item matched.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        adapter = new IPagerAdapter(R.layout.item_main_pager, data, SearchActivity.this,ADAPTER_TYPE);
        // A like toggle is not applied to data here. It is posted with type 0, and this activity,
        // being registered, gets it back in getEvent, which updates the item.
        adapter.setOnLikeChangeListener(new OnLikeStatusChange() {
            @Override
            public void likeStatusChange(boolean same, int id, int like) {
                Map<String, Integer> map = new HashMap<>();
                map.put("id", id);
                map.put("type", 0);
                map.put("action", like);
                EventBus.getDefault().post(map);
            }
        });
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The clear button shows only while the field has text. Tapping it empties the
                // field, which hides the button again through this watcher.
                if (s.length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvSearch.setLayoutManager(manager);
        rvSearch.setIAdapter(adapter);
        searchBtnInit();
    }

    private void searchBtnInit() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions fall through. An empty or whitespace-only query sends no
                // request and only returns focus to the field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = etSearch.getText().toString().trim();
                    if (!content.isEmpty()) {
                        dialog.show();
                        // Each search is one request with the fixed arguments 1 and 20, and the
                        // list shows only what that response returns.
                        new WeiBoModel().requestSearchUserWeiBo(userId, content, 1, 20, new OnBaseDataListener<WeiBoBean>() {
                            @Override
                            public void success(WeiBoBean response) {
                                dialog.dismiss();
                                    // Old results are dropped before either branch. An empty
                                    // response therefore leaves the list empty and shows the
                                    // no-results view in place of the list.
                                    data.clear();
                                    if (response.getData().getLists().size() == 0) {
                                        llSearchNothing.setVisibility(View.VISIBLE);
                                        rvSearch.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        llSearchNothing.setVisibility(View.GONE);
                                        rvSearch.setVisibility(View.VISIBLE);
                                        data.addAll(response.getData().getLists());
                                        adapter.notifyDataSetChanged();
                                    }
                                etSearch.requestFocus();
                                // Focus returns to the field with the caret after the last char,
                                // so the user can refine the query.
                                etSearch.setSelection(etSearch.getText().toString().length());
                            }
                            @Override
                            public void fail(String meg) {
                                dialog.dismiss();
                                etSearch.requestFocus();
                                etSearch.setSelection(etSearch.getText().toString().length());
                                Toast.makeText(SearchActivity.this,meg,Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        etSearch.requestFocus();
                        etSearch.setSelection(etSearch.getText().toString().length());
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
