/*
 * Pairs a presenter that requests an SMS code for a phone and submits a password reset with a view
 * that is told when each one succeeds.
 */
package com.caltavio.ark.ui.login.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.vo.FindPwd;

public interface ForgetPasswordContract {
    interface Presenter extends IPresenter<View>{
        void requestSMSCOde(String phone);
        void requestForgetPassword(FindPwd data);

    }
    interface View extends IView{
        void reWriteSuccess();
        void requestSMSSuccess();
    }
}
