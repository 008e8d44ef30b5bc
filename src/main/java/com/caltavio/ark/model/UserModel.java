/*
 * Wraps the app's user, project, group and account network calls; each method turns its arguments
 * into a JSON body and reports the outcome to an OnBaseDataListener as success or fail. Most
 * methods build an okhttp RequestBody, attach the shared headers from HeadersUtil and post through
 * UserHttp or WeiBoHttp, whose Bean01Callback returns a typed bean; all of those failure paths
 * except requestSearchUser's swap a connection-failure message for a fixed retry message. The
 * other methods post to paths under Configuration.BASE_URL through MAFMobileRequest and pass this
 * model as the disposables listener, so each request's Disposable reaches compositeDisposables
 * once a caller has set it. requestOssUpload chains an OSS file upload into requestUpload, and
 * requestUserInfo with id 0 also refreshes the stored login user.
 */
package com.caltavio.ark.model;

import android.util.ArrayMap;
import android.util.Log;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.CheckBean;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.MyLike;
import com.caltavio.ark.bean.Project;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.bean.SearchUser;
import com.caltavio.ark.bean.UploadResourceBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.CRBBUser;
import com.caltavio.ark.bean.vo.Report;
import com.caltavio.ark.bean.vo.ResourceFile;
import com.caltavio.ark.bean.vo.UserConversation;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.bean.vo.UserInfo;
import com.caltavio.ark.network.UserHttp;
import com.caltavio.ark.network.WeiBoHttp;
import com.caltavio.ark.network.contract.DefaultOssService;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.network.contract.OssService;
import com.caltavio.ark.util.HeadersUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.library.okgo.callback.Bean01Callback;
import com.google.gson.Gson;
import com.landavio.baflibrary.model.LoginUserBean;
import com.landavio.baflibrary.networkpackge.apiservice.MAFMobileRequest;
import com.landavio.baflibrary.networkpackge.apiservice.OnDisposablesListener;
import com.landavio.baflibrary.networkpackge.apiservice.OnRequestFailListener;
import com.landavio.baflibrary.networkpackge.apiservice.OnRequestSuccessListener;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * One instance can be shared by many calls, because every MAFMobileRequest-based method passes
 * this object as its OnDisposablesListener, and the network layer hands each request's Disposable
 * to onDisposable.
 */
public class UserModel implements OnDisposablesListener {
    /**
     * Nothing in this class creates, clears or disposes this container. A caller must assign it
     * before starting MAFMobileRequest calls for their Disposables to be kept, and disposing it is
     * then up to that caller; while it is null, every Disposable handed in is dropped.
     */
    public CompositeDisposable compositeDisposables;

    @Override
    public void onDisposable(Disposable d) {
        // Both checks are needed: the field may never have been set, and adding a null Disposable
        // to the container is skipped so the call never fails here.
        if (compositeDisposables != null && d != null) {
            compositeDisposables.add(d);
        }
    }

