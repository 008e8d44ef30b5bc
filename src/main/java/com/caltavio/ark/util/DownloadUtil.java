/*
 * Downloads a file over HTTP with Retrofit and OkHttp and writes it to a local path, reporting
 * progress and the outcome to a DownloadListener on the Android main thread. One shared instance
 * holds an optional OkHttp builder set through initConfig. Each downloadFile call builds a new
 * client from that builder with its own DownloadInterceptor, then runs the blocking request on a
 * single background thread. The Context overload splits a full URL into base and relative parts
 * and delegates to the first overload.
 */
package com.caltavio.ark.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caltavio.ark.network.download.DownloadInterceptor;
import com.caltavio.ark.network.download.DownloadListener;
import com.caltavio.ark.network.download.DownloadService;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadUtil
{
    private static final String TAG = DownloadUtil.class.getSimpleName();
    /**
     * Single worker thread, so downloads queued from any caller run one after another, never in
     * parallel.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Connect timeout in seconds, used only when downloadFile has to create the default builder.
     */
    private static final int DEFAULT_TIMEOUT = 15;
    private OkHttpClient.Builder mBuilder;

    private DownloadUtil() {
    }

    private static class SingletonHolder
    {
        private static final DownloadUtil INSTANCE = new DownloadUtil();
    }

    public static DownloadUtil getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Takes effect only if called before the first downloadFile that needs it; once downloadFile
     * has created the default builder, that builder is kept unless replaced here.
     */
    public void initConfig(OkHttpClient.Builder builder) {
        mBuilder = builder;
    }

    public void downloadFile(String baseUrl, String rUrl, final String filePath, final DownloadListener listener)
    {
        // Interceptor callbacks and the finish and failure callbacks below are all posted through
        // this executor to the main thread, so listener code may touch the UI.
        final Executor executor = new MainThreadExecutor();
        DownloadInterceptor interceptor = new DownloadInterceptor(executor, listener);
        if (mBuilder == null) {
            mBuilder = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mBuilder.build().newBuilder().addInterceptor(interceptor).build())
                .build();
        final DownloadService api = retrofit.create(DownloadService.class);
        mExecutorService.execute(() -> {
            try
            {
                Response<ResponseBody> response = api.downloadWithDynamicUrl(rUrl).execute();
                // A non-2xx status or an empty body becomes an IOException, so it reaches the same
                // onFailed path as network and write errors; for example a 404 reports "Download
                // failed with HTTP status 404".
                if (!response.isSuccessful() || response.body() == null)
                {
                    throw new IOException("Download failed with HTTP status " + response.code());
                }
                File file = com.caltavio.ark.network.download.FileUtil.writeFile(filePath, response.body().byteStream());
                if (listener != null)
                {
                    executor.execute(() -> listener.onFinish(file));
                }
            } catch (final IOException e)
            {
                if (listener != null)
                {
                    executor.execute(() -> listener.onFailed(e.getMessage()));
                }
                e.printStackTrace();
            }

        });


    }

    public void downloadFile(Context context, String url, String filePath, final
    DownloadListener listener)
    {
        // Index 0 is used as the Retrofit base URL and index 1 as the path passed to
        // downloadWithDynamicUrl; the context argument is not used.
        String[] urlArray = StringUtil.getUrlBaseAndMore(url);
        String baseUrl = urlArray[0];
        String mUrl = urlArray[1];
        downloadFile(baseUrl, mUrl, filePath, listener);
    }

    private class MainThreadExecutor implements Executor
    {
        /**
         * A Handler bound to the main looper, so every posted Runnable runs on the UI thread in
         * posting order.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r)
        {
            handler.post(r);
        }
    }
}
