/*
 * setupView scales one view and then walks its children, so a whole tree is handled from its root.
 * A weakly keyed set records which views have been scaled. A view already in the set keeps its
 * sizes, but its children are still visited, so rows added later under an old parent get scaled
 * without the parent being scaled twice. The factor is read from AppInfo on each call.
 */
package cc.zendelor.bang.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Layouts and code give sizes in pixels of a 640-wide design. This scales a view tree to the
 * screen: positive widths and heights, margins, paddings and text sizes, each view once, so a
 * parent can be passed again after rows are added to it.
 */
public class ViewUtil {
	/**
	 * Weak keys keep this set from holding on to views that nothing else references, so those
	 * views can still be garbage-collected.
	 */
	private static final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

	public static void setupView(View view) {
		// add returns false for a view seen before, so its own sizes are left alone. Scaling twice
		// would apply the factor again: at 1.5, 100 px would become 150 px and then 225 px.
		if (scaled.add(view)) {
			float scale = AppInfo.getInstance().getWidthScale();
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp != null) {
				// Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0
				// (used with weights) stay as they are; at a factor of 1.5, a 200 px width becomes
				// 300 px.
				if (lp.width > 0) {
					lp.width = Formats.roundToInt(lp.width * scale);
				}
				if (lp.height > 0) {
					lp.height = Formats.roundToInt(lp.height * scale);
				}
				// Margins are scaled only when the view's layout params support margins.
				if (lp instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
					mp.setMargins(Formats.roundToInt(mp.leftMargin * scale), Formats.roundToInt(mp.topMargin * scale),
							Formats.roundToInt(mp.rightMargin * scale), Formats.roundToInt(mp.bottomMargin * scale));
				}
			}
			view.setPadding(Formats.roundToInt(view.getPaddingLeft() * scale), Formats.roundToInt(view.getPaddingTop() * scale),
					Formats.roundToInt(view.getPaddingRight() * scale), Formats.roundToInt(view.getPaddingBottom() * scale));
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				// getTextSize already returns pixels, so the size is scaled and set back in
				// pixels; 26 px at 1.5 becomes 39 px.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
			}
		}
		// Runs even for views already scaled, so children added later are still reached.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setupView(group.getChildAt(i));
			}
		}
	}

	/**
	 * Each of these aliases does exactly what setupView does.
	 */
	public static void inject(View view) { setupView(view); }
	public static void adjust(View view) { setupView(view); }
	public static void adjustView(View view) { setupView(view); }
	public static void adjustViews(View view) { setupView(view); }
	public static void refresh(View view) { setupView(view); }
}
