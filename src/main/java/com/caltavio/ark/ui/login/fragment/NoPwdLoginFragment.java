/*
 * Runs the login screen that signs in with a phone number and an SMS code. Sending a code checks
 * the number and the agreement flag on the host LoginActivity and calls LoginModel. On success it
 * starts a countdown, kept in the count field and a runnable that re-posts itself through the
 * shared handler, which holds the send button disabled. Logging in builds a type-0 LoginBean, and
 * a returned token goes to saveToken, which stores it through TokenUtil and opens HomeActivity.
 */
package com.caltavio.ark.ui.login.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.login.FailVCodeActivity;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class NoPwdLoginFragment extends Fragment {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.tv_vcode_fail)
    TextView tvVcodeFail;
    @BindView(R.id.btn_get_vcode)
    Button btnGetVcode;
    @BindView(R.id.btn_vcode_login)
    Button btnVcodeLogin;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;

    private LoginModel model = new LoginModel();
    /**
     * Seconds left in the countdown. The runnable shows the count and then decrements it, and
     * resets it to 60 at zero so the next send starts a full countdown.
     */
    private int count = 60;

    /**
     * Created on the thread that builds the fragment, so the runnable runs on the main thread and
     * may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Each run either shows the count and re-posts itself one second later, or at zero restores
     * the button. Trace: posted with no delay it shows 60, then 59 a second later, and down to 1
     * after 59 seconds, which leaves count at 0. The run at 60 seconds resets count and re-enables
     * the button, so taps stay blocked for the whole countdown.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (count <= 0) {
                count = 60;
                btnGetVcode.setEnabled(true);

                btnGetVcode.setText("获取验证码");
                btnGetVcode.setTextColor(Color.parseColor("#F25C05"));
                btnGetVcode.setBackgroundResource(R.drawable.button_verifi_shape);
                handler.removeCallbacks(runnable);
                return;
            }
            btnGetVcode.setEnabled(false);


            btnGetVcode.setText("剩余" + count + "秒");
            btnGetVcode.setTextColor(Color.parseColor("#FFFFFF"));
            btnGetVcode.setBackgroundResource(R.drawable.button_verifi_clicked_shape);

            count -= 1;
            handler.postDelayed(this, 1000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nopsw_login, container, false);
        ButterKnife.bind(this, view);
        initViewBinds();
        return view;
    }


    private void initViewBinds() {
        // throttleFirst lets through only the first tap in each one-second window, so a double tap
        // sends one request.
        RxView.clicks(btnGetVcode).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String mobile = etPhone.getText().toString().trim();
                if (mobile.isEmpty()) {
                    Toast.makeText(getActivity(), "请填写手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The host is cast to BaseActivity for this check. When the check returns false,
                // the handler stops without showing a toast of its own.
                if (!StringUtil.isPhone(mobile, (BaseActivity) getActivity()))
                    return;

                // The fragment must be hosted by LoginActivity. Any other host makes this cast
                // throw, and a detached fragment, whose getActivity is null, hits the
                // AssertionError.
                LoginActivity activity = (LoginActivity) getActivity();
                if (activity==null)
                    throw new AssertionError();
                if (!activity.getAgree()) {
                    Toast.makeText(getContext(), "请先阅读并同意用户许可注册使用协议！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts only after the server accepts the request. A failure shows
                // the model's message and leaves the button enabled.
                model.requestSMSCode(mobile, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        handler.postDelayed(runnable, 0);
                    }

                    @Override
                    public void fail(String meg) {
                        Toast.makeText(getActivity(), meg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        RxView.clicks(btnVcodeLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String mobile = etPhone.getText().toString().trim();
                String smsCode = etVcode.getText().toString().trim();
                if (mobile.isEmpty() || smsCode.isEmpty()) {
                    Toast.makeText(getActivity(), "请填写手机号码和验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Type 0 carries the SMS code with an empty password, while the password screen
                // sends type 1 with an empty code. Both send an empty info map.
                LoginBean loginBean = new LoginBean();
                loginBean.setCode(smsCode);
                loginBean.setInfo(new HashMap<>());
                loginBean.setMobile(mobile);
                loginBean.setPassword("");
                loginBean.setType(0);


                model.requestLogin(loginBean, new OnBaseDataListener<Token>() {
                    @Override
                    public void success(Token response) {
                        saveToken(response);
                    }

                    @Override
                    public void fail(String meg) {
                        Toast.makeText(getActivity(), meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Only posts this string on the default EventBus. The swap to password login is left to
        // whatever handles that post.
        tvPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("userLoginFragment");

            }
        });
        tvVcodeFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FailVCodeActivity.class);
                getContext().startActivity(intent);
            }
        });
        ivPhoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
            }
        });
        // Shows the clear icon only while the field has text. The listener is registered before
        // the prefill below, so a restored number shows the icon at once.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClear.setVisibility(View.GONE);
                }
            }
        });
        // Prefills the number saved by the last successful login, or empty text when none was
        // saved.
        etPhone.setText(TokenUtil.getInstance().getString("last_phone",""));
    }


    /**
     * Stores the access token, the current time in epoch milliseconds as token_time, the refresh
     * token and the phone field's untrimmed text, then calls conmit after all four saves. A null
     * token or null data throws at the first save.
     */
    public void saveToken(Token token) {
        Log.e("NoPwdLogin", "save token");

        TokenUtil.getInstance().saveString("token", token.getData().token);
        TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
        TokenUtil.getInstance().saveString("refresh_token", token.getData().refreshToken);
        TokenUtil.getInstance().saveString("last_phone", etPhone.getText().toString());
        TokenUtil.getInstance().conmit();
        // An answer that arrives after the fragment has left its activity keeps the session, and
        // the next start goes home.
        if (getActivity() == null) {
            return;
        }
        // Finishing the login activity keeps the back button on home from returning to it.
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so the runnable does not touch the button after the fragment
        // is destroyed.
        handler.removeCallbacks(runnable);
    }
}
