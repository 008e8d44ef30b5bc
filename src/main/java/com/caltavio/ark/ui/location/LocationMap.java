/*
 * Shows one point on a Baidu map. The coordinates from the starting intent centre the map at zoom
 * 18, set the my-location data, and place a jumping marker at the same spot. The map view is
 * looked up in initInject. The resume, pause and destroy overrides then forward to that view, so
 * they depend on initInject having run first.
 */
package com.caltavio.ark.ui.location;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;

/**
 * @Description 显示地图
 */
public class LocationMap extends BaseActivity {
    private MapView mMapView = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initInject() {
        // Bundle.getDouble gives 0.0 for a missing key, so absent extras place the point at
        // latitude 0, longitude 0; the keys are matched case-sensitively.
        double Longitude = getIntent().getExtras().getDouble("Longitude");
        double Latitude = getIntent().getExtras().getDouble("Latitude");


        mMapView = findViewById(R.id.bmapView);//获取地图控件引用
        BaiduMap mBaidumap = mMapView.getMap();

        // LatLng takes latitude first, then longitude.
        LatLng cenpt = new LatLng(Latitude, Longitude);//地图中心点
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();//定义地图状态
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        // The heading is a fixed 100 and the position matches the marker.
        MyLocationData locData = new MyLocationData.Builder().direction(100).latitude(Latitude)//显示定位点
                .longitude(Longitude).build();
        mBaidumap.setMyLocationData(locData);

        // Marker icon comes from a drawable resource.
        BitmapDescriptor bitmap = BitmapDescriptorFactory//构建Marker图标
                .fromResource(R.drawable.ease_icon_marka);
        OverlayOptions option = new MarkerOptions()//构建MarkerOption，用于在地图上添加Marker
                .position(cenpt)
                .animateType(MarkerOptions.MarkerAnimateType.jump)
                .icon(bitmap);
        mBaidumap.addOverlay(option);//在地图上添加Marker，并显示


        // The camera is moved last, after the location data and marker are in place.
        mBaidumap.setMapStatus(mMapStatusUpdate);//地图状态更新
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override calls the activity's own handler and then the map view's
        // matching method.
        mMapView.onResume();//在activity执行onResume时执行mMapView. onResume （）实现地图生命周期管理
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();//在activity执行onPause时执行mMapView. onPause （）实现地图生命周期管理
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
    }
}
