/*
 * Mutable wrapper around a list of UserBean. The list is stored and returned by reference, so
 * edits made through getData change this object.
 */
package com.caltavio.ark.bean.vo;

import com.caltavio.ark.bean.WeiBoBean.DataBean.ListsBean.UserBean;

import java.util.List;

/**
 * Conversation user list response.
 */
public class UserConversation {
    private List<UserBean> data;

    public List<UserBean> getData() {
        return data;
    }

    public void setData(List<UserBean> data) {
        this.data = data;
    }
}
