/*
 * Contract for a key-value configuration store with an open and close lifecycle, saving and
 * loading a whole object, typed setters and getters, and removal. Each value type has a
 * String-keyed and an int-keyed form. Most getters take a boxed default but return a primitive,
 * while getInt takes a primitive default.
 */
package com.caltavio.ark.base;

public interface MAFShaPreferIConfig {

	public void open();
	
	public void close();
	
	public boolean isClosed();
	
	public Boolean isLoadConfig();
	
	public void loadConfig();
	
	public void setConfig(Object obj);
	
	public <T> T getConfig(Class<T> clazz);
	
	public void setInt(String key, int intValue);
	
	public void setInt(int key, int intValued);
	
	public void setLong(String key, long longValue);
	
	public void setLong(int key, long longValue);
	
	public void setFloat(String key, float floatValue);
	
	public void setFloat(int key, float floatValue);
	
	public void setDouble(String key, double doubleValue);
	
	public void setDouble(int key, double doubleValue);
	
	public void setShort(String key, short shortValue);
	
	public void setShort(int key, short shortValue);
	
	public void setBoolean(String key, Boolean flag);
	
	public void setBoolean(int key, Boolean flag);
	
	public void setString(String key, String strValue);
	
	public void setString(int key, String strValue);
	
	public void setByte(String key, byte[] bytes);
	
	public void setByte(int key, byte[] bytes);

	public int getInt(String key, int defaultValue);
	
	public int getInt(int key, int defaultValued);
	
	public long getLong(String key, Long defaultValue);
	
	public long getLong(int key, Long defaultValue);
	
	public float getFloat(String key, Float defaultValued);
	
	public float getFloat(int key, Float defaultValued);
	
	public double getDouble(String key, Double defaultValued);
	
	public double getDouble(int key, Double defaultValued);
	
	public short getShort(String key, Short defaultValued);
	
	public short getShort(int key, Short defaultValued);
	
	public boolean getBoolean(String key, Boolean defaultValued);
	
	public boolean getBoolean(int key, Boolean defaultValued);
	
	public String getString(String key, String defaultValued);
	
	public String getString(int key, String defaultValued);
	
	public byte[] getByte(String key, byte[] defaultValued);
	
	public byte[] getByte(int key, byte[] defaultValued);
	
	public void remove(String key);
	
	/**
	 * A call with exactly one key resolves to remove(String) above, because Java chooses the
	 * fixed-arity overload before it considers varargs. This overload handles calls with zero keys
	 * or several keys.
	 */
	public void remove(String ... key);
	
	public void clear();
}
