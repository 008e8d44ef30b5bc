/*
 * Declares the MVP contract for account cancellation: the view receives the logout result and the
 * user details, and the presenter adds no methods of its own.
 */
package com.caltavio.ark.ui.settings.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.vo.UserDetail;

public interface CancellationContract {

    interface View extends IView {

        void getAuthLogoutSuccess(Object data);

        void getUserInfoSuccess(UserDetail data);
    }

    interface Presenter extends IPresenter<View> {


    }

}
