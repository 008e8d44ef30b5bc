/*
 * Sets up a Baidu LocationClient that asks for the address and nearby POIs, and reports each
 * result to the listener as success or failure. The client is started in the constructor;
 * stopLocation stops it.
 */
package com.caltavio.ark.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location request through the Baidu location client, started on construction; the result
 * (with the address and the nearby POIs) goes to the listener.
 */
public class LocationUtil {
    private final LocationClient locationClient;

    public LocationUtil(Context context, final LocationListener listener) {
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Coordinates are requested in Baidu's bd09ll system, so they are in that system, not
        // plain WGS84.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null location maps to type 0, which matches none of the accepted types and so
                // is reported as a failure.
                int type = location == null ? 0 : location.getLocType();
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                        || type == BDLocation.TypeOffLineLocation) {
                    // Only GPS, network and offline fixes count as successes.
                    listener.success(location.getPoiList(), location);
                } else {
                    listener.fail("定位失败：" + type);
                }
            }
        });
        locationClient.start();
    }

    public void stopLocation() {
        locationClient.stop();
    }
}
