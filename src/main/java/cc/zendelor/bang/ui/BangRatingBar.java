/*
 * A plain RatingBar subclass that layouts can inflate; it adds no behaviour of its own.
 */
package cc.zendelor.bang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Rating bar reported by RatingChangeListener.
 */
public class BangRatingBar extends RatingBar {

	public BangRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
