/*
 * Write-only request body describing a chat group: ids, name, description, owner, a capacity,
 * permission flags held as ints, member ids and a linked project id. There are only setters, so
 * nothing in this class reads the values back. Any int left unset stays 0 and any reference left
 * unset stays null.
 */
package com.caltavio.ark.bean.vo;

/**
 * Chat group request body, filled from the created IM group.
 */
public class CreateGroup {
    private String groupId;
    private String groupName;
    private String description;
    private String owner;
    private int maxusers;
    /**
     * open, allowinvites, membersonly and inviteNeedConfirm are ints rather than booleans, and
     * this class does not restrict them to 0 or 1.
     */
    private int open;
    private int allowinvites;
    private int membersonly;
    private int inviteNeedConfirm;
    private int[] memberList;
    private int projectId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setMaxusers(int maxusers) {
        this.maxusers = maxusers;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setAllowinvites(int allowinvites) {
        this.allowinvites = allowinvites;
    }

    public void setMembersonly(int membersonly) {
        this.membersonly = membersonly;
    }

    public void setInviteNeedConfirm(int inviteNeedConfirm) {
        this.inviteNeedConfirm = inviteNeedConfirm;
    }

    public void setMemberList(int[] memberList) {
        // The array is stored by reference, not copied, so editing it after this call also changes
        // this body.
        this.memberList = memberList;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
