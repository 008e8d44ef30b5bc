/*
 * Wraps one private preferences file named data behind static fields. init must run before any
 * other method, since every read and write uses the preferences and editor it stores. The save
 * methods write into one shared editor, and their values are neither stored nor seen by the get
 * methods until conmit is called.
 */
package com.caltavio.ark.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenUtil
{
    private static SharedPreferences mPreferences;
    private static SharedPreferences.Editor mEditor;
    private static final TokenUtil tokenUtil = new TokenUtil();


    private TokenUtil()
    {
    }

    public static void init(Context context)
    {
        // Using the application context keeps the static field from holding on to an Activity.
        mPreferences = context.getApplicationContext()
                .getSharedPreferences("data", Context.MODE_PRIVATE);//文件操作模式为私有
        mEditor = mPreferences.edit();
    }

    public static TokenUtil getInstance()
    {
        return tokenUtil;
    }

    private String getLocationToken(Context context)
    {
        String token = mPreferences.getString("token", "0");
        return token;
    }

    private String getUserMobile(Context context)
    {
        String phone = mPreferences.getString("phone", "0");
        return phone;
    }

    private Long getLastTokenTime(Context context)
    {
        Long tokenTime = mPreferences.getLong("token_time", 0);
        return tokenTime;
    }

    private int getLocationID(Context context)
    {
        int id = mPreferences.getInt("id", 0);
        return id;
    }

    public void saveString(String key, String value)
    {
        mEditor.putString(key, value);
    }

    public String getString(String key, String defValue){
        return mPreferences.getString(key, defValue);
    }
    public void saveInt(String key, int value)
    {
        mEditor.putInt(key, value);
    }

    public int getInt(String key, int defValue){
        return mPreferences.getInt(key, defValue);
    }

    public void saveLong(String key, long value){
        mEditor.putLong(key, value);
    }

    public long getLong(String key, long defValue){
        return mPreferences.getLong(key, defValue);
    }

    /**
     * apply queues the pending edits and commit then writes synchronously, so this call blocks
     * until they are stored; commit's result is ignored.
     */
    public void conmit()
    {
        mEditor.apply();
        mEditor.commit();
    }


}
