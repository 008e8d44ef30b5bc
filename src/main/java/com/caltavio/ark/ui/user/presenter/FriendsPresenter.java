/*
 * Connects a user-list screen for a given user id to UserModel and WeiBoModel. The list requests
 * fetch that user's followers (type 1) or fans (type 2) and hand the lists to the view. The follow
 * and unfollow requests send a type 0 operation through WeiBoModel, then tell the view which row
 * changed. Every failure callback shows the message and hides the loading indicator. The view
 * reference comes from BasePresenter.
 */
package com.caltavio.ark.ui.user.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.user.contract.FriendsContract;

import java.util.HashMap;
import java.util.Map;

public class FriendsPresenter extends BasePresenter<FriendsContract.View> implements FriendsContract.Presenter {
    private UserModel model = new UserModel();
    private WeiBoModel wModel = new WeiBoModel();
    /**
     * Each list request asks for page 1 with this size, so at most 20 users come back per list.
     */
    private int mPagerSize = 20;

    public FriendsPresenter() {
    }

    @Override
    public void requestFollowerList(int id) {
        // The same four keys are used by requestFansList, which differs only in sending type 2
        // instead of 1.
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        map.put("type", 1);
        map.put("page", 1);
        map.put("page_size", mPagerSize);
        model.requestUserList(map, new OnBaseDataListener<UserData>() {
            @Override
            public void success(UserData response) {
                // Only the lists array inside the response data is passed to the view; the rest of
                // the response is dropped.
                view.followers(response.getData().getLists());
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestFansList(int id) {
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        map.put("type", 2);
        map.put("page", 1);
        map.put("page_size", mPagerSize);
        model.requestUserList(map, new OnBaseDataListener<UserData>() {
            @Override
            public void success(UserData response) {
                view.fans(response.getData().getLists());
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
                view.hideLoading();
            }
        });
    }

    /**
     * index is never sent; it is carried into the callback so the view knows which row to update.
     * status is sent as the action and echoed back along with id.
     */
    @Override
    public void requestUserFollower(final int index, final int status, final int id) {
        Map<String, Integer> map = new HashMap<>();
        map.put("type", 0);
        map.put("action", status);
        map.put("id", id);
        wModel.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                @Override
                public void success(BaseBean response) {
                        view.followerChange(index, status, id);
                    }

                    @Override
                    public void fail(String meg) {
                        view.showError(meg);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Sends the same request as requestUserFollower and differs only in reporting success through
     * commonFollowerChange.
     */
    @Override
    public void requestCommonUserFollower(final int index, final int status, final int id) {
        Map<String, Integer> map = new HashMap<>();
        map.put("type", 0);
        map.put("action", status);
        map.put("id", id);
        wModel.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                view.commonFollowerChange(index, status, id);
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestUserFans(final int index, final int status, final int id) {
        Map<String, Integer> map = new HashMap<>();
        map.put("type", 0);
        map.put("action", status);
        map.put("id", id);
        wModel.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // Unlike the follower callbacks, fansChange receives only the row index and
                // status, not the id.
                view.fansChange(index, status);
            }

            @Override
            public void fail(String meg) {
                view.showError(meg);
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestFollowerChange(final Map<String, Object> map, OnBaseDataListener<BaseBean> listener) {
        model.requestUserOperate(map, listener);
    }

}
