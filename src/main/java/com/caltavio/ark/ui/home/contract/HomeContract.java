/*
 * Contract for the home screen. The presenter requests user info by id, the last sign-in by user
 * id, and a refreshed token for a WeChat user id. Each request is answered by the matching view
 * callback: drawer data, the sign-in dialog or the new Token.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.CheckBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.Token;

/**
 * 主页 契约
 */

public interface HomeContract {
    interface View extends IView {
        void setDrawerData(WeiBoBean.DataBean.ListsBean.UserBean userBean);

        /**
         * Receives the check result together with a day count.
         */
        void showSignInDialog(CheckBean checkBean, int day);

        void upDateToken(Token token);
    }

    interface Presenter extends IPresenter<View> {
        void requestUserInfo(int id);

        void requestLastSignIn(int userId);

        void requestUpDateToken(String wechatUserId);

    }
}
