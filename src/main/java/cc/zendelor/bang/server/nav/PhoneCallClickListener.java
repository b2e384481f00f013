/*
 * Dialog handler for the not-authenticated notice: the positive button dials the service phone
 * number taken from a string resource, and every button closes the dialog.
 */
package cc.zendelor.bang.server.nav;

import android.content.Context;
import android.content.DialogInterface;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.util.PhoneUtil;

/**
 * 拨打服务电话点击按钮
 * 
 */
final class PhoneCallClickListener implements DialogInterface.OnClickListener {
	final Context context;

	PhoneCallClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Receives the resource id rather than the number text, so PhoneUtil resolves the
			// number through the context.
			PhoneUtil.callPhone(context, R.string.server_phone);
		}
		dialog.dismiss();
	}
}
