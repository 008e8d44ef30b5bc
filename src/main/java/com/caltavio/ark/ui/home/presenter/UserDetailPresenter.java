/*
 * Backs the user profile screen. It loads a user's posts, profile and liked posts, and toggles
 * likes and follows, each by calling WeiBoModel or a new UserModel and handling the
 * OnBaseDataListener result. Profile and liked-post responses come back as plain objects and are
 * converted with Gson from their toString text into WeiBoBean's nested types. In most failure
 * handlers, connection errors become a readable retry message. Where loading state matters,
 * network or server errors only hide the loading indicator. The follow callback also informs
 * IMHelper before updating the view.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.UserDetailContract;
import com.google.gson.Gson;

import java.util.Map;

public class UserDetailPresenter extends BasePresenter<UserDetailContract.View> implements UserDetailContract.Presenter {
    private WeiBoModel model = new WeiBoModel();

    /**
     * 获取用户微博
     * page int
     * pager int
     * uid int
     */
    @Override
    public void requestUserWeibo(int uid, final int page, int pager) {
        // The model takes page, pager and uid in that order, which differs from this method's own
        // parameter order.
        model.requestUserWeiBo(page, pager, uid, new OnBaseDataListener<WeiBoBean>() {
            @Override
            public void success(WeiBoBean response) {
                view.updateAdapter(response.getData());
            }

            @Override
            public void fail(String meg) {
                if(meg.contains("Failed to connect")){
                    meg = "网络连接中断，请重试";
                }
                // Only a first-page load treats network or server failures as a silent loading
                // stop. For example, page 2 losing its connection shows the retry message instead.
                if (page == 1 && (meg.contains("网络连接中断") || meg.contains("服务器"))) {
                    view.hideLoading();
                } else {
                    view.showError(meg);
                }
            }
        });
    }

    /**
     * 发布/取消点赞
     *
     * @param operate_item 操作参数
     */
    @Override
    public void requestWeiBoOperate(Map<String, Integer> operate_item) {
        model.requestWeiBoOperate(operate_item, new OnBaseDataListener<BaseBean>() {
            // A successful like makes no view update here, and only failures are reported.
            @Override
            public void success(BaseBean response) {

            }

            @Override
            public void fail(String meg) {
                if(meg.contains("Failed to connect")){
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
            }
        });
    }

    /**
     * 关注/取消关注用户
     *
     * @param operate_item 操作参数，含 id 与 action
     */
    @Override
    public void requestUserOperate(final Map<String, Integer> operate_item, final boolean showDialog) {
        model.requestUserOperate(operate_item, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // The target id is read from the map's id entry and passed to IMHelper with the
                // fixed string add. The view then gets the map's action value and the showDialog
                // flag.
                IMHelper.getIMHelper().addConract(String.valueOf(operate_item.get("id")),"add");
                view.followerChange(operate_item.get("action"), showDialog);
            }

            @Override
            public void fail(String meg) {
                if(meg.contains("Failed to connect")){
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
                // After the message is shown, the attempted action value is also passed to
                // followerError.
                view.followerError(operate_item.get("action"));
            }
        });
    }

    /**
     * 获取用户信息
     * @param uid int
     */
    @Override
    public void requestUserInfo(int uid) {
        model.requestUserInfo(uid, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                Gson gson = new Gson();
                // Gson parses the response's toString text into the user bean.
                WeiBoBean.DataBean.ListsBean.UserBean userDetail = gson.fromJson(response.toString(), WeiBoBean.DataBean.ListsBean.UserBean.class);
                view.updateView(userDetail);
            }

            @Override
            public void fail(String meg) {
                if(meg.contains("Failed to connect")){
                    meg = "网络连接中断，请重试";
                }
                if(meg.contains("网络连接中断")||meg.contains("服务器")){
                    view.hideLoading();
                }
                else{
                    view.showError(meg);

                }
            }
        });
    }

    /**
     * 获取用户点赞记录
     */
    public void requestUserLike(int page, int uid){
        UserModel userModel = new UserModel();
        // The uid goes after the listener, matching the parameter order UserModel takes.
        userModel.requestUserLike( page, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                Gson gson = new Gson();
                WeiBoBean.DataBean weiBoBean = gson.fromJson(response.toString(),WeiBoBean.DataBean.class);
                view.updateAdapter(weiBoBean);
            }

            // Failures are not forwarded to the view.
            @Override
            public void fail(String meg) {

            }
        }, uid);
    }

}
