/*
 * Sends screen views and exceptions to a Google Analytics tracker. One lazily created instance
 * holds the context and tracker id. init must run before any send call, because each send uses
 * those fields to look the tracker up again from the library's singleton. For screen views it sets
 * the screen name on the tracker and then sends an app view.
 */
package cc.zendelor.bang.util;

import android.content.Context;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.google.analytics.tracking.android.Tracker;

/**
 * 统计分析
 */
public class Analytics {
	
	private Context context;
	private String trackerId;
	
	private static Analytics instance;
	public static Analytics getInstance(){
		if(instance==null){
			instance=new Analytics();
		}
		return instance;
	}
	
	public void init(Context context,String trackerId){
		this.context=context;
		this.trackerId=trackerId;
	}
	
	public void sendScreenView(int resId){
		sendAppView(context.getString(resId));
	}
	
	public void sendAppView(String view){
		Tracker tracker = GoogleAnalytics.getInstance(context.getApplicationContext()).getTracker(trackerId);
		tracker.set(Fields.SCREEN_NAME, view);
		tracker.send(MapBuilder.createAppView().build());
	}
	
	/**
	 * Uses the context passed in rather than the stored one. The description is built from the
	 * thread name and the throwable, and the true flag marks the exception as fatal.
	 */
	public void sendException(Context context,Thread t,Throwable e) {
		// 记录到GoogleAnalytics
	    Tracker tracker = GoogleAnalytics.getInstance(context).getTracker(trackerId);
	    StandardExceptionParser exceptionParser = new StandardExceptionParser(context, null);
	    String description = exceptionParser
	        .getDescription(t.getName(), e);
	    tracker.send(MapBuilder.createException(
			description, true).build());
	}
	
}
