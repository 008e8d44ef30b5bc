/*
 * Shows one information article, chosen by an integer id from the launching intent, with a paged
 * list of recommended articles below it. Once the views are wired, the detail request and the
 * first recommendation page start together. The detail response is stored in
 * financeInfoContentDetail and painted into the header, labels, counters and a WebView that holds
 * the article HTML. The like button and the two share buttons read that stored detail. The like
 * button's view tag carries the action to send: it is set when the detail is painted and flipped
 * after each successful like request. Further recommendation pages are fetched when the list asks
 * for more.
 */
package com.caltavio.ark.ui.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.caltavio.ark.util.GlideImageLoadUtils;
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
 * The activity is its own click handler, and it is passed to the recycler widget in intView as
 * both the load-more and the refresh listener.
 */
public class FinanceDetailActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener, OnMARefreshListener {
    @BindView(R.id.activity_finance_hander_back)
    FrameLayout handerBack;
    @BindView(R.id.fl_head)
    FrameLayout mFlHead;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;
    @BindView(R.id.iv_background_image)
    ImageView mIvBackgroundImage;
    @BindView(R.id.tv_hander_title)
    TextView mTvHanderTitle;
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
    @BindView(R.id.ll_label)
    LinearLayout mLlLabel;
    @BindView(R.id.webview)
    WebView mTWebview;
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
    @BindView(R.id.superrefreshpreloadrecyclerview)
    SuperRefreshPreLoadRecyclerView superrefreshpreloadrecyclerview;
    @BindView(R.id.tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_label3)
    TextView mTvLabel3;

    FinancialInformationAdapter financialInformationAdapter;
    /**
     * The list given to the adapter when it is built; recommendation pages go through the recycler
     * widget's finishLoad rather than being added here directly.
     */
    List<InformationListBean> informationListBeanList = new ArrayList<>();

