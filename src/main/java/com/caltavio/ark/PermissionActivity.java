/*
 * Shows a single next-step button that requests a batch of runtime permissions, then boots the app
 * and sends the user to the home or login screen. The permission callback waits 500 ms and then
 * runs initialization, which prepares the update folder, status bar, location listener and saved
 * switches, followed by checkVersion. The update check either shows an update dialog or calls
 * isTokenDated, which refreshes the token through saveNewToken and opens HomeActivity on success
 * or LoginActivity on failure. The external-storage path under /cr88/appVersion/ is built in three
 * places and must stay identical, or the downloaded package will not be found when it is
 * installed.
 */
package com.caltavio.ark;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.UpdateBean;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.model.ResourceModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.UpdateDialog;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.ui.login.presenter.LoginPresenter;
import com.caltavio.ark.util.FileUtil;
import com.caltavio.ark.util.LocationListener;
import com.caltavio.ark.util.LocationUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StatusBarUtil;
import com.caltavio.ark.util.SystemUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.ark.util.VibrateUtil;
import com.caltavio.ark.util.VoiceUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.caltavio.library.utils.ToastUtil;
import com.landavio.baflibrary.model.LoginUserBean;

import java.util.Date;
import java.util.List;

public class PermissionActivity extends BaseActivity {
    private final String TAG = PermissionActivity.class.getSimpleName();


    @BindView(R.id.tv_next_step)
    TextView mTvNextStep;


    /**
     * Source of the update request used by checkVersion; it is created in initInject, so
     * checkVersion must not run before initInject.
     */
    private ResourceModel model;

    private WaitingDialog waitingDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initInject() {
        model = new ResourceModel();
        waitingDialog = WaitingDialog.newDialog(this);
        waitingDialog.setCanceledOnTouchOutside(false);
        init();

    }

