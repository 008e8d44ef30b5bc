/*
 * Passes the code page's two requests to LoginModel. A resend reports only failures. A login
 * either hands the Token to the view for saving, or reports the error and flags the code as wrong.
 */
package com.caltavio.ark.ui.login.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.login.contract.InputVerificationContract;

/**
 * Code entry presenter over LoginModel: resends the SMS code and logs in with the entered code;
 * a refused login marks the code as wrong.
 */
public class InputVerificationPresenter extends BasePresenter<InputVerificationContract.View> implements InputVerificationContract.Presenter {

    private LoginModel model = new LoginModel();

    @Override
    public void requestSMSCode(String phone) {
        model.requestSMSCode(phone, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {

            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
            }
        });
    }

    @Override
    public void requestLogin(LoginBean bean) {
        model.requestLogin(bean, new OnBaseDataListener<Token>() {
            @Override
            public void success(Token response) {
                // The token is not checked here, unlike LoginPresenter, which treats a missing
                // token as an unbound phone.
                view.saveToken(response);
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
                // Every login failure is treated as a wrong code, whatever cause the model
                // reports, and the message is shown first.
                view.vCodeError();
            }
        });
    }
}
