/*
 * Shows the main settings menu and drives three flows from it. Most rows pass a fragment key to
 * the listener. The version row runs an update check through ResourceModel and may open an
 * UpdateDialog that passes the download to FileUtil.apkInstall. The logout button calls
 * LoginModel.requestLogout, logs out of the EMClient chat session, resets the current account's
 * TbAccount records and the stored tokens, opens LoginActivity, posts "close" on EventBus and
 * finishes the host. Several of these paths cast context to Activity, so it must be the host
 * activity.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.UpdateBean;
import com.caltavio.ark.database.tb.TbAccount;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.model.ResourceModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.UpdateDialog;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.ui.settings.ChangeAccountActivity;
import com.caltavio.ark.ui.settings.presenter.SettingPresenter;
import com.caltavio.ark.util.AppUtil;
import com.caltavio.ark.util.FileUtil;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class SettingsFragment extends Fragment {
    @BindView(R.id.iv_setting_back) ImageView ivSettingBack;
    @BindView(R.id.rl_setting_security) RelativeLayout rlSettingSecurity;
    @BindView(R.id.rl_setting_privacy) RelativeLayout rlSettingPrivacy;
    @BindView(R.id.rl_setting_common) RelativeLayout rlSettingCommon;
    @BindView(R.id.rl_setting_blacklist) RelativeLayout rlSettingBlackList;
    @BindView(R.id.rl_setting_about) RelativeLayout rlSettingAbout;
    @BindView(R.id.rl_setting_version) RelativeLayout rlSettingVersion;
    @BindView(R.id.btn_setting_logout) Button btnSettingLogout;
    @BindView(R.id.tv_setting_version) TextView tvSettingVersion;
    @BindView(R.id.btn_change_account) TextView btn_change_account;
    private WaitingDialog waitingDialog;
    private Context context;
    private OnUpdateFragmentListener listener;

    public SettingsFragment() {
    }

    public SettingsFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only context is filled in here. listener comes only from the two-argument constructor, and
     * the row clicks call it directly.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        // This runs after onAttach, so context is set when the dialog is built.
        waitingDialog = WaitingDialog.newDialog(context);
        waitingDialog.setCanceledOnTouchOutside(false);

        initViewBinds();

        new SettingPresenter();

        return view;
    }

    private void initViewBinds() {
        btn_change_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts ChangeAccountActivity on top of this screen without finishing the host.
                context.startActivity(new Intent(context, ChangeAccountActivity.class));
            }
        });

        // The version text is set once, when the view is created.
        tvSettingVersion.setText(AppUtil.getInstance().getVersionName(context));
        ivSettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        rlSettingSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("userSafeFragment");
            }
        });
        rlSettingPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("privacySettingFragment");
            }
        });

        ivSettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
        rlSettingCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateFragment("commonSettingFragment");
            }
        });
        rlSettingBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateFragment("blacklistFragment");
            }
        });
        rlSettingAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.updateFragment("aboutFragment");
            }
        });
        // throttleLast emits the last click of each 500 ms window at the window's end. The check
        // therefore starts up to half a second after the tap, and a burst of taps gives one check.
        RxView.clicks(rlSettingVersion).throttleLast(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The row stays unclickable until a success or fail callback from
                        // checkVersion turns it back on, so a second check cannot start while one
                        // is running.
                        rlSettingVersion.setClickable(false);
                        checkVersion();
                    }
                });

        btnSettingLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new dialog, held only in this local variable.
                WaitingDialog dialog = WaitingDialog.newDialog(context);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // If no user name is stored, "0" is sent instead.
                new LoginModel().requestLogout(TokenUtil.getInstance().getString("userName", "0"), new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // On each pass the stored "id" is read and compared with the
                                // account's userId, and every matching record is set to type 0.
                                // This has to run before "id" is set to -1 below, or no record
                                // would match.
                                List<TbAccount> tag = TbAccount.listAll(TbAccount.class);
                                for(TbAccount t : tag){
                                    if(t.getUserId() == TokenUtil.getInstance().getInt("id", 0)){
                                        t.setType(0);
                                        t.save();
                                    }
                                }
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                                Log.e("Settings", "save token");
                                // Four values are written, and the single conmit call after them
                                // commits them together.
                                TokenUtil.getInstance().saveLong("token_time", 0L);
                                TokenUtil.getInstance().saveString("refresh_token", "0");
                                TokenUtil.getInstance().saveString("token", "0");
                                TokenUtil.getInstance().saveInt("id", -1);
                                TokenUtil.getInstance().conmit();
                                EventBus.getDefault().post("close");
                                ((Activity) context).finish();
                            }

                            @Override
                            public void onError(int i, String s) {
                                // The chat session is closed without unbinding the push token,
                                // then the logout goes on as on success.
                                EMClient.getInstance().logout(false);
                                // This reuses the success body, so both chat logout outcomes leave
                                // the same local state.
                                onSuccess();
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }

                    @Override
                    public void fail(String meg) {
                        // When the server logout fails, the chat session is still closed, here
                        // with the form of logout that takes no callback, and the user goes to
                        // login. On this path only token_time and id are reset, with id set to 0.
                        // The tokens and TbAccount records stay as stored.
                        EMClient.getInstance().logout(true);
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        TokenUtil.getInstance().saveLong("token_time", 0L);
                        TokenUtil.getInstance().saveInt("id", 0);
                        TokenUtil.getInstance().conmit();
                        EventBus.getDefault().post("close");
                        ((Activity) context).finish();
                    }
                });




            }
        });
    }

    private void checkVersion() {
        new ResourceModel().requestUpdate(new OnBaseDataListener<UpdateBean>() {
            @Override
            public void success(UpdateBean response) {
                rlSettingVersion.setClickable(true);
                // Type 2 shows an already-up-to-date notice, 1 opens a forced update and 0 an
                // optional one. Any other value shows nothing, though the row has been re-enabled
                // above.
                if(response.getData().getType() == 2){
                    Toast.makeText(context, "已经是最新版本！", Toast.LENGTH_SHORT).show();
                }else if(response.getData().getType() == 1){
                    showBpUpdateWindow(response,"强制更新",new ToastDialog.DialogCancelListener() {
                        @Override
                        public void onCancel() {
                            Toast.makeText(context, "app已更新，请安装最新版本", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post("close");
                                    ((Activity) context).finish();
                                }
                            },500);
                        }
                    });
                }else if(response.getData().getType() == 0){
                    showBpUpdateWindow(response, "普通更新", new ToastDialog.DialogCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

            @Override
            public void fail(String meg) {
                rlSettingVersion.setClickable(true);
                Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 弹出app更新提示框
     */
    private void showBpUpdateWindow(UpdateBean response, String title, ToastDialog.DialogCancelListener listener) {
        // Every update uses this same fixed path under external storage.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cr88/appVersion/crbb.apk";
        // The last argument is true only for type 0, the optional update.
        UpdateDialog dialog = new UpdateDialog(context, title, response.getData().getDescription(), response.getData().getType() == 0);
        dialog.setListener(new UpdateDialog.UpdateListener() {
            @Override
            public void onUpdate(ProgressBar prbUpdate) {
                // The md5 and url are read when the update button is pressed, not when the dialog
                // opens. They go to FileUtil.apkInstall together with the dialog and its progress
                // bar.
                String md5 = response.getData().getFile_md5();
                String url = response.getData().getUrl();
                FileUtil.apkInstall(context, savePath, md5, url, dialog, prbUpdate);

            }
        }).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
