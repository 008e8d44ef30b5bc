/*
 * A typed key-value store over one SharedPreferences file. Every setter goes through put, which
 * writes String.valueOf the value, and every getter reads the text back and parses it. Keys given
 * as resource ids are resolved with context.getString and then take the same path. Whole objects
 * are stored as Gson JSON by setConfig and rebuilt by getConfig. The closed flag, toggled by close
 * and open, blocks writes, removes and clear but never reads.
 */
package com.landavio.baflibrary.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;

/**
 * MAFShaPreferIConfig on a SharedPreferences file. Every value is stored as text, so a value
 * written with one type can be read back with another (setLong then getString gives "1700000000").
 * The int keys are string resources whose text is the key. While closed, writes are ignored.
 */
public class MAFSharePreferenceConfig implements MAFShaPreferIConfig {

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * The flag belongs to this instance, not to the file: another instance on the same file still
     * writes while this one is closed.
     */
    private boolean closed;
    private boolean loadConfig;

    public MAFSharePreferenceConfig(Context context, String fileName) {
        // Only the application context is kept, so holding this object never keeps an activity
        // alive.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private void put(String key, Object value) {
        if (closed) {
            return;
        }
        // apply updates memory at once and writes to disk later. A null value removes the key, so
        // the getters then return their defaults.
        preferences.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        put(key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = preferences.getString(key, null);
        // Text that isn't an int throws NumberFormatException, for example after setString(key,
        // "abc") or setLong(key, 3000000000L).
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    @Override
    public void setInt(String key, int value) {
        put(key, value);
    }

    @Override
    public byte[] getByte(String key, byte[] defaultValue) {
        String value = preferences.getString(key, null);
        // Bytes go through Base64 without line breaks, so {1, 2, 3} is stored as "AQID" and
        // decoded back.
        return value == null ? defaultValue : Base64.decode(value, Base64.NO_WRAP);
    }

    @Override
    public void setByte(String key, byte[] value) {
        put(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    @Override
    public boolean getBoolean(String key, Boolean defaultValue) {
        String value = preferences.getString(key, null);
        // parseBoolean never throws: any text other than "true", ignoring case, reads as false. A
        // null defaultValue with a missing key throws NullPointerException on unboxing, as in the
        // other getters with boxed defaults.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        put(key, value);
    }

    @Override
    public float getFloat(String key, Float defaultValue) {
        String value = preferences.getString(key, null);
        // setFloat(key, 1.5f) stores "1.5", which getDouble also reads as 1.5.
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    @Override
    public void setFloat(String key, float value) {
        put(key, value);
    }

    @Override
    public double getDouble(String key, Double defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    @Override
    public void setDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public long getLong(String key, Long defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    @Override
    public void setLong(String key, long value) {
        put(key, value);
    }

    @Override
    public short getShort(String key, Short defaultValue) {
        String value = preferences.getString(key, null);
        // Values outside -32768..32767 throw NumberFormatException, such as one stored by
        // setInt(key, 40000).
        return value == null ? defaultValue : Short.parseShort(value);
    }

    @Override
    public void setShort(String key, short value) {
        put(key, value);
    }

    @Override
    public void remove(String... key) {
        // While closed, nothing is removed. Otherwise every key goes into one editor and one
        // apply, and an empty list or a missing key changes nothing.
        if (closed) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (String k : key) {
            editor.remove(k);
        }
        editor.apply();
    }

    @Override
    public void remove(String key) {
        remove(new String[]{key});
    }

    @Override
    public void clear() {
        if (!closed) {
            preferences.edit().clear().apply();
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public void open() {
        closed = false;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public String getString(int resName, String defaultValue) {
        // An unknown resource id throws Resources.NotFoundException.
        return getString(context.getString(resName), defaultValue);
    }

    @Override
    public void setString(int resName, String value) {
        setString(context.getString(resName), value);
    }

    @Override
    public boolean getBoolean(int resName, Boolean defaultValue) {
        return getBoolean(context.getString(resName), defaultValue);
    }

    @Override
    public void setBoolean(int resName, Boolean value) {
        setBoolean(context.getString(resName), value);
    }

    @Override
    public byte[] getByte(int resName, byte[] defaultValue) {
        return getByte(context.getString(resName), defaultValue);
    }

    @Override
    public void setByte(int resName, byte[] value) {
        setByte(context.getString(resName), value);
    }

    @Override
    public int getInt(int resName, int defaultValue) {
        return getInt(context.getString(resName), defaultValue);
    }

    @Override
    public void setInt(int resName, int value) {
        setInt(context.getString(resName), value);
    }

    @Override
    public float getFloat(int resName, Float defaultValue) {
        return getFloat(context.getString(resName), defaultValue);
    }

    @Override
    public void setFloat(int resName, float value) {
        setFloat(context.getString(resName), value);
    }

    @Override
    public double getDouble(int resName, Double defaultValue) {
        return getDouble(context.getString(resName), defaultValue);
    }

    @Override
    public void setDouble(int resName, double value) {
        setDouble(context.getString(resName), value);
    }

    @Override
    public long getLong(int resName, Long defaultValue) {
        return getLong(context.getString(resName), defaultValue);
    }

    @Override
    public void setLong(int resName, long value) {
        setLong(context.getString(resName), value);
    }

    @Override
    public short getShort(int resName, Short defaultValue) {
        return getShort(context.getString(resName), defaultValue);
    }

    @Override
    public void setShort(int resName, short value) {
        setShort(context.getString(resName), value);
    }

    @Override
    public Boolean isLoadConfig() {
        return loadConfig;
    }

    /**
     * Marks the stored config objects as available; getConfig reads them on demand.
     */
    @Override
    public void loadConfig() {
        // Only sets the flag; getConfig and setConfig work whether or not it is set.
        loadConfig = true;
    }

    /**
     * The object last stored with setConfig for this class (kept as JSON under the class name).
     */
    @Override
    public <T> T getConfig(Class<T> clazz) {
        // The key is the fully qualified class name, so moving or renaming the class leaves old
        // data unread. Text that doesn't fit the class throws from Gson.
        String json = preferences.getString(clazz.getName(), null);
        return json == null ? null : new Gson().fromJson(json, clazz);
    }

    @Override
    public void setConfig(Object config) {
        // config must be non-null. It is stored under its runtime class, so a subclass instance is
        // read back only with getConfig of that subclass.
        put(config.getClass().getName(), new Gson().toJson(config));
    }
}
