/*
 * Handles a location upload whose reply carries an image and a link, under request code 266 on
 * UserModel. With status 1 and code 10000, it sends SUCCESS followed by data.img and then data.url
 * as two extra strings. Otherwise it sends FAILURE with the server's msg and code. A missing img
 * or url throws before anything is sent, so only the catch's FAILURE with code -2 goes out.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置上报，返回图片和链接
 * 
 */
class LocationImageCallback implements MessageListener {
	final UserModel target;

	LocationImageCallback(UserModel target) {
		this.target = target;
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject object = new JSONObject(message);
			JSONObject data;
			if (1 == object.getInt("status") && 10000 == object.getInt("code")) {
				data = object.getJSONObject("data");
				target.sendResult(RequestResult.SUCCESS, 266, object.getString("msg"),
						object.getInt("code"), data.getString("img"), data.getString("url"));
			} else {
				target.sendResult(RequestResult.FAILURE, 266, object.getString("msg"),
						object.getInt("code"));
			}
		} catch (JSONException e) {
			Logger.logError(target.tag,
					String.format(PropertiesUtil.getString("data_error_inner"), "位置上报"), e);
			target.sendResult(RequestResult.FAILURE, 266,
					PropertiesUtil.getString("data_error_outer"), -2);
		}
	}

}
