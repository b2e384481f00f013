package cc.zendelor.bang.server.activity;

import android.widget.ListView;
import android.widget.Toast;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.ui.pullToRefresh.OnRefreshListener2;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshBase;

class HelpCenterRefreshListener implements OnRefreshListener2<ListView> {
	final HelpCenterActivity activity;

	HelpCenterRefreshListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down goes back to page 0 and reloads through onResume.
		activity.page = 0;
		activity.onResume();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page++;
		// Reaching or passing totalPages (0 for an empty list) undoes the step and only stops the
		// spinner. With totalPages 4 and page 3, page goes to 4, matches, and returns to 3.
		if (activity.totalPages <= activity.page) {
			activity.page--;
			BangToast.makeText(activity, R.string.no_more_help, Toast.LENGTH_SHORT).show();
			activity.handler.post(new HelpCenterRefreshCompleteTask(this));
		} else {
			activity.onResume();
		}
	}
}