    /**
     * Null until the detail request succeeds; the like and share code reads it and updates it.
     */
    FinanceInfoContentDetail financeInfoContentDetail;
    /**
     * Read from the "infoId" extra and left at 0 when the intent is null; it is sent with every
     * request and put into both share URLs.
     */
    private int infoId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_detail;
    }

    @Override
    protected void initInject() {
        // Runs before the extras check, so the header is adjusted even when the method then
        // returns early.
        fitSystemWindows(mFlHead);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Without extras the method returns here, so intView and intData never run: no
            // adapter, no click listeners and no requests.
            if (bundle == null) {
                return;
            }
            infoId = bundle.getInt("infoId");
        }
        // Views must be wired before intData, since the recommendation callback calls finishLoad
        // on the widget that intView initialises.
        intView();
        intData();
    }

    private void intView() {
        financialInformationAdapter = new FinancialInformationAdapter(this, informationListBeanList);
        financialInformationAdapter.setOnClickListener(new FinancialInformationAdapter.Click() {
            @Override
            public void detail(int id, int type) {
                // A type above zero opens the video detail screen; any other type, including zero
                // or a negative value, opens another instance of this activity for that id.
                if (type > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("infoId", id);
                    startActivity(FinanceVideoDetailActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("infoId", id);
                    startActivity(FinanceDetailActivity.class, bundle);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The activity is passed twice, once as the load-more listener and once as the refresh
        // listener.
        superrefreshpreloadrecyclerview.init(manager, financialInformationAdapter, this, this);
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more paging is used.
        superrefreshpreloadrecyclerview.setEnableHeaderRefresh(false);
        handerBack.setOnClickListener(this);
        mLlFabulous.setOnClickListener(this);
        mLlPengyouquan.setOnClickListener(this);
        mLlWeixin.setOnClickListener(this);
    }

    private void intData() {
        // The two requests are independent and may finish in either order.
        getInfoContentDetail();
        getInfoContentRecommend(1);
    }

    /**
     * 获取资讯详情
     */
    public void getInfoContentDetail() {
        // The body is a JSON object holding only the article id, e.g. {"infoId":42} for id 42.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("infoId", infoId);
        String requestParam = new Gson().toJson(requestMap);
        WeiBoModel weiBoModel = new WeiBoModel();
        weiBoModel.getInfoContentDetail(requestParam, new OnBaseDataListener() {
            @Override
            public void success(Object o) {
                Gson gson = new Gson();
                // financeInfoContentDetail stays null until this succeeds. The like handler and
                // both share methods depend on it, so using them before the detail has loaded
                // does nothing.
                financeInfoContentDetail = gson.fromJson(o.toString(), FinanceInfoContentDetail.class);
                UpDataInfoContentDetail(financeInfoContentDetail);
            }

            @Override
            public void fail(String msg) {
                // On failure only the message appears; financeInfoContentDetail stays null and the
                // header views keep their layout defaults.
                ToastUtil.show(FinanceDetailActivity.this, msg);
            }
        });
    }

    /**
     * 资讯文章详情推荐
     */
    public void getInfoContentRecommend(int pageNum) {
        // Requests one page of 20 recommendations for this article. Page 1 comes from intData, and
        // later page numbers come from the widget's page index.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("infoId", infoId);//资讯ID
        requestMap.put("page", pageNum);//当前页数
        requestMap.put("page_size", 20);
        requestMap.put("type", 0);
        String requestParam = new Gson().toJson(requestMap);
        WeiBoModel weiBoModel = new WeiBoModel();
        weiBoModel.getInfoContentRecommend(requestParam, new OnBaseDataListener() {
            @Override
            public void success(Object o) {
                Gson gson = new Gson();
                // The parsed page is a local list that shadows the field of the same name; it
                // reaches the list only through finishLoad.
                List<InformationListBean> informationListBeanList = gson.fromJson(o.toString(), new TypeToken<List<InformationListBean>>() {
                }.getType());
                superrefreshpreloadrecyclerview.finishLoad(informationListBeanList);

            }

            @Override
            public void fail(String msg) {
                ToastUtil.show(FinanceDetailActivity.this, msg);
            }
        });
    }

    /**
     * 点赞/取消点赞
     */
    public void getInfoOperate(int action) {
        // action is the integer from the like button's tag: 1 when the article is not yet liked
        // and 0 when it is, as set in UpDataInfoContentDetail and after each toggle.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("infoId", infoId);
        requestMap.put("type", 0);
        requestMap.put("action", action);
        String requestParam = new Gson().toJson(requestMap);
        WeiBoModel weiBoModel = new WeiBoModel();
        weiBoModel.getInfoOperate(requestParam, new OnBaseDataListener() {
            @Override
            public void success(Object o) {
                // Local state is flipped by the current isLike value, not by action, and the tag
                // is set to the action the next tap must send. Example: isLike 0 with 7 likes
                // becomes isLike 1 with 8 likes and tag 0, and a GoodView animation plays over the
                // icon. An isLike other than 0 or 1 changes nothing.
                if ((financeInfoContentDetail.getIsLike() == 1)) {
                    financeInfoContentDetail.setIsLike(0);
                    mLlFabulous.setTag(1);
                    financeInfoContentDetail.setLikeCount(financeInfoContentDetail.getLikeCount() - 1);
                    mTvFabulous.setText(StringUtil.formatViewLikeCommentCount
                            (financeInfoContentDetail.getLikeCount()));
                    mIvFabulous.setImageResource(R.mipmap.icon_like);
                } else if ((financeInfoContentDetail.getIsLike() == 0)) {
                    financeInfoContentDetail.setIsLike(1);
                    mLlFabulous.setTag(0);
                    financeInfoContentDetail.setLikeCount(financeInfoContentDetail.getLikeCount() + 1);
                    mIvFabulous.setImageResource(R.mipmap.icon_like_clicked);
                    mTvFabulous.setText(StringUtil.formatViewLikeCommentCount
                            (financeInfoContentDetail.getLikeCount()));
                    GoodView goodView = new GoodView(FinanceDetailActivity.this);
                    goodView.setImage(R.mipmap.icon_like_clicked);
                    goodView.show(mIvFabulous);
                }
            }

            @Override
            public void fail(String msg) {
                ToastUtil.show(FinanceDetailActivity.this, msg);
            }
        });
    }

    /**
     * 展示数据
     */
    public void UpDataInfoContentDetail(FinanceInfoContentDetail informationListBean) {
        // A null detail leaves every view unchanged.
        if (informationListBean != null) {
            mTvTitle.setText(StringUtil.isEmptyValue(informationListBean.getTitle()));
            // The first paint shows the plain number; the toggle path formats it through
            // formatViewLikeCommentCount.
            mTvFabulous.setText(String.valueOf(informationListBean.getLikeCount()));
            mTvTime.setText(DataTimeUtil.getInstance().timeDifference(informationListBean.getCreatedTime()));
            // Any isLike above zero counts as liked here, while getInfoOperate toggles only on
            // exactly 0 or 1. The tag holds the next action: 0 to cancel a like, 1 to add one.
            if (informationListBean.getIsLike() > 0) {
                mIvFabulous.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_clicked));
                mLlFabulous.setTag(0);
            } else {
                mIvFabulous.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like));
                mLlFabulous.setTag(1);
            }
            // The HTML is loaded with a null base URL, so relative links and image paths in it
            // have no page to resolve against.
            mTWebview.loadDataWithBaseURL(null, informationListBean.getContent(), "text/html", "UTF-8", null);
            mTWebview.getSettings().setJavaScriptEnabled(true);
            mTWebview.getSettings().setLoadsImagesAutomatically(true);
            mTWebview.getSettings().setJavaScriptEnabled(true);
            mTWebview.requestFocus();
            // Loading the URL into the same view and returning true keeps tapped links inside this
            // WebView instead of handing them to another app.
            mTWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            // Up to three labels are shown. With one or two tags the unused label views are
            // hidden, and tags after the third are ignored. A null or empty tag list leaves the
            // label views as they were.
            if (informationListBean.getTag() != null) {
                if (informationListBean.getTag().size() > 0) {
                    if (informationListBean.getTag().size() == 1) {
                        mTvLabel1.setText(informationListBean.getTag().get(0));
                        mTvLabel1.setVisibility(View.VISIBLE);
                        mTvLabel2.setVisibility(View.GONE);
                        mTvLabel3.setVisibility(View.GONE);
                    } else if (informationListBean.getTag().size() == 2) {
                        mTvLabel1.setText(informationListBean.getTag().get(0));
                        mTvLabel1.setVisibility(View.VISIBLE);
                        mTvLabel2.setText(informationListBean.getTag().get(1));
                        mTvLabel2.setVisibility(View.VISIBLE);
                        mTvLabel3.setVisibility(View.GONE);
                    } else {
                        mTvLabel1.setText(informationListBean.getTag().get(0));
                        mTvLabel1.setVisibility(View.VISIBLE);
                        mTvLabel2.setText(informationListBean.getTag().get(1));
                        mTvLabel2.setVisibility(View.VISIBLE);
                        mTvLabel3.setText(informationListBean.getTag().get(2));
                        mTvLabel3.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Counts below 10000 are shown as they are. Larger ones are shown in units of 10000,
            // rounded half-up to two decimals. Example: 123456 gives 12.3456, shown as 12.35;
            // 10000 gives 1.0, because floatValue drops the trailing zero before %s formats it.
            if (informationListBean.getReadCount() < 10000) {
                mTvReadingCount.setText(String.format("%s次阅读", informationListBean.getReadCount()));
            } else {
                float f = informationListBean.getReadCount() / 10000f;
                // new BigDecimal(float) keeps the float's exact binary value, so the rounding
                // applies to that value and not to the decimal the division seems to give.
                BigDecimal b = new BigDecimal(f);
                float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                mTvReadingCount.setText(String.format("%s万次阅读", f1));
            }
            GlideImageLoadUtils.getInstance().displayImage(Glide.with(this), mIvBackgroundImage, informationListBean.getBigThumbnail());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_finance_hander_back:
                finish();
                break;
            case R.id.ll_fabulous:
                // The tag must already be an Integer. It is set only when the detail loads, so a
                // tap before that point does nothing.
                if (v.getTag() == null) {
                    break;
                }
                // The cast unboxes the Integer tag, which is 0 or 1 as set by the detail and like
                // code.
                getInfoOperate((int) v.getTag());
                break;
            case R.id.ll_pengyouquan:
                sharePYQ();
                break;
            case R.id.ll_weixin:
                shareWeixin();
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // The widget tracks which page comes next, so the page number is taken from it and not
        // kept in this class.
        getInfoContentRecommend(superrefreshpreloadrecyclerview.getPageIndex());
    }

    @Override
    public void onRefresh() {

    }

    public void sharePYQ() {
        if (financeInfoContentDetail == null) {
            return;
        }
        // When AppUtil.uninstallSoftware returns false for the package, a long toast is shown and
        // nothing is shared.
        if (!AppUtil.getInstance().uninstallSoftware(this, "com.tencent.mm")) {
            Toast.makeText(this, "您当前未安装最新版微信，无法分享到朋友圈！", Toast.LENGTH_LONG).show();
        } else {
            UMImage thumb = new UMImage(this, R.drawable.icon_app2);
            // The URL with infoId, the article title, the nickname-based description and the app
            // icon thumbnail form a web card. It is sent to the WEIXIN_CIRCLE platform with
            // shareListener as the callback.
            UMWeb web = new UMWeb("http://share.example/#/pages/active?weiboId=" + infoId);
            web.setDescription("分享@" + financeInfoContentDetail.getNickname() + " 发布的文章");
            web.setTitle(financeInfoContentDetail.getTitle());
            web.setThumb(thumb);  //缩略图
            new ShareAction(FinanceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
        }
    }


    public void shareWeixin() {
        if (financeInfoContentDetail == null) {
            return;
        }
        // Same flow as sharePYQ, but with a different package check, a different share URL and the
        // WEIXIN platform.
        if (!AppUtil.getInstance().uninstallSoftware(this, "com.tencent.mobileqq")) {
            Toast.makeText(this, "您当前未安装最新版QQ，无法分享到QQ！", Toast.LENGTH_LONG).show();
        } else {
            UMImage thumb = new UMImage(this, R.drawable.icon_app2);
            UMWeb web = new UMWeb("http://share.example/#/pages/info?infoId=" + infoId);
            web.setDescription("分享@" + financeInfoContentDetail.getNickname() + " 发布的文章");
            web.setTitle(financeInfoContentDetail.getTitle());
            web.setThumb(thumb);  //缩略图
            new ShareAction(FinanceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
        }
    }

    /**
     * Every callback is empty, so the share outcome, including errors and cancellation, is never
     * shown to the user.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
}
