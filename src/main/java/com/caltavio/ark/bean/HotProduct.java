/*
 * Describes one feed block of hot products: a block title, a link, and a list of product entries,
 * each with an id, name, text and avatar. Both the block and DataBean are Serializable, because
 * serializing the block also serializes each DataBean in its data list.
 */
package com.caltavio.ark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Hot product block shown in the feed: a title, a link and the products.
 */
public class HotProduct implements Serializable {
    private String name;
    private String url;
    private List<DataBean> data;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String text;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
