/*
 * Lazily created singleton that keeps one first-launch flag in the application's shared-preference
 * config. isFirstLoadAPP reads 0 until setIsFirstLoadAPP writes 1.
 */
package com.landavio.baflibrary.base;

import com.landavio.baflibrary.BAFApplication;

public class AppShapreferConfig {

    public static AppShapreferConfig appShapreferConfig;
    public static AppShapreferConfig getInstance() {

        if(appShapreferConfig == null) {
            synchronized (AppShapreferConfig.class) {
                if(appShapreferConfig == null) {
                    appShapreferConfig = new AppShapreferConfig();
                }
            }
        }
        return appShapreferConfig;
    }

    public final String IS_FIRST_LOADAPP = "isFirstLoadApp";
    public int isFirstLoadAPP(){
        // Needs BAFApplication.getInstance() to be set, so this works only after the application's
        // onCreate.
        return BAFApplication.getInstance().getSysAppSharePreference().getInt(IS_FIRST_LOADAPP,0);
    }
    public void setIsFirstLoadAPP(){
        BAFApplication.getInstance().getSysAppSharePreference().setInt(IS_FIRST_LOADAPP,1);
    }
}
