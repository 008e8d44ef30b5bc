// Stand-in for com.superrtc.ContextUtils (shipped with the Hyphenate SDK): the application Context, set when EMClient is initialised.
package com.superrtc;

import android.content.Context;

public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
