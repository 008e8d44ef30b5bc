/*
 * Asks the server for update information and returns the parsed UpdateBean, or the failure message
 * unchanged, to the caller's listener.
 */
package com.caltavio.ark.model;

import com.caltavio.ark.bean.UpdateBean;
import com.caltavio.ark.network.ResourceHttp;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.HeadersUtil;
import com.caltavio.library.okgo.callback.Bean01Callback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.RequestBody;

public class ResourceModel {

    public void requestUpdate(final OnBaseDataListener<UpdateBean> listener) {
        // The body is an empty string tagged as JSON; the only request-specific input is the
        // version-check headers from HeadersUtil.
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, "");
        ResourceHttp.get().requestUpdate(HeadersUtil.getInstance().getVersionCheckHttpHeaders(),requestBody, new Bean01Callback<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean updateBean) {
                listener.success(updateBean);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                // No connection-error translation here, so the raw failure text reaches the
                // caller.
                listener.fail(message);
            }
        });
    }
}
