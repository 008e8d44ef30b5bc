/*
 * Static settings resolved once, when the class loads; BASE_URL is resolved first because the
 * OPERATIONLOG_BASEURL default builds on it.
 */
package com.caltavio.ark;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Server addresses and shared settings. The addresses come from system properties read when this
 * class loads: "ark.base.url" (default the loopback backend) and "ark.operationlog.url" (default
 * BASE_URL + "/log"). Neither ends with a slash, since every path starts with one.
 */
public class Configuration {

    /**
     * Must stay above OPERATIONLOG_BASEURL: static fields initialise in order, and that default
     * reads this one.
     */
    public static String BASE_URL = trimSlash(System.getProperty("ark.base.url", "http://127.0.0.1:8080"));

    /**
     * 打点（操作日志）接口地址
     */
    public static String OPERATIONLOG_BASEURL = trimSlash(System.getProperty("ark.operationlog.url", BASE_URL + "/log"));

    /**
     * Glide磁盘缓存策略
     */
    public static DiskCacheStrategy GLIDE_CACHE_TYPE = DiskCacheStrategy.ALL;

    /**
     * Drops a single trailing slash: "a/" becomes "a", "a//" becomes "a/".
     */
    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
