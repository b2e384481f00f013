/*
 * Confirms committing an order. The positive button shows the committing message and starts a
 * location request with the order activity. It also tags the action button and turns it into an
 * inert grey button. Any press closes the dialog.
 */
package cc.zendelor.bang.server.activity;

import android.content.DialogInterface;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.util.LocationHelper;

class OrderCommitDialogListener implements DialogInterface.OnClickListener {
	final OrderActivity activity;

	OrderCommitDialogListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.loadingDialog.setMessage(R.string.committing).show();
			LocationHelper.getInstance().start(activity);
			activity.actionButton.setTag(R.id.task_distance, true);
			// Removing the click listener, not only greying the button, is what stops a second
			// commit from being started.
			activity.actionButton.setOnClickListener(null);
			activity.actionButton.setBackgroundColor(activity.getResources().getColor(R.color.grey));
		}
		dialog.dismiss();
	}
}
