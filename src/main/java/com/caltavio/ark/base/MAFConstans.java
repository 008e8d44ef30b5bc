/*
 * Shared string constants: the names of the user and system preference configs, plus a
 * login-change identifier.
 */
package com.caltavio.ark.base;

public class MAFConstans {
    public static final String SharePreferenceConfigName = "userGxxAndroid";//用户SPconfig名字
    public static final String BAFLOGINCHANGE = "gxxloginChange";

    public static final String SysAppSharePreferenceConfigName = "sysGxxAndroid";//系统默认SPconfig名字
}
