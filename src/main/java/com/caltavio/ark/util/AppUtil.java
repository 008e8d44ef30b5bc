/*
 * Wraps two PackageManager look-ups behind a single instance. One reads this app's versionName;
 * the other tests whether a package is installed by whether its info can be fetched.
 */
package com.caltavio.ark.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package-manager look-ups: this app's version name and whether another app is installed.
 */
public class AppUtil {
    private static final AppUtil appUtil = new AppUtil();

    private AppUtil() {
    }

    public static AppUtil getInstance() {
        return appUtil;
    }

    /**
     * The versionName of this app, or "" when it cannot be read.
     */
    public String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName comes from the manifest and can itself be null if the manifest sets
            // none.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the app with the given package name is installed (despite the name, nothing is
     * uninstalled); callers use it before handing over to WeChat, QQ or Weibo.
     */
    public boolean uninstallSoftware(Context context, String packageName) {
        try {
            // Flags 0 asks for the basic info only, since finding the package is the whole test.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
