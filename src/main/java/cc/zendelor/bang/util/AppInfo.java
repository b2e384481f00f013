/*
 * Holds screen scale factors and the package version, computed once in init from ScreenMetrics and
 * the package manager. Until init runs, the getters return zero or null.
 */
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
	
	public void init(Context context){
		ScreenMetrics.getInstance().init(context);
		// Scales are relative to a 640x1136 design size. For example, a 1080-pixel-wide screen
		// gives 1080/640 = 1.6875.
		widthScale=ScreenMetrics.getInstance().getWidth()/640f;
		heightScale=ScreenMetrics.getInstance().getHeight()/1136f;
		try {
			PackageInfo packageInfo=context.getPackageManager().getPackageInfo(context.getPackageName(),0);
			versionCode=packageInfo.versionCode; 
			versionName=packageInfo.versionName;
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
