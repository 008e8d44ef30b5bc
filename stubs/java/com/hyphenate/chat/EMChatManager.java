// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMChatManager): each account's conversations, and sending. A sent
// message is kept in the sender's conversation and in each receiver's, and reaches the message listeners when the
// receiver is the signed-in account (at once, or at the receiver's next login).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    // account -> conversation id -> conversation
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    private synchronized Map<String, EMConversation> of(String user) {
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(user, map);
        }
        return map;
    }

    synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        if (user == null) {
            return null;
        }
        Map<String, EMConversation> map = of(user);
        EMConversation conversation = map.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(id, type);
            map.put(id, conversation);
        }
        return conversation;
    }

    synchronized void drop(String user, String id) {
        of(user).remove(id);
    }

    private static EMConversation.EMConversationType typeOf(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }

    /**
     * Runs entirely on the calling thread. The sender's status callback and the message listeners
     * of any signed-in receiver are called before this returns, whereas the Hyphenate SDK sends in
     * the background and calls back from its own thread.
     */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        if (from == null) {
            fail(message, EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        conversation(from, message.conversationId(), typeOf(message), true).add(message);
        List<String> receivers;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = client.groupManager().find(message.getTo());
            if (group == null || !group.has(from)) {
                fail(message, EMError.GROUP_NOT_JOINED, "not a member of group " + message.getTo());
                return;
            }
            receivers = group.everyone();
            receivers.remove(from);
        } else {
            if (client.contactManager().blocks(message.getTo(), from)) {
                fail(message, EMError.USER_PERMISSION_DENIED, "blocked by " + message.getTo());
                return;
            }
            receivers = Collections.singletonList(message.getTo());
        }
        for (String receiver : receivers) {
            final EMMessage copy = message.receivedCopy();
            conversation(receiver, copy.conversationId(), typeOf(copy), true).add(copy);
            client.deliver(receiver, new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageReceived(Collections.singletonList(copy));
                    }
                }
            });
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
    }

    private static void fail(EMMessage message, int code, String error) {
        message.setStatus(EMMessage.Status.FAIL);
        if (message.statusCallback != null) {
            message.statusCallback.onError(code, error);
        }
    }

    /** Keeps a message in the signed-in account's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        EMConversation conversation = conversation(client.getCurrentUser(), message.conversationId(), typeOf(message), true);
        if (conversation != null) {
            conversation.add(message);
        }
    }

    public EMConversation getConversation(String id) {
        return conversation(client.getCurrentUser(), id, null, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(client.getCurrentUser(), id, type, createIfNotExists);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        return user == null ? new HashMap<String, EMConversation>() : new LinkedHashMap<>(of(user));
    }

    /** The conversation goes with its messages; deleteMessages is kept for the callers' sake. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        String user = client.getCurrentUser();
        return user != null && of(user).remove(id) != null;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /** Everything is already in memory. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
