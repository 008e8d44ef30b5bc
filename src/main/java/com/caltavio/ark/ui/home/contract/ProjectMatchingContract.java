/*
 * View and presenter pair for project matching. The view only receives an untyped success object,
 * and the presenter declares no requests.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

/**
 * 主页 项目匹配
 */

public interface ProjectMatchingContract {
    interface View extends IView {
        void getMatchingResultsSuccess(Object obj);
    }

    interface Presenter extends IPresenter<View> {

    }
}
