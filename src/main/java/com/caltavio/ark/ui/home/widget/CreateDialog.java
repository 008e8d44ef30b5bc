/*
 * Modal dialog for entering text, built in onCreate from the progress-update layout, with its
 * width set to 80% of the activity's display width. Cancel only closes it. Confirm rejects empty
 * input with a toast and keeps the dialog open; otherwise it hands the text to
 * OnClickListener.determine and then closes.
 */
package com.caltavio.ark.ui.home.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.library.utils.ToastUtil;

public class CreateDialog extends Dialog {
    private OnClickListener listener;
    Activity context;
    public TextView cancel, determine;
    public EditText mEtContent;

    /**
     * Leaves listener unset and uses the default theme; the confirm handler calls listener, so
     * only the two-argument constructor supplies what it needs.
     */
    public CreateDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public CreateDialog(Activity context, OnClickListener clickListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.listener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popuwindow_project_update_progress);
        mEtContent = (EditText) findViewById(R.id.tv_content);
        cancel = (TextView) findViewById(R.id.cancel);
        determine = (TextView) findViewById(R.id.determine);
        Window dialogWindow = getWindow();
        // The width is scaled from the default display: a 720 px wide display gives a 576 px
        // dialog; the height is not changed.
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptiness is judged by StringUtil.isEmpty, so the toast is the only result of an
                // empty submit.
                if (StringUtil.isEmpty(mEtContent.getText().toString())) {
                    ToastUtil.show(context, "填写进度内容！");
                    return;
                }
                listener.determine(mEtContent.getText().toString());
                dismiss();
            }
        });
        // The dialog can also be cancelled with the back key.
        this.setCancelable(true);
    }

    public interface OnClickListener {
        void determine(String content);
    }
}
