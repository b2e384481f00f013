/*
 * Supplies a plain ListView as the pulled view and forwards setAdapter to it, so callers can set
 * rows without going through getRefreshableView.
 */
package cc.zendelor.bang.ui.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The attributes are ignored, so list attributes written on the wrapper in a layout do not
		// reach the list.
		return new ListView(context);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}
}
