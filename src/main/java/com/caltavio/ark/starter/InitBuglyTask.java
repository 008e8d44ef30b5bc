/*
 * A startup task that initializes Bugly crash reporting with the task's context, with debug mode
 * turned off.
 */
package com.caltavio.ark.starter;

import com.caltavio.library.starter.Task;
import com.tencent.bugly.crashreport.CrashReport;

public class InitBuglyTask extends Task {
    @Override
    public void run() {
        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false);
    }
}
