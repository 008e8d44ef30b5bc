/*
 * Wraps the IM SDK for the rest of the app behind one eager singleton. init wires the SDK and its
 * listeners once at start-up. imLogin then signs in and loads the user's groups and conversations
 * into memory, and the local reads in this class depend on that. Group, contact and blacklist
 * calls are queued on one single-thread executor, so they reach the server one at a time in the
 * order they were made. Their results come back through the nested callback interfaces on that
 * thread.
 */
package com.caltavio.ark;

import android.content.Context;

import com.caltavio.ark.database.tb.TbJoinGroup;
import com.caltavio.ark.ui.chat.listener.MyConnectionListener;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's access to the IM service: the IM account is the user id (TokenUtil "id"). Calls that
 * go to the IM server run on a background thread, so their callbacks arrive off the main thread;
 * the callers post to the UI themselves.
 */
public class IMHelper {

    private static final String TAG = "IMHelper";
    /**
     * Built when the class loads; getIMHelper always returns this one instance.
     */
    private static final IMHelper imHelper = new IMHelper();

    /**
     * One worker thread: for example, createGroup followed by addMembersToGroup run in that order,
     * never at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private IMHelper() {
    }

    public static IMHelper getIMHelper() {
        return imHelper;
    }

    /**
     * Starts the IM client and the chat UI, registers the connection listener (signed out when the
     * account logs in elsewhere) and keeps join requests to the user's groups in TbJoinGroup.
     */
    public void init(Context context) {
        // Starts the chat UI library with default EMOptions.
        EaseUI.getInstance().init(context, new EMOptions());
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // Only the signed-in user is known locally; other users' names come from the server.
                if (username.equals(String.valueOf(TokenUtil.getInstance().getInt("id", 0)))) {
                    // The nickname comes from the stored profile and is null if none was saved.
                    EaseUser user = new EaseUser(username);
                    user.setNickname(TokenUtil.getInstance().getString("nickname", null));
                    return user;
                }
                return null;
            }
        });
        EMClient.getInstance().addConnectionListener(new MyConnectionListener(context));
        EMClient.getInstance().groupManager().addGroupChangeListener(new EMGroupChangeListener() {
            @Override
            public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
                // Each request becomes one row tagged with the current user id, so rows of
                // different accounts stay apart; createTime is epoch milliseconds.
                TbJoinGroup tbJoinGroup = new TbJoinGroup();
                tbJoinGroup.setToken(TokenUtil.getInstance().getInt("id", 0));
                tbJoinGroup.setGroup_id(groupId);
                tbJoinGroup.setGroup_name(groupName);
                tbJoinGroup.setApplicant(applicant);
                tbJoinGroup.setReason(reason);
                tbJoinGroup.setCreateTime(new Date().getTime());
                // Written through Sugar ORM, which ArkApplication starts before calling init.
                tbJoinGroup.save();
            }
        });
    }

    /**
     * Signs in to the IM service as the stored user id.
     */
    public void imLogin() {
        // With no stored id the default 0 makes the account "0".
        String userId = String.valueOf(TokenUtil.getInstance().getInt("id", 0));
        // The same string serves as user name and password; the outcome arrives later through the
        // callback.
        EMClient.getInstance().login(userId, userId, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loads groups and conversations into memory, so getGroupInfotoDB, the local
                // branch of getGroupInfo and getConversationList can see them.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtil.showELog(TAG, "IM登录成功");
            }

            @Override
            public void onError(int code, String error) {
                // Failure is only logged; nothing retries the login or tells the caller.
                LogUtil.showELog(TAG, "IM登录失败 " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    public void imLogout() {
        // Returns with no result for the caller.
        EMClient.getInstance().logout(true);
    }

    /**
     * Asks the IM service to make userId a contact, so the two can chat.
     */
    public void addConract(final String userId, final String reason) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed request is logged and dropped; the caller is never told.
                    EMClient.getInstance().contactManager().addContact(userId, reason);
                } catch (HyphenateException e) {
                    LogUtil.showELog(TAG, "addContact " + userId + ": " + e.getDescription());
                }
            }
        });
    }

    /**
     * The conversations that hold messages, newest last message first.
     */
    public List<EMConversation> getConversationList() {
        // Conversations without messages are left out before sorting, since the comparator reads
        // each one's last message.
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getAllMsgCount() != 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Arguments are swapped to give descending order: last messages at 100 and 200 ms
                // sort as 200, then 100.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    /**
     * A group from the server (fromServer) or from the groups the user is in.
     */
    public void getGroupInfo(final String groupId, final boolean fromServer, final OnAddGroupListCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // fromServer true makes a network fetch; false reads the in-memory copy loaded
                    // after login, which is null for a group that was not loaded.
                    EMGroup group = fromServer ? EMClient.getInstance().groupManager().getGroupFromServer(groupId)
                            : EMClient.getInstance().groupManager().getGroup(groupId);
                    if (group != null) {
                        // Both success and fail run on the executor thread, not the UI thread.
                        callBack.success(group);
                    } else {
                        callBack.fail("群组不存在");
                    }
                } catch (HyphenateException e) {
                    callBack.fail(e.getDescription());
                }
            }
        });
    }

    /**
     * A group the user is in, read locally; the callback runs before this returns.
     */
    public void getGroupInfotoDB(String groupId, OnAddGroupListCallBack callBack) {
        // Reads on the caller's thread with no executor hop, so the callback has run by the time
        // this returns.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group != null) {
            callBack.success(group);
        } else {
            callBack.fail("群组不存在");
        }
    }

    /**
     * The groups the user is in, from the server.
     */
    public void getGroupInfoListForServer(final OnGroupListListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.success(EMClient.getInstance().groupManager().getJoinedGroupsFromServer());
                } catch (HyphenateException e) {
                    listener.fail(e.getDescription());
                }
            }
        });
    }

    /**
     * Creates a private group (only the owner invites, up to 200 users) with the user as owner
     * and the given members in it.
     */
    public void createGroup(final String groupName, final String desc, final String[] members, final String reason,
                            final OnAddGroupListCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                option.maxUsers = 200;
                option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
                try {
                    // The group the server created goes to success.
                    callBack.success(EMClient.getInstance().groupManager().createGroup(groupName, desc, members, reason, option));
                } catch (HyphenateException e) {
                    callBack.fail(e.getDescription());
                }
            }
        });
    }

    /**
     * Tells "success", or the IM error text.
     */
    public void addMembersToGroup(final String groupId, final String[] members, final OnStringCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().addUsersToGroup(groupId, members);
                    // success gets either the literal "success" or the error text, so callers tell
                    // the outcome by comparing with "success"; OnStringCallBack has no fail.
                    callBack.success("success");
                } catch (HyphenateException e) {
                    callBack.success(e.getDescription());
                }
            }
        });
    }

    /**
     * Removes one member; tells "success", or the IM error text.
     */
    public void deleteMembersToGroup(final String groupId, final String member, final OnStringCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().removeUserFromGroup(groupId, member);
                    // Removes just this one member; same "success"-or-error-text contract as
                    // addMembersToGroup.
                    callBack.success("success");
                } catch (HyphenateException e) {
                    callBack.success(e.getDescription());
                }
            }
        });
    }

    /**
     * Dissolves a group the user owns; tells "success", or the IM error text.
     */
    public void deleteGrop(final String groupId, final OnStringCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().destroyGroup(groupId);
                    // Same "success"-or-error-text contract as the other group calls.
                    callBack.success("success");
                } catch (HyphenateException e) {
                    callBack.success(e.getDescription());
                }
            }
        });
    }

    public void exitGrop(final String groupId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // No callback: a failure is only logged, so the caller cannot tell whether the
                    // user left.
                    EMClient.getInstance().groupManager().leaveGroup(groupId);
                } catch (HyphenateException e) {
                    LogUtil.showELog(TAG, "leaveGroup " + groupId + ": " + e.getDescription());
                }
            }
        });
    }

    /**
     * Applies to join; the group owner is asked.
     */
    public void joinGroup(final String groupId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every application carries this fixed reason text.
                    EMClient.getInstance().groupManager().applyJoinToGroup(groupId, "申请加入群组");
                } catch (HyphenateException e) {
                    LogUtil.showELog(TAG, "applyJoinToGroup " + groupId + ": " + e.getDescription());
                }
            }
        });
    }

    public void updateGroupName(final String groupId, final String name) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // No callback; a failed rename is only logged.
                    EMClient.getInstance().groupManager().changeGroupName(groupId, name);
                } catch (HyphenateException e) {
                    LogUtil.showELog(TAG, "changeGroupName " + groupId + ": " + e.getDescription());
                }
            }
        });
    }

    public void updateGroupAnnouncement(final String groupId, final String announcement) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Like updateGroupName: no result for the caller, and failures are only
                    // logged.
                    EMClient.getInstance().groupManager().updateGroupAnnouncement(groupId, announcement);
                } catch (HyphenateException e) {
                    LogUtil.showELog(TAG, "updateGroupAnnouncement " + groupId + ": " + e.getDescription());
                }
            }
        });
    }

    /**
     * Blocks the user's messages; tells "success", or the IM error text.
     */
    public void addUserToBlack(final String userId, final OnStringCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same "success"-or-error-text contract as the group calls.
                    EMClient.getInstance().contactManager().addUserToBlackList(userId, false);
                    callBack.success("success");
                } catch (HyphenateException e) {
                    callBack.success(e.getDescription());
                }
            }
        });
    }

    public void removeUserFromBlack(final String userId, final OnStringCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same contract; the caller compares the text with "success".
                    EMClient.getInstance().contactManager().removeUserFromBlackList(userId);
                    callBack.success("success");
                } catch (HyphenateException e) {
                    callBack.success(e.getDescription());
                }
            }
        });
    }

    /**
     * Has no failure method; errors reach success as text.
     */
    public interface OnStringCallBack {
        void success(String msg);
    }

    /**
     * Invoked on the executor thread, except from getGroupInfotoDB, where it runs on the caller's
     * thread.
     */
    public interface OnAddGroupListCallBack {
        void success(EMGroup group);

        void fail(String msg);
    }

    /**
     * Invoked on the executor thread.
     */
    public interface OnGroupListListener {
        void success(List<EMGroup> groups);

        void fail(String msg);
    }
}
