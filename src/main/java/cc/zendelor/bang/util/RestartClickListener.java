package cc.zendelor.bang.util;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
	final CrashHandler crashHandler;
	RestartClickListener(CrashHandler c){
		this.crashHandler=c;
	}
	@Override
	public void onClick(View v) {
		crashHandler.hideErrorView();
		crashHandler.restartApp();
	}
}
