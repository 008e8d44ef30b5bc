/*
 * Callback set for one download: progress percents while the body is read, then either the saved
 * file or an error text.
 */
package com.caltavio.ark.network.download;

import java.io.File;

/**
 * Outcome of one DownloadUtil download, called on the main thread.
 */
public interface DownloadListener {
    void onFinish(File file);

    /**
     * @param progress percent downloaded, 0 to 100
     */
    void onProgress(int progress);

    void onFailed(String errMsg);
}
