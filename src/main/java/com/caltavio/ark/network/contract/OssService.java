/*
 * Wraps an OSS client and a bucket name. asyncTaskImgUpLoad builds a put request, hands it to the
 * SDK's asynchronous upload, and re-posts each SDK callback onto the main looper. One shared
 * ProgressCallback receives the progress, success and failure of every upload started through this
 * instance.
 */
package com.caltavio.ark.network.contract;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads local files into the app's OSS bucket. Progress and outcome go to the ProgressCallback
 * on the main thread; the callback in place when they arrive is used, so it may be set right after
 * the upload is started.
 */
public class OssService {
    private final OSS oss;
    private final String bucketName;
    /**
     * All callback delivery goes through this main-looper handler, so progressCallback is only
     * read on the main thread even though the SDK calls back on its own threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by all uploads: setting a new callback redirects the reports of uploads already
     * running, and a null callback silently drops them.
     */
    private ProgressCallback progressCallback;

    public OssService(OSS oss, String bucketName) {
        this.oss = oss;
        this.bucketName = bucketName;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Puts the file at localFile into the bucket as object objectName.
     */
    public void asyncTaskImgUpLoad(final String objectName, String localFile) {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectName, localFile);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percent as a double: 512 of 2048 bytes gives 25.0; a totalSize of 0 or less
                // yields 0 instead of being divided by.
                final double progress = totalSize > 0 ? currentSize * 100.0 / totalSize : 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressCallback != null) {
                            progressCallback.onProgressCallback(progress);
                        }
                    }
                });
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressCallback != null) {
                            progressCallback.onUploadFinish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null. The client one covers local and network errors,
                // and the service one covers an error answer from the server; both are only
                // printed.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressCallback != null) {
                            // The object name is passed back so a caller running several uploads
                            // can tell which one failed.
                            progressCallback.onUploadError(objectName);
                        }
                    }
                });
            }
        });
    }

    public interface ProgressCallback {
        /**
         * @param progress percent uploaded, 0 to 100
         */
        void onProgressCallback(double progress);

        void onUploadFinish();

        void onUploadError(String filename);
    }
}
