/*
 * Reads the width and height in pixels from the system Resources' display metrics, so no context
 * is needed.
 */
package com.caltavio.library.utils;

import android.content.res.Resources;

/**
 * Size of the device's screen in pixels.
 */
public class ScreenUtil {

    public static int getRealHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getRealWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
