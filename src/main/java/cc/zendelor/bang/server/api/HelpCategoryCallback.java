/*
 * Parses one page of help categories for HelpModel under request code 1280. With status 1 and code
 * 10000, it reads the data.lists string through Gson as a List<HelpType> and sends it on with
 * SUCCESS together with data.page_total. Any other reply gives FAILURE with the server's msg and
 * code.
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.callback.MessageListener;
import cc.zendelor.bang.emun.RequestResult;
import cc.zendelor.bang.server.bean.HelpType;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Logger;
import cc.zendelor.bang.util.PropertiesUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载帮助中心的回调
 * 
 */
class HelpCategoryCallback implements MessageListener {
	final HelpModel model;

	HelpCategoryCallback(HelpModel model) {
		this.model = model;
	}

	@Override
	public void onMessage(String message) {
		try {
			JSONObject object = new JSONObject(message);
			JSONObject data;
			List<HelpType> types;
			if (1 == object.getInt("status") && 10000 == object.getInt("code")) {
				data = object.getJSONObject("data");
				types = GsonUtils.fromJson(data.getString("lists"), new HelpTypeListToken(this)
						.getType());
				// All arguments are evaluated before sendResult runs, so a missing page_total or
				// msg throws first, and only the catch's FAILURE with code -2 reaches the model.
				model.sendResult(RequestResult.SUCCESS, 1280,
						object.getString("msg"), object.getInt("code"), types,
						data.getInt("page_total"));
			} else {
				model.sendResult(RequestResult.FAILURE, 1280,
						object.getString("msg"), object.getInt("code"));
			}
		} catch (JSONException e) {
			Logger.logError(model.tag,
					String.format(PropertiesUtil.getString("data_error_inner"), "加载帮助中心"), e);
			model.sendResult(RequestResult.FAILURE, 1280,
					PropertiesUtil.getString("data_error_outer"), -2);
		}
	}

}
