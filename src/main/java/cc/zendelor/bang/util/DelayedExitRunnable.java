package cc.zendelor.bang.util;

class DelayedExitRunnable implements Runnable {
	final CrashLogThread logThread;
	DelayedExitRunnable(CrashLogThread t){
		this.logThread=t;
	}
	@Override
	public void run() {
		if(logThread.handler.errorViewShown){
			logThread.handler.hideErrorView();
			logThread.handler.exitProcess();
		}
	}
}
