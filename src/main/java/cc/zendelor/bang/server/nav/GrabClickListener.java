/*
 * Confirm-dialog handler for grabbing an order. The positive button shows the shared loading
 * dialog and sends the grab request with the user id, distance and order id. Every button closes
 * the confirm dialog.
 */
package cc.zendelor.bang.server.nav;

import android.content.DialogInterface;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.OrderModel;
import cc.zendelor.bang.server.bean.LoginUser;
import cc.zendelor.bang.ui.LoadingDialog;

/**
 * 抢单点击按钮
 * 
 */
final class GrabClickListener implements DialogInterface.OnClickListener {
	final OrderModel grabService;
	final LoadingDialog loadingDialog;
	final LoginUser user;
	final double distance;
	final int orderId;

	GrabClickListener(LoadingDialog loadingDialog, OrderModel grabService, LoginUser user, double distance, int orderId) {
		this.loadingDialog = loadingDialog;
		this.grabService = grabService;
		this.user = user;
		this.distance = distance;
		this.orderId = orderId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			// setMessage returns the loading dialog, so it can be shown in the same chain; the
			// dialog stays visible while the request runs.
			this.loadingDialog.setMessage(R.string.grabbing).show();
			grabService.grabOrder(user.userId, distance, orderId);
		}
		// This "dialog" is the confirm dialog passed in, not loadingDialog.
		dialog.dismiss();
	}
}
