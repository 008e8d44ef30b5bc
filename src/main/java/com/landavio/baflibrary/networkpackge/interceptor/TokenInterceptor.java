/*
 * Adds request headers to each call passing through OkHttp, built from the app's "data"
 * SharedPreferences: an Authorization token, a fixed platform name, the installed version name,
 * and a stored location split into province, city, area, longitude and latitude. intercept reloads
 * the preferences into the static field before getUserLocation reads from it, so that order must
 * hold. Place names pass through getValueEncoded because OkHttp rejects header values with control
 * or non-ASCII characters.
 */
package com.landavio.baflibrary.networkpackge.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.landavio.baflibrary.BAFApplication;
import com.landavio.baflibrary.utils.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private static SharedPreferences mPreferences;
    private String userToken = "";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        //设置Authorization
        mPreferences = BAFApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE);
        // With no stored token the header carries the literal "0".
        String Authorization = mPreferences.getString("token", "0");


        //设置Version
        String Version = "" + getVersionName(BAFApplication.getInstance());

        //拿到的定位信息
        Map<String, String> loc = getUserLocation();

        //设置请求头
        Objects.requireNonNull(Authorization);
        builder.addHeader("Authorization", Authorization);
        builder.addHeader("Platform", "Android");
        builder.addHeader("Version", Version);
        builder.addHeader("Province", getValueEncoded(loc.get("province")));
        builder.addHeader("City", getValueEncoded(loc.get("city")));
        builder.addHeader("Area", getValueEncoded(loc.get("area")));
        Objects.requireNonNull(loc.get("longitude"));
        // Coordinates are sent as stored without encoding, defaulting to "0" when absent.
        builder.addHeader("Longitude", loc.get("longitude"));
        Objects.requireNonNull(loc.get("latitude"));
        builder.addHeader("Latitude", loc.get("latitude"));

        Log.e("HttpHeaders",builder.toString());
        return chain.proceed(builder.build());
    }


    public String getUserToken() {
        if (StringUtils.isEmpty(userToken)) {
            userToken = "";
        }
        return userToken;
    }

    /**
     * Reads the installed versionName for this app's own package; on NameNotFoundException it
     * prints the trace and returns null.
     */
    public String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();//得到包管理器
        PackageInfo packageInfo;//包信息类
        String versionNameString = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);//传入包名，获得报信息
            versionNameString = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionNameString;
    }

    /**
     * Returns "null" for null input and strips line feeds; if any character is below 0x20 or at
     * least 0x7f, the whole string is URL-encoded as UTF-8, otherwise it comes back unchanged. For
     * example "Tianhe" passes as is, while a Chinese district name becomes percent-escaped bytes.
     */
    private static String getValueEncoded(String city) {
        if (city == null) return "null";
        city=city.replace("\n","");
        for (int i = 0, length = city.length(); i < length; i++) {
            char c = city.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                try {
                    return URLEncoder.encode(city, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return city;
    }

    /**
     * 得到定位信息 longtitude latitude
     */
    private Map<String, String> getUserLocation() {
        // Fills the keys longitude, latitude, city, area and province; absent coordinates default
        // to "0" and absent place names to fixed Chinese defaults.
        Map<String, String> map = new HashMap<>();
        //获取经纬度
        map.put("longitude", Objects.requireNonNull(mPreferences.getString("longitude", "0")));
        map.put("latitude", Objects.requireNonNull(mPreferences.getString("latitude", "0")));
        //获取地址信息
        map.put("city", Objects.requireNonNull(mPreferences.getString("city", "广州")));
        map.put("area", Objects.requireNonNull(mPreferences.getString("area", "天河区")));
        map.put("province", Objects.requireNonNull(mPreferences.getString("province", "广东省")));
        return map;
    }
}
