/*
 * Captures List<ExchangeItem> as a full generic type for Gson, which erasure would lose;
 * GiftListCallback reads getType().
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.server.bean.ExchangeItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ExchangeItemListToken extends TypeToken<List<ExchangeItem>> {
	final GiftListCallback callback;

	ExchangeItemListToken(GiftListCallback callback) {
		super();
		this.callback = callback;
	}
}
