/*
 * Wraps recommended users as data.lists, reusing WeiBoBean's post user type for each entry.
 */
package com.caltavio.ark.bean;

import com.caltavio.ark.bean.WeiBoBean.DataBean.ListsBean.UserBean;

import java.util.List;

/**
 * Recommended users response.
 */
public class RecommendBean {
    private DataBean data;

    public static class DataBean {
        private List<UserBean> lists;

        public List<UserBean> getLists() {
            return lists;
        }
    }
}
