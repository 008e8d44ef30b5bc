/*
 * Reports whether the device has a connected Wi‑Fi or mobile data network by querying
 * ConnectivityManager once for each type. checkNet returns true if either helper does, and no
 * other network types are checked.
 */
package com.caltavio.ark.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    public static boolean checkNet(Context context) {
        boolean mWifiConnected = isWifiConnected(context);
        boolean mMobileConnected = isMobileConnected(context);
        return (mWifiConnected || mMobileConnected);
    }

    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null when the device has no network of that type, and that counts
        // as not connected.
        return mWifi != null && mWifi.isConnected();
    }

    private static boolean isMobileConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mMobile != null && mMobile.isConnected();
    }
}
