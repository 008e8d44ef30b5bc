/*
 * Keeps a group's user entries from UserData together with its expanded state.
 */
package com.caltavio.ark.bean;

import com.caltavio.ark.bean.vo.UserData;

import java.util.List;

/**
 * Users of one follow group; show tells whether the group is expanded.
 */
public class GroupUsers {
    private List<UserData.DataBean.ListsBean> data;
    /**
     * Defaults to false, so a new group starts collapsed until setShow(true) is called.
     */
    private boolean show;

    public List<UserData.DataBean.ListsBean> getData() {
        return data;
    }

    public void setData(List<UserData.DataBean.ListsBean> data) {
        this.data = data;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
