/*
 * Exit button on the crash overlay: removes the overlay, then finishes the activities and kills
 * the process.
 */
package cc.zendelor.bang.util;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final CrashHandler crashHandler;
	ExitClickListener(CrashHandler crashHandler){
		this.crashHandler=crashHandler;
	}
	
	@Override
	public void onClick(View v) {
		crashHandler.hideErrorView();
		crashHandler.exitProcess();
	}
}
