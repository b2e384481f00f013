/*
 * Downloads an update APK behind a dialog that cannot be cancelled, then opens the system
 * installer once the file passes its check. show sets the file name from the version's path,
 * builds the dialog, and runs DownloadTask on a new thread. That thread calls download, which
 * streams to the file, posts progress messages, and finally posts 1 or -1. handleMessage receives
 * every message and updates the progress view. On success it hands downloadFile to the installer.
 */
package cc.zendelor.bang.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zendelor.bang.bean.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateDownloader implements Handler.Callback {
	
	private static UpdateDownloader instance;
	
	String fileName;
	File downloadFile;
	private Context context;
	private Dialog dialog;
	private View progressView;
	
	public static UpdateDownloader getInstance(){
		if(instance==null){
			instance=new UpdateDownloader();
		}
		return instance;
	}
	
	/**
	 * The Handler binds to the looper of the thread that creates the singleton. getInstance must
	 * therefore first run on the main thread for handleMessage to touch views there.
	 */
	Handler handler=new Handler(this);
	void download(String urlStr,File file){
		try{ 
			long total=0;
			URLConnection connection=new URL(urlStr).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.connect();
			long fileSize=connection.getContentLength();
			// 读完或出错都关闭连接和文件
			try(InputStream stream = connection.getInputStream();
					FileOutputStream fos = new FileOutputStream(file, false)){
				byte[] buff=new byte[512];
				int bytesRead=0;
				int progress=0; 
				while((bytesRead=stream.read(buff))!=-1){
					fos.write(buff, 0, bytesRead);
					total+=bytesRead;
					// 每前进5%通知一次进度
					if(progress==0||total*100/fileSize-progress>=5){
						progress+=5;
						Message msg=handler.obtainMessage();
						msg.what=0;
						msg.arg1=progress;
						handler.sendMessage(msg);
					}
				} 
			}
	    	// Makes the file readable by other processes, so the package installer can open it
	    	// from app storage.
	    	String[] command={"chmod","644",file.getAbsolutePath()};
	    	Process p=Runtime.getRuntime().exec(command);
	        p.waitFor();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void show(Context context,Version version){
		// Takes the text after the last separator, so ".../app-2.apk" gives "app-2.apk".
		this.fileName=version.path.substring(version.path.lastIndexOf(File.separator)+1,version.path.length());
		this.context=context;
		dialog=new Dialog(this.context,StyleRes.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		progressView=LayoutInflater.from(this.context).inflate(LayoutRes.update_progress_layout, null, false);
		((TextView)progressView.findViewById(IdRes.app_name)).setText(fileName);
		((TextView)progressView.findViewById(IdRes.progress)).setText("0%");
		((ProgressBar)progressView.findViewById(IdRes.down_progress)).setProgress(0);
		ViewUtil.adjust(progressView);
		// The dialog is the screen width minus 40 scaled design pixels, and the full screen
		// height.
		dialog.setContentView(progressView, new ViewGroup.LayoutParams
		      (Formats.roundToInt(ScreenMetrics.getInstance().getWidth()-40*AppInfo.getInstance().getWidthScale()),Formats.roundToInt(ScreenMetrics.getInstance().getHeight())));
		dialog.show();
		new DialogLayoutTask(dialog).execute(new View[]{progressView});
		Thread task=new Thread(new DownloadTask(this,version));
		task.start();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// what 0 carries a percentage in arg1. what 1 sets 100%, launches the install intent and
		// finishes the activities. what -1 shows the failure text and resets the bar to arg1,
		// which is 0 for an empty message.
		switch (msg.what) {
			case 0:
				((TextView)progressView.findViewById(IdRes.progress)).setText(msg.arg1+"%"); 
				((ProgressBar)progressView.findViewById(IdRes.down_progress)).setProgress(msg.arg1);
				break;
			case 1:
				((TextView)progressView.findViewById(IdRes.progress)).setText("100%"); 
				((ProgressBar)progressView.findViewById(IdRes.down_progress)).setProgress(100);
				Uri uri = Uri.fromFile(downloadFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);  
	            intent.setDataAndType(uri,"application/vnd.android.package-archive");  
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            context.startActivity(intent);
	            ActivityStack.getInstance().finishAll();
				break;
			case -1:
				((TextView)progressView.findViewById(IdRes.progress)).setText(StringRes.update_down_failure); 
				((ProgressBar)progressView.findViewById(IdRes.down_progress)).setProgress(msg.arg1);
				break;
		}
		return false;
	}
	
}
