/*
 * Response wrapper whose data list holds one DataBean per matched user, with an id, nickname,
 * avatar and an int type. There are only getters, and data stays null when nothing filled it, so
 * callers iterating getData() must allow for null.
 */
package com.caltavio.ark.bean.vo;

import java.util.List;

/**
 * Contacts search response: the app users found for the phone numbers.
 */
public class CRBBUser {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private String nickName;
        private String avatar;
        private int type;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getType() {
            return type;
        }
    }
}
