/*
 * Sends the sign-in, registration and password requests through one lazily created singleton that
 * wraps OkGoWrapper. The SMS code, captcha, login, register, forgot-password and nickname calls
 * pass null headers. Logout and token refresh forward the caller's HttpHeaders. Each method joins
 * Configuration.BASE_URL to a fixed path and leaves the result to the callback.
 */
package com.caltavio.ark.network;

import com.caltavio.ark.Configuration;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.vo.PicCode;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.library.okgo.OkGoWrapper;
import com.caltavio.library.okgo.callback.Bean01Callback;
import com.caltavio.library.okgo.callback.MyCallback;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.RequestBody;

/**
 * 登录注册相关网络请求
 */

public class LoginHttp {

    private final OkGoWrapper mOkGoWrapper;

    private LoginHttp(){
        this.mOkGoWrapper = OkGoWrapper.instance();
    }

    public static LoginHttp get(){
        return InstanceHolder.sInstance;
    }

    /**
     * 请求发送验证码
     */
    public void requestSMSCode(RequestBody body, Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/auth/sms";
        mOkGoWrapper.post(api,null,null,body, BaseBean.class,callback);
    }

    /**
     * 获取图形验证码&id
     */
    public void requestPicCode(MyCallback callback){
        String api = Configuration.BASE_URL + "/auth/vCode";
        // Uses the five-argument get with a plain MyCallback instead of a typed Bean01Callback;
        // PicCode.class is still given as the type to parse.
        mOkGoWrapper.get(api,null,null,PicCode.class,callback);
    }

    /**
     * 请求注册
     */
    public void requestRegister(RequestBody body, Bean01Callback<Token> callback){
        // Posts to the same /auth/app/login path and Token type as requestLogin, so the two calls
        // differ only in the body the caller builds.
        String api = Configuration.BASE_URL + "/auth/app/login";
        mOkGoWrapper.post(api,null,null,body, Token.class,callback);
    }

    /**
     * 请求登录
     */
    public void requestLogin(RequestBody body, Bean01Callback<Token> callback){
        String api = Configuration.BASE_URL + "/auth/app/login";
        mOkGoWrapper.post(api,null,null,body, Token.class,callback);
    }

    /**
     * 请求忘记密码
     */
    public void requestForgetPassword(RequestBody body, Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/findPassword";
        mOkGoWrapper.post(api,null,null,body, BaseBean.class,callback);
    }

    /**
     * 请求退出登录
     */
    public void requestLogout(HttpHeaders headers, RequestBody body, Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/logout";
        mOkGoWrapper.post(api,headers,null,body, BaseBean.class,callback);
    }

    /**
     * 请求刷新token
     */
    public void requestTokenRefresh(HttpHeaders headers, RequestBody body, Bean01Callback<Token> callback){
        // Unlike the login and register Token calls, this one forwards the caller's headers along
        // with the body.
        String api = Configuration.BASE_URL + "/auth/refresh";
        mOkGoWrapper.post(api,headers,null,body, Token.class,callback);
    }

    /**
     * 请求校验昵称
     */
    public void requestCheckNickname(RequestBody body, Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/nickname";
        mOkGoWrapper.post(api,null,null,body, BaseBean.class,callback);
    }


    /**
     * Nested holder class initialized on the first get(), which builds the single LoginHttp.
     */
    private static class InstanceHolder{
        private static final LoginHttp sInstance = new LoginHttp();
    }

}
