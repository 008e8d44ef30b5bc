/*
 * Returns the device's model, brand and Android release strings straight from android.os.Build.
 */
package com.caltavio.ark.util;

import android.os.Build;

/**
 * Device and system facts.
 */
public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
