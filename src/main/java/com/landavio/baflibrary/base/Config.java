/*
 * Re-exposes the two base addresses from BuildConfig as constants, next to two fixed strings for a
 * version key and a method path.
 */
package com.landavio.baflibrary.base;

import com.landavio.baflibrary.BuildConfig;

public class Config {

    public static final String REQUESTBASEURL= BuildConfig.REQUESTBASEURL;
    public static final String OPERATIONLOG_BASEURL = BuildConfig.OPERATIONLOG_BASEURL;

    public static final String CONFIG_CONFIG_VERSION = "config_version";
    public static final String CONFIG_METHOD = "system/config";
}
