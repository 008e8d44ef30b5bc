/*
 * Declares the login presenter, which requests a login or a verification code, and its view, which
 * stores a token, refreshes itself or moves on to phone binding with the login data.
 */
package com.caltavio.ark.ui.login.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.Token;

public interface LoginContract {
    interface Presenter extends IPresenter<View>{
        void requestLogin(LoginBean bean);

        void requestVerificationCode(String phone);
    }

    interface View extends IView{
        void saveToken(Token token);

        void updateView();

        void onPhoneBindActivity(LoginBean bean);
    }
}
