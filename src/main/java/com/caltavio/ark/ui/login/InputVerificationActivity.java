/*
 * Login step where the user types the SMS code sent to their phone: it shows the number masked,
 * runs a 60-second resend countdown, and when the code field reports a complete entry it stores
 * the code on the LoginBean passed in under "bean" and asks the presenter to log in. The presenter
 * answers through the view callbacks: saveToken persists the tokens and moves on to the success
 * screen, while vCodeError marks the entry as wrong. The countdown state in count, handler and
 * runnable is shared by setup, the click handler and onDestroy.
 */
package com.caltavio.ark.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.ui.VerificationCodeEditText;
import com.caltavio.ark.ui.VerificationInputFinish;
import com.caltavio.ark.ui.login.contract.InputVerificationContract;
import com.caltavio.ark.ui.login.presenter.InputVerificationPresenter;
import com.caltavio.ark.util.TokenUtil;

import java.util.Date;

/**
 * Description : 输入验证码页面
 *
 * PackageName : com.caltavio.ark.ui.login
 */
public class InputVerificationActivity extends BaseActivity<InputVerificationPresenter> implements InputVerificationContract.View {

    @BindView(R.id.tv_input_phone)
    TextView tvInputPhone;

    @BindView(R.id.et_input_verification)
    VerificationCodeEditText etInputVerification;

    @BindView(R.id.tv_time_emit)
    TextView tvTimeEmit;

    @BindView(R.id.tv_verification_error)
    TextView tvVerificationError;

    private LoginBean loginBean;

    /**
     * Seconds left on the resend countdown; the runnable shows the value and then decrements it,
     * so one cycle shows 60 down to 1 and re-enables resending on the following tick, about 60
     * seconds after the start, resetting this back to 60.
     */
    private int count = 60;
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (count <= 0) {
                count = 60;
                tvTimeEmit.setEnabled(true);
                tvTimeEmit.setText("重新发送");
                tvTimeEmit.setTextColor(Color.parseColor("#2B8AFF"));
                handler.removeCallbacks(runnable);
                return;
            }
            // While the text is disabled its click handler is not invoked, so a second countdown
            // chain cannot be started mid-cycle.
            tvTimeEmit.setEnabled(false);
            tvTimeEmit.setText(count + "秒后重新发送");
            count--;
            // Reposts itself each second until the count reaches zero; the zero branch returns
            // without reposting, which ends the chain.
            handler.postDelayed(this, 1000);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_verification;
    }

    @Override
    protected void initInject() {
        presenter = new InputVerificationPresenter();
        loginBean = (LoginBean) getIntent().getSerializableExtra("bean");
        // Needs a mobile of at least 7 characters; an 11-digit number such as 13812345678 is shown
        // as 138****5678.
        String mobile = loginBean.getMobile().substring(0, 3) + "****" + loginBean.getMobile().substring(7);
        tvInputPhone.setText(mobile);

        // A delay of 0 runs the first tick on the next pass of the main loop, so 60 appears at
        // once.
        handler.postDelayed(runnable, 0);

        etInputVerification.verificationInputFinish(new VerificationInputFinish() {
            @Override
            public void passVerification(String vcode) {
                loginBean.setCode(vcode);
                presenter.requestLogin(loginBean);
            }

            @Override
            public void contentChange() {
                // Any edit hides the error message shown by vCodeError.
                tvVerificationError.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_time_emit, R.id.tv_can_get_verification})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_time_emit:
                presenter.requestSMSCode(loginBean.getMobile());
                // Restarts the countdown; count was already reset to 60 when the previous cycle
                // ended.
                handler.postDelayed(runnable, 0);
                break;
            case R.id.tv_can_get_verification:
                openFailVCodeActivity();
                break;
        }
    }

    // 开启登录成功页面,并结束当前页面
    public void openLoginSuccessActivity() {
        Intent intent = new Intent(this, LoginSuccessActivity.class);
        intent.putExtra("bean", loginBean);
        startActivity(intent);

        // Finishing removes this screen from the back stack, so Back from the success screen does
        // not return here.
        finish();
    }

    public void openFailVCodeActivity() {
        Intent intent = new Intent(this, FailVCodeActivity.class);
        startActivity(intent);
    }

    @Override
    public void saveToken(Token token) {
        Log.e("InputVerification", "save token");
        TokenUtil.getInstance().saveString("token", token.getData().token);
        // Stores the save time in milliseconds since the epoch alongside the two tokens; the
        // values are written out only when conmit runs.
        TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
        TokenUtil.getInstance().saveString("refresh_token", token.getData().refreshToken);
        TokenUtil.getInstance().conmit();

        // 登录成功，跳转页面，销毁自己
        openLoginSuccessActivity();
    }

    @Override
    public void vCodeError() {
        tvVerificationError.setVisibility(View.VISIBLE);
        etInputVerification.verificationError();
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the runnable does not touch views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
