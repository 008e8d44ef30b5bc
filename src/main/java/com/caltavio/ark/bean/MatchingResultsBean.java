/*
 * Models the match response and the post types it carries. The outer class and DataBean are plain
 * holders, while MatchBean, Lists, User and all their nested user types implement Serializable. A
 * single matched or similar post can therefore be serialized on its own, with its user, without
 * the response around it. Every field is read through a getter only, except three counters on
 * Lists, so values come from reflective filling and otherwise stay null or zero. Two user shapes
 * exist side by side: MatchBean.UserBean and the top-level User, with different field sets.
 */
package com.caltavio.ark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Match response: data.lists holds the matched posts.
 */
public class MatchingResultsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * lists stays null unless filled, so callers should check it before iterating.
     */
    public static class DataBean {
        private List<MatchBean> lists;

        public List<MatchBean> getLists() {
            return lists;
        }
    }

    /**
     * One matched post: id, author id, title, content, city, creation time, the integers maxAmount
     * and matchData, industry and keyword string lists, and its author. Every type nested inside
     * it is Serializable too, which default serialization requires.
     */
    public static class MatchBean implements Serializable {
        private int id;
        private int userId;
        private String title;
        private String content;
        private String city;
        private long createdTime;
        private int maxAmount;
        private int matchData;
        private List<String> industry;
        private List<String> keywords;
        private UserBean user;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCity() {
            return city;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public int getMaxAmount() {
            return maxAmount;
        }

        public int getMatchData() {
            return matchData;
        }

        public List<String> getIndustry() {
            return industry;
        }

        public List<String> getKeywords() {
            return keywords;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Author as embedded in a match: an avatar, a profile that carries only the nickname, and
         * a medal that carries only its name.
         */
        public static class UserBean implements Serializable {
            private String avatar;
            private UserProfileBean userProfile;
            private NickMedalInfluenceBean nickMedalInfluence;

            public String getAvatar() {
                return avatar;
            }

            public UserProfileBean getUserProfile() {
                return userProfile;
            }

            public NickMedalInfluenceBean getNickMedalInfluence() {
                return nickMedalInfluence;
            }

            /**
             * The field is nickName with a capital N, unlike nickname in User.UserProfileBean. A
             * mapper that matches by field name treats the two as different keys.
             */
            public static class UserProfileBean implements Serializable {
                private String nickName;

                public String getNickName() {
                    return nickName;
                }
            }

            public static class NickMedalInfluenceBean implements Serializable {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }

    /**
     * A similar post in the match results.
     */
    public static class Lists implements Serializable {
        private int id;
        private int userId;
        private String content;
        private String addrName;
        private long createdTime;
        /**
         * readCount, likeCount and hasLike are the only writable fields here, so a list can change
         * them in place without refetching; the other fields keep what was filled.
         */
        private int readCount;
        private int commentCount;
        private int likeCount;
        /**
         * hasLike is an int, not a boolean; it is updated together with likeCount so the two stay
         * consistent.
         */
        private int hasLike;
        private List<String> weiboResources;
        private User user;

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

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * The setter does no bounds check, so a caller lowering the count must keep it from going
         * below zero.
         */
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getHasLike() {
            return hasLike;
        }

        public void setHasLike(int hasLike) {
            this.hasLike = hasLike;
        }

        public List<String> getWeiboResources() {
            return weiboResources;
        }

        public User getUser() {
            return user;
        }
    }

    /**
     * Fuller user shape used by Lists: id, username, avatar, a nickMedalSpecial string, a profile
     * with nickname, remarkName, authStatus and influenceNum, and a medal with name and url.
     */
    public static class User implements Serializable {
        private int id;
        private String username;
        private String avatar;
        private String nickMedalSpecial;
        private UserProfileBean userProfile;
        private NickMedalInfluenceBean nickMedalInfluence;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickMedalSpecial() {
            return nickMedalSpecial;
        }

        public UserProfileBean getUserProfile() {
            return userProfile;
        }

        public NickMedalInfluenceBean getNickMedalInfluence() {
            return nickMedalInfluence;
        }

        public static class UserProfileBean implements Serializable {
            private String nickname;
            private String remarkName;
            private int authStatus;
            /**
             * influenceNum is a double, so it can hold a fractional value, while authStatus stays
             * an integer code.
             */
            private double influenceNum;

            public String getNickname() {
                return nickname;
            }

            public String getRemarkName() {
                return remarkName;
            }

            public int getAuthStatus() {
                return authStatus;
            }

            public double getInfluenceNum() {
                return influenceNum;
            }
        }

        /**
         * Unlike MatchBean.UserBean.NickMedalInfluenceBean, this medal also carries a url
         * alongside its name.
         */
        public static class NickMedalInfluenceBean implements Serializable {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
