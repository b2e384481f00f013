/*
 * Supplies a GridView as the pulled view. A wrapper built in code keeps the grid's default column
 * setting; a wrapper inflated from a layout takes its column count from the layout's attributes.
 */
package cc.zendelor.bang.ui.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context, null);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context);
		// android:numColumns written on the wrapper in a layout goes to the grid.
		if (attrs != null) {
			// Reads the attribute as a literal integer and falls back to one column when the
			// layout leaves it out.
			gridView.setNumColumns(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numColumns", 1));
		}
		return gridView;
	}
}
