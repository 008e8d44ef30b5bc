/*
 * Wraps the app's feed, user, circle, advert and info endpoints as asynchronous calls that report
 * back through an OnBaseDataListener. Each method builds a JSON body, usually by serializing a map
 * or bean with Gson, and sends it one of two ways. The first is WeiBoHttp, with headers read from
 * HeadersUtil at call time and a Bean01Callback whose onSuccess already receives a typed bean. The
 * second is MAFMobileRequest, with a full URL built from Configuration.BASE_URL, whose success
 * callback yields a raw response object. For every MAFMobileRequest call the model passes itself
 * as the OnDisposablesListener, and onDisposable gathers any Disposable reported that way into
 * compositeDisposables, the only state the class keeps.
 */
package com.caltavio.ark.model;

import android.util.Log;

import com.caltavio.ark.Configuration;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.KeyWordsListsBean;
import com.caltavio.ark.bean.Notice;
import com.caltavio.ark.bean.ProjectMatching;
import com.caltavio.ark.bean.RelationBean;
import com.caltavio.ark.bean.SingleWeiBo;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.Report;
import com.caltavio.ark.bean.vo.WeiBoSendInfo;
import com.caltavio.ark.network.WeiBoHttp;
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

import okhttp3.RequestBody;

/**
 * Implements OnDisposablesListener only so that it can be passed as the last argument of each
 * MAFMobileRequest call below. That ties the subscriptions of those calls to this instance's
 * compositeDisposables.
 */
public class WeiBoModel implements OnDisposablesListener {
    /**
     * The constructor takes no arguments and only prepares the disposable container, so a model is
     * ready to send requests as soon as it is built.
     */
    public WeiBoModel() {
        // The field has no initializer and is still null when the constructor body runs. This
        // check therefore always passes on construction, and each model gets its own
        // CompositeDisposable.
        if (compositeDisposables == null) {
            compositeDisposables = new CompositeDisposable();
        }
    }

    /**
     * Public and shared by all MAFMobileRequest calls made through this instance. Code holding the
     * model can dispose or clear every collected subscription in one call on this container.
     */
    public CompositeDisposable compositeDisposables;

    /**
     * Receives the Disposable for a request started through MAFMobileRequest with this model as
     * its listener, and keeps it for later bulk disposal.
     */
    @Override
    public void onDisposable(Disposable disposable) {
        // Both guards make the method a no-op when there is nothing to add. A null container or a
        // null disposable is ignored rather than thrown on.
        if (compositeDisposables != null) {
            if (disposable != null) {
                compositeDisposables.add(disposable);
            }
        }
    }

    /**
     * Posts page and page_size through WeiBoHttp.requestWeiBoInfo. For page 2 and page_size 10 the
     * body is {"page":2,"page_size":10}, with key order left to the HashMap. Success and failure
     * go straight to the listener. Unlike most WeiBoHttp calls in this class, the failure text is
     * passed on without rewriting "Failed to connect".
     */
    public void requestWeiBoInfo(int page, int page_size, final OnBaseDataListener<WeiBoBean> listener) {
        Map<String, Integer> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", page_size);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // These two log lines only trace the outgoing body and the current headers. The headers
        // are fetched again from HeadersUtil for the real request a few lines down.
        LogUtil.showELog("header_json", json);
        LogUtil.showELog("header_str", HeadersUtil.getInstance().getHttpHeaders().toString());
        // Wraps the JSON text with the JSON media type of HttpParams, so the request goes out as a
        // JSON body rather than form fields.
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        WeiBoHttp.get().requestWeiBoInfo(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<WeiBoBean>() {
            @Override
            public void onSuccess(WeiBoBean weiBoBean) {
                listener.success(weiBoBean);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                // The Throwable is dropped; only the message string reaches the listener.
                listener.fail(message);
            }
        });
    }

