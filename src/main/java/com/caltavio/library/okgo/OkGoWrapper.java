/*
 * Sends GET and POST requests through one shared OkHttpClient and hands each outcome to a
 * MyCallback. get and post build a Request.Builder with the params in the URL; execute then adds
 * the headers, gives the callback its target class and enqueues the call. A non-2xx status or a
 * reply the callback cannot convert takes the same path as a network error, into deliverFailure.
 * The translator, interceptor and logger are shared by all requests and read at delivery time, so
 * replacing them affects calls already in flight.
 */
package com.caltavio.library.okgo;

import com.caltavio.library.okgo.callback.MyCallback;
import com.caltavio.library.okgo.interceptor.ErrorInterceptor;
import com.caltavio.library.okgo.logger.RequestLogger;
import com.caltavio.library.okgo.translator.DefaultErrorTranslator;
import com.caltavio.library.okgo.translator.ErrorTranslator;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求封装. Requests run on OkHttp's threads; the reply is converted by the callback there and
 * the result (or the translated failure) is posted to the main thread. params go into the URL
 * query; headers are sent as given.
 */
public class OkGoWrapper {

    private static final OkGoWrapper sInstance = new OkGoWrapper();

    /**
     * One client for every request, so its connection pool and dispatcher are shared. A call fails
     * with an IOException after 15 s connecting, or after 30 s without reading or writing data.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Starts as the default translator. deliverFailure calls it without a null check, so a
     * replacement must not be null.
     */
    private ErrorTranslator mErrorTranslator = new DefaultErrorTranslator();
    private ErrorInterceptor mErrorInterceptor;
    private RequestLogger mRequestLogger;

    private OkGoWrapper() {
    }

    public static OkGoWrapper instance() {
        return sInstance;
    }

    /**
     * Turns failures into the text passed to onFailure.
     */
    public void setErrorTranslator(ErrorTranslator errorTranslator) {
        this.mErrorTranslator = errorTranslator;
    }

    /**
     * A failure the interceptor claims (returns true) is not passed to onFailure.
     */
    public void setErrorInterceptor(ErrorInterceptor errorInterceptor) {
        this.mErrorInterceptor = errorInterceptor;
    }

    /**
     * Told about every request, with the failure or null.
     */
    public void setRequestLogger(RequestLogger requestLogger) {
        this.mRequestLogger = requestLogger;
    }

    public <T> void get(String url, HttpHeaders headers, HttpParams params, Class<T> clazz, MyCallback<T> callback) {
        get(url, headers, params, null, clazz, callback);
    }

    /**
     * tag marks the OkHttp request (Request.tag()).
     */
    public <T> void get(String url, HttpHeaders headers, HttpParams params, Object tag, Class<T> clazz, MyCallback<T> callback) {
        Request.Builder builder = new Request.Builder().url(buildUrl(url, params)).tag(tag).get();
        execute("GET", url, headers, params, builder, clazz, callback);
    }

    /**
     * POST without a body of its own: an empty one is sent.
     */
    public <T> void post(String url, HttpHeaders headers, HttpParams params, Class<T> clazz, MyCallback<T> callback) {
        // OkHttp refuses a POST without a body, so a zero-length one with a null media type is
        // supplied.
        post(url, headers, params, RequestBody.create(null, new byte[0]), clazz, callback);
    }

    public <T> void post(String url, HttpHeaders headers, HttpParams params, RequestBody body, Class<T> clazz, MyCallback<T> callback) {
        Request.Builder builder = new Request.Builder().url(buildUrl(url, params)).post(body);
        execute("POST", url, headers, params, builder, clazz, callback);
    }

    private static HttpUrl buildUrl(String url, HttpParams params) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse. This happens on
        // the caller's thread before anything is enqueued, so the callback is not told.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            // Only urlParamsMap is read, so params never go into a body, even for POST;
            // addQueryParameter percent-encodes each key and value.
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return urlBuilder.build();
    }

    private <T> void execute(final String method, final String url, final HttpHeaders headers, final HttpParams params,
                             Request.Builder builder, Class<T> clazz, final MyCallback<T> callback) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
                // header replaces any earlier value for the same name, so each name is sent once
                // with its last value.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // Set before enqueueing because convert reads the class on the network thread.
        callback.setClass(clazz);
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(method, url, headers, params, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    // A non-2xx status is thrown as HttpException so it takes the same failure
                    // path as a conversion error.
                    if (!response.isSuccessful()) {
                        throw new HttpException(response.code(), response.message());
                    }
                    // Runs on OkHttp's thread and reads the whole reply into a String. Any
                    // Throwable from the conversion is caught below, including an ApiException
                    // from Bean01Callback.
                    result = callback.convertResponse(response.body().string());
                } catch (Throwable t) {
                    deliverFailure(method, url, headers, params, t, callback);
                    return;
                } finally {
                    // Closed on both paths, after reading or after a failure, so the connection is
                    // released.
                    response.close();
                }
                if (mRequestLogger != null) {
                    mRequestLogger.logRequest(method, headers, params, url, null);
                }
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Runs on OkHttp's thread, and the order matters. The logger sees every failure, even one the
     * interceptor then claims. The translator runs here, off the main thread, and only its text
     * and the error are posted.
     */
    private void deliverFailure(String method, String url, HttpHeaders headers, HttpParams params,
                                final Throwable error, final MyCallback<?> callback) {
        if (mRequestLogger != null) {
            mRequestLogger.logRequest(method, headers, params, url, error);
        }
        if (mErrorInterceptor != null && mErrorInterceptor.interceptException(error)) {
            return;
        }
        final String message = mErrorTranslator.translate(error);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(message, error);
            }
        });
    }
}
