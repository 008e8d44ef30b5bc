/*
 * Reads the current activity display's pixel width from its DisplayMetrics.
 */
package com.caltavio.ark.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the activity's display.
 */
public class PhoneWindowSizeUtil {

    /**
     * Display width in px.
     */
    public static int getPhoneWindowWidht(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
