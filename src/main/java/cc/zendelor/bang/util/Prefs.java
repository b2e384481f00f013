/*
 * Typed wrapper over one private SharedPreferences file named "db". init must run before get, put
 * or remove, because the preferences object is held in a static field that starts out null.
 */
package cc.zendelor.bang.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs { 
	
	private static Prefs instance;
	private static SharedPreferences prefs;
	public static Prefs getInstance(){
		if(instance==null)
			instance=new Prefs();
		return instance;
	}
	
	public Prefs init(Context context){
		prefs=context.getSharedPreferences("db", Context.MODE_PRIVATE);
		return instance;
	}
	
	/**
	 * The runtime type of the default picks which getter reads the key. A null default, or one of
	 * any other type, yields null cast to T.
	 */
	public <T> T get(String key,T defaultValue){
		Object value=null;
		if(defaultValue instanceof Long)
			value=prefs.getLong(key, (Long)defaultValue);
		else if(defaultValue instanceof Boolean)
			value=prefs.getBoolean(key, (Boolean)defaultValue);
		else if(defaultValue instanceof Integer)
			value=prefs.getInt(key, (Integer)defaultValue);
		else if(defaultValue instanceof Float)
			value=prefs.getFloat(key, (Float)defaultValue);
		else if(defaultValue instanceof String)
			value=prefs.getString(key, (String)defaultValue);
		return (T)value;
	} 
	
	/**
	 * Every call opens its own editor and commits synchronously. Any value that is not Boolean,
	 * Integer, Float or Long is cast to String, which throws for other types.
	 */
	public <T> void put(String key,T value){
		if(value instanceof Boolean){
			prefs.edit().putBoolean(key, (Boolean)value).commit();
		} else if(value instanceof Integer){
			prefs.edit().putInt(key, (Integer)value).commit();
		} else if(value instanceof Float){
			prefs.edit().putFloat(key, (Float)value).commit();
		} else if(value instanceof Long){
			prefs.edit().putLong(key, (Long)value).commit();
		} else { 
			prefs.edit().putString(key, (String)value).commit();
		} 
	}
	
	public void remove(String key){
		prefs.edit().remove(key).commit();
	}
}
