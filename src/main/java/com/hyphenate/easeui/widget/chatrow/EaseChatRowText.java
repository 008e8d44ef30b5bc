/*
 * Shows one message as a single text bubble, picking the received or sent layout by direction.
 * Text messages show their body through EaseSmileUtils. Messages with a file body show the
 * EaseCommonUtils digest plus the file name, and all others show the digest alone. Sending state
 * uses the base row's progress bar and failure mark.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * The plain message row: the text of a text message; for the other kinds their summary, with
 * the file name for files.
 */
public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Runs from the base constructor, so the direction of the constructor's message fixes the
        // layout. A later setUpView with a message of the other direction keeps this layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        if (message.getType() == EMMessage.Type.TXT) {
            contentView.setText(EaseSmileUtils.getSmiledText(context, ((EMTextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
        } else if (message.getBody() instanceof EMFileMessageBody) {
            // The check is on the body class, not the message type, so any kind whose body is an
            // EMFileMessageBody gets its file name appended after a space.
            contentView.setText(EaseCommonUtils.getMessageDigest(message, context) + " " + ((EMFileMessageBody) message.getBody()).getFileName());
        } else {
            contentView.setText(EaseCommonUtils.getMessageDigest(message, context));
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // CREATE and INPROGRESS show the spinner, FAIL shows the failure mark, and any other
        // status hides both. Both layouts must contain progress_bar and msg_status, or these calls
        // throw NullPointerException.
        switch (msg.status()) {
            case CREATE:
            case INPROGRESS:
                progressBar.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                break;
            case FAIL:
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                break;
        }
    }
}
