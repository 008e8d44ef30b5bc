/*
 * Models a reply whose data object carries a list of entries, each with a user id, an operation
 * count, creation and update times, and a nested user-info block. Every field is private and has
 * only a getter, so the tree is filled by reflection-based mapping and is read-only to callers.
 * The two medal types come from the post model's UserBean and are not declared here, so a change
 * to them changes what this reply can hold.
 */
package com.caltavio.ark.bean;

import com.caltavio.ark.bean.WeiBoBean.DataBean.ListsBean.UserBean;

import java.util.List;

/**
 * Who viewed or contacted me: data.lists holds the users and counts.
 */
public class RelationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private int userId;
            private int operateCount;
            private long createTime;
            /**
             * Boxed, unlike createTime, so it stays null when no value was filled instead of
             * defaulting to 0.
             */
            private Long updateTime;
            private UserInfoBean userInfo;

            public int getUserId() {
                return userId;
            }

            public int getOperateCount() {
                return operateCount;
            }

            public long getCreateTime() {
                return createTime;
            }

            public Long getUpdateTime() {
                return updateTime;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public static class UserInfoBean {
                private String avatar;
                private String nickname;
                private String remarks;
                private UserBean.NickMedalInfluenceBean nickMedalInfluence;
                private UserBean.NickMedalSpecialBean nickMedalSpecial;

                public String getAvatar() {
                    return avatar;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getRemarks() {
                    return remarks;
                }

                public UserBean.NickMedalInfluenceBean getNickMedalInfluence() {
                    return nickMedalInfluence;
                }

                public UserBean.NickMedalSpecialBean getNickMedalSpecial() {
                    return nickMedalSpecial;
                }
            }
        }
    }
}
