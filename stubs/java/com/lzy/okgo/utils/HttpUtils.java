// Stand-in for OkGo 3.x (com.lzy.okgo) HttpUtils.runOnUiThread: posts a task to the main looper.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
