/*
 * Captures List<HelpType> as a full generic type for Gson, which erasure would lose;
 * HelpCategoryCallback reads getType().
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.server.bean.HelpType;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HelpTypeListToken extends TypeToken<List<HelpType>> {
	final HelpCategoryCallback callback;

	HelpTypeListToken(HelpCategoryCallback callback) {
		super();
		this.callback = callback;
	}
}
