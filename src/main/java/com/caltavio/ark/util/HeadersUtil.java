/*
 * Builds the HTTP header sets the app sends with requests: a token, the platform, the app version
 * and the user's stored location. init must be called with a Context before any getter, because
 * the version lookup reads it. Each getter reads stored values through TokenUtil and URL-encodes
 * province, city and area when they hold characters outside printable ASCII. Each getter also logs
 * the headers with Authorization removed. The getters differ only in Authorization: the stored
 * token, the stored refresh token, a token passed in, or none for version checks.
 */
package com.caltavio.ark.util;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.model.HttpHeaders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HeadersUtil {
    private static final HeadersUtil mHeadersUtil=new HeadersUtil();
    /**
     * Static and shared by every getter; it stays null until init is called.
     */
    private static   Context mContext;
    public static HeadersUtil getInstance() {
        return mHeadersUtil;
    }

    private HeadersUtil(){

    }
    // 初始化
    public static void init(Context context) {
        mContext= context;
    }




    public HttpHeaders getHttpHeaders(){



        // Falls back to "0" when no token is stored, so the Authorization header then carries "0".
        String token = TokenUtil.getInstance().getString("token", "0");

        // Appending "" turns a null version name into the text "null" rather than a null header
        // value.
        String appVersion = AppUtil.getInstance().getVersionName(mContext)+"";

        Map<String, String> userLocation = getUserLocation();

        HttpHeaders  headers = new HttpHeaders();
        headers.put("Authorization", token);
        headers.put("Platform", "Android");
        headers.put("Version", appVersion);       //content、platform、version、Authorization、Province、City、Area、Longitude、Latitude
        headers.put("Province", getValueEncoded(userLocation.get("province")));
        headers.put("City",getValueEncoded(userLocation.get("city")));
        headers.put("Area", getValueEncoded(userLocation.get("area")));
        headers.put("Longitude", userLocation.get("longitude"));
        headers.put("Latitude", userLocation.get("latitude"));

        // The logged copy drops Authorization, so the token does not appear in logcat.
        Log.e("HttpHeaders",getLogString(headers));






        return headers;
    }

    public HttpHeaders getRefreshHttpHeaders() {




        String token = TokenUtil.getInstance().getString("refresh_token", "0");

        String appVersion = AppUtil.getInstance().getVersionName(mContext)+"";

        Map<String, String> userLocation = getUserLocation();

        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", token);
        headers.put("Platform", "Android");
        headers.put("Version", appVersion);
        headers.put("Province", getValueEncoded(userLocation.get("province")));
        headers.put("City", getValueEncoded(userLocation.get("city")));
        headers.put("Area", getValueEncoded(userLocation.get("area")));
        headers.put("Longitude", userLocation.get("longitude"));
        headers.put("Latitude", userLocation.get("latitude"));

        Log.e("RefreshHttpHeaders",getLogString(headers));
        return headers;
    }


    /*Authorization*/
    public HttpHeaders getAccountRefreshHttpHeaders(String refresh_token) {


        String appVersion = AppUtil.getInstance().getVersionName(mContext)+"";
        Map<String, String> userLocation = getUserLocation();

        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", refresh_token);
        headers.put("Platform", "Android");
        headers.put("Version", appVersion);
        headers.put("Province", getValueEncoded(userLocation.get("province")));
        headers.put("City", getValueEncoded(userLocation.get("city")));
        headers.put("Area", getValueEncoded(userLocation.get("area")));
        headers.put("Longitude", userLocation.get("longitude"));
        headers.put("Latitude", userLocation.get("latitude"));

        Log.e("AccountHttpHeaders",getLogString(headers));
        return headers;
    }


    /*版本检查Headers，不带Authorization*/
    public HttpHeaders getVersionCheckHttpHeaders() {




        String appVersion = AppUtil.getInstance().getVersionName(mContext)+"";

        Map<String, String> userLocation = getUserLocation();

        HttpHeaders headers = new HttpHeaders();
        // The headers object is new and holds no Authorization, so these headers are sent without
        // one.
        headers.remove("Authorization");
        headers.put("Platform", "Android");
        headers.put("Version", appVersion);
        headers.put("Province", getValueEncoded(userLocation.get("province")));
        headers.put("City", getValueEncoded(userLocation.get("city")));
        headers.put("Area", getValueEncoded(userLocation.get("area")));
        headers.put("Longitude", userLocation.get("longitude"));
        headers.put("Latitude", userLocation.get("latitude"));
        // This logs the headers directly; they hold no Authorization to strip.
        Log.e("VersionHttpHeaders",headers.toJSONString());
        Log.e("province+city+area",userLocation.get("province")+userLocation.get("city")+userLocation.get("area"));
        return headers;
    }

    /*日志输出用，去掉Authorization*/
    private static String getLogString(HttpHeaders headers) {
        // Copies into a new object, so removing Authorization here leaves the caller's headers
        // unchanged.
        HttpHeaders logHeaders = new HttpHeaders();
        logHeaders.put(headers);
        logHeaders.remove("Authorization");
        return logHeaders.toJSONString();
    }

    /*获取转化以后的编码*/
    private static String getValueEncoded(String value) {
        // Null becomes the literal text "null", which is then sent as the header value.
        if (value == null) {
            value = "null";
            return value;
        }
        // Newlines are removed first, since a header value must stay on one line.
        String valueFinal = value.replace("\n", "");
        for (int i = 0, length = valueFinal.length(); i < length; i++) {
            char c = valueFinal.charAt(i);
            // Control characters up to U+001F and anything from U+007F up, such as Chinese text,
            // cannot go in a header as-is. At the first such character the whole value is
            // percent-encoded as UTF-8 and returned at once. For example, a Chinese place name
            // becomes its %XX byte form, while "Guangzhou" passes through unchanged.
            if (c <= '\u001f' || c >= '\u007f') {
                //中文，需要encode
                try {

                    valueFinal = URLEncoder.encode(valueFinal, "UTF-8");
                    return valueFinal;
                } catch (UnsupportedEncodingException e) {
                    LogUtil.showELog("!!!ss!!!", "sadasaaa");
                    e.printStackTrace();
                }


            }
        }
        return valueFinal;
    }

    /*获取经纬度与位置信息*/
    private Map<String, String> getUserLocation() {

        // Each field falls back to a default when nothing is stored: "0" for both coordinates and
        // fixed names for province, city and area.
        Map<String, String> userLocation = new HashMap<>();
        userLocation.put("longitude", TokenUtil.getInstance().getString("longitude", "0"));
        userLocation.put("latitude", TokenUtil.getInstance().getString("latitude", "0"));
        userLocation.put("city", TokenUtil.getInstance().getString("city", "广州"));
        userLocation.put("area", TokenUtil.getInstance().getString("area", "天河区"));
        userLocation.put("province", TokenUtil.getInstance().getString("province", "广东省"));
        return userLocation;
    }
}
