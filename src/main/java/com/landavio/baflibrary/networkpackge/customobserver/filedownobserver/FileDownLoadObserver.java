/*
 * Adapts an RxJava Observer into download callbacks: onNext and onError forward to the success and
 * failure hooks. saveFile, which downloadFile calls on an io thread, streams the body to disk in 8
 * KB chunks.
 */
package com.landavio.baflibrary.networkpackge.customobserver.filedownobserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Observer of a file download: saveFile writes the body to disk (on the download thread) and
 * reports the percentage through onProgress on the main thread; the saved file then arrives in
 * onDownLoadSuccess, or the error in onDownLoadFail.
 */
public abstract class FileDownLoadObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onDownLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    /**
     * progress in percent, total bytes written so far, max the length of the file (-1 if unknown).
     */
    public abstract void onProgress(int progress, long total, long max);

    /**
     * An existing target file is overwritten. The result of mkdirs isn't checked, so a directory
     * that can't be made surfaces as a FileNotFoundException from FileOutputStream.
     */
    public File saveFile(ResponseBody responseBody, String destFileDir, String destFileName) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // contentLength is -1 when the server sends no length, and progress then stays 0
        // throughout.
        final long max = responseBody.contentLength();
        InputStream is = responseBody.byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long sum = 0;
            int lastProgress = -1;
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // The product is computed as a long, so large files don't overflow; 4096 of 16384
                // bytes gives 25.
                final int progress = max > 0 ? (int) (sum * 100 / max) : 0;
                // Posting only when the percentage changes limits the main-thread work to about
                // 101 posts instead of one per chunk.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    // sum keeps changing, so the posted task gets its own final copy.
                    final long total = sum;
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            onProgress(progress, total, max);
                        }
                    });
                }
            }
            fos.flush();
        } finally {
            // Both streams close even if a read or write fails, and a partly written file stays on
            // disk.
            is.close();
            fos.close();
        }
        return file;
    }
}
