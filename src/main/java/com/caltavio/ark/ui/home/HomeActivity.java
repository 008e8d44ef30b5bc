/*
 * Hosts the app's main screen: four tab fragments in one container, a left drawer with the
 * signed-in user's profile, counters, medals and QR code, and the unread-message badge on the
 * bottom bar. initInject builds the fragments, requests user info and wires the click streams. The
 * user-info result reaches setDrawerData, which stores the user in preferences and the local
 * account table, then logs into the chat SDK and registers msgListener. Incoming chat messages
 * then refresh the conversation list through updateConversation and raise system notifications
 * through processCustomMessage. EventBus subscriptions, the chat listener, the optional
 * token-refresh timer and the static instance references are all released in onDestroy.
 */
package com.caltavio.ark.ui.home;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.CheckBean;
import com.caltavio.ark.bean.UploadResourceBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.Message;
import com.caltavio.ark.bean.vo.PushMeg;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.bean.vo.UserInfo;
import com.caltavio.ark.database.tb.TbAccount;
import com.caltavio.ark.database.tb.TbPush;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.DefaultOssService;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.network.contract.OssService;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.chat.JoinGroupActivity;
import com.caltavio.ark.ui.finance.FinanceClassActivity;
import com.caltavio.ark.ui.home.contract.HomeContract;
import com.caltavio.ark.ui.home.dialog.SignInDialog;
import com.caltavio.ark.ui.home.fragment.CirclePageFragment;
import com.caltavio.ark.ui.home.fragment.HomePageFragment;
import com.caltavio.ark.ui.home.fragment.InformationFragment;
import com.caltavio.ark.ui.home.fragment.MessageFragment;
import com.caltavio.ark.ui.home.presenter.HomePresenter;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.project.ProjectActivity;
import com.caltavio.ark.ui.qrcode.OtherCodeActivity;
import com.caltavio.ark.ui.settings.SettingActivity;
import com.caltavio.ark.ui.user.AddFollowerActivity;
import com.caltavio.ark.ui.user.MyFriendActivity;
import com.caltavio.ark.ui.user.UserInformationActivity;
import com.caltavio.ark.ui.wallet.WalletActivity;
import com.caltavio.ark.util.AnimeUtil;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.FileUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StatusBarUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.ark.util.VibrateUtil;
import com.caltavio.ark.util.VoiceUtil;
import com.google.zxing.WriterException;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The tab constants are the accepted values of the SELECT_INDEX extra read in onNewIntent; any
 * other value leaves the current tab unchanged.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeContract.View {
    public static final String SELECT_INDEX = "selectIndex";
    public static final int TAG_INDEX_ONE = 0;
    public static final int TAG_INDEX_TWO = 1;
    public static final int TAG_INDEX_THREE = 2;
    public static final int TAG_INDEX_FORE = 3;
    public static boolean isTokenOut = false; //token是否过期
    /**
     * Holds the live activity from initInject until onDestroy and is the Context the notification
     * code passes to the bitmap and message-digest helpers; it is null after destruction.
     */
    public static HomeActivity activityInstance;
    /**
     * Tracks the fragment now shown in the content frame; it is null only before the first
     * addFragment call, which decides between a plain add and a hide/show switch.
     */
    private Fragment mCurrentFragment = null;
    private HomePageFragment pagerFragment;
    private MessageFragment messageFragment;
    private CirclePageFragment circleFragment;
    private InformationFragment informationFragment;
    @BindView(R.id.cb_home)
    CheckBox cbHome;
    @BindView(R.id.fl_main_content)
    FrameLayout flMainContent;
    /**
     * Reassigned on every addFragment call, so it only ever refers to the most recent transaction.
     */
    private FragmentTransaction fragmentTransaction;//创建fragment事务
    @BindView(R.id.cb_meg)
    CheckBox cbMeg;
    private ArrayList<WeiBoBean.DataBean.ListsBean> dataList;
    @BindView(R.id.tv_drawer_user)
    TextView tvDrawerUser;
    @BindView(R.id.iv_drawer_user_icon)
    HeadPortraitView ivDrawerUserIcon;
    @BindView(R.id.tv_drawer_influence_num)
    TextView tvDrawerInfluenceNum;
    @BindView(R.id.iv_drawer_medal_1)
    ImageView ivDrawerMedal1;
    @BindView(R.id.tv_drawer_influence_lv)
    TextView tvDrawerInfluenceLv;
    @BindView(R.id.tv_drawer_send_count)
    TextView tvDrawerSendCount;
    @BindView(R.id.tv_drawer_fans_count)
    TextView tvDrawerFansCount;
    @BindView(R.id.tv_drawer_follower_count)
    TextView tvDrawerFollowerCount;
    @BindView(R.id.iv_drawer_auth)
    ImageView ivDrawerAuth;
    @BindView(R.id.ll_drawer_send_count)
    LinearLayout mLlDrawerSendCount;
    @BindView(R.id.ll_drawer_fans_count)
    LinearLayout mLlDrawerFansCount;
    @BindView(R.id.ll_drawer_follower_count)
    LinearLayout mLlDrawerFollowerCount;
    @BindView(R.id.iv_drawer_medal_2)
    ImageView ivDrawerMedal2;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.iv_qr_small)
    ImageView mIvQrSmall;
    @BindView(R.id.rl_main_msg)
    RelativeLayout rlMainMsg;
    @BindView(R.id.rl_main_pager)
    RelativeLayout rlMainPager;
    @BindView(R.id.cb_circle)
    CheckBox mCbCircle;
    @BindView(R.id.cb_information)
    CheckBox mCbInformation;
    @BindView(R.id.rl_circle)
    RelativeLayout mRlCircle;
    @BindView(R.id.rl_information)
    RelativeLayout mRlInformation;
    @BindView(R.id.rl_publish)
    RelativeLayout rlPublish;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.cb_product)
    CheckBox mCbProduct;
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.rl_bottom_layout)
    RelativeLayout mRlBottomLayout;
    @BindView(R.id.drawer_left)
    DrawerLayout drawerLeft;
    /**
     * Points at messageFragment (set in initInject); onPushMessage forwards push tags to it, so it
     * must be assigned before any PushMeg event is posted.
     */
    private OnMyCallBack myCallBack;
    /**
     * Subscription of the token-refresh interval created in startLoop; onDestroy unsubscribes it
     * only when it is non-null.
     */
    private Subscription subscribe = null; //定时器
    /**
     * Created lazily by the first notification and then reused for both one-to-one and group
     * notifications.
     */
    private NotificationManager notificationManager = null;

    /**
     * A single builder shared by every notification; each post overwrites its text, title, icon
     * and intent before calling build.
     */
    private NotificationCompat.Builder notification = null;

    private OssService ossService;

    /**
     * Receives the ordered conversation list from updateConversation; it is the same object as
     * messageFragment.
     */
    private MessageListener messageListener;
    /**
     * Current user returned by the last setDrawerData call; it stays null until the first
     * response, and the drawer click handler and uploadAvatar depend on it.
     */
    private WeiBoBean.DataBean.ListsBean.UserBean bean;
    /**
     * Chat SDK listener, registered in LoginHX and removed in onDestroy. Only new-message and, for
     * logging, delivery and change events do any work.
     */
    private EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Each received batch refreshes the conversation list and badge first, then vibrates
            // for 100 ms and plays the notice sound.
            updateConversation(new Message("updateConversation"));
            LogUtil.showELog("onMessageReceived", "!!!!!!!!!!!");
            VibrateUtil.vibrate(HomeActivity.this, 100);
            VoiceUtil.openNotice();
            LogUtil.showELog("main-meg", messages.get(0).getFrom() + " ");

            // Only the first message of a batch decides the notification, so the batch is assumed
            // to be non-empty; one-to-one and group messages both go to processCustomMessage,
            // which splits them again by chat type.
            if (messages.get(0).getChatType() == EMMessage.ChatType.Chat) {
                processCustomMessage(HomeActivity.this, messages.get(0));
            } else if (messages.get(0).getChatType() == EMMessage.ChatType.GroupChat) {
                processCustomMessage(HomeActivity.this, messages.get(0));
                LogUtil.showELog("main-meg", "group:" + messages.get(0).getFrom());
                LogUtil.showELog("main-meg", "group-user:" + messages.get(0).getUserName());
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            LogUtil.showELog("messageDelivered", "123");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            LogUtil.showELog("messageChange", "123");
        }
    };

    /**
     * Clears isExit when its delayed message fires, ending the double-back-press window that exit
     * opens.
     */
    private ExitHandler exitHandler = new ExitHandler(this);
    /**
     * Keeps only a weak reference, so a pending delayed message does not keep a destroyed activity
     * alive; if the activity is gone, the message is ignored.
     */
    private static class ExitHandler extends Handler {
        //持有弱引用mActivity,GC回收时会被回收掉.
        private final WeakReference<HomeActivity> mActivity;
        public ExitHandler(HomeActivity homeActivity) {
            mActivity = new WeakReference<HomeActivity>(homeActivity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            HomeActivity activity = mActivity.get();
            if(activity!=null){
                activity.isExit= false;
            }
        }

    }
    /**
     * True during the two seconds after the first back press; a second press inside that window
     * finishes the activity.
     */
    public  boolean isExit = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initInject() {
        // The static instance is set before anything else, because notification callbacks may use
        // it as soon as the chat listener is registered.
        activityInstance = this;
        presenter = new HomePresenter();
        // Registers this activity for the @Subscribe handlers below; onDestroy unregisters it, and
        // without that call the bus would keep the activity referenced.
        EventBus.getDefault().register(this);
        ossService = DefaultOssService.getInstance().getOssService();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction();
        pagerFragment = new HomePageFragment();

        // On re-creation, the home fragment gets back the saved list and scroll position, read
        // under the keys "dataList" and "position" (default 0), before it is added.
        if (savedInstanceState != null) {

            dataList = savedInstanceState.getParcelableArrayList("dataList");
            LogUtil.showWLog("dataList_home", (dataList == null ? 0 : dataList.size()) + ".????");
            pagerFragment.setCurrentIndex(savedInstanceState.getInt("position", 0));


            if (dataList != null) {
                pagerFragment.setDataList(dataList);
            }
        }


        // Fragments the system restored are removed and committed at once with commitNow, so the
        // fresh instances below are the only ones in the container and none of the old ones
        // reappear on top of them.
        if (savedInstanceState != null) {
            FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
            for (Fragment restored : fragmentManager.getFragments()) {
                restoredTransaction.remove(restored);
            }
            restoredTransaction.commitNow();
        }
        messageFragment = new MessageFragment();
        circleFragment = new CirclePageFragment();

        informationFragment = new InformationFragment();

        // The message fragment serves both as the conversation-list listener and as the push-tag
        // callback (see myCallBack below).
        messageListener = messageFragment;
        // Adding in this order shows circle first, then hides each previous fragment as the next
        // is added, so all four are attached and the home page ends up visible. Trace: circle is
        // added with current null; information hides circle; message hides information; pager
        // hides message and becomes current.
        addFragment(circleFragment);
        addFragment(informationFragment);
        addFragment(messageFragment);
        addFragment(pagerFragment);


        // Starts the user-info request whose result fills the drawer; the two QR image views get
        // their QR bitmap only once that result arrives.
        initUserInfo();
        initViewBind();
        initFileDir();
        isFirstOpen();
        myCallBack = messageFragment;
        //进入我的二维码界面
        ivQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this,MyQrCodeActivity.class));
            }
        });

        mIvQrSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this,MyQrCodeActivity.class));
            }
        });
        // Sets the badge from the local unread counts right away, before the delayed full refresh
        // below.
        initMegData();

        // Refreshes the conversation list once more after 2500 ms, on the main thread's Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateConversation(new Message("updateConversation"));
            }
        },2500);
    }

    /**
     * 点击两次系统退回键退出程序
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed to exit and not passed to super, so a single press only shows the
        // toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets another screen bring this activity forward and pick a tab. The extra defaults to
        // the home tab, and each case sets the four check boxes so only the chosen tab's box is
        // checked.
        if (intent.hasExtra(SELECT_INDEX)) {
            int index = intent.getIntExtra(SELECT_INDEX, TAG_INDEX_ONE);

            switch (index) {
                case TAG_INDEX_ONE:
                    addFragment(pagerFragment);
                    cbHome.setChecked(true);
                    functionid = "002";
                    mCbCircle.setChecked(false);
                    cbMeg.setChecked(false);
                    mCbInformation.setChecked(false);
                    break;
                case TAG_INDEX_TWO:
                    addFragment(circleFragment);
                    cbHome.setChecked(false);
                    mCbCircle.setChecked(true);
                    functionid = "013";
                    cbMeg.setChecked(false);
                    mCbInformation.setChecked(false);
                    break;
                case TAG_INDEX_THREE:
                    cbHome.setChecked(false);
                    mCbCircle.setChecked(false);
                    cbMeg.setChecked(true);
                    mCbInformation.setChecked(false);
                    functionid = "005";
                    addFragment(messageFragment);
                    break;
                case TAG_INDEX_FORE:
                    cbHome.setChecked(false);
                    mCbCircle.setChecked(false);
                    cbMeg.setChecked(false);
                    mCbInformation.setChecked(true);
                    functionid = "020";
                    addFragment(informationFragment);
                    break;
            }
        }


    }



    @Override
    protected void onResume() {
        // User info is requested again on every resume, so edits made in other screens show up in
        // the drawer.
        super.onResume();
        initUserInfo();
    }

    @Subscribe
    public void onPushMessage(PushMeg pushMeg) {
        // Hands the push tag to the message fragment; the log line reads the stored "praiseTag"
        // value with 3 as its default.
        myCallBack.cllBack(pushMeg.getTag());
        LogUtil.showELog("main-tag", pushMeg.getTag() + "-" + TokenUtil.getInstance().getInt("praiseTag", 3));
    }

    /**
     * 替换Fragment
     *
     * @param fragment 切换的碎片
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // First call: the fragment is added directly and becomes current, with no hide step
        // because nothing is shown yet.
        if (mCurrentFragment == null) {
            //当前Fragment为空利用add方法
            fragmentTransaction.add(R.id.fl_main_content, fragment).commit();
            fragmentTransaction.addToBackStack("");
            mCurrentFragment = fragment;
        } else {
            // Passing the fragment that is already current does nothing, so a repeated tap causes
            // neither a transaction nor the icon animation.
            if (mCurrentFragment != fragment) {
                // A fragment that is not attached yet is added on top while the current one is
                // hidden; an attached one is just shown. Hide/show keeps every fragment's state
                // alive between tab switches.
                if (!fragment.isAdded()) {
                    //当前Fragment不为空并且传递的Fragment没有被添加过
                    fragmentTransaction.hide(mCurrentFragment)
                            .add(R.id.fl_main_content, fragment)
                            .addToBackStack("")
                            .commit();
                } else {

                    //替换成正在显示的Fragment
                    fragmentTransaction.hide(mCurrentFragment).show(fragment).commit();
                }
                // After the switch, the matching bottom icon gets the scale animation; any
                // fragment that is not message, pager or circle falls to the information icon.
                mCurrentFragment = fragment;
                AnimeUtil animeUtil = new AnimeUtil();
                if (fragment == messageFragment) {
                    animeUtil.scale3(cbMeg);
                } else if (fragment == pagerFragment) {
                    animeUtil.scale3(cbHome);
                } else if (fragment == circleFragment) {
                    animeUtil.scale3(mCbCircle);
                } else {
                    animeUtil.scale3(mCbInformation);
                }
            }
        }
    }

    private void startLoop() {
        // Picks the first delay of the token-refresh timer. It is 55 minutes, or 0 when
        // DataTimeUtil reports that the "token_time" saved by upDateToken is within an hour of
        // now. After that the refresh runs every 90 minutes.
        long now_time = new Date().getTime();
        int min = 55; //开始时间（分钟）
        long last_time = TokenUtil.getInstance().getLong("token_time", 0);
        if (DataTimeUtil.getInstance().inHourTime(now_time, last_time)) { //如token时间在一小时内，则立即执行
            min = 0;
        }
        subscribe = Observable.interval(min, 90, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Each tick asks the presenter to renew the token for the stored phone,
                        // with "0" as the fallback; upDateToken then saves the new tokens and
                        // time.
                        presenter.requestUpDateToken(TokenUtil.getInstance().getString("phone", "0"));
                    }
                });

    }

    private void initViewBind() {

        // debounce(200 ms) opens the publish menu only after the taps stop for 200 ms, so rapid
        // taps open it once.
        RxView.clicks(mCbProduct)
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(HomeActivity.this, IssuedMenuActivity.class));
                    }
                });

        // throttleLast(300 ms) delivers at most one tap per window; tapping while the home page is
        // already shown only logs.
        RxView.clicks(rlMainPager)
                .throttleLast(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mCurrentFragment == pagerFragment) {
                            LogUtil.showELog("onDoubleClick", "!!!!!!!!!!");
                        } else {
                            // The home tab sets a white status bar with dark text, sets the check
                            // boxes so only home is checked, stores "002" as functionid, then
                            // switches fragments.
                            StatusBarUtil.setStatusBarColor(HomeActivity.this, Color.parseColor("#FFFFFF"));
                            StatusBarUtil.setStatusBarDarkTheme(HomeActivity.this, true);
                            cbHome.setChecked(true);
                            functionid = "002";
                            mCbCircle.setChecked(false);
                            cbMeg.setChecked(false);
                            mCbInformation.setChecked(false);
                            addFragment(pagerFragment);
                        }


                    }
                });

        // The message tab switches fragment first, then the status bar and check boxes, then
        // rebuilds the conversation list so the list and badge are current when it appears.
        RxView.clicks(rlMainMsg)
                .debounce(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        addFragment(messageFragment);
                        StatusBarUtil.setStatusBarColor(HomeActivity.this, Color.WHITE);
                        if (!StatusBarUtil.setStatusBarDarkTheme(HomeActivity.this, true)) { //某些手机无法更改状态栏字体黑色，结果false则把状态栏改成黑色以保证图标信息可见
                            StatusBarUtil.setStatusBarColor(HomeActivity.this, 0x55000000);
                        }
                        cbHome.setChecked(false);
                        mCbCircle.setChecked(false);
                        cbMeg.setChecked(true);
                        mCbInformation.setChecked(false);
                        functionid = "005";
                        updateConversation(new Message("updateConversation"));
                    }
                });

        // The circle tab follows the same pattern as the message tab, with functionid "013".
        RxView.clicks(mRlCircle)
                .debounce(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        addFragment(circleFragment);
                        StatusBarUtil.setStatusBarColor(HomeActivity.this, Color.WHITE);
                        if (!StatusBarUtil.setStatusBarDarkTheme(HomeActivity.this, true)) { //某些手机无法更改状态栏字体黑色，结果false则把状态栏改成黑色以保证图标信息可见
                            StatusBarUtil.setStatusBarColor(HomeActivity.this, 0x55000000);
                        }
                        cbHome.setChecked(false);
                        cbMeg.setChecked(false);
                        mCbCircle.setChecked(true);
                        mCbInformation.setChecked(false);
                        functionid = "013";
                        updateConversation(new Message("updateConversation"));
                    }
                });


        // The information tab follows the same steps and also stores "013" in functionid.
        RxView.clicks(mRlInformation)
                .debounce(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        addFragment(informationFragment);
                        StatusBarUtil.setStatusBarColor(HomeActivity.this, Color.WHITE);
                        if (!StatusBarUtil.setStatusBarDarkTheme(HomeActivity.this, true)) { //某些手机无法更改状态栏字体黑色，结果false则把状态栏改成黑色以保证图标信息可见
                            StatusBarUtil.setStatusBarColor(HomeActivity.this, 0x55000000);
                        }
                        cbHome.setChecked(false);
                        cbMeg.setChecked(false);
                        mCbCircle.setChecked(false);
                        mCbInformation.setChecked(true);
                        functionid = "013";
                        updateConversation(new Message("updateConversation"));
                    }
                });


        // Each drawer opening asks for fresh user info, so counters and medals are refreshed every
        // time it opens.
        drawerLeft.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                presenter.requestUserInfo(0);//信息查询
            }
        });


    }
    public void initMegData(){
        List<EMConversation> emConversationList = new ArrayList<>();

        // The badge count is the number of unread push rows for the current user id plus the
        // unread messages of every conversation, with no do-not-disturb filter here. Example: 2
        // unread pushes and conversations with 3 and 0 unread give 5.
        emConversationList.addAll(IMHelper.getIMHelper().getConversationList());
        int n = 0;
        // Push rows are matched on their token column against the stored user id as text, with 0
        // when no id is stored.
        List<TbPush> tbPushes = TbPush.find(TbPush.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
        for (TbPush tbPush : tbPushes) {
            if (tbPush.getIsRead() == 0){
                n++;
            }
        }
        for (int i = 0; i < emConversationList.size(); i++) {
            n+=emConversationList.get(i).getUnreadMsgCount();
        }
        LogUtil.showELog("main-token2", "n=" + n);
        upDateMegNum(n);

    }

    public void upDateMegNum(int megNum){
        LogUtil.showELog("main-home", "megNum" + megNum);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The badge is posted to the UI thread because chat callbacks may call this from
                // another thread. Positive counts show the number and anything above 99 shows
                // "99+", so 150 displays "99+"; zero or a negative count hides the badge.
                if(megNum>0){
                    // Looks the view up again if ButterKnife has not bound it yet.
                    if(tvMessageNum==null){
                        tvMessageNum=findViewById(R.id.tv_message_num);
                    }
                    tvMessageNum.setVisibility(View.VISIBLE);
                    tvMessageNum.setText(megNum+"");
                    if(megNum>99){
                        tvMessageNum.setText("99+");
                    }
                }else {
                    if(tvMessageNum==null){
                        tvMessageNum=findViewById(R.id.tv_message_num);
                    }
                    tvMessageNum.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initUserInfo() {
        // Query type 0 is passed to the presenter unchanged.
        presenter.requestUserInfo(0);//信息查询
    }


    /**
     * 侧滑栏按钮逻辑
     *
     * @param eventMsg
     */
    @Subscribe
    public void onEvent(String eventMsg) {
        // Bus strings other than "openDrawer" and "close" are ignored; "close" finishes this
        // activity from elsewhere in the app.
        if (eventMsg.equals("openDrawer")) {
            drawerLeft.openDrawer(Gravity.START, true);
        }
        if (eventMsg.equals("close")) {
            LogUtil.showELog("finish_ed", "!!!!!!!!!!!!!!!");
            finish();
        }
    }

    @Subscribe
    public void onEvent(UserInfo bean) {
        // A UserInfo event only updates the drawer name; the rest of the drawer waits for
        // setDrawerData.
        tvDrawerUser.setText(bean.getNickName());
    }

    private void isFirstOpen() {
        // The guide opens only while "first_open" is 0; the flag is set to 1 first, so later
        // starts skip it.
        int i = TokenUtil.getInstance().getInt("first_open", 0);
        if (i == 0) {
            TokenUtil.getInstance().saveInt("first_open", 1);
            startActivity(GuideSlideActivity.class);

        }

    }

    /**
     * 更新首页侧边栏用户头像
     *
     * @param bitmap
     */
    @Subscribe
    public void updateUserIcon(Bitmap bitmap) {
        // Lets other screens push a new avatar bitmap into the drawer through the bus.
        ivDrawerUserIcon.setBitmap(bitmap);
    }

    /**
     * 更新消息列表
     *
     * @param msg
     */
    @Subscribe
    public void updateConversation(Message msg) {
        LogUtil.showELog("main-home", "updateConversatino");
        // Only the exact text "updateConversation" triggers a rebuild; any other Message is
        // ignored.
        if (msg.getMessage().equals("updateConversation")) {
            List<EMConversation> emConversationList = new ArrayList<>();
            // Two null placeholders are put at the front, so the list handed to MessageListener
            // always starts with two nulls, and real conversations start at index 2.
            emConversationList.add(0,null);//为置顶区域
            emConversationList.add(0,null);//为免打扰区域
            // n counts unread messages, and p is the next slot for a pinned conversation, starting
            // just after the placeholders.
            int n = 0, p = 2;
            emConversationList.addAll(IMHelper.getIMHelper().getConversationList());
            List<TbPush> tbPushes = TbPush.find(TbPush.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
            for (TbPush tbPush : tbPushes) {
                if (tbPush.getIsRead() == 0){
                    n++;
                }
            }
            // A conversation whose "<userId>_<conversationId>_topchat" flag is "1" is moved to
            // slot p, and p advances, so pinned conversations gather in encounter order right
            // after the placeholders. Trace: [null,null,A,B,C] with B pinned becomes
            // [null,null,B,A,C] with p=3, and C is still visited at index 4.
            for (int i = p; i < emConversationList.size(); i++) {
                EMConversation conversation = emConversationList.get(i);
                if (TokenUtil.getInstance().getString(TokenUtil.getInstance().getInt("id",0)+"_"+conversation.conversationId() + "_topchat", "0").equals("1")){
                    emConversationList.remove(conversation);
                    emConversationList.add(p,conversation);
                    p++;
                }
                // Conversations flagged "1" for do-not-disturb are left out of the unread total
                // but stay in the list.
                if (TokenUtil.getInstance().getString(TokenUtil.getInstance().getInt("id",0)+"_"+conversation.conversationId() + "_disturb", "0").equals("1")){
                    LogUtil.showELog("main-token", conversation.conversationId() + "!!disturb");
                }else {
                    n+=conversation.getUnreadMsgCount();
                    LogUtil.showELog("main-token", conversation.conversationId() + "!!null meg = " + conversation.getUnreadMsgCount());
                }
            }
            LogUtil.showELog("main-token2", "n=" + n);
            upDateMegNum(n);
            // The badge is updated before the list is handed to the message fragment; both use the
            // same pass over the conversations.
            messageListener.onEvent(emConversationList);
        }

    }

    /**
     * Clicks on the drawer views listed in the annotation arrive here and are dispatched by view
     * id; a view not listed in the switch does nothing.
     */
    @OnClick({2131296748, 2131297068, 2131297070, 2131297062, 2131297069, 2131297066, 2131297063, 2131297064,
            2131297071, 2131297059, 2131297058, 2131297060, 2131297061, 2131296745, 2131297862, 2131297067})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_drawer_edit://编辑按钮
                Intent intent = new Intent(this, UserInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_drawer_user_icon://打开用户详情
            case R.id.ll_drawer_send_count:
                // The profile entries need the user from setDrawerData; before it arrives the tap
                // is only logged and ignored.
                if (bean ==null){
                    LogUtil.showELog("!!!","用户信息获取未完成");
                    return;
                }
                Intent intent2 = new Intent(this, UserDetailActivity.class);
                intent2.putExtra("userId", bean.getId());
                intent2.putExtra("user", true);
                startActivity(intent2);
                break;
            case R.id.ll_drawer_fans_count://打开粉丝列表
                Intent intent3 = new Intent(this, MyFriendActivity.class);
                intent3.putExtra("type", "fans");
                startActivity(intent3);
                break;
            case R.id.ll_drawer_follower_count://打开关注列表
                Intent intent4 = new Intent(this, MyFriendActivity.class);
                intent4.putExtra("type", "follower");
                startActivity(intent4);
                break;
            case R.id.ll_drawer_setting://打开设置界面
                openSettingActivity();
                break;
            // Sign-in asks the presenter for the last sign-in of the stored user id; the result is
            // shown by showSignInDialog.
            case R.id.ll_drawer_sign_in: //签到
                presenter.requestLastSignIn(TokenUtil.getInstance().getInt("id", 0));
                break;
            case R.id.ll_drawer_medal:
                Intent intent1 = new Intent(this, MedalWallActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_drawer_referral_code:
                Intent intent5 = new Intent(this, RecommendCodeActivity.class);
                startActivity(intent5);
                break;

            case R.id.ll_drawer_my_like://我的点赞
                Intent intent6 = new Intent(this, MyLikeActivity.class);
                startActivity(intent6);
                break;
            case R.id.ll_drawer_wallet://我的钱包
                Intent intent7 = new Intent(this, WalletActivity.class);
                startActivity(intent7);
                break;

            case R.id.ll_drawer_project://我的项目
                Intent intent9 = new Intent(this, ProjectActivity.class);
                startActivity(intent9);
                break;
            case R.id.ll_drawer_financial_classroom:
                Intent intent11 = new Intent(this, FinanceClassActivity.class);
                startActivity(intent11);
                break;
            case R.id.tv_drawer_add_follower:
                Intent intent12 = new Intent(this, AddFollowerActivity.class);
                startActivity(intent12);
                break;
        }


    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(WeiBoBean.DataBean.ListsBean.UserBean userDetail) {
        // 保存当前登录账号标签
        TokenUtil.getInstance().saveString("userName", userDetail.getUsername());
        // Optional fields such as nickname, sex and email are written only when present, so a
        // missing value keeps the previously stored one.
        if (userDetail.getUserProfile() != null) {
            if (userDetail.getUserProfile().getNickname() != null) {
                TokenUtil.getInstance().saveString("nickname", userDetail.getUserProfile().getNickname());
            }
            if (userDetail.getUserProfile().getSex() != null) {
                TokenUtil.getInstance().saveString("sex", userDetail.getUserProfile().getSex());
            }

        }
        if (userDetail.getEmail() != null) {
            TokenUtil.getInstance().saveString("email", userDetail.getEmail());
        }
        // id, phone and avatar are what the rest of this class reads back: push-row lookup, token
        // refresh, notification intents and the preference keys for pin and do-not-disturb.
        TokenUtil.getInstance().saveInt("id", userDetail.getId());
        TokenUtil.getInstance().saveString("phone", userDetail.getPhone());
        TokenUtil.getInstance().saveInt("bindType", userDetail.getBindType());
        TokenUtil.getInstance().saveString("avatar", userDetail.getAvatar());
        TokenUtil.getInstance().saveInt("hasPassword", userDetail.getHasPassword());
        TokenUtil.getInstance().conmit();
        // The matching account row is marked active (type 1) and refreshed with the current name,
        // avatar, nickname and tokens; every other row is marked inactive (type 0).
        List<TbAccount> accounts = TbAccount.listAll(TbAccount.class);
        for (TbAccount t : accounts) {
            if (t.getUserId() == userDetail.getId()) {
                t.setType(1);
                t.setUsername(userDetail.getUsername());
                t.setAvatar(userDetail.getAvatar());
                // Without a profile the nickname falls back to "UUID" plus the id, for example
                // "UUID42" for id 42.
                t.setNickName(userDetail.getUserProfile() == null ? "UUID" + userDetail.getId() : userDetail.getUserProfile().getNickname());
                t.setToken(TokenUtil.getInstance().getString("token", "0"));
                t.setRefreshToken(TokenUtil.getInstance().getString("refresh_token", "0"));
                t.save();
            } else {
                t.setType(0);
                t.save();
            }
        }

        // With IM_STATUS false and exactly one stored account, that row is deleted and re-created
        // for this user, whether or not it matched above, so the table ends with a single active
        // row.
        if (!ArkApplication.IM_STATUS && accounts.size() == 1) {
            TbAccount t = accounts.get(0);
            t.delete();
            TbAccount tbAccount = new TbAccount();
            tbAccount.setUserId(userDetail.getId());
            tbAccount.setUsername(userDetail.getUsername());
            tbAccount.setAvatar(userDetail.getAvatar());
            tbAccount.setNickName(userDetail.getUserProfile() == null ? "UUID" + userDetail.getId() : userDetail.getUserProfile().getNickname());
            tbAccount.setToken(TokenUtil.getInstance().getString("token", "0"));
            tbAccount.setRefreshToken(TokenUtil.getInstance().getString("refresh_token", "0"));
            tbAccount.setType(1);
            tbAccount.save();
        }





        // With IM_STATUS set, or with an empty table, a new active row is inserted and every row
        // with a different username is marked inactive; IM_STATUS is then cleared so a later call
        // does not insert again.
        if (ArkApplication.IM_STATUS || accounts.size() == 0) {
            TbAccount tbAccount = new TbAccount();
            tbAccount.setUserId(userDetail.getId());
            tbAccount.setUsername(userDetail.getUsername());
            tbAccount.setAvatar(userDetail.getAvatar());
            tbAccount.setNickName(userDetail.getUserProfile() == null ? "UUID" + userDetail.getId() : userDetail.getUserProfile().getNickname());
            tbAccount.setToken(TokenUtil.getInstance().getString("token", "0"));
            tbAccount.setRefreshToken(TokenUtil.getInstance().getString("refresh_token", "0"));
            tbAccount.setType(1);
            tbAccount.save();
            List<TbAccount> tbAccounts = TbAccount.find(TbAccount.class, "username!=?", userDetail.getUsername());
            LogUtil.showELog("main-home", "tsize=" + tbAccounts.size());
            for (int i = 0; i < tbAccounts.size(); i++) {
                TbAccount t = tbAccounts.get(i);
                LogUtil.showELog("main-home", "name=" + t.getNickName());
                t.setType(0);
                t.save();
            }

            ArkApplication.IM_STATUS = false;
        }

        // The chat login and listener registration run only after the account data has been
        // stored.
        LoginHX();
    }

    private void LoginHX() {
        // Logs into the chat service through IMHelper, then registers msgListener so new messages
        // reach updateConversation and processCustomMessage.
        IMHelper.getIMHelper().imLogin();
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * 打开设置界面
     */
    private void openSettingActivity() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化程序文件夹
     */
    private void initFileDir() {
        // Creates the download and user-icon folders under the external storage root at startup.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cr88/download/";
        FileUtil.createFileDir(filePath);
        String filePath_2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cr88/userIcon/";
        FileUtil.createFileDir(filePath_2);
    }

    /**
     * 获取状态栏颜色
     *
     * @return
     */
    @Override
    public int getColor() {
        // The status-bar color follows the current tab: the orange value while the home page is
        // current, white for any other tab.
        if (mCurrentFragment == pagerFragment) {
            return Color.parseColor("#F25C05");
        } else {
            return Color.WHITE;
        }
    }

    /**
     * 请求用户信息回调
     *
     * @param bean
     */
    @Override
    public void setDrawerData(final WeiBoBean.DataBean.ListsBean.UserBean bean) {
        // Stores the user before anything else, because the click handlers and uploadAvatar read
        // this field.
        this.bean = bean;
        LogUtil.showELog("id_s",bean.getId()+"");
        saveUserInfo(bean);
//        图片处理
        Bitmap bitmap = BitmapUtil.getIconBitmap(bean.getAvatar(), bean.getId());
        if (bitmap == null) {
            Glide.with(this).
                    asBitmap()
                    .load(bean.getAvatar())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            ivDrawerUserIcon.setBitmap(bitmap);
                            ivDrawerUserIcon.setBorder(1, Color.parseColor("#999999"));
                            // A freshly downloaded avatar is shown with a grey border and saved
                            // through BitmapUtil, using the media URL returned by uploadAvatar, so
                            // each download also starts an upload.
                            BitmapUtil.saveIconBitmap(bitmap, uploadAvatar(bitmap), bean.getId());
                        }
                    });
        } else {
            ivDrawerUserIcon.setBitmap(bitmap);
            ivDrawerUserIcon.setBorder(1, Color.parseColor("#999999"));
            // For a cached avatar, the upload starts only when the avatar URL lacks the fixed
            // substring tested here; the triple negation equals a single one.
            if (!!!this.bean.getAvatar().contains("arkapp")){
                uploadAvatar(bitmap);
            }

        }
        mLlRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, RecommendCodeActivity.class);
                startActivity(intent);
            }
        });

        // Counts below 10000 are shown as they are; larger ones are divided by 10000 with integer
        // division and given the ten-thousand suffix, so 25300 shows as "2万".
        if (bean.getArticleCount() < 10000) {
            tvDrawerSendCount.setText(String.valueOf(bean.getArticleCount()));
        } else {
            tvDrawerSendCount.setText(bean.getArticleCount() / 10000 + "万");
        }
        if (bean.getFansCount() < 10000) {
            tvDrawerFansCount.setText(String.valueOf(bean.getFansCount()));
        } else {
            tvDrawerFansCount.setText(bean.getFansCount() / 10000 + "万");
        }
        if (bean.getFollowCount() < 10000) {
            tvDrawerFollowerCount.setText(String.valueOf(bean.getFollowCount()));
        } else {
            tvDrawerFollowerCount.setText(bean.getFollowCount() / 10000 + "万");
        }

        tvDrawerUser.setText(RemarksUtil.getUsernameText(bean));
        if (bean.getUserProfile() != null) {
            tvDrawerInfluenceNum.setText(String.valueOf(bean.getUserProfile().getInfluenceNum()));
            // Auth status 2 switches the avatar border to gold and shows the badge; other statuses
            // leave both unchanged.
            if (bean.getUserProfile().getAuthStatus() == 2) {
                ivDrawerUserIcon.setBorder(1, Color.parseColor("#FCCC09"));
                ivDrawerAuth.setVisibility(View.VISIBLE);
            }
        }
        ivDrawerMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The influence page is opened only when the user has a profile, and it receives
                // the influence number as a query parameter.
                if (bean.getUserProfile() == null) {
                    return;
                }
                Intent intent = new Intent(HomeActivity.this, AgreementActivity.class);
                intent.putExtra("url","http://pub.arkapp.example/#/pages/integral?Influence="+bean.getUserProfile().getInfluenceNum());
                startActivity(intent);
            }
        });

        ivDrawerMedal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The medal image and level name come from the influence medal when the response includes
        // one; otherwise the views keep what they had.
        if (bean.getNickMedalInfluence() != null) {
            ivDrawerMedal1.setVisibility(View.GONE);
            Glide.with(this).load(bean.getNickMedalInfluence().getUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(ivDrawerMedal1);
            tvDrawerInfluenceLv.setText(bean.getNickMedalInfluence().getName());
        }
        if (bean.getNickMedalSpecial() != null) {

            Glide.with(this).load(bean.getNickMedalSpecial().getUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .into(ivDrawerMedal2);
        }
        // The QR code encodes a registration link that ends in this user's id; one drawable serves
        // as the background of both the large and the small QR view.
        String content="http://pub.arkapp.example/#/pages/register?userId="+bean.getId();
        try {
            BitmapDrawable drawable= new BitmapDrawable(BitmapUtil.generateQRCodeFromString(content));

            ivQr.setBackground(drawable);
            mIvQrSmall.setBackground(drawable);
            // The bottom layout is hidden only after the QR code is generated; a WriterException
            // leaves it and both QR views unchanged.
            mRlBottomLayout.setVisibility(View.GONE);
        } catch (WriterException e) {
            e.printStackTrace();
        }



    }

    @Override
    public void upDateToken(Token response) {
        Log.e("HomeActivity", "save token");
        // Both tokens and the current time are saved and committed together; "token_time" is what
        // startLoop compares against to choose its first delay.
        TokenUtil.getInstance().saveString("token", response.getData().token);
        TokenUtil.getInstance().saveString("refresh_token", response.getData().refreshToken);
        TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
        TokenUtil.getInstance().conmit();
    }

    @Override
    public void showSignInDialog(CheckBean result, int tag) {
        // The sign-in dialog is given the presenter's result and tag unchanged.
        SignInDialog signInDialog = new SignInDialog(this, result, tag);
        signInDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the launcher with a slide animation instead of finishing, so this
        // activity stays alive in the background.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        this.startActivity(home);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        LogUtil.showDLog("OnBackPressed", "onCallBack");
    }

    private String uploadAvatar(Bitmap bitmap) {
        // The object name joins the user id and the current milliseconds, so each upload gets a
        // new name, for example "icon_42_<millis>" for user 42.
        String OSS_NAME = "icon_" + bean.getId() + "_" + new Date().getTime();
        // The public URL is built from the object name before the upload runs, so the returned
        // value can be used at once, even before the upload finishes.
        String url = "http://arkapp-media.oss.example/" + OSS_NAME;
        // The bitmap is written out by BitmapUtil.saveImage and handed to the OSS service for an
        // asynchronous upload.
        ossService.asyncTaskImgUpLoad(OSS_NAME, BitmapUtil.saveImage(this, bitmap));
        ossService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onProgressCallback(double progress) {
            }

            @Override
            public void onUploadFinish() {
                // When the upload finishes, the URL is first registered as a resource; the
                // returned resource id and URL are then sent as the new avatar. Failures at either
                // step are ignored.
                UserModel model = new UserModel();
                model.requestUpload(url, "", OSS_NAME, new OnBaseDataListener<UploadResourceBean>() {
                    @Override
                    public void success(UploadResourceBean response) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("resourceId", response.getData().getResource_id());
                        map.put("url", response.getData().getUrl());
                        model.requestAvatar(map, new OnBaseDataListener<BaseBean>() {
                            @Override
                            public void success(BaseBean response) {
                            }

                            @Override
                            public void fail(String meg) {
                            }
                        });
                    }

                    @Override
                    public void fail(String meg) {

                    }
                });
            }

            @Override
            public void onUploadError(String filename) {

            }
        });
        return url;
    }

    @Override
    protected void onDestroy() {
        LogUtil.showELog("fragment——kill", "home!!!!!!!!!");
        super.onDestroy();
        // Teardown mirrors initInject: the bus, the chat listener, the token timer, and the static
        // references to this activity and to the message fragment.
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        if (activityInstance != null) {
            activityInstance = null;
        }
        if (MessageFragment.mFRAGMENT != null) {
            MessageFragment.mFRAGMENT = null;
        }
    }

    public void gotoActivity(String tag) {

        // Push tags are matched on Chinese text: "被点赞" (liked) opens the likes screen, "被关注"
        // (followed) opens the followers screen, and any other tag reopens this activity.
        if (tag.equals("被点赞")) {
            Intent intent = new Intent(this, WhoLikeMeActivity.class);
            startActivity(intent);
        } else if (tag.equals("被关注")) {
            Intent intent = new Intent(this, CareActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    // 处理自定义消息
    public void processCustomMessage(final Context context, final EMMessage msg) {
        // No notification is posted for a conversation whose "<userId>_<conversationId>_disturb"
        // preference is "1".
        if (TokenUtil.getInstance().getString(TokenUtil.getInstance().getInt("id",0)+"_"+msg.conversationId() + "_disturb", "0").equals("1")){
            return;
        }

        // For a one-to-one message, the sender id is also the conversation key; nothing is posted
        // if the SDK has no conversation for it.
        if (msg.getChatType() == EMMessage.ChatType.Chat) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(msg.getFrom());
            if (conversation != null) {
                // The unread count is read before the sender lookup, so the notification shows the
                // count as it was when the message arrived.
                int n = conversation.getUnreadMsgCount();
                // The sender id must be a decimal integer, because it is parsed for the user
                // lookup, the PendingIntent request code and the notification id.
                new UserModel().requestUserInfo(Integer.parseInt(msg.getFrom()), new OnBaseDataListener<UserDetail>() {
                    @Override
                    public void success(UserDetail response) {

                        String channelID = "1";
                        String channelName = "channel_name";


                        LogUtil.showELog("main-meg", "show");
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("toUserId", msg.conversationId());
                        intent.putExtra("nickName", RemarksUtil.getUsernameText(response.getData()));
                        intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                        intent.putExtra("uid", response.getData().getId());
                        intent.putExtra("avatarFrom", response.getData().getAvatar());
                        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                        intent.putExtra("chatType",1);
                        // Using the sender id as the request code gives each sender a separate
                        // PendingIntent, so tapping one sender's notification opens that sender's
                        // chat.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(msg.getFrom()), intent, 0);

                        // The manager and the channel are set up lazily; creating a channel again
                        // with the same id on Android O and later is allowed by the platform.
                        if (notificationManager == null) {
                            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
                            notificationManager.createNotificationChannel(channel);
                        }

                        // The shared builder is created with the channel id of whichever message
                        // type arrives first.
                        if (notification == null) {
                            notification = new NotificationCompat.Builder(context, channelID);
                        }

                            BitmapUtil.initNetWorkImage(response.getData().getAvatar(), activityInstance, new BitmapUtil.GlideLoadBitmapCallback() {
                                @Override
                                public void getBitmapCallback(Bitmap bitmap) {
                                    // With fewer than two unread, the text is "name：digest";
                                    // otherwise the count goes in front, so three unread from Ann
                                    // show "[3条]Ann：hi".
                                    notification.setAutoCancel(true)
                                            .setContentText(n < 2 ? RemarksUtil.getUsernameText(response.getData()) + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance) : "[" + n + "条]" + RemarksUtil.getUsernameText(response.getData()) + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance))
                                            .setContentTitle(RemarksUtil.getUsernameText(response.getData()))
                                            .setSmallIcon(R.drawable.icon_app)
                                            .setLargeIcon(bitmap)
                                            .setDefaults(Notification.DEFAULT_ALL)
                                            .setContentIntent(pendingIntent);

                                    // The notification id is the sender id, so a newer message
                                    // from the same sender replaces the older notification.
                                    notificationManager.notify(Integer.parseInt(msg.getFrom()), notification.build());
                                }
                            });



                    }

                    @Override
                    public void fail(String meg) {

                    }
                });


            }
        } else if (msg.getChatType() == EMMessage.ChatType.GroupChat) {
            // Group conversations are keyed by conversation id, and only the first entry of the
            // group-info response is used.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(msg.conversationId());
            LogUtil.showELog("main-meg", "cid:" + msg.conversationId());
            if (conversation != null) {
                String channelID = "2";
                String channelName = "channel_group";
                int n = conversation.getUnreadMsgCount();
                new ChatModel().requestGroupInfo(msg.conversationId(), new OnBaseDataListener<GroupALL>() {
                    @Override
                    public void success(GroupALL response) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        GroupBean g=new GroupBean();
                        g.setData(response.getData().get(0));
                        intent.putExtra("groupBean",g);
                        intent.putExtra("toUserId", response.getData().get(0).getGroupInfo().getGroupId());
                        intent.putExtra("nickName", response.getData().get(0).getGroupInfo().getGroupName());
                        intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                        intent.putExtra("chatType",2);
                        // The message's hashCode serves as the request code, so each group
                        // notification carries its own PendingIntent.
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, msg.hashCode(), intent, 0);

                        if (notificationManager == null) {
                            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
                            notificationManager.createNotificationChannel(channel);
                        }

                        if (notification == null) {
                            notification = new NotificationCompat.Builder(context, channelID);
                        }

                        // The sender is named with their real nickname when the current user owns
                        // the group or when the sender is the owner; any other sender is named
                        // with getUnrealname.
                        if (response.getData().get(0).getGroupInfo().getOwner().equals(TokenUtil.getInstance().getInt("id", 0) + "")) {
                            for (int i = 0; i < response.getData().get(0).getMemberList().size(); i++) {
                                // Only the member whose user id matches the sender posts a
                                // notification; a sender missing from the member list posts
                                // nothing.
                                if (msg.getFrom().equals(response.getData().get(0).getMemberList().get(i).getUserId()+"")) {
                                    WeiBoBean.DataBean.ListsBean.UserBean bean = new WeiBoBean.DataBean.ListsBean.UserBean();
                                    WeiBoBean.DataBean.ListsBean.UserBean.UserProfileBean userProfileBean = new WeiBoBean.DataBean.ListsBean.UserBean.UserProfileBean();
                                    bean.setId(response.getData().get(0).getMemberList().get(i).getUserId());
                                    userProfileBean.setNickname(response.getData().get(0).getMemberList().get(i).getRealNickname());
                                    userProfileBean.setRemarkName(null);
                                    bean.setUserProfile(userProfileBean);
                                    // The composite group icon is cached under
                                    // "group_<groupId>_<currentUserId>", so each local user keeps
                                    // a separate copy.
                                    String groupIconUrl_loc = "group_" + response.getData().get(0).getGroupInfo().getGroupId()+"_"+TokenUtil.getInstance().getInt("id", 0);
                                    Bitmap b = BitmapUtil.getGroupIconBitmap(groupIconUrl_loc);
                                    // When no composite icon is cached yet, one is built and saved
                                    // in the background, and this notification uses the sender's
                                    // real avatar instead.
                                    if (b == null) {
                                        GroupBean groupBean=new GroupBean();
                                        groupBean.setData(response.getData().get(0));

                                        saveGroupIcon(groupBean,groupIconUrl_loc);
                                       BitmapUtil.initNetWorkImage(response.getData().get(0).getMemberList().get(i).getRealUrl(), HomeActivity.activityInstance, new BitmapUtil.GlideLoadBitmapCallback() {
                                            @Override
                                            public void getBitmapCallback(Bitmap bitmap) {
                                                notification.setAutoCancel(true)
                                                        .setContentText(n < 2 ? RemarksUtil.getUsernameText(bean) + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance) : "[" + n + "条]" + RemarksUtil.getUsernameText(bean) + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance))
                                                        .setContentTitle(response.getData().get(0).getGroupInfo().getGroupName())
                                                        .setSmallIcon(R.drawable.icon_app)
                                                        .setLargeIcon(bitmap)
                                                        .setDefaults(Notification.DEFAULT_ALL)
                                                        .setContentIntent(pendingIntent);

                                                // The conversation id is the tag and 2 is the id, so
                                                // each group keeps a single notification that newer
                                                // messages replace.
                                                notificationManager.notify(msg.conversationId(), 2, notification.build());
                                            }
                                        });
                                    } else {
                                        notification.setAutoCancel(true)
                                                .setContentText(n < 2 ? RemarksUtil.getUsernameText(bean) + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance) : "[" + n + "条]" + RemarksUtil.getUsernameText(bean) + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance))
                                                .setContentTitle(response.getData().get(0).getGroupInfo().getGroupName())
                                                .setSmallIcon(R.drawable.icon_app)
                                                .setLargeIcon(b)
                                                .setDefaults(Notification.DEFAULT_ALL)
                                                .setContentIntent(pendingIntent);

                                        notificationManager.notify(msg.conversationId(), 2, notification.build());
                                    }
                                }
                            }
                        } else if (response.getData().get(0).getGroupInfo().getOwner().equals(msg.getFrom())) {
                            for (int i = 0; i < response.getData().get(0).getMemberList().size(); i++) {
                                if (msg.getFrom().equals(response.getData().get(0).getMemberList().get(i).getUserId()+"")) {
                                    WeiBoBean.DataBean.ListsBean.UserBean bean = new WeiBoBean.DataBean.ListsBean.UserBean();
                                    WeiBoBean.DataBean.ListsBean.UserBean.UserProfileBean userProfileBean = new WeiBoBean.DataBean.ListsBean.UserBean.UserProfileBean();
                                    bean.setId(response.getData().get(0).getMemberList().get(i).getUserId());
                                    userProfileBean.setNickname(response.getData().get(0).getMemberList().get(i).getRealNickname());
                                    userProfileBean.setRemarkName(null);
                                    bean.setUserProfile(userProfileBean);
                                    String groupIconUrl_loc = "group_" + response.getData().get(0).getGroupInfo().getGroupId()+"_"+TokenUtil.getInstance().getInt("id", 0);
                                    Bitmap b = BitmapUtil.getGroupIconBitmap(groupIconUrl_loc);
                                    if (b == null) {
                                        GroupBean groupBean=new GroupBean();
                                        groupBean.setData(response.getData().get(0));

                                        saveGroupIcon(groupBean,groupIconUrl_loc);
                                        BitmapUtil.initNetWorkImage(response.getData().get(0).getMemberList().get(i).getRealUrl(), HomeActivity.activityInstance, new BitmapUtil.GlideLoadBitmapCallback() {
                                            @Override
                                            public void getBitmapCallback(Bitmap bitmap) {
                                                notification.setAutoCancel(true)
                                                        .setContentText(n < 2 ? RemarksUtil.getUsernameText(bean) + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance) : "[" + n + "条]" + RemarksUtil.getUsernameText(bean) + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance))
                                                        .setContentTitle(response.getData().get(0).getGroupInfo().getGroupName())
                                                        .setSmallIcon(R.drawable.icon_app)
                                                        .setLargeIcon(bitmap)
                                                        .setDefaults(Notification.DEFAULT_ALL)
                                                        .setContentIntent(pendingIntent);

                                                notificationManager.notify(msg.conversationId(), 2, notification.build());
                                            }
                                        });
                                    } else {
                                        notification.setAutoCancel(true)
                                                .setContentText(n < 2 ? RemarksUtil.getUsernameText(bean) + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance) : "[" + n + "条]" + RemarksUtil.getUsernameText(bean) + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance))
                                                .setContentTitle(response.getData().get(0).getGroupInfo().getGroupName())
                                                .setSmallIcon(R.drawable.icon_app)
                                                .setLargeIcon(b)
                                                .setDefaults(Notification.DEFAULT_ALL)
                                                .setContentIntent(pendingIntent);

                                        notificationManager.notify(msg.conversationId(), 2, notification.build());
                                    }
                                }
                            }
                        }else {
                            // For an ordinary member, the text uses the member's getUnrealname;
                            // finalI captures the loop index for the image callback.
                            for (int i = 0; i < response.getData().get(0).getMemberList().size(); i++) {
                                if (msg.getFrom().equals(response.getData().get(0).getMemberList().get(i).getUserId()+"")) {
                                    int finalI = i;
                                    String groupIconUrl_loc = "group_" + response.getData().get(0).getGroupInfo().getGroupId()+"_"+TokenUtil.getInstance().getInt("id", 0);
                                    Bitmap b = BitmapUtil.getGroupIconBitmap(groupIconUrl_loc);
                                    if (b == null) {
                                        GroupBean groupBean=new GroupBean();
                                        groupBean.setData(response.getData().get(0));

                                        saveGroupIcon(groupBean,groupIconUrl_loc);
                                        BitmapUtil.initNetWorkImage(response.getData().get(0).getMemberList().get(i).getRealUrl(), HomeActivity.activityInstance, new BitmapUtil.GlideLoadBitmapCallback() {
                                            @Override
                                            public void getBitmapCallback(Bitmap bitmap) {
                                                notification.setAutoCancel(true)
                                                        .setContentText(n < 2 ? response.getData().get(0).getMemberList().get(finalI).getUnrealname() + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance) : "[" + n + "条]" + response.getData().get(0).getMemberList().get(finalI).getUnrealname() + "：" + EaseCommonUtils.getMessageDigest(msg, activityInstance))
                                                        .setContentTitle(response.getData().get(0).getGroupInfo().getGroupName())
                                                        .setSmallIcon(R.drawable.icon_app)
                                                        .setLargeIcon(bitmap)
                                                        .setDefaults(Notification.DEFAULT_ALL)
                                                        .setContentIntent(pendingIntent);

                                                notificationManager.notify(msg.conversationId(), 2, notification.build());
                                            }
                                        });
                                    } else
                                    {
                                        notification.setAutoCancel(true)
                                                .setContentText(n<2?response.getData().get(0).getMemberList().get(i).getUnrealname()+"："+EaseCommonUtils.getMessageDigest(msg,activityInstance):"["+n+"条]"+response.getData().get(0).getMemberList().get(i).getUnrealname()+"："+EaseCommonUtils.getMessageDigest(msg,activityInstance))
                                                .setContentTitle(response.getData().get(0).getGroupInfo().getGroupName())
                                                .setSmallIcon(R.drawable.icon_app)
                                                .setLargeIcon(b)
                                                .setDefaults(Notification.DEFAULT_ALL)
                                                .setContentIntent(pendingIntent);

                                        notificationManager.notify(msg.conversationId(), 2, notification.build());
                                    }


                                }
                            }
                        }


                    }

                    @Override
                    public void fail(String meg) {

                    }
                });


            }
        }


    }

    //保存群头像
    public void saveGroupIcon(GroupBean response,String fileName){
        // At most four members appear in the composite: a group of 7 uses the first 4 member
        // entries, and a group of 2 uses both.
        int n = response.getData().getMemberList().size();
        if (n > 4) {
            n = 4;
        }
        String url[] = new String[n];
        // The owner sees every member's real avatar; other users see real avatars only for members
        // whose role is not "NORMAL", and the unreal avatar for the rest.
        if (response.getData().getGroupInfo().getOwner().equals(TokenUtil.getInstance().getInt("id", 0) + "")) {
            for (int i = 0; i < n; i++) {
                url[i] = response.getData().getMemberList().get(i).getRealUrl();
            }
        } else {
            for (int i = 0; i < n; i++) {
                if (!response.getData().getMemberList().get(i).getUserRole().equals("NORMAL")) {
                    url[i] = response.getData().getMemberList().get(i).getRealUrl();
                } else {
                    url[i] = response.getData().getMemberList().get(i).getUnrealUrl();
                }
            }
        }

        // The avatars are combined into a 50-pixel bitmap in the WechatLayoutManager layout with
        // no gap; completion is asynchronous, and only then is the result saved under fileName.
        CombineBitmap.init(HomeActivity.this)
                .setLayoutManager(new WechatLayoutManager()) // 必选， 设置图片的组合形式，支持WechatLayoutManager、DingLayoutManager
                .setSize(50) // 必选，组合后Bitmap的尺寸
                .setGap(0) // 单个图片的间隔区域大小（px）
                .setGapColor(Color.parseColor("#E8E8E8")) // 单个图片间隔区域的颜色
                .setUrls(url) // 要组合的图片url或本地路径(方形)
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(Bitmap bitmap) {
                        BitmapUtil.saveGroupIconBitmap(bitmap,fileName);
                    }
                })
                .build();
    }
    /**
     * 接受处理扫描结果
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果

        if (null != data) {
            // Scan results arrive in the "qr_code_results" extra; without it nothing happens.
            LogUtil.showELog("qr_code", "" + data.getStringExtra("SCAN_RESULT"));
            String str = data.getStringExtra("qr_code_results");
            if (str == null) {
                return;
            }
            // A person code must contain both the "person" marker and the fixed host, and be at
            // least 29 characters long. Everything from index 29 on is parsed as the user id, and
            // a non-numeric remainder ends handling with no navigation.
            if (str.contains("person") && str.length() >= 29 && str.contains("www.arkapp.example")) {
                String str_id = str.substring(29);
                LogUtil.showELog("str_id", str_id);
                int userId;
                try {
                    userId = Integer.parseInt(str_id);
                } catch (NumberFormatException e) {
                    return;
                }
                Intent intent = new Intent(this, UserDetailActivity.class);
                intent.putExtra("userId", userId);
                // Scanning your own code adds the "user" flag, so the detail screen opens in its
                // own-profile mode.
                if(TokenUtil.getInstance().getInt("id",0)==userId){
                    intent.putExtra("user", true);
                }
                startActivity(intent);
                return;
            }else if(str.contains("/group/") && str.contains("www.arkapp.example")){
                // For a group code, the text after "/group/" is passed on as the group id, with no
                // further checks.
                String str_g_id = str.substring(str.indexOf("/group/") + "/group/".length());
                LogUtil.showELog("str_g_id", str_g_id);
                Intent intent = new Intent(this, JoinGroupActivity.class);
                intent.putExtra("group_id",str_g_id);
                startActivity(intent);
            }else if(str.contains("http://pub.arkapp.example/#/pages/register?userId=")){
                // A registration link, the same form this class encodes in its own QR code, yields
                // the user id from the text after the fixed prefix.
                String str_id = str.substring("http://pub.arkapp.example/#/pages/register?userId=".length());
                LogUtil.showELog("str_id", str_id);
                int userId;
                try {
                    userId = Integer.parseInt(str_id);
                } catch (NumberFormatException e) {
                    return;
                }
                Intent intent = new Intent(this, UserDetailActivity.class);
                intent.putExtra("userId", userId);
                if(TokenUtil.getInstance().getInt("id",0)==userId){
                    intent.putExtra("user", true);
                }
                startActivity(intent);
            } else{
                // Any other scanned text opens the generic code screen, without passing the text
                // along.
                Intent intent = new Intent(this, OtherCodeActivity.class);
                startActivity(intent);
            }
        }
    }
    @Override
    public void setOperationLogPage(String page_numbers) {

        // Stores the page value given by the view contract as text; getOperationLogPage turns it
        // back into a number.
        this.page_numbers=page_numbers;
    }

    public int getOperationLogPage() {
        // An empty value gives 0; otherwise the text must be numeric, because parseInt throws on
        // anything else.
        if (StringUtil.isEmpty(page_numbers)) {
            return 0;
        }
        return Integer.parseInt(page_numbers);
    }

    /**
     * 两秒内再次按返回键才退出
     */
    public void exit() {
        // The first press sets the flag, shows the toast and schedules its reset after 2000 ms; a
        // second press before the reset finishes the activity.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    /**
     * Implemented by the message fragment; it receives the raw tag of each PushMeg posted on the
     * bus.
     */
    public interface OnMyCallBack {
        void cllBack(String type);
    }

    /**
     * Implementers receive the list from updateConversation, whose first two entries are always
     * null placeholders, followed by pinned conversations and then the rest.
     */
    public interface MessageListener {
        void onEvent(List<EMConversation> emMessages);
    }
}
