/*
 * Shows the detail page of one post, fetched by the integer extra "id" and rendered once it
 * arrives. initInject shows a blocking waiting dialog, registers with EventBus and asks the
 * presenter for the post. The result comes back through initViewData, weiboNotFind or hideLoading.
 * initViewData stores the post in the shared bean field, decides whether the viewer is its author,
 * fills every view through initView and wires the share button. Likes go through hasLike and
 * likeChange to WeiBoModel and update bean, icons and counters on success; like and comment events
 * posted as Maps on EventBus patch the same bean in getLikeChange.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Typeface;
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

import com.bumptech.glide.Glide;
import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.base.BaseAlertDialog;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.glidetransform.GlideRoundTransform;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.adapter.MatchUserResultsAdapter;
import com.caltavio.ark.ui.home.adapter.PagerPicAdapter;
import com.caltavio.ark.ui.home.contract.TweetingDetailContract;
import com.caltavio.ark.ui.home.dialog.TweetingMoreDialog;
import com.caltavio.ark.ui.home.dialog.UserMoreDialog;
import com.caltavio.ark.ui.home.presenter.TweetingDetailPresenter;
import com.caltavio.ark.ui.home.view.DialogTweetingPicView;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.location.LocationMap;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.AnimeUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.ark.util.WindowSizeUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.landavio.baflibrary.model.LoginUserBean;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * description:投资圈消息详情
 */
public class TweetingDetailActivity extends BaseActivity<TweetingDetailPresenter> implements TweetingDetailContract.View {

    @BindView(R.id.btn_detail_back)
    FrameLayout btnDetailBack;
    @BindView(R.id.btn_detail_more)
    ImageView btnDetailMore;
    @BindView(R.id.iv_main_medal1)
    ImageView ivMainMedal1;
    @BindView(R.id.iv_main_medal2)
    ImageView ivMainMedal2;
    @BindView(R.id.iv_tweeting_like)
    ImageView ivTweetingLike;
    @BindView(R.id.ll_tweeting_like)
    LinearLayout llTweetingLike;
    @BindView(R.id.rv_main_msg_pic)
    RecyclerView rvMainMsgPic;
    @BindView(R.id.tv_main_msg_text)
    TextView tvMainMsgText;
    @BindView(R.id.tv_main_msg_time)
    TextView tvMainMsgTime;
    @BindView(R.id.iv_main_user_icon)
    HeadPortraitView ivMainUserIcon;
    @BindView(R.id.tv_main_user_name)
    TextView tvMainUserName;
    @BindView(R.id.tv_main_tag1)
    TextView tvMainTag1;
    @BindView(R.id.tv_main_tag2)
    TextView tvMainTag2;
    @BindView(R.id.tv_main_msg_address)
    TextView tvMainMsgAddress;
    @BindView(R.id.ll_main_msg_address)
    LinearLayout llMainMsgAddress;

    @BindView(R.id.ll_network_error)
    LinearLayout llError;
    @BindView(R.id.ll_detail_go_chat)
    LinearLayout llGoChat;
    @BindView(R.id.tv_tweeting_views_count)
    TextView tvTweetingViewsCount;
    @BindView(R.id.tv_tweeting_views_detail)
    TextView tvTweetingViewsDetail;
    @BindView(R.id.tv_tweeting_like_count)
    TextView tvTweetingLikeCount;
    @BindView(R.id.tv_tweeting_like_detail)
    TextView tvTweetingLikeDetail;
    @BindView(R.id.tv_tweeting_comment_count)
    TextView tvTweetingCommentCount;
    @BindView(R.id.tv_tweeting_comment_detail)
    TextView tvTweetingCommentDetail;
    @BindView(R.id.iv_single_pic)
    ImageView ivSinglePic;

    @BindView(R.id.rl_pager_item_bar)
    LinearLayout rlPagerItemBar;
    @BindView(R.id.ll_item_pager)
    LinearLayout ll_item_pager;
    @BindView(R.id.fl_hander)
    FrameLayout mRlHead;
    /**
     * Holds the dialog most recently built by showDialog; the matching request's fail handler
     * dismisses it if one exists.
     */
    private BaseAlertDialog dialog;
    /**
     * Read once in initInject; initView parses its user_id as an int and compares it with the
     * post's userId to decide who sees the matching status.
     */
    private LoginUserBean loginUserBean;
    /**
     * Stays false until initViewData compares the author id with the id stored in TokenUtil
     * (default 0). It decides whether mLlTweeting is shown and which dialog showDialog builds.
     */
    private boolean isMyself = false;
    /**
     * Shown in initInject and dismissed either by initViewData on success or by hideLoading on
     * error.
     */
    private WaitingDialog waitingDialog;
    @BindView(R.id.ll_view)
    LinearLayout llView;

