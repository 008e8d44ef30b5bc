/*
 * Wraps liked posts. data.lists holds entries that pair a like record id with the liked post,
 * reusing WeiBoBean's post type.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * Liked posts response.
 */
public class MyLike {
    private DataBean data;

    public static class DataBean {
        private List<ListsBean> lists;

        public static class ListsBean {
            private int id;
            private WeiBoBean.DataBean.ListsBean financeWeibo;

            public int getId() {
                return id;
            }

            public WeiBoBean.DataBean.ListsBean getFinanceWeibo() {
                return financeWeibo;
            }
        }
    }
}
