/*
 * Declares a key-value storage contract with typed getters that take a default and matching
 * setters for strings, numbers, booleans and byte arrays, each keyed by either a String or an int,
 * plus removal, clearing, open and close state, and a configuration object that can be loaded,
 * read as a given class and replaced.
 */
package com.landavio.baflibrary.sharepreference;

/**
 * 简介: Android 轻量存储
 */
public interface MAFShaPreferIConfig {
    String getString(String key, String defaultValue);

    void setString(String key, String value);

    int getInt(String key, int defaultValue);

    void setInt(String key, int value);

    byte[] getByte(String key, byte[] defaultValue);

    void setByte(String key, byte[] value);

    /**
     * Defaults for boolean, float, double, long and short are boxed, so a caller can pass null;
     * this contract does not fix what comes back then.
     */
    boolean getBoolean(String key, Boolean defaultValue);

    void setBoolean(String key, Boolean value);

    float getFloat(String key, Float defaultValue);

    void setFloat(String key, float value);

    double getDouble(String key, Double defaultValue);

    void setDouble(String key, double value);
    long getLong(String key, Long defaultValue);
    void setLong(String key, long value);
    short getShort(String key, Short defaultValue);
    void setShort(String key, short value);
    void remove(String... key);
    /**
     * A call with exactly one String resolves to this overload rather than the varargs one, as
     * Java prefers non-varargs matches.
     */
    void remove(String key);
    void clear();
    void close();
    void open();
    boolean isClosed();
    String getString(int resName, String defaultValue);

    void setString(int resName, String value);

    boolean getBoolean(int resName, Boolean defaultValue);

    void setBoolean(int resName, Boolean value);

    byte[] getByte(int resName, byte[] defaultValue);

    void setByte(int resName, byte[] value);

    int getInt(int resName, int defaultValue);

    void setInt(int resName, int value);

    float getFloat(int resName, Float defaultValue);

    void setFloat(int resName, float value);

    double getDouble(int resName, Double defaultValue);

    void setDouble(int resName, double value);
    long getLong(int resName, Long defaultValue);
    void setLong(int resName, long value);
    short getShort(int resName, Short defaultValue);
    void setShort(int resName, short value);

    Boolean isLoadConfig();

    void loadConfig();

    <T> T getConfig(Class<T> clazz);

    void setConfig(Object config);
}
