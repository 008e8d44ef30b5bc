/*
 * Extends BaseBean with a data object whose resource_id and url are private, have no setters and
 * are filled reflectively.
 */
package com.caltavio.ark.bean;

/**
 * Reply of /auth/upload: the id the server gave the uploaded file, and its address.
 */
public class UploadResourceBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int resource_id;
        private String url;

        public int getResource_id() {
            return resource_id;
        }

        public String getUrl() {
            return url;
        }
    }
}
