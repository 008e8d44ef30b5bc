/*
 * Builds a loading dialog entirely in code and sets it as the dialog's view: a centered vertical
 * panel with a spinner above a white label. When shown, it drops the window's own background and
 * dim so only the panel appears.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog shown while a request runs: a spinner and "加载中..." on a dark rounded panel.
 */
public class LoadingAlertDialog extends AlertDialog {

    public LoadingAlertDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by screen density: at density 2 the padding is 40 px, the label's
        // top gap 20 px and the corner radius 16 px.
        int padding = (int) (20 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        panel.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, padding / 2, 0, 0);
        panel.addView(textView);

        // The outer layout centers the panel inside the dialog's content area.
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        root.addView(panel);
        setView(root);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() on the shown window. A transparent background removes the
        // frame around the rounded panel, and zero dim leaves the screen behind unshaded.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
    }
}
