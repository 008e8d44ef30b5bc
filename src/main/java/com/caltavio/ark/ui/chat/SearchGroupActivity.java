/*
 * Searches a user's posts by keyword and lists the results in an IRecyclerView, keeping like
 * counts in step through EventBus. initInject hides the unused ListView, registers with the bus,
 * reads the user id and builds the views. Pressing the keyboard's search action with non-empty
 * trimmed text calls WeiBoModel, replaces the contents of data and toggles the empty hint. A like
 * tap in the adapter posts a map to the bus, and getEvent applies any such map (this screen's own
 * or another's) to the matching post. The bus registration made in initInject is undone in
 * onDestroy.
 */
package com.caltavio.ark.ui.chat;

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

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.adapter.IPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchGroupActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;//搜索

    @BindView(R.id.ll_search_nothing)
    LinearLayout llSearchNothing;//空提示

    @BindView(R.id.rv_search_information)
    IRecyclerView rvSearch;//全部资讯

    @BindView(R.id.liv_search_result)
    ListView livSearchResult;//搜索结果

    @BindView(R.id.iv_clean)
    ImageView ivClean;//清除

    private IPagerAdapter adapter;//全部资讯适配器

    /**
     * This list is shared by the adapter, the search callback and getEvent. It is cleared and
     * refilled in place, and each change is followed by notifyDataSetChanged.
     */
    private List<WeiBoBean.DataBean.ListsBean> data;//全部资讯数据集合

    /**
     * Read from the "id" extra. It is 0 when the extra is absent.
     */
    private int userId = 0;//用户id

    private final int ADAPTER_TYPE = 1;//全部资讯适配器id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_group;
    }

    @Override
    protected void initInject() {

        livSearchResult.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        userId = getIntent().getIntExtra("id", 0);
        initView();
    }

    @OnClick(R.id.tv_search_cancel)
    public void OnClick() {

        finish();
    }

    //点赞
    @Subscribe
    public void getEvent(Map<String, Integer> map) {
        // EventBus delivers any Map posted on the default bus here, including the one this screen
        // posts. Only the first post with a matching id is updated. Action 1 adds a like and any
        // other action removes one, so likeCount 5 with action 1 becomes 6, and with action 0
        // becomes 4. hasLike takes the action value.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == map.get("id")) {
                data.get(i).setLikeCount(data.get(i).getLikeCount() + (map.get("action") == 1 ? 1 : -1));
                data.get(i).setHasLike(map.get("action"));
                break;
            }
        }
        // The list is refreshed even when no post matched.
        adapter.notifyDataSetChanged();

    }

    private void initView() {

        //全部资讯
        adapter = new IPagerAdapter(R.layout.item_main_pager, data, this, ADAPTER_TYPE);
        adapter.setOnLikeChangeListener(new OnLikeStatusChange() {
            @Override
            public void likeStatusChange(boolean addLike, int weiBoId, int action) {
                // The map carries the post id, a type of 0 and the action, which are the keys
                // getEvent reads back. The type key is not read here.
                Map<String, Integer> map = new HashMap<>();
                map.put("id", weiBoId);
                map.put("type", 0);
                map.put("action", action);
                EventBus.getDefault().post(map);
            }
        });//更新自定义点赞

        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Emptying the text fires afterTextChanged, which hides this clean button again.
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
                // The clean button is visible only while the field holds at least one character.
                if (s.length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }

            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(manager.VERTICAL);
        rvSearch.setLayoutManager(manager);
        rvSearch.setIAdapter(adapter);

        searchBtnInit();
    }

    private void searchBtnInit() {

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query. Other editor actions fall through
                // untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索用户的微博
                    String sContent = etSearch.getText().toString().trim();

                    // Whitespace-only input is trimmed to empty and sends no request. The field
                    // just keeps focus.
                    if (!sContent.isEmpty()) {
                        // This is the waiting dialog inherited from the base activity. Both
                        // callbacks dismiss it.
                        dialog.show();

                        WeiBoModel weiBoModel = new WeiBoModel();

                        // Every search sends the same fixed numeric arguments 1 and 20. Nothing
                        // here asks the server for further results.
                        weiBoModel.requestSearchUserWeiBo(userId, sContent, 1, 20, new OnBaseDataListener<WeiBoBean>() {
                            @Override
                            public void success(WeiBoBean response) {
                                dialog.dismiss();
                                // Old results are cleared before the branch, so a new search never
                                // mixes with the previous one. On an empty result the adapter is
                                // still notified so that stale rows disappear behind the empty
                                // hint.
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
                                // Focus returns to the field with the cursor at the end of the
                                // query so that the user can edit it and search again. The other
                                // branches do the same.
                                etSearch.requestFocus();
                                etSearch.setSelection(etSearch.getText().toString().length());
                            }

                            @Override
                            public void fail(String meg) {
                                dialog.dismiss();

                                etSearch.requestFocus();

                                etSearch.setSelection(etSearch.getText().toString().length());
                                Toast.makeText(SearchGroupActivity.this, meg, Toast.LENGTH_SHORT).show();

                            }
                        });
                    } else {
                        etSearch.requestFocus();

                        etSearch.setSelection(etSearch.getText().toString().length());
                    }
                }
                // Returning false marks the action as not consumed, so the editor's default
                // handling still runs after the search starts.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in initInject. Without it the bus would keep
        // delivering like events to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
