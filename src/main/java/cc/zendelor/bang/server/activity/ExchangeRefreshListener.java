package cc.zendelor.bang.server.activity;

import android.widget.GridView;
import android.widget.Toast;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.ui.pullToRefresh.OnRefreshListener2;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshBase;

class ExchangeRefreshListener implements OnRefreshListener2<GridView> {
	final ExchangeActivity activity;

	ExchangeRefreshListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Pull-down goes back to page 0 and reloads through onResume.
		activity.page = 0;
		activity.onResume();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Reaching or passing totalPages (0 for an empty list) undoes the step and only stops the
		// spinner. With totalPages 2 and page 1, page goes to 2, matches, and returns to 1.
		activity.page++;
		if (activity.totalPages <= activity.page) {
			activity.page--;
			BangToast.makeText(activity, R.string.no_more_exchange_item, Toast.LENGTH_SHORT).show();
			activity.handler.post(new ExchangeRefreshCompleteTask(this));
		} else {
			activity.onResume();
		}
	}
}
