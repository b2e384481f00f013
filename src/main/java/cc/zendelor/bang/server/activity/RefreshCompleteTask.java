/*
 * OrderListRefreshListener posts this when the last page is reached, and it ends the task list's
 * refresh state.
 */
package cc.zendelor.bang.server.activity;

class RefreshCompleteTask implements Runnable {

    final OrderListRefreshListener listener;

    RefreshCompleteTask(OrderListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.taskListView.onRefreshComplete();
    }
}
