/*
 * Keeps an on/off notification-sound setting, stored in TokenUtil under canNotice as 1 or 0. It is
 * off until initCanNotice loads it, which needs TokenUtil.init first.
 */
package com.caltavio.ark.util;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.superrtc.ContextUtils;

/**
 * 控制声音状态的工具类型
 */
public class VoiceUtil {
    private static boolean canNotice = false;


    public static void initCanNotice()
    {
        int vib = TokenUtil.getInstance().getInt("canNotice", 0);
        if (vib == 1)
        {
            canNotice = true;
        } else
        {
            canNotice = false;
        }
    }

    public static void canNoticeSwitch(boolean status)
    {
        canNotice = status;
        if(status)
        {
            TokenUtil.getInstance().saveInt("canNotice", 1);
        }else{
            TokenUtil.getInstance().saveInt("canNotice", 0);
        }
        TokenUtil.getInstance().conmit();
    }

    public static boolean canNotice()
    {
        return canNotice;
    }
    /**
     * Plays the system default notification sound through the library's application context, and
     * does nothing while the setting is off.
     */
    public static void openNotice(){
        if (canNotice) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone rt = RingtoneManager.getRingtone(ContextUtils.getApplicationContext(), uri);
            rt.play();
        }
    }
}
