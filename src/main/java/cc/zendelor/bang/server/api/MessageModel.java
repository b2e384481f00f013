/*
 * Notice requests. loadMessages POSTs page, perpage and notice_type, fixed at 1, under request
 * code 768. loadMessageDetail POSTs a single id under 769. MessageListCallback and
 * MessageDetailCallback parse the replies and report through this model.
 */
package cc.zendelor.bang.server.api;

import android.os.Handler;

import cc.zendelor.bang.base.BaseRequest;
import cc.zendelor.bang.emun.RequestMethod;

import java.util.HashMap;
import java.util.Map;

public class MessageModel extends BaseRequest {
	public MessageModel(Handler handler) {
		super(handler);
	}

	@Override
	public void init() {
		// Tag both callbacks use when logging reply parse failures.
		tag = "MessageModel";
	}

	/**
	 * 加载消息
	 * 
	 * @param page
	 * @param perPage
	 */
	public void loadMessages(int page, int perPage) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("page", page);
		data.put("notice_type", 1); // 固定值为1
		data.put("perpage", perPage);
		this.submit(data, RequestMethod.POST, 768, "http://api.service.example/Home/Notice/lists",
				new MessageListCallback(this));
	}

	/**
	 * 加载消息详情
	 * 
	 * @param id
	 */
	public void loadMessageDetail(int id) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("id", id);
		this.submit(data, RequestMethod.POST, 769, "http://api.service.example/Home/Notice/views",
				new MessageDetailCallback(this));
	}
}
