/*
 * Shows one circle's home page: a header with the circle's details, a banner, a rolling notice
 * bar, and a paged feed inside a refresh/preload RecyclerView. initInject registers with EventBus,
 * builds the views and listeners in initView, then loads the circle details and feed page 1.
 * getData sends three independent requests: feed page, notices and banners. Feed edits (likes,
 * comment counts, follow state, closed products) change the shared dataList in place and then
 * notify the adapter. Like events travel as EventBus maps with "id", "type" and "action" keys,
 * which likeChange applies; onDestroy stops the notice roller and unregisters.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BannerBean;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.CircleDetailsBean;
import com.caltavio.ark.bean.CustomerServiceBean;
import com.caltavio.ark.bean.Notice;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.finance.NetworkImageHolderView;
import com.caltavio.ark.ui.home.adapter.HomePageAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.view.VerticalScrollTextView;
import com.caltavio.ark.ui.home.widget.OpenMorePopupWindow;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.qrcode.ScanActivity;
import com.caltavio.ark.util.AutoVerticalScrollTextViewUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.StatusBarUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The recycler view calls back into this class through OnMALoadMoreListener and
 * OnMARefreshListener, because initView passes this activity to its init call as both listeners.
 */
public class CircleHomePageActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {

    @BindView(R.id.rl_head) RelativeLayout mRlHead;
    /**
     * Owns paging for the feed: getData hands each page to its finishLoad, and onLoadMore reads
     * the next page number from its getPageIndex.
     */
    @BindView(R.id.superrefreshpreloadrecyclerview) public SuperRefreshPreLoadRecyclerView mSuperRefreshPreroadRecyclerview;


    /**
     * These header widgets come from the inflated head layout in initView, so they stay null until
     * initView has run.
     */
    public ImageView mIvBackgroundImage, mIvLog;
    public TextView mTvName, mTvMemberNumber, mTvDescribe;
    public VerticalScrollTextView tvMainNotices;
    public LinearLayout llMainNotice;
    /**
     * Built on dataList, so in-place changes to that list show on screen after
     * notifyDataSetChanged.
     */
    public HomePageAdapter homePageAdapter;
    String circleid;
    /**
     * Set by the scroll listener to the same value it passes to StatusBarUtil: 0 while the header
     * is transparent or fading, -1 once it is opaque.
     */
    private int color;
    /**
     * Circle id taken from the "circle_id" extra; used for the feed request, the detail request
     * and the release screen.
     */
    public int id;
    @BindView(R.id.btn_expand_more)
    ImageView mIvExpandMore;
    @BindView(R.id.fl_release)
    FrameLayout mFlRelease;
    @BindView(R.id.fl_bick)
    FrameLayout mFlBick;
    private WeiBoModel model;

    //纵向滚动的通知栏
    private AutoVerticalScrollTextViewUtil rollingUtil;
    /**
     * Replaced on every notice response; the rolling bar's click position indexes into it, so it
     * must match the title list built from it.
     */
    private List<Notice.DataBean> noticeList = new ArrayList<>();

