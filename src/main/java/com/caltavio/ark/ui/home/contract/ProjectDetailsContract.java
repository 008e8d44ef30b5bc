/*
 * Empty view and presenter pair for the project details screen under home.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

/**
 * 主页 项目详情
 */

public interface ProjectDetailsContract {
    interface View extends IView {

    }

    interface Presenter extends IPresenter<View> {

    }
}
