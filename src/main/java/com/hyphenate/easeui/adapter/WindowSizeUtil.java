/*
 * getInstance builds a new object on every call, so Width and Height reflect the display metrics
 * at that moment, e.g. after a rotation.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read from the display metrics of the given context.
 */
public class WindowSizeUtil {

    public int Width;
    public int Height;

    private WindowSizeUtil(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;
    }

    public static WindowSizeUtil getInstance(Context context) {
        return new WindowSizeUtil(context);
    }
}
