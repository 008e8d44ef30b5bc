/*
 * Read-only wrapper. getData returns the UserBean, or null when the response held no data.
 */
package com.caltavio.ark.bean.vo;

import com.caltavio.ark.bean.WeiBoBean.DataBean.ListsBean.UserBean;

/**
 * User detail response (/api/user/detail): data is the user.
 */
public class UserDetail {
    private UserBean data;

    public UserBean getData() {
        return data;
    }
}
