/*
 * Sends the group-chat and customer-service requests and returns each parsed result to the
 * caller's OnBaseDataListener. Most methods serialize their input to JSON with Gson, wrap it in an
 * OkHttp RequestBody, and pass it to ChatHttp together with the headers from HeadersUtil. A
 * Bean01Callback then calls listener.success or listener.fail. getImGroupUserMore instead posts
 * through MAFMobileRequest and registers this model as the OnDisposablesListener, so its
 * Disposable is collected in compositeDisposables. Each call is asynchronous and returns before
 * the listener is invoked.
 */
package com.caltavio.ark.model;

import android.util.Log;

import com.caltavio.ark.Configuration;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.CustomerServiceBean;
import com.caltavio.ark.bean.RecommendGroup;
import com.caltavio.ark.bean.vo.CreateGroup;
import com.caltavio.ark.network.ChatHttp;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.HeadersUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.library.okgo.callback.Bean01Callback;
import com.google.gson.Gson;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;
import com.landavio.baflibrary.networkpackge.apiservice.MAFMobileRequest;
import com.landavio.baflibrary.networkpackge.apiservice.OnDisposablesListener;
import com.landavio.baflibrary.networkpackge.apiservice.OnRequestFailListener;
import com.landavio.baflibrary.networkpackge.apiservice.OnRequestSuccessListener;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.RequestBody;

public class ChatModel implements OnDisposablesListener {

    /**
     * Receives the Disposable handed back through onDisposable by the MAFMobileRequest call in
     * getImGroupUserMore. The shown code only adds to it, so disposing pending requests is up to
     * whoever holds the model.
     */
    public CompositeDisposable compositeDisposables;

    public ChatModel(){
        // The field is still null when the constructor body runs, so every ChatModel gets its own
        // fresh CompositeDisposable.
        if (compositeDisposables == null) {
            compositeDisposables = new CompositeDisposable();
        }
    }

    @Override
    public void onDisposable(Disposable disposable) {
        // A null disposable, or a missing container, is silently dropped rather than added.
        if (compositeDisposables != null && disposable != null) {
            compositeDisposables.add(disposable);
        }
    }