    /**
     * 获取动态数据
     *
     * @param circleid
     * @param page
     * @param page_size
     * @param listener
     */
    public void requestWeiBoInfo(int circleid, String page, String page_size, final OnBaseDataListener<WeiBoBean.DataBean> listener) {
        // The int first argument and String paging values pick this overload over the int,int one.
        // Gson writes page and page_size as JSON strings and circleId as a number. For example,
        // circleid 3, page "1" and page_size "20" give {"page":"1","page_size":"20","circleId":3}
        // in HashMap order.
        String url = Configuration.BASE_URL + "/weibo/home_timeline";
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", page_size);
        map.put("circleId", circleid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                // A null response ends the call silently. The listener gets neither success nor
                // fail, so a caller waiting for one of them gets no callback.
                if (response == null) {
                    return;
                }
                // Re-parses the response's toString text with a fresh Gson into
                // WeiBoBean.DataBean, so the listener receives the inner data type rather than the
                // WeiBoBean wrapper. This step relies on the response's toString producing JSON
                // text for that type.
                WeiBoBean.DataBean weiBoBean = new Gson().fromJson(response.toString(), WeiBoBean.DataBean.class);
                listener.success(weiBoBean);
            }
        }, new OnRequestFailListener() {
            // The numeric code in the first argument is not used; only the failure message is
            // logged and forwarded.
            @Override
            public void onReqeustFail(int i, String s) {
                // Failures are logged and passed on to the listener.
                Log.e("EMClient", "onReqeustFail: " + s);
                listener.fail(s);
            }
        }, this);

    }

    /**
     * 获取动态数据
     *
     * @param dataType
     * @param page
     * @param page_size
     * @param listener
     */
    public void requestWeiBoInfo(String dataType, String page, String page_size, final OnBaseDataListener<WeiBoBean.DataBean> listener) {
        // Same endpoint, parsing and failure path as the circleId overload, but filters by a
        // dataType string instead. Because both overloads take two Strings after the first
        // argument, a String first argument chooses this one and an int chooses the circleId one.
        String url = Configuration.BASE_URL + "/weibo/home_timeline";
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("page_size", page_size);
        map.put("dataType", dataType);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }
                // As in the circleId overload, the raw response is turned into text and parsed
                // again into WeiBoBean.DataBean before it reaches the listener.
                WeiBoBean.DataBean weiBoBean = new Gson().fromJson(response.toString(), WeiBoBean.DataBean.class);
                listener.success(weiBoBean);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: " + s);
                listener.fail(s);
            }
        }, this);

    }

    /**
     * Serializes the caller's map exactly as given, so its keys must already be the field names
     * the operate call expects. An empty map sends {}, and a map with keys "id" 4 and "type" 1
     * sends {"id":4,"type":1} in HashMap order.
     */
    public void requestWeiBoOperate(Map<String, Integer> map, final OnBaseDataListener<BaseBean> listener) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        // Logs the final body before sending, which is the quickest place to check which keys the
        // caller supplied.
        LogUtil.showELog("map_d", json);
        WeiBoHttp.get().requestWeiBoOperate(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String s, Throwable e) {
                // A failure message containing "Failed to connect" is replaced by a Chinese text
                // saying the network connection failed and asking the user to retry; any other
                // message passes through unchanged. contains is called directly on the message, so
                // this line expects it to be non-null.
                s = s.contains("Failed to connect") ? "网络连接失败，请重试" : s;
                listener.fail(s);
            }
        });
    }

    /**
     * Same flow as requestWeiBoOperate, sent to WeiBoHttp.requestUserOperate. Here the headers are
     * read once into a local before the body is built.
     */
    public void requestUserOperate(Map<String, Integer> map, final OnBaseDataListener<BaseBean> listener) {
        // The headers are taken from HeadersUtil at the moment of the call, so a change made there
        // after this line is not seen by this request.
        HttpHeaders headers = HeadersUtil.getInstance().getHttpHeaders();
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        WeiBoHttp.get().requestUserOperate(headers, body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String s, Throwable e) {
                // Applies the same "Failed to connect" swap as requestWeiBoOperate before calling
                // fail.
                s = s.contains("Failed to connect") ? "网络连接失败，请重试" : s;
                listener.fail(s);
            }
        });
    }

    /**
     * Serializes the whole WeiBoSendInfo bean with Gson and posts it to /weibo/create through
     * MAFMobileRequest. With Gson's default settings, null fields of the bean are left out of the
     * JSON.
     */
    public void requestSendWeiBoInfo(HttpHeaders headers, WeiBoSendInfo weiBoSendInfo, final OnBaseDataListener<Object> listener) {
        Gson gson = new Gson();
        // The JSON is built once before the request starts. Later changes to weiBoSendInfo do not
        // affect what is sent.
        final String json = gson.toJson(weiBoSendInfo);
        String url = Configuration.BASE_URL + "/weibo/create";
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                // The raw response object goes to the listener unparsed, which is why the listener
                // is typed Object.
                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: " + s);
                listener.fail(s);
            }
        }, this);
    }

    /**
     * Posts {"id": uid} to /api/user/detail; for uid 42 Gson writes {"id":42}. The success path
     * differs from the other raw-response calls here in what it hands to the listener.
     */
    public void requestUserInfo(int uid, final OnBaseDataListener<Object> listener) {
        String url = Configuration.BASE_URL + "/api/user/detail";
        HeadersUtil.getInstance().getHttpHeaders();

        Map<String, Object> map = new HashMap<>();
        map.put("id", uid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                // Passes response.toString(), a String, rather than the response object itself.
                // Listeners must parse that text themselves.
                listener.success(response.toString());
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: " + s);
                listener.fail(s);
            }
        }, this);
    }

    /**
     * Posts id, page and page_size through WeiBoHttp.requestUserWeibo and returns a parsed
     * WeiBoBean. The partType overload below uses the same WeiBoHttp call with one more key.
     */
    public void requestUserWeiBo(int page, int page_size, int id, final OnBaseDataListener<WeiBoBean> listener) {
        HttpHeaders headers = HeadersUtil.getInstance().getHttpHeaders();
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("page_size", page_size);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        // Logs the request body under the "req_obj" tag before sending.
        LogUtil.showELog("req_obj", json);
        WeiBoHttp.get().requestUserWeibo(headers, body, new Bean01Callback<WeiBoBean>() {
            @Override
            public void onSuccess(WeiBoBean weiBoBean) {
                listener.success(weiBoBean);
            }

            @Override
            public void onFailure(String s, Throwable e) {
                // Same "Failed to connect" replacement as the other WeiBoHttp failure paths in
                // this class.
                s = s.contains("Failed to connect") ? "网络连接失败，请重试" : s;
                listener.fail(s);
            }
        });
    }

    /**
     * 按 partType 获取用户详情页的动态列表
     * @param page
     * @param page_size
     * @param id
     * @param partType
     * @param listener
     */

    public void requestUserWeiBo(int page, int page_size, int id, int partType,final OnBaseDataListener<WeiBoBean> listener) {
        // Same flow as the three-int overload, with partType added to the body. For example, id 7,
        // page 1, partType 2 and page_size 10 give {"id":7,"page":1,"partType":2,"page_size":10}
        // in HashMap order.
        HttpHeaders headers = HeadersUtil.getInstance().getHttpHeaders();
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        // This is the only difference from the overload above: the server receives one extra
        // integer key in the same body.
        map.put("partType", partType);
        map.put("page_size", page_size);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        LogUtil.showELog("req_obj", json);
        WeiBoHttp.get().requestUserWeibo(headers, body, new Bean01Callback<WeiBoBean>() {
            @Override
            public void onSuccess(WeiBoBean weiBoBean) {
                listener.success(weiBoBean);
            }

            @Override
            public void onFailure(String s, Throwable e) {
                s = s.contains("Failed to connect") ? "网络连接失败，请重试" : s;
                listener.fail(s);
            }
        });
    }

    /**
     * Builds the same id, page and page_size body as requestUserWeiBo, but sends it to
     * WeiBoHttp.requestGoodChoice and returns a WeiBoBean.
     */
    public void requestGoodChoice(int page, int page_size, int id, final OnBaseDataListener<WeiBoBean> listener) {
        HttpHeaders headers = HeadersUtil.getInstance().getHttpHeaders();
        Map<String, Integer> map = new HashMap<>();
        map.put("id", id);
        map.put("page", page);
        map.put("page_size", page_size);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        // Headers were read into a local first, so the request uses the header state from the
        // start of this call.
        WeiBoHttp.get().requestGoodChoice(headers, body, new Bean01Callback<WeiBoBean>() {
            @Override
            public void onSuccess(WeiBoBean weiBoBean) {
                listener.success(weiBoBean);
            }

            @Override
            public void onFailure(String s, Throwable e) {
                s = s.contains("Failed to connect") ? "网络连接失败，请重试" : s;
                listener.fail(s);
            }
        });
    }

    /**
     * Sends no body, only the current headers, and receives a Notice bean already parsed by
     * Bean01Callback.
     */
    public void requestNoticeList(final OnBaseDataListener<Notice> listener) {
        HttpHeaders headers = HeadersUtil.getInstance().getHttpHeaders();
        WeiBoHttp.get().requestNoticeList(headers, new Bean01Callback<Notice>() {
            @Override
            public void onSuccess(Notice baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String s, Throwable e) {
                // A connect failure is again shown as the Chinese retry text; other messages are
                // forwarded unchanged.
                s = s.contains("Failed to connect") ? "网络连接失败，请重试" : s;
                listener.fail(s);
            }
        });
    }

    /**
     * The map is typed String to Object so that the string content can sit beside the int fields.
     * Gson escapes quotes and other special characters in content when writing the JSON, so raw
     * user text can be passed in.
     */
    public void requestSearchUserWeiBo(int id, String content, int page, int page_size, final OnBaseDataListener<WeiBoBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("content", content);
        map.put("page", page);
        map.put("page_size", page_size);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        LogUtil.showELog("header_json", json);
        LogUtil.showELog("header_str", HeadersUtil.getInstance().getHttpHeaders().toString());
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        WeiBoHttp.get().requestSearchUserWeibo(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<WeiBoBean>() {
            @Override
            public void onSuccess(WeiBoBean weiBoBean) {
                // Unlike the other WeiBoHttp success callbacks in this class, a null bean is
                // dropped here without calling the listener at all.
                if (weiBoBean == null) {
                    return;
                }
                listener.success(weiBoBean);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                // The message is rewritten only when it contains "Failed to connect"; otherwise
                // the server or client text is kept as it is.
                message = message.contains("Failed to connect") ? "网络连接失败，请重试" : message;
                listener.fail(message);
            }
        });
    }

    /**
     * Serializes the Report bean directly, so its field names become the JSON keys of the report
     * request.
     */
    public void requestReportWeiBo(Report report, final OnBaseDataListener<BaseBean> listener) {
        Gson gson = new Gson();
        String json = gson.toJson(report);
        // Traces the body and headers before the request; the headers are looked up again for the
        // actual call.
        LogUtil.showELog("header_json", json);
        LogUtil.showELog("header_str", HeadersUtil.getInstance().getHttpHeaders().toString());
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        WeiBoHttp.get().requestReportWeibo(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean weiBoBean) {
                listener.success(weiBoBean);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                message = message.contains("Failed to connect") ? "网络连接失败，请重试" : message;
                listener.fail(message);
            }
        });
    }

    public void requestDeleteWeiBo(int id, final OnBaseDataListener<BaseBean> listener) {
        // Builds the body by string concatenation instead of Gson. An int always renders as plain
        // digits, so id 5 gives {"id": 5 }, which is valid JSON.
        String json = "{\"id\": " + id + " }";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        WeiBoHttp.get().requestDeleteWeibo(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                listener.success(baseBean);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                // Same connection-failure replacement before fail is called.
                message = message.contains("Failed to connect") ? "网络连接失败，请重试" : message;
                listener.fail(message);
            }
        });
    }

    /**
     * Uses the same hand-built {"id": n } body as requestDeleteWeiBo, but goes to
     * WeiBoHttp.requestGetWeibo and returns a parsed SingleWeiBo.
     */
    public void requestGetWeiBo(int id, final OnBaseDataListener<SingleWeiBo> listener) {
        String json = "{\"id\": " + id + " }";
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        WeiBoHttp.get().requestGetWeibo(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<SingleWeiBo>() {
            @Override
            public void onSuccess(SingleWeiBo singleWeiBo) {
                listener.success(singleWeiBo);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                message = message.contains("Failed to connect") ? "网络连接失败，请重试" : message;
                listener.fail(message);
            }
        });
    }
    /**
     * Asks for an item by id at /weibo/get through MAFMobileRequest. Unlike requestGetWeiBo, the
     * listener receives the raw response object rather than a SingleWeiBo.
     */
    public void requestWeiBoData(int id,final OnBaseDataListener<Object> listener){
        // Same concatenated body as the two methods above; for id 9 the text is {"id": 9 }.
        String json = "{\"id\": " + id + " }";
        String url = Configuration.BASE_URL+"/weibo/get";
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: "+s);
                listener.fail(s);
            }
        },this);
    }


    /**
     * Forwards the caller's integer map as the relation request body and returns a RelationBean.
     * An empty map posts {}.
     */
    public void requestRelation(Map<String, Integer> map, final OnBaseDataListener<RelationBean> listener) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        WeiBoHttp.get().requestRelation(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<RelationBean>() {
            @Override
            public void onSuccess(RelationBean relationBean) {
                listener.success(relationBean);
            }

            @Override
            public void onFailure(String s, Throwable e) {
                // The relation call shares the connection-failure text used across the WeiBoHttp
                // methods in this class.
                s = s.contains("Failed to connect") ? "网络连接失败，请重试" : s;
                listener.fail(s);
            }
        });
    }


    /**
     * Sends the caller's integer map to WeiBoHttp.requestKeyWordsLists and returns a
     * KeyWordsListsBean.
     */
    public void requestKeyWordsLists(Map<String, Integer> map, final OnBaseDataListener<KeyWordsListsBean> listener) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        WeiBoHttp.get().requestKeyWordsLists(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<KeyWordsListsBean>() {
            @Override
            public void onSuccess(KeyWordsListsBean keyWordsListsBean) {
                // Calls toString on the bean before forwarding it, so this path needs
                // Bean01Callback to deliver a non-null bean.
                Log.e("EMClient", "success: " + keyWordsListsBean.toString());
                keyWordsListsBean.getData();
                listener.success(keyWordsListsBean);
            }

            @Override
            public void onFailure(String s, Throwable e) {
                s = s.contains("Failed to connect") ? "网络连接失败，请重试" : s;
                listener.fail(s);
            }
        });
    }


    /**
     * This MAFMobileRequest call forwards failures to listener.fail after logging them, as some
     * others here do.
     */
    public void requestWeiboMatch(ProjectMatching projectMatching,final OnBaseDataListener<Object> listener){

        String url = Configuration.BASE_URL+"/weibo/match";
        Gson gson = new Gson();
        // Gson serializes the whole ProjectMatching bean as the body, so its field names decide
        // the JSON keys posted to /weibo/match.
        String json = gson.toJson(projectMatching);

        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }
                // Null responses stop above; any other response goes to the listener unparsed.
                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: "+s);
                listener.fail(s);
            }
        },this);

    }

    /**
     * Takes a Map of String to String, so every value, numbers included, is sent as a JSON string.
     * For example, "uid" mapped to "8" becomes {"uid":"8"}.
     */
    public void requesUserContact(Map<String, String> map, final OnBaseDataListener<BaseBean> listener) {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, json);
        WeiBoHttp.get().requesUserContact(HeadersUtil.getInstance().getHttpHeaders(), body, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean relationBean) {
                listener.success(relationBean);
            }

            @Override
            public void onFailure(String s, Throwable e) {
                // Connect failures become the Chinese retry text here too.
                s = s.contains("Failed to connect") ? "网络连接失败，请重试" : s;
                listener.fail(s);
            }
        });
    }


    /**
     * 获取广告数据
     *
     * @param dataType
     * @param listener
     */
    public void getBannerData(String dataType, final OnBaseDataListener<Object> listener) {
        // Posts an empty map to /ad/lists, using the Map form of postJsonRequest instead of a
        // prebuilt JSON string.
        String url = Configuration.BASE_URL + "/ad/lists";
        Map<String, String> map = new HashMap<>();
        MAFMobileRequest.getInstance().postJsonRequest(url, map, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }
                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                // Failures are only logged. The listener gets no fail callback, so a caller
                // waiting on the listener hears nothing when the request fails.
                Log.e("EMClient", "onReqeustFail: " + s);
            }
        }, this);
    }

    /**
     * 获取广告数据
     *
     * @param dataType
     * @param moduleType
     * @param listener
     */
    public void getBannerData(int dataType, int moduleType, final OnBaseDataListener<Object> listener) {
        String url = Configuration.BASE_URL + "/ad/lists";
        Map<String, String> map = new HashMap<>();
        // Both numbers are converted to strings first because the map is typed String to String.
        // For example, dataType 1 and moduleType 2 are stored as "1" and "2".
        map.put("dataType", String.valueOf(dataType));
        map.put("moduleType", String.valueOf(moduleType));
        MAFMobileRequest.getInstance().postJsonRequest(url, map, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }
                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                // As with the other advert overload, a failure reaches only the log, not the
                // listener.
                Log.e("EMClient", "onReqeustFail: " + s);
            }
        }, this);
    }

    /**
     * Posts the weiboId string to /weibo/singlematch through the Map form of postJsonRequest and
     * forwards a non-null response unparsed.
     */
    public void getSingleMatch(String weiboId,final OnBaseDataListener<Object> listener) {
        String url = Configuration.BASE_URL + "/weibo/singlematch";
        Map<String, String> map = new HashMap<>();
        map.put("weiboId", weiboId);
        MAFMobileRequest.getInstance().postJsonRequest(url, map, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }
                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                // The failure message is logged; the listener is not called.
                Log.e("EMClient", "onReqeustFail: " + s);
            }
        }, this);
    }

    public void requestCloseProduct(String userid,final OnBaseDataListener<Object> listener) {
        String url = Configuration.BASE_URL + "/api/closeProduct";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        // Posts userId to /api/closeProduct using the Map form of postJsonRequest.
        MAFMobileRequest.getInstance().postJsonRequest(url, map, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                // There is no null check in this callback, so a null response is forwarded to
                // listener.success as it is.
                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: " + s);
            }
        }, this);
    }

    /**
     * 获取推荐搜索词
     * @param listener
     */
    public void requestRecommendSearchWords(final OnBaseDataListener<Object> listener){
        // Uses getJsonRequest, the GET form, with an empty parameter map. Nothing beyond the URL
        // and whatever the library adds identifies the request.
        String url = Configuration.BASE_URL + "/api/recommendSearchWords/lists";
        Map<String, String> map = new HashMap<>();
        MAFMobileRequest.getInstance().getJsonRequest(url, map, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }
                // A non-null result is forwarded as the raw response object; failures below are
                // logged only.
                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: " + s);
            }
        }, this);
    }

    /**
     * 获取行业列表
     * @param listener
     */
    public void requestConfigIndustryLists(final OnBaseDataListener<Object> listener){
        // Same empty-parameter GET flow as requestRecommendSearchWords, aimed at
        // /api/configIndustry/lists.
        String url = Configuration.BASE_URL + "/api/configIndustry/lists";
        Map<String, String> map = new HashMap<>();
        MAFMobileRequest.getInstance().getJsonRequest(url, map, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }
                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: " + s);
            }
        }, this);
    }


    /**
     * The caller supplies the finished JSON string. Nothing here checks or changes it before it is
     * posted to /api/circle/search.
     */
    public void requestCircleSearch(String json,final OnBaseDataListener<Object> listener){
        String url = Configuration.BASE_URL + "/api/circle/search";
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                // Failures are logged only, and the listener gets no fail call.
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }

    /**
     * Takes a caller-built JSON string, like requestCircleSearch, and posts it to
     * /api/circle/detail, forwarding any non-null response unparsed.
     */
    public void requestCircleDetail(String json,final OnBaseDataListener<Object> listener){
        String url = Configuration.BASE_URL + "/api/circle/detail";
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }

    /**
     * Same caller-built JSON flow, aimed at /api/circle/moreuser.
     */
    public void requestCircleMoreuser(String json,final OnBaseDataListener<Object> listener){
        String url = Configuration.BASE_URL + "/api/circle/moreuser";
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }


    /**
     * 申请圈子
     * @param circleId
     * @param content
     * @param listener
     */
    public void requestCircleApply(int circleId,String content,final OnBaseDataListener<Object> listener){
        // Builds the apply body from its two arguments. For example, circleId 12 and content "hi"
        // serialize to {"circleId":12,"content":"hi"} in HashMap order.
        String url = Configuration.BASE_URL + "/api/circle/apply";
        Map<String, Object> map = new HashMap<>();
        map.put("circleId",circleId);
        map.put("content",content);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                // The listener is not told about a failed apply; only the log records it.
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }


    /**
     * Sends only the circle id; circleId 12 becomes {"circleId":12}.
     */
    public void requestCircleQuit(int circleId,final OnBaseDataListener<Object> listener){
        String url = Configuration.BASE_URL + "/api/circle/quit";
        Map<String, Object> map = new HashMap<>();
        map.put("circleId",circleId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }


    /**
     * 获取项目历史记录
     * @param map
     * @param listener
     */
    public void requestProjectHistory(Map<String,Object> map,final OnBaseDataListener<Object> listener){
        // The caller's String-to-Object map is serialized as given, so nested maps or lists inside
        // it become nested JSON objects or arrays.
        String url = Configuration.BASE_URL + "/project/history";
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                // Failures go only to the log, as in the other circle and project calls.
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }

    /**
     * 绑定群组id
     * @param groupId
     * @param listener
     */
    public void requestImGroupBind(String groupId,final OnBaseDataListener<Object> listener){
        // Posts the group id as a JSON string value; groupId "g1" becomes {"groupId":"g1"}.
        String url = Configuration.BASE_URL + "/api/imGroup/bind";
        Map<String, Object> map = new HashMap<>();
        map.put("groupId",groupId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }

    /**
     * 获取资讯列表种类
     * @param listener
     */
    public void getCategoryLists(final OnBaseDataListener<Object> listener){
            // Same empty-parameter GET pattern as the other list lookups, aimed at
            // /info/category/lists.
            String url = Configuration.BASE_URL + "/info/category/lists";
            Map<String, String> map = new HashMap<>();
            MAFMobileRequest.getInstance().getJsonRequest(url, map, new OnRequestSuccessListener() {
                @Override
                public void onRequestSuccess(String msg, int code, Object response) {
                    if (response == null) {
                        return;
                    }
                    listener.success(response);
                }
            }, new OnRequestFailListener() {
                @Override
                public void onReqeustFail(int i, String s) {
                    Log.e("EMClient", "onReqeustFail: " + s);
                }
            }, this);
    }

    /**
     * Fetches the circle categories with the same empty-parameter GET and raw-response handling.
     */
    public void getCircleCategoryLists(final OnBaseDataListener<Object> listener){
        String url = Configuration.BASE_URL + "/api/circle/category/lists";
        Map<String, String> map = new HashMap<>();
        MAFMobileRequest.getInstance().getJsonRequest(url, map, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }
                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: " + s);
            }
        }, this);
    }

    /**
     * 获取资讯列表
     * @param json
     * @param listener
     */
    public void getInfoContentLists(String json,final OnBaseDataListener<Object> listener){
        // Posts a caller-built JSON string to /info/content/lists. The body's paging or filter
        // keys are entirely the caller's to set.
        String url = Configuration.BASE_URL + "/info/content/lists";
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }

    /**
     * 获取资讯详情
     * @param json
     * @param listener
     */
    public void getInfoContentDetail(String json,final OnBaseDataListener<Object> listener){
        // Same caller-built JSON flow for /info/content/detail.
        String url = Configuration.BASE_URL + "/info/content/detail";
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }

    /**
     * 获取推荐资讯列表
     * @param json
     * @param listener
     */
    public void getInfoContentRecommend(String json,final OnBaseDataListener<Object> listener){
        // Same caller-built JSON flow for /info/content/recommend.
        String url = Configuration.BASE_URL + "/info/content/recommend";
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {
                if (response == null) {
                    return;
                }

                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }

    /**
     * 资讯操作（如收藏、取消收藏）
     * @param json
     * @param listener
     */
    public void getInfoOperate(String json,final OnBaseDataListener<Object> listener){
        // Posts caller-built JSON to /info/operate. Unlike the other info calls, its success
        // callback does not filter out null responses.
        String url = Configuration.BASE_URL + "/info/operate";
        MAFMobileRequest.getInstance().postJsonRequest(url, json, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String msg, int code, Object response) {

                // The response is forwarded even when it is null, so listeners of this call must
                // handle a null result.
                listener.success(response);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int i, String s) {
                Log.e("EMClient", "onReqeustFail: "+s);
            }
        },this);
    }
}
