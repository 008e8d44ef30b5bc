/*
 * Reacts to the Hyphenate chat SDK reporting a lost connection, doing all handling on the UI
 * thread with the Context given to the constructor. A removed account is ignored. A login from
 * another device shows a toast and overwrites the stored token and id with "0" and 0. Any other
 * error is logged, and a toast is shown only when the device has no network at all.
 */
package com.caltavio.ark.ui.chat.listener;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.TokenUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.NetUtils;
import com.lzy.okgo.utils.HttpUtils;

public class MyConnectionListener implements EMConnectionListener {
    private Context context;
    private  MyConnectionListener (){
    }
    public MyConnectionListener(Context context){

        this.context = context;
    }

    /**
     * 已连接到Hyphenate会话服务器
     */
    @Override
    public void onConnected() {
    }
    /**
     * 与Hyphenate会话服务器断开连接
     */
    @Override
    public void onDisconnected(final int error) {
        // Toast must be shown from the main thread, so every branch runs inside this Runnable
        // posted through HttpUtils.runOnUiThread rather than on the callback's own thread.
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(error == EMError.USER_REMOVED){
                    // 帐号被移除时不做处理
                }else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    // 显示帐号在其他设备登录
                    LogUtil.showELog ("main","帐号在其他设备登录");
                    Toast.makeText (context,"帐号在其他设备登录,请重新登录！",Toast.LENGTH_LONG).show();
                    Log.e ("MyConnectionListener","save token");
                    // The saved token and id are replaced with "0" and 0 on the shared TokenUtil
                    // instance, then conmit is called on that same instance.
                    TokenUtil.getInstance().saveString("token", "0");
                    TokenUtil.getInstance().saveInt("id",0 );
                    TokenUtil.getInstance().conmit();
                } else {
                    // With a network present the failure is only logged, so the user sees a toast
                    // only for missing connectivity.
                    if (NetUtils.hasNetwork(context)) {
                        LogUtil.showELog ("main","连接不到聊天服务器");
                    } else {
                        LogUtil.showELog ("main","当前网络不可用，请检查网络设置");
                        Toast.makeText (context,"当前网络不可用，请检查网络设置!",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
