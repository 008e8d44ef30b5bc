/*
 * Shows a dialog with a single save action. Tapping the save text runs the caller's callback and
 * then closes the dialog, while tapping the root layout only closes it. The constructor inflates
 * the layout and finds both views before initView wires their clicks, and show sizes the window
 * before displaying it.
 */
package com.hyphenate.easeui.widget.photoview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.WindowSizeUtil;

public class PicSaveDialog extends AlertDialog {
    private TextView tvSave;
    private Context context;
    private RelativeLayout rlAll;
    private OnSavePicCallback callback;

    public PicSaveDialog(Context context, OnSavePicCallback callback) {
        super(context);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_pic_save, null);
        setView(view);
        this.callback = callback;
        this.context = context;
        tvSave = view.findViewById(R.id.tv_pic_save);
        rlAll = view.findViewById(R.id.rl_pic_all);
        initView();
    }

    public void initView() {
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing. The
                // callback given to the constructor must be non-null, or this tap fails.
                callback.onSave();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setLayout(
                WindowSizeUtil.getInstance(context).Width,
                WindowSizeUtil.getInstance(context).Height);
        super.show();
    }

    public interface OnSavePicCallback {
        void onSave();
    }

}
