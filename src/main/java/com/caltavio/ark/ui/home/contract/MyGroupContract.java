/*
 * Contract for the my-groups screen. The presenter requests followers, paged fans, the group list
 * and the followers of one group. The view receives user pages with their page number, the groups,
 * one group's users keyed by its id, or an error callback.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;

import java.util.List;

/**
 * 我的分组 契约
 */

public interface MyGroupContract {
    interface View extends IView {
        void upDateDataList(List<UserData.DataBean.ListsBean> lists, int page);

        void upDateGroup(List<UserGroup.DataBean> msg);  //修改分组

        void loadGroupUser(int groupId, GroupUsers body);

        /**
         * Neither error callback carries a message, so the view chooses what to show.
         */
        void requestFail();

        void loadMoreError();

    }

    interface Presenter extends IPresenter<View> {

        void requestFollowerList();

        void requestGroupList();

        void requestFansList(int page, int pageSize);

        void requestGroupFollowerList(int groupType, int groupId);
    }
}
