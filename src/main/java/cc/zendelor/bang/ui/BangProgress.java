/*
 * Gives every instance inflated from a layout the platform's horizontal bar style by passing that
 * style attribute as the default, so the layout need not set a style.
 */
package cc.zendelor.bang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar, the drawer's experience bar.
 */
public class BangProgress extends ProgressBar {

	public BangProgress(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
