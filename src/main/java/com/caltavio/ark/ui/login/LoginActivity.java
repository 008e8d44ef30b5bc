/*
 * Drives the login screen: it shows one of two login fragments in a container and runs third-party
 * authorization through Umeng for three SHARE_MEDIA platforms once the agreement checkbox is
 * ticked. A platform button click clears that platform's stored authorization and requests
 * platform info. The returned info map is then copied into a LoginBean with type 2, 3 or 4 and
 * passed to presenter.requestLogin. saveToken and onPhoneBindActivity, declared by
 * LoginContract.View, handle the outcomes: the first stores the token in memory and in TokenUtil
 * and opens HomeActivity, the second remaps the type and opens PhoneBindActivity. String events
 * posted on the default EventBus switch the visible fragment, and the activity stays registered
 * from initInject until onDestroy.
 */
package com.caltavio.ark.ui.login;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.login.contract.LoginContract;
import com.caltavio.ark.ui.login.fragment.NoPwdLoginFragment;
import com.caltavio.ark.ui.login.fragment.UserLoginFragment;
import com.caltavio.ark.ui.login.presenter.LoginPresenter;
import com.caltavio.ark.util.AppUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.PhoneWindowSizeUtil;
import com.caltavio.ark.util.StatusBarUtil;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.landavio.baflibrary.model.LoginUserBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * 登录Activity
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    private final String TAG = "LoginActivity";
    @BindView(R.id.btn_login_weibo)
    ImageButton imagBtnSina;//微博
    @BindView(R.id.btn_login_weixin)
    ImageButton imagBtnWeChat;//微信
    @BindView(R.id.btn_login_qq)
    ImageButton imagBtnQQ;//QQ
    @BindView(R.id.ll_login_bg)
    ImageView llLoginBg;//主界面照片
    /**
     * Both fragment fields are created once in initInject and reused, so switching back to a
     * fragment shows the existing instance instead of building a new one.
     */
    private NoPwdLoginFragment noPwdLoginFragment;//无密码登录
    private UserLoginFragment userLoginFragment;//账号密码登录
    /**
     * Overwritten by every addFragment call, so it holds only the most recently begun transaction.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * The fragment currently shown in R.id.fl_login_type; it is null until the first addFragment
     * call, and that decides between the first-add path and the hide/show path.
     */
    private Fragment mCurrentFragment;
    @BindView(R.id.rb_accept_user)
    CheckBox rbAcceptUser;//同意用户协议按钮
    @BindView(R.id.ll_accept_user)
    LinearLayout mLlAcceptUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initInject() {
        presenter = new LoginPresenter();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // Registered here and unregistered in onDestroy, so onEvent receives fragment-switch
        // strings only while the activity is alive.
        EventBus.getDefault().register(this);
        noPwdLoginFragment = new NoPwdLoginFragment();//无密码Fragment
        userLoginFragment = new UserLoginFragment();//用户密码登录Fragment
        // On this first call mCurrentFragment is still null, so addFragment takes the plain add
        // path.
        addFragment(noPwdLoginFragment);//默认显示无密码登录
        // eventInit and initViewSize read @BindView fields, so those fields must already be bound
        // when initInject runs.
        eventInit();
        initViewSize();
    }

    /**
     * 控件点击事件
     */
    private void eventInit() {
        // throttleFirst(1, SECONDS) passes the first click and drops further clicks for one
        // second, so a double tap starts only one authorization. All three platform handlers keep
        // the same order: agreement checkbox, then the AppUtil package check, then clear and
        // request authorization.
        RxView.clicks(imagBtnWeChat).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The agreement check runs before anything else; while the box is unchecked, only
                // a toast is shown.
                if (!rbAcceptUser.isChecked()) {
                    //未同意用户协议
                    Toast.makeText(LoginActivity.this, "请先阅读并同意用户许可注册使用协议！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When uninstallSoftware returns false for the package name, a long toast is shown
                // and no authorization begins.
                if (!AppUtil.getInstance().uninstallSoftware(LoginActivity.this, "com.tencent.mm")) {
                    Toast.makeText(LoginActivity.this, "您当前未安装最新版微信，无法使用微信授权登录！", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // Clears the stored authorization for this platform before requesting platform
                    // info, so each click asks for authorization again; both calls are
                    // asynchronous and report only through their listeners.
                    umengDeleteOauth(SHARE_MEDIA.WEIXIN);
                    shareLoginUmeng(SHARE_MEDIA.WEIXIN);
                }
            }
        });
        RxView.clicks(imagBtnSina).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!rbAcceptUser.isChecked()) {
                    //未同意用户协议
                    Toast.makeText(LoginActivity.this, "请先阅读并同意用户许可注册使用协议！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!AppUtil.getInstance().uninstallSoftware(LoginActivity.this, "com.sina.weibo")) {
                    Toast.makeText(LoginActivity.this, "您当前未安装最新版新浪微博，无法使用微博授权登录！", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    umengDeleteOauth(SHARE_MEDIA.SINA);
                    shareLoginUmeng(SHARE_MEDIA.SINA);
                }
            }
        });
        RxView.clicks(imagBtnQQ).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!rbAcceptUser.isChecked()) {
                    //未同意用户协议
                    Toast.makeText(LoginActivity.this, "请先阅读并同意用户许可注册使用协议！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!AppUtil.getInstance().uninstallSoftware(LoginActivity.this, "com.tencent.mobileqq")) {
                    Toast.makeText(LoginActivity.this, "您当前未安装最新版QQ，无法使用QQ授权登录！", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    umengDeleteOauth(SHARE_MEDIA.QQ);
                    shareLoginUmeng(SHARE_MEDIA.QQ);
                }
            }
        });
        // Makes the whole row toggle the checkbox, with the same one-second throttle as the login
        // buttons.
        RxView.clicks(mLlAcceptUser).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (rbAcceptUser.isChecked()) {//如果已经勾选则去除勾选
                    rbAcceptUser.setChecked(false);
                } else {//没有勾选时
                    rbAcceptUser.setChecked(true);
                }
            }
        });

    }

    /**
     * 更新界面
     */
    @Override
    public void updateView() {
        // Only hides the loading indicator; no other view state changes here.
        hideLoading();
    }

    /**
     * 手机号绑定界面
     *
     * @param loginBean
     */
    @Override
    public void onPhoneBindActivity(LoginBean loginBean) {
        // The checks run in sequence, but none of the new values 5, 6 or 7 is tested afterwards,
        // so at most one remap applies. For example, a bean built in the SHARE_MEDIA.QQ branch
        // arrives with type 4 and leaves with type 7; any other type passes through unchanged.
        if (loginBean.getType() == 2) {
            loginBean.setType(5);
        }
        if (loginBean.getType() == 3) {
            loginBean.setType(6);
        }
        if (loginBean.getType() == 4) {
            loginBean.setType(7);
        }
        Intent intent = new Intent(this, PhoneBindActivity.class);
        // The whole bean, including its info map, is passed under the "bean" extra key.
        intent.putExtra("bean", loginBean);
        startActivity(intent);
    }

    /**
     * 保存Token到本地，跳转首页
     *
     * @param token
     */
    @Override
    public void saveToken(Token token) {
        //保存成为类变量，方便直接在内存中调用
        LoginUserBean loginUserBean = new LoginUserBean();
        // The in-memory LoginUserBean and the TokenUtil values below get the same token and
        // refresh token. Each takes its own new Date(), so the two stored times can differ by a
        // few milliseconds.
        loginUserBean.setToken(token.getData().token);
        loginUserBean.setToken_time(new Date().getTime());
        loginUserBean.setRefreshToken(token.getData().refreshToken);
        ArkApplication.getApplication().getUserInfoConfig().setLoginUser(loginUserBean);

        Log.e(TAG, "save token");
        //持久化保存
        TokenUtil.getInstance().saveString("token", token.getData().token);
        TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
        TokenUtil.getInstance().saveString("refresh_token", token.getData().refreshToken);
        TokenUtil.getInstance().conmit();
        // Calling finish after starting HomeActivity removes the login screen, so going back from
        // home does not return here.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Subscribe
    public void onEvent(String msg) {
        // Each string is matched exactly; any other String posted on the default EventBus is
        // ignored here.
        if (msg.equals("userLoginFragment")) {
            addFragment(userLoginFragment);
        }
        if (msg.equals("noPwdLoginFragment")) {
            addFragment(noPwdLoginFragment);
        }
    }

    /**
     * 加载或替换Fragment
     *
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        // There are three cases. If nothing is shown yet, the fragment is simply added. If a
        // different fragment is shown, it is hidden, and the new one is added on first use or
        // shown again if it was already added. If the requested fragment is already current, the
        // container is left unchanged.
        FragmentManager fragementManager = getSupportFragmentManager();
        fragmentTransaction = fragementManager.beginTransaction();

        if (mCurrentFragment == null) {
            fragmentTransaction.add(R.id.fl_login_type, fragment).commit();
            fragmentTransaction.addToBackStack("");
            mCurrentFragment = fragment;
            return;
        }

        if (mCurrentFragment != fragment) {
            // isAdded keeps the same instance from being added twice; later switches only toggle
            // visibility, so each fragment keeps its state.
            if (!fragment.isAdded()) { // 先判断是否被add过
                fragmentTransaction.hide(mCurrentFragment)
                        .add(R.id.fl_login_type, fragment)
                        .addToBackStack("")
                        .commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                fragmentTransaction.hide(mCurrentFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
            }
            // Updated only when the fragment changed, which keeps the next call's comparison
            // correct.
            mCurrentFragment = fragment;
        }
    }

    /**
     * 使用友盟授权
     */
    public void shareLoginUmeng(SHARE_MEDIA share_media_type) {
        // getPlatformInfo reports through this listener; only onComplete builds a login request,
        // while onError and onCancel just log.
        UMShareAPI.get(this).getPlatformInfo(this, share_media_type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.showDLog(TAG, "onStart授权开始: ");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> info) {
                //回调中获取到了第三方平台授权的相关信息，包括access_token，openid，昵称、头像等
                LoginBean loginBean = new LoginBean();
                // Each branch copies the platform's info map into the key names of its own request
                // body and tags the bean with type 2, 3 or 4; onPhoneBindActivity later remaps
                // these types.
                if (SHARE_MEDIA.WEIXIN == share_media) {
                    String gender = info.get("gender");    //性别
                    // sex starts at 0 and becomes 1 only for the value "男"; any other gender
                    // string, including "女", keeps 0.
                    int sex = 0;

                    if (gender.equals("男")) {
                        sex = 1;
                    }
                    if (gender.equals("女")) {
                        sex = 0;
                    }

                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("openid", info.get("openid"));
                    map.put("nickname", info.get("name"));
                    //保存微信用户昵称
                    TokenUtil.getInstance().saveString("thirdName", info.get("name"));
                    map.put("sex", sex);
                    map.put("province", info.get("province"));
                    map.put("country", info.get("country"));
                    map.put("headimgurl", info.get("iconurl"));
                    map.put("privilege", info.get("privilege"));
                    map.put("unionid", info.get("unionid"));
                    map.put("city", info.get("city"));
                    loginBean.setInfo(map);
                    loginBean.setType(2);
                    //登录请求
                    presenter.requestLogin(loginBean);
                } else if (SHARE_MEDIA.SINA == share_media) {
                    //name字段就是name
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("id", info.get("id"));
                    map.put("screen_name", info.get("screen_name"));
                    map.put("name", info.get("name"));
                    //保存微博用户名称
                    TokenUtil.getInstance().saveString("thirdName", info.get("name"));
                    // A missing or empty location gets fixed province and city values. A location
                    // with at least two space-separated parts, such as "A B", gives province "A"
                    // and city "B". A one-word location leaves both keys out of the map.
                    if (info.get("location") == null || info.get("location").isEmpty()) {
                        map.put("province", "广东省");
                        map.put("city", "广州市");
                    } else {
                        if (info.get("location").split(" ").length >= 2) {
                            //截取省份地址
                            map.put("province", info.get("location").split(" ")[0]);
                            map.put("city", info.get("location").split(" ")[1]);
                        }
                    }
                    map.put("location", info.get("location"));
                    map.put("description", info.get("description"));
                    map.put("url", info.get("url"));
                    map.put("profile_image_url", info.get("profile_image_url"));
                    map.put("domain", info.get("domain"));
                    map.put("gender", info.get("gender"));

                    map.put("followers_count", info.get("followers_count"));
                    map.put("friends_count", info.get("friends_count"));
                    map.put("statuses_count", info.get("statuses_count"));
                    map.put("favourites_count", info.get("favourites_count"));
                    map.put("created_at", info.get("created_at"));
                    map.put("following", info.get("following"));
                    map.put("allow_all_act_msg", info.get("allow_all_act_msg"));
                    map.put("geo_enabled", info.get("geo_enabled"));
                    map.put("verified", info.get("verified"));
                    map.put("status", info.get("status"));
                    loginBean.setInfo(map);
                    loginBean.setType(3);
                    //登录请求
                    presenter.requestLogin(loginBean);
                } else if (SHARE_MEDIA.QQ == share_media) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    // QQ data goes into two nested maps: map1 under "snsapi_base" carries the
                    // token fields and map2 under "snsapi_userinfo" the profile fields, with the
                    // single profile_image_url copied to all four figure keys.
                    Map<String, Object> map1 = new HashMap<String, Object>();
                    Map<String, Object> map2 = new HashMap<String, Object>();
                    // Integer.parseInt throws NumberFormatException when "ret" is absent or not a
                    // decimal integer, which ends this callback before requestLogin is called.
                    map1.put("ret", Integer.parseInt(info.get("ret")));
                    map1.put("pay_token", "");
                    map1.put("pf", "");
                    map1.put("expires_in", info.get("expires_in"));
                    map1.put("openid", info.get("openid"));
                    map1.put("pfkey", "");
                    map1.put("msg", info.get("msg"));
                    map1.put("access_token", info.get("accessToken"));

                    map2.put("is_yellow_year_vip", info.get("is_yellow_year_vip"));
                    map2.put("ret", Integer.parseInt(info.get("ret")));
                    map2.put("figureurl_qq_1", info.get("profile_image_url"));
                    map2.put("figureurl_qq_2", info.get("profile_image_url"));
                    map2.put("nickname", info.get("name"));
                    //保存QQ用户昵称
                    TokenUtil.getInstance().saveString("thirdName", info.get("name"));
                    map2.put("yellow_vip_level", info.get("yellow_vip_level"));
                    map2.put("msg", info.get("msg"));
                    map2.put("figureurl_1", info.get("profile_image_url"));
                    map2.put("vip", info.get("vip"));
                    map2.put("level", info.get("level"));
                    map2.put("figureurl_2", info.get("profile_image_url"));
                    map2.put("is_yellow_vip", info.get("is_yellow_vip"));
                    map2.put("gender", info.get("gender"));
                    map2.put("figureurl", info.get("profile_image_url"));

                    map.put("snsapi_base", map1);
                    map.put("snsapi_userinfo", map2);
                    loginBean.setInfo(map);
                    loginBean.setType(4);
                    //登录请求
                    presenter.requestLogin(loginBean);
                }
                // Runs after whichever branch matched, and also when the platform matched none of
                // the three.
                TokenUtil.getInstance().conmit();
                LogUtil.showDLog(TAG, "onStart授权完成 platform：" + share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtil.showELog(TAG, "onError: 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtil.showELog(TAG, "onError: 授权取消");
            }
        });
    }

    /**
     * 删除授权，重新授权
     */
    private void umengDeleteOauth(SHARE_MEDIA share_media_type) {
        // The listener only logs, and no code here waits for the deletion to finish before
        // shareLoginUmeng starts.
        UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, share_media_type,
                new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        LogUtil.showILog(TAG, "onStart: ");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        LogUtil.showILog(TAG, "onComplete: ");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        LogUtil.showELog(TAG, "onError: ");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        LogUtil.showILog(TAG, "onCancel: ");
                    }
                });
    }

    /**
     * 初始化界面大小
     */
    private void initViewSize() {
        // The cast requires llLoginBg's parent to be a LinearLayout. Worked example on a screen
        // 1080 pixels wide: width = 1080 * 6 / 7 = 925 with integer division, and height =
        // (int)(925 / 1.68) - 4 = 550 - 4 = 546.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llLoginBg.getLayoutParams();
        int width = PhoneWindowSizeUtil.getPhoneWindowWidht(this) * 6 / 7;
        lp.width = width;
        lp.height = (int) (width / 1.68) - 4;
        lp.setMargins(0, 0, 0, 0);
        LogUtil.showILog("top_bg", width + " " + lp.height);
        llLoginBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @OnClick({R.id.ll_accept_user_agreement, R.id.ll_login_activity, R.id.tv_accept_user_agreement, R.id.tv_accept_privacy_policy})
    public void OnClick(View view) {
        // Both agreement links open AgreementActivity and pass the page address under the "url"
        // extra key.
        switch (view.getId()) {
            case R.id.tv_accept_user_agreement://点击进入用户协议H5
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("url", "http://pub.app.example/#/pages/yhxy");
                startActivity(intent);
                break;
            case R.id.tv_accept_privacy_policy://点击进入隐私协议H5
                Intent intent2 = new Intent(this, AgreementActivity.class);
                intent2.putExtra("url", "http://pub.app.example/#/pages/yhys");
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // finish runs even when super only popped a fragment back-stack entry, so back always
        // leaves the login screen.
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initInject.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) ContextUtil.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(
                    llLoginBg.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS
            );
        }
    }

    public boolean getAgree() {
        // Reports the same checkbox state that gates the three platform buttons.
        return rbAcceptUser.isChecked();
    }

}
