/*
 * Lets the user replace the account's phone number after an SMS code check. The get-code button
 * checks the typed number and asks LoginModel to send a code; on success it starts a one-second
 * countdown that keeps the button disabled. The confirm button checks the number and the code,
 * shows a waiting dialog and calls UserModel.requestChangePhone. A successful change resets stored
 * login values, opens LoginActivity, posts "close" on the default EventBus and finishes the host
 * activity. Each button only acts on the first click in any 300 ms window.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 账号与安全模块-手机号模块-手机号修改
 */
public class PhoneUpdateFragment extends Fragment {
    private Context context;
    private OnUpdateFragmentListener listener;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_backtop)
    ImageView ivBackTop;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.btn_get_vcode)
    Button btnGetVCode;
    @BindView(R.id.et_code)
    EditText etVCode;
    @BindView(R.id.btn_checked)
    Button  btnCheck;
    /**
     * Built in onCreateView from context, so context must be set before the view is created; it is
     * shown only while the phone change request is running.
     */
    private WaitingDialog dialog;

    /**
     * Seconds left in the countdown; the runnable reads it, lowers it by one on each tick and sets
     * it back to 60 when it reaches zero.
     */
    private int count = 60;
    /**
     * Handler() with no argument uses the looper of the thread that constructs the fragment, and
     * the countdown ticks run on that looper.
     */
    private Handler handler = new Handler();
    //验证码倒计时
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the first run shows 60 and leaves 59, and each later run, one second apart,
            // shows one less. The run that shows 1 leaves 0, so the next run, about 60 seconds
            // after the start, restores the button and stops without posting again.
            if (count <= 0) {
                count = 60;
                btnGetVCode.setEnabled(true);
                btnGetVCode.setText("获取验证码");
                btnGetVCode.setTextColor(Color.parseColor("#F25C05"));
                btnGetVCode.setBackgroundResource(R.drawable.button_verifi_shape);
                handler.removeCallbacks(runnable);
            } else {
                // The button stays disabled while counting, which blocks further code requests
                // until the reset branch enables it again.
                btnGetVCode.setEnabled(false);
                btnGetVCode.setText("剩余" + count + "秒");
                btnGetVCode.setTextColor(Color.parseColor("#FFFFFF"));
                btnGetVCode.setBackgroundResource(R.drawable.button_verifi_clicked_shape);
                count--;
                // Posting itself again after 1000 ms is what drives the ticks; without this line
                // the countdown would stop after one step.
                handler.postDelayed(this, 1000);//自己
            }
        }
    };

    public PhoneUpdateFragment() {
    }

    public PhoneUpdateFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context given to the constructor and otherwise falls back to the attaching one,
        // which covers an instance made with the no-argument constructor.
        if (this.context == null) {
            this.context = context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_update, container, false);
        ButterKnife.bind(this, view);
        // The dialog is created before any click can fire, and taps outside it do not cancel it,
        // so it stays up until the request answers.
        dialog = WaitingDialog.newDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        initViewBinds();
        return view;
    }

    private void initViewBinds() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("userSafeFragment");
            }
        });

        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.updateFragment("settingsFragment");
            }
        });

        // throttleFirst passes the first click and drops any others for 300 ms, so two taps 100 ms
        // apart send one SMS request.
        RxView.clicks(btnGetVCode)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String phone = etNewPhone.getText().toString();
                        // An empty field is checked before the format so the user gets a specific
                        // prompt. StringUtil.isPhone receives the context cast to Activity, which
                        // requires the host to be an Activity.
                        if (phone.isEmpty()) {
                            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();

                        } else if (StringUtil.isPhone(phone, (Activity) context)) {
                            new LoginModel().requestSMSCode(phone, new OnBaseDataListener<BaseBean>() {
                                @Override
                                public void success(BaseBean response) {
                                    // A zero delay queues the first tick at once, so the button
                                    // switches to the countdown right after the send succeeds.
                                    handler.postDelayed(runnable, 0);
                                }

                                @Override
                                public void fail(String meg) {
                                    // On failure no countdown starts, so the button stays enabled
                                    // for another try; the message from the model is shown
                                    // unchanged.
                                    Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });

        RxView.clicks(btnCheck)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Unlike the get-code handler, this one trims both inputs before checking,
                        // so leading or trailing spaces do not fail the checks.
                        String phone = etNewPhone.getText().toString().trim();
                        String code = etVCode.getText().toString().trim();
                        // When isPhone rejects the number, this handler does nothing more and
                        // sends no request.
                        if (!StringUtil.isPhone(phone, (Activity) context)) {
                        } else if (code.isEmpty()) {
                            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.show();
                            new UserModel().requestChangePhone(phone, code, new OnBaseDataListener<BaseBean>() {
                                @Override
                                public void success(BaseBean response) {
                                    // The dialog is closed first in both success and fail, so it
                                    // never stays up after the request answers.
                                    dialog.dismiss();
                                    Toast.makeText(context, "修改手机号码成功，请重新登录", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in
                                    // the task to the top and closes the activities above it,
                                    // instead of adding a second one.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                    // token_time and id are set back to zero and conmit is called
                                    // before the close event is posted and the activity finishes.
                                    TokenUtil.getInstance().saveLong("token_time",0);
                                    TokenUtil.getInstance().saveInt("id",0);
                                    TokenUtil.getInstance().conmit();
                                    // The plain string "close" goes to any subscribers on the
                                    // default EventBus, and the host activity is finished right
                                    // after.
                                    EventBus.getDefault().post("close");
                                    ((Activity) context).finish();
                                }

                                @Override
                                public void fail(String meg) {
                                    dialog.dismiss();
                                    Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }
}
