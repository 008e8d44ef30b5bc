/*
 * Backs the project-management screen. User details come from WeiBoModel and new projects are
 * added through UserModel. Each success hands its result to the view. Each failure rewrites
 * connection errors into a Chinese network-interruption message, shows it, and hides the loading
 * indicator.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.ProjectManageContract;
import com.google.gson.Gson;

public class ProjectManagePresenter extends BasePresenter<ProjectManageContract.View> implements ProjectManageContract.Presenter {
    private WeiBoModel model = new WeiBoModel();
    private UserModel uModel = new UserModel();

    @Override
    public void requestUserInfo() {
        // The id is fixed at 0 here, whereas other presenters pass a caller-supplied id. The
        // response text is then parsed into a UserBean with Gson.
        model.requestUserInfo(0, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                WeiBoBean.DataBean.ListsBean.UserBean userDetail = new Gson().fromJson(response.toString(), WeiBoBean.DataBean.ListsBean.UserBean.class);
                view.refreshLayout(userDetail);
            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestAddProject(ProjectBean bean) {
        uModel.requestAddProject(bean, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // The whole BaseBean is handed to the view. Its contents are not checked here.
                view.addProjectResult(response);
            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
                view.hideLoading();
            }
        });
    }
}
