/*
 * Modal waiting dialog with a single message line, built from a fixed style and layout and bound
 * to an Activity. Both setMessage overloads return the dialog so calls can be chained. Dismissal
 * is deferred: dismiss posts hideWindow 300 ms later through a Handler, and hideWindow closes the
 * window only while the Activity is not finishing.
 */
package com.caltavio.library.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.caltavio.library.R;

/**
 * 等待样式的Dialog
 */
public class WaitingDialog extends Dialog {
    private final TextView mTvMessage;
    private Activity context;
    private boolean isContextDestroy = false;

    public WaitingDialog(Context context) {
        super(context, R.style.WaitingDialog);
        setContentView(R.layout.dialog_waiting);

        mTvMessage = (TextView) findViewById(R.id.tv_message);

        // The cast means the constructor throws ClassCastException when given a context that is
        // not an Activity.
        this.context = (Activity)context;

    }

    public static WaitingDialog newDialog(Context context) {
        return new WaitingDialog(context);
    }

    public WaitingDialog setMessage(int message) {
        mTvMessage.setText(message);
        return this;
    }

    public WaitingDialog setMessage(CharSequence message) {
        mTvMessage.setText(message);
        return this;
    }

    @Override
    public void dismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideWindow();
            }
        }, 300);
    }

    public void hideWindow(){
        if (!context.isFinishing()) {
            super.dismiss();
        }
    }
}
