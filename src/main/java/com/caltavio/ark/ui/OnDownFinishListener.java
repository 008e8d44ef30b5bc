/*
 * Two-method callback: one receives a File, the other a path string.
 */
package com.caltavio.ark.ui;

import java.io.File;

public interface OnDownFinishListener {
    void onAppDownFish(File file);

    void onFileDownFish(String path);
}
