/*
 * Finds the device position with the platform LocationManager and turns each fix into address
 * fields through Geocoder reverse lookup. The constructor gets the LocationManager and opens the
 * system location settings screen when the GPS provider is off. It then picks a best provider for
 * fine accuracy with altitude and low power. startLocation registers the inner listener on that
 * provider, and stopLocation removes it. For each fix, every returned address is logged and handed
 * to the listener set through setMyLocationSuccessListener.
 */
package com.caltavio.ark.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用android原生定位获取经纬度，并通过反地理编码得到地址信息
 */


public class GPS
{


    private static final String TAG = "GPS-Info";
    private LocationManager locationManager;
    private Context context;
    private String bestProvider;
    private MyLocationListener myLocationListener;
    MyLocationSuccessListener locationListener;

    /**
     * FLAG_ACTIVITY_NEW_TASK is set on the settings intent, so the given context may be an
     * application context rather than an activity.
     */
    public GPS(Context context) {
        this.context=context;
        initLocationManager();
    }

    private void initLocationManager() {
        locationManager =  (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//GPS是否可用
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//可选,设置启动模式
            context.startActivity(intent);
            //GPS模块不可用，进入GPS设置界面
        }
        getProviders();
    }

    //获取位置信息的方式
    private void getProviders() {
        // Only enabled providers are listed, and only for logging; the list plays no part in the
        // choice below.
        List<String> providers = locationManager.getProviders(true);//所有可用的位置提供器
        for (String s : providers) {
            Log.e(TAG, s);
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//高精度
        criteria.setAltitudeRequired(true);//是否获取高度位置信息
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);//设置电量要求
        // enabledOnly is false, so the chosen provider may be one that is currently disabled.
        bestProvider = locationManager.getBestProvider(criteria,false);//获取最优的位置提供器

        myLocationListener = new MyLocationListener();
    }

    public void startLocation(){
        // If neither fine nor coarse location permission is granted, the method returns silently
        // and requests no updates; the caller must obtain permission first.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Log.e(TAG, "startLocation: " );
        // A minimum time of 0 and a minimum distance of 0 ask for every update the provider
        // produces.
        locationManager.requestLocationUpdates(bestProvider,0,0,myLocationListener);
    }
    public void stopLocation(){
        Log.e(TAG, "stopLocation: " );
        // The same listener instance is registered in startLocation, which is what lets this
        // removal match that registration.
        locationManager.removeUpdates(myLocationListener);
    }

    public void setMyLocationSuccessListener(MyLocationSuccessListener locationListener){
        this.locationListener=locationListener;
    }


    //位置监听实现接口
    public class MyLocationListener implements android.location.LocationListener
    {
        //当位置发生改变时
        @Override
        public void onLocationChanged(Location location)
        {
            Log.e(TAG, "onLocationChanged");
            List<Address> addresses=new ArrayList<>();
            // Geocoder lookup is synchronous, so it runs on the thread that delivers the location
            // update.
            Geocoder geocoder  = new Geocoder(context);
            try
            {
                // Asks for at most 10 addresses; on IOException the empty list stays in place, so
                // nothing is reported for this fix.
                addresses= geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),10);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            // getFromLocation can yield null, and this guard keeps the loop below from running on
            // it.
            if (addresses == null)
            {
                return;
            }
            for (Address address:addresses)
            {
                Log.e(TAG, address.getCountryCode()+"" );//国家编码
                Log.e(TAG, address.getCountryName()+"");//国家
                Log.e(TAG, address.getAdminArea()+"");//省
                Log.e(TAG, address.getLocality()+"");//市
                Log.e(TAG, address.getFeatureName()+"");//街道
                Log.e(TAG, address.getLatitude()+"");//纬度
                Log.e(TAG, address.getLongitude()+"");//经度
                // Arguments go in the order country name, locality, admin area, feature name, and
                // fill the parameters res, prv, city and landspace in that order.
                locationListener.onReturnAddress(address.getCountryName(),address.getLocality(),address.getAdminArea(),address.getFeatureName());
            }




        }
        //状态发生改变时
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle)
        {
            Log.e(TAG, "onStatusChanged");
        }
        //当可用时
        @Override
        public void onProviderEnabled(String s)
        {
            Log.e(TAG, "onProviderEnabled");
        }
        //当禁用时
        @Override
        public void onProviderDisabled(String s)
        {
            Log.e(TAG, "onProviderDisabled");
        }
    }
    public interface MyLocationSuccessListener{
        /**
         * Called once per address of a fix, so a single fix can produce up to ten calls.
         */
        void onReturnAddress(String res, String prv , String city , String landspace);
    }
}
