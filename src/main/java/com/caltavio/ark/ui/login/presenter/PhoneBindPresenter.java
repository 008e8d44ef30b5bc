/*
 * Serves PhoneBindActivity: it wraps the SMS request in showLoading and hideLoading and reports
 * the result. It also builds the agreement page intent itself.
 */
package com.caltavio.ark.ui.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.login.contract.PhoneBindContract;

/**
 * Phone binding presenter over LoginModel: sends the SMS code to the number to bind, and opens the
 * user agreement from the binding screen (the view is that activity).
 */
public class PhoneBindPresenter extends BasePresenter<PhoneBindContract.View> implements PhoneBindContract.Presenter {

    private LoginModel model = new LoginModel();

    @Override
    public void requestSMSCode(String phone) {
        // showLoading is called before the request, so every path of the callback must end it.
        view.showLoading();
        model.requestSMSCode(phone, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // hideLoading runs first on both paths, so loading ends before the view moves on
                // or shows the error.
                view.hideLoading();
                view.requestSuccess();
            }

            @Override
            public void fail(String meg) {
                view.hideLoading();
                view.showError(meg);
            }
        });
    }

    @Override
    public void showUserAgreement() {
        // The cast needs the view to be an Activity; any other PhoneBindContract.View would throw
        // ClassCastException here.
        Activity activity = (Activity) view;
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("url", "http://pub.app.example/#/pages/yhxy");
        intent.putExtra("title", "用户使用协议");
        activity.startActivity(intent);
    }
}
