/*
 * Each getPreferenceConfig call builds a new instance over the same file. Stored values are
 * shared, but each instance has its own closed and loadConfig flags.
 */
package com.landavio.baflibrary.sharepreference;

import android.content.Context;

/**
 * The app-wide preferences (login state, first start), in the file "maf_sys_app".
 */
public class MAFSysAppSharePreferenceConfig extends MAFSharePreferenceConfig {

    private MAFSysAppSharePreferenceConfig(Context context) {
        super(context, "maf_sys_app");
    }

    public static MAFSysAppSharePreferenceConfig getPreferenceConfig(Context context) {
        return new MAFSysAppSharePreferenceConfig(context);
    }
}
