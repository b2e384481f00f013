/*
 * Dials the phone number found at a fixed position in OrderPhoneActivity.phones. The list is read
 * at click time, so it must still hold that index.
 */
package cc.zendelor.bang.server.activity;

import android.view.View;

import cc.zendelor.bang.util.PhoneUtil;

class OrderPhoneCallListener implements View.OnClickListener {
	final OrderPhoneActivity activity;
	final int position;

	OrderPhoneCallListener(OrderPhoneActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PhoneUtil.call(activity, activity.phones.get(position).phone.toString());
	}
}
