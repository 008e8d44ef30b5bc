/*
 * Write-only body describing one uploaded file. fileSize is a String, so the caller formats the
 * size before calling setFileSize, and nothing here checks that format.
 */
package com.caltavio.ark.bean.vo;

/**
 * Uploaded file record request body: url, name and size.
 */
public class ResourceFile {
    private String url;
    private String fileName;
    private String fileSize;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
