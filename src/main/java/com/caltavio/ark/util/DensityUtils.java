/*
 * Converts dp values to whole pixels using the system display density.
 */
package com.caltavio.ark.util;

import android.content.res.Resources;

/**
 * dp/px conversion with the screen density of the device.
 */
public class DensityUtils {
    private static final DensityUtils densityUtils = new DensityUtils();

    private DensityUtils() {
    }

    public static DensityUtils getInstance() {
        return densityUtils;
    }

    public int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