    /**
     * Post id taken from the intent; 0 when the extra is absent.
     */
    private int weiBoId;
    /**
     * May be preset from the intent's "bean" extra, but initViewData replaces it with the fetched
     * post. Every click handler reads this field when it fires, so later changes made by
     * likeChange or getLikeChange are seen by them.
     */
    private WeiBoBean.DataBean.ListsBean bean;
    @BindView(R.id.tv_read_tag)
    TextView tv_read_tag;
    @BindView(R.id.tv_like_tag)
    TextView tv_like_tag;
    @BindView(R.id.tv_contact_tag)
    TextView tv_contact_tag;

    @BindView(R.id.ll_tweeting)
    LinearLayout mLlTweeting;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_transfer_type)
    TextView mTvTransferType;
    @BindView(R.id.tv_money_number)
    TextView mTvMoneyNumber;
    @BindView(R.id.tv_financing_stage)
    TextView mTvFinancingStage;
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_xiangmuxinxi)
    TextView xiangmuxinxi;
    @BindView(R.id.tv_rongzixinxi)
    TextView rongzixinxi;

    @BindView(R.id.tv_main_views_num)
    TextView mTvMainViewsNum;
    @BindView(R.id.tv_main_like_num)
    TextView mTvMainLikeNum;
    @BindView(R.id.tv_main_comment_num)
    TextView mTvMainCommentNum;

    @BindView(R.id.tv_matching_status)
    TextView mTvMatchingStatus;
    @BindView(R.id.iv_main_like_num)
    ImageView mIvMainLikeNum;
    @BindView(R.id.iv_main_msg_status)
    TextView mIvMainMsgStatus;
    @BindView(R.id.fl_stage)
    FrameLayout mFlStage;
    @BindView(R.id.fl_entry_name)
    FrameLayout mFlEntryName;//出让房产项目

    @BindView(R.id.ll_match_users)
    LinearLayout mLlMatchUsers;

    @BindView(R.id.rv_match_users)
    RecyclerView mRvMatchUsers;

    @BindView(R.id.tv_send_title)
    TextView mTvSendTitle;//信息详情-项目信息\发送的资金信息

    /**
     * Backed by matchingUserList, so the list must be changed first and notifyDataSetChanged
     * called afterwards.
     */
    MatchUserResultsAdapter matchUserResultsAdapter;
    /**
     * Shared with the adapter. initView clears and refills it, while the single-match success
     * callback only appends to it.
     */
    private List<WeiBoBean.MatchingUser> matchingUserList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tweeting_detail;
    }

    @Override
    protected void initInject() {
        fitSystemWindows(mRlHead);
        presenter = new TweetingDetailPresenter();
        // The dialog cannot be dismissed by touching outside it, so it covers the page until
        // initViewData or hideLoading closes it.
        waitingDialog = WaitingDialog.newDialog(this);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.show();
        loginUserBean = ArkApplication.getApplication().getUserInfoConfig().getLoginUser();
        // The instanceof test guards the assignment. A missing extra yields null, which fails
        // instanceof, so bean stays null until initViewData sets it.
        if (getIntent().getParcelableExtra("bean") instanceof WeiBoBean.DataBean.ListsBean) {
            bean = getIntent().getParcelableExtra("bean");
        }
        matchUserResultsAdapter = new MatchUserResultsAdapter(this, R.layout.item_match_user_results, matchingUserList);
        // Tapping a matched user opens their profile; the "user" extra is true when that user id
        // equals the stored login id (default 0).
        matchUserResultsAdapter.setOnClickListener(new MatchUserResultsAdapter.OnClickListener() {
            @Override
            public void productOnClick(int user_id) {
                Intent intent = new Intent(TweetingDetailActivity.this, UserDetailActivity.class);
                intent.putExtra("userId", user_id);
                intent.putExtra("user", user_id == TokenUtil.getInstance().getInt("id", 0));
                startActivity(intent);
            }
        });


        // The matched users are laid out as a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvMatchUsers.setLayoutManager(layoutManager);
        mRvMatchUsers.setAdapter(matchUserResultsAdapter);
        weiBoId = getIntent().getIntExtra("id", 0);
        // This registration is paired with the unregister in onDestroy. It lets getLikeChange
        // receive Map events while the page is alive.
        EventBus.getDefault().register(this);
        // The outcome is delivered to the View callbacks below rather than returned here.
        presenter.requestGetWeiBo(weiBoId);
    }

    @Override
    public void initViewData(WeiBoBean.DataBean.ListsBean bean) {
        waitingDialog.dismiss();
        isMyself = bean.getUser().getId() == TokenUtil.getInstance().getInt("id", 0);
        this.bean = bean;
        initView();
        llView.setVisibility(View.VISIBLE);
        initEventBind();
        AnimeUtil animeUtil = new AnimeUtil();
        animeUtil.rotate(mTvMainViewsNum);
        animeUtil.rotate(mTvMainCommentNum);
        animeUtil.rotate(mTvMainLikeNum);
    }

    @Override
    public void weiboNotFind() {
        Toast.makeText(TweetingDetailActivity.this, "该财融圈消息已被删除", Toast.LENGTH_SHORT).show();
        finish();
    }


    /**
     * Share-button clicks are debounced by 200 ms, so a burst of taps emits once, 200 ms after the
     * last one. RxJava's debounce emits on a background scheduler, which is why observeOn moves
     * the handler back to the main thread before it touches views.
     */
    private void initEventBind() {
        RxView.clicks(rlTweetingShare).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The getInstance return value is discarded; the static WindowSizeUtil.Width is
                // read on the next line.
                WindowSizeUtil.getInstance(TweetingDetailActivity.this);
                int max_width = WindowSizeUtil.Width;
                // Stretches the block view to the screen width with a height of 1 before the card
                // is measured, so it adds width but almost no height to the capture.
                View view = findViewById(R.id.view_match_block);
                view.getLayoutParams().width = max_width;

                view.getLayoutParams().height = 1;
//截图
                int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // An UNSPECIFIED spec of size 0 lets ll_item_pager take its natural size. It is
                // then laid out at the origin and its drawing cache is built, which prepares the
                // card for the screenshot noted above.
                ll_item_pager.measure(measureSpec, measureSpec);
                ll_item_pager.layout(0, 0, ll_item_pager.getMeasuredWidth(), ll_item_pager.getMeasuredHeight());
                ll_item_pager.buildDrawingCache();
                ll_item_pager.invalidate();
                ll_item_pager.requestLayout();

                // Opens AddUserActivity in "Share" mode. It passes the current post as shareInfo
                // and a UserData.DataBean whose list is empty.
                Intent intent = new Intent(TweetingDetailActivity.this, AddUserActivity.class);
                intent.putExtra("tag", "Share");
                intent.putExtra("shareInfo", bean);
                UserData.DataBean userDataBean = new UserData.DataBean();
                userDataBean.setLists(new ArrayList<>());
                intent.putExtra("bean", userDataBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills every section from bean and attaches all click listeners. Because later blocks
     * overwrite some views set by earlier ones, the order of the blocks decides what is finally
     * shown.
     */
    private void initView() {
        // weiboType 0 selects the funding labels and hides the entry-name and stage frames; any
        // other value selects the project labels and shows both frames.
        if (bean.getWeiboType() == 0) {
            mTvSendTitle.setText("资金信息");
            xiangmuxinxi.setText("投资描述");
            rongzixinxi.setText("投资意向");
            mFlEntryName.setVisibility(View.GONE);

            mTvType.setText("资金类型");
            mFlStage.setVisibility(View.GONE);
        } else {
            mTvSendTitle.setText("项目信息");
            xiangmuxinxi.setText("项目描述");
            rongzixinxi.setText("融资信息");
            mFlEntryName.setVisibility(View.VISIBLE);
            mTvType.setText("出让类型");
            mFlStage.setVisibility(View.VISIBLE);
        }
        if (isMyself) {
            mLlTweeting.setVisibility(View.GONE);
        } else {
            mLlTweeting.setVisibility(View.VISIBLE);
        }


        rlPagerItemBar.setVisibility(View.VISIBLE);

        tvMainMsgText.setText(bean.getContent());
        rvMainMsgPic.setVisibility(View.GONE);
        mIvMainMsgStatus.setVisibility(View.GONE);

        tvMainUserName.setText(RemarksUtil.getUsernameText(bean.getUser()));
        mTvTitle.setText(StringUtil.isEmptyValue(bean.getTitle()));
        // Province and city are joined with one space, e.g. "Guangdong" and "Shenzhen" give
        // "Guangdong Shenzhen".
        String area = String.format("%s %s", bean.getProvinceName(), bean.getCityName());
        mTvArea.setText(area);
        mTvMainViewsNum.setText(String.valueOf(bean.getReadCount()));
        mTvMainCommentNum.setText(String.valueOf(bean.getCommentCount()));
        mTvMainLikeNum.setText(String.valueOf(bean.getLikeCount()));
        // This relative time is replaced further down by timeDifferenceDetail, so only the
        // detailed form stays visible.
        tvMainMsgTime.setText(DataTimeUtil.getInstance().timeDifference(bean.getCreatedTime()));
        // user_id must hold a decimal integer string for parseInt. Only the poster sees the
        // matching status here.
        if (Integer.parseInt(loginUserBean.getUser_id()) == bean.getUserId()) {
            mTvMatchingStatus.setVisibility(View.VISIBLE);
            mLlMatchUsers.setVisibility(View.VISIBLE);
        } else {
            mTvMatchingStatus.setVisibility(View.GONE);
            mLlMatchUsers.setVisibility(View.GONE);
        }

        // This check runs after the ownership check and overrides it for mLlMatchUsers, so the
        // match-user row depends only on whether the list is non-empty.
        if (bean.getIsMatchingUser().size() > 0) {
            mLlMatchUsers.setVisibility(View.VISIBLE);
        } else {
            mLlMatchUsers.setVisibility(View.GONE);
        }
        // The tag keeps isMatching so the click listener reads the state at click time instead of
        // capturing the bean.
        mTvMatchingStatus.setTag(bean.getIsMatching());

        // Values 0 and 1 select two different backgrounds and 2 hides the status; any other value
        // keeps the layout's default background.
        switch (bean.getIsMatching()) {
            case 0:
                mTvMatchingStatus.setBackground(getResources().getDrawable(R.drawable.shape_background_alpha50_f25c05_corners_5dp));
                break;
            case 1:
                mTvMatchingStatus.setBackground(getResources().getDrawable(R.drawable.shape_background_alpha80_f20505_corners_5dp));
                break;
            case 2:
                mTvMatchingStatus.setVisibility(View.GONE);
                break;
        }
        mTvMatchingStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is unboxed from Integer; only a value of 0 starts a request, and other
                // values do nothing on click.
                int matching = (int) v.getTag();
                if (matching == 0) {
                    // Requests the matching result for this post id as a string. On success,
                    // response.toString() is parsed as JSON into a ListsBean.
                    new WeiBoModel().getSingleMatch(String.valueOf(bean.getId()), new OnBaseDataListener<Object>() {
                        @Override
                        public void success(Object response) {
                            Gson gson = new Gson();
                            WeiBoBean.DataBean.ListsBean singleWeiBo = gson.fromJson(response.toString(), WeiBoBean.DataBean.ListsBean.class);
                            if (singleWeiBo.getIsMatching() == 0) {
                                mTvMatchingStatus.setBackground(getResources().getDrawable(R.drawable.shape_background_alpha50_f25c05_corners_5dp));
                            } else {
                                mTvMatchingStatus.setBackground(getResources().getDrawable(R.drawable.shape_background_alpha80_f20505_corners_5dp));
                            }
                            mTvMatchingStatus.setText(singleWeiBo.getMatchHintText());
                            // Appends to the list without clearing it first, so users already
                            // loaded by initView remain in it; the row is shown only when the new
                            // result has users.
                            matchingUserList.addAll(singleWeiBo.getIsMatchingUser());
                            if (singleWeiBo.getIsMatchingUser().size() > 0) {
                                mLlMatchUsers.setVisibility(View.VISIBLE);
                            }
                            matchUserResultsAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void fail(String meg) {
                            ToastUtil.show(TweetingDetailActivity.this, meg);
                            // On failure the message is shown as a toast, and any open more-dialog
                            // is dismissed.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

                }
            }
        });
        mTvMatchingStatus.setText(StringUtil.isEmptyValue(bean.getMatchHintText()));

        // matchType 0 shows equity (股权), 1 shows debt (债权), and every other value shows other
        // (其他).
        if (bean.getMatchType() == 0) {
            mTvTransferType.setText("股权");
        } else if (bean.getMatchType() == 1) {
            mTvTransferType.setText("债权");
        } else {
            mTvTransferType.setText("其他");
        }

        // An empty amount or stage is shown as "-"; otherwise the text passes through
        // StringUtil.isEmptyValue.
        if (StringUtil.isEmpty(bean.getAmountText())) {
            mTvMoneyNumber.setText("-");
        } else {
            mTvMoneyNumber.setText(StringUtil.isEmptyValue(bean.getAmountText()));
        }


        if (StringUtil.isEmpty(bean.getProjectProgress())) {
            mTvFinancingStage.setText("-");
        } else {
            mTvFinancingStage.setText(StringUtil.isEmptyValue(bean.getProjectProgress()));
        }
        // Industry names are joined with newlines, e.g. ["A","B","C"] gives "A\nB\nC". The first
        // item replaces the "-" placeholder, so an empty list leaves "-".
        String industry = "-";
        if (bean.getIndustry().size() > 0) {
            for (int i = 0; i < bean.getIndustry().size(); i++) {
                if (i == 0) {
                    industry = String.format("%s", bean.getIndustry().get(i));
                } else {
                    industry = String.format("%s\n%s", industry, bean.getIndustry().get(i));
                }
            }
        }

        mTvIndustry.setText(industry);
        // The list is cleared and refilled, so calling initView again replaces the matched users
        // instead of duplicating them.
        if (matchingUserList.size() > 0) {
            matchingUserList.clear();
        }
        matchingUserList.addAll(bean.getIsMatchingUser());
        matchUserResultsAdapter.notifyDataSetChanged();

        // One typeface from assets is shared by the three large counters below.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/source_han_sans_cn_extra_light.otf");
        // The formatted count sets the text size: a five-character result shrinks to 40 and a
        // six-character result to 30. Any other length keeps the layout's size; the same rule is
        // applied to the comment and like counters.
        tvTweetingViewsCount.setText(StringUtil.formatViewLikeCommentCount(bean.getReadCount()));
        if (StringUtil.formatViewLikeCommentCount(bean.getReadCount()).length() == 5) {
            tvTweetingViewsCount.setTextSize(40);
        }
        if (StringUtil.formatViewLikeCommentCount(bean.getReadCount()).length() == 6) {
            tvTweetingViewsCount.setTextSize(30);
        }
        tvTweetingViewsCount.setTypeface(typeface);
        // Tapping a counter opens ListActivity only when the viewer is the author, passing the
        // author id as uid and the post id as wid. The views counter sends type 5, the comments
        // counter 6 and the likes counter 7.
        tvTweetingViewsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TokenUtil.getInstance().getInt("id", 0) == bean.getUser().getId()) {
                    //跳转列表
                    Intent intent = new Intent(TweetingDetailActivity.this, ListActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("uid", bean.getUser().getId());
                    intent.putExtra("wid", bean.getId());
                    startActivity(intent);
                }
            }
        });
        tvTweetingCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TokenUtil.getInstance().getInt("id", 0) == bean.getUser().getId()) {
                    //跳转列表
                    Intent intent = new Intent(TweetingDetailActivity.this, ListActivity.class);
                    intent.putExtra("type", 6);
                    intent.putExtra("uid", bean.getUser().getId());
                    intent.putExtra("wid", bean.getId());
                    startActivity(intent);
                }
            }
        });
        tvTweetingLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TokenUtil.getInstance().getInt("id", 0) == bean.getUser().getId()) {
                    //跳转列表
                    Intent intent = new Intent(TweetingDetailActivity.this, ListActivity.class);
                    intent.putExtra("type", 7);
                    intent.putExtra("uid", bean.getUser().getId());
                    intent.putExtra("wid", bean.getId());
                    startActivity(intent);
                }
            }
        });

        // The three tag labels repeat the counters' targets: read sends 5, contact sends 6 and
        // like sends 7, all under the same author-only check.
        tv_read_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TokenUtil.getInstance().getInt("id", 0) == bean.getUser().getId()) {
                    //跳转列表
                    Intent intent = new Intent(TweetingDetailActivity.this, ListActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("uid", bean.getUser().getId());
                    intent.putExtra("wid", bean.getId());
                    startActivity(intent);
                }
            }
        });
        tv_contact_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TokenUtil.getInstance().getInt("id", 0) == bean.getUser().getId()) {
                    //跳转列表
                    Intent intent = new Intent(TweetingDetailActivity.this, ListActivity.class);
                    intent.putExtra("type", 6);
                    intent.putExtra("uid", bean.getUser().getId());
                    intent.putExtra("wid", bean.getId());
                    startActivity(intent);
                }
            }
        });
        tv_like_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TokenUtil.getInstance().getInt("id", 0) == bean.getUser().getId()) {
                    //跳转列表
                    Intent intent = new Intent(TweetingDetailActivity.this, ListActivity.class);
                    intent.putExtra("type", 7);
                    intent.putExtra("uid", bean.getUser().getId());
                    intent.putExtra("wid", bean.getId());
                    startActivity(intent);
                }
            }
        });

        // Builds each detail line from the same formatted value as its counter, so the number and
        // the sentence always match.
        tvTweetingViewsDetail.setText("已经有" + StringUtil.formatViewLikeCommentCount(bean.getReadCount()) + "个人");
        tvTweetingCommentCount.setText(StringUtil.formatViewLikeCommentCount(bean.getCommentCount()));
        if (StringUtil.formatViewLikeCommentCount(bean.getCommentCount()).length() == 5) {
            tvTweetingCommentCount.setTextSize(40);
        }
        if (StringUtil.formatViewLikeCommentCount(bean.getCommentCount()).length() == 6) {
            tvTweetingCommentCount.setTextSize(30);
        }
        tvTweetingCommentCount.setTypeface(typeface);
        tvTweetingCommentDetail.setText("已经有" + StringUtil.formatViewLikeCommentCount(bean.getCommentCount()) + "个人");
        tvTweetingLikeCount.setText(StringUtil.formatViewLikeCommentCount(bean.getLikeCount()));
        if (StringUtil.formatViewLikeCommentCount(bean.getLikeCount()).length() == 5) {
            tvTweetingLikeCount.setTextSize(40);
        }
        if (StringUtil.formatViewLikeCommentCount(bean.getLikeCount()).length() == 6) {
            tvTweetingLikeCount.setTextSize(30);
        }
        tvTweetingLikeCount.setTypeface(typeface);
        tvTweetingLikeDetail.setText("已经有" + StringUtil.formatViewLikeCommentCount(bean.getLikeCount()) + "个人");
        LogUtil.showELog("createTime", bean.getCreateTime() + "");
        tvMainMsgTime.setText(DataTimeUtil.getInstance().timeDifferenceDetail(bean.getCreatedTime()));
        //加载用户头像
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(
                Glide.with(this), ivMainUserIcon, bean.getUser().getAvatar(), new GlideCircleTransform());
        // With no profile, influence tag 1 is hidden and the verified badge keeps its layout
        // visibility. With a profile, the badge is shown only when identityCardBack is non-null.
        if (bean.getUser().getUserProfile() != null) {
            //影响力
            tvMainTag1.setText(String.valueOf(bean.getUser().getUserProfile().getInfluenceNum()));
            if (bean.getUser().getUserProfile().getIdentityCardBack() != null) {
                ivMainVerifyed.setVisibility(View.VISIBLE);
            } else {
                ivMainVerifyed.setVisibility(View.GONE);
            }
        } else {
            tvMainTag1.setVisibility(View.GONE);
        }

        // Tapping the medal opens AgreementActivity with a page url that carries the influence
        // number. It does nothing when the author has no profile.
        ivMainMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getUser().getUserProfile() == null) {
                    return;
                }
                Intent intent = new Intent(TweetingDetailActivity.this, AgreementActivity.class);
                intent.putExtra("url", "http://pub.host.example/#/pages/integral?Influence=" + bean.getUser().getUserProfile().getInfluenceNum());
                startActivity(intent);
            }
        });
        // Medal images are loaded with the memory cache enabled and the disk cache strategy from
        // Configuration. A missing medal hides its image, and for the influence medal also tag 2.
        if (bean.getUser().getNickMedalInfluence() != null) {
            //影响力称号
            Glide.with(this).load(bean.getUser().getNickMedalInfluence().getUrl()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(ivMainMedal1);
            tvMainTag2.setText(String.valueOf(bean.getUser().getNickMedalInfluence().getName()));
        } else {
            ivMainMedal1.setVisibility(View.GONE);
            tvMainTag2.setVisibility(View.GONE);
        }
        if (bean.getUser().getNickMedalSpecial() != null) { //获奖情况荣誉勋章
            //特殊荣誉
            Glide.with(this).load(bean.getUser().getNickMedalSpecial().getUrl()).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(ivMainMedal2);
        } else {
            ivMainMedal2.setVisibility(View.GONE);
        }
        //是否显示位置
        if (bean.getAddrName() != null) {
            llMainMsgAddress.setVisibility(View.VISIBLE);
            if (!bean.getAddrName().isEmpty()) {
                tvMainMsgAddress.setText(bean.getAddrName());
                llMainMsgAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TweetingDetailActivity.this, LocationMap.class);
                        intent.putExtra("Longitude", bean.getLongitude());
                        intent.putExtra("Latitude", bean.getLatitude());
                        startActivity(intent);
                    }
                });
            } else {
                llMainMsgAddress.setVisibility(View.GONE);
            }
        } else {
            llMainMsgAddress.setVisibility(View.GONE);
        }
        //是否显示多图
        if (bean.getWeiboResources().size() > 1) {
            rvMainMsgPic.setVisibility(View.VISIBLE);
            ivSinglePic.setVisibility(View.GONE);
            PagerPicAdapter adapter = new PagerPicAdapter();
            adapter.setImageData(StringUtil.getPicUrl(bean), bean);
            rvMainMsgPic.setAdapter(adapter);
            //设置布局管理器
            LinearLayoutManager lm = new LinearLayoutManager(TweetingDetailActivity.this);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            rvMainMsgPic.setLayoutManager(lm);
        } else if (bean.getWeiboResources().size() == 1) {
            rvMainMsgPic.setVisibility(View.GONE);
            GlideImageLoadUtils.getInstance().displayAsBitmapCornerImage(
                    Glide.with(this), ivSinglePic, bean.getWeiboResources().get(0).getUrl(), new GlideRoundTransform(this));
        } else {
            rvMainMsgPic.setVisibility(View.GONE);
            ivSinglePic.setVisibility(View.GONE);
        }

        //点赞状态
        if (bean.getHasLike() == 1) {
            ivTweetingLike.setImageResource(R.mipmap.icon_like_clicked);
        } else if (bean.getHasLike() == 0) {
            ivTweetingLike.setImageResource(R.mipmap.icon_detail_like);
        }

        btnDetailMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // The like row is disabled before the request. The success and fail callbacks in
        // likeChange enable it again, which blocks double taps while a request is pending.
        llTweetingLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llTweetingLike.setEnabled(false);
                hasLike();
            }
        });
        // Opening a chat is refused for the user's own post. Otherwise it sends a type 2, action 1
        // operation whose result is ignored, adds the author as a contact and starts ChatActivity.
        llGoChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(TweetingDetailActivity.this, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, Integer> operateParams = new HashMap<>();
                operateParams.put("id", bean.getId());
                operateParams.put("type", 2);
                operateParams.put("action", 1);
                new WeiBoModel().requestWeiBoOperate(operateParams, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {

                    }

                    @Override
                    public void fail(String meg) {
                    }
                });
                IMHelper.getIMHelper().addConract(bean.getUser().getId() + "", "add");
                Intent intent = new Intent(TweetingDetailActivity.this, ChatActivity.class);
                intent.putExtra("toUserId", bean.getUser().getId() + "");
                intent.putExtra("nickName", RemarksUtil.getUsernameText(bean.getUser()));
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("avatarFrom", bean.getUser().getAvatar());
                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                intent.putExtra("chatType", 1);
                intent.putExtra("uid", bean.getUser().getId());
                Map<String, Integer> operateParam = new HashMap<>();
                operateParam.put("id", bean.getId());
                operateParam.put("type", 2);
                operateParam.put("action", 1);
                // The same kind of map is posted on EventBus. This activity subscribes to Map
                // events, so its own getLikeChange receives it too and adds one to the displayed
                // comment count.
                EventBus.getDefault().post(operateParam);
                startActivity(intent);
            }
        });

    }


    /**
     * Asks for the opposite of the current like state: 1 requests 0 and 0 requests 1. Any other
     * value sends no request.
     */
    private void hasLike() {
        if (bean.getHasLike() == 1) {
            likeChange(bean.getId(), 0);
        } else if (bean.getHasLike() == 0) {
            likeChange(bean.getId(), 1);
        }
    }

    @Subscribe
    public void getLikeChange(Map<String, Integer> map) {
        if (map.get("type") == 0 && bean.getId() == map.get("id")) {
            bean.setHasLike(map.get("action"));
            if (map.get("action") == 1) {
                ivTweetingLike.setImageResource(R.mipmap.icon_like_clicked);
                bean.setLikeCount(bean.getLikeCount() + 1);
            } else {
                ivTweetingLike.setImageResource(R.mipmap.icon_detail_like);
                bean.setLikeCount(bean.getLikeCount() - 1);
            }
            tvTweetingLikeCount.setText(String.valueOf(bean.getLikeCount()));
            tvTweetingLikeDetail.setText("已经有" + bean.getLikeCount() + "个人");
        }
        if (map.get("type") == 2 && bean.getId() == map.get("id")) {
            bean.setCommentCount(bean.getCommentCount() + 1);
            tvTweetingCommentCount.setText(String.valueOf(bean.getCommentCount()));
            tvTweetingCommentDetail.setText("已经有" + bean.getCommentCount() + "个人");
        }
    }

    /**
     * Another user's post gets TweetingMoreDialog with false; the viewer's own post gets
     * UserMoreDialog with true. The dialog is kept in the dialog field.
     */
    private void showDialog() {
        if (!isMyself) {
            dialog = new TweetingMoreDialog(this, TweetingDetailActivity.class, bean, 1, false);
        } else {
            dialog = new UserMoreDialog(this, TweetingDetailActivity.class, bean, 1, true);
        }
        dialog.show();
    }

    @Override
    public void hideLoading() {
        waitingDialog.dismiss();
        llError.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateView() {

    }

    //点赞后状态改变，在回调中修改bean中的值
    private void likeChange(int id, int like) {
        // Requests for any other post id are ignored. This path updates bean directly and posts
        // nothing on EventBus, so getLikeChange does not count the change a second time.
        if (id == bean.getId()) {
            Map<String, Integer> likeParams = new HashMap<>();
            likeParams.put("from", 0);
            likeParams.put("id", id);
            likeParams.put("type", 0);
            likeParams.put("action", like);
            likeParams.put("same", 0);
            new WeiBoModel().requestWeiBoOperate(likeParams, new OnBaseDataListener<BaseBean>() {
                @Override
                public void success(BaseBean response) {
                    // The new count is derived from the old one, e.g. likeCount 12 with like 1
                    // gives 13, and with like 0 gives 11. hasLike is stored first, then both like
                    // icons are switched; the GoodView pop-up appears only when liking.
                    bean.setHasLike(like);
                    int likenum = bean.getLikeCount();
                    if (like == 1) {
                        likenum += 1;
                        mIvMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                        ivTweetingLike.setImageResource(R.mipmap.icon_like_clicked);
                        GoodView goodView = new GoodView(TweetingDetailActivity.this);
                        goodView.setImage(R.mipmap.icon_like_clicked);
                        goodView.show(mIvMainLikeNum);
                    } else {
                        likenum -= 1;
                        mIvMainLikeNum.setImageResource(R.mipmap.icon_detail_like);
                        ivTweetingLike.setImageResource(R.mipmap.icon_detail_like);
                    }
                    mTvMainLikeNum.setText(likenum + "");
                    if (bean.getLikeCount() > 1000) {
                        String like_str = likenum / 1000 + "k";
                        mTvMainLikeNum.setText(like_str);
                    }
                    mTvMainLikeNum.setText(likenum + "");
                    // Saves the new count before refreshing the formatted detail counters, which
                    // read it back from bean. The row is enabled again at the end.
                    bean.setLikeCount(likenum);
                    tvTweetingLikeCount.setText(StringUtil.formatViewLikeCommentCount(bean.getLikeCount()));
                    tvTweetingLikeDetail.setText("已经有" + StringUtil.formatViewLikeCommentCount(bean.getLikeCount()) + "个人");
                    llTweetingLike.setEnabled(true);

                }

                @Override
                public void fail(String meg) {
                    // hasLike is unchanged after a failed request, so 0 means a like failed and
                    // any other value means an unlike failed. The row is enabled again either way.
                    if (bean.getHasLike() == 0) {
                        Toast.makeText(TweetingDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TweetingDetailActivity.this, "取消点赞失败", Toast.LENGTH_SHORT).show();
                    }
                    llTweetingLike.setEnabled(true);
                }
            });
        }
    }

    @OnClick({R.id.btn_detail_back, R.id.iv_main_user_icon, R.id.iv_single_pic, R.id.ll_like_good,})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_detail_back:
                onBackPressed();
                break;
            case R.id.iv_main_user_icon:
                Intent intent = new Intent(TweetingDetailActivity.this, UserDetailActivity.class);
                intent.putExtra("userId", bean.getUser().getId());
                //需要判断该用户是否是自己
                intent.putExtra("user", bean.getUserId() == TokenUtil.getInstance().getInt("id", 0));
                startActivity(intent);
                break;
            case R.id.iv_single_pic:
                List<String> list = new ArrayList<>();
                // The single-picture viewer gets a one-element list starting at index 0. Its like
                // callback goes through likeChange, which drops ids that are not this post's.
                list.add(bean.getWeiboResources().get(0).getUrl());
                DialogTweetingPicView dialog = new DialogTweetingPicView(this, bean, list, 0);
                dialog.setOnLikeStatusChange(new OnLikeStatusChange() {
                    @Override
                    public void likeStatusChange(boolean same, int id, int like) {
                        likeChange(id, like);
                    }
                });
                dialog.show();
                break;
            case R.id.ll_like_good:
                // Unlike the like row, this path calls hasLike without disabling anything first.
                hasLike();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no EventBus Map event reaches getLikeChange once
        // the page is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Read in initEventBind for the debounced share clicks.
     */
    @BindView(R.id.ll_tweeting_share)
    RelativeLayout rlTweetingShare;
    @BindView(R.id.iv_main_verifyed)
    ImageView ivMainVerifyed;
}
