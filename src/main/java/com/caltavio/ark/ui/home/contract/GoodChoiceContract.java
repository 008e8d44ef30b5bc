/*
 * Contract for the preferred-picks screen. The presenter loads a user's info and paged posts and
 * sends post and follow operations. The view receives the user bean, a first or appended page, and
 * per-row follow results or errors.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.WeiBoBean;

import java.util.Map;

/**
 * 优选 契约
 */

public interface GoodChoiceContract {
    interface View extends IView {
        void updateView(WeiBoBean.DataBean.ListsBean.UserBean userBean);

        void updateAdapter(WeiBoBean.DataBean dataBean);

        void addAdapterData(WeiBoBean.DataBean dataBean);

        void loadMoreError();

        /**
         * Both follow callbacks carry the list position of the row the operation was for.
         */
        void followerChange(int position);

        void followerError(int position);
    }

    interface Presenter extends IPresenter<View> {
        void requestUserInfo(int userId);

        void requestUserWeibo(int userId, int page, int pageSize);

        void requestWeiBoOperate(Map<String, Integer> map);

        void requestUserOperate(int userId, int followStatus, String token);
    }
}
