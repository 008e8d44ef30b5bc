/*
 * Shows a paged list of posts fetched with UserModel.requestUserLike, with pull-to-refresh and
 * load-more, and keeps follow, like and comment state in step with user actions. initInject shows
 * a waiting dialog, registers for bus events and builds the adapter over dataList. It hands the
 * adapter to the custom recycler view, with this activity as both refresh and load-more listener,
 * then fetches the first page. A follow tap goes through the adapter callback and, on success,
 * updates every matching entry, while bus events adjust like and comment counts until onDestroy
 * unregisters.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.RecommendFollow;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.HomePageAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyLikeActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {

    @BindView(R.id.rv_my_like)
    IRecyclerView rvMyLike;
    @BindView(R.id.iv_my_like_back)
    ImageView ivBack;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    private WaitingDialog dialog;


        /**
         * The adapter is built over this same list, so edits made in place below show up once the
         * adapter is notified.
         */
        private List<WeiBoBean.DataBean.ListsBean> dataList = new ArrayList<>();
    public HomePageAdapter homePageAdapter;
    /**
     * Page number sent with the next request: reset to 1 on refresh and taken from the recycler
     * view on load-more.
     */
    private int page = 1;
    private int page_size = 15;
    /**
     * Holds the action sent with the last follow request, which is the opposite of the tapped
     * user's current subscribe value.
     */
    int stata_subscribe;
    @BindView(R.id.superrefreshpreloadrecyclerview)
    public SuperRefreshPreLoadRecyclerView superrefreshpreloadrecyclerview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_like;
    }

    @Override
    protected void initInject() {
        dialog = WaitingDialog.newDialog(this);
        // The dialog stays up until the first request answers, and touches outside it do not close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Registration must come before any event can reach getEvent, and it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        homePageAdapter = new HomePageAdapter(this, R.layout.item_home_page, dataList);
        homePageAdapter.setOnClickListener(new HomePageAdapter.OnClickListener() {
            @Override
            public void followOnClick(final int userid,final int subscribe) {
                Map<String, Integer> map = new HashMap<>();
                map.put("id", userid);
                map.put("type",0);
                // Toggle example: a user shown with subscribe 0 is sent action 1, and any other
                // value sends action 0; type is always 0 here.
                if (subscribe == 0) {
                    stata_subscribe = 1;
                    map.put("action", stata_subscribe);
                } else {
                    stata_subscribe = 0;
                    map.put("action", stata_subscribe);
                }
                new WeiBoModel().requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        // The loop has no break, so every post by that user and every
                        // recommendation card that contains that user is updated, not just the
                        // first match.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (userid == dataList.get(i).getUserId()) {
                                WeiBoBean.DataBean.ListsBean listsBean = dataList.get(i);
                                if (subscribe == 0) {
                                    listsBean.getUser().setSubscribe(1);
                                } else {
                                    listsBean.getUser().setSubscribe(0);
                                }
                                // Passing the changed item as payload lets the adapter rebind only
                                // that row.
                                homePageAdapter.notifyItemChanged(i,listsBean);
                            }
                            if (dataList.get(i).getRecommendFollow()!=null){
                                WeiBoBean.DataBean.ListsBean listsBean = dataList.get(i);
                                // A null or empty recommendation list is skipped; within it, each
                                // matching entry gets follow set to the new state and setRecommend
                                // is called.
                                if (listsBean.getRecommendFollow().getData()!=null && listsBean.getRecommendFollow().getData().size()>0){
                                    for (int j = 0; j < listsBean.getRecommendFollow().getData().size(); j++) {
                                        if (listsBean.getRecommendFollow().getData().get(j).getId() == userid) {
                                            if (subscribe == 0) {
                                                listsBean.getRecommendFollow().getData().get(j).setFollow(1);
                                            } else {
                                                listsBean.getRecommendFollow().getData().get(j).setFollow(0);
                                            }
                                            homePageAdapter.setRecommend();
                                        }
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void fail(String meg) {
                        ToastUtil.show(MyLikeActivity.this, meg);
                    }
                });
            }

            @Override
            public void contactOnClick(int weibotype) {

            }

            @Override
            public void closeProduct(int id) {

            }

            @Override
            public void userOnClick(int userid) {

            }

            @Override
            public void hotProductOnClick(int type, String productId) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        superrefreshpreloadrecyclerview.init(manager, homePageAdapter, this, this);
        getData();
    }

    // type 0: like toggled, type 2: comment added
    @Subscribe
    public void getEvent(Map<String, Integer> map) {

        // Each post is checked against the event's id, and the loop stops at the first match. A
        // map without a type key throws a NullPointerException when that Integer is unboxed.
        for (int i = 0; i < dataList.size(); i++) {
            if (map.get("type") == 0) {
                if (dataList.get(i).getId() == map.get("id")) {
                    // Example: a like count of 4 becomes 5 when action is 1 and 3 for any other
                    // action value, and hasLike takes the action value itself.
                    dataList.get(i).setLikeCount(dataList.get(i).getLikeCount() + (map.get("action") == 1 ? 1 : -1));
                    dataList.get(i).setHasLike(map.get("action"));
                    break;
                }
            } else if (map.get("type") == 2) {
                if (dataList.get(i).getId() == map.get("id")) {
                    dataList.get(i).setCommentCount(dataList.get(i).getCommentCount() + 1);
                    break;
                }
            }
        }
        // The whole list is redrawn even when no post matched.
        homePageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // The recycler view decides which page comes next, so this class does not count pages
        // itself.
        page = superrefreshpreloadrecyclerview.getPageIndex();
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    public void getData() {
        // Gson parses the toString text of the generic response as WeiBoBean.DataBean.
        new UserModel().requestUserLike(page, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                dialog.dismiss();
                Gson gson = new Gson();
                WeiBoBean.DataBean weiBoBean = gson.fromJson(response.toString(), WeiBoBean.DataBean.class);
                superrefreshpreloadrecyclerview.finishLoad(weiBoBean.getLists());
            }

            @Override
            public void fail(String meg) {
                dialog.dismiss();
                Toast.makeText(MyLikeActivity.this, meg, Toast.LENGTH_SHORT).show();
                // Only a failure message containing this specific text swaps the list for the
                // network-error layout; other failures just show the toast.
                if (meg.contains("网络连接中断")) {
                    llNetworkError.setVisibility(View.VISIBLE);
                    superrefreshpreloadrecyclerview.setVisibility(View.GONE);
                }
            }
        }, 0);
    }
}
