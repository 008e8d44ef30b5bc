/*
 * Response wrapper listing a user's follow groups. Each DataBean carries the group id, the owner's
 * user id, a name, a member count, two timestamps and a more flag.
 */
package com.caltavio.ark.bean.vo;

import java.util.List;

/**
 * Follow-group list response: data holds the groups.
 */
public class UserGroup {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int userId;
        private String name;
        /**
         * count can be changed through setCount, and nothing in this class ties it to the real
         * number of users in the group.
         */
        private int count;
        private long createTime;
        /**
         * userId, createTime, updateTime and more have setters but no getters, so once set these
         * values are never exposed again through this class.
         */
        private long updateTime;
        private boolean more;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setMore(boolean more) {
            this.more = more;
        }
    }
}
