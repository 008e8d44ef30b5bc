/*
 * Relays the two password reset requests from ForgetPasswordContract.View to LoginModel and
 * reports each outcome back to the view. Both failures go to the same showError, and no loading
 * state is touched here.
 */
package com.caltavio.ark.ui.login.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.vo.FindPwd;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.login.contract.ForgetPasswordContract;

/**
 * Password reset presenter over LoginModel: sends the SMS code, then the new password.
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordContract.View> implements ForgetPasswordContract.Presenter {

    private LoginModel model = new LoginModel();

    @Override
    public void requestSMSCOde(String phone) {
        model.requestSMSCode(phone, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                view.requestSMSSuccess();
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
            }
        });
    }

    @Override
    public void requestForgetPassword(FindPwd data) {
        // FindPwd is passed to the model exactly as the view built it; no field is checked here.
        model.requestForgetPassword(data, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // reWriteSuccess is the only success signal for the reset; the BaseBean reply is
                // not read.
                view.reWriteSuccess();
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
            }
        });
    }
}
