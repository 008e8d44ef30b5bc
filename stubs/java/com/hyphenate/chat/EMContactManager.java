// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMContactManager): each account's contacts, pending contact
// requests and blacklist. A blacklisted user's messages are refused.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMContactManager {
    private interface Event {
        void fire(EMContactListener listener);
    }

    private final EMClient client;
    // account -> its contacts
    private final Map<String, Set<String>> contacts = new HashMap<>();
    // account -> who asked to be its contact
    private final Map<String, Set<String>> invitations = new HashMap<>();
    // account -> blocked user -> whether the account won't send to them either
    private final Map<String, Map<String, Boolean>> blacklists = new HashMap<>();
    private final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    private static <V> V of(Map<String, V> map, String user, V empty) {
        V value = map.get(user);
        if (value == null) {
            value = empty;
            map.put(user, value);
        }
        return value;
    }

    /**
     * Listeners run on the calling thread inside the contact call, where the SDK calls them from
     * its own thread.
     */
    private void tell(String user, final Event event) {
        client.deliver(user, new Runnable() {
            @Override
            public void run() {
                for (EMContactListener listener : listeners) {
                    event.fire(listener);
                }
            }
        });
    }

    private String me() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    /** Whether receiver refuses messages from sender. */
    synchronized boolean blocks(String receiver, String sender) {
        Map<String, Boolean> receiverList = blacklists.get(receiver);
        Map<String, Boolean> senderList = blacklists.get(sender);
        return (receiverList != null && receiverList.containsKey(sender))
                || (senderList != null && Boolean.TRUE.equals(senderList.get(receiver)));
    }

    private void link(final String a, final String b) {
        synchronized (this) {
            of(contacts, a, new LinkedHashSet<String>()).add(b);
            of(contacts, b, new LinkedHashSet<String>()).add(a);
            of(invitations, a, new LinkedHashSet<String>()).remove(b);
        }
        tell(a, l -> l.onContactAdded(b));
        tell(b, l -> l.onContactAdded(a));
        tell(b, l -> l.onFriendRequestAccepted(a));
    }

    /** Accepted at once when the options say so, else the invitee is asked. */
    public void addContact(final String toAddUsername, final String reason) throws HyphenateException {
        final String me = me();
        if (client.getOptions().getAcceptInvitationAlways()) {
            link(toAddUsername, me);
        } else {
            synchronized (this) {
                of(invitations, toAddUsername, new LinkedHashSet<String>()).add(me);
            }
            tell(toAddUsername, l -> l.onContactInvited(me, reason));
        }
    }

    public void acceptInvitation(String username) throws HyphenateException {
        link(me(), username);
    }

    public void declineInvitation(String username) throws HyphenateException {
        final String me = me();
        synchronized (this) {
            of(invitations, me, new LinkedHashSet<String>()).remove(username);
        }
        tell(username, l -> l.onFriendRequestDeclined(me));
    }

    public void deleteContact(final String username) throws HyphenateException {
        final String me = me();
        synchronized (this) {
            of(contacts, me, new LinkedHashSet<String>()).remove(username);
            of(contacts, username, new LinkedHashSet<String>()).remove(me);
        }
        tell(me, l -> l.onContactDeleted(username));
        tell(username, l -> l.onContactDeleted(me));
    }

    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<>(of(contacts, me(), new LinkedHashSet<String>()));
    }

    /** both: the signed-in account won't send to the user either. */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        of(blacklists, me(), new LinkedHashMap<String, Boolean>()).put(username, both);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        of(blacklists, me(), new LinkedHashMap<String, Boolean>()).remove(username);
    }

    public synchronized List<String> getBlackListUsernames() {
        Map<String, Boolean> list = blacklists.get(client.getCurrentUser());
        return list == null ? new ArrayList<String>() : new ArrayList<>(list.keySet());
    }

    public void setContactListener(EMContactListener listener) {
        listeners.add(listener);
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }
}
