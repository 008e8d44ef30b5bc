/*
 * Declares the presenter and view for verification-code entry: the presenter requests an SMS code
 * or a login, and the view receives the token or a code error.
 */
package com.caltavio.ark.ui.login.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.Token;

public interface InputVerificationContract {
    interface Presenter extends IPresenter<View>{
        void requestSMSCode(String phone);

        void requestLogin(LoginBean bean);

    }

    interface View extends IView{

        void saveToken(Token token);

        void vCodeError();
    }
}
