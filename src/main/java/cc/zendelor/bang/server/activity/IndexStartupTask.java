package cc.zendelor.bang.server.activity;

import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.StringUtils;

class IndexStartupTask implements Runnable {
	final IndexActivity activity;

	IndexStartupTask(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Not yet authenticated: ask for details first, or wait for approval once they were given
		if (activity.loginUser.authentication == 0) {
			if (StringUtils.isEmpty(activity.loginUser.userName)) {
				Navigator.openInputServer(activity);
			} else {
				Navigator.openWait(activity);
			}
		} else {
			// Users whose authentication is not 0 go straight to the main screen.
			Navigator.openMain(activity, true);
		}
		// Whichever screen was opened, this one is finished afterward.
		ActivityStack.getInstance().finish(activity);
	}
}
