/*
 * Sends a ProjectMatching query through WeiBoModel and passes the raw response, or the failure
 * message without rewriting, to the match-results view.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.ProjectMatching;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.MatchResultsContract;

public class MatchResultsPresenter extends BasePresenter<MatchResultsContract.View> implements MatchResultsContract.Presenter {
    private WeiBoModel model = new WeiBoModel();

    public void requestWeiboMatch(ProjectMatching projectMatching) {
        // Unlike most presenters here, failures go to a dedicated view method rather than
        // showError.
        model.requestWeiboMatch(projectMatching, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                view.getMatchingResultsSuccess(response);
            }

            @Override
            public void fail(String meg) {
                view.getMatchingResultsFail(meg);
            }
        });
    }


}
