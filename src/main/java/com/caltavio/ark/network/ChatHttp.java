/*
 * Builds the URLs for the instant-messaging group and customer-service endpoints, and hands each
 * request to one OkGoWrapper held by a lazily created single instance. Every method joins
 * Configuration.BASE_URL to a fixed path. It forwards the caller's headers and body unchanged and
 * names the bean class the response is parsed into. Nothing is returned; the result reaches the
 * caller only through the callback. Create, update, member changes, dismiss, detail and
 * recommendation calls are POSTs with a body, while the single-group, all-groups and
 * customer-service lookups are GETs that send no body.
 */
package com.caltavio.ark.network;

import com.caltavio.ark.Configuration;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.CustomerServiceBean;
import com.caltavio.ark.bean.RecommendGroup;
import com.caltavio.library.okgo.OkGoWrapper;
import com.caltavio.library.okgo.callback.Bean01Callback;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.RequestBody;

/**
 * IM 网络请求类
 */

public class ChatHttp {

    /**
     * Wrapper obtained once in the constructor; every request in this class is sent through it.
     */
    private final OkGoWrapper mOkGoWrapper;

    private ChatHttp(){
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * Returns the one shared ChatHttp; the first call triggers InstanceHolder's class
     * initialization, which runs the private constructor exactly once.
     */
    public static ChatHttp get(){
        return InstanceHolder.sInstance;
    }

    /**
     * 创建群组
     */
    public void requestCreateGroup(HttpHeaders httpHeaders, RequestBody body , Bean01Callback<GroupBean> callback){
        String api = Configuration.BASE_URL + "/api/imGroup/add";
        mOkGoWrapper.post(api,httpHeaders,null,body, GroupBean.class,callback);
    }

    /**
     * 修改群组
     */
    public void requestUpdateGroup(HttpHeaders httpHeaders, RequestBody body , Bean01Callback<GroupBean> callback){
        String api = Configuration.BASE_URL + "/api/imGroup/update";
        mOkGoWrapper.post(api,httpHeaders,null,body, GroupBean.class,callback);
    }

    /**
     * 添加成员
     */
    public void requestAddMember(HttpHeaders httpHeaders, RequestBody body , Bean01Callback<GroupBean> callback){
        String api = Configuration.BASE_URL + "/api/imGroup/user/add";
        mOkGoWrapper.post(api,httpHeaders,null,body, GroupBean.class,callback);
    }

    /**
     * 删除成员
     */
    public void requestDeleteMember(HttpHeaders httpHeaders, RequestBody body , Bean01Callback<GroupBean> callback){
        String api = Configuration.BASE_URL + "/api/imGroup/user/delete";
        mOkGoWrapper.post(api,httpHeaders,null,body, GroupBean.class,callback);
    }
    /**
     * 查询群信息
     */
    public void requestGroupInfo(HttpHeaders httpHeaders, String groupId ,Bean01Callback<GroupBean> callback){
        // groupId is appended to the path without encoding or checks. An id such as g42 gives
        // BASE_URL + /api/imGroup/g42, and a null id becomes the text null in the URL.
        String api = Configuration.BASE_URL + "/api/imGroup/" + groupId;
        // Issued as a GET with no request body; the response is parsed into GroupBean, the same
        // type the create and update calls use.
        mOkGoWrapper.get(api,httpHeaders,null,null, GroupBean.class,callback);
    }
    /**
     * 查询所有群信息
     */
    public void requestGroupInfoAll(HttpHeaders httpHeaders ,Bean01Callback<GroupALL> callback){
        // The path keeps its trailing slash and has no id after it, which separates this list call
        // from requestGroupInfo's per-group path.
        String api = Configuration.BASE_URL + "/api/imGroup/";
        mOkGoWrapper.get(api,httpHeaders,null,null, GroupALL.class,callback);
    }

    /**
     * 请求解散群
     */
    public void requestGroupDismiss(HttpHeaders httpHeaders, RequestBody body , Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/imGroup/dismiss";
        mOkGoWrapper.post(api,httpHeaders,null,body, BaseBean.class,callback);
    }

    /**
     * 请求获取客服id
     */
    public void requestCustomerServiceId(HttpHeaders httpHeaders,Bean01Callback<CustomerServiceBean> callback){
        // Also a GET whose path ends in a slash and carries no body, so only the headers go with
        // the request.
        String api = Configuration.BASE_URL + "/api/customerService/get/";
        mOkGoWrapper.get(api,httpHeaders,null,null, CustomerServiceBean.class,callback);
    }


    /**
     * 获取群详情
     */
    public void requestGroupDetail(HttpHeaders httpHeaders, RequestBody body , Bean01Callback<GroupALL> callback){
        // Parses into GroupALL, the same bean as requestGroupInfoAll, but as a POST carrying the
        // caller's body instead of a GET.
        String api = Configuration.BASE_URL + "/api/imGroup/detail";
        mOkGoWrapper.post(api,httpHeaders,null,body, GroupALL.class,callback);
    }

    /**
     * 获取推荐群
     */
    public void requestRecommendGroup(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<RecommendGroup> callback){
        String api = Configuration.BASE_URL + "/api/imGroup/recommend";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,RecommendGroup.class,callback);
    }

    /**
     * 加入到推荐群
     */
    public void requestRecommendGroupJoin(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/imGroup/join";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * The JVM initializes this nested class only when get() first reads sInstance, so the instance
     * is built lazily and just once, even with concurrent callers.
     */
    private static class InstanceHolder{
        private static final ChatHttp sInstance = new ChatHttp();
    }



}
