/*
 * A single shared instance, with no state, that measures the navigation bar for an activity's
 * display.
 */
package com.caltavio.ark.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Screen measures.
 */
public class ScreentUtil {
    private static final ScreentUtil screentUtil = new ScreentUtil();

    private ScreentUtil() {
    }

    public static ScreentUtil getInstance() {
        return screentUtil;
    }

    /**
     * Height of the navigation bar when it is shown (the real display is taller than the usable
     * one), else 0.
     */
    public int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics usable = new DisplayMetrics();
        DisplayMetrics real = new DisplayMetrics();
        display.getMetrics(usable);
        display.getRealMetrics(real);
        // getRealMetrics includes the system bars and getMetrics leaves them out; e.g. 2340 real
        // and 2340 usable returns 0 before any resource is looked up.
        if (real.heightPixels <= usable.heightPixels) {
            return 0;
        }
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The system dimension is preferred; without it the gap itself is returned, e.g. 2340 real
        // minus 2214 usable gives 126.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : real.heightPixels - usable.heightPixels;
    }
}
