/*
 * Extends BaseBean with data, whose public token and refreshToken fields callers read directly.
 * data is null when the reply carries none.
 */
package com.caltavio.ark.bean.vo;

import com.caltavio.ark.bean.BaseBean;

/**
 * Reply of /auth/app/login and /auth/refresh: the access token and the refresh token.
 */
public class Token extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String token;
        public String refreshToken;
    }
}
