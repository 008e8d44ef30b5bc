// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMGroup): a chat group, its owner, members and announcement.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String owner;
    private final EMGroupManager.EMGroupOptions options;
    private final List<String> members = new ArrayList<>();
    private String groupName;
    private String description;
    private String announcement = "";

    EMGroup(String groupId, String groupName, String description, String owner, EMGroupManager.EMGroupOptions options) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.options = options;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    /** The members other than the owner. */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    /** The owner included. */
    public synchronized int getMemberCount() {
        return members.size() + 1;
    }

    public String getAnnouncement() {
        return announcement;
    }

    void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public int getMaxUserCount() {
        return options.maxUsers;
    }

    public boolean isPublic() {
        return options.style == EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval
                || options.style == EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
    }

    EMGroupManager.EMGroupStyle getStyle() {
        return options.style;
    }

    synchronized boolean has(String user) {
        return owner.equals(user) || members.contains(user);
    }

    /** Owner first. */
    synchronized List<String> everyone() {
        List<String> all = new ArrayList<>();
        all.add(owner);
        all.addAll(members);
        return all;
    }

    synchronized void addMember(String user) {
        if (!has(user)) {
            members.add(user);
        }
    }

    synchronized void removeMember(String user) {
        members.remove(user);
    }
}
