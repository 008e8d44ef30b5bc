/*
 * Screen that shows a fixed layout for the verification-code-not-received case, with a back icon
 * that finishes it.
 */
package com.caltavio.ark.ui.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;

/**
 * <p>
 * 文件描述：</br>收不到验证码界面
 * <p>
 */
public class FailVCodeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_why_fail_code;
    }

    /**
     * Dereferences ivBack, so the view must already be bound when BaseActivity calls initInject.
     */
    @Override
    protected void initInject() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