    /**
     * Shared with homePageAdapter; the like, follow and close-product handlers all change its
     * items in place.
     */
    private List<WeiBoBean.DataBean.ListsBean> dataList = new ArrayList<>();
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    public FrameLayout mFlBg;
    /**
     * The target follow state worked out in followOnClick; the success callback reads it back to
     * update the items.
     */
    int stata_subscribe;
    public CircleHomePageActivity mActivity;
    /**
     * Banner category passed to getBannerData; it stays "0" here.
     */
    public String dataType = "0";
    public ConvenientBanner convenitenbanner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_home_page;
    }

    @Override
    protected void initInject() {
        // Registration comes before any request or adapter event, so likeChange receives maps
        // posted by the adapter callbacks; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mActivity = this;
        model = new WeiBoModel();
        Intent intent = getIntent();
        if (intent != null) {
            // getInt returns 0 when the "circle_id" key is absent.
            id = intent.getExtras().getInt("circle_id");
            // initView must run before the loads, because their callbacks write to the header
            // views and the adapter that it creates.
            initView();
            getDetailData();
            getData(1);
        } else {
            finish();
        }
    }

    @OnClick({R.id.fl_bick})
    public void OnClick() {
        finish();
    }


    /**
     * EventBus matches subscribers by event type, so this method and likeChange both receive every
     * posted Map.
     */
    @Subscribe
    public void getEvent(Map<String, Integer> likeStatusMap) {
    }

    //设置纵向滚动的通知栏
    private void initRollingTextView() {
        ArrayList<CharSequence> list = new ArrayList<>();
        // Titles keep noticeList order, so a click at index n opens noticeList.get(n).
        for (Notice.DataBean bean : noticeList) {
            list.add(bean.getTitle());
        }
        AutoVerticalScrollTextViewUtil.OnMyClickListener onMyClickListener = null;
        // With no notices the bar is hidden and no click listener is made, but a roller is still
        // created and started on the empty list.
        if (list.size() < 1) {
            llMainNotice.setVisibility(View.GONE);
        } else {
            llMainNotice.setVisibility(View.VISIBLE);
            onMyClickListener = new AutoVerticalScrollTextViewUtil.OnMyClickListener() {
                @Override
                public void onMyClickListener(int position, CharSequence item) {
                    // The roll stops before the notice page opens.
                    if (rollingUtil.getIsRunning()) {
                        rollingUtil.stop();
                    }
                    Notice.DataBean data = noticeList.get(position);
                    Intent intent = new Intent(mActivity, AgreementActivity.class);
                    intent.putExtra("url", data.getUrl());
                    intent.putExtra("title", data.getTitle());
                    startActivity(intent);
                }
            };

            // The foreground is made transparent only when there are notices to show.
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(Color.TRANSPARENT);
            tvMainNotices.setForeground(colorDrawable);
        }

        // Each notice response rebuilds the roller, so the old one is stopped first; otherwise two
        // rollers would drive the same text view.
        if (rollingUtil != null && rollingUtil.getIsRunning()) {
            rollingUtil.stop();
        }
        rollingUtil = new AutoVerticalScrollTextViewUtil(tvMainNotices, list);
        // Each title stays for 3000 ms before scrolling to the next.
        rollingUtil.setDuration(3000);
        if (onMyClickListener != null){
            rollingUtil.setOnMyClickListener(onMyClickListener);
        }
        rollingUtil.start();
        if (list.size() == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000);
        }
    }

    private void initView() {
        homePageAdapter = new HomePageAdapter(this, R.layout.item_home_page, dataList);
        // A like toggle in the adapter is posted as a map with type 0, the post id and the action,
        // and likeChange applies it to the matching item.
        homePageAdapter.setOnLikeChangeListener(new OnLikeStatusChange() {
            @Override
            public void likeStatusChange(boolean isRecommond, int id, int typeAction) {
                Map<String, Integer> maps = new HashMap<>();
                maps.put("id", id);
                maps.put("type", 0);
                maps.put("action", typeAction);
                EventBus.getDefault().post(maps);
            }
        });
        homePageAdapter.setOnClickListener(new HomePageAdapter.OnClickListener() {
            @Override
            public void contactOnClick(int userid) {

            }

            @Override
            public void closeProduct(int userid) {
                // On success, every item whose content type is 2 is removed from the feed, not
                // only the one that was tapped.
                new WeiBoModel().requestCloseProduct(String.valueOf(userid), new OnBaseDataListener<Object>() {
                    @Override
                    public void success(Object response) {
                        if (dataList.size() > 0) {
                            for (int i = 0; i < dataList.size(); i++) {
                                WeiBoBean.DataBean.ListsBean listsBean = dataList.get(i);
                                if (listsBean.getContentType() == 2) {
                                    // Removal shifts later items down by one, so i is decremented
                                    // to re-check the same index; e.g. with type-2 items at 3 and
                                    // 4, removing 3 moves the former 4 into slot 3, which the next
                                    // pass then checks.
                                    dataList.remove(listsBean);
                                    i--;
                                }
                            }
                        }
                        homePageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(String meg) {
                        ToastUtil.show(mActivity, meg);
                    }
                });
            }

            @Override
            public void followOnClick(int userId, int subscribe) {
                // The action is the opposite of the current state: subscribe 0 sends action 1
                // (follow), any other value sends 0 (unfollow).
                Map<String, Integer> maps = new HashMap<>();
                maps.put("id", userId);
                maps.put("type", 0);
                if (subscribe == 0) {
                    stata_subscribe = 1;
                    maps.put("action", stata_subscribe);
                } else {
                    stata_subscribe = 0;
                    maps.put("action", stata_subscribe);
                }
                if (subscribe == 0) {
                    stata_subscribe = 1;
                    maps.put("action", stata_subscribe);
                } else {
                    stata_subscribe = 0;
                    maps.put("action", stata_subscribe);
                }
                new WeiBoModel().requestUserOperate(maps, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        // Applies the new state to every feed item by that user, and to every
                        // recommend-follow entry with the same id inside any item.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (userId == dataList.get(i).getUserId()) {
                                WeiBoBean.DataBean.ListsBean listsBean = dataList.get(i);
                                listsBean.getUser().setSubscribe(stata_subscribe);
                                homePageAdapter.notifyDataSetChanged();
                            }
                            if (dataList.get(i).getRecommendFollow() != null) {
                                WeiBoBean.DataBean.ListsBean share = dataList.get(i);
                                if (share.getRecommendFollow().getData() != null && share.getRecommendFollow().getData().size() > 0) {
                                    int size = 0;
                                    while (size < share.getRecommendFollow().getData().size()) {
                                        if (share.getRecommendFollow().getData().get(size).getId() == userId) {
                                            share.getRecommendFollow().getData().get(size).setFollow(stata_subscribe);
                                            homePageAdapter.setRecommend();
                                        }
                                        size++;
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void fail(String meg) {
                        ToastUtil.show(mActivity, meg);
                    }
                });
            }

            @Override
            public void userOnClick(int userId) {

            }

            @Override
            public void hotProductOnClick(int type, String url) {
                Intent intent = new Intent(CircleHomePageActivity.this, AgreementActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去搜索页
                startActivity(new Intent(mActivity, SearchInformationActivity.class));
            }
        });

        // The head layout is inflated with no parent and added as the adapter's header view, so it
        // scrolls with the feed as its first item.
        View view = getLayoutInflater().inflate(R.layout.activity_circle_home_page_head, null);
        mFlBg = (FrameLayout) view.findViewById(R.id.fl_bg);
        mIvBackgroundImage = (ImageView) view.findViewById(R.id.iv_background_image);
        convenitenbanner = (ConvenientBanner) view.findViewById(R.id.convenitenbanner);
        mIvLog = (ImageView) view.findViewById(R.id.iv_log);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvMemberNumber = (TextView) view.findViewById(R.id.tv_member_number);
        mTvDescribe = (TextView) view.findViewById(R.id.tv_describe);
        tvMainNotices = (VerticalScrollTextView) view.findViewById(R.id.tv_main_notice);
        llMainNotice = (LinearLayout) view.findViewById(R.id.ll_main_notice);

        fitSystemWindows(mRlHead);
        // Binds bannerList to the banner widget; BannerUpdata later refills that same list, so
        // this must run once after convenitenbanner is found.
        BannerSet();
        homePageAdapter.addHeaderView(view);

        // The same manager is read back in getScollYDistance, which casts it to
        // LinearLayoutManager.
        mSuperRefreshPreroadRecyclerview.init(manager, homePageAdapter, this, this);
        mIvExpandMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenMorePopupWindow window = new OpenMorePopupWindow(mActivity);
                window.setOpenMoreonClickListener(new OpenMorePopupWindow.onClick() {
                    @Override
                    public void erweima() {
                        Intent intent = new Intent(mActivity, ScanActivity.class);
                        startActivityForResult(intent, 111);
                    }

                    @Override
                    public void kefu() {
                        // Fetches the customer-service account first, then registers it as an IM
                        // contact before opening the chat with it.
                        new ChatModel().requestCustomerServiceId(new OnBaseDataListener<CustomerServiceBean>() {
                            @Override
                            public void success(CustomerServiceBean response) {
                                IMHelper.getIMHelper().addConract(response.getData().getId() + "", "add");
                                Intent intent = new Intent(mActivity, ChatActivity.class);
                                intent.putExtra("toUserId", response.getData().getId() + "");
                                intent.putExtra("nickName", response.getData().getNickName());
                                // The user's own avatar and id come from TokenUtil, with "0" and 0
                                // as defaults when nothing is stored.
                                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                intent.putExtra("avatarFrom", response.getData().getAvatar());
                                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                                intent.putExtra("chatType", 1);
                                intent.putExtra("uid", -999);
                                startActivity(intent);
                            }

                            @Override
                            public void fail(String meg) {
                                Toast.makeText(mActivity, meg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                window.showAtBottom(mIvExpandMore);
            }
        });

        mFlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the circle id set by intData; until details arrive it is null and the
                // click does nothing.
                if ((Integer) v.getTag() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("circle_id", (Integer) v.getTag());
                    startActivity(CircleDetailsActivity.class, bundle);
                }
            }
        });

        mFlRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "circle");
                // The circle id travels as a string under the "CIRCLRID" key, alongside TYPE
                // "circle".
                bundle.putString("CIRCLRID", String.valueOf(id));
                startActivity(IssuedMenuActivity.class, bundle);
            }
        });
        mSuperRefreshPreroadRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the estimated total scroll offset from getScollYDistance together with this
                // event's dy.
                int scaley = getScollYDistance(recyclerView);
                // Back at the top: transparent header and status bar mode 0.
                if (dy <= 0 && 0 >= scaley) {
                    mRlHead.setBackgroundColor(Color.argb(0, 144, 151, 166));
                    StatusBarUtil.setStatusBarColor(CircleHomePageActivity.this, 0);
                    color = 0;
                } else if (dy > 0 && dy <= 200 && scaley <= 200) {//y轴方向移动的距离改变上方控件的背景颜色
                    color = 0;
                    float scale = (float) dy / 200;//算出滑动距离比例
                    float alpha = (255 * scale);//得到透明度
                    mRlHead.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));//设置标题栏背景
                    StatusBarUtil.setStatusBarColor(CircleHomePageActivity.this, 0);
                } else {
                    color = -1;
                    mRlHead.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    StatusBarUtil.setStatusBarColor(CircleHomePageActivity.this, -1);
                }
            }
        });
    }


    @Subscribe
    public void likeChange(Map<String, Integer> likeStatusMap) {
        LogUtil.showELog("map_Data", likeStatusMap.toString() + " " + String.valueOf(likeStatusMap.get("type")));
        for (int i = 0; i < dataList.size(); i++) {
            // Type 0 is a like: action 1 adds one and any other action subtracts one, e.g. count 5
            // with action 0 becomes 4, and hasLike takes the action value.
            if (likeStatusMap.get("type") == 0 && dataList.get(i).getId() == likeStatusMap.get("id")) {
                int like = (likeStatusMap.get("action") == 1) ? 1 : -1;
                dataList.get(i).setLikeCount(dataList.get(i).getLikeCount() + like);
                dataList.get(i).setHasLike(likeStatusMap.get("action"));
                break;
            } else if (likeStatusMap.get("type") == 2 && dataList.get(i).getId() == likeStatusMap.get("id")) {
                dataList.get(i).setCommentCount(dataList.get(i).getCommentCount() + 1);
                break;
            }
        }
        // Runs even when no item matched.
        homePageAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // The roller is stopped and the bus unregistered before super, so no roll or event reaches
        // the destroyed activity.
        if (rollingUtil != null && rollingUtil.getIsRunning()) {
            rollingUtil.stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    public void getData(int page) {
        // One showLoading covers three requests; each callback calls hideLoading, so the first
        // response to return hides it.
        showLoading();
        // Pages hold 10 items; the page number and size are sent as strings.
        model.requestWeiBoInfo(id, String.valueOf(page), "10", new OnBaseDataListener<WeiBoBean.DataBean>() {
            @Override
            public void success(WeiBoBean.DataBean response) {
                hideLoading();
                mSuperRefreshPreroadRecyclerview.finishLoad(response.getLists());
            }

            @Override
            public void fail(String meg) {
                hideLoading();
                // A connection failure is shown as a Chinese retry message, and an expired-token
                // message produces no toast at all.
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                if (meg.contains("token已过期")) {
                    return;
                }
                Toast.makeText(mActivity, meg, Toast.LENGTH_SHORT).show();
            }
        });
        // Notices and banners are reloaded on every getData call, including load-more pages.
        model.requestNoticeList(new OnBaseDataListener<Notice>() {
            @Override
            public void success(Notice response) {
                hideLoading();
                noticeList.clear();
                noticeList.addAll(response.getData());
                initRollingTextView();
            }

            @Override
            public void fail(String meg) {
                hideLoading();
            }
        });
        new WeiBoModel().getBannerData(dataType, new OnBaseDataListener() {
            @Override
            public void success(Object response) {
                hideLoading();
                Gson gson = new Gson();
                // The banner response arrives untyped, so it is turned back into text and parsed
                // with Gson into BannerBean.
                BannerBean bannerBean = gson.fromJson(response.toString(), BannerBean.class);
                BannerUpdata(bannerBean.getLists());
            }

            @Override
            public void fail(String meg) {
                hideLoading();
            }
        });
    }

    public void getDetailData() {
        showLoading();
        // The request body is JSON built from a one-key map; e.g. id 7 gives {"circleId":7}.
        Map<String, Object> map = new HashMap<>();
        map.put("circleId", id);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        new WeiBoModel().requestCircleDetail(strEntity, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                hideLoading();
                String s = response.toString();
                Gson gson = new Gson();
                // The response is parsed again from its toString form into CircleDetailsBean and
                // passed to intData.
                CircleDetailsBean circleDetailsBean = gson.fromJson(response.toString(), CircleDetailsBean.class);
                intData(circleDetailsBean);
                Log.e("ContentValues", "success: " + s);
            }

            @Override
            public void fail(String meg) {
                hideLoading();
                ToastUtil.show(mActivity, meg);
            }
        });
    }


    public void intData(CircleDetailsBean bean) {
        // The circle id stored here is what the mFlBg click reads to open the details page.
        mFlBg.setTag(bean.getId());
        mTvDescribe.setText(StringUtil.isEmptyValue(bean.getDescription()));
        mTvMemberNumber.setText(StringUtil.isEmptyValue(bean.getMemberCountText()));
        mTvName.setText(StringUtil.isEmptyValue(bean.getName()));
        // The logo is drawn through a circle transform; the background image loads as is.
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(this), mIvLog, bean.getLogo(), new GlideCircleTransform());

        GlideImageLoadUtils.getInstance().displayImage(Glide.with(this), mIvBackgroundImage, bean.getBackground());
    }


    /**
     * This is the same list instance given to setPages, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<BannerBean.ListsBean> bannerList = new ArrayList<>();

    public void BannerUpdata(List<BannerBean.ListsBean> data) {
        bannerList.clear();
        // Refills the list the banner already holds, then notifies the banner to redraw it.
        bannerList.addAll(data);
        convenitenbanner.notifyDataSetChanged();
        Log.e("BannerUpdata", "BannerUpdata = " );
    }


    private void BannerSet() {
        // Two indicator drawables, centred, with automatic page turns every 4000 ms; a click opens
        // the tapped banner's URL.
        convenitenbanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public NetworkImageHolderView createHolder(View itemView) {
                        return new NetworkImageHolderView(itemView, mActivity);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_convenbanner;
                    }
                }, bannerList)
                //设置指示器图标
                .setPageIndicator(new int[]{ R.drawable.shape_rectangle_solid_white_alpha50_corner50, R.drawable.shape_rectangle_solid_white_size15_coner50})
                //设置指示器位置（左、中、右）
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //设置自动切换（同时设置了切换时间间隔）
                .startTurning(4000)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mActivity, AgreementActivity.class);
                        // The position indexes bannerList, the same list the banner displays.
                        intent.putExtra("url", bannerList.get(position).getClickUrl());
                        startActivity(intent);
                    }
                });
    }


    @Override
    public void onLoadMore() {
        // The recycler view supplies the next page number.
        getData(mSuperRefreshPreroadRecyclerview.getPageIndex());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads feed page 1, the notices, the banners and the circle header.
        getData(1);
        getDetailData();
    }


    /**
     * Estimates the scroll offset by assuming every item above is as tall as the first visible
     * one; e.g. position 2, height 300 and top -50 gives 2*300+50 = 650.
     */
    public int getScollYDistance(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }
}
