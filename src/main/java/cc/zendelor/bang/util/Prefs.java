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
	
	public Prefs init(Context c){
		prefs=c.getSharedPreferences("db", Context.MODE_PRIVATE);
		return instance;
	}
	
	public <T> T get(String key,T defaultValue){
		Object t=null;
		if(defaultValue instanceof Long)
			t=prefs.getLong(key, (Long)defaultValue);
		else if(defaultValue instanceof Boolean)
			t=prefs.getBoolean(key, (Boolean)defaultValue);
		else if(defaultValue instanceof Integer)
			t=prefs.getInt(key, (Integer)defaultValue);
		else if(defaultValue instanceof Float)
			t=prefs.getFloat(key, (Float)defaultValue);
		else if(defaultValue instanceof String)
			t=prefs.getString(key, (String)defaultValue);
		return (T)t;
	} 
	
	public <T> void put(String key,T t){
		if(t instanceof Boolean){
			prefs.edit().putBoolean(key, (Boolean)t).commit();
		} else if(t instanceof Integer){
			prefs.edit().putInt(key, (Integer)t).commit();
		} else if(t instanceof Float){
			prefs.edit().putFloat(key, (Float)t).commit();
		} else if(t instanceof Long){
			prefs.edit().putLong(key, (Long)t).commit();
		} else { 
			prefs.edit().putString(key, (String)t).commit();
		} 
	}
	
	public void remove(String key){
		prefs.edit().remove(key).commit();
	}
}
