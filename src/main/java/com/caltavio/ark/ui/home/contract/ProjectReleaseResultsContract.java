/*
 * View and presenter pair for project release results. The view gets an untyped result object on
 * success.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

public interface ProjectReleaseResultsContract {
    interface View extends IView {
        void getResultsSuccess(Object obj);
    }

    interface Presenter extends IPresenter<View> {

    }
}
