/*
 * Pages MainActivity's task list from pull-to-refresh gestures. Pulling down resets pageIndex to 0
 * and pulling up advances it, and each reload goes through the activity's onResume.
 */
package cc.zendelor.bang.server.activity;

import android.widget.ListView;
import android.widget.Toast;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.ui.pullToRefresh.OnRefreshListener;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshBase;

class OrderListRefreshListener implements OnRefreshListener<ListView> {

    final MainActivity activity;

    OrderListRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新加载数据
        activity.pageIndex = 0;
        activity.onResume();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉加载更多
        activity.pageIndex++;
        // Stepping onto or past totalCount is undone, so pageIndex stays below it. For example,
        // totalCount 3 lets pages 0, 1 and 2 load.
        if (activity.pageIndex >= activity.totalCount) {
            activity.pageIndex--;
            BangToast.makeText(activity, R.string.no_more_task, Toast.LENGTH_SHORT).show();
            // No reload is started in this branch, so RefreshCompleteTask is posted to end the
            // pull-up refresh once this callback has returned.
            activity.handler.post(new RefreshCompleteTask(this));
        } else {
            activity.onResume();
        }
    }
}
