/*
 * Extends BaseBean and adds data, whose public id and img fields are read directly rather than
 * through getters. data is null when the reply carried none.
 */
package com.caltavio.ark.bean.vo;

import com.caltavio.ark.bean.BaseBean;

/**
 * Reply of /auth/vCode: a picture captcha (PNG, Base64) and the id to send back with its answer.
 */
public class PicCode extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String img;
    }
}
