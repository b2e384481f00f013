/*
 * Confirms exchanging one ExchangeItem. The positive button shows the exchanging message and sends
 * the logged-in user's id with the item's id to the exchange API, and any button closes the
 * dialog.
 */
package cc.zendelor.bang.server.activity;

import android.content.DialogInterface;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.bean.ExchangeItem;

class ExchangeConfirmListener implements DialogInterface.OnClickListener {
	final ExchangeActivity activity;
	final ExchangeItem item;

	ExchangeConfirmListener(ExchangeActivity activity, ExchangeItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			// The loading message is shown before the request is sent, so it is already on screen
			// while the exchange runs.
			activity.loadingDialog.setMessage(R.string.exchanging).show();
			activity.exchangeApi.exchangeItem(activity.loginUser.userId, item.id);
		}
		dialog.dismiss();
	}
}
