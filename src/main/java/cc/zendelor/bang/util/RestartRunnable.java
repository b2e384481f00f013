/*
 * On its own thread, starts restartActivity from the handler's stored context and then kills the
 * current process. The Looper calls give this thread a message loop.
 */
package cc.zendelor.bang.util;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

class RestartRunnable implements Runnable {
	final CrashHandler crashHandler;
	RestartRunnable(CrashHandler crashHandler){
		this.crashHandler=crashHandler;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Intent intent=new Intent(crashHandler.context,crashHandler.restartActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //从非Activity的Context启动需要此标志
		crashHandler.context.startActivity(intent);
		Process.killProcess(Process.myPid());
		Looper.loop();
	}
}
