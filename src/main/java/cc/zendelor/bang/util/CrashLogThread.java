package cc.zendelor.bang.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

class CrashLogThread extends Thread {
	final CrashHandler handler; 
	final Throwable throwable;
	CrashLogThread(CrashHandler handler,Throwable e) {
		super();
		this.handler=handler;
		this.throwable=e;
	}
	
	@Override
	public void run() {
		if(handler.saveToFile){
			StringBuffer sb = new StringBuffer();
			StringWriter caseBy = new StringWriter();
			PrintWriter pw = new PrintWriter(caseBy);
			throwable.printStackTrace(pw);
			//Print cause
			Throwable cause= throwable.getCause();
			while(cause!=null){
				cause.printStackTrace(pw);
				cause= cause.getCause();
			} 
			pw.close();
			String stacktraceStr=caseBy.toString();
			Log.e("CrashHandler",sb.append(stacktraceStr).toString());
			handler.saveCrashLog(stacktraceStr);
		}
		if(handler.showErrorView){
			//显示错误视图，由用户选择重启或退出
			if(!handler.errorViewShown){
				Looper.prepare();
				handler.showErrorDialog();
				//延时退出，错误视图已关闭时不再执行
				Handler errorHandler=new Handler();
		        errorHandler.postDelayed(new DelayedExitRunnable(this),CrashHandler.delayMillis);
				Looper.loop();
			}
		} else{
			Looper.prepare();
			handler.showToast();
			Looper.loop();
		}	
	}
}
