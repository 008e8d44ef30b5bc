// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MyLocationData): the "my location" dot on a map.
package com.baidu.mapapi.map;

/**
 * Keeps only latitude, longitude and direction, while the SDK's MyLocationData also carries
 * accuracy, speed and satellite count.
 */
public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float direction;

    private MyLocationData(double latitude, double longitude, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float direction;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, direction);
        }
    }
}
