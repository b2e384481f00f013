// Stand-in for the Getui push SDK's PushManager: initialize broadcasts the client id to the app like the push service does.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
	private static PushManager instance;
	/**
	 * A new random id in each process, while Getui keeps one client id per install.
	 */
	private final String clientId = UUID.randomUUID().toString().replace("-", "");

	public static PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/** Sends the app's receiver action 10002 with the client id. */
	public void initialize(Context context) {
		Intent intent = new Intent("com.igexin.sdk.action.PUSH_MESSAGE");
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	/** Nothing runs between broadcasts, so nothing is sent after this until initialize. */
	public void stopService(Context context) {
	}
}
