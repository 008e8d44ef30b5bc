/*
 * Collects the phone number to bind for a third-party login. The number is checked locally and
 * PhoneBindPresenter sends the SMS code. On the presenter's requestSuccess callback, the same
 * login bean, now carrying the number, is passed on to code entry. The presenter is created in
 * initInject, and the agreement link is also handed to it.
 */
package com.caltavio.ark.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.ui.login.contract.PhoneBindContract;
import com.caltavio.ark.ui.login.presenter.PhoneBindPresenter;
import com.caltavio.ark.util.StringUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 手机号绑定页面: a third-party account without a phone gets here from LoginActivity with the
 * login "bean" (type 5/6/7). The number is checked, an SMS code is sent to it, and
 * InputVerificationActivity logs in with the bean, number and code.
 */
public class PhoneBindActivity extends BaseActivity<PhoneBindPresenter> implements PhoneBindContract.View {

    private EditText etPhone;
    /**
     * The login bean from the caller; it gets the mobile only after the code was sent, and is then
     * forwarded whole.
     */
    private LoginBean loginBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected void initInject() {
        presenter = new PhoneBindPresenter();
        loginBean = (LoginBean) getIntent().getSerializableExtra("bean");
        etPhone = findViewById(R.id.et_phone_bind);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_phone_bind_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showUserAgreement();
            }
        });
        // One tap a second at most, so a double tap sends one SMS.
        RxView.clicks(findViewById(R.id.btn_phone_bind_get_code)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Trimmed, so spaces around a pasted number do not fail the checks below.
                String mobile = etPhone.getText().toString().trim();
                if (mobile.isEmpty()) {
                    Toast.makeText(PhoneBindActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike the empty case, this branch shows nothing itself; it relies on isPhone,
                // which gets the activity as its context.
                if (!StringUtil.isPhone(mobile, PhoneBindActivity.this))
                    return;
                presenter.requestSMSCode(mobile);
            }
        });
    }

    /**
     * The code was sent: the number goes on the bean and the code is entered on the next page.
     */
    @Override
    public void requestSuccess() {
        // The number is read again from the field here, so an edit made while the request was in
        // flight is what goes on the bean.
        loginBean.setMobile(etPhone.getText().toString().trim());
        Intent intent = new Intent(this, InputVerificationActivity.class);
        intent.putExtra("bean", loginBean);
        startActivity(intent);
    }
}
