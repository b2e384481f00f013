package cc.zendelor.bang.server.activity;

import android.widget.ListView;
import android.widget.Toast;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.ui.pullToRefresh.OnRefreshListener2;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshBase;

class MessageListRefreshListener implements OnRefreshListener2<ListView> {
	final MessageListActivity activity;

	MessageListRefreshListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts from page 0.
		activity.pageIndex = 0;
		activity.messageApi.loadMessages(activity.pageIndex, activity.pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// If the advanced index reaches or passes totalCount, the step is undone and only the
		// spinner stops.
		// With totalCount 3 and pageIndex 2, it goes to 3, matches, and returns to 2.
		activity.pageIndex++;
		if (activity.totalCount <= activity.pageIndex) {
			activity.pageIndex--;
			BangToast.makeText(activity, R.string.no_more_message, Toast.LENGTH_SHORT).show();
			// Posted so that onRefreshComplete runs after this callback returns.
			activity.handler.post(new MessageListRefreshCompleteTask(this));
		} else {
			activity.messageApi.loadMessages(activity.pageIndex, activity.pageSize);
		}
	}
}
