/*
 * Contract for match results. The view gets an untyped object on success or a message on failure,
 * and the presenter declares no requests.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

/**
 * 主页 结果
 */

public interface MatchResultsContract {
    interface View extends IView {
        void getMatchingResultsSuccess(Object obj);

        void getMatchingResultsFail(String msg);
    }

    interface Presenter extends IPresenter<View> {

    }
}
