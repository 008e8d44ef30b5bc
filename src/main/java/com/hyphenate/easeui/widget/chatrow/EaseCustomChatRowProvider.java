/*
 * Lets an adapter add its own row kinds: the count sizes its range of view types, the type of each
 * message picks one of them, and the factory builds that row.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Lets a chat screen show its own kinds of message rows: it names how many kinds it has, the
 * kind of a message (1..count, or 0 for none of its own) and builds the row for it.
 */
public interface EaseCustomChatRowProvider {

    int getCustomChatRowTypeCount();

    int getCustomChatRowType(EMMessage message);

    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