    private void init(){
        // The permission flow starts only when the user taps this button, not when the activity
        // opens.
        mTvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPermission();
            }
        });
    }

    /**
     * @Description: apk更新文件夹存放地址
     **/
    private void initVersionDir() {
        // The folder must exist before FileUtil.apkInstall writes crbb.apk into it;
        // showBpUpdateWindow and onActivityResult rebuild this same path by hand.
        String fileDirPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/cr88" + "/appVersion/";
        FileUtil.createFileDir(fileDirPath);
    }

    /**
     * @Description: 权限申请
     **/
    public void initPermission() {
        // Below Android M nothing is requested, so onRequestPermissionsResult is never reached and
        // the rest of the startup flow runs only on M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String mPermissionList[] = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            };
            // The request code 123 is not checked in onRequestPermissionsResult, which reacts to
            // any permission result the same way.
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry, WRITE_EXTERNAL_STORAGE, is inspected, and the outcome only decides
        // whether the success line is logged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted
            LogUtil.showELog("main-permission", "申请成功");
            // Both branches post the same work after 500 ms: initialization first, so the version
            // folder exists, then checkVersion.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initialization();
                    checkVersion();
                }
            }, 500);
        } else {
            // Permission Denied
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initialization();
                    checkVersion();
                }
            }, 500);
        }
    }

    /**
     * Counts failed update requests across every fail callback; it is never reset, so the retry
     * limit covers the whole life of the activity.
     */
    private int checkCount = 0;

    private void checkVersion(){
        model.requestUpdate(new OnBaseDataListener<UpdateBean>() {
            @Override
            public void success(final UpdateBean response) {
                // Type 2 means no update and goes straight to the token refresh; type 1 is a
                // forced update and type 0 an optional one. Any other value leaves the screen
                // waiting.
                if (response.getData().getType() == 2) {
                    isTokenDated();
                } else if (response.getData().getType() == 1) {
                    // A forced update passes no cancel listener, so the dialog offers no route
                    // onward to the token refresh.
                    showBpUpdateWindow(response,"强制更新",null);
                } else if (response.getData().getType() == 0) {
                    // For an optional update, dismissing the dialog continues the normal startup
                    // through isTokenDated.
                    showBpUpdateWindow(response, "普通更新", new ToastDialog.DialogCancelListener() {
                        @Override
                        public void onCancel() {
                            isTokenDated();
                        }
                    });
                }
            }

            @Override
            public void fail(String meg) {
                // The delay grows with each failure: the first failure retries after 1000 ms and
                // the fifth after 5000 ms. On the sixth failure checkCount becomes 6, no retry is
                // posted, and startup stops here.
                checkCount++;
                if (checkCount<=5){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry is pushed back onto the UI thread, so checkVersion always
                            // starts from the main thread, whichever thread fired the Handler
                            // callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkVersion();
                                }
                            });

                        }
                    },checkCount*1000);

                }
            }
        });

    }

    /**
     * @Description: 版本更新
     **/
    private void showBpUpdateWindow(final UpdateBean response, String title, final ToastDialog.DialogCancelListener listener) {

        // Must match the folder made in initVersionDir and the file name opened in
        // onActivityResult.
        final String savePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/cr88" + "/appVersion/" + "crbb.apk";

        final UpdateDialog dialog = new
                UpdateDialog(this,
                title, response.getData().getDescription(),
                response.getData().getType() == 0);
        dialog.setListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onUpdate(final ProgressBar prbUpdate) {

                String md5 = response.getData().getFile_md5();
                String url = response.getData().getUrl();
                // Hands the expected checksum, the download URL, the target path and the dialog
                // with its progress bar to FileUtil, which carries out the download and install
                // from here.
                FileUtil.apkInstall(PermissionActivity.this, savePath, md5, url, dialog,
                        prbUpdate);

            }
        })
                .setCancelListener(listener)
                .show();
    }



    /**
     * Called only from the delayed permission callback, just before checkVersion; the folder is
     * created first so a later update download has somewhere to go.
     */
    public void initialization() {

        // 创建文件夹
        initVersionDir();

        // 适配状态栏
        fitSystemWindows();

        // 地址识别配置
        initUserLocation();

        // IM服务注册登录
        IMlogin();

        // 初始化震动开关
        VibrateUtil.initCanVibrate();
        // 初始化备注开关
        RemarksUtil.initShowRemarks();

        // 初始化语音开关
        VoiceUtil.initCanNotice();
        // Device model, system version and brand are logged at error level so they show up in the
        // logs on every start.
        LogUtil.showELog("getSystemModel", SystemUtil.getSystemModel());
        LogUtil.showELog("getSystemVersion", SystemUtil.getSystemVersion());
        LogUtil.showELog("getDeviceBrand", SystemUtil.getDeviceBrand());

    }

    private void IMlogin() {
    }

    private LocationUtil locationUtil;
    private void initUserLocation() {
        // Kept in a field so onDestroy can stop location updates; it stays null until
        // initialization runs.
        locationUtil = new LocationUtil(this, new LocationListener() {
            @Override
            public void success(List<Poi> list, BDLocation bdLocation) {
                // Coordinates are stored as strings by concatenating them with an empty string.
                TokenUtil.getInstance().saveString("longitude", bdLocation.getLongitude() + "");
                TokenUtil.getInstance().saveString("latitude", bdLocation.getLatitude() + "");
                TokenUtil.getInstance().saveString("city", bdLocation.getCity());
                TokenUtil.getInstance().saveString("area", bdLocation.getDistrict());
                TokenUtil.getInstance().saveString("province", bdLocation.getProvince());
                // Nothing reaches storage until this commit, so the five values are saved
                // together.
                TokenUtil.getInstance().conmit();
                LogUtil.showDLog("longitude", bdLocation.getLongitude()+"");
                LogUtil.showDLog("latitude", bdLocation.getLatitude()+"");

            }

            @Override
            public void fail(String meg) {

            }
        });


    }


    /**
     * @Description: 状态栏透明，设置颜色
     **/
    private void fitSystemWindows() {
        StatusBarUtil.setRootViewFitsSystemWindows(PermissionActivity.this, false);
        StatusBarUtil.setTranslucentStatus(PermissionActivity.this);
        if (!StatusBarUtil.setStatusBarDarkTheme(PermissionActivity.this, true)) {
            // 如果不支持设置深色风格, 设置半透明状态栏颜色, 半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(PermissionActivity.this, 0x55000000);
        }
    }

    /**
     * Every route toward HomeActivity passes through here, and at present it only refreshes the
     * token.
     */
    private void isTokenDated() {
        saveNewToken();
    }

    private void saveNewToken(){
        // The refresh is keyed on the stored phone number; when none is saved, the string "0" is
        // sent.
        new LoginModel().requestTokenRefresh(TokenUtil.getInstance().getString("phone", "0"), new OnBaseDataListener<Token>() {
            @Override
            public void success(Token response) {
                // Only code 0 moves on; any other code leaves this activity open with no message
                // and no navigation.
                if (response.getCode() == 0) {
                    LoginUserBean loginUserBean = new LoginUserBean();
                    loginUserBean.setToken(response.getData().token);
                    loginUserBean.setToken_time(new Date().getTime());
                    loginUserBean.setRefreshToken(response.getData().refreshToken);
                    ArkApplication.getApplication().getUserInfoConfig().setLoginUser(loginUserBean);

                    Log.e("MainActivity", "save token");
                    // The token is kept both in the app-wide user config and in TokenUtil storage.
                    // Each copy takes its own new Date(), so the two timestamps can differ by a
                    // few milliseconds.
                    TokenUtil.getInstance().saveString("token", response.getData().token);
                    TokenUtil.getInstance().saveString("refresh_token", response.getData().refreshToken);
                    TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
                    TokenUtil.getInstance().conmit();
                    PermissionActivity.this.startActivity(new Intent(PermissionActivity.this, HomeActivity.class));
                    // Finishing keeps the user from returning to the permission screen with the
                    // back button.
                    PermissionActivity.this.finish();

                }
            }

            @Override
            public void fail(String meg) {
                // A failed refresh logs out of IM before the login screen opens, so no stale IM
                // session is left behind.
                LogUtil.showELog("MainActivity", meg);
                IMHelper.getIMHelper().imLogout();
                PermissionActivity.this.startActivity(new Intent(PermissionActivity.this, LoginActivity.class));
                PermissionActivity.this.finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the install-permission screen reopens the package downloaded earlier and
        // then closes this activity.
        if (requestCode == FileUtil.REQUEST_INSTALL_PERMISSION) {
            final String savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/cr88" + "/appVersion/";
            // The folder plus crbb.apk must equal savePath in showBpUpdateWindow.
            FileUtil.openApkFile(PermissionActivity.this, savePath + "crbb.apk");
            PermissionActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 定位只在权限申请后才初始化
        if (locationUtil != null) {
            locationUtil.stopLocation();
        }
    }

    public void requestLogin(final LoginBean loginBean) {
        presenter = new LoginPresenter();
        //请求登陆
        new LoginModel().requestLogin(loginBean, new OnBaseDataListener<Token>() {
            @Override
            public void success(Token response) {
                // Stores the new token the same way saveNewToken does, so both flows leave
                // identical stored state for HomeActivity.
                if (response.code == 0) {
                    LoginUserBean loginUserBean = new LoginUserBean();
                    loginUserBean.setToken(response.getData().token);
                    loginUserBean.setToken_time(new Date().getTime());
                    loginUserBean.setRefreshToken(response.getData().refreshToken);
                    ArkApplication.getApplication().getUserInfoConfig().setLoginUser(loginUserBean);
                    Log.e("LoginActivity", "save token");
                    //保存token到sp
                    TokenUtil.getInstance().saveString("token", response.getData().token);
                    TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
                    TokenUtil.getInstance().saveString("refresh_token", response.getData().refreshToken);
                    TokenUtil.getInstance().conmit();
                    PermissionActivity.this.startActivity(new Intent(PermissionActivity.this, HomeActivity.class));

                } else {
                    // A non-zero code shows the server message and falls back to the login screen.
                    ToastUtil.show(PermissionActivity.this, response.msg);
                    PermissionActivity.this.startActivity(new Intent(PermissionActivity.this, LoginActivity.class));
                }
                // Both success outcomes finish this activity after starting the next screen.
                PermissionActivity.this.finish();
            }

            @Override
            public void fail(String meg) {
                // On a failed request the login screen opens but this activity is not finished, so
                // it stays on the back stack.
                PermissionActivity.this.startActivity(new Intent(PermissionActivity.this, LoginActivity.class));
                ToastUtil.show(PermissionActivity.this, meg);

            }
        });

    }
}
