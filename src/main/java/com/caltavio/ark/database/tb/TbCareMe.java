/*
 * Sugar ORM entity that stores one follow notification per row. Besides the receiving user in
 * token, it holds the follower's id, names, avatar, influence count, auth status, influence name,
 * two url strings and a creation time. createTime is a boxed Long, so it can be null in a row,
 * unlike the primitive ints, which default to 0.
 */
package com.caltavio.ark.database.tb;

import com.orm.SugarRecord;

/**
 * Local table of "followed me" pushes; token is the id of the user they were received for.
 */
public class TbCareMe extends SugarRecord {
    /**
     * An int user id despite its name, which stays 0 if setToken is never called.
     */
    private int token;
    /**
     * The id carried in the push, kept separate from token.
     */
    private int userId;
    /**
     * username has only a setter, so it is stored but never read back through this class.
     */
    private String username;
    private String nickname;
    private String avatar;
    private int influenceNum;
    /**
     * authStatus also has only a setter and is never read back here.
     */
    private int authStatus;
    /**
     * The snake_case field names are used as they stand, both by the accessors and as the
     * persisted fields.
     */
    private String influence_name;
    private String influence_url;
    private String special_url;
    private Long createTime;

    public void setToken(int token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getInfluenceNum() {
        return influenceNum;
    }

    public void setInfluenceNum(int influenceNum) {
        this.influenceNum = influenceNum;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getInfluence_name() {
        return influence_name;
    }

    public void setInfluence_name(String influence_name) {
        this.influence_name = influence_name;
    }

    public String getInfluence_url() {
        return influence_url;
    }

    public void setInfluence_url(String influence_url) {
        this.influence_url = influence_url;
    }

    public String getSpecial_url() {
        return special_url;
    }

    public void setSpecial_url(String special_url) {
        this.special_url = special_url;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
