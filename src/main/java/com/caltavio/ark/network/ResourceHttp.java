/*
 * Sends the file-upload and version-check requests through a single lazily built instance wrapping
 * OkGoWrapper. It joins Configuration.BASE_URL to each path and leaves the parsed bean to the
 * callback.
 */
package com.caltavio.ark.network;

import com.caltavio.ark.Configuration;
import com.caltavio.ark.bean.UpdateBean;
import com.caltavio.ark.bean.UploadResourceBean;
import com.caltavio.library.okgo.OkGoWrapper;
import com.caltavio.library.okgo.callback.Bean01Callback;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.RequestBody;

/**
 * 上传文件/图片
 */

public class ResourceHttp {

    private final OkGoWrapper mOkGoWrapper;

    private ResourceHttp(){
        this.mOkGoWrapper = OkGoWrapper.instance();
    }

    public static ResourceHttp get(){
        return InstanceHolder.sInstance;
    }

    /**
     * 上传
     */
    public void requestUpload(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<UploadResourceBean> callback){
        // Same /auth/upload path and UploadResourceBean type as UserHttp.requestUpload, so either
        // class builds this upload request.
        String api = Configuration.BASE_URL + "/auth/upload";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,UploadResourceBean.class,callback);
    }

    /**
     * 检测更新
     */
    public void requestUpdate(HttpHeaders httpHeaders,RequestBody requestBody,Bean01Callback<UpdateBean> callback){
        String api = Configuration.BASE_URL + "/auth/checkNewVersion";
        mOkGoWrapper.post(api,httpHeaders,null,UpdateBean.class,callback);
    }

    /**
     * Created on the first call to get() through JVM class initialization.
     */
    private static class InstanceHolder{
        private static final ResourceHttp sInstance = new ResourceHttp();
    }

}
