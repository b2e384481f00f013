/*
 * Reports the reply to a service provider profile submission to UserModel under request code 267.
 * SUCCESS needs status 1 and code 20027; any other reply gives FAILURE with the server's msg and
 * code. A reply that isn't JSON or lacks status, code or msg is logged with a label formatted into
 * data_error_inner and sent as FAILURE with code -2.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写服务者资料
 * 
 */
class ServerInfoCallback implements MessageListener {
	final UserModel target;

	ServerInfoCallback(UserModel target) {
		this.target = target;
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject object = new JSONObject(message);
			if (1 == object.getInt("status") && 20027 == object.getInt("code")) {
				target.sendResult(RequestResult.SUCCESS, 267, object.getString("msg"),
						object.getInt("code"));
			} else {
				target.sendResult(RequestResult.FAILURE, 267, object.getString("msg"),
						object.getInt("code"));
			}
		} catch (JSONException e) {
			Logger.logError(target.tag,
					String.format(PropertiesUtil.getString("data_error_inner"), "填写服务者资料"),
					e);
			target.sendResult(RequestResult.FAILURE, 267,
					PropertiesUtil.getString("data_error_outer"), -2);
		}
	}
}
