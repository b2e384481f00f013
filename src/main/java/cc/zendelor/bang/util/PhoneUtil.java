/*
 * Turns a number into a tel: URI and starts the matching system screen. call places the call, dial
 * only fills in the dialer, and callPhone calls a number read from a string resource.
 */
package cc.zendelor.bang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {

	/**
	 * Places the call.
	 */
	public static void call(Context context, String phone) {
		start(context, Intent.ACTION_CALL, phone);
	}

	/**
	 * Opens the dialer with the number.
	 */
	public static void dial(Context context, String phone) {
		start(context, Intent.ACTION_DIAL, phone);
	}

	/**
	 * Calls the number held by a string resource.
	 */
	public static void callPhone(Context context, int resId) {
		call(context, context.getString(resId));
	}

	private static void start(Context context, String action, String phone) {
		Intent intent = new Intent(action, Uri.parse("tel:" + phone));
		// Starting an activity from a context that is not an Activity needs a new task: the
		// application context gets the flag, while an Activity does not.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
