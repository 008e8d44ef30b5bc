/*
 * Read-only detail data, except for the two like fields.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * Finance article or video detail.
 */
public class FinanceInfoContentDetail {
    private String title;
    private String content;
    private String url;
    private String bigThumbnail;
    private String nickname;
    private long createdTime;
    private int readCount;
    private int likeCount;
    private int isLike;
    private List<String> tag;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getBigThumbnail() {
        return bigThumbnail;
    }

    public String getNickname() {
        return nickname;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * likeCount and isLike are the only writable fields, so a like or unlike can update the shown
     * detail in place.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<String> getTag() {
        return tag;
    }
}
