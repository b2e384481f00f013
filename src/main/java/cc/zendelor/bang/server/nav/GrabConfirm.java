/*
 * Chooses which dialog a grab attempt gets from the user's authentication flag: a grab
 * confirmation wired to GrabClickListener, or a not-authenticated notice whose action button calls
 * the service phone.
 */
package cc.zendelor.bang.server.nav;

import android.content.Context;
import android.view.Gravity;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.OrderModel;
import cc.zendelor.bang.server.bean.LoginUser;
import cc.zendelor.bang.ui.LoadingDialog;
import cc.zendelor.bang.util.DialogManager;

/**
 * 抢单确认
 * 
 */
public class GrabConfirm {
	// 抢单确认
	public static void showGrabConfirm(Context context, OrderModel grabService, LoadingDialog loadingDialog, double distance, LoginUser loginUser,
			int orderId) {
		// 已认证
		if (1 == loginUser.authentication) {
			// Only the value 1 counts as authenticated; 0 or any other value takes the else
			// branch. loginUser must not be null, since it is dereferenced here.
			DialogManager.getInstance().showResDialog(context, R.string.grab_tip, R.string.grab_warning, Gravity.CENTER, R.string.grab, R.string.cancel,
					new GrabClickListener(loadingDialog, grabService, loginUser, distance, orderId));
		} else {
			DialogManager.getInstance().showResDialog(context, R.string.tip, R.string.no_auth, Gravity.CENTER, R.string.deal, R.string.cancel,
					new PhoneCallClickListener(context));
		}
	}
}
