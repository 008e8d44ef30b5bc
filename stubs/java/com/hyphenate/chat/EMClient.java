// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat.EMClient): an in-memory IM service. Its server can't be had, so
// every account's conversations, contacts and groups live in this process; events for an account that is not signed
// in wait until it next signs in, as a server would hand over offline messages.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.superrtc.ContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private Context context;
    private EMOptions options = new EMOptions();
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    // account -> events that reached it while it was signed out
    private final Map<String, List<Runnable>> offline = new HashMap<>();

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        if (options != null) {
            this.options = options;
        }
        ContextUtils.initialize(context);
    }

    /**
     * Completes on the calling thread without checking the password: connection listeners first,
     * then callback.onSuccess. The Hyphenate SDK logs in against its server on a worker thread and
     * calls back from there.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(EMError.INVALID_USER_NAME, "empty user name");
            return;
        }
        if (currentUser != null && !currentUser.equals(username)) {
            callback.onError(EMError.USER_ALREADY_LOGIN, currentUser + " is still logged in");
            return;
        }
        currentUser = username;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
        final List<Runnable> events = offline.remove(username);
        if (events != null) {
            // handed over after the caller has finished signing in and registering its listeners
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (Runnable event : events) {
                        event.run();
                    }
                }
            });
        }
    }

    /**
     * unbindToken is ignored here, where the SDK would also unbind the device's push token when it
     * is true.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * Here this is true whenever an account is signed in, while the SDK reports its live link to
     * the server.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The IM server ends this session: the account has signed in on another device. */
    public void signedInOnAnotherDevice() {
        currentUser = null;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        }
    }

    Context getContext() {
        return context;
    }

    EMOptions getOptions() {
        return options;
    }

    /** Runs an event for an account now if it is signed in, else at its next login. */
    void deliver(String user, Runnable event) {
        if (user.equals(currentUser)) {
            event.run();
        } else {
            List<Runnable> events = offline.get(user);
            if (events == null) {
                events = new ArrayList<>();
                offline.put(user, events);
            }
            events.add(event);
        }
    }
}
