// Stand-in for the Hyphenate IM SDK (com.hyphenate.EMGroupChangeListener): told of group events that concern the signed-in account.
package com.hyphenate;

public interface EMGroupChangeListener {
    /** Someone asks to join a group the signed-in account owns. */
    default void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
    }

    default void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {
    }

    default void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {
    }

    /** The signed-in account was put into a group by its owner or a member. */
    default void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
    }

    /** The signed-in account was removed from a group. */
    default void onUserRemoved(String groupId, String groupName) {
    }

    default void onGroupDestroyed(String groupId, String groupName) {
    }

    default void onMemberJoined(String groupId, String member) {
    }

    default void onMemberExited(String groupId, String member) {
    }

    default void onAnnouncementChanged(String groupId, String announcement) {
    }
}
