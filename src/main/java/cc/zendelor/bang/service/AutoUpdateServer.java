/*
 * Downloads a new APK in the background, shows progress in a custom notification, then opens the
 * installer. onStartCommand reads the Version extra, builds the notification and starts a
 * DownloadTask thread. That thread calls back into downloadFile and posts messages to handler,
 * which runs handleMessage on the main thread. The fields version, fileName and apkFile are shared
 * with DownloadTask, so the first two must be set before the thread starts. Message code 0 carries
 * a percent in arg1, 1 means a verified file and -1 a failure; 1, -1 and any other code end the
 * service.
 */
package cc.zendelor.bang.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import cc.zendelor.bang.bean.Version;
import cc.zendelor.bang.util.DrawableRes;
import cc.zendelor.bang.util.IdRes;
import cc.zendelor.bang.util.LayoutRes;
import cc.zendelor.bang.util.StringRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 客户端自动更新程序文件的服务
 * 后台下载程序，下载完成后调用安装程序
 * 下载过程中更新通知栏提醒工作进度，完成后在通知栏给出通知
 */
public class AutoUpdateServer extends Service implements Handler.Callback {

	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the service, the
	 * main thread; handleMessage therefore updates the notification there even though the messages
	 * come from the download thread.
	 */
	Handler handler = new Handler(this);

	Version version;
	/**
	 * Set by DownloadTask before it sends code 1; case 1 reads it to build the install URI.
	 */
	File apkFile;
	String fileName;

	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service; binding is not supported.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// 被系统杀死后重启时 intent 为空，没有可下载的版本
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		
		try {
			
			version = (Version) intent.getSerializableExtra("version");
			// Takes the text after the last File.separator: a path ending in /files/app_2.apk
			// gives app_2.apk. With no separator, lastIndexOf returns -1, so the whole path is
			// used.
			fileName = version.path.substring(version.path.lastIndexOf(File.separator) + 1, version.path.length());
			
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			
			notification = new Notification();
	        RemoteViews contentView = new RemoteViews(getPackageName(), LayoutRes.update_progress_layout);	        
	        contentView.setProgressBar(IdRes.down_progress, 100, 0, false);	        
	        contentView.setTextViewText(IdRes.progress, "0%");
	        contentView.setProgressBar(IdRes.down_progress, 100, 0, true);
	        contentView.setTextViewText(IdRes.app_name, fileName); 
	        
	        // 点击通知时打开 mainClass 指定的界面
	        Class<?> clazz = Class.forName(intent.getStringExtra("mainClass"));
	        // If the named class cannot be loaded, the catch below runs before the notification is
	        // posted, and no download starts.
	        Intent notificationIntent = new Intent(this, clazz);
	        
	        notification.contentView = contentView;
	        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	        
	        notification.contentIntent = contentIntent;
	        notification.icon = DrawableRes.ic_launcher;
	        notification.sound = null;
	        notification.defaults = Notification.DEFAULT_LIGHTS;
	        // Keeps the user from clearing the notification while the download runs.
	        notification.flags |= Notification.FLAG_NO_CLEAR;
	        
	        // Every update reuses id 0, so later notify calls replace this notification instead of
	        // adding new ones.
	        notificationManager.notify(0, notification);
			
			// Network I/O runs on its own thread, and its results come back only through handler.
			new Thread(new DownloadTask(this)).start();
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// The default result lets the system restart the service after it is killed, which is why
		// a null intent is handled at the top.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		switch (msg.what) {
			
			case -1: // 下载或校验失败
				
				// Adds sound to the lights default so the failure is audible.
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.contentView.setTextViewText(IdRes.app_name, getString(StringRes.update_down_failure));
				notificationManager.notify(0, notification);
				
				// 关闭更新服务
				stopSelf();
				
				break;
                
            case 0: // 正在下载进行中更新进度
            
            	// Resets defaults to lights only, so repeated progress updates make no sound.
            	notification.defaults = Notification.DEFAULT_LIGHTS;
            	notification.contentView.setProgressBar(IdRes.down_progress, 100, msg.arg1, false);
            	// arg1 is the percent sent by downloadFile, always a multiple of 5.
            	notification.contentView.setTextViewText(IdRes.progress, msg.arg1 + "%");
    			notification.contentView.setProgressBar(IdRes.down_progress, 100, msg.arg1, true);
                notificationManager.notify(0, notification);
                
                break;
                
            case 1: // 下载完成后等待安装
            	
            	Uri uri = Uri.fromFile(apkFile);
	    		Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
	    		notificationIntent.setDataAndType(uri, "application/vnd.android.package-archive");
	    		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		// Replaces the screen opened on tap with the installer for the downloaded file.
	    		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	    		notification.defaults |= Notification.DEFAULT_SOUND;
	            // Lets a tap dismiss the finished notification.
	            notification.flags |= Notification.FLAG_AUTO_CANCEL;
	            notification.contentIntent = contentIntent;
	            
	            notification.contentView.setProgressBar(IdRes.down_progress, 100, 100, false);
	            notification.contentView.setTextViewText(IdRes.progress, "100%");
	    		notification.contentView.setTextViewText(IdRes.app_name, getString(StringRes.update_down_finish));
	    		notificationManager.notify(0, notification);
	    		
	    		// 立即安装新版本程序
				Uri fileUri = Uri.fromFile(apkFile);
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(fileUri, "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
				startActivity(install);
	    		
	    		// 关闭更新服务
				stopSelf();
            
            break;

			default:
				
				// 关闭更新服务
				stopSelf();
				
				break;
		}
		
		// Returning false lets Handler fall through to its own handleMessage, which does nothing
		// here.
		return false;
	}
	
