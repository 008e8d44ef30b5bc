/*
 * A full-screen popup that offers three avatar actions (the layout ids name them select, last and
 * save) and forwards the chosen one to an OnIconChangeListener. Every option, and a tap on the
 * surrounding layout, closes the dialog. The listener is called before dismiss, so its work starts
 * while the dialog is still showing. The window size is set in show, because getWindow is only
 * sized when the dialog is about to appear.
 */
package com.caltavio.ark.ui.user.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltavio.ark.R;
import com.caltavio.ark.util.WindowSizeUtil;

public class IconMoreDialog extends AlertDialog {

    private OnIconChangeListener listener;
    private Context context;
    private RelativeLayout rlAll;
    private TextView tvSelect;
    private TextView tvLast;
    private TextView tvSave;

    public IconMoreDialog(final Context context, OnIconChangeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // The layout is inflated with no parent and becomes the whole dialog content, so the root
        // RelativeLayout fills the window that show sizes.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_icon_change, null);
        this.setView(view);
        tvSelect = (TextView) view.findViewById(R.id.tv_icon_select);
        tvLast = (TextView) view.findViewById(R.id.tv_icon_last);
        tvSave = (TextView) view.findViewById(R.id.tv_icon_save);
        rlAll = (RelativeLayout) view.findViewById(R.id.rl_icon_all);
        initView();
    }

    /**
     * Hides the option wired to takePhoto; call it after construction, at any time before or after
     * show.
     */
    public void invisibleLast() {
        tvLast.setVisibility(View.GONE);
    }

    private void initView() {
        // The outer layout covers the whole window, so a tap that misses every option lands here
        // and acts as a cancel without calling the listener.
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option calls the listener and then dismisses; the listener is taken as
                // given, so passing null fails on the first option tap.
                listener.takePhoto();
                dismiss();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.saveIcon();
                dismiss();
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.moveToSelect();
                dismiss();
            }
        });
    }


    @Override
    public void show() {
        // The transparent background lets the layout's own drawing show, and the height is the
        // screen height minus the status bar, so the dialog covers everything below the status
        // bar.
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        this.getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height - WindowSizeUtil.getStatusBarHeight(context));
        super.show();
    }

    public interface OnIconChangeListener {
        void takePhoto();

        void saveIcon();

        void moveToSelect();
    }
}
