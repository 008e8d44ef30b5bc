/*
 * Shows a home feed of posts in a paged, refreshable list. The list's header holds a banner, a
 * rolling notice bar, a matching badge and three tab labels. The constructors start the user-info
 * and banner requests and register this fragment with EventBus; onCreateView then binds the views,
 * builds HomePageAdapter over dataList, runs initView and getData, and starts a polling Runnable
 * that reports a post as read once it stays at the top for a full interval. Each page of posts
 * goes from getHomePageWeiboData into rvMainPager.finishLoad. dataList is the list the adapter
 * shows, and like, comment, follow, removal and read events change it in place before notifying
 * the adapter. onDestroy stops the notice rolling and the read polling and unregisters from
 * EventBus.
 */
package com.caltavio.ark.ui.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BannerBean;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.CustomerServiceBean;
import com.caltavio.ark.bean.Notice;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.bean.vo.WeiBoID;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.finance.NetworkImageHolderView;
import com.caltavio.ark.ui.home.CitySelectActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.IssuedMenuActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.SearchInformationActivity;
import com.caltavio.ark.ui.home.adapter.HomePageAdapter;
import com.caltavio.ark.ui.home.adapter.NoticeAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.view.ClassicRefreshHeaderView;
import com.caltavio.ark.ui.home.view.LoadMoreFooterView;
import com.caltavio.ark.ui.home.view.VerticalScrollTextView;
import com.caltavio.ark.ui.home.widget.OpenMorePopupWindow;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.qrcode.ScanActivity;
import com.caltavio.ark.ui.user.MatchingActivity;
import com.caltavio.ark.util.AutoVerticalScrollTextViewUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.landavio.baflibrary.model.LoginUserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Through init in initView, this fragment becomes rvMainPager's refresh and load-more listener,
 * and it handles clicks on the release button and the matching row.
 */
public class PagerFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, OnMARefreshListener, OnMALoadMoreListener, View.OnClickListener {
    @BindView(R.id.rl_parent)
    RelativeLayout MRlParent;
    @BindView(R.id.btn_main_my_information)
    ImageView btnMainMyInformation;

    @BindView(R.id.iv_main_notice_close)
    ImageView ivMainNoticeClose;
    /**
     * Found in the inflated header rather than bound by ButterKnife, so it is null until initView
     * runs; BannerUpdata checks for that.
     */
    ConvenientBanner convenitenbanner;
    /**
     * Holds the action that followOnClick last sent, 1 or 0. The success callback reads this field
     * and copies it into the user and recommendation entries it updates.
     */
    int stata_subscribe;
    /**
     * Found in the header by initView and shown or hidden by initRollingTextView.
     */
    LinearLayout llMainNotice;
    VerticalScrollTextView tvMainNotices;
    @BindView(R.id.btn_main_qr_code)
    ImageView mBtnMainQrCode;

