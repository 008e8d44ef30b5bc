/*
 * Shows a text-entry dialog with a title, a cancel action and a confirm action, and confirming
 * hands the typed text to the caller's listener. Both constructors inflate the same layout, fill
 * the title and starting text, wire the two buttons through bindView, attach a length-limited
 * input watcher and focus the field. show calls the parent's show before giving the window a
 * transparent background and the full size reported by WindowSizeUtil.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.WindowSizeUtil;

public class EditDialog extends AlertDialog {

    private Context context;
    private TextView tvCancel;
    private TextView tvCheck;
    private TextView tvTitle;
    private EditText etContent;
    private DialogCallBackListner listener;
    private String name;

    /**
     * Variant for callers with no starting text; the name field is not assigned here, and the
     * field's text is whatever StringUtil.isEmptyValue returns for it.
     */
    public EditDialog(Context context, String title, DialogCallBackListner listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.edit_dialog, null);
        setView(view);

        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCheck = view.findViewById(R.id.tv_check);
        tvTitle = view.findViewById(R.id.tv_title);
        etContent = view.findViewById(R.id.et_content);
        etContent.setText(StringUtil.isEmptyValue(name));
        tvTitle.setText(title);

        bindView();

        // The watcher from StringUtil.nicknameFilter gets the field and a limit of 32. It is
        // attached after setText, so setting the starting text does not pass through it.
        etContent.addTextChangedListener(StringUtil.nicknameFilter(etContent, 32));
        etContent.requestFocus();
    }

    /**
     * Variant that fills the field with the given name as it is and also keeps it in the name
     * field.
     */
    public EditDialog(Context context, String title, String name, DialogCallBackListner listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.name = name;
        View view = LayoutInflater.from(context).inflate(R.layout.edit_dialog, null);
        setView(view);

        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCheck = view.findViewById(R.id.tv_check);
        tvTitle = view.findViewById(R.id.tv_title);
        etContent = view.findViewById(R.id.et_content);
        etContent.setText(name);
        tvTitle.setText(title);

        bindView();

        etContent.addTextChangedListener(StringUtil.nicknameFilter(etContent, 32));
        etContent.requestFocus();
    }

    private void bindView() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm always reports true with the field's current text, even when that text is empty,
        // and then dismisses. Cancel only dismisses and never calls the listener.
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallBack(true, etContent.getText().toString());
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height);
    }

    /**
     * Callback for the confirm action; every call made in this class passes true for isGet.
     */
    public interface DialogCallBackListner {
        void onCallBack(boolean isGet, String str);
    }
}
