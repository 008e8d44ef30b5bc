/*
 * Wraps one post as data, reusing the timeline's ListsBean item type.
 */
package com.caltavio.ark.bean;

/**
 * Single post response (/weibo/get).
 */
public class SingleWeiBo {
    private WeiBoBean.DataBean.ListsBean data;

    public WeiBoBean.DataBean.ListsBean getData() {
        return data;
    }
}
