// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdate): a change of the map camera.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
