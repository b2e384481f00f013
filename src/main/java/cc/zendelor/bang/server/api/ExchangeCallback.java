/*
 * Turns the server's reply to a gift exchange into exactly one result on GiftModel, under request
 * code 1025. The result is SUCCESS only when status is 1 and code is 10010. Any other reply,
 * including {"status":1,"code":10000}, is FAILURE with the server's msg and code. A reply that
 * isn't JSON or lacks status, code or msg is logged and sent as FAILURE with code -2.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换积分商品
 * 
 */
class ExchangeCallback implements MessageListener {
	
	final GiftModel model;

	ExchangeCallback(GiftModel model) {
		this.model = model;
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject object = new JSONObject(message);
			if (1 == object.getInt("status") && 10010 == object.getInt("code")) {
				model.sendResult(RequestResult.SUCCESS, 1025, object.getString("msg"),
						object.getInt("code"));
			} else {
				model.sendResult(RequestResult.FAILURE, 1025, object.getString("msg"),
						object.getInt("code"));
			}
		} catch (JSONException e) {
			Logger.logError(model.tag,
					String.format(PropertiesUtil.getString("data_error_inner"), " 兑换商品"), e);
			model.sendResult(RequestResult.FAILURE, 1025,
					PropertiesUtil.getString("data_error_outer"), -2);
		}
	}

}
