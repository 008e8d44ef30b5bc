/*
 * Sugar ORM record for one received push: every private field is stored as a column, and rows are
 * saved and loaded through the methods inherited from SugarRecord, which also supplies the row id.
 * token and createTime have setters but no getters in this class.
 */
package com.caltavio.ark.database.tb;

import com.orm.SugarRecord;

/**
 * Local table of system pushes; token is the id of the user they were received for.
 */
public class TbPush extends SugarRecord {
    private int token;
    private String type;
    private String title;
    private String content;
    private String extraOperatorId;
    private String extraWeiboId;
    /**
     * A plain int, so a push saved without setIsRead holds 0 in this column.
     */
    private int isRead;
    /**
     * Boxed Long, so the column stays null for a push saved without setCreateTime.
     */
    private Long createTime;

    public void setToken(int token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtraOperatorId() {
        return extraOperatorId;
    }

    public void setExtraOperatorId(String extraOperatorId) {
        this.extraOperatorId = extraOperatorId;
    }

    public String getExtraWeiboId() {
        return extraWeiboId;
    }

    public void setExtraWeiboId(String extraWeiboId) {
        this.extraWeiboId = extraWeiboId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
