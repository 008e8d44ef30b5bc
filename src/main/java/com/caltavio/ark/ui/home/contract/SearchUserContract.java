/*
 * Empty view and presenter pair for the find-people screen.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

/**
 * 寻人
 */

public interface SearchUserContract {
    interface View extends IView {

    }

    interface Presenter extends IPresenter<View> {

    }
}
