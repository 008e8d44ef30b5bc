/*
 * Fires onDoubleClick when two clicks land under one second apart; lastClickTime is static, so
 * every instance shares it, and its reset to 0 makes a third click start a fresh pair.
 */
package com.caltavio.ark.ui;

import android.view.View;

/**
 * 在设定时间内连续点击两次时回调 onDoubleClick
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    //一秒之内
    private static final long DOUBLE_TIME = 1000;
    //初始化上次点击时间为0
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < DOUBLE_TIME) {
            onDoubleClick(v);
            lastClickTime = 0;
        } else {
            lastClickTime = currentTimeMillis;
        }
    }

    public abstract void onDoubleClick(View v);
}
