/*
 * Covers user-account requests: conversation and client lists, projects, groups and their members,
 * check-in, contacts, invitations, profile, avatar, password and phone changes, and user search.
 * Each method is one POST that joins Configuration.BASE_URL to a fixed path and forwards the
 * caller's headers and body unchanged. It names the bean the response becomes, and that bean
 * reaches the caller only through the callback. The methods keep no state between calls. All of
 * them share the OkGoWrapper captured when the lazily created singleton is first built.
 */
package com.caltavio.ark.network;

import com.caltavio.ark.Configuration;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.CheckBean;
import com.caltavio.ark.bean.GroupUsers;
import com.caltavio.ark.bean.MyLike;
import com.caltavio.ark.bean.Project;
import com.caltavio.ark.bean.ProjectList;
import com.caltavio.ark.bean.RecommendBean;
import com.caltavio.ark.bean.SearchUser;
import com.caltavio.ark.bean.UploadResourceBean;
import com.caltavio.ark.bean.vo.CRBBUser;
import com.caltavio.ark.bean.vo.UserConversation;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.library.okgo.OkGoWrapper;
import com.caltavio.library.okgo.callback.Bean01Callback;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.RequestBody;

/**
 * 用户操作请求
 */

public class UserHttp {

    /**
     * Captured once in the private constructor and reused by every method.
     */
    private final OkGoWrapper mOkGoWrapper;

    private UserHttp(){
        this.mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * Returns the single UserHttp, building it on the first call via InstanceHolder.
     */
    public static UserHttp get(){
        return InstanceHolder.sInstance;
    }

    /**
     * 获取会话列表的数据
     */
    public void requestUserConversationList(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<UserConversation> callback){
        // Returns nothing; the parsed UserConversation reaches the caller only through callback,
        // as with every method here.
        String api = Configuration.BASE_URL + "/api/user/list";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,UserConversation.class,callback);
    }

