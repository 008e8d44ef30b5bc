/*
 * Declares the presenter and view pair for the signed-in user's own friends screen, where
 * followers can also be sorted into named groups that can be renamed or deleted. Several requests
 * and view callbacks carry a parentPosition next to the row position, so results can be routed
 * back to the entry that asked for them. Group contents arrive through loadGroupUser, and flat
 * follower or fan lists arrive through upDateDataList.
 */
package com.caltavio.ark.ui.user.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.network.contract.OnBaseDataListener;

import java.util.List;
import java.util.Map;

public interface MyFriendsContract {

    interface Presenter extends IPresenter<View> {
        void requestFollowerList();

        void requestGroupList();

        void requestGroupFollowerList(int parentPosition, int id);

        void requestUserFollower(int page1, int userId, int page, int parentPosition);

        void requestUserFans(int page1, int userId, int page, int parentPosition);

        void requestFansList();

        /**
         * Overload that hands its result to the supplied listener as well as taking a
         * parentPosition, unlike the no-argument form.
         */
        void requestFansList(int parentPosition, OnBaseDataListener<UserData> listener);

        void requestFollowerChange(Map<String, Object> data, OnBaseDataListener<BaseBean> listener);

        void requestUpdateGroup(int id,String name);

        void requestDeleteGroup(int id);
    }

    interface View extends IView {
        void upDateGroup(List<UserGroup.DataBean> lists);

        void loadGroupUser(int parentPosition, GroupUsers users);

        void followerChange(int parentPosition, int position, int status);

        void upDateDataList(List<UserData.DataBean.ListsBean> result, int parentPosition);

        void fansChange(int parentPosition, int position, int status);

        /**
         * Carries no message or position, so the view cannot tell which request failed.
         */
        void requestFail();
    }

}
