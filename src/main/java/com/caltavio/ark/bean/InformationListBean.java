/*
 * Read-only record of one finance list item: its id, the two integer codes type and typeSet, the
 * title, author nickname, link, two thumbnail addresses, play time text, creation time and read
 * count.
 */
package com.caltavio.ark.bean;

/**
 * One finance article or video in the finance lists.
 */
public class InformationListBean {
    private int id;
    private int type;
    private int typeSet;
    private String title;
    private String nickname;
    private String url;
    /**
     * Two thumbnail fields let a layout pick the small or the big image. Either one stays null if
     * it was never filled.
     */
    private String smallThumbnail;
    private String bigThumbnail;
    private String playTime;
    private long createdTime;
    private int readCount;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getTypeSet() {
        return typeSet;
    }

    public String getTitle() {
        return title;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUrl() {
        return url;
    }

    public String getSmallThumbnail() {
        return smallThumbnail;
    }

    public String getBigThumbnail() {
        return bigThumbnail;
    }

    public String getPlayTime() {
        return playTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getReadCount() {
        return readCount;
    }
}
