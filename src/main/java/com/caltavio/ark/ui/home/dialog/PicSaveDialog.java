/*
 * Shows a single save option over a transparent window one status bar shorter than the screen, and
 * hands the choice to an OnSavePicCallback. Tapping the save text runs the callback and then
 * closes the dialog. Tapping anywhere on the surrounding layout just closes it.
 */
package com.caltavio.ark.ui.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltavio.ark.R;
import com.caltavio.ark.util.WindowSizeUtil;

public class PicSaveDialog extends AlertDialog {
    private Context context;
    private RelativeLayout rlAll;
    private TextView tvSave;
    /**
     * Must be non-null, because the save click calls it without a check.
     */
    private OnSavePicCallback callback;

    public PicSaveDialog(Context context, OnSavePicCallback callback) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pic_save, null);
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
                callback.onSave();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The window is set up after super.show(), as in the other dialogs here, since showing
        // installs the dialog's content and resets the window's size.
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        Window window = getWindow();
        int Width = WindowSizeUtil.getInstance(context).Width;
        int Height = WindowSizeUtil.getInstance(context).Height;
        int SbHeight = WindowSizeUtil.getStatusBarHeight(context);//获取状态栏的高度
        // The height excludes the status bar, so 2340 px minus 80 px gives 2260.
        window.setLayout(Width, Height - SbHeight);
    }

    /**
     * The caller implements this to perform the actual save; the dialog itself only closes
     * afterwards.
     */
    public interface OnSavePicCallback {
        void onSave();
    }

}
