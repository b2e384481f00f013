/*
 * Posted delayMillis after the error view appears; exits only if the view is still shown.
 */
package cc.zendelor.bang.util;

class DelayedExitRunnable implements Runnable {
	final CrashLogThread logThread;
	DelayedExitRunnable(CrashLogThread logThread){
		this.logThread=logThread;
	}
	@Override
	public void run() {
		if(logThread.crashHandler.errorViewShown){
			logThread.crashHandler.hideErrorView();
			logThread.crashHandler.exitProcess();
		}
	}
}
