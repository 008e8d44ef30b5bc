/*
 * Declares the presenter and view pair for a follower and fan list screen: the presenter issues
 * requests keyed by user id and page numbers, and the view receives loaded lists and per-row
 * follow status changes identified by list position.
 */
package com.caltavio.ark.ui.user.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.network.contract.OnBaseDataListener;

import java.util.List;
import java.util.Map;

public interface FriendsContract {

    interface Presenter extends IPresenter<View>{
        void requestFollowerList(int userId);

        void requestUserFollower(int page1, int userId, int page);

        void requestUserFans(int page1, int userId, int page);

        void requestFansList(int userId);

        /**
         * The only request in this presenter that reports back through a caller-supplied listener
         * rather than through the view.
         */
        void requestFollowerChange(Map<String, Object> data, OnBaseDataListener<BaseBean> listener);

        void requestCommonUserFollower(int page1, int userId, int page);
    }

    interface View extends IView {
        void followers(List<UserData.DataBean.ListsBean> lists);

        void followerChange(int position, int status, int id);

        void fans(List<UserData.DataBean.ListsBean> lists);

        void fansChange(int position, int status);

        void commonFollowerChange(int position, int status, int id);
    }

}
