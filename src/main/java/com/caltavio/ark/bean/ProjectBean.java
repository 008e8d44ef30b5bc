/*
 * Request body for creating or updating a project. Callers fill it through setters; only id, title
 * and content can be read back. Members are sent as three lists of integer user ids (manager, fund
 * and project), and files as write-only SourceBean entries. Serializable, so a partly filled body
 * can be passed to another screen; every List it holds must also be serializable for that to work.
 */
package com.caltavio.ark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Project create or update request body.
 */
public class ProjectBean implements Serializable {
    /**
     * id stays 0 unless setId is called.
     */
    private int id;
    private String title;
    private String content;
    private String projectProcess;
    private List<Integer> manager;
    private List<Integer> fund;
    private List<Integer> project;
    private List<SourceBean> source;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProjectProcess(String projectProcess) {
        this.projectProcess = projectProcess;
    }

    public void setManager(List<Integer> manager) {
        this.manager = manager;
    }

    public void setFund(List<Integer> fund) {
        this.fund = fund;
    }

    public void setProject(List<Integer> project) {
        this.project = project;
    }

    public void setSource(List<SourceBean> source) {
        this.source = source;
    }

    public static class SourceBean implements Serializable {
        private int type;
        private String url;
        private String fileName;
        /**
         * fileSize is an int here, while ProjectFileBean keeps the size both as text and as
         * intSize; the int form is the one that fits this field.
         */
        private int fileSize;
        private String contentType;
        private String info;
        private String desc;

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
