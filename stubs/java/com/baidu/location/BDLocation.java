// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): a position fix, made from the device's own fix,
// or a TypeCriteriaException report when the device knows none. As asked by the option, the address parts are those of
// the nearest place near the fix and the place list holds the places near it, nearest first (both from PlaceServer);
// far from every place they stay null and empty.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import com.baidu.PlaceServer;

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
    private final PlaceServer.Place nearest;
    private final List<Poi> poiList = new ArrayList<>();

    /** No fix: no coordinates. */
    BDLocation() {
        latitude = Double.MIN_VALUE;
        longitude = Double.MIN_VALUE;
        radius = 0;
        locType = TypeCriteriaException;
        nearest = null;
    }

    BDLocation(Location location, boolean needAddress, boolean needPoiList) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        // Any provider other than GPS, passive included, counts as a network fix here, so this
        // stub never reports TypeOffLineLocation, which the SDK gives for fixes from its offline
        // data.
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        List<PlaceServer.Place> near = PlaceServer.near(latitude, longitude);
        nearest = needAddress && !near.isEmpty() ? near.get(0) : null;
        for (int i = 0; needPoiList && i < near.size(); i++) {
            poiList.add(new Poi(near.get(i).name));
        }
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
        return nearest == null ? null : nearest.province;
    }

    public String getCity() {
        return nearest == null ? null : nearest.city;
    }

    public String getDistrict() {
        return nearest == null ? null : nearest.district;
    }

    public String getAddrStr() {
        return nearest == null ? null : "中国" + nearest.province + nearest.city + nearest.district + nearest.address;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
