/*
 * Sends the account requests: login, SMS code, password reset, logout, token refresh, nickname
 * check, and an operation-log fetch. Each request method builds a small JSON body with Gson and
 * calls LoginHttp, or MAFMobileRequest for the log, then reports through an OnBaseDataListener.
 * requestLogin writes the push registration id into the LoginBean before sending and keeps the
 * returned Token on the model for getToken. Login, SMS, password reset and nickname check pass no
 * headers. Logout passes HeadersUtil's normal headers, requestTokenRefresh its refresh headers,
 * and requestAccountRefresh headers chosen by the caller.
 */
package com.caltavio.ark.model;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.FindPwd;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.network.LoginHttp;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.HeadersUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.library.okgo.callback.Bean01Callback;
import com.google.gson.Gson;
import com.landavio.baflibrary.networkpackge.apiservice.MAFMobileRequest;
import com.landavio.baflibrary.networkpackge.apiservice.OnDisposablesListener;
import com.landavio.baflibrary.networkpackge.apiservice.OnRequestFailListener;
import com.landavio.baflibrary.networkpackge.apiservice.OnRequestSuccessListener;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginModel implements OnDisposablesListener {

    /**
     * Set only by a successful requestLogin (or setToken); the refresh calls hand their new Token
     * to the listener without updating this field.
     */
    private Token token;

    /**
     * Query parameters for requestOperationLog. The field is public and mutable, so callers fill
     * it before calling and it keeps its entries between calls.
     */
    public Map<String, String> requestMap = new HashMap<>();

    /**
     * Collects the Disposable that requestOperationLog's MAFMobileRequest call hands back through
     * onDisposable.
     */
    public CompositeDisposable compositeDisposables;

    public LoginModel(){
        if (compositeDisposables == null) {
            compositeDisposables = new CompositeDisposable();
        }
    }

    @Override
    public void onDisposable(Disposable disposable) {
        if (compositeDisposables != null && disposable != null) {
            compositeDisposables.add(disposable);
        }
    }

    /**
     * 登录推送
     */
    public void requestLogin(LoginBean loginBean, final OnBaseDataListener<Token> listener) {
        // The registration id is written into the caller's LoginBean, so the passed object is
        // modified before it is serialized.
        String registrationId = JPushInterface.getRegistrationID(ArkApplication.getContext());
        LogUtil.showELog("main-registrationID",registrationId);
        loginBean.setRegistrationId(registrationId);
        Gson gson = new Gson();
        String json = gson.toJson(loginBean);
        // Logs the whole login JSON, including the added registration id.
        LogUtil.showDLog("loginIngo",json);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LoginHttp.get().requestLogin( requestBody, new Bean01Callback<Token>() {
            @Override
            public void onSuccess(Token token) {
                // The token is stored before the listener runs, so a success handler can already
                // read it through getToken.
                LoginModel.this.setToken(token);
                listener.success(token);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                // Logs the raw failure message before it is replaced by the retry prompt.
                LogUtil.showELog("requestLogin",message);
                if (message.contains("Failed to connect")) {
                    message = "网络连接失败，请重试";
                }
                listener.fail(message);
            }
        });
    }

    public void requestSMSCode(String mobile,final OnBaseDataListener<BaseBean> listener) {
        // The body is a single property, for example mobile "13800000000" gives
        // {"mobile":"13800000000"}.
        Map<String , String > map = new HashMap<String, String>();
        //添加请求参数
        map.put("mobile",mobile);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Builds the media type explicitly instead of using HttpParams.MEDIA_TYPE_JSON, as the
        // headerless password-reset call also does.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LoginHttp.get().requestSMSCode( requestBody, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Logs the server's message text on success before passing the bean on.
                LogUtil.showILog("Success",baseBean.getMsg());
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                if (message.contains("Failed to connect")) {
                    message = "网络连接失败，请重试";
                }
                listener.fail(message);
            }
        });
    }


    public void requestForgetPassword(FindPwd fb, final OnBaseDataListener<BaseBean> listener) {
        Gson gson = new Gson();
        String json = gson.toJson(fb);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LoginHttp.get().requestForgetPassword(requestBody, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                if (message.contains("Failed to connect")) {
                    message = "网络连接失败，请重试";
                }
                listener.fail(message);
            }
        });
    }


    /**
     * 登出接口
     */

    public void requestLogout(String phoneNumber,final OnBaseDataListener<BaseBean> listener) {
        Map<String , String > map = new HashMap<String, String>();
        //添加请求参数
        map.put("mobile",phoneNumber);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        // Logout needs the current session headers, unlike the headerless login and SMS calls.
        LoginHttp.get().requestLogout( HeadersUtil.getInstance().getHttpHeaders(),requestBody, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                if (message.contains("Failed to connect")) {
                    message = "网络连接失败，请重试";
                }
                listener.fail(message);
                // The failure is logged after the listener has already been told.
                LogUtil.showELog("Logout_failure","The Function in LoginModel");
                LogUtil.showELog("Logout_failure",s.getMessage());
            }
        });
    }

    /**
     * Token刷新接口
     */

    public void requestTokenRefresh(String phoneNumber,final OnBaseDataListener<Token> listener){
        Map<String , String > map = new HashMap<String, String>();
        map.put("mobile",phoneNumber);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, gson.toJson(map));
        // Uses the refresh headers rather than the normal ones; the new Token goes only to the
        // listener.
        LoginHttp.get().requestTokenRefresh( HeadersUtil.getInstance().getRefreshHttpHeaders(),requestBody, new Bean01Callback<Token>() {
            @Override
            public void onSuccess(Token baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                if (message.contains("Failed to connect")) {
                    message = "网络连接失败，请重试";
                }
                listener.fail(message);
                LogUtil.showELog("refresh_Token_Failure",s.getMessage());
            }
        });
    }

    /**
     * 使用指定请求头刷新Token接口
     */

    public void requestAccountRefresh(String phoneNumber, HttpHeaders httpHeaders, final OnBaseDataListener<Token> listener){
        Map<String , String > map = new HashMap<String, String>();
        map.put("mobile",phoneNumber);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, gson.toJson(map));
        // Calls the same refresh endpoint as requestTokenRefresh but with headers supplied by the
        // caller, so a token other than the stored one can be refreshed.
        LoginHttp.get().requestTokenRefresh( httpHeaders,requestBody, new Bean01Callback<Token>() {
            @Override
            public void onSuccess(Token baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                if (message.contains("Failed to connect")) {
                    message = "网络连接失败，请重试";
                }
                listener.fail(message);
                LogUtil.showELog("refresh_Token_Failure",s.getMessage());
            }
        });
    }


    /**
     * 昵称重复验证接口
     */

    public void requestCheckNickname(String nickname,final OnBaseDataListener<BaseBean> listener){
        // Gson quotes and escapes the nickname. For example, a"b becomes {"nickName":"a\"b"}, and
        // a null nickname gives {"nickName":null}.
        String json ="{\"nickName\":"+new Gson().toJson(nickname)+"}";
        LogUtil.showELog("json_check_nickname",json);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LoginHttp.get().requestCheckNickname(requestBody, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                // The failure message is forwarded without the connection-error translation.
                listener.fail(message);
            }
        });
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }
    /**
     * 获取操作日志
     */
    public void  requestOperationLog(final OnBaseDataListener<Object> listener) {
        // The log URL comes from its own configuration constant, not from the LoginHttp endpoints.
        String url = Configuration.OPERATIONLOG_BASEURL;
        // This is a GET whose parameters are the current contents of requestMap; passing this
        // registers the request's Disposable with compositeDisposables.
        MAFMobileRequest.getInstance()
                .getJsonRequest(url, requestMap, new OnRequestSuccessListener() {
                            @Override
                            public void onRequestSuccess(String requestId, int statusCode, Object response) {
                                // A null response ends the callback without calling the listener.
                                if (response == null) {
                                    return;
                                }
                                listener.success(response);
                            }
                        }, new OnRequestFailListener() {
                            @Override
                            public void onReqeustFail(int statusCode, String tips) {
                                // Failures are logged and passed to the listener.
                                Log.e("EMClient", "onReqeustFail: " + tips);
                                // Only the tips text is forwarded; statusCode is dropped.
                                listener.fail(tips);
                            }
                        },
                        this);
    }
}
