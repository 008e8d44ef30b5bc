// Stand-in for the Umeng share SDK (com.umeng.socialize.utils.ContextUtil): the application Context the SDK was given
// (by UMConfigure.init or UMShareAPI.get).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context context) {
        ContextUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
