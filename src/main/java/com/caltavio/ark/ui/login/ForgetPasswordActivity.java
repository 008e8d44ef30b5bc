/*
 * Screen for resetting a password by phone. The user requests an SMS code, then submits the code
 * with a new password that is entered twice. Both buttons go through a one-second throttle. They
 * then run local checks before calling ForgetPasswordPresenter. The presenter reports back through
 * requestSMSSuccess, which starts a 60-second countdown on the code button, and reWriteSuccess,
 * which shows a toast and closes the screen. Two eye checkboxes stay in step, and each one
 * switches both password fields between masked and plain input.
 */
package com.caltavio.ark.ui.login;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.vo.FindPwd;
import com.caltavio.ark.ui.login.contract.ForgetPasswordContract;
import com.caltavio.ark.ui.login.presenter.ForgetPasswordPresenter;
import com.caltavio.ark.util.StringUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * <p>
 * 文件描述：</br>忘记密码界面
 * <p>
 */
public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordContract.View {
    @BindView(R.id.et_fp_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_repeat_pwd)
    EditText etRepeatPwd;
    @BindView(R.id.btn_verify)
    Button btnVerify;//验证码
    @BindView(R.id.btn_submit)
    Button btnSubmit;//提交
    @BindView(R.id.cb_pwd_eye)
    CheckBox ckbNewPwd;//新密码
    @BindView(R.id.cb_repeat_eye)
    CheckBox ckbRepPwd;//确认新密码
    @BindView(R.id.iv_back)
    ImageView ivBack;//返回
    @BindView(R.id.ll_forget_activity)
    LinearLayout llForgetActivity;
    @BindView(R.id.iv_forget_phone_clear)
    ImageView ivForgetPhoneClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initInject() {
        // The presenter is created here instead of being injected, so it exists before any click
        // can reach requestSMSCode or requestReWritePwd.
        presenter = new ForgetPasswordPresenter();

        CheckShowOnDisplay();
        bindEvent();
        showClearImage();
    }

    private void bindEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // throttleFirst lets through the first click in each one-second window and drops the rest,
        // so a quick double tap sends a single request.
        RxView.clicks(btnVerify).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                requestSMSCode();
            }
        });

        RxView.clicks(btnSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                requestReWritePwd();
            }
        });

        ivForgetPhoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
            }
        });
    }

    private void showClearImage() {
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
                    ivForgetPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivForgetPhoneClear.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 显示密码
     */
    public void CheckShowOnDisplay() {
        // Each listener sets the other box to the same state; CompoundButton only notifies when
        // the state actually changes, so the mirroring stops after one round instead of looping.
        ckbNewPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ckbRepPwd.setChecked(isChecked);
                // A checked state masks both fields and an unchecked state shows them as plain
                // text, for either box.
                if (isChecked) {
                    etRepeatPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    etRepeatPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                moveEtPwdCursorToEnd();
            }
        });

        ckbRepPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ckbNewPwd.setChecked(isChecked);
                if (isChecked) {
                    etRepeatPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    etRepeatPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                moveEtRePwdCursorToEnd();
            }
        });
    }

    private void requestSMSCode() {
        String mobile = etPhone.getText().toString().trim();
        // Checks for empty input first, so an empty field gets this message before
        // StringUtil.isPhone is called.
        if (mobile.isEmpty()) {
            showError("请输入手机号！");
            return;
        }

        // The code is requested only when StringUtil.isPhone accepts the trimmed number.
        if (StringUtil.isPhone(mobile, this)) {
            presenter.requestSMSCOde(mobile);
        }
    }

    private void requestReWritePwd() {
        String mobile = etPhone.getText().toString().trim();
        String code = etVerifyCode.getText().toString().trim();
        String password = etNewPassword.getText().toString().trim();
        String confirmPassword = etRepeatPwd.getText().toString().trim();

        // All four values are trimmed first, so a field holding only spaces counts as empty.
        if (mobile.isEmpty() || code.isEmpty() || password.isEmpty() || confirmPassword.isEmpty()) {
            showError("请填写完所有信息！");
            return;
        }

        // The bounds are inclusive and apply after trimming: " abc123 " becomes "abc123", length
        // 6, and passes; 19 characters fail.
        if (password.length() < 6 || password.length() > 18) {
            showError("密码长度为6-18位！");
            return;
        }

        // Compares the trimmed values, so "abc123" and "abc123 " count as equal.
        if (!password.equals(confirmPassword)) {
            showError("两次密码不一致！");
            return;
        }

        // Sends the trimmed values, both the password and its confirmation.
        FindPwd fb = new FindPwd();
        fb.setMobile(mobile);
        fb.setCode(code);
        fb.setPassword(password);
        fb.setConfirmPassword(confirmPassword);
        presenter.requestForgetPassword(fb);
    }

    //移动光标到后面
    private void moveEtPwdCursorToEnd() {
        etNewPassword.setSelection(etNewPassword.getText().length());
    }

    private void moveEtRePwdCursorToEnd() {
        etRepeatPwd.setSelection(etRepeatPwd.getText().length());
    }

    /**
     * Seconds left on the code button; it is reset to 60 when the countdown ends, so the next
     * success starts from the full value again.
     */
    private int count = 60;
    /**
     * Created on the thread that builds the activity, so the runnable runs there too and may
     * change the button.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs once per second: the runs show 60, 59 and so on down to 1, then the run that
            // sees 0 resets the button, about 60 seconds after the start.
            if (count <= 0) {
                count = 60;
                btnVerify.setEnabled(true);
                btnVerify.setText("获取验证码");
                btnVerify.setTextColor(Color.parseColor("#F25C05"));
                btnVerify.setBackgroundResource(R.drawable.button_verifi_shape);
                handler.removeCallbacks(runnable);
            } else {
                btnVerify.setEnabled(false);
                btnVerify.setText("剩余" + count + "秒");
                btnVerify.setTextColor(Color.parseColor("#FFFFFF"));
                btnVerify.setBackgroundResource(R.drawable.button_verifi_clicked_shape);
                count--;
                // Reposts itself, which keeps the countdown going; the reset branch does not
                // repost, and that ends the loop.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void reWriteSuccess() {
        Toast.makeText(this, "修改成功!", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void requestSMSSuccess() {

        // Posts with no delay, so the button is disabled and shows the full count at once; a
        // second success while a countdown runs would start a second chain of posts.
        handler.postDelayed(runnable, 0);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the runnable does not touch the button after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
