/*
 * Handles the version check reply for UserModel under request code 261. It checks only status, so
 * when status is 1 any code is accepted. In that case Gson reads data into a Version, which is
 * sent with SUCCESS and the server's code. Other statuses give FAILURE with the server's msg and
 * code. Unreadable JSON or a missing field gives FAILURE with code -2.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.bean.Version;
import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检测
 * 
 */
class VersionCallback implements MessageListener {
	final UserModel target;

	VersionCallback(UserModel target) {
		this.target = target;
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject object = new JSONObject(message);
			if (1 == object.getInt("status")) {
				Version version = GsonUtils.fromJson(object.getString("data"), Version.class);
				target.sendResult(RequestResult.SUCCESS, 261, object.getString("msg"),
						object.getInt("code"), version);
			} else {
				target.sendResult(RequestResult.FAILURE, 261, object.getString("msg"),
						object.getInt("code"));
			}
		} catch (JSONException e) {
			Logger.logError(target.tag,
					String.format(PropertiesUtil.getString("data_error_inner"), "版本检测"), e);
			target.sendResult(RequestResult.FAILURE, 261,
					PropertiesUtil.getString("data_error_outer"), -2);
		}
	}
}
