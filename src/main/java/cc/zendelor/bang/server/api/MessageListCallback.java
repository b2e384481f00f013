/*
 * Parses one page of notices for MessageModel under request code 768. With status 1 and code
 * 10000, it reads the data.lists string through Gson as a List<Message> and sends it on with
 * SUCCESS together with data.page_total. Any other reply gives FAILURE with the server's msg and
 * code.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.server.bean.Message;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载消息的回调
 * 
 */
class MessageListCallback implements MessageListener {
	final MessageModel model;

	MessageListCallback(MessageModel model) {
		this.model = model;
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject object = new JSONObject(message);
			JSONObject data;
			List<Message> messages;
			if (1 == object.getInt("status") && 10000 == object.getInt("code")) {
				data = object.getJSONObject("data");
				messages = GsonUtils.fromJson(data.getString("lists"), new MessageListToken(this)
						.getType());
				// All arguments are evaluated before sendResult runs, so a missing page_total or
				// msg throws first, and only the catch's FAILURE with code -2 reaches the model.
				model.sendResult(RequestResult.SUCCESS, 768, object.getString("msg"),
						object.getInt("code"), messages, data.getInt("page_total"));
			} else {
				model.sendResult(RequestResult.FAILURE, 768, object.getString("msg"),
						object.getInt("code"));
			}
		} catch (JSONException e) {
			Logger.logError(model.tag,
					String.format(PropertiesUtil.getString("data_error_inner"), "分页加载消息"), e);
			model.sendResult(RequestResult.FAILURE, 768,
					PropertiesUtil.getString("data_error_outer"), -2);
		}
	}

}
