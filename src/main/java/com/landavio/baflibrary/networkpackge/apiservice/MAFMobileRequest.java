/*
 * Sends JSON HTTP calls through one shared OkHttp client and hands the outcome to listener
 * callbacks. Every request passes through execute, which makes the blocking call only on
 * subscription and turns a non-2xx status into a ResponeThrowable. request then chains the JSON
 * check, the thread switch and the listener calls onto it. The GET and POST methods only build the
 * Request. downloadFile uses execute without the JSON check.
 */
package com.landavio.baflibrary.networkpackge.apiservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landavio.baflibrary.networkpackge.customobserver.filedownobserver.FileDownLoadObserver;
import com.landavio.baflibrary.networkpackge.exceptonhandle.ExceptionHandle;
import com.landavio.baflibrary.networkpackge.interceptor.TokenInterceptor;
import com.landavio.baflibrary.networkpackge.transformer.ResponseTransformer;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * JSON requests on RxJava: sent on the io scheduler with the TokenInterceptor headers, checked by
 * ResponseTransformer (code 0 or a ServerException), and answered on the main thread. The
 * subscription goes to the OnDisposablesListener so its owner can cancel it.
 */
public class MAFMobileRequest {

    /**
     * RequestBody.create encodes the text in the charset named here, so non-ASCII JSON goes out as
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static MAFMobileRequest instance;

    /**
     * Built once and shared by every request, so connections are pooled. A read that stalls past
     * 30 seconds raises SocketTimeoutException, which ExceptionHandle reports as TIMEOUT_ERROR.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new TokenInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized MAFMobileRequest getInstance() {
        if (instance == null) {
            instance = new MAFMobileRequest();
        }
        return instance;
    }

    /**
     * GET with the map as URL parameters.
     */
    public void getJsonRequest(String url, Map<String, String> params, OnRequestSuccessListener successListener,
                               OnRequestFailListener failListener, OnDisposablesListener disposablesListener) {
        // HttpUrl.get throws on a malformed url right here on the caller's thread, so that error
        // never reaches failListener. params must be non-null, and an empty map leaves the url
        // unchanged.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values are percent-encoded and appended after any existing query: {page=1}
            // adds ?page=1, or &page=1 if the url already has a query.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        request(new Request.Builder().url(builder.build()).get().build(), successListener, failListener, disposablesListener);
    }

    /**
     * POST of a JSON text.
     */
    public void postJsonRequest(String url, String json, OnRequestSuccessListener successListener,
                                OnRequestFailListener failListener, OnDisposablesListener disposablesListener) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        request(request, successListener, failListener, disposablesListener);
    }

    /**
     * POST of the map as a JSON object.
     */
    public void postJsonRequest(String url, Map<String, String> params, OnRequestSuccessListener successListener,
                                OnRequestFailListener failListener, OnDisposablesListener disposablesListener) {
        // Gson writes the map as a flat object of strings, so {id=5} is sent as {"id":"5"}, with
        // the number quoted.
        postJsonRequest(url, new Gson().toJson(params), successListener, failListener, disposablesListener);
    }

    /**
     * Saves the file at url as destDir/fileName; the observer gets the progress and then the file.
     */
    public static void downloadFile(String url, final String destDir, final String fileName, final FileDownLoadObserver<File> observer) {
        final Request request = new Request.Builder().url(url).get().build();
        // No ResponseTransformer here: the raw body is saved as it is, and only a non-2xx status
        // fails the download.
        getInstance().execute(request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        try {
                            // Runs on an io thread, so the disk writes stay off the main thread;
                            // an IOException thrown here travels to onDownLoadFail.
                            return observer.saveFile(body, destDir, fileName);
                        } finally {
                            // The body is closed even when saving fails, which releases the
                            // connection.
                            body.close();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The body of a 2xx reply; any other status fails with the HTTP status as code.
     */
    private Observable<ResponseBody> execute(final Request request) {
        // fromCallable defers the call until subscription, so the call runs on the scheduler
        // chosen by subscribeOn, and every new subscription sends the request again.
        return Observable.fromCallable(new Callable<ResponseBody>() {
            @Override
            public ResponseBody call() throws Exception {
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    // An error reply is closed before throwing, since its body is never read.
                    response.close();
                    // A 404 reply, for example, becomes code 404 with this fixed text, which
                    // handleException passes through unchanged.
                    throw new ExceptionHandle.ResponeThrowable(response.code(), "服务器异常");
                }
                // The body stays open here and belongs to whatever reads it next.
                return response.body();
            }
        });
    }

    private void request(Request request, final OnRequestSuccessListener successListener,
                         final OnRequestFailListener failListener, final OnDisposablesListener disposablesListener) {
        execute(request)
                .compose(ResponseTransformer.JsonHandleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A null disposablesListener is allowed and leaves the request with no
                        // outside cancel. The success and failure listeners have no such check and
                        // must be non-null.
                        if (disposablesListener != null) {
                            disposablesListener.onDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(String json) {
                        // The text is parsed a second time here, so it must be a JSON object.
                        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                        JsonElement code = jsonObject.get(ResponseTransformer.RESPONSESTATUS_STATUS);
                        JsonElement msg = jsonObject.get(ResponseTransformer.RESPONSESTATUS_MSG);
                        JsonElement data = jsonObject.get(ResponseTransformer.RESPONSESTATUS_DATA);
                        // A missing status reads as 0, and a missing or JSON-null message or data
                        // gives null. A reply holding only a status of 0 calls
                        // onRequestSuccess(null, 0, null).
                        successListener.onRequestSuccess(msg == null || msg.isJsonNull() ? null : msg.getAsString(),
                                code == null ? 0 : code.getAsInt(),
                                data == null || data.isJsonNull() ? null : data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionHandle.ResponeThrowable error = ExceptionHandle.handleException(e);
                        failListener.onReqeustFail(error.code, error.message);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
