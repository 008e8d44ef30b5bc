/*
 * A startup task that reads the device's Android ID through the task's context and stores it in
 * mDeviceId.
 */
package com.caltavio.ark.starter;

import android.provider.Settings;

import com.caltavio.library.starter.Task;

public class GetDeviceIdTask extends Task {
    private String mDeviceId;

    @Override
    public void run() {
        // 获取设备ID
        mDeviceId = Settings.System.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
