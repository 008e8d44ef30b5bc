/*
 * Extends BaseBean with a data object that holds the update type code, a description, a download
 * url and an MD5 string for the file, all read-only through getters.
 */
package com.caltavio.ark.bean;

/**
 * Reply of /auth/checkNewVersion. data.type: 0 optional update, 1 forced update, 2 up to date.
 */
public class UpdateBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String description;
        private String url;
        private String file_md5;

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getFile_md5() {
            return file_md5;
        }
    }
}
