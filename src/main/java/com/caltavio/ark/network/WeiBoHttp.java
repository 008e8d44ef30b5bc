/*
 * Sends the microblog requests: timelines, posting, comments and likes, deletion, reports, single
 * posts, user details, follow or block actions, keyword lists, matching and contact links. Every
 * method except requestNoticeList is a POST that joins Configuration.BASE_URL to a fixed path and
 * forwards headers and body unchanged. The notice list is a GET sent with headers only. Results
 * arrive only through the callback, typed by the bean class each call names. All requests share
 * the OkGoWrapper held by the lazily built singleton.
 */
package com.caltavio.ark.network;

import com.caltavio.ark.Configuration;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.KeyWordsListsBean;
import com.caltavio.ark.bean.MatchingResultsBean;
import com.caltavio.ark.bean.Notice;
import com.caltavio.ark.bean.RelationBean;
import com.caltavio.ark.bean.SingleWeiBo;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.library.okgo.OkGoWrapper;
import com.caltavio.library.okgo.callback.Bean01Callback;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.RequestBody;

/**
 * 微博相关
 */

public class WeiBoHttp {

    /**
     * Set once by the constructor; every request in this class goes through it.
     */
    private final OkGoWrapper mOkGoWrapper;

    private WeiBoHttp(){
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * Returns the one WeiBoHttp held by InstanceHolder.
     */
    public static WeiBoHttp get(){
        return InstanceHolder.sInstance;
    }

    /**
     * 获取微博信息
     */
    public void requestWeiBoInfo(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<WeiBoBean> callback){
        // Home, user, selected and search timelines all parse into WeiBoBean, so a caller can
        // handle their results with the same type.
        String api = Configuration.BASE_URL + "/weibo/home_timeline";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,WeiBoBean.class,callback);
    }

    /**
     * 评论、点赞操作
     */
    public void requestWeiBoOperate(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        // One endpoint covers both comments and likes, so the body must say which operation is
        // meant.
        String api = Configuration.BASE_URL + "/weibo/operate";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 发布微博信息
     */
    public void requestSendWeiBoInfo(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/weibo/create";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 获取用户的微博
     */
    public void requestUserWeibo(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<WeiBoBean> callback){
        String api = Configuration.BASE_URL + "/weibo/user_timeline";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,WeiBoBean.class,callback);
    }

    /**
     * 获取精选微博
     */
    public void requestGoodChoice(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<WeiBoBean> callback){
        String api = Configuration.BASE_URL + "/weibo/good_choice";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,WeiBoBean.class,callback);
    }

    /**
     * 获取用户详情
     */
    public void requestUserInfo(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<UserDetail> callback){
        String api = Configuration.BASE_URL + "/api/user/detail";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,UserDetail.class,callback);
    }


    /**
     * 用户操作-关注、屏蔽等
     */
    public void requestUserOperate(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/api/user/operate";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 获取通知列表
     */
    public void requestNoticeList(HttpHeaders httpHeaders, Bean01Callback<Notice> callback){
        String api = Configuration.BASE_URL + "/api/notice/lists";
        // Five-argument get with no body, unlike the POSTs elsewhere here; only the headers go
        // with it.
        mOkGoWrapper.get(api,httpHeaders,null,Notice.class,callback);
    }

    /**
     * 查找用户微博
     */
    public void requestSearchUserWeibo(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<WeiBoBean> callback){
        String api = Configuration.BASE_URL + "/weibo/search";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,WeiBoBean.class,callback);
    }

    /**
     * 举报微博
     */
    public void requestReportWeibo(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        // Same path as UserHttp.requestReportUser, so both kinds of report post to
        // /api/complaint/add.
        String api = Configuration.BASE_URL + "/api/complaint/add";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 删除微博
     */
    public void requestDeleteWeibo(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<BaseBean> callback){
        String api = Configuration.BASE_URL + "/weibo/delete";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * 获取单条微博信息
     */
    public void requestGetWeibo(HttpHeaders httpHeaders, RequestBody requestBody,Bean01Callback<SingleWeiBo> callback){
        // Fetches one post as SingleWeiBo, while the timeline calls return WeiBoBean.
        String api = Configuration.BASE_URL + "/weibo/get";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,SingleWeiBo.class,callback);
    }

    /**
     * 获取微博交互关系
     */
    public void requestRelation(HttpHeaders httpHeaders,RequestBody requestBody,Bean01Callback<RelationBean> callback){
        // Posts to /api/user/data, the path UserHttp uses for UserData and MyLike, but reads the
        // reply as RelationBean.
        String api = Configuration.BASE_URL + "/api/user/data";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,RelationBean.class,callback);
    }

    /**
     * 获取标签集合
     */
    public void requestKeyWordsLists(HttpHeaders httpHeaders,RequestBody requestBody,Bean01Callback<KeyWordsListsBean> callback){
        String api = Configuration.BASE_URL + "/keywords/lists";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,KeyWordsListsBean.class,callback);
    }

    /**
     * 匹配用户信息
     */
    public void requestWeiboMatch(HttpHeaders httpHeaders,RequestBody requestBody,Bean01Callback<MatchingResultsBean> callback){
        // Result parsed as MatchingResultsBean, while requestKeyWordsLists above returns
        // KeyWordsListsBean from /keywords/lists.
        String api = Configuration.BASE_URL + "/weibo/match";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,MatchingResultsBean.class,callback);
    }

    /**
     * 添加关系
     */
    public void requesUserContact(HttpHeaders httpHeaders,RequestBody requestBody,Bean01Callback<BaseBean> callback){
        // Path is under /api/user rather than /weibo, like requestUserInfo and requestUserOperate.
        String api = Configuration.BASE_URL + "/api/user/contact";
        mOkGoWrapper.post(api,httpHeaders,null,requestBody,BaseBean.class,callback);
    }

    /**
     * Holder class loaded when get() first reads sInstance, so the single instance is built then
     * and only once.
     */
    private static class InstanceHolder{
        private static final WeiBoHttp sInstance = new WeiBoHttp();
    }
}
