// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMOptions): settings handed to EMClient.init.
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true;
    private boolean deleteMessagesAsExitGroup = true;

    /** true: a contact request is accepted at once; false: the invitee is asked (EMContactListener.onContactInvited). */
    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    /** true: leaving, being removed from or losing a group deletes its conversation. */
    public void setDeleteMessagesAsExitGroup(boolean value) {
        deleteMessagesAsExitGroup = value;
    }

    public boolean isDeleteMessagesAsExitGroup() {
        return deleteMessagesAsExitGroup;
    }
}
