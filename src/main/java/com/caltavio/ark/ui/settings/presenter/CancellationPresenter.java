/*
 * Presenter for account cancellation that sends logout and user-detail requests to a UserModel it
 * creates in its constructor. It passes each successful response on to the caller's listener.
 */
package com.caltavio.ark.ui.settings.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.settings.contract.CancellationContract;

public class CancellationPresenter extends BasePresenter<CancellationContract.View> implements CancellationContract.Presenter {

    private UserModel model;

    public CancellationPresenter() {
        model = new UserModel();
    }

    public void requestAuthLogout(String userid, final OnBaseDataListener<Object> listener) {
        model.getAuthLogout(userid, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                // A null logout response becomes the string "null", so the caller's success
                // callback never receives null.
                if (response == null) response = "null";
                listener.success(response);
            }

            @Override
            public void fail(String meg) {

            }
        });
    }

    public void requestUserInfo(int id, final OnBaseDataListener<UserDetail> listener) {
        model.requestUserInfo(id, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                // The UserDetail is passed to the caller's listener unchanged.
                listener.success(response);
            }

            @Override
            public void fail(String meg) {

            }
        });
    }
}
