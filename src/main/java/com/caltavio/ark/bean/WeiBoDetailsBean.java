/*
 * Read-only holder for one post: its id, the author's id, the text, the creation time, industry
 * tags, attached resources and the author profile. It reuses the resource and user types nested in
 * WeiBoBean. There are no setters or constructor, so every field keeps its Java default until
 * something fills it reflectively.
 */
package com.caltavio.ark.bean;

import com.caltavio.ark.bean.WeiBoBean.DataBean.ListsBean.UserBean;

import java.util.List;

/**
 * A post shown on the project detail screen.
 */
public class WeiBoDetailsBean {
    private int id;
    private int userId;
    private String content;
    private long createdTime;
    /**
     * Industry is a list of names here, while the create request in WeiBoSendInfo sends integer
     * ids.
     */
    private List<String> industry;
    private List<WeiBoBean.DataBean.ListsBean.WeiboResourcesBean> weiboResources;
    private UserBean user;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public List<String> getIndustry() {
        return industry;
    }

    public List<WeiBoBean.DataBean.ListsBean.WeiboResourcesBean> getWeiboResources() {
        return weiboResources;
    }

    public UserBean getUser() {
        return user;
    }
}
