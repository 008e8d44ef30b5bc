/*
 * Holds a list of notices, each with a title and a url, read only through getters; data stays null
 * until it is filled.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * Notice list response.
 */
public class Notice {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
