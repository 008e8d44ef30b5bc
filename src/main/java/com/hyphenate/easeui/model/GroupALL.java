/*
 * Wraps a list of GroupBean.DataBean, the same entry type GroupBean holds singly.
 */
package com.hyphenate.easeui.model;

import java.util.List;

/**
 * Several chat groups' info and members.
 */
public class GroupALL {
    private List<GroupBean.DataBean> data;

    public List<GroupBean.DataBean> getData() {
        return data;
    }
}
