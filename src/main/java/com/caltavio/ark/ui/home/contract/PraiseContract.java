/*
 * Empty view and presenter pair for the praise screen, linked through IPresenter's type parameter.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

/**
 * 赞
 */

public interface PraiseContract {
    interface View extends IView {

    }

    interface Presenter extends IPresenter<View> {

    }
}
