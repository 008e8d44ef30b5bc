// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): a position fix, made from the device's own fix,
// or a TypeCriteriaException report when the device knows none. It carries coordinates only: the address parts and
// nearby places come from a server that can't be had.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeCriteriaException = 62;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;

    /** No fix: no coordinates. */
    BDLocation() {
        latitude = Double.MIN_VALUE;
        longitude = Double.MIN_VALUE;
        radius = 0;
        locType = TypeCriteriaException;
    }

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }
}
