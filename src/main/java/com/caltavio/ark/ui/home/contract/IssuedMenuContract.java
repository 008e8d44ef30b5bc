/*
 * Empty view and presenter pair for the publish-type menu of the home screen.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

/**
 * 主页 发布类型
 */

public interface IssuedMenuContract {
    interface View extends IView {

    }

    interface Presenter extends IPresenter<View> {

    }
}
