/*
 * Stacks a hidden header label, the subclass's view T and a hidden footer label, with T taking all
 * the spare height. Every touch event goes through track, both while the wrapper is only
 * intercepting and after it has taken the gesture. A vertical drag past the touch slop, begun
 * where T cannot scroll further in that direction, becomes a pull and shows a prompt label.
 * Releasing past the threshold marks the wrapper as refreshing and calls the listener; a short
 * release or a cancel just hides the labels.
 */
package cc.zendelor.bang.ui.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zendelor.bang.util.StringRes;

/**
 * Wraps the refreshable view T made by a subclass between a header and a footer label. A drag
 * down while T is at its top, or up while it is at its end, released past the threshold, tells
 * the listener and keeps the label in its refreshing state until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	/**
	 * How far in pixels a finger must move before the move counts as a drag, taken from the
	 * platform's view configuration.
	 */
	private final int touchSlop;
	// A third of a 60dp header.
	private final float threshold;
	private OnRefreshListener<T> onRefreshListener;
	/**
	 * The y of the last ACTION_DOWN; every later move and release measures dy from it.
	 */
	private float downY;
	// 1 while pulling down, -1 while pulling up, 0 otherwise.
	private int pull;
	/**
	 * Set by refresh and cleared only by onRefreshComplete; while it is true, no move can start a
	 * new pull.
	 */
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 20 dp in pixels, for example 40 px at density 2. The label text switches once a drag
		// passes it, and a release must be past it to refresh.
		threshold = 20 * getResources().getDisplayMetrics().density;
		header = createLabel(context);
		// Called from this constructor, so fields that the subclass initialises itself are not yet
		// set when createRefreshableView runs.
		refreshableView = createRefreshableView(context, attrs);
		footer = createLabel(context);
		addView(header);
		// Height 0 with weight 1 gives T whatever height the labels leave, so showing a label
		// shrinks T.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Sizes are in pixels of the 640-wide design, scaled with the layout by ViewUtil.
	 */
	private TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 24, 0, 24);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
		// Hidden until a pull shows it; GONE takes no room, so T fills the wrapper.
		label.setVisibility(GONE);
		label.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return label;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * Clears refreshing so that the next drag can become a pull again, and hides both labels
	 * whichever direction refreshed.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returns true once the gesture is a pull; from then on the rest of the gesture goes to
		// onTouchEvent instead of T.
		return track(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		track(event);
		// Always claims the event so that the wrapper keeps receiving the gesture, including a
		// gesture that arrives here because T did not consume the down.
		return true;
	}

	/**
	 * Follows one gesture; true while it is a pull, so the wrapper takes it from T.
	 */
	private boolean track(MotionEvent event) {
		// Computed before the switch, so on ACTION_DOWN it is measured from the previous gesture's
		// downY; that case does not read it.
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// canScrollVertically(-1) is false at the top or when empty, (1) at the end.
			if (pull == 0 && !refreshing) {
				// With a touch slop of 16 px, for example, a 20 px drag down while T is at its top
				// starts a downward pull; a 10 px drag does not yet, but a later move of the same
				// gesture still can.
				if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
					pull = 1;
				} else if (dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
					pull = -1;
				}
			}
			// Runs on every move, including the one that started the pull, so the label appears at
			// once and flips between its pull and release texts as the finger crosses the
			// threshold either way.
			if (pull == 1) {
				showLabel(header, dy > threshold ? StringRes.pull_to_refresh_release_label : StringRes.pull_to_refresh_pull_label);
			} else if (pull == -1) {
				showLabel(footer, -dy > threshold ? StringRes.pull_to_refresh_from_bottom_release_label : StringRes.pull_to_refresh_from_bottom_pull_label);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Captured and reset first, so the gesture always ends with pull at 0 before refresh
			// or onRefreshComplete runs.
			int released = pull;
			pull = 0;
			// dy times the direction is the distance pulled, positive in both directions. A
			// downward pull released at dy 50 px with a 40 px threshold refreshes, and an upward
			// pull needs dy below -40 px. A cancel never refreshes.
			if (released != 0 && event.getActionMasked() == MotionEvent.ACTION_UP && dy * released > threshold) {
				refresh(released == 1);
			} else if (released != 0) {
				// Used when the pull was too short or was cancelled. refreshing cannot be set at
				// this point, because a pull only starts while it is false and it is only set on
				// release.
				onRefreshComplete();
			}
			// Reports whether the ending gesture was a pull, so that a pull's final UP is kept
			// from T as well.
			return released != 0;
		}
		// For down and move events, true only while a pull is active.
		return pull != 0;
	}

	private void showLabel(TextView label, int text) {
		label.setText(text);
		label.setVisibility(VISIBLE);
	}

	private void refresh(boolean down) {
		// Set before the listener runs, so a listener that finishes at once and calls
		// onRefreshComplete leaves the wrapper fully cleared.
		refreshing = true;
		if (down) {
			showLabel(header, StringRes.pull_to_refresh_refreshing_label);
			// With no listener, the label stays in its refreshing state until something else calls
			// onRefreshComplete.
			if (onRefreshListener != null) {
				onRefreshListener.onPullDownToRefresh(this);
			}
		} else {
			showLabel(footer, StringRes.pull_to_refresh_from_bottom_refreshing_label);
			if (onRefreshListener != null) {
				onRefreshListener.onPullUpToRefresh(this);
			}
		}
	}
}
