/*
 * Sugar ORM entity with one row per request to join a chat group. It holds the group id and name,
 * the applicant, the reason and a creation time, and token identifies whose groups the request
 * concerns.
 */
package com.caltavio.ark.database.tb;

import com.orm.SugarRecord;

/**
 * Local table of requests to join the user's chat groups; token is the owner's user id.
 */
public class TbJoinGroup extends SugarRecord {
    private int token;
    private String group_id;
    /**
     * group_name and token have only setters, so they are written to the table but not read back
     * through this class.
     */
    private String group_name;
    private String applicant;
    private String reason;
    /**
     * A boxed Long, so a row saved without setCreateTime has a null createTime rather than 0.
     */
    private Long createTime;

    public void setToken(int token) {
        this.token = token;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
