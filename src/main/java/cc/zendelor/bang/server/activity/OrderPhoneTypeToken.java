/*
 * Gson type token whose getType() gives List<OrderCustomPhone>. OrderPhoneActivity uses it to
 * parse the phone JSON extra.
 */
package cc.zendelor.bang.server.activity;

import cc.zendelor.bang.server.bean.OrderCustomPhone;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderPhoneTypeToken extends TypeToken<List<OrderCustomPhone>> {
	final OrderPhoneActivity activity;

	OrderPhoneTypeToken(OrderPhoneActivity activity) {
		this.activity = activity;
	}
}
