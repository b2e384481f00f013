package cc.zendelor.bang.util;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final CrashHandler crashHandler;
	ExitClickListener(CrashHandler c){
		this.crashHandler=c;
	}
	
	@Override
	public void onClick(View v) {
		crashHandler.hideErrorView();
		crashHandler.exitProcess();
	}
}
