/*
 * Handles the exit dialog on the index screen. The negative button first dials the server_phone
 * number. After either button, every activity in ActivityStack is finished and the process is
 * ended.
 */
package cc.zendelor.bang.server.activity;

import android.content.DialogInterface;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.PhoneUtil;

class IndexExitDialogListener implements DialogInterface.OnClickListener {
	final IndexActivity activity;

	IndexExitDialogListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// In this dialog the negative button places the call, while the other dialogs here use the
		// positive button.
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			PhoneUtil.call(activity, activity.getString(R.string.server_phone));
		}
		// Either button closes the app
		try {
			// finishAll runs before killProcess. If either one throws, Runtime.exit(-1) ends the
			// process instead.
			ActivityStack.getInstance().finishAll();
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			Runtime.getRuntime().exit(-1);
		}
		dialog.dismiss();
	}
}
