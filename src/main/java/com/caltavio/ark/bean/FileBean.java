/*
 * Extends ProjectFileBean with a local file path, an in-memory bitmap and a last-item flag. It
 * also overrides the size accessors so they work on this class's own intSize field.
 */
package com.caltavio.ark.bean;

import android.graphics.Bitmap;

public class FileBean extends ProjectFileBean {
    private String filePath;
    private boolean isLast = false;
    private Bitmap bitmap;
    /**
     * The overridden getIntSize and setIntSize use this field, not any size the parent class
     * keeps.
     */
    private int intSize;

    @Override
    public int getIntSize() {
        return intSize;
    }

    @Override
    public void setIntSize(int intSize) {
        this.intSize = intSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
