package cc.zendelor.bang.server.activity;

/**
 * Stops the refresh spinner on the order list. MyOrderRefreshListener posts it when no more pages
 * remain.
 */
class MyOrderRefreshCompleteTask implements Runnable {
	final MyOrderRefreshListener parent;

	MyOrderRefreshCompleteTask(MyOrderRefreshListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.orderListView.onRefreshComplete();
	}
}
