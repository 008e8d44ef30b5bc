/*
 * Data for a circle's detail screen: header fields plus a member list.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * Circle detail: header fields and the members.
 */
public class CircleDetailsBean {
    private int id;
    private String name;
    private String logo;
    private String background;
    private String description;
    private String memberCountText;
    /**
     * memberCount and memberCountText come separately from the reply; nothing here derives either
     * one from the other or from the size of member.
     */
    private int memberCount;
    private List<MemberBean> member;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBackground() {
        return background;
    }

    public String getDescription() {
        return description;
    }

    public String getMemberCountText() {
        return memberCountText;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    /**
     * One member: user id, nickname, avatar and stated, all read-only.
     */
    public static class MemberBean {
        private int userId;
        private String nickName;
        private String avatar;
        private String stated;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStated() {
            return stated;
        }
    }
}
