package cc.zendelor.bang.util;

import android.content.DialogInterface;

/**
 * The exit dialog's buttons: "leave" (negative) finishes every activity and ends the process,
 * "stay" only closes the dialog.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
	final ActivityStack stack;

	ExitDialogListener(ActivityStack stack) {
		this.stack = stack;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			try {
				stack.finishAll();
				android.os.Process.killProcess(android.os.Process.myPid());
			} catch (Exception e) {
				Runtime.getRuntime().exit(-1);
			}
		}
	}
}
