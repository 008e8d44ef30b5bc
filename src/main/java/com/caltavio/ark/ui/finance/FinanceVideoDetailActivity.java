/*
 * Shows one video news item: reads infoId from the launching Intent, requests the item's detail
 * and the first page of recommended items, then fills the header, HTML body, labels, read count
 * and player from the detail. The parsed detail is kept in a field that the like toggle and both
 * share actions read. The like button's view tag holds the action code that onClick sends to
 * getInfoOperate, and its success callback flips the cached like state and the tag together.
 * Further recommendation pages come from the list's load-more callback, and all videos are
 * released on pause and destroy.
 */
package com.caltavio.ark.ui.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.FinanceInfoContentDetail;
import com.caltavio.ark.bean.InformationListBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.finance.adapter.FinancialInformationAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.util.AppUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.FileUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wx.goodview.GoodView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, load-more and refresh listener, so the views bound below and the
 * recommendation list route their events into the methods of this class.
 */
public class FinanceVideoDetailActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener, OnMARefreshListener {

    @BindView(R.id.activity_finance_hander_back)
    FrameLayout handerBack;
    @BindView(R.id.fl_head)
    FrameLayout mFlHead;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_reading_count)
    TextView mTvReadingCount;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.tv_hander_title)
    TextView mTvHanderTitle;
    @BindView(R.id.ll_label)
    LinearLayout mLlLabel;
    @BindView(R.id.webview)
    WebView mTWebview;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;
    @BindView(R.id.ll_fabulous)
    LinearLayout mLlFabulous;
    @BindView(R.id.tv_fabulous)
    TextView mTvFabulous;
    @BindView(R.id.iv_fabulous)
    ImageView mIvFabulous;
    @BindView(R.id.ll_weixin)
    LinearLayout mLlWeixin;
    @BindView(R.id.ll_pengyouquan)
    LinearLayout mLlPengyouquan;
    @BindView(R.id.tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_label3)
    TextView mTvLabel3;
    @BindView(R.id.videoview)
    JzvdStd mVideoView;
    @BindView(R.id.superrefreshpreloadrecyclerview)
    SuperRefreshPreLoadRecyclerView superrefreshpreloadrecyclerview;


    /**
     * Id of the item being shown; it stays 0 when the Intent is null or carries no infoId extra,
     * and every request body sends it as infoId.
     */
    private int infoId = 0;

    /**
     * Backing list handed to the adapter in intView; the recommendation callback parses into a
     * separate local list and passes that to finishLoad instead.
     */
    List<InformationListBean> informationListBeanList = new ArrayList<>();
    /**
     * Null until the detail request succeeds; getInfoOperate's success callback and both share
     * methods read it.
     */
    FinanceInfoContentDetail financeInfoContentDetail;
    FinancialInformationAdapter financialInformationAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_video_detail;
    }

    @Override
    protected void initInject() {
        // Applied before the Intent checks, so the header is adjusted even when the method returns
        // early below.
        fitSystemWindows(mFlHead);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // A launch with no extras returns here and skips intView and intData, so no listeners
            // are attached and nothing is requested; a null Intent instead falls through with
            // infoId 0.
            if (bundle == null) return;
            infoId = bundle.getInt("infoId", 0);
        }

        intView();
        intData();
    }

    /**
     * 初始化控件
     */
    private void intView() {
        // Clicks on a recommended item open a new detail screen for that item's infoId; any
        // positive status reopens this video screen, anything else opens FinanceDetailActivity.
        financialInformationAdapter = new FinancialInformationAdapter(FinanceVideoDetailActivity.this, informationListBeanList);
        financialInformationAdapter.setOnClickListener(new FinancialInformationAdapter.Click() {
            @Override
            public void detail(int infoId, int status) {
                // 0表示图文资讯 1表示视频资讯
                if (status > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("infoId", infoId);
                    startActivity(FinanceVideoDetailActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("infoId", infoId);
                    startActivity(FinanceDetailActivity.class, bundle);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Registers this activity as the list's load-more and refresh listener; header refresh is
        // then switched off, which is why onRefresh is empty.
        superrefreshpreloadrecyclerview.init(linearLayoutManager, financialInformationAdapter, this, this);
        superrefreshpreloadrecyclerview.setEnableHeaderRefresh(false);

        handerBack.setOnClickListener(this);
        mLlFabulous.setOnClickListener(this);
        mLlPengyouquan.setOnClickListener(this);
        mLlWeixin.setOnClickListener(this);
        // Static player flag, so it applies to every JzvdStd in the process, not just mVideoView.
        JzvdStd.SAVE_PROGRESS = true;
    }

    /**
     * 初始化数据
     */
    private void intData() {
        // Both requests start here; the list always begins at page 1 and later pages come from
        // onLoadMore.
        getInfoContentDetail();
        getInfoContentRecommend(1);
    }

    /**
     * 获取资讯详情
     */
    public void getInfoContentDetail() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("infoId", infoId);
        String jsonBody = new Gson().toJson(requestMap);

        WeiBoModel weiBoModel = new WeiBoModel();
        weiBoModel.getInfoContentDetail(jsonBody, new OnBaseDataListener() {
            @Override
            public void success(Object data) {
                Gson gson = new Gson();
                // data is turned back into text and parsed with Gson; the result replaces the
                // cached detail before the views are filled from it.
                financeInfoContentDetail = gson.fromJson(data.toString(), FinanceInfoContentDetail.class);
                UpDataInfoContentDetail(financeInfoContentDetail);
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(FinanceVideoDetailActivity.this, meg);
            }
        });
    }

    /**
     * 获取资讯推荐
     */
    public void getInfoContentRecommend(int page) {
        // For page 2 of item 42 the body carries infoId 42, page 2, page_size 20 and type 1.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("infoId", infoId);
        requestMap.put("page", page);
        requestMap.put("page_size", 20);
        requestMap.put("type", 1);
        String jsonBody = new Gson().toJson(requestMap);

        WeiBoModel weiBoModel = new WeiBoModel();
        weiBoModel.getInfoContentRecommend(jsonBody, new OnBaseDataListener() {
            @Override
            public void success(Object data) {
                Gson gson = new Gson();
                // Parses a JSON array into a fresh local list that shadows the field; finishLoad
                // receives it directly.
                List<InformationListBean> informationListBeanList = gson.fromJson(data.toString(), new TypeToken<List<InformationListBean>>() {
                }.getType());
                superrefreshpreloadrecyclerview.finishLoad(informationListBeanList);
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(FinanceVideoDetailActivity.this, meg);
            }
        });
    }

    /**
     * 赞
     */
    public void getInfoOperate(int action) {
        // action comes from the like button's tag: 1 when the item is not yet liked, 0 when it is;
        // type is always 0 here.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("infoId", infoId);
        requestMap.put("type", 0);
        requestMap.put("action", action);
        String jsonBody = new Gson().toJson(requestMap);
        WeiBoModel weiBoModel = new WeiBoModel();
        weiBoModel.getInfoOperate(jsonBody, new OnBaseDataListener() {
            @Override
            public void success(Object data) {
                // The response body is ignored and the toggle is decided from the cached isLike,
                // e.g. isLike 0 with 7 likes becomes isLike 1, 8 likes, tag 0 and the filled icon
                // with the GoodView animation.
                if (financeInfoContentDetail.getIsLike() == 1) {
                    financeInfoContentDetail.setIsLike(0);
                    // Tag 1 makes the next tap send action 1.
                    mLlFabulous.setTag(1);
                    financeInfoContentDetail.setLikeCount(financeInfoContentDetail.getLikeCount() - 1);
                    mTvFabulous.setText(StringUtil.formatViewLikeCommentCount(financeInfoContentDetail.getLikeCount()));
                    mIvFabulous.setImageResource(R.mipmap.icon_like);
                } else if (financeInfoContentDetail.getIsLike() == 0) {
                    financeInfoContentDetail.setIsLike(1); //0 未点赞  1 已点赞
                    // Tag 0 makes the next tap send action 0; an isLike other than 0 or 1 leaves
                    // everything unchanged.
                    mLlFabulous.setTag(0);
                    financeInfoContentDetail.setLikeCount(financeInfoContentDetail.getLikeCount() + 1);
                    mIvFabulous.setImageResource(R.mipmap.icon_like_clicked);
                    mTvFabulous.setText(StringUtil.formatViewLikeCommentCount(financeInfoContentDetail.getLikeCount()));
                    GoodView goodView = new GoodView(FinanceVideoDetailActivity.this);
                    goodView.setImage(R.mipmap.icon_like_clicked);
                    goodView.show(mIvFabulous);
                }
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(FinanceVideoDetailActivity.this, meg);
            }
        });
    }

    /**
     * 更新
     */
    public void UpDataInfoContentDetail(FinanceInfoContentDetail financeInfoContentDetail) {
        // A null detail, such as a response that parses to null, leaves every view untouched.
        if (financeInfoContentDetail == null) return;
        mTvTitle.setText(StringUtil.isEmptyValue(financeInfoContentDetail.getTitle()));
        mTvFabulous.setText(String.valueOf(financeInfoContentDetail.getLikeCount()));
        mTvTime.setText(DataTimeUtil.getInstance().timeDifference(financeInfoContentDetail.getCreatedTime()));
        // Sets the icon and the tag that onClick uses: any positive isLike counts as liked and
        // tags 0, otherwise the tag is 1.
        if (financeInfoContentDetail.getIsLike() > 0) {
            mIvFabulous.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_clicked));
            mLlFabulous.setTag(0);
        } else {
            mIvFabulous.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like));
            mLlFabulous.setTag(1);
        }
        // The content is loaded as an HTML string with a null base URL, so relative links inside
        // it have no base to resolve against.
        mTWebview.loadDataWithBaseURL(null, financeInfoContentDetail.getContent(), "text/html", "UTF-8", null);
        WebSettings setting = mTWebview.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setJavaScriptEnabled(true);
        mTWebview.requestFocus();
        // Returning true after loadUrl keeps every followed link inside this WebView instead of
        // letting the system choose an app.
        mTWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Up to three labels are shown: one or two tags hide the unused views, three or more fill
        // all three and ignore the rest; a null or empty list leaves the labels as the layout set
        // them.
        if (financeInfoContentDetail.getTag() != null && financeInfoContentDetail.getTag().size() > 0) {
            if (financeInfoContentDetail.getTag().size() == 1) {
                mTvLabel1.setText(financeInfoContentDetail.getTag().get(0));
                mTvLabel1.setVisibility(View.VISIBLE);
                mTvLabel2.setVisibility(View.GONE);
                mTvLabel3.setVisibility(View.GONE);
            } else if (financeInfoContentDetail.getTag().size() == 2) {
                mTvLabel1.setText(financeInfoContentDetail.getTag().get(0));
                mTvLabel1.setVisibility(View.VISIBLE);
                mTvLabel2.setText(financeInfoContentDetail.getTag().get(1));
                mTvLabel2.setVisibility(View.VISIBLE);
                mTvLabel3.setVisibility(View.GONE);
            } else {
                mTvLabel1.setText(financeInfoContentDetail.getTag().get(0));
                mTvLabel1.setVisibility(View.VISIBLE);
                mTvLabel2.setText(financeInfoContentDetail.getTag().get(1));
                mTvLabel2.setVisibility(View.VISIBLE);
                mTvLabel3.setText(financeInfoContentDetail.getTag().get(2));
                mTvLabel3.setVisibility(View.VISIBLE);
            }
        }
        // Below 10000 the raw count is shown, e.g. 9999 reads as "9999次阅读".
        if (financeInfoContentDetail.getReadCount() < 10000) {
            mTvReadingCount.setText(String.format("%s次阅读", financeInfoContentDetail.getReadCount()));
        } else {
            // From 10000 up the count is divided by 10000 and rounded half-up to two decimals,
            // e.g. 12345 gives 1.2345, rounded to 1.23, shown as "1.23万次阅读"; 15000 shows as
            // "1.5万次阅读" because the float drops trailing zeros.
            float count = financeInfoContentDetail.getReadCount() / 10000f;
            BigDecimal bigDecimal = new BigDecimal(count);
            float num = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            mTvReadingCount.setText(String.format("%s万次阅读", num));
        }
        // Without a video url the method ends here, so the player is neither set up nor given a
        // thumbnail.
        if (StringUtil.isEmpty(financeInfoContentDetail.getUrl())) return;
        mVideoView.setUp(financeInfoContentDetail.getUrl()
                , null);
        // The thumbnail comes from FileUtil.getVideoThumbnail on the same url and is loaded by
        // Glide into the player's own thumbImageView.
        Glide.with(this).load(FileUtil.getVideoThumbnail(financeInfoContentDetail.getUrl())).into(mVideoView.thumbImageView);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_finance_hander_back:
                finish();
                break;
            case R.id.ll_fabulous:
                // The tag holds the action code for the like request: UpDataInfoContentDetail sets
                // 0 when the item is already liked and 1 when it is not. Taps before a tag has
                // been set, which only happens once the detail has loaded, are ignored.
                if (v.getTag() == null) break;
                getInfoOperate((int) v.getTag());
                break;
            case R.id.ll_weixin:
                shareWeixin();
                break;
            case R.id.ll_pengyouquan:
                sharePYQ();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page index the list reports; the same success path hands the result to
        // finishLoad.
        getInfoContentRecommend(superrefreshpreloadrecyclerview.getPageIndex());
    }

    /**
     * Left empty because header refresh is disabled in intView.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * 分享到朋友圈
     */
    public void sharePYQ() {
        // The app check runs before the detail check, so the toast can appear before the detail
        // has loaded; with the app present and no detail, the method just returns.
        if (!AppUtil.getInstance().uninstallSoftware(this, "com.tencent.mm")) {
            Toast.makeText(FinanceVideoDetailActivity.this, "您当前未安装最新版微信，无法分享到朋友圈！", Toast.LENGTH_LONG).show();
            return;
        }
        UMImage image = new UMImage(this, R.drawable.icon_app2);//资源文件
        if (financeInfoContentDetail == null) return;
        // The shared link carries infoId as its weiboId parameter, with the author's nickname in
        // the description and the item title as the heading.
        UMWeb web = new UMWeb("http://pub.example/#/pages/active?weiboId=" + infoId);
        web.setDescription("分享@" + financeInfoContentDetail.getNickname() + " 发布的视频");
        web.setTitle(financeInfoContentDetail.getTitle());
        web.setThumb(image);
        new ShareAction(FinanceVideoDetailActivity.this)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 分享到微信
     */
    public void shareWeixin() {
        // Checks the detail first, unlike sharePYQ, so taps before the detail arrives do nothing
        // at all.
        if (financeInfoContentDetail == null) return;
        if (!AppUtil.getInstance().uninstallSoftware(this, "com.tencent.mm")) {
            Toast.makeText(FinanceVideoDetailActivity.this, "您当前未安装最新版微信，无法分享到微信！", Toast.LENGTH_LONG).show();
            return;
        }
        UMImage image = new UMImage(this, R.drawable.icon_app2);//资源文件
        UMWeb web = new UMWeb("http://pub.example/#/pages/active?weiboId=" + infoId);
        web.setDescription("分享@" + financeInfoContentDetail.getNickname() + " 发布的视频");
        web.setTitle(financeInfoContentDetail.getTitle());
        web.setThumb(image);
        new ShareAction(FinanceVideoDetailActivity.this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Every callback is empty, so share start, success, error and cancel give no feedback on this
     * screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player, not only mVideoView, after the base teardown.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Lets the player consume Back first; only when it declines does the activity handle it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback as soon as the screen is covered, not only when it is
        // destroyed.
        Jzvd.releaseAllVideos();
    }

}
