/*
 * Read-only holder of a shared post: text, place, creation time, counters, attached resources and
 * the author, with the author's profile and medals nested in UserBean. The fields have neither
 * setters nor a constructor, so they receive values only by reflection, the way Gson's fromJson
 * fills private fields. A field the source leaves out stays null or 0.
 */
package com.hyphenate.easeui.bean;

import java.util.List;

/**
 * A shared post as carried in a chat message.
 */
public class WeiboData {
    private int id;
    private int userId;
    private String content;
    private String addrName;
    private long createdTime;
    private int readCount;
    private int commentCount;
    private int likeCount;
    /**
     * An int flag, not a boolean; this class does not interpret its values.
     */
    private int hasLike;
    /**
     * Null, not an empty list, when the source has no such field.
     */
    private List<WeiboResourcesBean> weiboResources;
    private UserBean user;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public String getAddrName() {
        return addrName;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getHasLike() {
        return hasLike;
    }

    public List<WeiboResourcesBean> getWeiboResources() {
        return weiboResources;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Only the URL of each attached resource is kept; Gson drops any other property the source
     * carries.
     */
    public static class WeiboResourcesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * The post's author. Each nested object is null when the source omits it, so getUserProfile
     * and the medal getters may return null.
     */
    public static class UserBean {
        private String username;
        private String avatar;
        private int subscribe;
        private UserProfileBean userProfile;
        private NickMedalInfluenceBean nickMedalInfluence;
        private NickMedalSpecialBean nickMedalSpecial;

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSubscribe() {
            return subscribe;
        }

        public UserProfileBean getUserProfile() {
            return userProfile;
        }

        public NickMedalInfluenceBean getNickMedalInfluence() {
            return nickMedalInfluence;
        }

        public NickMedalSpecialBean getNickMedalSpecial() {
            return nickMedalSpecial;
        }

        /**
         * A nickname and two int values, stored as given without checks.
         */
        public static class UserProfileBean {
            private String nickname;
            private int authStatus;
            private int influenceNum;

            public String getNickname() {
                return nickname;
            }

            public int getAuthStatus() {
                return authStatus;
            }

            public int getInfluenceNum() {
                return influenceNum;
            }
        }

        /**
         * The influence medal carries a name and a URL, the special one only a URL.
         */
        public static class NickMedalInfluenceBean {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class NickMedalSpecialBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