    @BindView(R.id.tv_main_city)
    TextView tvMainCity;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.rv_main_pager)
    public SuperRefreshPreLoadRecyclerView rvMainPager;
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * The adapter's backing list. Callbacks and EventBus handlers edit it in place and then notify
     * homePageAdapter.
     */
    private ArrayList<WeiBoBean.DataBean.ListsBean> dataList = new ArrayList<>();

    private final int ADAPTER_TYPE = 0;
    @BindView(R.id.fl_release)
    FrameLayout mFlRelease;
    @BindView(R.id.rv_main_notice)
    RecyclerView rvMainNotice;
    private NoticeAdapter noticeAdapter;
    /**
     * Sent as the page size with every feed request, together with the page number that
     * rvMainPager supplies.
     */
    private final int page_size = 20;
    /**
     * Sent with every feed and banner request. Recommend sets "0", and both the follow and third
     * tabs set "1"; the value must parse as an integer in getHomePageWeiboData.
     */
    public String dataType = "0";
    private Unbinder unbinder;
    private int current_position;
    /**
     * First visible position seen on the previous tick of readRunnable. It starts at 0, and
     * positions 0 and 1 never report a read.
     */
    private int itemID = 0;
    /**
     * Runs readRunnable on the main thread; onDestroy removes the pending post and then clears
     * this field.
     */
    private Handler mHandler = new Handler();
    private AutoVerticalScrollTextViewUtil rollingUtil;
    public HomePageAdapter homePageAdapter;
    /**
     * Read-report loop. Each tick compares the list's first visible position with the one from the
     * previous tick, so a post must stay at the top for one whole 5 second interval before its
     * read is sent.
     */
    private Runnable readRunnable = new Runnable() {
        @Override
        public void run() {
            //token过期
            if (HomeActivity.isTokenOut) {
                // Returning here skips the reschedule at the end, so polling stops until
                // onCreateView posts the Runnable again.
                return;
            }
            // initView passes a LinearLayoutManager to rvMainPager.init, so this cast expects that
            // manager.
            LinearLayoutManager manager = (LinearLayoutManager) rvMainPager.getLayoutManager();
            // Example: position 4 on two ticks in a row reports a read; 4 and then 5 reports
            // nothing on this tick and stores 5 for the next comparison.
            if (itemID == manager.findFirstVisibleItemPosition()) {
                // Position 2 stands for the first post. dataList[0] is reported if it is unread,
                // otherwise dataList[1] if it exists and is unread, so at most one read goes out
                // per tick.
                if (itemID == 2) {
                    if (dataList != null) {
                        if (!dataList.get(0).isRead()) {
                            LogUtil.showELog("main-This-item=0", " " + manager.findFirstVisibleItemPosition() + "_" + dataList.get(0).getUser().getUserProfile().getNickname());
                            Map<String, Integer> map = new HashMap<>();
                            map.put("id", dataList.get(0).getId());
                            map.put("type", 1);//帖子阅读
                            map.put("action", 1);//操作
                            new WeiBoModel().requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                                @Override
                                public void success(BaseBean response) {
                                    // The post is marked read only after the server accepts the
                                    // request. The fail branch does nothing, so an unread post is
                                    // sent again on a later tick while it stays at the top.
                                    dataList.get(0).setRead(true);
                                    dataList.get(0).setReadCount(dataList.get(0).getReadCount() + 1);
                                    homePageAdapter.notifyItemChanged(0);
                                }

                                @Override
                                public void fail(String meg) {

                                }
                            });
                        } else {
                            // Keeps a one-item list from being read at index 1.
                            if (dataList.size() > 1) {
                                if (!dataList.get(1).isRead()) {
                                    LogUtil.showELog("main-This-item=1", " " + manager.findFirstVisibleItemPosition() + "_" + dataList.get(1).getUser().getUserProfile().getNickname());
                                    Map<String, Integer> map = new HashMap<>();
                                    map.put("id", dataList.get(1).getId());
                                    map.put("type", 1);//帖子阅读
                                    map.put("action", 1);//操作
                                    new WeiBoModel().requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                                        @Override
                                        public void success(BaseBean response) {
                                            dataList.get(1).setRead(true);
                                            dataList.get(1).setReadCount(dataList.get(1).getReadCount() + 1);
                                            homePageAdapter.notifyItemChanged(1);
                                        }

                                        @Override
                                        public void fail(String meg) {

                                        }
                                    });
                                }
                            }
                        }
                    }
                } else {
                    if (dataList != null) {
                        // Applies to positions 3 and up, with dataList index itemID - 1. For
                        // example, position 5 reports dataList[4]. The bound checks itemID - 1,
                        // so the largest allowed itemID is size, which indexes dataList[size - 1].
                        if (itemID - 2 > 0 && itemID - 1 < dataList.size()) {
                            // On top of the bound above, this also requires at least three posts
                            // in the list.
                            if (dataList.size() > 2) {
                                if (!dataList.get(itemID - 1).isRead()) {
                                    Map<String, Integer> map = new HashMap<>();
                                    map.put("id", dataList.get(itemID - 1).getId());
                                    map.put("type", 1);//帖子阅读
                                    map.put("action", 1);//操作
                                    new WeiBoModel().requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                                        @Override
                                        public void success(BaseBean response) {
                                            dataList.get(itemID - 1).setRead(true);
                                            dataList.get(itemID - 1).setReadCount(dataList.get(itemID - 1).getReadCount() + 1);
                                            homePageAdapter.notifyItemChanged(itemID - 1);
                                        }

                                        @Override
                                        public void fail(String meg) {

                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
            // Stored after the check so that the next tick compares against the position seen now.
            itemID = manager.findFirstVisibleItemPosition();
            // Reschedules itself every 5000 ms; onDestroy removes the pending post.
            mHandler.postDelayed(this, 5000);
        }
    };
    /**
     * This view and the next two are found in the header by initView and stay null before it runs;
     * getUserInfor returns early while mFlMatching is null.
     */
    LinearLayout mLlMatching;
    FrameLayout mFlMatching;
    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_blowing_water)
    TextView mTvBlowingWater;
    TextView mTvMatchingNum;
    /**
     * The same list object is given to the banner in BannerSet. BannerUpdata refills it with clear
     * and addAll so that the banner keeps reading from it.
     */
    private final List<BannerBean.ListsBean> bannerList = new ArrayList<>();
    /**
     * Used for the feed and notice requests; the other requests create their own WeiBoModel each
     * time.
     */
    private final WeiBoModel model;
    /**
     * Shared with NoticeAdapter and read by index in the rolling notice click listener; getData
     * refills it in place.
     */
    private final List<Notice.DataBean> noticeList;

    LoginUserBean loginUserBean;
    /**
     * Navigation, hideLoading and the operation-log page all go through this field; it is assigned
     * in onCreateView.
     */
    private HomeActivity homeActivity;

    /**
     * Runs before any view or activity exists. getActivity() is still null here, so homeActivity
     * stays null until onCreateView sets it. The user-info and banner requests start now, and
     * their callbacks check for views that may not be bound yet.
     */
    public PagerFragment() {
        getUserInfor();
        dataList = new ArrayList<>();
        noticeList = new ArrayList<>();
        model = new WeiBoModel();
        EventBus.getDefault().register(this);
        homeActivity = (HomeActivity) getActivity();
        getBannerData();

        LogUtil.showELog("data-list-hs", dataList.hashCode() + "");
    }

    /**
     * Same setup as the no-argument constructor, but dataType is assigned first, so the banner
     * request made here already uses the given type.
     */
    public PagerFragment(String dataType) {
        this.dataType = dataType;
        model = new WeiBoModel();
        getUserInfor();
        dataList = new ArrayList<>();
        noticeList = new ArrayList<>();
        EventBus.getDefault().register(this);
        homeActivity = (HomeActivity) getActivity();
        getBannerData();

        LogUtil.showELog("data-list-hs", dataList.hashCode() + "");
    }

    /**
     * Returns the live list, not a copy. Changes a caller makes appear in the adapter after the
     * next notify.
     */
    public ArrayList<WeiBoBean.DataBean.ListsBean> getDataList() {
        return dataList;
    }

    /**
     * The position counts header rows, the same way readRunnable's positions do. requireNonNull
     * throws if no layout manager has been set yet.
     */
    public int getCurrentIndex() {
        return ((LinearLayoutManager) Objects.requireNonNull(rvMainPager.getLayoutManager())).findFirstVisibleItemPosition();
    }

    public void setCurrentIndex(int position) {
        this.current_position = position;
    }

    /**
     * Only swaps the reference. An adapter already built in onCreateView still holds the list
     * object it was given.
     */
    public void setDataList(ArrayList<WeiBoBean.DataBean.ListsBean> list) {
        this.dataList = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_main_pager, null);
        // Binding has to happen before initView, which reads the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Assigned again here because the constructors ran before the fragment had an activity.
        homeActivity = (HomeActivity) getActivity();
        homePageAdapter = new HomePageAdapter(getActivity(), R.layout.item_home_page, dataList);
        // Like changes are not applied here. They are posted on EventBus as maps with type 0, and
        // likeChange on this same fragment then updates the counts.
        homePageAdapter.setOnLikeChangeListener(new OnLikeStatusChange() {
            @Override
            public void likeStatusChange(boolean same, int id, int like) {
                Map<String, Integer> map = new HashMap<>();
                map.put("id", id);
                map.put("type", 0);
                map.put("action", like);
                EventBus.getDefault().post(map);
            }
        });
        homePageAdapter.setOnClickListener(new HomePageAdapter.OnClickListener() {
            @Override
            public void contactOnClick(int id) {
            }

            @Override
            public void closeProduct(int userid) {
                // On success, every post whose content type is 2 is removed, whoever posted it,
                // and the whole adapter is refreshed. On failure, the server message is shown as a
                // toast.
                new WeiBoModel().requestCloseProduct(String.valueOf(userid), new OnBaseDataListener<Object>() {
                    @Override
                    public void success(Object response) {
                        if (dataList.size() > 0) {
                            // walk backwards so removals don't skip the following item
                            for (int i = dataList.size() - 1; i >= 0; i--) {
                                WeiBoBean.DataBean.ListsBean bean = dataList.get(i);
                                if (bean.getContentType() == 2) {
                                    dataList.remove(bean);
                                }
                            }
                        }
                        homePageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(String meg) {
                        ToastUtil.show(getContext(), meg);
                    }
                });
            }

            @Override
            public void followOnClick(int userid, int subscribe) {
                // The sent action flips the current state. subscribe 0 sends 1, and any other
                // value sends 0; for example, subscribe 2 also sends 0.
                Map<String, Integer> map = new HashMap<>();
                map.put("id", userid);
                map.put("type", 0);
                if (subscribe == 0) {
                    stata_subscribe = 1;
                    map.put("action", stata_subscribe);
                } else {
                    stata_subscribe = 0;
                    map.put("action", stata_subscribe);
                }
                new WeiBoModel().requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean baseBean) {
                        // Walks all posts. Each post by userid gets the new subscribe value, and
                        // each recommendation entry with the same id gets it as its follow state.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (userid == dataList.get(i).getUserId()) {
                                WeiBoBean.DataBean.ListsBean listsBean = dataList.get(i);
                                listsBean.getUser().setSubscribe(stata_subscribe);
                                homePageAdapter.notifyDataSetChanged();
                            }
                            if (dataList.get(i).getRecommendFollow() != null) {
                                WeiBoBean.DataBean.ListsBean listsBean = dataList.get(i);
                                if (listsBean.getRecommendFollow().getData() != null && listsBean.getRecommendFollow().getData().size() > 0) {
                                    for (int j = 0; j < listsBean.getRecommendFollow().getData().size(); j++) {
                                        if (listsBean.getRecommendFollow().getData().get(j).getId() == userid) {
                                            listsBean.getRecommendFollow().getData().get(j).setFollow(stata_subscribe);
                                            homePageAdapter.setRecommend();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void fail(String meg) {
                        ToastUtil.show(getContext(), meg);
                    }
                });
            }

            @Override
            public void userOnClick(int userid) {
            }

            @Override
            public void hotProductOnClick(int id, String url) {
                // Opens the product url in AgreementActivity, started through the host activity.
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("url", url);
                homeActivity.startActivity(intent);
            }
        });
        initView();
        getData();
        // The first read check runs after 500 ms; after that, readRunnable keeps rescheduling
        // itself.
        mHandler.postDelayed(readRunnable, 500);
        return view;
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        initRefreshView();
        // The header is inflated with the activity's inflater, so homeActivity must already be
        // assigned in onCreateView.
        View view = homeActivity.getLayoutInflater().inflate(R.layout.fragment_main_pager_header, null);
        mLlMatching = (LinearLayout) view.findViewById(R.id.ll_matching);
        mFlMatching = (FrameLayout) view.findViewById(R.id.fl_matching);
        mTvMatchingNum = (TextView) view.findViewById(R.id.tv_matching_num);
        convenitenbanner =  view.findViewById(R.id.convenitenbanner);
        tvMainNotices = view.findViewById(R.id.tv_main_notice);
        llMainNotice = view.findViewById(R.id.ll_main_notice);
        // Runs after convenitenbanner has been found in the header, since BannerSet calls into it
        // straight away.
        BannerSet();
        List<Integer> localImages = new ArrayList<>();//本地图片集合
        localImages.add(R.mipmap.icon_carousel);


        LinearLayoutManager LinearLayoutManager = new LinearLayoutManager(getActivity());
        rvMainPager.setDrawingCacheEnabled(true);
        rvMainPager.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The header is added before the adapter goes to rvMainPager.init, so list positions
        // include it.
        homePageAdapter.addHeaderView(view);
        rvMainPager.init(LinearLayoutManager, homePageAdapter, PagerFragment.this, PagerFragment.this);
        // The release button is hidden while the list scrolls and shown again once scrolling
        // becomes idle.
        rvMainPager.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mFlRelease.setVisibility(View.VISIBLE);
                } else {
                    mFlRelease.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mFlRelease.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvMainNotice.setLayoutManager(linearLayoutManager1);
        // The adapter is built over noticeList itself, so the in-place refill in getData is the
        // data it shows.
        noticeAdapter = new NoticeAdapter(getContext(), noticeList);
        rvMainNotice.setAdapter(noticeAdapter);

        mLlMatching.setOnClickListener(this);

        // The third tab starts hidden and recommend starts selected. The selected label is 20sp,
        // bold and dark; the others are 15sp, normal and grey, and each tab listener swaps these
        // styles.
        mTvBlowingWater.setVisibility(View.GONE);
        mTvRecommend.setTextSize(20);
        mTvRecommend.setTextColor(getActivity().getResources().getColor(R.color.color333333));
        mTvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mTvFollow.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTvFollow.setTextSize(15);

        mTvFollow.setTextColor(getActivity().getResources().getColor(R.color.color999999));
        mTvBlowingWater.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mTvBlowingWater.setTextSize(15);
        mTvBlowingWater.setTextColor(getActivity().getResources().getColor(R.color.color999999));

        mTvRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects type "0" and reloads through updateView.
                dataType = "0";
                mTvRecommend.setTextSize(20);
                mTvRecommend.setTextColor(getActivity().getResources().getColor(R.color.color333333));
                mTvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                mTvFollow.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvFollow.setTextSize(15);

                mTvFollow.setTextColor(getActivity().getResources().getColor(R.color.color999999));
                mTvBlowingWater.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvBlowingWater.setTextSize(15);
                mTvBlowingWater.setTextColor(getActivity().getResources().getColor(R.color.color999999));

                updateView();
            }
        });
        mTvBlowingWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets type "1", the same value the follow tab sends, so both tabs request the
                // same data type.
                dataType = "1";
                mTvBlowingWater.setTextSize(20);
                mTvBlowingWater.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvBlowingWater.setTextColor(getActivity().getResources().getColor(R.color.color333333));

                mTvFollow.setTextSize(15);
                mTvFollow.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvFollow.setTextColor(getActivity().getResources().getColor(R.color.color999999));

                mTvRecommend.setTextSize(15);
                mTvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvRecommend.setTextColor(getActivity().getResources().getColor(R.color.color999999));

                updateView();
            }
        });
        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataType = "1";
                mTvFollow.setTextSize(20);
                mTvFollow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvFollow.setTextColor(getActivity().getResources().getColor(R.color.color333333));

                mTvBlowingWater.setTextSize(15);
                mTvBlowingWater.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvBlowingWater.setTextColor(getActivity().getResources().getColor(R.color.color999999));

                mTvRecommend.setTextSize(15);
                mTvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvRecommend.setTextColor(getActivity().getResources().getColor(R.color.color999999));
                updateView();
            }
        });

    }


    /**
     * ButterKnife routes clicks on the listed views here; an id with no case falls to default and
     * does nothing.
     */
    @OnClick({R.id.btn_main_service, R.id.btn_main_qr_code, R.id.btn_main_my_information, R.id.ll_main_city, R.id.ll_search, 2131297179})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_city:
                Intent intent = new Intent(getContext(), CitySelectActivity.class);
                String city = tvMainCity.getText().toString().trim();
                // If the label contains 市 anywhere, its last character is dropped. For example,
                // "XY市" is sent as "XY".
                if (city.contains("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                intent.putExtra("city", city);
                homeActivity.startActivity(intent);
                break;
            case R.id.btn_main_service:
                // Asks the server for the support account, adds it as a contact through IMHelper,
                // then opens ChatActivity with chatType 1. The own avatar and id come from
                // TokenUtil, with "0" and 0 used when they are absent.
                new ChatModel().requestCustomerServiceId(new OnBaseDataListener<CustomerServiceBean>() {
                    @Override
                    public void success(CustomerServiceBean response) {
                        IMHelper.getIMHelper().addConract(response.getData().getId() + "", "add");
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("toUserId", response.getData().getId() + "");
                        intent.putExtra("nickName", response.getData().getNickName());
                        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                        intent.putExtra("avatarFrom", response.getData().getAvatar());
                        intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                        intent.putExtra("chatType", 1);
                        intent.putExtra("uid", -999);
                        homeActivity.startActivity(intent);
                    }

                    @Override
                    public void fail(String meg) {
                        Toast.makeText(getActivity(), meg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.btn_main_my_information:
                // Posted as a plain String, so this fragment's own cityChange receives it as well
                // and ignores it in its first branch.
                EventBus.getDefault().post("openDrawer");
                break;
            case R.id.btn_main_qr_code:
                OpenMorePopupWindow openMorePopupWindow = new OpenMorePopupWindow(getActivity());
                openMorePopupWindow.setOpenMoreonClickListener(new OpenMorePopupWindow.onClick() {
                    @Override
                    public void erweima() {
                        Intent intent = new Intent(getContext(), ScanActivity.class);
                        // Started from the activity with request code 111, so the scan result
                        // reaches HomeActivity's onActivityResult, not this fragment.
                        homeActivity.startActivityForResult(intent, 111);
                    }

                    @Override
                    public void kefu() {
                        // Same customer-service chat flow as the service button.
                        new ChatModel().requestCustomerServiceId(new OnBaseDataListener<CustomerServiceBean>() {
                            @Override
                            public void success(CustomerServiceBean response) {
                                IMHelper.getIMHelper().addConract(response.getData().getId() + "", "add");
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                intent.putExtra("toUserId", response.getData().getId() + "");
                                intent.putExtra("nickName", response.getData().getNickName());
                                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                intent.putExtra("avatarFrom", response.getData().getAvatar());
                                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                                intent.putExtra("chatType", 1);
                                intent.putExtra("uid", -999);
                                homeActivity.startActivity(intent);
                            }

                            @Override
                            public void fail(String meg) {
                                Toast.makeText(getActivity(), meg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                openMorePopupWindow.showAtBottom(mBtnMainQrCode);
                break;
            case R.id.ll_search:
                homeActivity.startActivity(new Intent(getContext(), SearchInformationActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Reloads at the page index rvMainPager currently reports; a tab switch does not reset that
     * index here.
     */
    public void updateView() {
        getData();
    }

    @Subscribe
    public void cityChange(String city) {
        if (city.equals("openDrawer")) {
        } else if (city.equals("cleanChat")) {
        } else if (city.equals("关注") || city.equals("已关注")) {
        } else if (city.equals("close")) {

        } else {
            tvMainCity.setText(city);
            refreshData(true);
        }
    }

    @Subscribe
    public void likeChange(Map<String, Integer> map) {
        LogUtil.showELog("map_Data", map.toString() + " " + String.valueOf(map.get("type")));
        for (int i = 0; i < dataList.size(); i++) {
            if (map.get("type") == 0) {//点赞
                if (dataList.get(i).getId() == map.get("id")) {
                    dataList.get(i).setLikeCount(dataList.get(i).getLikeCount() + (map.get("action") == 1 ? 1 : -1));
                    dataList.get(i).setHasLike(map.get("action"));
                    break;
                }
            } else if (map.get("type") == 2) {//评论
                if (dataList.get(i).getId() == map.get("id")) {
                    dataList.get(i).setCommentCount(dataList.get(i).getCommentCount() + 1);
                    break;
                }
            }
        }
        // Notifies even when no post matched or the type was neither 0 nor 2.
        homePageAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void refreshData(Boolean isRefresh) {
        if (isRefresh) {

        }
    }

    @Subscribe
    public void onEvent(WeiBoID weiBoID) {
        int id = -1;
        for (int i = 0; i < dataList.size(); i++) {
            WeiBoBean.DataBean.ListsBean bean = dataList.get(i);
            if (bean.getId() == weiBoID.weiboId) {
                id = i;
                break;
            }
        }
        if (id != -1) {
            dataList.remove(id);
            homePageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the feed at the current page and also refreshes the notice list; the two requests are
     * independent of each other.
     */
    private void getData() {
        //获取首页信息
        getHomePageWeiboData(rvMainPager.getPageIndex());
        // Keeps the activity's operation-log page at the highest index seen. It is raised and
        // never lowered: 3 replaces 2, but 1 leaves 3 in place.
        if (rvMainPager.getPageIndex() > homeActivity.getOperationLogPage()) {
            homeActivity.setOperationLogPage(String.valueOf(rvMainPager.getPageIndex()));
        }
        //请求通知
        model.requestNoticeList(new OnBaseDataListener<Notice>() {
            @Override
            public void success(Notice response) {
                // Both results hide the loading indicator. Success refills noticeList in place,
                // keeping the NoticeAdapter's list, and then rebuilds the rolling bar.
                homeActivity.hideLoading();
                noticeList.clear();
                noticeList.addAll(response.getData());
                initRollingTextView();
            }

            @Override
            public void fail(String meg) {
                homeActivity.hideLoading();
                ToastUtil.show(getContext(), meg);
            }
        });
    }

    private void initRollingTextView() {
        ArrayList<CharSequence> arrayList = new ArrayList<>();
        for (int i = 0; i < noticeList.size(); i++) {

        }
        // Titles are added in noticeList order, so the index the click listener receives also
        // indexes noticeList.
        for (Notice.DataBean list : noticeList) {
            arrayList.add(list.getTitle());
        }
        AutoVerticalScrollTextViewUtil.OnMyClickListener listener = null;

        // With no titles the bar is hidden and no click listener is set, but a rolling util is
        // still created and started below over the empty list.
        if (arrayList.size() < 1) {
            llMainNotice.setVisibility(View.GONE);
        } else {
            llMainNotice.setVisibility(View.VISIBLE);
            //滚动公告栏以及点击相关事件
            listener = new AutoVerticalScrollTextViewUtil.OnMyClickListener() {
                @Override
                public void onMyClickListener(int index, CharSequence chars) {
                    // Stops rolling before it opens the clicked notice's url and title in
                    // AgreementActivity.
                    if (rollingUtil.getIsRunning()) {
                        rollingUtil.stop();
                    }

                    Notice.DataBean dataBean = noticeList.get(index);
                    Intent intent = new Intent(getContext(), AgreementActivity.class);
                    intent.putExtra("url", dataBean.getUrl());
                    intent.putExtra("title", dataBean.getTitle());
                    homeActivity.startActivity(intent);
                }
            };

            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(Color.TRANSPARENT);
            tvMainNotices.setForeground(colorDrawable);
        }
        // Stops the previous util before a new one is built over the same TextView, so repeated
        // getData calls do not leave two rollers running.
        if (rollingUtil != null && rollingUtil.getIsRunning()) {
            rollingUtil.stop();
        }
        rollingUtil = new AutoVerticalScrollTextViewUtil(tvMainNotices, arrayList);
        rollingUtil.setDuration(3000L);
        if (listener != null) {
            rollingUtil.setOnMyClickListener(listener);
        }
        rollingUtil.start();
        if (arrayList.size() == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        LogUtil.showELog("fragment——kill", "!!!!!!!!!");
        if (rollingUtil != null && rollingUtil.getIsRunning()) {
            rollingUtil.stop();
        }
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Must run before the field is cleared, because removeCallbacks needs the same Runnable
        // object that was posted.
        mHandler.removeCallbacks(readRunnable);
        readRunnable = null;
        mHandler = null;
        super.onDestroy();
    }

    private void initRefreshView() {
        ClassicRefreshHeaderView refreshHeaderView = new ClassicRefreshHeaderView(getActivity());
        refreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));

    }

    /**
     * 获取某一文字在一行上所占的最多个数
     *
     * @param txt      要测试的字符串内容
     * @param tp       TextPaint（From TextView.getPaint()）
     * @param maxWidth TextView最大宽度（From TextView.getWidth()）
     */
    private int getLineMaxNumber(String txt, TextPaint tp, int maxWidth) {
        // Null or empty text returns 0 without building a layout.
        if (txt == null || "".equals(txt)) {
            return 0;
        }
        // Lays the text out at maxWidth with no extra spacing and returns where the first line
        // ends, which is how many characters fit on it. For example, if the first line breaks
        // after 12 characters, the result is 12.
        StaticLayout staticLayout = new StaticLayout(txt, tp, maxWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int end = staticLayout.getLineEnd(0);
        return end;
    }

    @Override
    public void onLoadMore() {
        // rvMainPager tracks page numbers: it supplies the index here and receives the loaded
        // posts through finishLoad.
        getHomePageWeiboData(rvMainPager.getPageIndex());
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always asks for page 1.
        getHomePageWeiboData(1);
    }


    @Override
    public void onClick(View view) {
        // Handles the release button and the matching row, whose listeners are set in initView;
        // both open screens through HomeActivity helpers.
        switch (view.getId()) {
            case R.id.fl_release:
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "circle");
                homeActivity.startActivity(IssuedMenuActivity.class, bundle);
                break;
            case R.id.ll_matching:
                homeActivity.startActivity(MatchingActivity.class);
                break;
        }
    }

    private void BannerSet() {
        // The banner pages come from bannerList, which may still be empty here; BannerUpdata later
        // refills it and notifies. Auto-turning every 4000 ms starts at this point.
        convenitenbanner.setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public NetworkImageHolderView createHolder(View itemView) {
                                return new NetworkImageHolderView(itemView, getActivity());
                            }
                            @Override
                            public int getLayoutId() {
                                return R.layout.item_convenbanner;
                            }
                        }, bannerList)

                //设置两个点图片
                .setPageIndicator(new int[]{R.drawable.shape_rectangle_solid_white_alpha50_corner50, R.drawable.shape_rectangle_solid_white_size15_coner50})

                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(4000)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(homeActivity, AgreementActivity.class);
                        // position indexes bannerList, the same list the banner shows.
                        intent.putExtra("url", bannerList.get(position).getClickUrl());
                        homeActivity.startActivity(intent);
                    }
                });
    }


    /**
     * The null check covers responses to the constructor's request that arrive before initView
     * finds the banner. The data still lands in bannerList and appears once BannerSet passes that
     * list to the banner.
     */
    public void BannerUpdata(List<BannerBean.ListsBean> data) {
        bannerList.clear();
        bannerList.addAll(data);
        if (convenitenbanner != null) {
            convenitenbanner.notifyDataSetChanged();
        }
        Log.e("BannerUpdata", "BannerUpdata = ");
    }

    public void getBannerData() {
        new WeiBoModel().getBannerData(dataType, new OnBaseDataListener() {
            @Override
            public void success(Object response) {
                Gson gson = new Gson();
                // The raw response is turned into text with toString and parsed by Gson, so it has
                // to print as JSON that matches BannerBean.
                BannerBean bannerBean = gson.fromJson(response.toString(), BannerBean.class);
                BannerUpdata(bannerBean.getLists());
            }
            @Override
            public void fail(String meg) {
                ToastUtil.show(getContext(), meg);
            }
        });
    }

    public void Updatahander(String hander_url) {
        // Loads the url into the top avatar button as a circular image, with Glide tied to this
        // fragment's lifecycle.
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(this), btnMainMyInformation, hander_url, new GlideCircleTransform());
    }

    public void getUserInfor() {
        UserModel UserModel = new UserModel();
        UserModel.requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                if (homeActivity == null || mFlMatching == null) {
                    return;
                }
                // The avatar from the response is loaded first; the stored login user's head
                // picture is then loaded below into the same view.
                Updatahander(response.getData().getAvatar());

                loginUserBean = ArkApplication.getApplication().getUserInfoConfig().getLoginUser();

                String avatar = loginUserBean.getHead_pic();
                // Uses homeActivity, which is null when this runs from the constructor's request
                // if the response comes back before onCreateView. The matching views are also null
                // until initView, so a fast response returns early above.
                GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(homeActivity), btnMainMyInformation, avatar, new GlideCircleTransform());

                // The badge shows only for a positive count, for example 3 shows as "3"; zero or
                // less hides it.
                if (loginUserBean.getIsMatchIngCount() > 0) {
                    mFlMatching.setVisibility(View.VISIBLE);
                    mTvMatchingNum.setText(String.format("%s", loginUserBean.getIsMatchIngCount()));
                } else {
                    mFlMatching.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(String meg) {
            }
        });
    }

    public void getHomePageWeiboData(int mPage) {
        // Each request sends dataType, the page number and page_size as strings.
        model.requestWeiBoInfo(dataType, String.valueOf(mPage), String.valueOf(page_size), new OnBaseDataListener<WeiBoBean.DataBean>() {
            @Override
            public void success(WeiBoBean.DataBean dataBean) {
                homeActivity.hideLoading();

                // parseInt throws if dataType is not numeric. For type 1, every returned post's
                // user gets subscribe 2 before the list is shown.
                if (Integer.parseInt(dataType) == 1) {
                    for (int i = 0; i < dataBean.getLists().size(); i++) {
                        dataBean.getLists().get(i).getUser().setSubscribe(2);
                    }
                }

                // Hands the page to rvMainPager, which places the posts in the list the adapter
                // shows.
                rvMainPager.finishLoad(dataBean.getLists());
            }

            @Override
            public void fail(String meg) {
                homeActivity.hideLoading();
                // Connection failures are replaced with a fixed localized retry message. Messages
                // containing the token-expiry text return without any toast.
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                if ((meg.contains("token已过期"))) {
                    return;
                }
                Toast.makeText(getActivity(), meg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
