/*
 * Requests for the points gift store. Each method packs its form fields into a map and POSTs them
 * through BaseRequest.submit with its own request code: 1024 for a page of gifts and 1025 for an
 * exchange. It also passes a callback built with this model, which parses the reply and reports
 * through its sendResult.
 */
package cc.zendelor.bang.server.api;

import android.os.Handler;

import cc.zendelor.bang.base.BaseRequest;
import cc.zendelor.bang.emun.RequestMethod;

import java.util.HashMap;
import java.util.Map;

public class GiftModel extends BaseRequest {

	public GiftModel(Handler handler) {
		super(handler);
	}

	@Override
	public void init() {
		// Names this model in the error logs that GiftListCallback and ExchangeCallback write.
		tag = "GiftModel";
	}

	/**
	 * 加载积分兑换商品
	 * 
	 * @param userId
	 * @param page
	 * @param perPage
	 */
	public void loadExchangeItems(int userId, int page, int perPage) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("page", page);
		data.put("user_id", userId);
		data.put("notice_type", 1); // 固定值为1
		data.put("perpage", perPage);
		this.submit(data, RequestMethod.POST, 1024, "http://api.service.example/Home/Equipment/index",
				new GiftListCallback(this));
	}

	/**
	 * 兑换
	 * 
	 * @param userId
	 * @param id
	 */
	public void exchangeItem(int userId, int id) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("id", id);
		data.put("user_id", userId);
		this.submit(data, RequestMethod.POST, 1025, "http://api.service.example/Home/Equipment/exchange",
				new ExchangeCallback(this));
	}
}
