package cc.zendelor.bang.server.activity;

/**
 * Stops the refresh spinner on the message list. MessageListRefreshListener posts it once the last
 * index has been reached.
 */
class MessageListRefreshCompleteTask implements Runnable {
	final MessageListRefreshListener parent;

	MessageListRefreshCompleteTask(MessageListRefreshListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.messageListView.onRefreshComplete();
	}
}
