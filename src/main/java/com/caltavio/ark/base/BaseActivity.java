/*
 * Base screen for MVP activities. In onCreate it sets the layout, portrait orientation,
 * translucent status bar, view binding, injection and a loading dialog, then attaches the injected
 * presenter. In onDestroy it uploads a page-usage log, detaches the presenter and unbinds the
 * views. Subclasses supply the layout id and perform injection, and they may fill the tracking
 * fields that OperationLog sends. Activity starts and finish go through overrides that add slide
 * transitions, and the IView callbacks drive the loading dialog and toasts.
 */
package com.caltavio.ark.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.R;
import com.caltavio.ark.TokenTimeOutActivity;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.dialog.LoadingAlertDialog;
import com.caltavio.ark.ui.settings.FontSizeActivity;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.StatusBarUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.landavio.baflibrary.model.LoginUserBean;

import es.dmoral.toasty.Toasty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Activity基类
 */

public abstract class BaseActivity<P extends IPresenter> extends FragmentActivity implements IView {

    /**
     * Kept so subclasses can read the restore bundle after onCreate. It is null on a fresh start.
     */
    protected Bundle savedInstanceState;

    protected Unbinder unbinder;
    /**
     * Created in onCreate, so showLoading and hideLoading need onCreate to have run first.
     */
    protected LoadingAlertDialog dialog;
    /**
     * Filled by initInject. It is attached at the end of onCreate only if it is non-null, and it
     * is detached in onDestroy.
     */
    @Inject
    public P presenter;

    //以下是日志打点埋点字段
    public String start_time, end_time,
            functionid, page_numbers, contentid,
            to_userid, closing_mode, share_type, shared_id, os;

    /**
     * The layout that onCreate passes to setContentView before the views are bound.
     */
    protected abstract int getLayoutId();

    /**
     * Must assign presenter when a presenter is wanted. It runs after view binding and before the
     * presenter is attached.
     */
    protected abstract void initInject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //日志打点埋点开始时间
        start_time = String.valueOf(DataTimeUtil.getCurrentTime());
        //设置屏幕竖向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);//启用内容过渡
        setContentView(getLayoutId());

