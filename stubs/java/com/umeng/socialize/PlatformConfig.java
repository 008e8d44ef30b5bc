// Stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig): the platforms' app keys; no platform can be
// reached, so they are not kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
