package cc.zendelor.bang.ui.pullToRefresh;

import android.view.View;

/**
 * Listener for both directions, usable wherever an OnRefreshListener is expected.
 */
public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
}
