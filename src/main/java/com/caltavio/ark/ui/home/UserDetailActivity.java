/*
 * Shows one user's profile page: a header with avatar, name, counts, medals and follow and contact
 * actions, above a paged feed of that user's posts or likes. initInject reads the target id from
 * the intent, registers on the EventBus and fires two presenter requests. The presenter answers
 * through updateView for the header, updateAdapter or addAdapterData for the feed, and hideLoading
 * on failure. The field bean holds the loaded profile and gates most click handlers, while
 * dataList backs the feed adapter. Like, comment, follow, block, profile-edit and post-deletion
 * changes arrive as bus events, some posted by this same screen, and update views and lists in
 * place; a scroll listener fades the top bar from transparent to white as the header scrolls away.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.animation.AnimationUtil;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.base.BaseAlertDialog;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.eventbus.EventBlackList;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserInfo;
import com.caltavio.ark.bean.vo.WeiBoID;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.adapter.HomePageAdapter;
import com.caltavio.ark.ui.home.adapter.MedalGVAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.contract.UserDetailContract;
import com.caltavio.ark.ui.home.dialog.FollowerMoreDialog;
import com.caltavio.ark.ui.home.dialog.GroupDialog;
import com.caltavio.ark.ui.home.dialog.IconDialog;
import com.caltavio.ark.ui.home.dialog.OnDialogRefreshListener;
import com.caltavio.ark.ui.home.dialog.OnTextPassListener;
import com.caltavio.ark.ui.home.dialog.TweetingMoreDialog;
import com.caltavio.ark.ui.home.dialog.UserMoreDialog;
import com.caltavio.ark.ui.home.presenter.UserDetailPresenter;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.home.view.MyScrollView;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.user.FriendsActivity;
import com.caltavio.ark.ui.user.MatchingActivity;
import com.caltavio.ark.ui.user.MyFriendActivity;
import com.caltavio.ark.ui.user.UserInformationActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StatusBarUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
import com.landavio.baflibrary.model.LoginUserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the presenter's view contract plus the load-more and refresh callbacks that
 * rvDetailMsg invokes once initView has passed this activity to its init call.
 */
public class UserDetailActivity extends BaseActivity<UserDetailPresenter> implements UserDetailContract.View ,OnMALoadMoreListener,OnMARefreshListener{

