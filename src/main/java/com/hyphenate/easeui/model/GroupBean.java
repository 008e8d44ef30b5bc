/*
 * Serializable holder of one group's info and member list, which lets it travel in a Bundle.
 * EaseChatFragment reads it back from its groupBean argument with getSerializable. Every nested
 * class is Serializable too, because Java serialization needs every object reachable from the
 * holder to be.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;
import java.util.List;

/**
 * Chat group response: data holds the group info and its members.
 */
public class GroupBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The only setter, so the whole data object can be swapped while the nested objects stay
     * read-only.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One group: its info and its members. The member list is null, not empty, when the source
     * leaves it out.
     */
    public static class DataBean implements Serializable {
        private GroupInfoBean groupInfo;
        private List<MemberListBean> memberList;

        public GroupInfoBean getGroupInfo() {
            return groupInfo;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        /**
         * An int id next to a String groupId, then name, description, owner, an int type,
         * procjetId and a member count, all taken as given.
         */
        public static class GroupInfoBean implements Serializable {
            private int id;
            private String groupId;
            private String groupName;
            private String description;
            private String owner;
            private int type;
            private int procjetId;
            private int affiliationsCount;

            public int getId() {
                return id;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getDescription() {
                return description;
            }

            public String getOwner() {
                return owner;
            }

            public int getType() {
                return type;
            }

            public int getProcjetId() {
                return procjetId;
            }

            public int getAffiliationsCount() {
                return affiliationsCount;
            }
        }

        /**
         * A member: an int userId plus String names, URLs and a role, taken as given; nothing here
         * checks or derives them.
         */
        public static class MemberListBean implements Serializable {
            private int userId;
            private String realNickname;
            private String realUrl;
            private String unrealname;
            private String unrealUrl;
            private String userRole;

            public int getUserId() {
                return userId;
            }

            public String getRealNickname() {
                return realNickname;
            }

            public String getRealUrl() {
                return realUrl;
            }

            public String getUnrealname() {
                return unrealname;
            }

            public String getUnrealUrl() {
                return unrealUrl;
            }

            public String getUserRole() {
                return userRole;
            }
        }
    }
}
