/*
 * Static shortcuts that resolve string, drawable and color resource ids through the given Context.
 * Drawables and colors go through ContextCompat so they work across API levels.
 */
package com.caltavio.ark.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResourcesUtils {

    public ResourcesUtils() {}

    public static String getResourcesString(Context context, int resourceSrting) {
        return context.getResources().getString(resourceSrting);
    }

    public static Drawable getResourceDrawable(Context context, int drawableSrting) {
        return ContextCompat.getDrawable(context, drawableSrting);
    }

    public static int getResourceColor(Context context, int drawableSrting) {
        return ContextCompat.getColor(context, drawableSrting);
    }
}
