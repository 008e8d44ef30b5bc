// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): how LocationClient locates.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    LocationMode mode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean openGps;
    boolean needAddress;
    boolean needPoiList;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** 0: locate once; 1000 ms or more: again every scanSpan ms until stopped. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** The device's coordinates are reported as the device gives them (WGS84). */
    public void setCoorType(String coorType) {
    }

    /** BDLocation's address parts: those of the nearest place (PlaceServer); else null. */
    public void setIsNeedAddress(boolean isNeed) {
        needAddress = isNeed;
    }

    /** BDLocation's place list: the places near the fix (PlaceServer); else empty. */
    public void setIsNeedLocationPoiList(boolean isNeed) {
        needPoiList = isNeed;
    }
}