    /**
     * 创建群组推送
     */
    public void requestCreateGroup(CreateGroup createGroup, final OnBaseDataListener<GroupBean> listener) {
        // With default settings, Gson leaves null fields out, so unset CreateGroup properties are
        // absent from the body instead of being sent as null.
        Gson gson = new Gson();
        String json = gson.toJson(createGroup);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        // Logs the full outgoing JSON body before the request is sent.
        LogUtil.showELog("main-create", json);
        // The anonymous Bean01Callback is the only route back to the caller: exactly one of
        // listener.success or listener.fail is expected per request.
        ChatHttp.get().requestCreateGroup(HeadersUtil.getInstance().getHttpHeaders(), requestBody, new Bean01Callback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean groupBean) {
                listener.success(groupBean);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                // Connection errors are turned into the Chinese prompt asking the user to retry
                // the network. For example, "Failed to connect to server" becomes that prompt,
                // while a message such as "timeout" reaches the listener unchanged. The group
                // methods below use the same mapping.
                if (message.contains("Failed to connect")) {
                    message = "网络连接失败，请重试";
                }
                listener.fail(message);
            }
        });
    }

    /**
     * 更新群信息
     *
     * @param map
     * @param listener
     */
    public void requestUpdateGroup(Map<String, Object> map, final OnBaseDataListener<GroupBean> listener) {
        Gson gson = new Gson();
        // The map is serialized as-is, so its keys become the JSON property names the endpoint
        // receives.
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        ChatHttp.get().requestUpdateGroup(HeadersUtil.getInstance().getHttpHeaders(), requestBody, new Bean01Callback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean updateInfoBean) {
                listener.success(updateInfoBean);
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
     * 群成员添加
     * @param map
     * @param listener
     */
    public void requestAddMember(Map<String, Object> map, final OnBaseDataListener<GroupBean> listener) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        // Uses the same headers and JSON body pattern as requestUpdateGroup, only against the
        // add-member endpoint.
        ChatHttp.get().requestAddMember(HeadersUtil.getInstance().getHttpHeaders(), requestBody, new Bean01Callback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean groupBean) {
                listener.success(groupBean);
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
     * 群成员删除
     * @param map
     * @param listener
     */
    public void requestDeleteMember(Map<String, Object> map, final OnBaseDataListener<GroupBean> listener) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Logs the delete-member JSON so the exact member list sent can be checked.
        LogUtil.showELog("main-map", json);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        ChatHttp.get().requestDeleteMember(HeadersUtil.getInstance().getHttpHeaders(), requestBody, new Bean01Callback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean groupBean) {
                listener.success(groupBean);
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
     * 获取单个群信息
     * @param listener
     */
    public void requestGroupInfo(String s, final OnBaseDataListener<GroupALL> listener) {
        // Wraps the single id in a one-element array. For s = "g1", json becomes
        // {"imGroupList":["g1"]}, and Gson escapes any quotes inside the id.
        String [] st = {s};
        Gson gson = new Gson();
        final String json = "{\"imGroupList\":"+ gson.toJson(st)+"}";
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        // Uses the same requestGroupDetail endpoint as requestGroupDetail below, so this is its
        // one-group case and returns the same GroupALL shape.
        ChatHttp.get().requestGroupDetail(HeadersUtil.getInstance().getHttpHeaders(), requestBody, new Bean01Callback<GroupALL>() {
            @Override
            public void onSuccess(GroupALL detailsBean) {
                listener.success(detailsBean);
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
     * 获取我的所有群信息
     * @param listener
     */
    public void requestGroupInfoAll(final OnBaseDataListener<GroupALL> listener) {
        // This call carries no request body: only the headers identify whose groups are fetched.
        ChatHttp.get().requestGroupInfoAll(HeadersUtil.getInstance().getHttpHeaders(),new Bean01Callback<GroupALL>() {
            @Override
            public void onSuccess(GroupALL all) {
                listener.success(all);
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
     * 删除群接口
     * @param map
     * @param listener
     */
    public void requestGroupDismiss(Map<String,String> map, final OnBaseDataListener<BaseBean> listener) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        // The dismiss result is a plain BaseBean rather than group data, so callers only learn
        // whether the call succeeded.
        ChatHttp.get().requestGroupDismiss(HeadersUtil.getInstance().getHttpHeaders(), requestBody, new Bean01Callback<BaseBean>() {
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
     * 获取客服id
     * @param listener
     */
    public void requestCustomerServiceId(final OnBaseDataListener<CustomerServiceBean> listener) {
        // Like requestGroupInfoAll, this sends headers only, with no body.
        ChatHttp.get().requestCustomerServiceId(HeadersUtil.getInstance().getHttpHeaders(), new Bean01Callback<CustomerServiceBean>() {
            @Override
            public void onSuccess(CustomerServiceBean customerServiceBean) {
                listener.success(customerServiceBean);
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
     * 获取群信息列表
     * @param groupId
     * @param listener
     */
    public void requestGroupDetail(String [] groupId, final OnBaseDataListener<GroupALL> listener) {
        Gson gson = new Gson();
        // The array is inserted as the value of imGroupList. For {"a","b"} the body is
        // {"imGroupList":["a","b"]}; an empty array gives [], and a null array makes Gson write
        // the literal null.
        final String json = "{\"imGroupList\":"+ gson.toJson(groupId)+"}";
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        ChatHttp.get().requestGroupDetail(HeadersUtil.getInstance().getHttpHeaders(), requestBody, new Bean01Callback<GroupALL>() {
            @Override
            public void onSuccess(GroupALL groupBean) {
                listener.success(groupBean);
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

    public void requestRecommendGroup(Map<String, Object> params, final OnBaseDataListener<RecommendGroup> listener){
        Gson gson = new Gson();
        String json = gson.toJson(params);
        LogUtil.showELog("RecommendGroup_json",json);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        ChatHttp.get().requestRecommendGroup(HeadersUtil.getInstance().getHttpHeaders(), requestBody, new Bean01Callback<RecommendGroup>() {
            @Override
            public void onSuccess(RecommendGroup recommendGroup) {
                listener.success(recommendGroup);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                // Unlike the group methods above, the failure message is passed on without the
                // connection-error translation.
                listener.fail(message);
            }
        });
    }

    public void requestRecommendGroupJoin(Map<String, Object> params, final OnBaseDataListener<BaseBean> listener){
        Gson gson = new Gson();
        String json = gson.toJson(params);
        // Logs the join request body under its own tag.
        LogUtil.showELog("RecommendGroupJoin_json",json);
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        ChatHttp.get().requestRecommendGroupJoin(HeadersUtil.getInstance().getHttpHeaders(), requestBody, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean model) {
                listener.success(model);
            }

            @Override
            public void onFailure(String message, Throwable s) {
                // As in requestRecommendGroup, the raw message goes straight to the listener.
                listener.fail(message);
            }
        });
    }

    public void getImGroupUserMore(Map<String, Object> param, final OnBaseDataListener<Object> listener) {
        // The endpoint is built from Configuration.BASE_URL rather than going through ChatHttp, so
        // it does not use the HeadersUtil headers passed in the other calls.
        String url = Configuration.BASE_URL + "/api/imGroup/user/more";
        Gson gson = new Gson();
        String json = gson.toJson(param);
        // Passing this as the last argument routes the request's Disposable to onDisposable, where
        // it is stored in compositeDisposables.
        MAFMobileRequest.getInstance()
                .postJsonRequest(url, json, new OnRequestSuccessListener() {
                            @Override
                            public void onRequestSuccess(String requestId, int statusCode, Object response) {
                                // A null response returns early, so in that case the listener is
                                // told neither success nor failure.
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
                                // Only the tips text reaches the listener; statusCode is not
                                // passed on.
                                listener.fail(tips);
                            }
                        },
                        this);
    }
}
