/*
 * Shows one user's profile header and a paged list of their posts, driven by GoodChoicePresenter
 * through the GoodChoiceContract.View callbacks. initInject requests the profile and the first
 * page. The presenter then calls updateView to fill the header and wire its buttons, updateAdapter
 * to replace the list, and addAdapterData to append a page. EventBus links the pieces: the
 * activity posts like maps and follow strings and also subscribes to them, so its own actions come
 * back through getEvent and getStringEvent. The shared data list is read by the adapter, and page
 * tracks the last page loaded.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.adapter.IPagerAdapter;
import com.caltavio.ark.ui.home.contract.GoodChoiceContract;
import com.caltavio.ark.ui.home.dialog.GroupDialog;
import com.caltavio.ark.ui.home.dialog.OnDialogRefreshListener;
import com.caltavio.ark.ui.home.dialog.TweetingMoreDialog;
import com.caltavio.ark.ui.home.presenter.GoodChoicePresenter;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.home.view.LoadMoreFooterView;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/*个人精选界面*/
public class GoodChoiceActivity extends BaseActivity<GoodChoicePresenter> implements GoodChoiceContract.View, OnLoadMoreListener {
    @BindView(R.id.iv_good_choice)
    ImageView ivGoodChoice;
    @BindView(R.id.iv_good_choice_icon)
    HeadPortraitView ivGoodChoiceIcon;
    @BindView(R.id.iv_good_choice_status)
    ImageView ivGoodChoiceStatus;
    @BindView(R.id.iv_good_choice_verifyed)
    ImageView ivGoodChoiceVerfyed;
    @BindView(R.id.tv_good_choice_name)
    TextView tvGoodChoiceName;
    @BindView(R.id.tv_good_choice_tag2)
    TextView tvGoodChoiceTag2;
    @BindView(R.id.iv_good_choice_follower)
    ImageView ivGoodChoiceFollower;
    @BindView(R.id.tv_good_choice_follower)
    TextView tvGoodChoiceFollower;
    @BindView(R.id.ll_good_choice_follower)
    LinearLayout llGoodChoiceFollower;
    @BindView(R.id.tv_good_choice_status)
    TextView tvGoodChoiceStatus;
    @BindView(R.id.ll_good_choice_follower_b)
    LinearLayout llGoodChoiceFollowerB;
    @BindView(R.id.tv_good_choice_refresh)
    TextView tvGoodChoiceRefresh;
    @BindView(R.id.ll_good_choice_choiceness)
    LinearLayout llGoodChoiceChoiceness;
    @BindView(R.id.tv_good_choice_count)
    TextView tvGoodChoiceCount;
    @BindView(R.id.rv_good_choice)
    IRecyclerView rvGoodChoice;
    @BindView(R.id.ll_good_choice_contact)
    LinearLayout llGoodChoiceContact;
    @BindView(R.id.ll_noting)
    LinearLayout llNoting;
    /**
     * Renders the data list in place, so every change to data must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    private IPagerAdapter adapter;
    /**
     * Owned here and handed to the adapter. updateAdapter clears and refills it, addAdapterData
     * appends to it, and getEvent edits its items in place.
     */
    private List<WeiBoBean.DataBean.ListsBean> data;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Taken from the "bean" intent extra, then replaced by updateView. Click handlers, paging and
     * follow calls all read bean.getId(), so they rely on it being set.
     */
    private WeiBoBean.DataBean.ListsBean.UserBean bean;
    /**
     * Used only for the first profile and first page requests. Every later request uses
     * bean.getId() instead.
     */
    private int userId = 0;
    /**
     * Last page shown. onLoadMore asks for page + 1, and only a non-empty result raises it. For
     * example, after the first load page is 1, so load more requests 2, and a filled reply sets
     * page to 2.
     */
    private int page = 1;
    private int page_size = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_choice;
    }

    @Override
    protected void initInject() {
        // Registered before any request goes out, so events posted while data loads are received;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        bean = getIntent().getParcelableExtra("bean");
        userId = getIntent().getIntExtra("id",0);
        presenter = new GoodChoicePresenter();
        data = new ArrayList<>();
        // dialog is a superclass field; it stays up until one of the presenter callbacks dismisses
        // it.
        dialog.show();
        presenter.requestUserInfo(userId);
        // The profile and the first page are requested together, and this code does not fix the
        // order in which their callbacks arrive.
        presenter.requestUserWeibo(userId, 1, page_size);
        // init creates the adapter and footer that updateAdapter and addAdapterData use later.
        init();
    }

    /**
     * Reads the keys "type", "id" and "action". Type 0 is a like toggle: the count moves +1 when
     * action is 1 and -1 otherwise, for example 4 becomes 5 on action 1, and hasLike is set to
     * action. Type 2 adds one comment. Only the first post whose id matches is changed.
     */
    @Subscribe
    public void getEvent(Map<String, Integer> map) {
        for (int i = 0; i < data.size(); i++) {
            if (map.get("type")==0&&data.get(i).getId()==map.get("id")) {
                data.get(i).setLikeCount(data.get(i).getLikeCount() + (map.get("action")==1?1:-1));
                data.get(i).setHasLike(map.get("action"));
                Log.e("hasLike", "!!!!!!!!!!!!!!!!");
                Log.e("id_id_id", String.valueOf(map.get("id")) + "");
                break;
            }else if (map.get("type")==2&&data.get(i).getId()==map.get("id")){
                data.get(i).setCommentCount(data.get(i).getCommentCount()+1);
                Log.e("setCommentCount", "!!!!!!!!!!!!!!!!");
                Log.e("id_id_id", String.valueOf(map.get("id")) + "");
                break;
            }
        }
        // Runs even when no post matched or the type was neither 0 nor 2.
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles the strings posted by followerChange. It sets bean's subscribe flag and both follow
     * buttons to match, and re-enables the buttons disabled when they were clicked.
     */
    @Subscribe
    public void getStringEvent(String event){
        if (event.equals("关注")){
            bean.setSubscribe(0);
            ivGoodChoiceFollower.setVisibility(View.VISIBLE);
            tvGoodChoiceFollower.setText("关注");
            tvGoodChoiceFollower.setTextColor(Color.parseColor("#333333"));
            llGoodChoiceFollower.setBackgroundResource(R.drawable.button_normal_shape);
            ivGoodChoiceStatus.setVisibility(View.VISIBLE);
            tvGoodChoiceStatus.setText("关注");
            llGoodChoiceFollowerB.setEnabled(true);
            llGoodChoiceFollower.setEnabled(true);
        }else if (event.equals("已关注")){
            bean.setSubscribe(1);
            ivGoodChoiceFollower.setVisibility(View.GONE);
            tvGoodChoiceFollower.setText("已关注");
            llGoodChoiceFollower.setBackgroundResource(R.drawable.followered_shape);
            tvGoodChoiceFollower.setTextColor(Color.parseColor("#555555"));
            ivGoodChoiceStatus.setVisibility(View.GONE);
            tvGoodChoiceStatus.setText("已关注");
            llGoodChoiceFollowerB.setEnabled(true);
            llGoodChoiceFollower.setEnabled(true);
        }
    }

    private void init() {
        tvGoodChoiceRefresh.setText("刷新");
        ivGoodChoice.setVisibility(View.GONE);
        // The adapter must exist before any presenter result arrives, because the result callbacks
        // call notifyDataSetChanged on it.
        initRv();
    }

    private void initRv() {
        // The cast requires the recycler's load-more footer to be a LoadMoreFooterView;
        // addAdapterData and onLoadMore set its status.
        loadMoreFooterView = (LoadMoreFooterView) rvGoodChoice.getLoadMoreFooterView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGoodChoice.setLayoutManager(manager);
        rvGoodChoice.setOnLoadMoreListener(this);
        rvGoodChoice.setLoadMoreEnabled(true);
        // Receives the same data list object, not a copy, so changes made by this activity show up
        // after a notify.
        adapter = new IPagerAdapter(R.layout.item_main_pager, data, this, 1);
        // Each like toggle in a row is broadcast as a type 0 map whose action is the adapter's
        // type value. getEvent here then adjusts the matching post's count.
        adapter.setOnLikeChangeListener(new OnLikeStatusChange() {
            @Override
            public void likeStatusChange(boolean shouldLike, int id, int type) {
                Map<String, Integer> map = new HashMap<>();
                map.put("id", id);
                map.put("type", 0);
                map.put("action", type);
                EventBus.getDefault().post(map);

            }
        });
        rvGoodChoice.setIAdapter(adapter);
    }

    /**
     * Called from updateView once bean holds the fetched profile, since every handler set here
     * reads bean.
     */
    private void BindView() {
        llGoodChoiceFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both follow buttons are disabled to block a second request. getStringEvent or
                // followerError turns them back on.
                llGoodChoiceFollowerB.setEnabled(false);
                llGoodChoiceFollower.setEnabled(false);
                userFollower();
            }
        });
        llGoodChoiceFollowerB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llGoodChoiceFollowerB.setEnabled(false);
                llGoodChoiceFollower.setEnabled(false);
                userFollower();
            }
        });
        // throttleFirst passes the first tap and drops further taps within the next 200 ms, so one
        // press opens one chat.
        RxView.clicks(llGoodChoiceContact).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Compares against the logged-in user's id stored in TokenUtil, default 0, to
                // refuse a chat with oneself.
                if (bean.getId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(GoodChoiceActivity.this, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                } else {
                    IMHelper.getIMHelper().addConract(bean.getId() + "","1234");
                    Intent intent = new Intent(GoodChoiceActivity.this, ChatActivity.class);
                    intent.putExtra("toUserId", bean.getId() + "");
                    intent.putExtra("nickName", RemarksUtil.getUsernameText(bean));
                    intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                    intent.putExtra("avatarFrom", bean.getAvatar());
                    intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                    intent.putExtra("chatType", 1);
                    intent.putExtra("uid", bean.getId());
                    startActivity(intent);
                }
            }
        });
        RxView.clicks(llGoodChoiceChoiceness).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Reloads page 1; updateAdapter then replaces the list and resets page to 1.
                dialog.show();
                presenter.requestUserWeibo(bean.getId(), 1, page_size);
            }
        });

    }

    /**
     * Asks for the opposite of the current state: subscribe 0 sends status 1 (follow), any other
     * value sends 0 (unfollow).
     */
    private void userFollower() {
        int status = 0;
        if (bean.getSubscribe() == 0) {
            status = 1;
        }
        // The presenter answers with followerChange on success or followerError on failure,
        // passing the requested status.
        presenter.requestUserOperate(bean.getId(), status, bean.getId() + "");
    }

    @OnClick({R.id.iv_good_choice_back, R.id.iv_good_choice_more, R.id.tv_good_choice_call})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_good_choice_back:
                finish();
                break;
            case R.id.iv_good_choice_more:
                TweetingMoreDialog d = new TweetingMoreDialog(this, GoodChoiceActivity.class, bean, 1, false);
                // After the more-options dialog changes something, both the profile and the first
                // page are fetched again.
                d.setRefreshListener(new OnDialogRefreshListener() {
                    @Override
                    public void refresh() {
                        dialog.show();
                        presenter.requestUserInfo(bean.getId());
                        presenter.requestUserWeibo(bean.getId(), 1, page_size);
                    }
                });
                d.show();
                break;
            // Tapping this view does nothing.
            case R.id.tv_good_choice_call:
                break;
        }
    }

    @Override
    public void updateAdapter(WeiBoBean.DataBean dataBean) {
        // An empty first page swaps the recycler for the placeholder view. A non-empty one swaps
        // them back.
        if (dataBean.getLists().size()==0){
            llNoting.setVisibility(View.VISIBLE);
            rvGoodChoice.setVisibility(View.GONE);
        }else {
            llNoting.setVisibility(View.GONE);
            rvGoodChoice.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
        data.clear();
        // A fresh first page resets paging, so the next load more asks for page 2.
        page = 1;
        tvGoodChoiceCount.setText("精选内容条数: "+dataBean.getPage_count());
        data.addAll(dataBean.getLists());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addAdapterData(WeiBoBean.DataBean dataBean) {
        // Load more is turned back on in both branches. An empty page only switches the footer to
        // THE_END and leaves page unchanged.
        dialog.dismiss();
        rvGoodChoice.setLoadMoreEnabled(true);
        if (dataBean.getLists().size() == 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
        } else {
            page++;
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            data.addAll(dataBean.getLists());
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void updateView(WeiBoBean.DataBean.ListsBean.UserBean banned) {
        dialog.dismiss();
        bean = banned;
        BindView();
        // Checks a local icon cache keyed by avatar URL and user id. On a miss, Glide downloads
        // the image and the callback saves it, so later visits hit the cache.
        Bitmap bitmap = BitmapUtil.getIconBitmap(banned.getAvatar(), banned.getId());
        if (bitmap != null) {
            ivGoodChoiceIcon.setBitmap(bitmap);
        } else {
                Glide.with(this)
                        .asBitmap()
                        .load(banned.getAvatar())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                BitmapUtil.saveIconBitmap(resource, banned.getAvatar(), banned.getId());
                                ivGoodChoiceIcon.setBitmap(resource);
                            }
                        });
        }
        // A missing profile counts as unverified. Only authStatus 2 shows the badge and the
        // colored border.
        if (banned.getUserProfile()!=null&&banned.getUserProfile().getAuthStatus() == 2) {
            ivGoodChoiceVerfyed.setVisibility(View.VISIBLE);
            ivGoodChoiceIcon.setBorder(2, Color.parseColor("#FCCC09"));
        } else {
            ivGoodChoiceVerfyed.setVisibility(View.GONE);
            ivGoodChoiceIcon.setBorder(2, Color.WHITE);
        }
        tvGoodChoiceName.setText(RemarksUtil.getUsernameText(banned));
        if (banned.getNickMedalInfluence() != null) {
            tvGoodChoiceTag2.setText(banned.getNickMedalInfluence().getName());
        } else {
            tvGoodChoiceTag2.setVisibility(View.GONE);
        }
        // Values other than 0 and 1 leave the follow widgets as they were.
        if (banned.getSubscribe() == 0) {
            ivGoodChoiceFollower.setVisibility(View.VISIBLE);
            tvGoodChoiceFollower.setText("关注");
            tvGoodChoiceFollower.setTextColor(Color.parseColor("#333333"));
            llGoodChoiceFollower.setBackgroundResource(R.drawable.button_normal_shape);
            ivGoodChoiceStatus.setVisibility(View.VISIBLE);
            tvGoodChoiceStatus.setText("关注");
        } else if (banned.getSubscribe() == 1) {
            ivGoodChoiceFollower.setVisibility(View.GONE);
            tvGoodChoiceFollower.setText("已关注");
            tvGoodChoiceFollower.setTextColor(Color.parseColor("#555555"));
            llGoodChoiceFollower.setBackgroundResource(R.drawable.followered_shape);
            ivGoodChoiceStatus.setVisibility(View.GONE);
            tvGoodChoiceStatus.setText("已关注");
        }
        // A block relation of 1 or 3 overrides the follow labels. It also replaces the listeners
        // BindView set above, so a tap shows a toast instead of sending a request. This only works
        // because BindView runs earlier in this method.
        if (banned.getBlackRelation() == 1 || banned.getBlackRelation() == 3) {
            ivGoodChoiceFollower.setVisibility(View.GONE);
            tvGoodChoiceFollower.setText("已拉黑");
            tvGoodChoiceFollower.setTextColor(Color.parseColor("#555555"));
            llGoodChoiceFollower.setBackgroundResource(R.drawable.followered_shape);
            ivGoodChoiceStatus.setVisibility(View.GONE);
            tvGoodChoiceStatus.setText("已拉黑");
            llGoodChoiceFollower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(GoodChoiceActivity.this, "无法关注已拉黑的用户哦~", Toast.LENGTH_SHORT).show();
                }
            });
            llGoodChoiceFollowerB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(GoodChoiceActivity.this, "无法关注已拉黑的用户哦~", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void loadMoreError() {
        // Undoes the disable done in onLoadMore so the user can try again; page is left unchanged.
        rvGoodChoice.setLoadMoreEnabled(true);
        hideLoading();
    }

    @Override
    public void followerChange(int status) {
        bean.setSubscribe(status);
        if (status == 0) {
            EventBus.getDefault().post("关注");
        } else if (status == 1) {
            EventBus.getDefault().post("已关注");
            new GroupDialog(this,bean.getId()).show();
        }
    }

    @Override
    public void followerError(int status) {
        llGoodChoiceFollowerB.setEnabled(true);
        llGoodChoiceFollower.setEnabled(true);
        if (status == 0) {
            Toast.makeText(this, "取消关注失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "关注用户失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        // Load more stays off until addAdapterData or loadMoreError turns it on again, so only one
        // page request is in flight.
        rvGoodChoice.setLoadMoreEnabled(false);
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        presenter.requestUserWeibo(bean.getId(), page + 1, page_size);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches views that are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
