/*
 * Builds a confirm dialog with a title, a message and up to two buttons, and reports the choice
 * through callbacks. Each button is shown only when its label is non-empty. The confirm button
 * passes true to DialogCallBackListner. The cancel button first calls any DialogCancelListener and
 * then passes false. Both buttons then dismiss the dialog. settContent can replace the message
 * with text holding three tappable ranges, each opening a page in AgreementActivity.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.WindowSizeUtil;

/**
 * Dialog
 */

public class ToastDialog extends AlertDialog {
    private TextView btnCancel, btnCheck,tvTitle,tvContent;
    /**
     * Either listener may be null; each handler checks before calling it.
     */
    private DialogCallBackListner listener;
    private Context context;
    /**
     * Set after construction through setCancelListener and read at click time, so it can be set at
     * any point before the cancel button is tapped.
     */
    private DialogCancelListener cancelListener;

    public ToastDialog(Context context, String title, String content, String agree,
                       String cancel, DialogCallBackListner listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
        this.setView(view);

        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCheck = view.findViewById(R.id.btn_check);
        tvTitle =  view.findViewById(R.id.tv_dialog_title);
        tvContent = view.findViewById(R.id.tv_dialog_content);

        btnCancel.setVisibility(View.GONE);

        // StringUtil.isEmpty decides visibility, so an empty label hides its button entirely.
        if (!StringUtil.isEmpty(agree)) {
            btnCheck.setVisibility(View.VISIBLE);
            btnCheck.setText(agree);
        } else {
            btnCheck.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(cancel)) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancel);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        tvTitle.setText(title);
        tvContent.setText(content);
        bindView();
    }

    /**
     * 设置按钮文字
     */
    public void setBtnText(String cancel, String check) {
        // Changes the labels only; a button hidden in the constructor stays hidden.
        btnCancel.setText(cancel);
        btnCheck.setText(check);
    }

    /**
     * Replaces any earlier cancel listener; the cancel handler reads the field when tapped.
     */
    public void setCancelListener(DialogCancelListener listener) {
        cancelListener = listener;
    }

    private void bindView() {
        // The cancel order is DialogCancelListener first, then onCallBack(false), then dismiss.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                if (listener != null) {
                    listener.onCallBack(false);
                }
                ToastDialog.this.dismiss();
            }
        });
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCallBack(true);
                }
                ToastDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Unlike the sign-in dialogs, the height is the full screen height, with nothing
        // subtracted for the status bar.
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height );
    }


    /**
     * 回调监听接口
     */
    public interface DialogCallBackListner {
        /**
         * 接口方法，用来回传确认对话框事件
         *
         * @param confirm 是否确定
         */
        void onCallBack(boolean confirm);
    }

    /**
     * Called only by the cancel button, before onCallBack(false); a back press or a plain dismiss
     * calls neither interface.
     */
    public interface DialogCancelListener {
        /**
         * 取消
         */
        void onCancel();
    }


    /**
     * Replaces the message with content that has clickable spans at the fixed character ranges
     * [70,80), [81,91) and [92,102), each opening AgreementActivity with its own page. The content
     * must be at least 102 characters long, or setSpan throws IndexOutOfBoundsException.
     */
    public void settContent(String content){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(content);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Span text is drawn in a fixed blue with no underline, overriding the default
                // link style.
                ds.setColor(Color.parseColor("#2B8AFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("url", "http://pub.portal.example/#/pages/yhxy");
                context.startActivity(intent);

            }

        }, 70, 80, 0);

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("url", "http://pub.portal.example/#/pages/yhys");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2B8AFF"));
                ds.setUnderlineText(false);
            }
        }, 81, 91, 0);
        // LinkMovementMethod is what delivers taps on the TextView to the ClickableSpan handlers.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(ssb);

        ssb.setSpan( new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("url", "http://pub.portal.example/#/pages/qxsm");
                context.startActivity(intent);

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2B8AFF"));
                ds.setUnderlineText(false);
            }

        }, 92 ,102 , 0);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(ssb);

    }

    @Override
    public void onBackPressed() {
        // Delegates unchanged, so a back press neither calls DialogCancelListener nor reports to
        // DialogCallBackListner.
        super.onBackPressed();
    }
}
