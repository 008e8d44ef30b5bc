// Stand-in for Baidu's place servers (no SDK class; the SDKs ask them over the network): a dozen real places that
// answer the location SDK's address and nearby-place lookups (BDLocation) and the map SDK's suggestion search
// (SuggestionSearch).
package com.baidu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceServer {
    /** Places within this distance of a position are near it. */
    private static final double NEAR_METRES = 10_000;

    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String province, String city, String district, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Every lookup is answered from only these twelve places, where Baidu's servers search their
     * full map data, so a position more than 10 km from all of them gets no nearby places and no
     * address.
     */
    private static final List<Place> PLACES = Arrays.asList(
            new Place("天河城", "天河路208号", "广东省", "广州市", "天河区", 23.1317, 113.3235),
            new Place("正佳广场", "天河路228号", "广东省", "广州市", "天河区", 23.1325, 113.3271),
            new Place("天河体育中心", "天河路299号", "广东省", "广州市", "天河区", 23.1380, 113.3260),
            new Place("广州东站", "林和中路1号", "广东省", "广州市", "天河区", 23.1507, 113.3245),
            new Place("花城广场", "珠江新城花城大道", "广东省", "广州市", "天河区", 23.1190, 113.3245),
            new Place("广东省博物馆", "珠江东路2号", "广东省", "广州市", "天河区", 23.1145, 113.3265),
            new Place("暨南大学", "黄埔大道西601号", "广东省", "广州市", "天河区", 23.1300, 113.3470),
            new Place("中山纪念堂", "东风中路259号", "广东省", "广州市", "越秀区", 23.1345, 113.2700),
            new Place("北京路步行街", "北京路", "广东省", "广州市", "越秀区", 23.1250, 113.2690),
            new Place("深圳市民中心", "福中三路", "广东省", "深圳市", "福田区", 22.5431, 114.0579),
            new Place("莲花山公园", "红荔路6030号", "广东省", "深圳市", "福田区", 22.5540, 114.0560),
            new Place("深圳会展中心", "福华三路111号", "广东省", "深圳市", "福田区", 22.5320, 114.0590));

    private PlaceServer() {
    }

    /** The places near a position, nearest first. */
    public static List<Place> near(final double latitude, final double longitude) {
        List<Place> near = new ArrayList<>();
        for (Place place : PLACES) {
            if (metres(place, latitude, longitude) <= NEAR_METRES) {
                near.add(place);
            }
        }
        Collections.sort(near, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(metres(a, latitude, longitude), metres(b, latitude, longitude));
            }
        });
        return near;
    }

    /** The places of the city whose name holds the keyword; an empty keyword finds none. */
    public static List<Place> search(String city, String keyword) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.city.equals(city) && !keyword.isEmpty() && place.name.contains(keyword)) {
                found.add(place);
            }
        }
        return found;
    }

    private static double metres(Place place, double latitude, double longitude) {
        double dLat = Math.toRadians(place.latitude - latitude);
        double dLng = Math.toRadians(place.longitude - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(place.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }
}
