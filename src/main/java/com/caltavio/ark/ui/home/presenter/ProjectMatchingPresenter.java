/*
 * Wraps two WeiBoModel calls for the project-matching screen. A matching query sends its raw
 * response to the view. A user-contact request uses a string map. Both ignore failures, and the
 * contact request also ignores success, so the view hears nothing from it.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.ProjectMatching;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.ProjectMatchingContract;

import java.util.Map;

public class ProjectMatchingPresenter extends BasePresenter<ProjectMatchingContract.View> implements ProjectMatchingContract.Presenter {
    private WeiBoModel model = new WeiBoModel();


    public void requestWeiboMatch(ProjectMatching projectMatching) {
        model.requestWeiboMatch(projectMatching, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                view.getMatchingResultsSuccess(response);
            }

            // A failed match leaves the view without any callback.
            @Override
            public void fail(String meg) {

            }
        });
    }

    public void requesUserContact(Map<String, String> map) {
        // Both callbacks are empty, so neither outcome of this request is reported anywhere.
        model.requesUserContact(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {

            }

            @Override
            public void fail(String meg) {

            }
        });
    }
}
