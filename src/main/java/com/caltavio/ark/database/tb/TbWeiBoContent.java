/*
 * Sugar ORM record caching one viewed post together with its author and counters: each private
 * field is a column, and saving and querying come from SugarRecord, whose inherited id is the row
 * key. The post itself is identified separately by wid. The author's display data (username,
 * nickname, avatar, authStatus and the influence fields) is stored flat in the same row. token has
 * a setter only.
 */
package com.caltavio.ark.database.tb;

import com.orm.SugarRecord;

/**
 * Local table of the posts the user has viewed; token is the viewer's user id, wid the post id.
 */
public class TbWeiBoContent extends SugarRecord {
    private int token;
    /**
     * Nothing marks wid unique, so saving the same post twice gives two rows unless the caller
     * looks up an existing one first.
     */
    private int wid;
    private int userId;
    private String content;
    private String addrName;
    /**
     * Boxed Long, null until setCreateTime is called; getCreateTime can return null, so unboxing
     * it into a long without a check throws.
     */
    private Long createTime;
    /**
     * The counters are plain ints and read 0 for a row saved without them; they are copies taken
     * when the row was written and are not refreshed here.
     */
    private int readCount;
    private int commentCount;
    private int likeCount;
    /**
     * Kept as an int, not a boolean; this class attaches no meaning to its values.
     */
    private int hasLike;
    private String weiBoURL;
    private String username;
    private String avatar;
    private String nickname;
    private int influenceNum;
    private int authStatus;
    /**
     * Fields with underscores keep those names in their accessors, so getInfluence_name and its
     * siblings differ in style from the other accessors.
     */
    private String influence_name;
    private String influence_url;
    private String special_url;

    public void setToken(int token) {
        this.token = token;
    }

    public int getWid() {
        return wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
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

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getHasLike() {
        return hasLike;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public String getWeiBoURL() {
        return weiBoURL;
    }

    public void setWeiBoURL(String weiBoURL) {
        this.weiBoURL = weiBoURL;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getInfluenceNum() {
        return influenceNum;
    }

    public void setInfluenceNum(int influenceNum) {
        this.influenceNum = influenceNum;
    }

    public int getAuthStatus() {
        return authStatus;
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
}
