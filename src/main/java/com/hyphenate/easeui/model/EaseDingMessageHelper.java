/*
 * Process-wide singleton, created lazily by get, that maps message ids to acknowledging users and
 * to the listener waiting for updates. Both maps are touched only inside methods synchronized on
 * the instance.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group "ding" messages (sent with the attribute EMDingMessage = true) ask every member for a
 * read receipt; this keeps, per message id, who has acknowledged and the listener of the row
 * that shows the count.
 */
public class EaseDingMessageHelper {

    public static final String KEY_DING = "EMDingMessage";

    public interface IAckUserUpdateListener {
        void onUpdate(List<String> userList);
    }

    private static EaseDingMessageHelper instance;

    private final Map<String, List<String>> ackUsers = new HashMap<>();
    /**
     * Held weakly, so a row that is no longer referenced can be collected. Its entry stays under
     * the message id, and a new listener for the same id replaces the old one.
     */
    private final Map<String, WeakReference<IAckUserUpdateListener>> listeners = new HashMap<>();

    public static synchronized EaseDingMessageHelper get() {
        if (instance == null) {
            instance = new EaseDingMessageHelper();
        }
        return instance;
    }

    public boolean isDingMessage(EMMessage message) {
        return message.getBooleanAttribute(KEY_DING, false);
    }

    /**
     * The users who acknowledged the message, or null when none has.
     */
    public synchronized List<String> getAckUsers(EMMessage message) {
        List<String> users = ackUsers.get(message.getMsgId());
        return users == null ? null : new ArrayList<>(users);
    }

    public synchronized void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
        listeners.put(message.getMsgId(), new WeakReference<>(listener));
    }
}
