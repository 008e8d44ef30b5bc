// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): start-up of the Umeng SDKs; keeps the Context for ContextUtil.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Only the context is kept here, while Umeng's init starts its SDKs with the app key and
     * channel.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        ContextUtil.setContext(context);
    }
}
