/*
 * Lazily created, process-wide object that guards the IM client's start and keeps a provider
 * mapping IM user names to EaseUser. getInstance and init are synchronized, so concurrent callers
 * get one instance and a single client start. The provider field is read and written without that
 * lock.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Entry of the chat UI module: starts the IM client and holds the provider that tells the chat
 * rows who a user is.
 */
public class EaseUI {

    private static EaseUI instance;

    private boolean sdkInited = false;
    private EaseUserProfileProvider userProvider;

    private EaseUI() {
    }

    public synchronized static EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Starts the IM client once; later calls do nothing and return true.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return true;
        }
        // Only the application context is handed to the client, and a null options is replaced by
        // a default EMOptions.
        EMClient.getInstance().init(context.getApplicationContext(), options == null ? new EMOptions() : options);
        // Set only after the client's init returns. If it throws, the flag stays false and a later
        // call tries again.
        sdkInited = true;
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /**
     * Gives the user shown for an IM user name, or null when unknown.
     */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
