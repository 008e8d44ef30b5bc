/*
 * Pairs the view and presenter of the add-user screen. The presenter requests follower or fan
 * lists from a query map, and the view receives a page of users with a message, or a load-more
 * error.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.vo.UserData;

import java.util.List;
import java.util.Map;

/**
 * 添加用户 契约
 */

public interface AddUserContract {
    interface View extends IView {
        void loadMoreError(String msg);

        void upDateDataList(List<UserData.DataBean.ListsBean> lists, String msg);
    }

    interface Presenter extends IPresenter<View> {
        void requestFollowerList(Map<String, Integer> map);

        void requestFansList(Map<String, Integer> query, boolean length);
    }
}
