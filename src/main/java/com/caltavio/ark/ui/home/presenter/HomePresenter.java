/*
 * Backs the home screen with three models. WeiBoModel loads the drawer's user details, LoginModel
 * refreshes the token, and UserModel fetches the last sign-in record. Each result is pushed
 * straight to the view. Token refresh retries itself on failure, limited by a counter kept on the
 * presenter. Sign-in failures are ignored.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.CheckBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.HomeContract;
import com.google.gson.Gson;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    private WeiBoModel model = new WeiBoModel();
    private LoginModel loginModel = new LoginModel();
    private UserModel userModel = new UserModel();
    /**
     * Counts failed token refreshes. Only the refresh failure path changes it, and nothing here
     * resets it, so all refresh calls on this presenter share the same limit.
     */
    private int refreshTestCount = 0;

    @Override
    public void requestUserInfo(int id) {
        model.requestUserInfo(id, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                // User details are rebuilt by feeding the response's toString() text to Gson.
                WeiBoBean.DataBean.ListsBean.UserBean userDetail = new Gson().fromJson(response.toString(), WeiBoBean.DataBean.ListsBean.UserBean.class);
                view.setDrawerData(userDetail);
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
    public void requestUpDateToken(final String mobile) {
        loginModel.requestTokenRefresh(mobile, new OnBaseDataListener<Token>() {
            @Override
            public void success(Token response) {
                view.upDateToken(response);
            }

            @Override
            public void fail(String meg) {
                //刷新失败时重试，最多四次
                refreshTestCount++;
                // Failures one to four each start a new attempt. The fifth failure stops, giving
                // five attempts at most. Because the counter is never cleared, a later call after
                // a success has fewer attempts left.
                if (refreshTestCount < 5) {
                    requestUpDateToken(mobile);
                }
            }
        });
    }

    @Override
    public void requestLastSignIn(final int id) {
        userModel.requestLastSignIn(id, new OnBaseDataListener<CheckBean>() {
            @Override
            public void success(CheckBean response) {
                // The id the request was made with is passed to the dialog together with the
                // response.
                view.showSignInDialog(response, id);
            }

            @Override
            public void fail(String meg) {

            }
        });
    }
}
