/*
 * Contract for project management. The presenter loads user info, with no id argument, and submits
 * a ProjectBean. The view refreshes its layout from the user bean or receives the add result as a
 * BaseBean.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.bean.WeiBoBean;

/**
 * 项目管理
 */

public interface ProjectManageContract {
    interface View extends IView {
        void refreshLayout(WeiBoBean.DataBean.ListsBean.UserBean userBean);

        void addProjectResult(BaseBean msg);
    }

    interface Presenter extends IPresenter<View> {

        void requestUserInfo();

        void requestAddProject(ProjectBean projectBean);

    }
}
