/*
 * Restart button on the crash overlay: removes the overlay, which stops the delayed exit, then
 * starts the restart thread.
 */
package cc.zendelor.bang.util;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
	final CrashHandler crashHandler;
	RestartClickListener(CrashHandler crashHandler){
		this.crashHandler=crashHandler;
	}
	@Override
	public void onClick(View v) {
		crashHandler.hideErrorView();
		crashHandler.restartApp();
	}
}
