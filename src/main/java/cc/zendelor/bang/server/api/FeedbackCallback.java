/*
 * Reports the reply to a feedback submission to UserModel under request code 262. SUCCESS needs
 * status 1 and code 20018; any other reply gives FAILURE with the server's msg and code. A reply
 * that isn't JSON or lacks status, code or msg ends in the catch, which logs a label formatted
 * into data_error_inner and sends FAILURE with code -2.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求意见反馈
 * 
 */
class FeedbackCallback implements MessageListener {
	final UserModel target;

	FeedbackCallback(UserModel target) {
		this.target = target;
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject object = new JSONObject(message);
			if (1 == object.getInt("status") && 20018 == object.getInt("code")) {
				target.sendResult(RequestResult.SUCCESS, 262, object.getString("msg"),
						object.getInt("code"));
			} else {
				target.sendResult(RequestResult.FAILURE, 262, object.getString("msg"),
						object.getInt("code"));
			}
		} catch (JSONException e) {
			Logger.logError(target.tag,
					String.format(PropertiesUtil.getString("data_error_inner"), "意见反馈"), e);
			target.sendResult(RequestResult.FAILURE, 262,
					PropertiesUtil.getString("data_error_outer"), -2);
		}
	}
}
