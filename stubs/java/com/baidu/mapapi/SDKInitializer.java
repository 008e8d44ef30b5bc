// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer): start-up of the map SDK, which has nothing to set up here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
