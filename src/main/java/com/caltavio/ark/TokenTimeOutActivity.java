/*
 * Shows a full-screen prompt telling the user their login has expired, reusing the generic toast
 * dialog layout. Its only active button logs out of IM, clears the task and starts LoginActivity.
 */
package com.caltavio.ark;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.login.LoginActivity;

public class TokenTimeOutActivity extends BaseActivity {


    private TextView btnCancel;
    private TextView btnCheck;
    private TextView tvTitle;
    private TextView tvContent;
    private RelativeLayout rlAll;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_toast;
    }



    @Override
    protected void initInject() {
        // The dialog layout fills the screen, and a translucent status bar lets the tinted
        // background reach the top edge.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //控件初始化
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnCheck = (TextView) findViewById(R.id.btn_check);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        rlAll = (RelativeLayout) findViewById(R.id.rl_all);
        //样式化设置
        tvTitle.setText("提示");
        tvContent.setText("您的登录认证已过期，请重新登录");
        // The cancel button is hidden, so the listener set on it in bindView cannot be triggered
        // and the user must log in again.
        btnCancel.setVisibility(View.GONE);
        btnCheck.setText("重新登录");
        // Semi-transparent black behind the dialog dims whatever the user saw beneath it.
        rlAll.setBackgroundColor(Color.parseColor("#42000000"));



        bindView();

    }

    private void bindView() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMHelper.getIMHelper().imLogout();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the whole back stack, so back from
                // the login screen cannot reach stale authenticated screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Relies on HomeActivity.activityInstance being set whenever this prompt appears;
                // it is dereferenced without a check.
                HomeActivity.activityInstance.finish();
                TokenTimeOutActivity.this.finish();
            }
        });
    }
}
