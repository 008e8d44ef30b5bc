/*
 * Returns the system Resources, which hold only framework resources and none of the app's, so no
 * context is needed.
 */
package com.caltavio.library.utils;

import android.content.res.Resources;

/**
 * Resources that need no context: the system's, e.g. for the screen size.
 */
public class ResUtil {

    public static Resources getResources() {
        return Resources.getSystem();
    }
}
