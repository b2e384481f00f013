/*
 * Help center requests. loadHelpCategories POSTs page and perpage under request code 1280, and
 * HelpCategoryCallback answers. loadHelpDetail POSTs a single id under 1281, and
 * HelpDetailCallback answers. Both callbacks report back through this model's sendResult.
 */
package cc.zendelor.bang.server.api;

import android.os.Handler;

import cc.zendelor.bang.base.BaseRequest;
import cc.zendelor.bang.emun.RequestMethod;

import java.util.HashMap;
import java.util.Map;

public class HelpModel extends BaseRequest {

	public HelpModel(Handler handler) {
		super(handler);
	}

	@Override
	public void init() {
		// Tag the callbacks use when logging reply parse failures.
		tag = "HelpModel";
	}

	/**
	 * 加载常见问题
	 * 
	 * @param page
	 * @param perPage
	 */
	public void loadHelpCategories(int page, int perPage) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("page", page);
		data.put("perpage", perPage);
		this.submit(data, RequestMethod.POST, 1280, "http://api.service.example/Home/Index/helpCategory",
				new HelpCategoryCallback(this));
	}

	/**
	 * 加载帮助详情
	 * 
	 * @param id
	 */
	public void loadHelpDetail(int id) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("id", id);
		this.submit(data, RequestMethod.POST, 1281, "http://api.service.example/Home/Index/help", new HelpDetailCallback(
				this));
	}
}