        // The extra defaults to true, so the slide-in runs unless the caller put noRefresh as
        // false. BaseAlertDialog.refresh does this when it restarts a screen in place.
        if(getIntent().getBooleanExtra("noRefresh",true)) {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_left);

        }
        dialog = new LoadingAlertDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.savedInstanceState = savedInstanceState;
        //实现沉浸式状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // Binding needs the content view set above. The Unbinder kept here is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        ButterKnife.bind(this);
        //初始化注入
        initInject();
        //隐藏虚拟按键
        hideVirtualButton();
        //初始化mvp
        if (null != presenter)
            presenter.attachView(this);
    }

    private void setupWindowAnimations() {
        Slide slideTransition = new Slide();
        slideTransition.setDuration(500);
        slideTransition.setSlideEdge(Gravity.BOTTOM);
        getWindow().setEnterTransition(slideTransition);

        Slide slideTransition2 = new Slide();
        slideTransition2.setDuration(500);
        slideTransition2.setSlideEdge(Gravity.START);
        getWindow().setExitTransition(slideTransition2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only touch events that no child view consumed reach here. A tap on empty space hides the
        // keyboard while a focused view is attached to a window.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                this.hideKeyBoard();
            }
        }
        return super.onTouchEvent(ev);
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires a focused view, because getCurrentFocus returns null when nothing has focus.
        // This is why onTouchEvent checks focus before calling.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
    }

    @Override
    protected void onDestroy() {
        //日志打点埋点结束时间
        end_time = String.valueOf(DataTimeUtil.getCurrentTime());
        //打点log
        OperationLog();
        // The page log above is built before teardown, so the subclass tracking fields are still
        // set. The presenter is detached and the views unbound only after the platform's own
        // onDestroy.
        super.onDestroy();
        if (null != presenter)
            presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        // The isShowing guards make repeated showLoading or hideLoading calls do nothing, instead
        // of showing or dismissing the dialog again.
        if (!dialog.isShowing())
            dialog.show();
    }

    @Override
    public void hideLoading() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showRetry() {
        Toasty.normal(this, "showRetry").show();
    }

    @Override
    public void hideRetry() {
        Toasty.normal(this, "hideRetry").show();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void tokenTimeout() {
        // Skipped when the timeout screen is already current, so repeated token failures there do
        // not stack more copies of it.
        if (!(this instanceof TokenTimeOutActivity)) {
            Intent intent = new Intent(this, TokenTimeOutActivity.class);
            startActivity(intent);
        }
    }

    public int getColor() {
        return -1;
    }

    /**
     * token 刷新
     */
    public void refreshToken() {
        // Reads the stored phone, defaulting to an empty string, and asks LoginModel for new
        // tokens. The outcome arrives later on the listener.
        new LoginModel().requestTokenRefresh(TokenUtil.getInstance().getString("phone", "")
                , new OnBaseDataListener<Token>() {
                    @Override
                    public void success(Token response) {
                        Log.e("BaseActivity", "save token");
                        //token保存
                        TokenUtil.getInstance().saveString("token", response.getData().token);
                        // Stores the refresh moment as epoch milliseconds next to the new token
                        // and refresh token. Nothing is persisted until conmit is called.
                        TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
                        TokenUtil.getInstance().saveString("refresh_token", response.getData().refreshToken);
                        TokenUtil.getInstance().conmit();
                        Toast.makeText(BaseActivity.this, "网络连接中断，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(String meg) {
                        // Flags HomeActivity only when an instance of it is alive, then sends the
                        // user to the timeout screen.
                        if (HomeActivity.activityInstance != null)
                            HomeActivity.isTokenOut = true;
                        tokenTimeout();
                    }
                });
    }


    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // A negative request code means the platform delivers no result, so this acts as a plain
        // start. It still goes through the animated startActivityForResult override.
        startActivityForResult(intent, -1);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, -1);
    }

    private void hideVirtualButton() {

    }


    /**
     * For screens with their own header. It turns off fitsSystemWindows on the root and pads the
     * header's top by the status-bar height, so the header background sits under the translucent
     * bar while its content starts below the bar. It then reapplies the status-bar styling from
     * onCreate.
     */
    public void fitSystemWindows(View handerview) {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        handerview.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // overridePendingTransition takes effect only when called right after the start call, so
        // it follows super in each override.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

    }

    @Override
    public void finish() {
        super.finish();
        // FontSizeActivity closes with the default transition, and every other screen uses the
        // slide pair.
        if (!(this instanceof FontSizeActivity)) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out
            );
        }

    }

    /**
     * 打点方法（默认）
     */
    public void setOperationLogPage(String page) {

    }

    /**
     * 打点方法
     */
    public void OperationLog() {
        // Needs a logged-in user object from the application config, because its user id is read
        // directly. The fields functionid, page_numbers, contentid, to_userid, closing_mode,
        // share_type and shared_id stay null unless a subclass assigns them. Each value, null or
        // not, passes through StringUtil.isZeroValue before it goes into the map.
        LoginUserBean loginUserBean = ArkApplication.getApplication().getUserInfoConfig().getLoginUser();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("ss", StringUtil.isZeroValue(start_time));
        requestMap.put("ee", StringUtil.isZeroValue(end_time));
        requestMap.put("fu", StringUtil.isZeroValue(loginUserBean.getUser_id()));
        requestMap.put("fi", StringUtil.isZeroValue(functionid));
        requestMap.put("pn", StringUtil.isZeroValue(page_numbers));
        requestMap.put("ci", StringUtil.isZeroValue(contentid));
        requestMap.put("tu", StringUtil.isZeroValue(to_userid));
        requestMap.put("co", StringUtil.isZeroValue(""));
        requestMap.put("sc", StringUtil.isZeroValue(""));
        requestMap.put("rc", StringUtil.isZeroValue(""));
        requestMap.put("ta", StringUtil.isZeroValue(closing_mode));
        requestMap.put("si", StringUtil.isZeroValue(share_type));
        requestMap.put("st", StringUtil.isZeroValue(shared_id));
        requestMap.put("os", StringUtil.isZeroValue("1"));
        LoginModel loginModel = new LoginModel();
        // The new LoginModel's request map is cleared and refilled, so only these keys are sent.
        // The response or failure is only logged.
        loginModel.requestMap.clear();
        loginModel.requestMap.putAll(requestMap);
        loginModel.requestOperationLog(new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                Log.e("BaseActivity", "response = " + response.toString());

            }

            @Override
            public void fail(String meg) {

                Log.e("BaseActivity", "meg = " + meg);
            }
        });

    }


}
