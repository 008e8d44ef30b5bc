/*
 * Read-only holder for the customer service account, with its id, nickname and avatar inside data.
 */
package com.caltavio.ark.bean;

/**
 * Customer service account response.
 */
public class CustomerServiceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String nickName;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
