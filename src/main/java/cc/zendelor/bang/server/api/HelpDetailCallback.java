/*
 * Turns the reply for one help article into a HelpInfo for HelpModel under request code 1281. With
 * status 1 and code 10000, Gson reads the whole data field into a single HelpInfo, which goes
 * along with the SUCCESS result. Other replies give FAILURE with the server's msg and code.
 * Unreadable JSON or a missing field is logged and sent as FAILURE with code -2.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.server.bean.HelpInfo;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载帮助详情的回调
 * 
 */
class HelpDetailCallback implements MessageListener {
	final HelpModel model;

	HelpDetailCallback(HelpModel model) {
		this.model = model;
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject object = new JSONObject(message);
			HelpInfo info;
			if (1 == object.getInt("status") && 10000 == object.getInt("code")) {
				info = GsonUtils.fromJson(object.getString("data"), HelpInfo.class);
				model.sendResult(RequestResult.SUCCESS, 1281, object.getString("msg"),
						object.getInt("code"), info);
			} else {
				model.sendResult(RequestResult.FAILURE, 1281, object.getString("msg"),
						object.getInt("code"));
			}
		} catch (JSONException e) {
			Logger.logError(model.tag,
					String.format(PropertiesUtil.getString("data_error_inner"), "加载帮助详情"), e);
			model.sendResult(RequestResult.FAILURE, 1281,
					PropertiesUtil.getString("data_error_outer"), -2);
		}
	}

}
