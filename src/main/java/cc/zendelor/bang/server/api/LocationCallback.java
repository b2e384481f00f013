/*
 * Reports the reply to a location upload to UserModel under request code 264. Only status 1 with
 * code 20014 counts as SUCCESS. Every other reply, even status 1 with another code, is FAILURE
 * with the server's msg and code. JSON that can't be read, or that lacks status, code or msg, is
 * logged and sent as FAILURE with code -2.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置上报
 * 
 */
class LocationCallback implements MessageListener {
	final UserModel target;

	LocationCallback(UserModel target) {
		this.target = target;
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject object = new JSONObject(message);
			if (1 == object.getInt("status") && 20014 == object.getInt("code")) {
				target.sendResult(RequestResult.SUCCESS, 264, object.getString("msg"),
						object.getInt("code"));
			} else {
				target.sendResult(RequestResult.FAILURE, 264, object.getString("msg"),
						object.getInt("code"));
			}
		} catch (JSONException e) {
			Logger.logError(target.tag,
					String.format(PropertiesUtil.getString("data_error_inner"), "位置上报"), e);
			target.sendResult(RequestResult.FAILURE, 264,
					PropertiesUtil.getString("data_error_outer"), -2);
		}
	}

}
