/*
 * Runs the login screen's requests through LoginModel. A login shows loading, then on any reply
 * calls updateView before branching: a reply with a token is saved, and one without goes to phone
 * binding with the bean the user logged in with. A code request calls updateView only on success.
 */
package com.caltavio.ark.ui.login.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.login.contract.LoginContract;

/**
 * Login screen presenter over LoginModel. A login answer without a token means the (third-party)
 * account has no phone yet, so the view is sent on to bind one with the same bean.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private LoginModel model = new LoginModel();

    @Override
    public void requestLogin(final LoginBean bean) {
        view.showLoading();
        model.requestLogin(bean, new OnBaseDataListener<Token>() {
            @Override
            public void success(Token response) {
                view.updateView();
                // Null data, a null token and a zero-length token all count as having no phone;
                // the checks run in this order to avoid a null dereference.
                if (response.getData() == null || response.getData().token == null || response.getData().token.isEmpty()) {
                    view.onPhoneBindActivity(bean);
                } else {
                    view.saveToken(response);
                }
            }

            @Override
            public void fail(String meg) {
                view.updateView();
                view.showError(meg);
            }
        });
    }

    @Override
    public void requestVerificationCode(String phone) {
        model.requestSMSCode(phone, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                view.updateView();
            }

            @Override
            public void fail(String meg) {
                // A failed code request calls showError but not updateView.
                view.showError(meg);
            }
        });
    }
}
