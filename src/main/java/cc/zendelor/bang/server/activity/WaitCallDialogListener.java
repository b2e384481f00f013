/*
 * Handles the call dialog on the wait screen. The positive button dials the server_phone number,
 * and the dialog is closed whichever button was pressed.
 */
package cc.zendelor.bang.server.activity;

import android.content.DialogInterface;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.util.PhoneUtil;

class WaitCallDialogListener implements DialogInterface.OnClickListener {
	final WaitActivity activity;

	WaitCallDialogListener(WaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			PhoneUtil.call(activity, activity.getString(R.string.server_phone));
		}
		// Dismissal runs for every press, including cancel.
		dialog.dismiss();
	}
}
