/*
 * Loads user lists through UserModel and pushes them to the add-user view, tagged "fans" or
 * "follower" so the view knows which list changed. Fan results are changed according to the
 * blacklist flag before display. Follower results pass through as returned. On any failure, a
 * connection error is replaced with a Chinese network-interruption message, shown to the user, and
 * the matching list's load-more state is marked failed.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.AddUserContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddUserPresenter extends BasePresenter<AddUserContract.View> implements AddUserContract.Presenter {
    private UserModel model = new UserModel();

    @Override
    public void requestFansList(Map<String, Integer> map, final boolean isBlackList) {
        model.requestUserList(map, new OnBaseDataListener<UserData>() {
            @Override
            public void success(UserData response) {
                // In normal mode, only entries with a non-null user whose subscribe is 0 are kept.
                // For example, subscribe values 0, 1, 0 yield two entries.
                if (!isBlackList) {
                    List<UserData.DataBean.ListsBean> temp = new ArrayList<>();
                    for (UserData.DataBean.ListsBean bean : response.getData().getLists()) {
                        if (bean.getUser() != null && bean.getUser().getSubscribe() == 0)
                            temp.add(bean);
                    }
                    view.upDateDataList(temp, "fans");
                } else {
                    // In blacklist mode, every entry is kept, including those with no user, and
                    // each user's subscribe is set to 0 in place before the whole list is shown.
                    for (UserData.DataBean.ListsBean bean : response.getData().getLists()) {
                        if (bean.getUser() != null)
                            bean.getUser().setSubscribe(0);
                    }
                    view.upDateDataList(response.getData().getLists(), "fans");
                }
            }

            @Override
            public void fail(String meg) {
                // Only messages containing "Failed to connect" are rewritten. Any other server or
                // network text reaches the view unchanged.
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
                view.loadMoreError("fans");
            }
        });
    }

    @Override
    public void requestFollowerList(Map<String, Integer> map) {
        model.requestUserList(map, new OnBaseDataListener<UserData>() {
            @Override
            public void success(UserData response) {
                // Follower results get no filtering, unlike the fans branch.
                view.upDateDataList(response.getData().getLists(), "follower");
            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
                view.loadMoreError("follower");
            }
        });
    }
}
