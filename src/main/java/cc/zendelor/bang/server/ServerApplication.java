/*
 * Sets up process-wide services once, when the Android application is created. The app info,
 * network monitor, preferences and storage singletons receive this context first; then the image
 * loader, the map SDK, analytics and the properties file that supplies strings such as
 * data_error_inner and data_error_outer are set up; last comes the crash handler. The request
 * callbacks build their error messages from those properties.
 */
package cc.zendelor.bang.server;

import android.app.Application;

import cc.zendelor.bang.server.activity.IndexActivity;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.AppInfo;
import cc.zendelor.bang.util.CrashHandler;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.NetworkMonitor;
import cc.zendelor.bang.util.Prefs;
import cc.zendelor.bang.util.PropertiesUtil;
import cc.zendelor.bang.util.StorageUtils;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;

public class ServerApplication extends Application {

	/**
	 * Builds the image loader with an LRU disk cache of 5 * 1024 * 1024 = 5,242,880 bytes in
	 * StorageUtils.imageDir, MD5-named files, thread priority NORM_PRIORITY - 2 = 3, and LIFO
	 * order so the newest request loads first. If the cache constructor throws IOException, the
	 * error is logged and ImageLoader is left uninitialised.
	 */
	private void initImageLoader() {
		try {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.diskCache(
							new LruDiscCache(new File(StorageUtils.imageDir), new Md5FileNameGenerator(),
									5 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
		} catch (IOException e) {
			Logger.logError("", "imageLoader 初始化失败", e);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		AppInfo.getInstance().init(this);
		NetworkMonitor.getInstance().init(this);
		Prefs.getInstance().init(this);
		StorageUtils.init(this);

		initImageLoader();
		SDKInitializer.initialize(this);
		
		Analytics.getInstance().init(this, "UA-00000000-0");
		
		PropertiesUtil.loadProperties(this);

		// Configures the crash handler by chaining setters on the value init returns, with
		// IndexActivity as the activity to restart.
		CrashHandler.getInstance().init(this)
											.setRestartActivity(IndexActivity.class)
											.setCrashReportUrl("http://api.service.example/Home/ApiErrorLogV2/errorAdd")
											.setLogLabel("server");
	}

}
