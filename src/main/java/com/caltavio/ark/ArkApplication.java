/*
 * Application start-up: onCreate wires the shared singletons in a fixed order. It starts with the
 * token and header helpers, then HTTP error handling, the local database and the IM client, then
 * push, analytics, sharing and maps, and last the start-up tasks. The static application and
 * fontScale fields back the static accessors, so getContext and setAppFontSize work only after
 * onCreate has run. The chosen font scale goes into the application's resources, and again into
 * each activity's resources through the lifecycle callback this object registers on itself.
 */
package com.caltavio.ark;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.caltavio.ark.network.exception.MyErrorTranslator;
import com.caltavio.ark.starter.GetDeviceIdTask;
import com.caltavio.ark.starter.InitBuglyTask;
import com.caltavio.ark.starter.InitOssServiceTask;
import com.caltavio.ark.ui.chat.contract.AppServiceIpml;
import com.caltavio.ark.util.HeadersUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.okgo.OkGoWrapper;
import com.caltavio.library.okgo.interceptor.ErrorInterceptor;
import com.caltavio.ark.ui.home.HomeActivity;
import com.lzy.okgo.utils.HttpUtils;
import com.caltavio.library.service.AppService;
import com.caltavio.library.starter.Task;
import com.landavio.baflibrary.BAFApplication;
import com.landavio.baflibrary.BuildConfig;
import com.landavio.baflibrary.base.UserInfoConfig;
import com.landavio.baflibrary.sharepreference.MAFSharePreferenceConfig;
import com.orm.SugarContext;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import cn.jpush.android.api.JPushInterface;
import io.github.prototypez.appjoint.AppJoint;

/**
 * The application: sets up storage, networking, the IM service, push, sharing, maps and the
 * start-up tasks, and applies the saved font size.
 */
public class ArkApplication extends BAFApplication {

    /**
     * true while an account switch or an added account is being signed in (the account list is
     * then rebuilt on the home screen).
     */
    public static boolean IM_STATUS = false;

    /**
     * Set in onCreate and never cleared, so it is null until then.
     */
    private static ArkApplication application;
    /**
     * The scale last chosen; applyFontScale copies it into any Resources whose configuration holds
     * a different value.
     */
    private static float fontScale = 1.0f;

    /**
     * Created on the first getUserAppSharePrefence call, not in onCreate.
     */
    private MAFSharePreferenceConfig userAppSharePreference;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Registers this object so onActivityCreated below runs for every activity the app
        // creates.
        registerActivityLifecycleCallbacks(this);

        // TokenUtil must be ready before the error interceptor, the IM profile provider and the
        // font read at the end of onCreate use it.
        TokenUtil.init(this);
        HeadersUtil.init(this);
        OkGoWrapper.instance().setErrorTranslator(new MyErrorTranslator());
        // An expired access token ("token已过期", which the screens leave unshown) is refreshed by the
        // home screen; when the refresh is refused too, BaseActivity opens TokenTimeOutActivity.
        OkGoWrapper.instance().setErrorInterceptor(new ErrorInterceptor() {
            @Override
            public boolean interceptException(Throwable error) {
                // Copied into a final local so the posted Runnable calls this same instance even
                // if the static changes before it runs.
                final HomeActivity home = HomeActivity.activityInstance;
                // String.valueOf turns a null message into "null", so errors without a message
                // skip the refresh instead of throwing.
                if (home != null && String.valueOf(error.getMessage()).contains("token已过期")) {
                    // refreshToken is posted to the UI thread whatever thread reports the error.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            home.refreshToken();
                        }
                    });
                }
                // Returns false in every case, so the interceptor never claims the error, whether
                // or not a refresh was started.
                return false;
            }
        });
        // Sugar ORM starts before IMHelper.init, whose join-request listener saves TbJoinGroup
        // rows through it.
        SugarContext.init(this);

        IMHelper.getIMHelper().init(this);
        // Makes AppServiceIpml the AppService implementation that AppJoint hands out.
        AppJoint.register(AppService.class, new AppServiceIpml());

        JPushInterface.init(this);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APPKEY", "YOUR_SINA_APPSECRET", BuildConfig.SINA_APP_CALLBACK);
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
        // The Baidu map SDK is given the application context rather than this object.
        SDKInitializer.initialize(getApplicationContext());

        // Task.init has to come before the startTask calls below.
        Task.init(this);
        startTask(new InitBuglyTask());
        startTask(new InitOssServiceTask());
        startTask(new GetDeviceIdTask());

        // font_size steps 0..4 are the scales 0.9..1.3; step 1 (1.0) when never chosen
        setAppFontSize((TokenUtil.getInstance().getInt("font_size", 1) + 9) / 10f);
    }

    /**
     * Runs a start-up task on the main thread or on its executor, as the task asks.
     */
    private void startTask(final Task task) {
        // Main-thread tasks run synchronously inside onCreate, so they finish before the font size
        // is applied; the others run later on their executor.
        if (task.runOnMainThread()) {
            task.run();
        } else {
            task.runOn().execute(new Runnable() {
                @Override
                public void run() {
                    // The priority is set on the executor thread itself just before the task runs,
                    // and stays on that thread afterwards.
                    android.os.Process.setThreadPriority(task.priority());
                    task.run();
                }
            });
        }
    }

    public static ArkApplication getApplication() {
        return application;
    }

    public static Context getContext() {
        return application.getApplicationContext();
    }

    public UserInfoConfig getUserInfoConfig() {
        return UserInfoConfig.getInstance();
    }

    /**
     * Built once on the first call; every later call returns the same object for the
     * "maf_user_app" store.
     */
    public MAFSharePreferenceConfig getUserAppSharePrefence() {
        if (userAppSharePreference == null) {
            userAppSharePreference = new MAFSharePreferenceConfig(this, "maf_user_app");
        }
        return userAppSharePreference;
    }

    /**
     * Scales every text of the app (0.9 to 1.3); screens opened from now on use it.
     */
    public static void setAppFontSize(float scale) {
        fontScale = scale;
        applyFontScale(application.getResources());
    }

    private static void applyFontScale(Resources resources) {
        android.content.res.Configuration configuration = resources.getConfiguration();
        // Exact float comparison; updateConfiguration runs only when the stored value differs from
        // fontScale.
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // The activity's own Resources get the current scale here, since setAppFontSize only
        // updates the application's.
        applyFontScale(activity.getResources());
    }
}
