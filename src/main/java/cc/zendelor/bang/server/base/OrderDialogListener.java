/*
 * Button handler for the order-selected dialog: it opens the given order from the given screen and
 * then finishes every screen held by the activity stack.
 */
package cc.zendelor.bang.server.base;

import android.content.DialogInterface;

import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.util.ActivityStack;

class OrderDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	final int orderId;

	OrderDialogListener(BaseActivity activity, int orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Navigator.openOrder(activity, orderId);
		// startActivity returns before the new screen's onCreate pushes it onto the stack, so this
		// clears only the screens that were already open.
		ActivityStack.getInstance().finishAll();
		dialog.dismiss();
	}
}
