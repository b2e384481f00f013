/*
 * Parses one page of exchangeable gifts for GiftModel under request code 1024. With status 1 and
 * code 10000, it reads the data.lists string through Gson as a List<ExchangeItem> and sends it on
 * with SUCCESS together with data.page_total. Any other reply gives FAILURE with the server's msg
 * and code.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.server.bean.ExchangeItem;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页加载积分兑换商品的回调
 * 
 */
class GiftListCallback implements MessageListener {
	final GiftModel model;

	GiftListCallback(GiftModel model) {
		this.model = model;
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject object = new JSONObject(message);
			JSONObject data;
			List<ExchangeItem> items;
			if (1 == object.getInt("status") && 10000 == object.getInt("code")) {
				data = object.getJSONObject("data");
				items = GsonUtils.fromJson(data.getString("lists"),
						new ExchangeItemListToken(this).getType());
				// All arguments are evaluated before sendResult runs, so a missing page_total or
				// msg throws first; then only the catch's FAILURE with code -2 is sent, never two
				// results.
				model.sendResult(RequestResult.SUCCESS, 1024, object.getString("msg"),
						object.getInt("code"), items, data.getInt("page_total"));
			} else {
				model.sendResult(RequestResult.FAILURE, 1024, object.getString("msg"),
						object.getInt("code"));
			}
		} catch (JSONException e) {
			Logger.logError(model.tag,
					String.format(PropertiesUtil.getString("data_error_inner"), "分页加载积分奖品"), e);
			model.sendResult(RequestResult.FAILURE, 1024,
					PropertiesUtil.getString("data_error_outer"), -2);
		}
	}

}
