/*
 * Confirms a finished phone login by showing the bound number masked. From here the user can only
 * go forward to the home screen, whether they tap the button or press Back.
 */
package com.caltavio.ark.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.ui.home.HomeActivity;

/**
 * 登录成功页面: shown after InputVerificationActivity has bound the phone and saved the token.
 * "进入首页" opens HomeActivity as a new task, so the login pages behind it are closed.
 */
public class LoginSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_success;
    }

    @Override
    protected void initInject() {
        // The "bean" extra and its mobile must be present, and the mobile needs at least seven
        // characters, or a substring call throws.
        LoginBean loginBean = (LoginBean) getIntent().getSerializableExtra("bean");
        // Masked as on the code page, e.g. 138****5678.
        String mobile = loginBean.getMobile().substring(0, 3) + "****" + loginBean.getMobile().substring(7);
        ((TextView) findViewById(R.id.tv_login_success_phone)).setText("已绑定手机号 " + mobile);
        findViewById(R.id.btn_login_success_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHome();
            }
        });
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the code page; it goes home the same way as the button, so the
        // finished login pages cannot be revisited.
        openHome();
    }
}
