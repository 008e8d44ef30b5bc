/*
 * Displays an avatar full screen in a pinch-zoomable image view on a black background, and closes
 * on a single tap. The constructor loads the bitmap when one is given and otherwise loads the
 * avatar URL, both through Glide with the memory cache bypassed. show and dismiss switch the
 * activity's status bar to black and back to transparent.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.caltavio.ark.R;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.StatusBarUtil;
import com.caltavio.ark.util.WindowSizeUtil;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class IconDialog extends AlertDialog {
    private Activity context;
    private ImageViewTouch ivIcon;


    public IconDialog(Activity context, Bitmap bitmap, String avatar) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_icon, null);
        ivIcon = view.findViewById(R.id.iv_icon);
        setView(view);
        // A non-null bitmap wins over the avatar string, which is still logged in both cases.
        if (bitmap != null) {
            Glide.with(context).load(bitmap).skipMemoryCache(true).into(ivIcon);
        } else {
            Glide.with(context).load(avatar).skipMemoryCache(true).into(ivIcon);
        }

        LogUtil.showELog("icon-url", avatar);

        initIvIcon();

    }


    /**
     * 单击图片关闭对话框
     */
    private void initIvIcon() {

        ivIcon.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                LogUtil.showELog("onTouch", "!!!!!!!!!!!!!!!");
                dismiss();
            }
        });

    }


    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.black);
        Window window = getWindow();
        // Example: a 1080 by 2340 screen with an 80 px status bar gives a 1080 by 2260 window, one
        // status bar shorter than the screen.
        int Width = WindowSizeUtil.getInstance(context).Width;
        int Height = WindowSizeUtil.getInstance(context).Height;
        int SbHeight = WindowSizeUtil.getStatusBarHeight(context);//获取状态栏的高度
        window.setLayout(Width, Height - SbHeight);
        StatusBarUtil.setStatusBarColor(context, Color.BLACK);    // 状态栏颜色为黑色
        // Fitting system windows keeps the activity content out from under the now-black status
        // bar until dismiss turns it off again.
        StatusBarUtil.setRootViewFitsSystemWindows(context, true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        StatusBarUtil.setStatusBarColor(context, Color.TRANSPARENT);    // 状态栏颜色为透明色
        StatusBarUtil.setRootViewFitsSystemWindows(context, false);
    }
}
