/*
 * Drives the friends screen with groups: it loads followers and fans, the follow groups, and the
 * followers inside one group, and it renames or deletes groups. Results reach the view together
 * with a type constant or a group and row index, so the view knows which list or row to update.
 * Follow operations go through WeiBoModel with type 0 and the chosen action. Renaming or deleting
 * a group reloads the whole group list on success instead of patching it locally. The list
 * requests carry no user id.
 */
package com.caltavio.ark.ui.user.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.user.contract.MyFriendsContract;

import java.util.HashMap;
import java.util.Map;

public class MyFriendsPresenter extends BasePresenter<MyFriendsContract.View> implements MyFriendsContract.Presenter {
    private UserModel model = new UserModel();
    private WeiBoModel wModel = new WeiBoModel();
    /**
     * Sent as the request type and passed back to upDateDataList, so the view can tell a follower
     * result from a fans result (FANS_TYPE, 2).
     */
    public final int FOLLOWER_TYPE = 1;
    public final int FANS_TYPE = 2;
    /**
     * Used for every list request here, including the paged one, so each page asks for 100 users.
     */
    private int mPagerSize = 100;

    public MyFriendsPresenter() {
    }

    @Override
    public void requestFollowerList() {
        Map<String, Integer> map = new HashMap<>();
        map.put("type", FOLLOWER_TYPE);
        map.put("page", 1);
        map.put("page_size", mPagerSize);
        model.requestUserList(map, new OnBaseDataListener<UserData>() {
            @Override
            public void success(UserData response) {
                view.upDateDataList(response.getData().getLists(), FOLLOWER_TYPE);
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
            }
        });
    }

    @Override
    public void requestGroupFollowerList(final int groupIndex, int id) {
        // groupIndex is not sent to the server; it is only handed back to loadGroupUser so the
        // view can put the users under the right group.
        model.requestFollowerByID(id, new OnBaseDataListener<GroupUsers>() {
            @Override
            public void success(GroupUsers response) {
                view.loadGroupUser(groupIndex, response);

            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
                // Group loads also signal requestFail after the error, so the view can end its
                // pending state; the plain list loads only show the error.
                view.requestFail();
            }
        });
    }

    @Override
    public void requestFansList() {
        Map<String, Integer> map = new HashMap<>();
        map.put("type", FANS_TYPE);
        map.put("page", 1);
        map.put("page_size", mPagerSize);
        model.requestUserList(map, new OnBaseDataListener<UserData>() {
            @Override
            public void success(UserData response) {
                view.upDateDataList(response.getData().getLists(), FANS_TYPE);
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
            }
        });
    }

    /**
     * Paged variant: the caller picks the page and handles the response through its own listener,
     * and the view is not touched.
     */
    @Override
    public void requestFansList(int page, OnBaseDataListener<UserData> listener) {
        Map<String, Integer> map = new HashMap<>();
        map.put("type", FANS_TYPE);
        map.put("page", page);
        map.put("page_size", mPagerSize);
        model.requestUserList(map, listener);
    }

    @Override
    public void requestUserFollower(final int groupIndex, final int index, final int status, final int id) {
        Map<String, Integer> map = new HashMap<>();
        map.put("type", 0);
        map.put("action", status);
        map.put("id", id);
        wModel.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                view.followerChange(groupIndex, index, status);
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
            }
        });
    }

    @Override
    public void requestUserFans(final int groupIndex, final int index, final int status, final int id) {
        Map<String, Integer> map = new HashMap<>();
        map.put("type", 0);
        map.put("action", status);
        map.put("id", id);
        wModel.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                view.fansChange(groupIndex, index, status);
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
            }
        });
    }

    @Override
    public void requestGroupList() {
        // Asks with the fixed arguments 1 and 1000 and hands the response data to upDateGroup.
        model.requestGroupList(1, 1000, new OnBaseDataListener<UserGroup>() {
            @Override
            public void success(UserGroup response) {
                view.upDateGroup(response.getData());
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
                view.requestFail();
            }
        });
    }

    @Override
    public void requestUpdateGroup(int id, String name) {
        model.requestGroupUpdate(id, name, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(final BaseBean response) {
                // After a successful rename, the group list is fetched again so the view shows the
                // names as the server now has them.
                requestGroupList();
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
            }
        });
    }

    @Override
    public void requestDeleteGroup(int id) {
        model.requestGroupDelete(id, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // As with a rename, a successful delete is followed by a full group-list reload.
                requestGroupList();
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
            }
        });
    }

    @Override
    public void requestFollowerChange(Map<String, Object> map, OnBaseDataListener<BaseBean> listener) {
        model.requestUserOperate(map, listener);
    }

}
