/*
 * Pairs a presenter that requests an SMS code and shows the user agreement with a view that is
 * told of success.
 */
package com.caltavio.ark.ui.login.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

public interface PhoneBindContract {
    interface Presenter extends IPresenter<View>{
        void requestSMSCode(String phone);

        void showUserAgreement();

    }

    interface View extends IView{
        void requestSuccess();
    }
}
