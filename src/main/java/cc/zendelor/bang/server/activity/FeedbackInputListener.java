package cc.zendelor.bang.server.activity;

import cc.zendelor.bang.callback.PageLoadListener;
import cc.zendelor.bang.server.R;

class FeedbackInputListener implements PageLoadListener {
	final FeedbackActivity activity;

	FeedbackInputListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageLoad(String text, int progress, int length) {
		// The commit button is enabled only when length is above 6. At 6 or below it is grey and
		// ignores clicks, while 7 enables it.
		if (length > 6) {
			activity.commitButton.setOnClickListener(activity);
			activity.commitButton.setBackgroundResource(R.drawable.fillet_blue);
		} else {
			activity.commitButton.setOnClickListener(null);
			activity.commitButton.setBackgroundResource(R.drawable.fillet_grey);
		}
	}
}
