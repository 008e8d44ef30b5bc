/*
 * Subclasses fill in the empty hooks (helper, menu items, user and group lookups, taps) and feed
 * answers back through upUserInfoData, upDataImGroupBind and updateUserUtils. onViewCreated copies
 * the arguments into static fields of EaseUserUtils, then wires the views, hooks and adapter. The
 * message listener is registered only between onResume and onPause. Each refresh reloads the whole
 * conversation from the chat manager into MessageAdapter and scrolls to the newest row. Callbacks
 * from other threads come back through refreshOnUiThread, which refreshes only while the fragment
 * is still added.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.ShareWeiBoRowView;
import com.hyphenate.easeui.model.GroupBean;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen: the messages of one conversation (a user, chatType 1, or a group, chatType 2)
 * in a list that follows new and sent messages, and an input that sends text. Arguments:
 * userId (the user or group chatted with), nickName (title), userName (own id), avatar (own
 * avatar), avatarFrom (the other's avatar), chatType, uid (the other's user id) and, for groups,
 * groupBean. In a one-to-one chat a bar offers to follow the other user when not yet followed;
 * a group bound to a project shows a banner leading to it.
 */
public class EaseChatFragment extends Fragment {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    /**
     * A subclass uses this request code when it starts a file picker; onActivityResult then sends
     * the picked file to the current chat.
     */
    protected static final int REQUEST_CODE_SELECT_FILE = 12;

    protected Bundle fragmentArgs;
    protected int chatType;
    /**
     * The conversation id: a user name in one-to-one chats, a group id in group chats. It is the
     * send target and also the filter for incoming messages.
     */
    protected String toChatUsername;
    /**
     * Passed as is to SubscribeClick.click; it is 0 when the argument is missing.
     */
    protected int uid;
    /**
     * The last value given to upUserInfoData, 0 until then.
     */
    protected int subscribe;

    protected EaseTitleBar titleBar;
    protected EaseChatInputMenu inputMenu;
    protected ListView listView;
    /**
     * Replaced on every refreshSelectLast, so it holds whatever object the chat manager returned
     * last.
     */
    protected EMConversation conversation;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener;

