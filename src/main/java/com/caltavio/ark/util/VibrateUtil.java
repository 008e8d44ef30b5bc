/*
 * Keeps an on/off vibration setting in memory, mirrored in TokenUtil under canVibrate as 1 or 0.
 * Vibration happens only when the setting is on and the device has a vibrator. initCanVibrate
 * loads the setting and needs TokenUtil.init first; until it runs, the setting is off. isVirating
 * lets the cancel call act only after a vibrate call.
 */
package com.caltavio.ark.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 控制手机震动的工具类
 */

public class VibrateUtil
{
    private static boolean isVirating = false;
    private static boolean canVibrate = false;

    public static boolean canVibrate()
    {
        return canVibrate;
    }

    public static void initCanVibrate()
    {
        int vib = TokenUtil.getInstance().getInt("canVibrate", 0);
        if (vib == 1)
        {
            canVibrate = true;
        } else
        {
            canVibrate = false;
        }
    }

    /**
     * Updates the in-memory flag and stores it at once through conmit, so the choice survives a
     * restart.
     */
    public static void vibrateSwitch(boolean status)
    {
        canVibrate = status;
        if(status)
        {
            TokenUtil.getInstance().saveInt("canVibrate", 1);
        }else{
            TokenUtil.getInstance().saveInt("canVibrate", 0);
        }
        TokenUtil.getInstance().conmit();
    }

    public static void vibrate(Context context, long milliseconds)
    {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        isVirating = true;
        if (vib.hasVibrator() && canVibrate){
            vib.vibrate(milliseconds);
        }
    }

    /**
     * repeat is the index in pattern to loop from, or -1 to play once.
     */
    public static void vibrate(Context context, long[] pattern, int repeat)
    {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        isVirating = true;
        if (vib.hasVibrator() && canVibrate){
            vib.vibrate(pattern, repeat);
        }
    }

    public static void virateCancle(Context context)
    {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (isVirating)
        {
            vib.cancel();
            isVirating = false;
        }
    }
}
