package cc.zendelor.bang.server.activity;

import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.util.ActivityStack;

/**
 * Opens the login screen, then finishes the index activity through ActivityStack so that it does
 * not stay behind login.
 */
class IndexInitTask implements Runnable {
	final IndexActivity activity;

	IndexInitTask(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Navigator.openLogin(activity);
		ActivityStack.getInstance().finish(activity);
	}
}
