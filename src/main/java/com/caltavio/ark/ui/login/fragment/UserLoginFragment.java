/*
 * Runs the login screen that signs in with an account and password. The login button checks that
 * both fields are filled and that the host LoginActivity reports agreement, then sends a type-1
 * LoginBean through LoginModel. When a token comes back, it stores the session through TokenUtil
 * and opens HomeActivity. An eye checkbox switches the password between masked and visible, and
 * one ButterKnife handler serves the clear icon, the eye row, the forgot-password link and the
 * code-login link.
 */
package com.caltavio.ark.ui.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.login.ForgetPasswordActivity;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.util.TokenUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class UserLoginFragment extends Fragment {


    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.iv_user_clear)
    ImageView ivUserClear;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.tv_vcode_login)
    TextView tvVcodeLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;

    private LoginModel model = new LoginModel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_username_login, container, false);
        ButterKnife.bind(this, view);

        initViewBinds();
        return view;
    }


    private void initViewBinds() {
        // Only the first tap in each one-second window gets through, so a double tap sends one
        // login.
        RxView.clicks(btnLogin).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String phoneNum = etUser.getText().toString().trim();
                String password = etPwd.getText().toString().trim();
                // The check uses trimmed text, but the bean below takes the raw field text, so a
                // value with leading or trailing spaces passes and is sent with those spaces.
                if (phoneNum.isEmpty() || password.isEmpty()) {
                    Toast.makeText(getActivity(), "请输入账号密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Assumes the host is LoginActivity. Any other host makes the cast throw, and a
                // detached fragment yields null, which fails on the next line.
                LoginActivity activity = (LoginActivity) getActivity();
                if (!activity.getAgree()) {
                    Toast.makeText(getContext(), "请先阅读并同意用户许可注册使用协议！", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginBean loginBean = new LoginBean();
                loginBean.setCode("");
                loginBean.setInfo(new HashMap<>());
                loginBean.setMobile(etUser.getText().toString());
                loginBean.setPassword(etPwd.getText().toString());
                // Type 1 marks a password login with an empty code, whereas the code screen sends
                // type 0 with an empty password.
                loginBean.setType(1);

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
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked masks the input with the text-class password type; unchecked uses the
                // visible-password variation, which shows the text.
                if (isChecked) {
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor back after the last character once the input type has changed.
                etPwd.setSelection(etPwd.getText().length());
            }
        });
        // Registered before the prefill below, so a restored account shows the clear icon at once.
        etUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivUserClear.setVisibility(View.VISIBLE);
                } else {
                    ivUserClear.setVisibility(View.GONE);
                }
            }
        });
        etUser.setText(TokenUtil.getInstance().getString("last_phone",""));
    }

    /**
     * ButterKnife wires these four ids to this method. ll_eye has no field of its own and is
     * reached only here.
     */
    @OnClick({R.id.iv_user_clear, R.id.ll_eye, R.id.tv_forget_pwd, R.id.tv_vcode_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_clear:
                etUser.setText("");
                break;
            case R.id.ll_eye:
                // Clicking the checkbox toggles it and fires the listener above, so the whole eye
                // row acts as the toggle.
                cbEye.performClick();
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(getContext(), ForgetPasswordActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.tv_vcode_login:
                // Only posts this string on the default EventBus. The switch to code login is left
                // to whatever handles that post.
                EventBus.getDefault().post("noPwdLoginFragment");
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same storage as the code login: the token, the current epoch milliseconds as
     * token_time, the refresh token, and the raw account text as last_phone, then calls conmit.
     * Both login screens prefill their first field from that last_phone value.
     */
    public void saveToken(Token token) {
        Log.e("UserLogin", "save token");

        TokenUtil.getInstance().saveString("token", token.getData().token);
        TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
        TokenUtil.getInstance().saveString("refresh_token", token.getData().refreshToken);
        TokenUtil.getInstance().saveString("last_phone", etUser.getText().toString());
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


    /**
     * Only calls through to the fragment's own teardown, since this screen keeps no pending
     * callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
