/*
 * Builds its whole content in code: one padded white TextView as the content, wrap_content sized,
 * focusable and closable by outside touches. A tap is forwarded to the stored onClick callback;
 * the window itself does not delete anything or close.
 */
package com.caltavio.ark.ui.home.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small drop-down with a single "删除" entry; tapping it calls the listener's shanchu (delete).
 * The listener must be set before the entry is tapped; the caller dismisses the window.
 */
public class OpenDeletePopupWindow extends PopupWindow {

    private onClick onclick;

    //对点击事件进行监听
    public interface onClick {
        void shanchu();
    }

    public void setOpenMoreonClickListener(onClick onclick) {
        this.onclick = onclick;
    }

    public OpenDeletePopupWindow(Activity context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        TextView tvDelete = new TextView(context);
        tvDelete.setText("删除");
        tvDelete.setTextSize(15);
        tvDelete.setTextColor(Color.parseColor("#333333"));
        tvDelete.setGravity(Gravity.CENTER);
        tvDelete.setBackgroundColor(Color.WHITE);
        // 24 dp of padding at the sides and 10 dp at top and bottom, converted with the screen
        // density.
        tvDelete.setPadding((int) (24 * density), (int) (10 * density), (int) (24 * density), (int) (10 * density));
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.shanchu();
            }
        });
        setContentView(tvDelete);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the window take the back key; together with outside touch, a tap
        // elsewhere closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setElevation(4 * density);
        // A background drawable is set so outside touches and the back key can close the window.
        // It is fully transparent, so only the white entry shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
