/*
 * Empty view and presenter pair, tied together only through IPresenter's type parameter.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

public interface BlankContract {
    interface View extends IView {

    }

    interface Presenter extends IPresenter<View> {

    }
}
