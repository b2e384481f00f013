/*
 * Has one callback per pull direction; PullToRefreshBase calls one of them and passes itself, so
 * the receiver can call onRefreshComplete on it when done.
 */
package cc.zendelor.bang.ui.pullToRefresh;

import android.view.View;

/**
 * Told when a pull down (at the top) or a pull up (at the end) is released past the threshold.
 */
public interface OnRefreshListener<V extends View> {

	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
