/*
 * Base of the chat list rows. The constructor runs in a fixed order: the subclass inflates its
 * layout, the shared views are looked up by id, then the subclass finds its own views. Each
 * setUpView fills the shared parts first, then the subclass content, then the sending state. Views
 * a layout lacks stay null and are skipped. Time stamps read the adapter's previous item, so they
 * depend on list order.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One message in the chat list. A subclass inflates its layout into the row (onInflateView),
 * finds its own views and fills them; the row itself fills the parts every message layout has:
 * the time stamp (timestamp), the avatar (iv_userhead), the sender's name in group chats
 * (tv_userid), the sending progress (progress_bar), the failure mark (msg_status) and the read
 * count (tv_ack), where the layout has them.
 */
public abstract class EaseChatRow extends LinearLayout {

    /** Messages closer together than this share one time stamp. */
    private static final long TIME_STAMP_GAP = 5 * 60 * 1000;

    protected LayoutInflater inflater;
    protected Context context;
    protected Activity activity;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected TextView usernickView;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView ackedView;

    protected MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        // Subclass hooks run inside this constructor, before the subclass's own constructor body
        // and field initialisers. They may rely only on the fields set above, such as message,
        // inflater and context.
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        ackedView = (TextView) findViewById(R.id.tv_ack);
        onFindViewById();
    }

    /**
     * Shows message (the row's message after a refresh) at position of the list.
     */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        // A bind may carry a different message and position than the constructor got, so these
        // fields are replaced before the hooks read them.
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        onViewUpdate(message);
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            // The first row always gets a stamp. Otherwise the previous adapter item must be an
            // EMMessage, and the stamp shows only when the gap exceeds 300000 ms (5 * 60 * 1000).
            // A gap of 300001 ms shows one; exactly 300000 ms does not.
            EMMessage previous = position == 0 ? null : (EMMessage) adapter.getItem(position - 1);
            if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_STAMP_GAP) {
                // Month-day and 24-hour time with no year, in the default locale.
                timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(message.getMsgTime())));
                timeStampView.setVisibility(VISIBLE);
            } else {
                timeStampView.setVisibility(GONE);
            }
        }
        if (userAvatarView != null) {
            // Listeners are set again on every bind and read the fields, so they report the
            // message and listener of the latest bind.
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.getFrom());
                    }
                }
            });
            userAvatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarLongClick(message.getFrom());
                    }
                    // Returning true consumes the long press even with no listener set, so no
                    // click follows it.
                    return true;
                }
            });
            EaseUserUtils.setUserAvatar(context, message.getFrom(), userAvatarView);
        }
        if (usernickView != null) {
            // Only received group messages show the sender's name; sent messages and one-to-one
            // chats hide it.
            if (message.getChatType() == EMMessage.ChatType.GroupChat && message.direct() == EMMessage.Direct.RECEIVE) {
                usernickView.setVisibility(VISIBLE);
                EaseUserUtils.setUserNick(message.getFrom(), usernickView);
            } else {
                usernickView.setVisibility(GONE);
            }
        }
        if (ackedView != null) {
            // The base bind always hides the read count; only a subclass hook that runs afterwards
            // can show it.
            ackedView.setVisibility(GONE);
        }
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleClick(message);
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Inflates the row's layout into the row.
     */
    protected abstract void onInflateView();

    /**
     * Called from the constructor right after the shared views are found.
     */
    protected abstract void onFindViewById();

    /**
     * Shows the sending state of msg.
     */
    protected abstract void onViewUpdate(EMMessage msg);

    /**
     * Fills the row's own views from message.
     */
    protected abstract void onSetUpView();

    /**
     * Taps on the parts of a row, handed to the chat screen.
     */
    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }
}
