/*
 * Static helpers that size, place and fill a Dialog's window. Sizing goes through the Window's
 * layout params in one of three ways: MATCH_PARENT or WRAP_CONTENT flags, explicit pixels, or
 * fractions of the real screen size. setContentView applies full-width sizing before it inflates a
 * layout against the window's content frame.
 */
package com.caltavio.library.utils;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 调节Dialog布局 、方向 等
 */
public class DialogUtil {
    /**
     * 根据设置的 width height，重新调整，只需要调用默认show() 就可以Show出来了
     */
    public static void adjustDialogLayout(Dialog dialog, boolean matchParentWidth, boolean matchParentHeight) {
        Window window = dialog.getWindow();
        // Reading the decor view forces the window's decor to be installed before its layout is
        // set.
        window.getDecorView();
        window.setLayout(matchParentWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                matchParentHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 重新调整 dialog 的width height，只需要调用 show() 就可以Show出来了
     */
    public static void adjustDialogLayout(Dialog dialog, int width, int height) {
        Window window = dialog.getWindow();
        window.getDecorView();
        window.setLayout(width, height);
    }

    /**
     * 调整dialog的sideWidth和sideHeight，只需要调用 show() 就可以Show出来了
     */
    public static void setDialogLayout(Dialog dialog) {
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Width takes 0.8 of the real height and height takes 0.7 of the real width; with a real
        // height of 1920 and a real width of 1080, that gives 1536 wide and 756 high.
        p.width = (int) (ScreenUtil.getRealHeight()*0.8);
        p.height = (int) (ScreenUtil.getRealWidth()*0.7);
        dialog.getWindow().setAttributes(p);
    }

    /**
     * 设置dialog的布局，以及默认width为MATCH_PARENT，height为WRAP_CONTENT。
     * 如果需要重新改变width，height，可以用 adjustDialogLayout()重新设置，
     * 调用setContentView()之后都需要重新 show() 一下，dialog才会变化
     *
     * @return 该布局的根View
     */
    public static View setContentView(Dialog dialog, int layoutResID) {
        adjustDialogLayout(dialog, true, false);

        FrameLayout contentParent = (FrameLayout) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflating with the content frame as parent, but without attaching, keeps the root's own
        // layout params, which are then passed to setContentView.
        View view = dialog.getLayoutInflater().inflate(layoutResID, contentParent, false);
        dialog.setContentView(view, view.getLayoutParams());
        return view;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogGravity {
    }

    /**
     * 设置Dialog的gravity
     */
    public static void setGravity(Dialog dialog, @DialogGravity int gravity) {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(gravity);
    }

    public static void setAutoShowIme(Dialog dialog){
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

}
