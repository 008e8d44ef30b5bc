/*
 * OkHttp interceptor that lets the request proceed unchanged and swaps the response body for a
 * wrapper whose source counts bytes as the caller reads them. Progress is computed against the
 * body's content length and handed to the listener through the executor, so the executor decides
 * which thread the listener runs on.
 */
package com.caltavio.ark.network.download;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps each response body so that reading it reports the percent read to the listener (through
 * the executor), once per whole percent. Bodies of unknown length report no progress.
 */
public class DownloadInterceptor implements Interceptor {
    private final Executor executor;
    private final DownloadListener listener;

    public DownloadInterceptor(Executor executor, DownloadListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressResponseBody(response.body())).build();
    }

    private class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        /**
         * Built once and cached, so repeated source() calls return the same counting stream
         * instead of restarting the count on a fresh wrapper.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long read = 0;
                    // Starts at -1 so the first read always reports, even when it is still 0
                    // percent.
                    private int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // contentLength is -1 when the length is unknown, and total > 0 then skips
                        // reporting; an end-of-stream read of -1 adds nothing to read.
                        long total = contentLength();
                        if (n != -1) {
                            read += n;
                        }
                        if (total > 0 && listener != null) {
                            // Example: 5,000 of 20,000 bytes gives 5000 * 100 / 20000 = 25,
                            // computed in long before the cast to int.
                            final int progress = (int) (read * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(progress);
                                    }
                                });
                            }
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
