/*
 * Builds a one-line text summary of a chat message from its type, its direction and its body. Rows
 * such as EaseChatRowText call it to fill non-text content; the class keeps no state.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Helpers shared by the chat screens.
 */
public class EaseCommonUtils {

    /**
     * The one-line summary of a message shown in notifications and conversation lists: the text
     * of a text message, a bracketed kind for the other kinds.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        // Any type not listed below falls to the default branch and leaves this empty, so callers
        // get an empty string, never null.
        String digest = "";
        switch (message.getType()) {
            case LOCATION:
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    digest = "[位置]";
                } else {
                    // Only sent locations add the body's address after a space; received ones show
                    // the label alone.
                    digest = "[我的位置] " + ((EMLocationMessageBody) message.getBody()).getAddress();
                }
                break;
            case IMAGE:
                digest = "[图片]";
                break;
            case VOICE:
                digest = "[语音]";
                break;
            case VIDEO:
                digest = "[视频]";
                break;
            case TXT:
                // Text messages return the body text unchanged, with no label.
                digest = ((EMTextMessageBody) message.getBody()).getMessage();
                break;
            case FILE:
                digest = "[文件]";
                break;
            default:
                break;
        }
        return digest;
    }
}
