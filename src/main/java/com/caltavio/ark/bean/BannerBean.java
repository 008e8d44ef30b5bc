/*
 * Banner data: the list parsed from a reply, with each entry pairing server fields and an image
 * loaded on the device.
 */
package com.caltavio.ark.bean;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Banner list response.
 */
public class BannerBean {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private int id;
        private String title;
        private String picUrl;
        private String clickUrl;
        /**
         * Marked transient so serialisers such as Gson skip it; the drawable is set on the device
         * after loading, never taken from the reply.
         */
        private transient Drawable drawable;

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
