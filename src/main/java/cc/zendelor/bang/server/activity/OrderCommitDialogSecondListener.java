/*
 * Follows the same steps as OrderCommitDialogListener: a positive press shows the committing
 * message, starts a location request, tags task_distance as true and disables the action button by
 * greying it. The dialog is closed on any press.
 */
package cc.zendelor.bang.server.activity;

import android.content.DialogInterface;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.util.LocationHelper;

class OrderCommitDialogSecondListener implements DialogInterface.OnClickListener {
	final OrderActivity activity;

	OrderCommitDialogSecondListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.loadingDialog.setMessage(R.string.committing).show();
			LocationHelper.getInstance().start(activity);
			activity.actionButton.setTag(R.id.task_distance, true);
			// With the listener removed, the button ignores clicks until something sets a listener
			// again.
			activity.actionButton.setOnClickListener(null);
			activity.actionButton.setBackgroundColor(activity.getResources().getColor(R.color.grey));
		}
		dialog.dismiss();
	}
}
