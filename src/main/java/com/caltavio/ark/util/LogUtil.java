/*
 * Wraps android.util.Log so that every call writes only while the static logSwitch is true. The
 * switch starts false, so nothing is logged until a caller sets it.
 */
package com.caltavio.ark.util;

import android.util.Log;

public class LogUtil
{
    private LogUtil()
    {
    }

    // 日志开关
    public static boolean logSwitch = false;

    /**
     * The w, i, e, v and d methods differ only in the log level they write at.
     */
    public static void showWLog(String tag, String meg)
    {
        if (logSwitch)
        {
            Log.w(tag, meg);
        }
    }

    public static void showILog(String tag, String meg)
    {
        if (logSwitch)
        {
            Log.i(tag, meg);
        }
    }

    public static void showELog(String tag, String meg)
    {
        if (logSwitch)
        {
            Log.e(tag, meg);
        }
    }

    public static void showVLog(String tag, String meg)
    {
        if (logSwitch)
        {
            Log.v(tag, meg);
        }
    }

    public static void showDLog(String tag, String meg)
    {
        if (logSwitch)
        {
            Log.d(tag, meg);
        }
    }
}
