// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): how LocationClient locates.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    LocationMode mode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean openGps;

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

    /** Addresses come from a server that can't be had: BDLocation's address parts stay null. */
    public void setIsNeedAddress(boolean isNeed) {
    }

    /** Nearby places come from a server that can't be had: BDLocation's place list stays empty. */
    public void setIsNeedLocationPoiList(boolean isNeed) {
    }
}