    /**
     * Asks for conversation data for a list of user ids; the typed UserConversation from
     * Bean01Callback goes straight to the listener.
     */
    public void requestUserConversationList(List<Integer> ids, final OnBaseDataListener<UserConversation> listener) {
        String json1;
        Gson gson1 = new Gson();
        // Only the list goes through Gson and the wrapping object is written by hand, so ids [3,
        // 8] give {"ids":[3,8]} and an empty list gives {"ids":[]}.
        json1 = "{\"ids\":" + gson1.toJson(ids) + "}";
        LogUtil.showELog("main-obj", json1);
        RequestBody body1 = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json1);
        // Headers are fetched from the HeadersUtil singleton at call time, so a change made there
        // before this call shows up in this request.
        UserHttp.get().requestUserConversationList(HeadersUtil.getInstance().getHttpHeaders(), body1, new Bean01Callback<UserConversation>() {
            @Override
            public void onSuccess(UserConversation userConversation) {
                listener.success(userConversation);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                // Only a message containing that exact English phrase is replaced; any other
                // failure text, such as a timeout or a server error message, reaches the listener
                // unchanged.
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }

        });
    }


    /**
     * Whatever keys the caller put into maps become the top-level fields of the body; Gson writes
     * the Integer values as JSON numbers, so a map holding page=1 gives {"page":1}.
     */
    public void requestUserList(Map<String,Integer> maps, final OnBaseDataListener<UserData> listener) {
        String json;
        Gson gson = new Gson();
        json = gson.toJson(maps);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestUserList(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<UserData>() {
            @Override
            public void onSuccess(UserData userData) {
                listener.success(userData);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * 新增项目
     *
     * @param projectBean
     * @param listener
     */
    public void requestAddProject(ProjectBean projectBean, final OnBaseDataListener<BaseBean> listener) {
        String json;
        Gson gson = new Gson();
        json = gson.toJson(projectBean);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LogUtil.showELog("project_json", json);
        UserHttp.get().requestAddProject(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                listener.success(bean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * This overload sends the caller's JSON text verbatim to the "/project/add" path, so the
     * caller is responsible for it being valid; the response arrives untyped as Object.
     */
    public void requestAddProject(String json,final OnBaseDataListener<Object> listener){
        String url = Configuration.BASE_URL + "/project/add";
        LogUtil.showELog("project_json", json);

        // The trailing this registers the request's Disposable through onDisposable, so the caller
        // can cancel it through compositeDisposables.
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String successMsg, int code, Object reponseBean) {

                // The listener receives success when a response object is present, and fail for a
                // request failure. A null response is only logged.
                if(reponseBean != null){
                    listener.success(reponseBean);
                }else{
                    Log.e("EMClient","onReqeustFail: "+reponseBean);
                }
            }

        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int code, String failMsg) {
                Log.e("EMClient","onReqeustFail: "+failMsg);
                listener.fail(failMsg);
            }
        }, this);

    }

    /**
     * 编辑项目
     *
     * @param projectBean
     * @param listener
     */
    public void requestUpdateProject(ProjectBean projectBean, final OnBaseDataListener<BaseBean> listener) {
        String json;
        Gson gson = new Gson();
        json = gson.toJson(projectBean);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LogUtil.showELog("project_json", json);
        UserHttp.get().requestUpdateProject(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                listener.success(bean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * 项目列表
     *
     * @param maps
     * @param listener
     */
    public void requestProjectLists(Map<String, Integer> maps, final OnBaseDataListener<Object> listener) {
        // Same map-to-JSON body as requestUserList, but sent through MAFMobileRequest. A failure
        // reaches the listener as fail; a null response produces no callback.
        String url = Configuration.BASE_URL + "/project/lists";
        // The map is serialized by Gson with no wrapping, so the caller's keys are the request's
        // top-level fields.
        String json;
        Gson gson = new Gson();
        json = gson.toJson(maps);
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String successMsg, int code, Object reponseBean) {
                if(reponseBean == null){

                }else{
                    listener.success(reponseBean);
                }
            }

        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int code, String failMsg) {
                Log.e("EMClient","onReqeustFail: "+failMsg);
                listener.fail(failMsg);
            }
        }, this);
    }

    /**
     * 获取项目详情
     *
     * @param id
     * @param listener
     */
    public void requestGetProject(int id, final OnBaseDataListener<Project> listener) {
        String json;
        json = "{\"projectId\":" + id + "}";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LogUtil.showELog("project_json", json);
        UserHttp.get().requestGetProject(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<Project>() {
            @Override
            public void onSuccess(Project bean) {
                listener.success(bean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * String-JSON variant of the project detail call. A failure reaches the listener as fail; a
     * null response produces no callback.
     */
    public void requestGetProject(String json, final OnBaseDataListener<Object> listener) {
        String url = Configuration.BASE_URL + "/project/detail";
        LogUtil.showELog("project_json", json);
        // The caller's JSON is logged and posted unchanged to the "/project/detail" path; this is
        // the untyped counterpart of the int overload above.
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String successMsg, int code, Object reponseBean) {
                if(reponseBean == null){

                }else{
                    listener.success(reponseBean);
                }
            }

        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int code, String failMsg) {
                Log.e("EMClient","onReqeustFail: "+failMsg);
                listener.fail(failMsg);
            }
        }, this);
    }

    /**
     * 删除资源
     * @param json
     * @param listener
     */
    public void requestProjectSourceDelete(String json, final OnBaseDataListener<Object> listener){
        String url = Configuration.BASE_URL+ "/project/source/delete";
        LogUtil.showELog("project_json",json);
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String successMsg, int code, Object reponseBean) {
               if(reponseBean == null){

               }else{
                   listener.success(reponseBean);
               }
            }

        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int code, String failMsg) {
                Log.e("EMClient","onReqeustFail: "+failMsg);
                listener.fail(failMsg);
            }
        }, this);
    }


    /**
     * 退出项目
     *
     * @param id
     * @param listener
     */
    public void requestQuitProject(int id, int userId, final OnBaseDataListener<BaseBean> listener) {
        String json;
        json = "{\"projectId\":" + id + ",";
        json += "\"userId\":"+userId+"}";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LogUtil.showELog("project_json", json);
        UserHttp.get().requestQuitProject(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                listener.success(bean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * 删除项目
     *
     * @param id
     * @param listener
     */
    public void requestDeleteProject(int id, final OnBaseDataListener<BaseBean> listener) {
        String json;
        json = "{\"projectId\":" + id + "}";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LogUtil.showELog("project_json", json);
        UserHttp.get().requestDeleteProject(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                listener.success(bean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * Goes through WeiBoHttp, not UserHttp; the Map form with an Integer value gives {"id":5} for
     * id 5.
     */
    public void requestUserInfo(int id, final OnBaseDataListener<UserDetail> listener) {
        HttpHeaders httpHeaders = HeadersUtil.getInstance().getHttpHeaders();
        Map<String, Object> maps = new HashMap<>();
        maps.put("id", id);
        String json;

        Gson gson = new Gson();
        json = gson.toJson(maps);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        WeiBoHttp.get().requestUserInfo(httpHeaders, body, new Bean01Callback<UserDetail>() {
            @Override
            public void onSuccess(UserDetail baseBean) {
                // The id argument is captured by the callback; only a request for id 0 rewrites
                // the stored login user, and any other id just passes the UserDetail through.
                if(id == 0) {

                    // Each field is copied from the response's nested user object, whose profile
                    // and medal objects are read directly, so they must be present in a response
                    // for id 0.
                    WeiBoBean.DataBean.ListsBean.UserBean userinfo = baseBean.getData();
                    LoginUserBean loginUser = new LoginUserBean();
                    // The numeric user id is stored in string form, so 17 becomes "17" in
                    // LoginUserBean.
                    loginUser.setUser_id(String.valueOf(userinfo.getId()));
                    loginUser.setHead_pic(userinfo.getAvatar());
                    loginUser.setBirthday(userinfo.getUserProfile().getBirth());
                    loginUser.setSex(userinfo.getUserProfile().getSex());
                    loginUser.setMobile(userinfo.getPhone());
                    loginUser.setLevel_name(userinfo.getNickMedalInfluence().getName());
                    loginUser.setUser_name(userinfo.getUsername());
                    loginUser.setNickname(userinfo.getUserProfile().getNickname());
                    // The login user is stored before listener.success runs, so a listener that
                    // reads the application's user config already sees the new values.
                    ArkApplication.getApplication().getUserInfoConfig().setLoginUser(loginUser);
                }
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }


    /**
     * 创建组织
     * @param name
     * @param listener
     */

    public void requestAddGroup(String name,final OnBaseDataListener<BaseBean> listener){
        String json;
        // Passing the name through Gson quotes and escapes it, so Team "A" becomes {"name":"Team
        // \"A\""} instead of broken JSON.
        json = "{\"name\":"+new Gson().toJson(name)+"}";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestAddGroup(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }


    /**
     * 获取组织列表
     * @param page
     * @param listener
     */


    public void requestGroupList(int page,int page_size, final OnBaseDataListener<UserGroup> listener){

        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestGroupList(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<UserGroup>() {
            @Override
            public void onSuccess(UserGroup baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });

    }

    /**
     * 编辑组织
     * @param id
     * @param name
     * @param listener
     */
    public void requestGroupUpdate(int id,String name, final OnBaseDataListener<BaseBean> listener){
        String json;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name",name);
        json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestGroupUpdate(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * 删除组织
     * @param id
     * @param listener
     */

    public void requestGroupDelete(int id,final OnBaseDataListener<BaseBean> listener){
        String  json;
        json = "{\"id\":"+id+"}";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestGroupDelete(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * 修改好友
     * @param maps
     * @param listener
     */
    public void requestUserOperate(Map<String, Object> maps, final OnBaseDataListener<BaseBean> listener) {
        HttpHeaders httpHeaders = HeadersUtil.getInstance().getHttpHeaders();
        String json;

        Gson gson = new Gson();
        json = gson.toJson(maps);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);

        WeiBoHttp.get().requestUserOperate(httpHeaders, body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                listener.success(bean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }





    /**
     * Sends id and remarks as one JSON object through UserHttp and returns a BaseBean.
     */
    public void requestRealName(int id,String remarks, final OnBaseDataListener<BaseBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("remarks", remarks);


        HttpHeaders httpHeaders = HeadersUtil.getInstance().getHttpHeaders();
        String json;
        Gson gson = new Gson();
        json = gson.toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestRealName(httpHeaders, body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                listener.success(bean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }


    /**
     * 获取收藏列表
     *
     * @param page
     * @param listener
     */
    public void requestUserLike(int page,int page_size, final OnBaseDataListener<MyLike> listener) {
        String json;
        ArrayMap<String, Integer> arrayMap = new ArrayMap<>();
        arrayMap.put("type", 4);
        arrayMap.put("page", page);
        arrayMap.put("page_size", page_size);
        Gson gson = new Gson();
        json = gson.toJson(arrayMap);
        LogUtil.showELog("requestUserLike", json);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestUserLike(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<MyLike>() {
            @Override
            public void onSuccess(MyLike userData) {
                listener.success(userData);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * Overload that posts directly to BASE_URL + "/api/user/data". It uses the same type 4 but a
     * fixed page size of 10, so page 3 of user 7 gives {"id":7,"type":4,"page":3,"page_size":10},
     * with key order set by ArrayMap; id 0 means me.
     */
    public void requestUserLike(int page, final OnBaseDataListener<Object> listener, int id) {
        String url = Configuration.BASE_URL+ "/api/user/data";
        String json;
        ArrayMap<String, Integer> arrayMap = new ArrayMap<>();
        arrayMap.put("id", id);
        arrayMap.put("type", 4);
        arrayMap.put("page", page);
        arrayMap.put("page_size", 10);
        Gson gson = new Gson();
        json = gson.toJson(arrayMap);
        LogUtil.showELog("requestUserLike", json);
        // Unlike the page_size overload, this one returns the response as an untyped Object
        // through MAFMobileRequest, and its Disposable goes to compositeDisposables.
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String successMsg, int code, Object reponseBean) {
                // A non-null response reaches the listener as success, and a failure as fail.
                if(reponseBean == null){

                }else{
                    listener.success(reponseBean);
                }
            }

        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int code, String failMsg) {
                Log.e("EMClient","onReqeustFail: "+failMsg);
                listener.fail(failMsg);
            }
        }, this);

    }


    /**
     * 举报用户
     *
     * @param bean
     * @param listener
     */
    public void requestReportUser(Report bean, final OnBaseDataListener<BaseBean> listener) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);

        LogUtil.showELog("header_json", json);
        LogUtil.showELog("header_str", HeadersUtil.getInstance().getHttpHeaders().toString());
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestReportUser(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean weiBoBean) {
                listener.success(weiBoBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }


    /**
     * 查看上次签到日期
     *
     * @param id
     * @param listener
     */

    public void requestLastSignIn(int id, final OnBaseDataListener<CheckBean> listener) {
        String json;
        json = "{\"userId\":" + id + "}";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestLastSignIn(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<CheckBean>() {
            @Override
            public void onSuccess(CheckBean weiBoBean) {
                listener.success(weiBoBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * 签到
     *
     * @param id
     * @param listener
     */
    public void requestSignIn(int id, final OnBaseDataListener<BaseBean> listener) {
        String json;
        json = "{\"userId\":" + id + "}";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestSignIn(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean weiBoBean) {
                listener.success(weiBoBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * 手机通讯录查找用户
     *
     * @param maps
     * @param listener
     */
    public void requestSearchContacts(Map<String, String[]> maps, final OnBaseDataListener<CRBBUser> listener) {
        String json;
        Gson gson = new Gson();
        json = gson.toJson(maps);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LogUtil.showELog("Contacts_obj", json);
        UserHttp.get().requestSearchContacts(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<CRBBUser>() {
            @Override
            public void onSuccess(CRBBUser bean) {
                listener.success(bean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }


    /**
     * The mobile string is quoted and escaped by Gson, so 13800000000 as a string is sent as
     * {"mobile":"13800000000"}, not as a number.
     */
    public void requestInvite(String mobile, final OnBaseDataListener<BaseBean> listener) {
        String json;
        json = "{\"mobile\":" + new Gson().toJson(mobile) + "}";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LogUtil.showELog("Invite_obj", json);
        UserHttp.get().requestInvite(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                listener.success(bean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }


    /**
     * Both page and page_size are sent. The success listener runs only for a non-null response,
     * and failures reach the listener as fail.
     */
    public void requestRecommendList(int page,int page_size, final OnBaseDataListener<Object> listener){
        String url = Configuration.BASE_URL+ "/api/user/recommend";
        // A HashMap is used here, so page 1 and page_size 20 give the two fields page and
        // page_size in no fixed order, which a JSON reader ignores anyway.
        Map<String, Integer> maps = new HashMap<>();
        maps.put("page",page);
        maps.put("page_size",page_size);
        Gson gson = new Gson();
        String json = gson.toJson(maps);

        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String successMsg, int code, Object reponseBean) {

              // A null response produces no callback; a failure reaches the listener as fail.
              if(reponseBean == null){
                  return;
              }
              listener.success(reponseBean);
            }

        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int code, String failMsg) {
                Log.e("EMClient","onReqeustFail: "+failMsg);
                listener.fail(failMsg);
            }
        }, this);
    }

    /**
     * 上传图片链接
     *
     * @param url
     * @param fileSize
     * @param fileName
     * @param listener
     */
    public void requestUpload(String url,
                              String fileSize,
                              String fileName,
                              final OnBaseDataListener<UploadResourceBean> listener) {
        ResourceFile resourceFile = new ResourceFile();
        resourceFile.setUrl(url);
        resourceFile.setFileName(fileName);
        resourceFile.setFileSize(fileSize);
        Gson gson = new Gson();
        String json = gson.toJson(resourceFile);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestUpload(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<UploadResourceBean>() {
            @Override
            public void onSuccess(UploadResourceBean recommendBean) {
                listener.success(recommendBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * Puts the local file into the OSS bucket as ossName, then registers it with requestUpload.
     * The listener gets the registered resource, or uploadError when the bucket refuses the file.
     */
    public void requestOssUpload(final String ossName, String localFile, final String fileSize, final String fileName,
                                 final String uploadError, final OnBaseDataListener<UploadResourceBean> listener) {
        OssService ossService = DefaultOssService.getInstance().getOssService();
        // The callback must be set before asyncTaskImgUpLoad starts the transfer, or its finish
        // and error events would have no handler.
        ossService.setProgressCallback(new OssService.ProgressCallback() {
            @Override
            public void onProgressCallback(double progress) {
            }

            @Override
            public void onUploadFinish() {
                // The public URL is a fixed bucket prefix followed by ossName, so ossName
                // img/a.png is registered under that prefix plus img/a.png; the same listener is
                // passed on, so requestUpload's success or fail is the final result.
                requestUpload("http://arkapp-media.oss.example/" + ossName, fileSize, fileName, listener);
            }

            @Override
            public void onUploadError(String filename) {
                // The filename the service reports is not used; the listener receives the
                // caller-supplied uploadError text instead.
                listener.fail(uploadError);
            }
        });
        // Runs asynchronously, so this method returns before either callback fires.
        ossService.asyncTaskImgUpLoad(ossName, localFile);
    }

    /**
     * 修改头像
     *
     * @param maps
     * @param listener
     */
    public void requestAvatar(Map<String, Object> maps, final OnBaseDataListener<BaseBean> listener) {

        String json;
        Gson gson = new Gson();
        json = gson.toJson(maps);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LogUtil.showELog("json_obj", json);
        UserHttp.get().requestAvatar(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean recommendBean) {
                listener.success(recommendBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });

    }

    /**
     * 更新用户信息
     *
     * @param user
     * @param listener
     */

    public void requestUpdateUserInfo(UserInfo user,final OnBaseDataListener<BaseBean> listener) {
        String json;
        Gson gson = new Gson();
        json = gson.toJson(user);
        LogUtil.showELog("json_id", json);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestUpdateUserInfo(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean recommendBean) {
                listener.success(recommendBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * 根据id获取组织内的用户
     *
     * @param groupId
     * @param listener
     */
    public void requestFollowerByID(int groupId, final OnBaseDataListener<GroupUsers> listener) {
        String json = "{ \"groupId\": " + groupId + "}";
        LogUtil.showELog("json_id", json);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestFollowerById(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<GroupUsers>() {
            @Override
            public void onSuccess(GroupUsers recommendBean) {
                listener.success(recommendBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }


    /**
     * 用户修改密码
     *
     * @param maps
     * @param listener
     */
    public void requestUpdatePassword(Map<String, String> maps, final OnBaseDataListener<BaseBean> listener) {
        String json;
        Gson gson = new Gson();
        json = gson.toJson(maps);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestUpdatePassword(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }


    /**
     * 解绑平台账号
     *
     * @param listener
     */
    public void requestUnBind(int type, final OnBaseDataListener<BaseBean> listener) {
        String json = "{\"type\" : " + type + " }";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestUnBind(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }


    /**
     * 更换手机号
     * <p>
     * mobile	string yes	手机号
     * code	string yes	验证码
     */
    public void requestChangePhone(String mobile, String code, final OnBaseDataListener<BaseBean> listener) {
        Gson gson = new Gson();
        String json = "{\"mobile\":" + gson.toJson(mobile) + ", \"code\":" + gson.toJson(code) + "}";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestChangePhone(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (msg.contains("Failed to connect")) {
                    msg = "网络连接失败，请重试";
                }
                listener.fail(msg);
            }
        });
    }

    /**
     * The onFailure here passes the message straight through, without the connection-failure
     * rewrite the other Bean01Callback methods apply.
     */
    public void requestSearchUser(Map<String,Object> args,final OnBaseDataListener<SearchUser> listener){
        String json = new Gson().toJson(args);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        UserHttp.get().requestSearchUser(HeadersUtil.getInstance().getHttpHeaders(),body, new Bean01Callback<SearchUser>() {
            @Override
            public void onSuccess(SearchUser searchUser) {
                listener.success(searchUser);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                listener.fail(msg);
            }
        });
    }


    /**
     * 退出登录
     * @param listener
     */
    public void getAuthLogout(String userid,final OnBaseDataListener<Object> listener){
        String url = Configuration.BASE_URL + "/auth/logout";
        Map<String, String> strurlMap = new HashMap<>();
        strurlMap.put("userId", userid);
        // A Map is passed here instead of a JSON string, so this uses MAFMobileRequest's map
        // overload and leaves serialization to that library.
        MAFMobileRequest.getInstance().postJsonRequest(url, strurlMap, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String successMsg, int code, Object reponseBean) {

                // A null response ends the call silently. A failure reaches the listener as fail,
                // and a non-null response as success.
                if (reponseBean == null) {
                    return;
                }
               listener.success(reponseBean);
            }

        }, new OnRequestFailListener() {


            @Override
            public void onReqeustFail(int code, String failMsg) {
                // The failure is logged with its text and then reported to the listener; the code
                // value is not used.
                Log.e("EMClient","onReqeustFail: "+failMsg);
                listener.fail(failMsg);
            }
        }, this);
    }
}
