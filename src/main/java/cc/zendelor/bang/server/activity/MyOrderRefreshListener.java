/*
 * Drives paging of the order list from pull gestures. Pulling down resets pageIndex to 0 and asks
 * orderService for that page for the logged-in user. Pulling up moves pageIndex forward, or undoes
 * the step once it reaches totalCount.
 */
package cc.zendelor.bang.server.activity;

import android.widget.ListView;
import android.widget.Toast;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.ui.pullToRefresh.OnRefreshListener2;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshBase;

class MyOrderRefreshListener implements OnRefreshListener2<ListView> {
	final MyOrderActivity activity;

	MyOrderRefreshListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 0;
		// pageIndex must be reset before this call, because the request reads it.
		activity.orderService.loadServerOrders(activity.loginUser.userId, activity.pageIndex, activity.pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// For example, with totalCount 5 and pageIndex 4 the step gives 5. That is not below 5, so
		// pageIndex goes back to 4.
		activity.pageIndex++;
		// Reaching or passing totalCount undoes the increment, shows a toast, and stops only the
		// spinner.
		if (activity.totalCount <= activity.pageIndex) {
			activity.pageIndex--;
			BangToast.makeText(activity, R.string.no_more_order, Toast.LENGTH_SHORT).show();
			// The spinner is stopped through a task posted to the activity handler, not directly
			// inside this callback.
			activity.handler.post(new MyOrderRefreshCompleteTask(this));
		} else {
			// A successful step reloads through onResume, while a pull-down calls loadServerOrders
			// directly.
			activity.onResume();
		}
	}
}
