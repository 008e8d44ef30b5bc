/*
 * The sizes live in static fields shared by every caller; they stay 0 until getInstance has run
 * once with a context.
 */
package com.caltavio.ark.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in px for sizing dialog windows (Width x Height, or minus the status bar) and the
 * square pictures of the three-column feed grid (picWidth x picHeight). getInstance refreshes the
 * values from the current display.
 */
public class WindowSizeUtil {
    public static int Width;
    public static int Height;
    /**
     * One of three pictures in a row after 65dp of margins.
     */
    public static int picWidth;
    public static int picHeight;

    private static final WindowSizeUtil windowSizeUtil = new WindowSizeUtil();

    private WindowSizeUtil() {
    }

    public static WindowSizeUtil getInstance(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;
        // 65dp is converted to px with rounding, then the rest is split in three by integer
        // division; e.g. 1080 px at density 3 gives a 195 px margin and (1080 - 195) / 3 = 295.
        picWidth = (Width - (int) (65 * metrics.density + 0.5f)) / 3;
        picHeight = picWidth;
        return windowSizeUtil;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }
}
