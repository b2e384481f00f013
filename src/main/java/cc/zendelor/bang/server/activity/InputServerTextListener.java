package cc.zendelor.bang.server.activity;

import cc.zendelor.bang.callback.PageLoadListener;
import cc.zendelor.bang.server.R;

class InputServerTextListener implements PageLoadListener {
	final InputServerActivity activity;

	InputServerTextListener(InputServerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageLoad(String text, int progress, int length) {
		// Any length above 0 enables the commit button. At 0 it turns grey and its click listener
		// is removed.
		if (length > 0) {
			activity.commitButton.setOnClickListener(activity);
			activity.commitButton.setBackgroundResource(R.drawable.fillet_blue);
		} else {
			activity.commitButton.setOnClickListener(null);
			activity.commitButton.setBackgroundResource(R.drawable.fillet_grey);
		}
	}
}
