// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): the state of a map: camera, location dot, overlays.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private MapStatus mapStatus;
    private MyLocationData myLocationData;
    private final List<OverlayOptions> overlays = new ArrayList<>();

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    /**
     * Returns nothing here, whereas the SDK's addOverlay returns the Overlay it drew.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }
}