    @BindView(R.id.iv_detail_back)
    ImageView ivDetailBack;
    @BindView(R.id.iv_detail_user_icon)
    HeadPortraitView ivDetailUserIcon;
    @BindView(R.id.iv_detail_auth)
    ImageView ivDetailAuth;
    @BindView(R.id.tv_detail_user)
    TextView tvDetailUser;
    @BindView(R.id.tv_detail_sex)
    TextView tvDetailSex;
    @BindView(R.id.tv_detail_age)
    TextView tvDetailAge;
    @BindView(R.id.tv_detail_city)
    TextView tvDetailCity;
    @BindView(R.id.tv_detail_profession)
    TextView tvDetailProfession;
    @BindView(R.id.tv_detail_intro)
    TextView tvDetailIntro;
    @BindView(R.id.gv_detail_medal)
    GridView gvDetailMedal;
    @BindView(R.id.ll_detail_follower_count)
    LinearLayout ll_detail_follower_count;
    @BindView(R.id.ll_detail_fans_count)
    LinearLayout ll_detail_fans_count;
    @BindView(R.id.rv_detail_msg)
    SuperRefreshPreLoadRecyclerView rvDetailMsg;
    @BindView(R.id.tv_detail_follower_count)
    TextView tvDetailFollowerCount;
    @BindView(R.id.tv_detail_fans_count)
    TextView tvDetailFansCount;
    @BindView(R.id.ll_detail_influence)
    LinearLayout ll_detail_influence;
    @BindView(R.id.tv_detail_influence_num)
    TextView tvDetailInfluenceNum;
    @BindView(R.id.iv_detail_follower)
    ImageView ivDetailFollower;
    @BindView(R.id.iv_detail_search)
    ImageView ivDetailSearch;
    @BindView(R.id.iv_detail_more)
    ImageView ivDetailMore;
    @BindView(R.id.ll_detail_follower)
    LinearLayout llDetailFollower;
    @BindView(R.id.tv_detail_follower)
    TextView tvDetailFollower;
    @BindView(R.id.ll_detail_bottom_bar)
    LinearLayout llDetailBottomBar;
    @BindView(R.id.view_detail_bottom_bar)
    View viewDetailBottomBar;
    @BindView(R.id.tv_detail_influence_lv)
    TextView tvDetailInfluenceLv;
    @BindView(R.id.ll_detail_influence_num)
    LinearLayout ll_detail_influence_num;
    @BindView(R.id.rl_detail_top_bar)
    RelativeLayout rlDetailTopBar;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.ll_detail_top_view)
    LinearLayout llDetailTopView;
    @BindView(R.id.fl_badge_wall)
    FrameLayout mFlBadgeWall;
    @BindView(R.id.tv_rank_level)
    TextView mTvRankLevel;
    @BindView(R.id.ll_detail_contact)
    LinearLayout llDetailContact;
    @BindView(R.id.sl_detail)
    MyScrollView slDetail;
    @BindView(R.id.rl_detail_none)
    RelativeLayout rlDetailNone;
    @BindView(R.id.tv_detail_none)
    TextView tvDetailNone;
    @BindView(R.id.tv_detail_change)
    TextView tvDetailChange;
    @BindView(R.id.ll_network_error)
    LinearLayout llError;
    @BindView(R.id.tv_my_fabulous)
    TextView mTvMyFabulous;
    @BindView(R.id.tv_my_news)
    TextView mTvMyNews;
    @BindView(R.id.ll_detail_more_1)
    LinearLayout llDetailMore1;
    @BindView(R.id.ll_detail_more_2)
    LinearLayout llDetailMore2;
    @BindView(R.id.tv_detail_more)
    TextView tvDetailMore;
    @BindView(R.id.iv_detail_fewer)
    ImageView ivDetailFewer;
    @BindView(R.id.tv_detail_publish)
    TextView tvDetailPublish;
    @BindView(R.id.fl_matching)
    FrameLayout mFlMatching;
    @BindView(R.id.tv_matching_num)
    TextView mTvMatchingNum;
    @BindView(R.id.ll_follow_contact)
    LinearLayout mLlFollowContact;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_contact)
    TextView mTvContact;

    private List<WeiBoBean.DataBean.ListsBean> data;

    private BaseAlertDialog baseAlertDialog;
    /**
     * Status-bar colour reported by getColor: 0 while the header is visible, -1 once the bar turns
     * opaque, which as an int is Color.WHITE (0xFFFFFFFF).
     */
    private int color;
    private List<WeiBoBean.DataBean.ListsBean> dataList=new ArrayList<>();
    /**
     * Id of the profile to show; initInject replaces the caller's own id with 0, and that 0 is
     * what the presenter requests are then sent for the own profile.
     */
    private int userId;
    /**
     * Profile delivered to updateView; null until the first load, which is why OnClick, the badge
     * wall and getStringEvent check it before use.
     */
    private WeiBoBean.DataBean.ListsBean.UserBean bean=null;
    private FollowerMoreDialog followerMoreDialog;
    private LoginUserBean loginUserBean;
    private boolean isMyself=false;
    public HomePageAdapter homePageAdapter;
    private final int ADAPTER_TYPE=1;
    /**
     * Page counter compared in onLoadMore with the stored operation-log page; it starts at 1 and
     * onResume and getSingleMatch set it back to 1.
     */
    private int page=1;
    private int top_view_height = 0;//详情页头部View高
    /**
     * Natural heights of the two extra-info panels, recorded by initMoreHeight just before the
     * panels are collapsed; showMoreInfo animates back to these values.
     */
    private int detailMore1Height = 0;
    private int detailMore2Height = 0;
    /**
     * False until the first updateView; that first call leaves the loading dialog open and later
     * calls dismiss it.
     */
    private boolean isLoadFinish = false;
    /**
     * Set by the Bitmap bus event; onResume checks it to rebuild the list and its listeners.
     */
    private boolean isIconChange=false;
    /**
     * Avatar bitmap handed to IconDialog; it is assigned only in the Glide callback in updateView,
     * so it stays null when the avatar came from BitmapUtil's stored copy.
     */
    private Bitmap mIcon=null;
    /**
     * Avatar value also passed to IconDialog; empty until updateView sets it.
     */
    private String mAvatar="";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initInject() {
        // 0 matches the transparent top bar shown before any scrolling.
        color=0;
        StatusBarUtil.setRootViewFitsSystemWindows(this,false);
        // Registering before any request lets the Map, String, Bitmap, UserInfo, WeiBoID and block
        // handlers receive events for the life of the screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        presenter=new UserDetailPresenter();
        data=new ArrayList<>();
        // A missing extra yields 0. Viewing oneself by id is normalised to 0 with isMyself set, so
        // updateView later picks the own-profile layout.
        userId=getIntent().getIntExtra("userId",0);
        if (userId==TokenUtil.getInstance().getInt("id",0)){
            userId=0;
            isMyself=true;
        }
        // onResume reads this for the matching count and updateView reads it to decide own versus
        // others' labels, so it must be set before either runs.
        loginUserBean= ArkApplication.getApplication().getUserInfoConfig().getLoginUser();

        // Order matters: views, adapter and scroll listener must exist before getData, whose
        // responses write into them.
        initView();
        initRecycleView();
        getData();

    }

    /**
     * 初始化View
     */
    private void initView() {
        //默认点的是消息
        mTvMyNews.setTextSize(19);
        mTvMyNews.setTextColor(getResources().getColor(R.color.color333333));

        mTvMyFabulous.setTextSize(14);
        mTvMyFabulous.setTextColor(getResources().getColor(R.color.color999999));

        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        // The adapter is bound to dataList; the separate list named data is used only by the
        // count events.
        homePageAdapter = new HomePageAdapter(this, R.layout.item_home_page, dataList);
        // Each like toggle is posted as a map of id, type 0 and action hasLikes; likeChange and
        // getEvent in this class receive it too, so the visible like count changes through the bus
        // rather than directly from the adapter.
        homePageAdapter.setOnLikeChangeListener(new OnLikeStatusChange() {
            @Override
            public void likeStatusChange(boolean b, int id, int hasLikes) {
                HashMap<String,Integer> map=new HashMap<>();
                map.put("id",id);
                map.put("type",0);
                map.put("action",hasLikes);
                EventBus.getDefault().post(map);
            }
        });
        // Only followOnClick has behaviour on this screen; the other adapter callbacks are left
        // empty.
        homePageAdapter.setOnClickListener(new HomePageAdapter.OnClickListener() {
            @Override
            public void userOnClick(int id) {

            }

            @Override
            public void contactOnClick(int id) {

            }

            @Override
            public void followOnClick(int userid, int subscribe) {
                // The operate request uses type 0 with action 1 to follow or 0 to unfollow; the
                // action is the inverse of the row's current subscribe value, e.g. subscribe 0
                // sends action 1.
                HashMap<String,Integer> map=new HashMap<>();
                map.put("id",userid);
                map.put("type",0);
                if (subscribe == 0){
                    stata_subscribe=1;
                    map.put("action",stata_subscribe);
                } else {
                    stata_subscribe=0;
                    map.put("action",stata_subscribe);
                }
                WeiBoModel weiBoModel=new WeiBoModel();
                weiBoModel.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        // Every post by userid gets the new subscribe value and every
                        // recommended-follow card containing userid gets it through setFollow; the
                        // loop does not stop at the first match because one user can appear in
                        // many rows.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (userid==dataList.get(i).getUserId()){
                                WeiBoBean.DataBean.ListsBean listsBean=dataList.get(i);
                                listsBean.getUser().setSubscribe(stata_subscribe);
                                homePageAdapter.notifyDataSetChanged();
                            }
                            if (dataList.get(i).getRecommendFollow()!=null){
                                WeiBoBean.DataBean.ListsBean listsBean=dataList.get(i);
                                if (listsBean.getRecommendFollow().getData()!=null&&listsBean.getRecommendFollow().getData().size()>0){
                                    for (int j = 0; j < listsBean.getRecommendFollow().getData().size(); j++) {
                                        if (listsBean.getRecommendFollow().getData().get(j).getId()==userid){
                                            listsBean.getRecommendFollow().getData().get(j).setFollow(stata_subscribe);
                                            homePageAdapter.setRecommend();
                                        }
                                    }
                                }
                            }
                        }
                        // Reloads the header so the follow and fan counts reflect the change; it
                        // uses this screen's userId, not the userid just followed.
                        presenter.requestUserInfo(userId);
                    }

                    @Override
                    public void fail(String meg) {
                        ToastUtil.show(UserDetailActivity.this, meg);
                    }
                });
            }

            @Override
            public void closeProduct(int position) {

            }

            @Override
            public void hotProductOnClick(int id, String type) {

            }
        });
        // Passing this activity twice routes the recycler's load-more and pull-to-refresh to
        // onLoadMore and onRefresh below.
        rvDetailMsg.init(manager,homePageAdapter,this,this);

        // Tab switch: the selected tab is drawn at 19sp in dark text and the other at 14sp in
        // grey; likes load page 1 through requestUserLike, posts load page 1 of size 10 through
        // requestUserWeibo.
        mTvMyFabulous.setOnClickListener(v -> {
            mTvMyFabulous.setTextSize(19);
            mTvMyFabulous.setTextColor(getResources().getColor(R.color.color333333));

            mTvMyNews.setTextSize(14);
            mTvMyNews.setTextColor(getResources().getColor(R.color.color999999));

            presenter.requestUserLike(1, userId);
        });

        mTvMyNews.setOnClickListener(v -> {
            mTvMyNews.setTextSize(19);
            mTvMyNews.setTextColor(getResources().getColor(R.color.color333333));

            mTvMyFabulous.setTextSize(14);
            mTvMyFabulous.setTextColor(getResources().getColor(R.color.color999999));

            presenter.requestUserWeibo(userId, 1, 10);
        });

        mFlBadgeWall.setOnClickListener(v -> {
            // The influence number appended to the page address comes from the loaded profile, so
            // taps before it loads are ignored.
            if (bean == null) {
                return;
            }
            Intent intent = new Intent(UserDetailActivity.this, AgreementActivity.class);
            intent.putExtra("url", "http://app.example/#/pages/integral?Influence=" + bean.getUserProfile().getInfluenceNum());
            startActivity(intent);
        });

        mTvFollow.setOnClickListener(v -> {
            userFollower();
        });

        mTvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(UserDetailActivity.this, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                } else {
                    // Adds the user as a chat contact before opening ChatActivity; the extras read
                    // bean, so this path depends on the profile having loaded.
                    IMHelper.getIMHelper().addConract(userId + "", "add");
                    Intent intent = new Intent(UserDetailActivity.this, ChatActivity.class);
                    intent.putExtra("toUserId", bean.getId() + "");
                    intent.putExtra("nickName", RemarksUtil.getUsernameText(bean));
                    intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar","0"));
                    intent.putExtra("avatarFrom", bean.getAvatar());
                    intent.putExtra("userName", TokenUtil.getInstance().getInt("id",0) + "");
                    intent.putExtra("chatType", 1);
                    intent.putExtra("uid", userId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取网络数据
     */
    public void getData(){
        // Two independent requests follow; the feed callbacks and hideLoading dismiss the dialog,
        // while updateView dismisses it only from its second call on.
        dialog.show();
        presenter.requestUserInfo(userId);
        presenter.requestUserWeibo(userId, 1, 10);
    }

    @Override
    public int getColor() {
        // Kept in step with the status-bar colour by the scroll listener, so the base class sees
        // the same value that is on screen.
        return color;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume: the matching badge shows only for a positive count, and its text
        // is set either way.
        if (loginUserBean.getIsMatchIngCount() > 0) {
            mFlMatching.setVisibility(View.VISIBLE);
        }else {
            mFlMatching.setVisibility(View.GONE);
        }
        mTvMatchingNum.setText(String.valueOf(loginUserBean.getIsMatchIngCount()));
        //更改个人信息，刷新界面
        if (isIconChange){
            // Resets after a profile change: paging and the measured top height return to their
            // initial values, and initView builds a new adapter over dataList and new click
            // listeners before the scroll listener is reattached. No request is sent here.
            data.clear();
            isLoadFinish = false;
            page = 1;
            top_view_height = 0;
            initView();
            initRecycleView();
        }
    }
    /**
     * 初始化滑动监听
     */
    private void initRecycleView() {
        slDetail.setScanScrollChangedListener(new MyScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
            }
            @Override
            public void onScrolledToTop() {
            }
            @Override
            public void onScrollChanged(int l, int t, int ol, int ot) {
                // Three bands of the scroll offset t: at or above the top the bar is fully
                // transparent with white icons; up to top_view_height it fades in; beyond that it
                // is opaque white with dark icons and a white status bar.
                if (t <= 0) {
                    rlDetailTopBar.setBackgroundColor(Color.argb(0, 144, 151, 166));
                    StatusBarUtil.setStatusBarColor(UserDetailActivity.this,0);
                    color=0;
                    tvDetailTitle.setTextColor(Color.argb(0, 255, 255, 255));
                    rlDetailTopBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    ivDetailBack.setImageResource(R.mipmap.icon_back_white);
                    ivDetailSearch.setImageResource(R.drawable.search_white_selector);
                    ivDetailMore.setImageResource(R.mipmap.icon_menu_more);
                } else if (t > 0 && t <= top_view_height) {
                    color=0;
                    // Example: top_view_height 400 and t 100 give scale 0.25 and alpha 63.75, cast
                    // to 63. While top_view_height is 0 this branch cannot match, so any positive
                    // t falls to the opaque branch and the division never sees 0.
                    float scale = (float) t / top_view_height;
                    float alpha = (255 * scale);
                    tvDetailTitle.setText(RemarksUtil.getUsernameText(bean));
                    tvDetailTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                    rlDetailTopBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    ivDetailBack.setImageResource(R.mipmap.icon_back_white);
                    ivDetailSearch.setImageResource(R.drawable.search_white_selector);
                    ivDetailMore.setImageResource(R.mipmap.icon_menu_more);
                    StatusBarUtil.setStatusBarColor(UserDetailActivity.this,0);
                } else {
                    // -1 is the int form of Color.WHITE, the same colour given to the status bar
                    // below.
                    color=-1;
                    rlDetailTopBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    ivDetailBack.setImageResource(R.mipmap.icon_back);
                    ivDetailSearch.setImageResource(R.drawable.search_black_selector);
                    ivDetailMore.setImageResource(R.mipmap.icon_menu_more_gray);
                    tvDetailTitle.setTextColor(Color.argb(255, 51, 51, 51));
                    StatusBarUtil.setStatusBarColor(UserDetailActivity.this,Color.WHITE);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(UserInfo userInfo) {
        LogUtil.showELog("change_userInfo",userInfo.toString());
        // Applies a profile edit posted on the bus; each field is overwritten only when the event
        // carries it, so a partial update leaves the other fields as loaded.
        if (userInfo.getNickName() != null) {
            tvDetailUser.setText(StringUtil.isEmptyValue(userInfo.getNickName()));
        }
        if (userInfo.getIntroduction() != null) {
            tvDetailIntro.setText(StringUtil.isEmptyValue(userInfo.getIntroduction()));
        }

        StringBuilder professionS = new StringBuilder();
        // Industry second-level names are joined with single spaces and trimmed: names A and B
        // give "A B", and an empty list gives an empty string passed to StringUtil.isEmptyValue.
        if (userInfo.getIndustry() != null) {
            for (UserInfo.IndustryBean industryBean : userInfo.getIndustry()) {
                professionS.append(industryBean.getSecond()).append(" ");
            }
            tvDetailProfession.setText(StringUtil.isEmptyValue(professionS.toString().trim()));
        }
        if (userInfo.getSex() != null) {
            tvDetailSex.setText(StringUtil.isEmptyValue(userInfo.getSex()));
        }
        if (userInfo.getBirth() != null) {
            // Age is derived from the birth value through DataTimeUtil rather than read from the
            // event.
            tvDetailAge.setText(String.valueOf(DataTimeUtil.getInstance().yearSubtractAge(userInfo.getBirth())));
        }
        if (userInfo.getArea() != null) {
            tvDetailCity.setText(userInfo.getArea().getProvince() + " " + userInfo.getArea().getCity());
        }
    }

    @Subscribe
    public void onEvent(EventBlackList blackList) {
        // Switches the follow control to the blocked label and replaces its click listener, so
        // from then on a tap only shows a toast.
        ivDetailFollower.setVisibility(View.GONE);
        mTvFollow.setText("已拉黑");
        tvDetailFollower.setTextColor(Color.parseColor("#333333"));
        llDetailFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(UserDetailActivity.this, "无法关注已拉黑的用户哦~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe
    public void onEvent(WeiBoID weiBoID) {
        // Linear search by post id, with -1 meaning not found, so a deletion for a post that is
        // not in this feed changes nothing.
        int pos = -1;
        for (int i = 0; i < dataList.size(); i++) {
            WeiBoBean.DataBean.ListsBean b = dataList.get(i);
            // dataList, which backs the adapter, is searched and trimmed.
            int id = b.getId();
            if (id == weiBoID.weiboId) {
                pos = i;
                break;
            }
        }
        // The empty-state view is shown only when this removal leaves dataList with no posts;
        // nothing hides it again here.
        if (pos != -1) {
            dataList.remove(pos);
            homePageAdapter.notifyDataSetChanged();
            if (dataList.size() == 0) {
                rlDetailNone.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({
            R.id.iv_detail_back, R.id.ll_detail_fans_count,R.id.iv_detail_more,R.id.iv_detail_search,R.id.ll_detail_choiceness,
            R.id.ll_detail_follower_count, R.id.tv_detail_more,R.id.iv_detail_fewer,R.id.fl_matching,R.id.iv_detail_user_icon,
            R.id.ll_detail_contact})
    public void OnClick(View v) {
        // Every action except back needs the loaded profile; before it loads, back calls finish
        // rather than onBackPressed and every other tap does nothing.
        if (bean != null) {
            switch (v.getId()) {
                case R.id.iv_detail_fewer:
                    //收起个人信息详情
                    showMoreInfo(false);
                    break;
                case R.id.tv_detail_more:
                    //展开隐藏的个人信息详情
                    showMoreInfo(true);
                    break;
                case R.id.iv_detail_back:
                    onBackPressed();
                    break;
                case R.id.iv_detail_more:
                    //显示更多提示框
                    showMoreDialog();
                    break;
                case R.id.iv_detail_search:
                    Intent intent_search=new Intent(this, SearchUserActivity.class);
                    intent_search.putExtra("id", bean.getId());
                    startActivity(intent_search);
                    break;

                case R.id.ll_detail_choiceness:
                    Intent intent=new Intent(this,GoodChoiceActivity.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("id",userId);
                    startActivity(intent);
                    break;

                case R.id.ll_detail_follower_count:
                    Intent intent1;
                    // Another user's follow list opens FriendsActivity with that user's id and
                    // type follower; one's own opens MyFriendActivity with only the type.
                    if (bean.getId() != TokenUtil.getInstance().getInt("id", 0)){
                        intent1 = new Intent(this, FriendsActivity.class);
                        intent1.putExtra("id", bean.getId());
                        //followers关注 fans粉丝
                        intent1.putExtra("type", "follower");
                    } else {
                        intent1 = new Intent(this, MyFriendActivity.class);
                        UserData.DataBean dataBean = new UserData.DataBean();
                        dataBean.setLists(new ArrayList<UserData.DataBean.ListsBean>());
                        //followers关注 fans粉丝
                        intent1.putExtra("type", "follower");
                    }
                    startActivity(intent1);
                    break;
                case R.id.ll_detail_fans_count:
                    // Fans can be listed only on one's own profile; on anyone else's the tap shows
                    // a toast.
                    if (bean.getId() == TokenUtil.getInstance().getInt("id", 0)) {
                        Intent intent2 = new Intent(this, MyFriendActivity.class);
                        UserData.DataBean dataBean1 = new UserData.DataBean();
                        dataBean1.setLists(new ArrayList<UserData.DataBean.ListsBean>());
                        //followers关注 fans粉丝
                        intent2.putExtra("type", "fans");
                        startActivity(intent2);
                    } else {
                        Toast.makeText(UserDetailActivity.this, "无法查看他人的粉丝哦", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.fl_matching:
                    startActivity(MatchingActivity.class);
                    break;
                case R.id.iv_detail_user_icon:
                    // The dialog receives whatever mIcon and mAvatar hold at this point; mIcon is
                    // null when the avatar was taken from BitmapUtil's stored copy.
                    IconDialog iconDialog = new IconDialog(this, mIcon, mAvatar);
                    iconDialog.show();
                    break;
            }
        } else {
            if (v.getId() == R.id.iv_detail_back) {
                finish();
            }
        }
    }

    private void initMoreHeight(){
        // Measures each collapsible panel after layout, records its natural height, then collapses
        // it to height 0. Each listener removes itself on its first call, so it runs once per
        // registration.
        ViewTreeObserver vto = llDetailMore1.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llDetailMore1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // A panel already at height 0 was collapsed by an earlier run; returning keeps the
                // height measured then instead of recording 0. updateView calls this on every
                // profile load, so later calls hit this guard.
                if (llDetailMore1.getLayoutParams().height == 0) {
                    return;
                }
                detailMore1Height=llDetailMore1.getHeight();
                llDetailMore1.getLayoutParams().height=0;
                llDetailMore1.requestLayout();
            }
        });
        ViewTreeObserver vto2 = llDetailMore2.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llDetailMore2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (llDetailMore2.getLayoutParams().height == 0) {
                    return;
                }
                detailMore2Height=llDetailMore2.getHeight();
                llDetailMore2.getLayoutParams().height=0;
                llDetailMore2.requestLayout();
            }
        });
    }

    //展开或隐藏 更多的个人信息
    private void showMoreInfo(boolean isShow) {
        if (isShow) {
            // Expanding animates each panel to the height saved by initMoreHeight; collapsing
            // hides them, and the more text and the fewer icon swap visibility so only one control
            // shows at a time.
            AnimationUtil.userDetailShowMoreAnimation(llDetailMore1,detailMore1Height);
            AnimationUtil.userDetailShowMoreAnimation(llDetailMore2,detailMore2Height);
            ivDetailFewer.setVisibility(View.VISIBLE);
            tvDetailMore.setVisibility(View.GONE);
        } else {
            AnimationUtil.userDetailHiddenMoreAnimation(llDetailMore1);
            AnimationUtil.userDetailHiddenMoreAnimation(llDetailMore2);
            ivDetailFewer.setVisibility(View.GONE);
            tvDetailMore.setVisibility(View.VISIBLE);
        }
    }

    private void initFollowerMoreDialog() {
        // Defaults to an empty remark when none is set, so the dialog always gets a non-null
        // string.
        String remarks = "";
        if (bean.getUserProfile().getRemarkName()!=null){
            remarks=bean.getUserProfile().getRemarkName();
        }
        followerMoreDialog = new FollowerMoreDialog(this, bean.getId(), bean, remarks)
                .setRefreshListener(new OnDialogRefreshListener() {
                    @Override
                    public void refresh() {
                        // The dialog's refresh sends an unfollow (action 0) for userId with the
                        // dialog flag false, where userFollower passes true.
                        HashMap<String, Integer> map = new HashMap<>();
                        map.put("id", userId);
                        map.put("type", 0);
                        map.put("action", 0);
                        presenter.requestUserOperate(map, false);
                    }
                }).setRnListener(new OnTextPassListener() {
                    @Override
                    public void updateRemarks(String remarks) {
                        // An empty remark shows the nickname again but leaves the stored remark as
                        // it was; a non-empty one is shown and stored on bean. Either way the
                        // dialog then closes.
                        if (remarks.isEmpty()) {
                            tvDetailUser.setText(bean.getUserProfile().getNickname());
                        } else {
                            tvDetailUser.setText(remarks);
                            bean.getUserProfile().setRemarkName(remarks);
                        }
                        followerMoreDialog.dismiss();
                    }
                });
    }

    private void userFollower() {
        // Subscribe 0 means not following: a group picker opens and a successful pick reloads the
        // whole page; otherwise the tap unfollows at once with action 0.
        if (bean.getSubscribe() == 0) {
            //未关注，弹出分组窗口
            GroupDialog groupDialog = new GroupDialog(this, bean.getId());
            groupDialog.setListener(new GroupDialog.OnSelectGroupSuccessListener() {
                @Override
                public void selectSuccess() {
                    getData();
                }
            });
            groupDialog.show();
        } else {
            //已关注，直接取消关注
            HashMap<String, Integer> map = new HashMap<>();
            map.put("id", bean.getId());
            map.put("type", 0);
            map.put("action", 0);
            presenter.requestUserOperate(map, true);
        }
    }

    @Subscribe
    public void onEvent(Bitmap bitmap) {
        // Only marks the change; the rebuild happens in onResume when the user comes back to this
        // screen.
        isIconChange = true;

    }

    private void showMoreDialog(){
        // baseAlertDialog is created in updateView; OnClick reaches this only once bean is set,
        // and bean is set in that same updateView call.
        baseAlertDialog.show();
    }


    @Subscribe
    public void getEvent(Map<String,Integer> map){
        //收到事件，若是相同ID则修改点赞或评论数
        for (int i = 0; i < data.size(); i++) {
            // Handles the same map events as likeChange but applies them to data: type 0 adds one
            // like when action is 1 and removes one otherwise, type 2 adds one comment, and the
            // first matching id ends the loop. Example: likeCount 5 with action 0 becomes 4 with
            // hasLike 0.
            if (map.get("type")==0){
                if (data.get(i).getId()==map.get("id")){
                    data.get(i).setLikeCount(data.get(i).getLikeCount()+(map.get("action")==1?1:-1));
                    data.get(i).setHasLike(map.get("action"));
                    break;
                }
            }else if (map.get("type")==2){
                if (data.get(i).getId()==map.get("id")){
                    data.get(i).setCommentCount(data.get(i).getCommentCount()+1);
                    break;
                }
            }
        }
    }

    /**
     * Keeps the follow button in step with follow changes posted as strings on the bus.
     * followerChange in this class posts these same strings, so this handler also runs for this
     * screen's own changes. Before the profile has loaded there is no button state to change.
     */
    @Subscribe
    public void getStringEvent(String event) {
        if (bean == null) {
            return;
        }
        if (event.equals("关注")) {
            bean.setSubscribe(0);
            ivDetailFollower.setVisibility(View.VISIBLE);
            mTvFollow.setText("关注");
            tvDetailFollower.setTextColor(Color.parseColor("#333333"));
            llDetailFollower.setEnabled(true);
        } else if (event.equals("已关注")) {
            bean.setSubscribe(1);
            ivDetailFollower.setVisibility(View.GONE);
            mTvFollow.setText("已关注");
            tvDetailFollower.setTextColor(Color.parseColor("#333333"));
            llDetailFollower.setEnabled(true);
        }
    }

    /**
     * Action chosen by the latest followOnClick; written before the request is sent and read back
     * by its success callback to stamp the listed users.
     */
    int stata_subscribe=0;


    @Override
    public void hideLoading() {
        // On failure the error layout is shown and the top bar is forced into the same opaque
        // style the scroll listener uses past the header.
        dialog.dismiss();
        llError.setVisibility(View.VISIBLE);

        rlDetailTopBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
        ivDetailBack.setImageResource(R.mipmap.icon_back);
        ivDetailSearch.setImageResource(R.drawable.search_black_selector);
        ivDetailMore.setImageResource(R.mipmap.icon_menu_more_gray);
        tvDetailTitle.setTextColor(Color.argb(255, 51, 51, 51));

    }

    @Override
    public void updateAdapter(WeiBoBean.DataBean dataBean) {
        dialog.dismiss();
        // Both feed callbacks close the loading dialog and hand the page's list to
        // rvDetailMsg.finishLoad; they differ only in which presenter path calls them.
        rvDetailMsg.finishLoad(dataBean.getLists());
    }

    @Override
    public void addAdapterData(WeiBoBean.DataBean dataBean) {
        dialog.dismiss();
        rvDetailMsg.finishLoad(dataBean.getLists());

    }

    private void initGridView(List<WeiBoBean.DataBean.ListsBean.UserBean.MyMedalListBean> medalList) {
        MedalGVAdapter medalAdapter = new MedalGVAdapter(this, medalList);
        gvDetailMedal.setAdapter(medalAdapter);
    }

    @Override
    public void updateView(WeiBoBean.DataBean.ListsBean.UserBean ub) {

        // getData issues two requests, so the first updateView leaves the dialog to the feed
        // callbacks, and later profile reloads close it here.
        if (isLoadFinish){
            dialog.dismiss();
        } else {
            isLoadFinish=true;//界面成功加载
        }
        bean=ub;
        // Own profile is detected by parsing the logged-in user id and comparing it with the
        // loaded id, apart from isMyself; this sets the likes tab label and hides follow and
        // contact for oneself.
        if (Integer.parseInt(loginUserBean.getUser_id()) == bean.getId()) {
            //自己
            mTvMyFabulous.setText("我的点赞");
            mLlFollowContact.setVisibility(View.GONE);
        } else {
            //别人
            mTvMyFabulous.setText("TA的点赞");
            mLlFollowContact.setVisibility(View.VISIBLE);
        }
        //用户等级
        mTvRankLevel.setText(bean.getNickMedalInfluence().getName());

        // Each follower tap builds a new FollowerMoreDialog from the current bean and then runs
        // userFollower; the block check below may replace this listener.
        llDetailFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFollowerMoreDialog();
                userFollower();
            }
        });
        tvDetailUser.setText(RemarksUtil.getUsernameText(bean));
        if (ub.getUserProfile() != null && ub.getUserProfile().getNickname() != null && ub.getUserProfile().getSex() != null) {
            tvDetailSex.setText(ub.getUserProfile().getSex());
        }
        // Both branches hide the bottom bar. Only the own profile also clears the scroll view's
        // margins, shows the publish links and the edit button, and uses UserMoreDialog without
        // delete; other users get TweetingMoreDialog.
        if (isMyself) {
            llDetailBottomBar.setVisibility(View.GONE);
            viewDetailBottomBar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slDetail.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            slDetail.setLayoutParams(lp);
            tvDetailNone.setText("您还没有发过任何动态哦~");
            initTvDetailPublish();
            tvDetailPublish.setVisibility(View.VISIBLE);
            baseAlertDialog = new UserMoreDialog(UserDetailActivity.this,UserDetailActivity.class, bean,0,isMyself);
            ((UserMoreDialog) baseAlertDialog).setDeleteVisible(View.GONE);//自己的详情页 更多信息面板 是不能删除好友的
            tvDetailChange.setVisibility(View.VISIBLE);
        } else {
            llDetailBottomBar.setVisibility(View.GONE);
            viewDetailBottomBar.setVisibility(View.GONE);
            tvDetailNone.setText("他还没有发过任何动态哦~");
            baseAlertDialog = new TweetingMoreDialog(UserDetailActivity.this,UserDetailActivity.class, bean,0,isMyself);
        }

        tvDetailChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserDetailActivity.this, UserInformationActivity.class);
                startActivity(intent);
            }
        });


        // Replaces the contact listener set in initView with one that behaves the same way.
        mTvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(UserDetailActivity.this, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                } else {
                    IMHelper.getIMHelper().addConract(userId + "", "add");
                    Intent intent = new Intent(UserDetailActivity.this, ChatActivity.class);
                    intent.putExtra("toUserId", bean.getId() + "");
                    intent.putExtra("nickName", RemarksUtil.getUsernameText(bean));
                    intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                    intent.putExtra("avatarFrom", bean.getAvatar());
                    intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                    intent.putExtra("chatType", 1);
                    intent.putExtra("uid", userId);
                    startActivity(intent);
                }
            }
        });
        mAvatar = ub.getAvatar();
        // A stored bitmap for this avatar and id is used directly; otherwise Glide loads it,
        // BitmapUtil saves it for next time, and mIcon keeps it for IconDialog.
        Bitmap iconBitmap = BitmapUtil.getIconBitmap(ub.getAvatar(), ub.getId());
        if (iconBitmap == null) {
            Glide.with(this)
                    .asBitmap()
                    .load(ub.getAvatar())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transi) {
                    BitmapUtil.saveIconBitmap(resource, ub.getAvatar(), ub.getId());
                    ivDetailUserIcon.setBitmap(resource);
                    ivDetailAuth.setVisibility(View.GONE);
                    ivDetailUserIcon.setBorder(2, Color.WHITE);
                    mIcon=resource;
                }
            });
        } else {
            ivDetailUserIcon.setBitmap(iconBitmap);
            ivDetailUserIcon.setBorder(2, Color.WHITE);
        }
        tvDetailFollowerCount.setText(String.valueOf(ub.getFollowCount()));
        // Fans of 10000 or more are shown in whole units of ten thousand with a 万 suffix; integer
        // division drops the rest, e.g. 25300 gives 2万.
        if (ub.getFansCount() < 10000) {
            tvDetailFansCount.setText(String.valueOf(ub.getFansCount()));
        } else {
            tvDetailFansCount.setText(ub.getFansCount() / 10000 + "万");
        }
        if (ub.getUserProfile() != null) {
            tvDetailInfluenceNum.setText(String.valueOf(ub.getUserProfile().getInfluenceNum()));
            String province = ub.getUserProfile().getProvinceName();
            String city = ub.getUserProfile().getCityName();
            if (province != null && city != null) {
                tvDetailCity.setText(province + " " + city);
            }
            if (ub.getUserProfile().getBirth() != null) {
                tvDetailAge.setText(String.valueOf(DataTimeUtil.getInstance().yearSubtractAge(ub.getUserProfile().getBirth())));
            }
            if (ub.getUserProfile().getIntroduction() != null) {
                tvDetailIntro.setText(ub.getUserProfile().getIntroduction());
            }
        }
        // Joined the same way as in the UserInfo event but from getTwoname; an empty list leaves
        // the previous text in place.
        if (ub.getIndustryList().size() != 0) {
            StringBuilder professionS = new StringBuilder();
            for (WeiBoBean.DataBean.ListsBean.UserBean.IndustryListBean industryBean : ub.getIndustryList()) {
                professionS.append(industryBean.getTwoname()).append(" ");
            }
            tvDetailProfession.setText(professionS.toString().trim());
        }
        // Both known subscribe values hide the follower icon and change only the label; any other
        // value leaves the button as it was.
        if (ub.getSubscribe() == 1) {
            ivDetailFollower.setVisibility(View.GONE);
            mTvFollow.setText("已关注");
            tvDetailFollower.setTextColor(Color.parseColor("#333333"));
        } else if (ub.getSubscribe() == 0) {
            ivDetailFollower.setVisibility(View.GONE);
            mTvFollow.setText("关注");
            tvDetailFollower.setTextColor(Color.parseColor("#333333"));
        }
        // A block relation of 1 or 3 overrides the follow label set above and swaps the tap
        // listener set earlier in this method for a toast.
        if (ub.getBlackRelation() == 1 || ub.getBlackRelation() == 3) {
            ivDetailFollower.setVisibility(View.GONE);
            mTvFollow.setText("已拉黑");
            tvDetailFollower.setTextColor(Color.parseColor("#333333"));
            llDetailFollower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(UserDetailActivity.this, "无法关注已拉黑的用户哦~", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Medals and panel heights come last, after all the text that sets the panels' natural
        // height has been filled in.
        initGridView(bean.getMyMedalList());
        initMoreHeight();
    }

    private void initTvDetailPublish() {
        // Builds the empty-feed prompt with two tappable ranges: characters 5 to 7 of the first
        // text open TweetingSendActivity with type project, and characters 8 to 10 after the
        // append open it with type capital. Span ends are exclusive, so each range covers two
        // characters.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("现在就去发项目");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(UserDetailActivity.this, TweetingSendActivity.class);
                intent.putExtra("type", "project");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link text in the accent colour without the default underline.
                ds.setColor(Color.parseColor("#F25C05"));
                ds.setUnderlineText(false);
            }
        }, 5, ssb.length(), 0);
        ssb.append("、资金动态~");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(UserDetailActivity.this, TweetingSendActivity.class);
                intent.putExtra("type", "capital");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F25C05"));
                ds.setUnderlineText(false);
            }
        }, 8, 10, 0);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tvDetailPublish.setMovementMethod(LinkMovementMethod.getInstance());
        tvDetailPublish.setText(ssb);

    }

    @Override
    public void followerChange(int type, boolean isShowDialog) {
        // Reloads profile and feed, then posts the new state as a string so getStringEvent here
        // and on any other registered screen updates its follow button; type 1 posts followed, 0
        // posts unfollowed, other values post nothing.
        getData();
        if (type == 1) {
            EventBus.getDefault().post("已关注");
        } else if (type == 0) {
            EventBus.getDefault().post("关注");
        }
    }

    @Override
    public void followerError(int type) {
        // Re-enables the follower control so the user can retry; type 1 means a follow failed and
        // any other value an unfollow.
        llDetailFollower.setEnabled(true);
        if (type == 1){
            Toast.makeText(this, "关注用户失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "取消关注失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no bus event reaches views that are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void getSingleMatch(String weiboid) {
        // On success the feed restarts from page 1; on failure only the dialog closes and the
        // message is logged.
        dialog.show();
        WeiBoModel weiBoModel=new WeiBoModel();
        weiBoModel.getSingleMatch(weiboid, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                dialog.dismiss();
                page = 1;
                presenter.requestUserWeibo(userId, page, 10);
            }

            @Override
            public void fail(String meg) {
                dialog.dismiss();
                LogUtil.showELog("getSingleMatch+fail = ", meg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        dialog.show();
        // Example: with no stored page getOperationLogPage returns 0 and page is 1, so the
        // recycler's current page index is stored; once a stored value is 1 or more the condition
        // is false. The request always uses the recycler's index with 10 per page.
        if (page > getOperationLogPage()) {
            setOperationLogPage(String.valueOf(rvDetailMsg.getPageIndex()));
        }
        presenter.requestUserWeibo(userId, rvDetailMsg.getPageIndex(), 10);
    }

    @Override
    public void onRefresh() {//刷新
        dialog.show();
        // Refresh always asks for page 1, however far loading has gone.
        presenter.requestUserWeibo(userId,1,10);//下拉刷新，网络请求第一页数据
    }

    @Subscribe
    public void likeChange(Map<String,Integer> map){
        LogUtil.showELog("map_Data", map.toString()+" "+map.get("type"));

        // Runs for the same map events as getEvent, but updates dataList and redraws the adapter.
        // Example: post 7 with likeCount 3 and id 7, type 0, action 1 becomes 4 with hasLike 1.
        // The redraw at the end runs even when no id matched.
        for (int c = 0; c < dataList.size(); c++) {
            if (map.get("type")==0){
                if (dataList.get(c).getId()==map.get("id")){
                    dataList.get(c).setLikeCount(dataList.get(c).getLikeCount()+(map.get("action")==1?1:-1));
                    dataList.get(c).setHasLike(map.get("action"));
                    break;
                }
            }else if (map.get("type")==2){
                if (dataList.get(c).getId()==map.get("id")){
                    dataList.get(c).setCommentCount(dataList.get(c).getCommentCount()+1);
                    break;
                }
            }
        }

        homePageAdapter.notifyDataSetChanged();//刷新
    }


    @Override
    public void setOperationLogPage(String page) {
        // Stored as a string; getOperationLogPage parses it back into a number.
        this.page_numbers = page;
    }


    public int getOperationLogPage() {
        // An empty or unset value reads as page 0; otherwise the string must be a decimal integer,
        // since Integer.parseInt throws NumberFormatException on anything else.
        if (StringUtil.isEmpty(page_numbers)) {
            return 0;
        } else {
            return Integer.parseInt(page_numbers);
        }
    }
}
