/*
 * Contract for the user detail screen. The presenter loads a user's info and paged posts, and
 * sends post and follow operations as maps. The view receives the user bean, a first or appended
 * page, and the follow outcome.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.WeiBoBean;

import java.util.Map;

/**
 * 用户详情契约
 */

public interface UserDetailContract {
    interface View extends IView {
        void updateView(WeiBoBean.DataBean.ListsBean.UserBean userBean);

        void updateAdapter(WeiBoBean.DataBean dataBean);

        void addAdapterData(WeiBoBean.DataBean dataBean);

        /**
         * The success callback carries the operate value and a boolean, while the error callback
         * carries only the operate value.
         */
        void followerChange(int operate, boolean requestOperate);

        void followerError(int operate);

    }

    interface Presenter extends IPresenter<View> {

        void requestUserInfo(int userId);

        void requestUserWeibo(int userId, int page, int pageSize);

        void requestWeiBoOperate(Map<String, Integer> query);

        /**
         * The follow operation arrives as a map plus an asc flag, unlike the int-based follow
         * request in the preferred-picks contract.
         */
        void requestUserOperate(Map<String, Integer> query, boolean asc);

    }
}
