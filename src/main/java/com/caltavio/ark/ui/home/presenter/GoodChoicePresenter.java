/*
 * Drives the good-choice screen through WeiBoModel: paged post loading, post operations, following
 * a user, and loading a user's profile. Each request goes to the model with an anonymous listener.
 * The listener's success branch updates the view. The failure branch rewrites connection errors
 * into a Chinese network-interruption message before showing them. The follow request also
 * registers the user with IMHelper on success.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.GoodChoiceContract;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GoodChoicePresenter extends BasePresenter<GoodChoiceContract.View> implements GoodChoiceContract.Presenter {

    private WeiBoModel model = new WeiBoModel();

    @Override
    public void requestUserWeibo(final int id, final int page, int pager) {
        // The model takes page, page size and id in that order, which differs from this method's
        // parameter order.
        model.requestGoodChoice(page, pager, id, new OnBaseDataListener<WeiBoBean>() {
            @Override
            public void success(WeiBoBean response) {
                // Page 1 replaces the adapter contents. Any other page, for example 3, appends to
                // them.
                if (page == 1) {
                    view.updateAdapter(response.getData());
                } else {
                    view.addAdapterData(response.getData());
                }
            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
                // After showing the error, the view also marks the load-more attempt as failed.
                view.loadMoreError();
            }
        });
    }

    @Override
    public void requestWeiBoOperate(Map<String, Integer> map) {
        // A successful operation changes nothing in the view. Only failures are reported.
        model.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {

            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
            }
        });
    }

    @Override
    public void requestUserOperate(int id, final int status, final String userName) {
        // Type is fixed at 0 and action carries the requested status, so id 42 with status 1 sends
        // {id:42, type:0, action:1}.
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        map.put("type", 0);
        map.put("action", status);
        model.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // The contact is added with "add" whatever the status value was. After that, the
                // view receives the new status.
                IMHelper.getIMHelper().addConract(userName, "add");
                view.followerChange(status);
            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
                view.hideLoading();
                // On failure the view gets back the same status it asked for, through
                // followerError, after loading is hidden.
                view.followerError(status);
            }
        });
    }

    @Override
    public void requestUserInfo(int id) {
        model.requestUserInfo(id, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                // The response is parsed by passing its toString() output to Gson. The result
                // depends on that string being JSON matching UserBean.
                WeiBoBean.DataBean.ListsBean.UserBean userDetail = new Gson().fromJson(response.toString(), WeiBoBean.DataBean.ListsBean.UserBean.class);
                view.updateView(userDetail);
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
}
