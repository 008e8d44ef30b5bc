/*
 * Runs the same WeiBoModel matching query as the matching screens but reports success through
 * getResultsSuccess. Failures are dropped without reaching the view.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.ProjectMatching;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.ProjectReleaseResultsContract;

public class ProjectReleaseResultsPresenter extends BasePresenter<ProjectReleaseResultsContract.View> implements ProjectReleaseResultsContract.Presenter {

    private WeiBoModel model = new WeiBoModel();

    public void requestWeiboMatch(ProjectMatching projectMatching) {
        model.requestWeiboMatch(projectMatching, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                view.getResultsSuccess(response);
            }

            @Override
            public void fail(String meg) {

            }
        });
    }
}
