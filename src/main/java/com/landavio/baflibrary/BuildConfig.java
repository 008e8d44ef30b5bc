package com.landavio.baflibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.landavio.baflibrary";
  public static final String BUILD_TYPE = "release";
  //是否为开发者模式
  public static final boolean ISDEVMODEL = false;

  public static final String REQUESTBASEURL="https://serv.shop.example";
  public static final String OPERATIONLOG_BASEURL = "http://log.shop.example";
  public static final String SINA_APP_CALLBACK = "https://serv.shop.example/wb/authorized";

}
