package cc.zendelor.bang.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {
	
	private static AppInfo instance;
	private float widthScale,heightScale;
	private int versionCode; 
	private String versionName;
	
	public static AppInfo getInstance(){
		if(instance==null)
			instance=new AppInfo();
		return instance;
	}
	
	public void init(Context c){
		ScreenMetrics.getInstance().init(c);
		widthScale=ScreenMetrics.getInstance().getWidth()/640f;
		heightScale=ScreenMetrics.getInstance().getHeight()/1136f;
		try {
			PackageInfo pi=c.getPackageManager().getPackageInfo(c.getPackageName(),0);
			versionCode=pi.versionCode; 
			versionName=pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logError("Cache", PropertiesUtil.getString("version_error"), e);
		} 
	}

	public float getHeightScale() {
		return heightScale;
	}
	
	public float getWidthScale(){
		return widthScale;
	}
	
	public int getVersionCode(){
		return versionCode;
	} 
	
	public String getVersionName(){
		return versionName;
	}
	
}
