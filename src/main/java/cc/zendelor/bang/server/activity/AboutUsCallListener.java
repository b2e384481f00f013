/*
 * Handles the buttons of a call dialog on the about-us screen. The positive button dials the
 * number in the server_phone string resource, and the dialog is closed whichever button was
 * pressed.
 */
package cc.zendelor.bang.server.activity;

import android.content.DialogInterface;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.util.PhoneUtil;

class AboutUsCallListener implements DialogInterface.OnClickListener {
	final AboutUsActivity activity;

	AboutUsCallListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			PhoneUtil.call(activity, activity.getString(R.string.server_phone));
		}
		// Dismissal runs for negative and neutral presses as well.
		dialog.dismiss();
	}
}
