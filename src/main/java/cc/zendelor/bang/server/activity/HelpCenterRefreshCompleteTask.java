package cc.zendelor.bang.server.activity;

/**
 * Stops the refresh spinner on the help list. HelpCenterRefreshListener posts it to the activity
 * handler when no pages are left.
 */
class HelpCenterRefreshCompleteTask implements Runnable {
	final HelpCenterRefreshListener parent;

	HelpCenterRefreshCompleteTask(HelpCenterRefreshListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.helpList.onRefreshComplete();
	}
}
