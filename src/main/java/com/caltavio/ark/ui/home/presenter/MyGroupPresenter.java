/*
 * Loads the user's followed users, fans, groups, and each group's members through UserModel,
 * passing results to the group view. List requests share one endpoint and differ only by the
 * "type" key, 1 for following and 2 for fans. The same numbers are sent back to the view as
 * FOLLOWER_TYPE and FANS_TYPE so it can tell the lists apart.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.MyGroupContract;

import java.util.HashMap;
import java.util.Map;

public class MyGroupPresenter extends BasePresenter<MyGroupContract.View> implements MyGroupContract.Presenter {
    private UserModel model = new UserModel();
    /**
     * These values match the literal type codes placed in the request maps below.
     */
    public final int FOLLOWER_TYPE = 1;
    public final int FANS_TYPE = 2;
    /**
     * Used only by the follower request. The fans request takes its page size from the caller.
     */
    private int mPagerSize = 20;

    @Override
    public void requestFollowerList() {
        Map<String, Integer> map = new HashMap<>();
        // The follower list is always page 1 of 20, so there is no paging. Its failure hides
        // loading instead of reporting a load-more error.
        map.put("type", 1);
        map.put("page", 1);
        map.put("page_size", mPagerSize);
        model.requestUserList(map, new OnBaseDataListener<UserData>() {
            @Override
            public void success(UserData response) {
                view.upDateDataList(response.getData().getLists(), FOLLOWER_TYPE);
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
    public void requestFansList(int page, int pageSize) {
        Map<String, Integer> map = new HashMap<>();
        map.put("type", 2);
        map.put("page", page);
        map.put("page_size", pageSize);
        model.requestUserList(map, new OnBaseDataListener<UserData>() {
            @Override
            public void success(UserData response) {
                view.upDateDataList(response.getData().getLists(), FANS_TYPE);
            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
                view.loadMoreError();
            }
        });
    }

    @Override
    public void requestGroupList() {
        // Groups are fetched as page 1 with size 1000, in one request.
        model.requestGroupList(1, 1000, new OnBaseDataListener<UserGroup>() {
            @Override
            public void success(UserGroup response) {
                view.upDateGroup(response.getData());
            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
                view.requestFail();
            }
        });
    }

    @Override
    public void requestGroupFollowerList(final int groupIndex, int id) {
        // The caller's groupIndex is handed back with the result so the view knows which group the
        // users belong to. Failure skips showError and only calls requestFail.
        model.requestFollowerByID(id, new OnBaseDataListener<GroupUsers>() {
            @Override
            public void success(GroupUsers response) {
                view.loadGroupUser(groupIndex, response);
            }

            @Override
            public void fail(String meg) {
                view.requestFail();
            }
        });
    }


}
