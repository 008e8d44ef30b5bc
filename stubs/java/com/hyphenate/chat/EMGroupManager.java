// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMGroupManager): the chat groups of all accounts on this device.
// Owners add, remove, rename and destroy; others join, apply or leave; each change reaches the group listeners of the
// accounts it concerns (at once for the signed-in account, else at its next login).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private interface Event {
        void fire(EMGroupChangeListener listener);
    }

    private static long lastId;

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    // group id -> applicant -> reason
    private final Map<String, Map<String, String>> applications = new HashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    // at least 10 digits, so group ids never look like user ids
    private static synchronized String nextId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis() * 100);
        return String.valueOf(lastId);
    }

    synchronized EMGroup find(String groupId) {
        return groups.get(groupId);
    }

    private void tell(String user, final Event event) {
        client.deliver(user, new Runnable() {
            @Override
            public void run() {
                for (EMGroupChangeListener listener : listeners) {
                    event.fire(listener);
                }
            }
        });
    }

    private void tellOthers(EMGroup group, String except, Event event) {
        for (String user : group.everyone()) {
            if (!user.equals(except)) {
                tell(user, event);
            }
        }
    }

    private void dropConversation(String user, String groupId) {
        if (client.getOptions().isDeleteMessagesAsExitGroup()) {
            client.chatManager().drop(user, groupId);
        }
    }

    private String me() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    private EMGroup group(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        return group;
    }

    private EMGroup owned(String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        if (!group.getOwner().equals(me())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner may do this");
        }
        return group;
    }

    private static void room(EMGroup group, int more) throws HyphenateException {
        if (group.getMemberCount() + more > group.getMaxUserCount()) {
            throw new HyphenateException(EMError.GROUP_MEMBERS_FULL, "group " + group.getGroupId() + " is full");
        }
    }

    private void join(final EMGroup group, final String user) {
        group.addMember(user);
        tellOthers(group, user, l -> l.onMemberJoined(group.getGroupId(), user));
    }

    /** The signed-in account owns the new group; allMembers are put in at once. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option) throws HyphenateException {
        EMGroup group = new EMGroup(nextId(), groupName, desc, me(), option != null ? option : new EMGroupOptions());
        room(group, allMembers.length);
        synchronized (this) {
            groups.put(group.getGroupId(), group);
        }
        invite(group, allMembers, reason);
        return group;
    }

    private void invite(final EMGroup group, String[] users, final String reason) {
        final String inviter = group.getOwner();
        for (final String user : users) {
            if (!group.has(user)) {
                join(group, user);
                tell(user, l -> l.onAutoAcceptInvitationFromGroup(group.getGroupId(), inviter, reason));
            }
        }
    }

    /** By the owner, or by any member of a EMGroupStylePrivateMemberCanInvite group. */
    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        EMGroup group = group(groupId);
        String me = me();
        if (!group.getOwner().equals(me)
                && !(group.has(me) && group.getStyle() == EMGroupStyle.EMGroupStylePrivateMemberCanInvite)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "may not add members to " + groupId);
        }
        room(group, newmembers.length);
        invite(group, newmembers, "");
    }

    public void removeUserFromGroup(final String groupId, String username) throws HyphenateException {
        final EMGroup group = owned(groupId);
        group.removeMember(username);
        dropConversation(username, groupId);
        tell(username, l -> l.onUserRemoved(groupId, group.getGroupName()));
    }

    /** The owner can't leave: the owner destroys the group instead. */
    public void leaveGroup(final String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        final String me = me();
        if (group.getOwner().equals(me)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner can't leave");
        }
        if (!group.has(me)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member of " + groupId);
        }
        group.removeMember(me);
        dropConversation(me, groupId);
        tellOthers(group, me, l -> l.onMemberExited(groupId, me));
    }

    public void destroyGroup(final String groupId) throws HyphenateException {
        final EMGroup group = owned(groupId);
        synchronized (this) {
            groups.remove(groupId);
            applications.remove(groupId);
        }
        for (String user : group.everyone()) {
            dropConversation(user, groupId);
        }
        tellOthers(group, group.getOwner(), l -> l.onGroupDestroyed(groupId, group.getGroupName()));
    }

    /** Only EMGroupStylePublicOpenJoin groups let anyone in; the others take an application. */
    public void joinGroup(String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        String me = me();
        if (group.has(me)) {
            throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already in " + groupId);
        }
        if (group.getStyle() != EMGroupStyle.EMGroupStylePublicOpenJoin) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "group " + groupId + " takes applications");
        }
        room(group, 1);
        join(group, me);
    }

    /** The owner hears of it through onRequestToJoinReceived. */
    public void applyJoinToGroup(final String groupId, final String reason) throws HyphenateException {
        final EMGroup group = group(groupId);
        final String me = me();
        if (group.has(me)) {
            throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already in " + groupId);
        }
        synchronized (this) {
            Map<String, String> applicants = applications.get(groupId);
            if (applicants == null) {
                applicants = new LinkedHashMap<>();
                applications.put(groupId, applicants);
            }
            applicants.put(me, reason);
        }
        tell(group.getOwner(), l -> l.onRequestToJoinReceived(groupId, group.getGroupName(), me, reason));
    }

    private synchronized void forget(String groupId, String applicant) {
        Map<String, String> applicants = applications.get(groupId);
        if (applicants != null) {
            applicants.remove(applicant);
        }
    }

    public void acceptApplication(String username, final String groupId) throws HyphenateException {
        final EMGroup group = owned(groupId);
        room(group, 1);
        forget(groupId, username);
        join(group, username);
        tell(username, l -> l.onRequestToJoinAccepted(groupId, group.getGroupName(), group.getOwner()));
    }

    public void declineApplication(String username, final String groupId, final String reason) throws HyphenateException {
        final EMGroup group = owned(groupId);
        forget(groupId, username);
        tell(username, l -> l.onRequestToJoinDeclined(groupId, group.getGroupName(), group.getOwner(), reason));
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        owned(groupId).setGroupName(changedGroupName);
    }

    public void updateGroupAnnouncement(final String groupId, final String announcement) throws HyphenateException {
        EMGroup group = owned(groupId);
        group.setAnnouncement(announcement);
        tellOthers(group, group.getOwner(), l -> l.onAnnouncementChanged(groupId, announcement));
    }

    /** A group the signed-in account is in, else null. */
    public EMGroup getGroup(String groupId) {
        EMGroup group = find(groupId);
        return group != null && group.has(client.getCurrentUser()) ? group : null;
    }

    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> joined = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.has(client.getCurrentUser())) {
                joined.add(group);
            }
        }
        return joined;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return group(groupId);
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        me();
        return getAllGroups();
    }

    /**
     * The callback runs on the calling thread before this returns, where the SDK calls it back
     * from a worker thread.
     */
    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        try {
            callback.onSuccess(getGroupFromServer(groupId));
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /**
     * Like asyncGetGroupFromServer, this calls back on the calling thread before returning.
     */
    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
        try {
            callback.onSuccess(getJoinedGroupsFromServer());
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /** Everything is already in memory. */
    public void loadAllGroups() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }
}
