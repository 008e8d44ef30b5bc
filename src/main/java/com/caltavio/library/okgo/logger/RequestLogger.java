/*
 * Contract for recording one request's method, headers, params, endpoint and any exception, under
 * a shared log tag.
 */
package com.caltavio.library.okgo.logger;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

/**
 * OkGo请求接口日志记录
 */
public interface RequestLogger {
    String TAG = "RequestLogger";

    /**
     * 记录请求接口
     */
    void logRequest(String method, HttpHeaders header, HttpParams params, String api, Throwable exception);
}