    /**
     * 请求退出登录
     */
    public void requestLogout(HttpHeaders httpHeaders, RequestBody requestBody, Bean01Callback<BaseBean> callback){
        // Builds the same request as LoginHttp.requestLogout from the same three arguments: same
        // path, headers, body and BaseBean type.
        String api = Configuration.BASE_URL + "/api/user/logout";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody, BaseBean.class,callback);
    }

    /**
     * 请求用户列表数据(客户)
     */
    public void requestUserList(HttpHeaders headers, RequestBody requestBody, Bean01Callback<UserData> callback){
        // /api/user/data is also posted to by requestUserLike and WeiBoHttp.requestRelation. Only
        // the bean type differs, so the body must draw a response shaped like UserData.
        String api = Configuration.BASE_URL + "/api/user/data";
        mOkGoWrapper.post(api,headers,null,requestBody, UserData.class,callback);
    }

    /**
     * 请求添加项目
     */
    public void requestAddProject(HttpHeaders headers, RequestBody requestBody, Bean01Callback<BaseBean> callback){
        // Project paths start at /project, not /api, under BASE_URL; for example, this call goes
        // to BASE_URL + /project/add.
        String api = Configuration.BASE_URL + "/project/add";
        mOkGoWrapper.post(api,headers,null,requestBody, BaseBean.class,callback);
    }

    /**
     * 请求修改项目
     */
    public void requestUpdateProject(HttpHeaders headers, RequestBody requestBody, Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/project/update";
        mOkGoWrapper.post(api,headers,null,requestBody, BaseBean.class,callback);
    }

    /**
     * 请求项目列表
     */
    public void requestProjectLists(HttpHeaders headers, RequestBody requestBody, Bean01Callback<ProjectList> callback){
        String api = Configuration.BASE_URL + "/project/lists";
        mOkGoWrapper.post(api,headers,null,requestBody, ProjectList.class,callback);
    }

    /**
     * 请求获取项目详情
     */
    public void requestGetProject(HttpHeaders headers, RequestBody requestBody, Bean01Callback<Project> callback){
        // No id is appended to the path, unlike ChatHttp.requestGroupInfo, so the body or headers
        // must carry what picks the project.
        String api = Configuration.BASE_URL + "/project/detail";
        mOkGoWrapper.post(api,headers,null,requestBody, Project.class,callback);
    }

    /**
     * 请求退出项目
     */
    public void requestQuitProject(HttpHeaders headers, RequestBody requestBody, Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/project/quit";
        mOkGoWrapper.post(api,headers,null,requestBody, BaseBean.class,callback);
    }

    /**
     * 请求删除项目
     */
    public void requestDeleteProject(HttpHeaders headers, RequestBody requestBody, Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/project/delete";
        mOkGoWrapper.post(api,headers,null,requestBody, BaseBean.class,callback);
    }

    /**
     * 请求添加分组
     */
    public void requestAddGroup(HttpHeaders headers, RequestBody requestBody, Bean01Callback<BaseBean> callback){
        // Group calls use the /group prefix under BASE_URL, separate from ChatHttp's /api/imGroup
        // paths.
        String api = Configuration.BASE_URL + "/group/add";
        mOkGoWrapper.post(api,headers,null,requestBody, BaseBean.class,callback);
    }

    /**
     * 获取分组列表
     */
    public void requestGroupList(HttpHeaders headers, RequestBody requestBody, Bean01Callback<UserGroup> callback){
        // The list is parsed into UserGroup, while add, update and delete only return BaseBean.
        String api = Configuration.BASE_URL + "/group/lists";
        mOkGoWrapper.post(api,headers,null,requestBody, UserGroup.class,callback);
    }

    /**
     * 請求修改分组信息
     */
    public void requestGroupUpdate(HttpHeaders headers, RequestBody requestBody, Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/group/update";
        mOkGoWrapper.post(api,headers,null,requestBody, BaseBean.class,callback);
    }

    /**
     * 请求删除分组
     */
    public void requestGroupDelete(HttpHeaders headers, RequestBody requestBody, Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/group/delete";
        mOkGoWrapper.post(api,headers,null,requestBody, BaseBean.class,callback);
    }

    /**
     * 实名认证
     */
    public void requestRealName(HttpHeaders headers,RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/remarks";
        mOkGoWrapper.post(api,headers,null,requestBody, BaseBean.class,callback);
    }

    /**
     * 我的聚焦
     */
    public void requestUserLike(HttpHeaders headers,RequestBody requestBody,Bean01Callback<MyLike> callback){
        // Third use of /api/user/data; here the response is read as MyLike.
        String api = Configuration.BASE_URL + "/api/user/data";
        mOkGoWrapper.post(api,headers,null,requestBody, MyLike.class,callback);
    }

    /**
     * 举报用户
     */
    public void requestReportUser(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        // Same /api/complaint/add path as WeiBoHttp.requestReportWeibo, so user and post reports
        // reach one endpoint and differ only in body.
        String api = Configuration.BASE_URL + "/api/complaint/add";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 签到
     */
    public void requestSignIn(HttpHeaders httpHeaders,RequestBody requestBody,Bean01Callback<BaseBean> callback){
        // Check-in paths use /api/users, with an s, unlike the /api/user paths elsewhere in this
        // class.
        String api = Configuration.BASE_URL + "/api/users/checkin";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 请求签到时间
     */
    public void requestLastSignIn(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<CheckBean> callback){
        // Reads the last check-in into CheckBean, whereas requestSignIn itself returns only
        // BaseBean.
        String api = Configuration.BASE_URL + "/api/users/checkin/last";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,CheckBean.class,callback);
    }

    /**
     * 搜索联系人
     */
    public void requestSearchContacts(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<CRBBUser> callback){
        // Address-list search returns CRBBUser records, a different bean from the SearchUser that
        // requestSearchUser parses.
        String api = Configuration.BASE_URL + "/api/user/addresslist";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,CRBBUser.class,callback);
    }

    /**
     * 邀请用户
     */
    public void requestInvite(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/invite";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 获取推荐列表
     */
    public void requestRecommendList(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<RecommendBean> callback){
        // Recommendation list parses into RecommendBean; recommended groups are fetched separately
        // by ChatHttp.requestRecommendGroup.
        String api = Configuration.BASE_URL + "/api/user/recommend";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,RecommendBean.class,callback);
    }

    /**
     * 上传
     */
    public void requestUpload(HttpHeaders httpHeaders, RequestBody requestBody, Bean01Callback<UploadResourceBean> callback){
        // Builds the same request as ResourceHttp.requestUpload from the same arguments and result
        // type.
        String api = Configuration.BASE_URL + "/auth/upload";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,UploadResourceBean.class,callback);
    }

    /**
     * 修改头像
     */
    public void requestAvatar(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/avatar";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 修改用户信息
     */
    public void requestUpdateUserInfo(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/profile";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 获取分组内的用户列表
     */
    public void requestFollowerById(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<GroupUsers> callback){
        // Lists the members of a /group entry, parsed into GroupUsers, under the same /group
        // prefix as the group calls above.
        String api = Configuration.BASE_URL + "/group/users";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,GroupUsers.class,callback);
    }

    /**
     * 修改密码
     */
    public void requestUpdatePassword(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/updatePass";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 解除绑定
     */
    public void requestUnBind(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/unbind";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 更换手机号
     */
    public void requestChangePhone(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/changephone";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 搜索用户
     */
    public void requestSearchUser(HttpHeaders httpHeaders,RequestBody requestBody,Bean01Callback<SearchUser> callback){
        String api = Configuration.BASE_URL + "/api/user/search";
        // Parses into SearchUser from /api/user/search, a separate path from the address-list
        // search.
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,SearchUser.class,callback);
    }

    /**
     * The JVM initializes this holder, and so builds sInstance, only when get() first reads the
     * field, and does so once even under concurrent calls.
     */
    private static class InstanceHolder{
        private static final UserHttp sInstance = new UserHttp();
    }
}