    private TextView subscribeView;
    private TextView groupBindView;
    private MessageAdapter messageAdapter;
    /**
     * May stay null; a tap on the follow bar then only hides the bar.
     */
    private SubscribeClick subscribeClick;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be set, since every read below dereferences them.
        fragmentArgs = getArguments();
        // A missing chatType means a one-to-one chat.
        chatType = fragmentArgs.getInt("chatType", CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString("userId");
        uid = fragmentArgs.getInt("uid");

        // group chats come without avatarFrom: the rows then fall back to the default avatar
        EaseUserUtils.MYID = fragmentArgs.getString("userName", "");
        // These EaseUserUtils fields are static, so each chat screen created overwrites what an
        // earlier one set.
        EaseUserUtils.AVATAR = fragmentArgs.getString("avatar", "");
        EaseUserUtils.AVATAR_FORM = fragmentArgs.getString("avatarFrom", "");
        EaseUserUtils.TOCHAT_USER = toChatUsername;
        // One-to-one chats pass no groupBean, so GROUP_BEAN becomes null for them.
        EaseUserUtils.GROUP_BEAN = (GroupBean) fragmentArgs.getSerializable("groupBean");

        titleBar = view.findViewById(R.id.title_bar);
        inputMenu = view.findViewById(R.id.input_menu);
        listView = view.findViewById(R.id.message_list);
        subscribeView = view.findViewById(R.id.tv_subscribe);
        groupBindView = view.findViewById(R.id.tv_group_bind);

        titleBar.setTitle(fragmentArgs.getString("nickName"));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a helper, a title tap in a group chat does nothing.
                if (chatType == CHATTYPE_SINGLE) {
                    titleBarOnCliked();
                } else if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });

        // Runs before the adapter is built, and the adapter asks the helper for its row provider
        // only once. A helper set later still gets taps and send hooks but adds no row kinds.
        setChatFragmentHelper();

        extendMenuItemClickListener = new EaseChatInputMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onExtendMenuItemClick(itemId, view);
                }
            }
        };
        // Runs after extendMenuItemClickListener exists, so a subclass can pass it to the items it
        // registers.
        registerExtendMenuItem();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });

        // ListView reads getViewTypeCount when the adapter is set, so the provider, and with it
        // the type count, is fixed from here on.
        messageAdapter = new MessageAdapter(chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider());
        listView.setAdapter(messageAdapter);

        subscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscribeClick != null) {
                    subscribeClick.click(uid);
                }
                // The bar hides at once, whether or not a listener is set, and shows again only
                // through upUserInfoData.
                subscribeView.setVisibility(View.GONE);
            }
        });
        groupBindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toProgressDetails();
            }
        });

        // Only one lookup runs, chosen by chat type; its answer arrives later through
        // upUserInfoData or upDataImGroupBind.
        if (chatType == CHATTYPE_SINGLE) {
            getUserInfo();
        } else {
            getImGroupBind(toChatUsername);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added before the refresh, so a message that arrives between the two
        // steps is not missed.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshSelectLast();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the same final listener object that onResume added.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a Uri is sent; a cancelled picker or empty data does
        // nothing.
        if (requestCode == REQUEST_CODE_SELECT_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            sendMessage(EMMessage.createFileSendMessage(data.getData(), toChatUsername));
        }
    }

    /**
     * The title bar was tapped in a one-to-one chat.
     */
    protected void titleBarOnCliked() {
    }

    /**
     * Where a subclass sets its helper (setChatFragmentHelper(helper)), before the screen is built.
     */
    protected void setChatFragmentHelper() {
    }

    /**
     * If this is set after onViewCreated, the helper gets taps and send hooks but its row provider
     * is never used.
     */
    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /**
     * Where the actions of the "+" row are registered on inputMenu, with extendMenuItemClickListener.
     */
    protected void registerExtendMenuItem() {
    }

    public void setOnSubscribeClick(SubscribeClick subscribeClick) {
        this.subscribeClick = subscribeClick;
    }

    /**
     * Asked in a one-to-one chat to fetch the other user; the answer comes back through
     * upUserInfoData.
     */
    public void getUserInfo() {
    }

    /**
     * subscribe 0: the other user is not followed yet, so the follow bar shows.
     */
    public void upUserInfoData(int subscribe) {
        this.subscribe = subscribe;
        // Touches a view, so it must be called on the main thread, after onViewCreated.
        subscribeView.setVisibility(subscribe == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asked in a group chat for the project the group is bound to; the answer comes back through
     * upDataImGroupBind.
     */
    protected void getImGroupBind(String groupId) {
    }

    /**
     * A group bound to a project (projectId above 0) shows content as a banner; tapping it calls
     * toProgressDetails.
     */
    public void upDataImGroupBind(String content, int status, int projectId) {
        // A projectId of 0 or less, e.g. 0 or -1, hides any banner shown before.
        if (projectId > 0) {
            groupBindView.setText(content);
            groupBindView.setVisibility(View.VISIBLE);
        } else {
            groupBindView.setVisibility(View.GONE);
        }
    }

    /**
     * The project banner was tapped.
     */
    protected void toProgressDetails() {
    }

    /**
     * New group member names and avatars for the rows.
     */
    public void updateUserUtils(GroupBean groupBean) {
        // Must follow onViewCreated, where messageAdapter is created. GROUP_BEAN is replaced
        // before notifyDataSetChanged so that the rebinding sees the new group.
        EaseUserUtils.GROUP_BEAN = groupBean;
        messageAdapter.notifyDataSetChanged();
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        // Opens clazz from this fragment's activity; a null bundle adds no extras.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        // Group messages are switched to GroupChat before sending; other messages keep the type
        // they were created with.
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            // Attributes are set before the callback is attached and before sending, so they
            // travel with the message.
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        // Success and error both refresh so the row shows its final state. These callbacks may
        // come on another thread, hence refreshOnUiThread.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshOnUiThread();
            }

            @Override
            public void onError(int code, String error) {
                refreshOnUiThread();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        // The refresh right after shows the new message before any status callback reports on it.
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshSelectLast();
    }

    /**
     * Reloads the conversation (it may have been cleared or started meanwhile), marks it read
     * and shows its last message.
     */
    protected void refreshSelectLast() {
        // Passing true creates the conversation if it does not exist yet, so a first message has a
        // conversation to appear in.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        if (conversation == null) {
            return;
        }
        // Every refresh, including one caused by an incoming message, clears the unread count
        // while the screen is open.
        conversation.markAllMessagesAsRead();
        // The whole list is swapped in, so every refresh rebinds all visible rows.
        messageAdapter.setMessages(conversation.getAllMessages());
        // Selecting count - 1 scrolls to the newest row, e.g. position 11 of 12 messages.
        listView.setSelection(messageAdapter.getCount() - 1);
    }

    /**
     * Callers may be on any thread, so the refresh is posted to the main thread. It is dropped
     * when there is no activity or the fragment is no longer added, so a late callback does not
     * touch a detached view.
     */
    private void refreshOnUiThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        refreshSelectLast();
                    }
                }
            });
        }
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // One refresh covers the whole batch, because it reloads the entire conversation;
                // messages for other chats are ignored.
                if (toChatUsername.equals(message.conversationId())) {
                    refreshOnUiThread();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            // Any recall refreshes, whichever chat it belongs to, since the reload re-reads the
            // whole conversation anyway.
            refreshOnUiThread();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    /**
     * Forwards row taps to the helper. Without a helper, bubble taps report false (not handled)
     * and the other taps are ignored.
     */
    private final EaseChatRow.MessageListItemClickListener itemClickListener = new EaseChatRow.MessageListItemClickListener() {
        @Override
        public boolean onBubbleClick(EMMessage message) {
            return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
        }

        @Override
        public void onBubbleLongClick(EMMessage message) {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onMessageBubbleLongClick(message);
            }
        }

        @Override
        public void onUserAvatarClick(String username) {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onAvatarClick(username);
            }
        }

        @Override
        public void onUserAvatarLongClick(String username) {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onAvatarLongClick(username);
            }
        }
    };

    /**
     * Rows by kind: a shared post (attribute ShareInfoExtType 1) gets the post card, the
     * helper's own kinds its rows, everything else the plain row; received and sent apart.
     */
    private class MessageAdapter extends BaseAdapter {
        /**
         * The built-in types take 0 to 3, and a provider's custom type n becomes 3 + n, e.g. 2
         * becomes 5. ListView needs every type below getViewTypeCount, so custom types must lie
         * between 1 and the provider's type count.
         */
        private static final int TYPE_RECEIVED = 0;
        private static final int TYPE_SENT = 1;
        private static final int TYPE_SHARE_RECEIVED = 2;
        private static final int TYPE_SHARE_SENT = 3;

        private final EaseCustomChatRowProvider provider;
        /**
         * Starts empty so getCount works before the first refresh.
         */
        private List<EMMessage> messages = new ArrayList<>();

        MessageAdapter(EaseCustomChatRowProvider provider) {
            this.provider = provider;
        }

        void setMessages(List<EMMessage> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 4 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            // Custom rows take precedence: a message the provider claims with a type above 0 never
            // becomes a post card.
            if (provider != null && provider.getCustomChatRowType(message) > 0) {
                return 3 + provider.getCustomChatRowType(message);
            }
            boolean received = message.direct() == EMMessage.Direct.RECEIVE;
            // Only text messages whose int attribute ShareInfoExtType is 1 become post cards; a
            // missing attribute reads as 0.
            if (message.getType() == EMMessage.Type.TXT && message.getIntAttribute("ShareInfoExtType", 0) == 1) {
                return received ? TYPE_SHARE_RECEIVED : TYPE_SHARE_SENT;
            }
            return received ? TYPE_RECEIVED : TYPE_SENT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // ListView only offers a recycled view of the same type, so a non-null convertView is
            // already the right row class and is rebound rather than rebuilt.
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                int type = getItemViewType(position);
                // Types above TYPE_SHARE_SENT exist only when a provider is set, so provider is
                // non-null here.
                if (type > TYPE_SHARE_SENT) {
                    row = provider.getCustomChatRow(message, position, this);
                } else if (type == TYPE_SHARE_RECEIVED || type == TYPE_SHARE_SENT) {
                    row = new ShareWeiBoRowView(getActivity(), message, position, this);
                } else {
                    row = new EaseChatRowText(getActivity(), message, position, this);
                }
            }
            // Every row, new or recycled, is bound here to the current message, position and tap
            // listener.
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }

    /**
     * Implemented by a subclass and set through setChatFragmentHelper. Every call site in the
     * fragment checks it for null first.
     */
    public interface EaseChatFragmentHelper {
        /**
         * Sets extra attributes on a message before it is sent.
         */
        void onSetMessageAttributes(EMMessage message);

        /**
         * The title bar was tapped in a group chat.
         */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /**
         * true when the tap was handled.
         */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /**
         * An action of the "+" row was tapped; true when handled.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * The provider of the screen's own message rows, or null.
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /**
     * The follow bar was tapped in a chat with user uid.
     */
    public interface SubscribeClick {
        void click(int uid);
    }
}