	/**
	 * 下载文件的方法 DownloadTask 线程类内调用
	 * @param urlStr 文件下载地址
	 * @param file 文件保存位置
	 */
	final void downloadFile(String urlStr, File file) {
		
        try {
        	
        	int lastProgress = 0;
        	long currTotal = 0L;
        	
        	URL url = new URL(urlStr);
        	
        	URLConnection urlConnection = url.openConnection();
        	urlConnection.setConnectTimeout(10 * 1000);
        	urlConnection.setReadTimeout(20 * 1000);
        	urlConnection.connect();
        	// Length taken from the response header; a value of -1 means the length is unknown.
        	long total = urlConnection.getContentLength();
        	
        	// 读完或出错都关闭连接和文件
        	try (InputStream is = urlConnection.getInputStream();
        			FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
        	
        		// Each pass reads at most 512 bytes, and read may return fewer.
        		byte[] buffers = new byte[512];
        		int readByte = 0;
        	
        		while ((readByte = is.read(buffers)) != -1) {
   
        			// Writes only the bytes read, since the last chunk usually fills the buffer
        			// only in part.
        			fileOutputStream.write(buffers, 0, readByte);
        		
        			currTotal += readByte;
                
                	// The first chunk always reports 5%. After that, a message goes out only when
                	// the real percent exceeds lastProgress by more than 5, and lastProgress steps
                	// by 5 each time. With total 10240 and 512-byte reads: chunk 1 sends 5; chunk
                	// 2 is 10%, and 10-5 is not above 5, so nothing is sent; chunk 3 is 15% and
                	// sends 10. The shown value therefore trails the real one.
                	if (lastProgress == 0 || (int) (currTotal * 100 / total) - 5l > lastProgress) {

                		lastProgress += 5;

                		// A new Message is obtained for each send, because a sent Message belongs
                		// to the queue until it is handled.
                		Message msg = handler.obtainMessage();
                		msg.what = 0;
                		msg.arg1 = lastProgress;
                		handler.sendMessage(msg);
                	
                	}
        		
        		}
        	}
        	
        	// 为新生成的文件设置权限
			file.setReadable(true, false);
			file.setWritable(true, true);
        	
		} catch (Exception e) {
			// Errors are only printed; DownloadTask's checksum check on the partial or empty file
			// then reports the failure.
			e.printStackTrace();
		}
        
	}

}
