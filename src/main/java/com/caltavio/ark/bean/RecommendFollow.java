/*
 * Describes a recommended-follow block: a title and user entries, each with an id, an int type, an
 * int follow state, a nickname, an avatar and a fans count. Both classes are Serializable, so a
 * block and its entries can be passed together.
 */
package com.caltavio.ark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended-follow block shown in the feed.
 */
public class RecommendFollow implements Serializable {
    private String name;
    private List<DataBean> data;

    public String getName() {
        return name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private int type;
        /**
         * follow and type have setters, so a screen can change an entry's follow state in place.
         */
        private int follow;
        private String nickName;
        private String avatar;
        private int fansCount;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getFansCount() {
            return fansCount;
        }
    }
}
