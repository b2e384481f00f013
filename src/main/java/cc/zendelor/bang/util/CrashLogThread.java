/*
 * Runs after a crash on its own thread. When saving is enabled, it writes the full stack trace,
 * walking down the cause chain, to logcat and to the crash log file. It then shows either the
 * error overlay with a delayed exit, or a toast.
 */
package cc.zendelor.bang.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

class CrashLogThread extends Thread {
	final CrashHandler crashHandler; 
	final Throwable throwable;
	CrashLogThread(CrashHandler crashHandler,Throwable throwable) {
		super();
		this.crashHandler=crashHandler;
		this.throwable=throwable;
	}
	
	@Override
	public void run() {
		if(crashHandler.saveToFile){
			StringBuffer sb = new StringBuffer();
			StringWriter traceWriter = new StringWriter();
			PrintWriter pw = new PrintWriter(traceWriter);
			throwable.printStackTrace(pw);
			//Print cause
			Throwable cause= throwable.getCause();
			while(cause!=null){
				cause.printStackTrace(pw);
				cause= cause.getCause();
			} 
			pw.close();
			String stacktraceStr=traceWriter.toString();
			Log.e("CrashHandler",sb.append(stacktraceStr).toString());
			crashHandler.saveCrashLog(stacktraceStr);
		}
		if(crashHandler.showErrorView){
			//显示错误视图，由用户选择重启或退出
			if(!crashHandler.errorViewShown){
				// Handler and Toast need a Looper on the calling thread. Looper.loop then blocks,
				// so run does not return past this point; if the view is already shown, the thread
				// simply ends.
				Looper.prepare();
				crashHandler.showErrorDialog();
				//延时退出，错误视图已关闭时不再执行
				Handler errorHandler=new Handler();
		        errorHandler.postDelayed(new DelayedExitRunnable(this),CrashHandler.delayMillis);
				Looper.loop();
			}
		} else{
			Looper.prepare();
			crashHandler.showToast();
			Looper.loop();
		}	
	}
}
