/*
 * Finds the app's external download folder and deletes files by path.
 */
package com.caltavio.ark.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files on the external storage that belong to the app.
 */
public class FileSDCardUtil {
    private static final FileSDCardUtil fileSDCardUtil = new FileSDCardUtil();

    private FileSDCardUtil() {
    }

    public static FileSDCardUtil getInstance() {
        return fileSDCardUtil;
    }

    /**
     * The app's private download folder on the external storage (created when missing); downloaded
     * APKs are kept there.
     */
    public String saveDownAppToSDcarPrivateFiles(Context context) {
        // This folder is specific to the app and needs no storage permission.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes the file at path; true when it is gone afterwards.
     */
    public boolean removeFileFromSDCard(String path) {
        File file = new File(path);
        // Returns true if the path was already absent. It returns false when delete fails, for
        // example on a non-empty directory.
        return !file.exists() || file.delete();
    }
}
