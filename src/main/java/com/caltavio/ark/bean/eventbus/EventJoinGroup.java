/*
 * Mutable event that pairs a chat group id with an int status. groupId stays null and status stays
 * 0 until the setters run; this class gives no meaning to particular status values.
 */
package com.caltavio.ark.bean.eventbus;

/**
 * Event posted when the join state of a chat group changes.
 */
public class EventJoinGroup {
    private String groupId;
    private int status;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
