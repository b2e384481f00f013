/*
 * Dismisses the dialog for every button, then passes only the negative button on to CrashHandler's
 * exitProcess; any other button, positive or neutral, only closes the dialog.
 */
package cc.zendelor.bang.util;

import android.content.DialogInterface;

/**
 * The exit dialog's buttons: "leave" (negative) finishes every activity and ends the process,
 * "stay" only closes the dialog.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			CrashHandler.getInstance().exitProcess();
		}
	}
}
