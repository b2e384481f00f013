package cc.zendelor.bang.server.activity;

/**
 * Stops the refresh spinner on the exchange grid. ExchangeRefreshListener posts it once no pages
 * are left.
 */
class ExchangeRefreshCompleteTask implements Runnable {
	final ExchangeRefreshListener parent;

	ExchangeRefreshCompleteTask(ExchangeRefreshListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.giftList.onRefreshComplete();
	}
}
