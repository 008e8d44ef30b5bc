/*
 * Names the message tab's menu type; it adds nothing of its own and passes the activity straight
 * to MessagePopupWindow.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.Activity;

import com.caltavio.ark.ui.home.widget.MessagePopupWindow;

/**
 * The message tab's "+" menu: 发起聊天 and 发起私密群聊, both opening AddUserActivity. Shown with
 * showAtBottom under the button.
 */
public class MessagePopWindow extends MessagePopupWindow {

    public MessagePopWindow(Activity context) {
        super(context);
    }
}
