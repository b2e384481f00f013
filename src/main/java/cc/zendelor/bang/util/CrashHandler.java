/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it reports
 * the error, then hands logging and the user-facing error view to a background CrashLogThread, and
 * finally forwards to the previous handler or exits. Crash logs are appended to a private app
 * file, which is trimmed from the front once it would reach maxLogSizeKb. The error view is an
 * overlay window added through the window manager. Its restart and exit buttons and a delayed exit
 * runnable all use errorViewShown to decide whether the process still needs closing. init must be
 * called first so that context and windowManager are set.
 */
package cc.zendelor.bang.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created with the class, so getInstance never returns null; the handler only takes effect
	 * after init.
	 */
	private static CrashHandler instance=new CrashHandler();
	/**
	 * Handler that was installed when init ran, kept so crashes can be forwarded to it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;
	/**
	 * log文件最大容量,单位为kb
	 */
	private int maxLogSizeKb = 256;
	/** 
	 * log文件名
	 */  
	private String logFileName = "crash.log";
	/**
	 * 是否保存至文件
	 */
	boolean saveToFile=true;
	/**
	 * 是否显示错误信息
	 */
	boolean showErrorView=true;
	/**
	 * 是否先自行处理异常，为false时直接转发给默认异常处理机制
	 */
	private boolean handleFirst=true;
	/**
	 * 是否转发给默认异常处理机制
	 */
	private boolean forwardToDefault=false;
	/**
	 * 错误视图是否已显示
	 */
	boolean errorViewShown=false;
	
	private ViewManager windowManager;
	private View errorView;
	private LayoutParams layoutParams;
	Class restartActivity;
	String logLabel;
	/**
	 * Delay in milliseconds after the error view appears before DelayedExitRunnable closes the
	 * app.
	 */
	static int  delayMillis=3000;
	String crashReportUrl;
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	
	private CrashHandler() {}
	
	public static CrashHandler getInstance(){
		return instance;
	} 
	
	/**
	 * Trims only when the current length plus the bytes about to be written reaches the limit,
	 * using integer kilobytes; for example, 200 KB on file plus 60 KB new gives 260 >= 256. It
	 * then keeps the lines after the first blank line at or past the middle line. Those lines are
	 * written to a ".tmp" file, which replaces the log.
	 */
	private void trimLogFile(File logFile,long logSize){  
        if(logFile.exists()){  
            RandomAccessFile randomFile=null;  
            try {  
                List<String> logArrayList=new ArrayList<String>();  //用于存储读取的行  
                int lineCounter=0;  
                randomFile = new RandomAccessFile(logFile,"rw");  
                long logLength=randomFile.length();  
                if((logLength+logSize)/1024>=maxLogSizeKb){  
                    Log.d("CrashHandler","log file size:"+logLength/1024+"kb need resize log file!");  
                    String line = "";  
                    while ((line = randomFile.readLine()) != null ){  
                        logArrayList.add(line);  
                        lineCounter++;              //用于标识位置  
                    }  
                    randomFile.close();  
                    File tmpLogFile=new File(logFile.getAbsolutePath()+".tmp");  
                    if(!tmpLogFile.exists()){  
                        tmpLogFile.createNewFile();  
                    }  
                    StringBuffer logStringBuffer = new StringBuffer();  
                    int i=0;  
                    // Each entry from writeLog ends with a blank line, because the stack trace
                    // text already ends in a line break and writeLog adds another. Cutting just
                    // after a blank line therefore keeps whole entries.
                    for(i=lineCounter/2;!"".equals(logArrayList.get(i));i++);  //找到数组的中间一个空位为了防止每行被截段  
                    for(++i;i<lineCounter;i++){  
                        logStringBuffer.append(logArrayList.get(i)).append("\n");  
                    }  
                    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(tmpLogFile));  
                    bufferedWriter.write(logStringBuffer.toString());  
                    bufferedWriter.flush();   
                    bufferedWriter.close();  
                    String logFileAbsolutePath=logFile.getAbsolutePath();  
                    logFile.delete();  
                    tmpLogFile.renameTo(new File(logFileAbsolutePath));  
                    Log.d("CrashHandler","--->resize log file finish !");  
                    return;
                }  
                randomFile.close();  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
    }  
	
	/**
	 * Builds one entry: a timestamp followed by dashes, then the crash text. The file is trimmed
	 * using that entry's byte size, and the entry is then appended by seeking to the end of the
	 * file.
	 */
	private void writeLog(File logFile,String crashLog) throws IOException{  
        ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();  
        StringBuffer logStringBuffer = new StringBuffer();  
        logStringBuffer.append(dateFormat.format(new Date())).append("----------------------------\n");  
        logStringBuffer.append(crashLog).append("\n");  
        byteArrayOutputStream.write(logStringBuffer.toString().getBytes());  
        byte[] bytes = byteArrayOutputStream.toByteArray();  
        if(!logFile.exists()){  
            logFile.createNewFile();  
        }  
        trimLogFile(logFile,bytes.length);  
        RandomAccessFile randomFile = new RandomAccessFile(
    		new File(logFile.getAbsolutePath()),"rw");  
        long length=randomFile.length();  
        Log.d("CrashHandler","log file size: "+length+"byte !");  
        randomFile.seek(length);  
        randomFile.writeBytes(logStringBuffer.toString());  
        randomFile.close();  
        Log.d("CrashHandler","write crash log finish !");  
    } 
	
	/**
	 * Runs the log and UI work on a new thread, which prepares its own Looper; always returns
	 * true.
	 */
	private boolean handleCrash(Throwable e){
		new CrashLogThread(this, e).start(); 
	  	return true;
	}
	
	@Override
	public void uncaughtException(Thread t, Throwable e) {
		if(e!=null){
			Analytics.getInstance().sendScreenView(StringRes.app_error);
			Analytics.getInstance().sendException(context, t, e);
			e.printStackTrace();
			new ErrorReporter(this,new Handler(Looper.getMainLooper())).reportError(e);
			if(!this.handleFirst&&this.forwardToDefault&&defaultHandler!=null){
				defaultHandler.uncaughtException(t, e);
			} else{
				handleCrash(e);
				if(forwardToDefault&&defaultHandler!=null){
					defaultHandler.uncaughtException(t, e);
				} else if(!showErrorView){
					//三秒后自动关闭应用
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {}
					exitProcess();
				}
			}
		} 
	}
	
	final void showToast(){
		Toast toast=Toast.makeText(context, "App Error", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	final void saveCrashLog(String stacktraceStr){
		try {
        	File logFile = context.getFileStreamPath(logFileName);
        	if(!logFile.exists()){  
        		logFile.createNewFile();  
        	}  
        	Log.d("CrashHandler", "crash log path -->"+logFile.getAbsolutePath());  
        	writeLog(logFile, stacktraceStr);
        } catch (Exception e) {  
             Log.e("CrashHandler","error for save crash log "+e.getMessage());
        } 
	}
	
	/**
	 * Removes the view only if it is flagged as added, so the buttons and the delayed exit can all
	 * call this without removing it twice.
	 */
	final void hideErrorView(){ 
		if(errorViewShown&&errorView!=null){
			windowManager.removeView(errorView);
			errorViewShown=false;
		}
	}
	
	/**
	 * The view and its layout params are built once and reused; the click listeners are reattached
	 * on every show. Width is the screen width minus 120 design pixels at the current scale. For
	 * example, a 1080 screen at scale 1.6875 gives 1080 - round(202.5) = 877.
	 */
	final void showErrorDialog(){
		if(!errorViewShown){
			if(errorView==null){
				errorView=LayoutInflater.from(context).inflate(LayoutRes.app_error_view, null);
				ViewUtil.adjust(errorView);
				layoutParams = new LayoutParams();
				//总是出现在应用程序窗口之上
				layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
				layoutParams.flags=LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING;
			 	//设置图片格式，效果为背景透明
				layoutParams.format = PixelFormat.RGBA_8888;
				layoutParams.width=ScreenMetrics.getInstance().getWidth()-Formats.roundToInt(120*AppInfo.getInstance().getWidthScale());
				layoutParams.height=LayoutParams.WRAP_CONTENT;
		        layoutParams.gravity=Gravity.CENTER_VERTICAL;
			}
			errorView.findViewById(IdRes.btn_restart).setOnClickListener(new RestartClickListener(this)); 
			errorView.findViewById(IdRes.btn_exit).setOnClickListener(new ExitClickListener(this));
			errorView.findViewById(IdRes.btn_exit).setFocusableInTouchMode(true);
			errorView.findViewById(IdRes.btn_exit).requestFocus();
			windowManager.addView(errorView, layoutParams);
			errorViewShown=true;
		}
	}
	
	/**
	 * Finishes the tracked activities and then kills this process. If either step throws, the
	 * runtime exits with status -1.
	 */
	final void exitProcess(){
		try{ 
			ActivityStack.getInstance().finishAll();
			Process.killProcess(Process.myPid());
		}catch(Exception e){
			Runtime.getRuntime().exit(-1);
		}
	}
	
	final void restartApp(){
		Thread thread=new Thread(new RestartRunnable(this));
		thread.start();
	}
	
	/**
	 * Saves the default handler before replacing it so crashes can be forwarded to it later.
	 * Returns this so the setters can be chained.
	 */
	public CrashHandler init(Context context){
		this.context=context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
		return this;
	}
	
	public CrashHandler setRestartActivity(Class activityClass){
		this.restartActivity=activityClass;
		return this;
	}
	
	public CrashHandler setLogLabel(String label){
		this.logLabel=label;
		return this;
	}
	
	public CrashHandler setCrashReportUrl(String url){
		this.crashReportUrl=url;
		return this;
	}
}
