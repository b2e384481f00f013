/*
 * Tracks read state in the "message" preference as a JSON map from message id to a flag, where
 * true means new and false means read. New ids enter as true, and marking all as read sets every
 * stored flag to false. Both methods read, change and write back the whole map.
 */
package cc.zendelor.bang.server.nav;

import cc.zendelor.bang.server.bean.Message;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Prefs;
import cc.zendelor.bang.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageReadState {
	// 消息已读状态
	public static void markAllAsRead() {
		String jsonStr = Prefs.getInstance().get("message", "");
		Map<Integer, Boolean> messageMap = null;
		if (StringUtils.isNotBlank(jsonStr)) {
			messageMap = GsonUtils.fromJson(jsonStr, new MessageReadAllMapToken().getType());
		} else {
			messageMap = new HashMap<Integer, Boolean>();
		}
		for (Integer key : messageMap.keySet()) {
			// Only values change and no keys are added, so updating the map while iterating its
			// key set is allowed.
			messageMap.put(key, false);
		}
		Prefs.getInstance().put("message", GsonUtils.toJson(messageMap));
	}
	
	public static boolean hasNewMessages(List<Message> messageList) {
		boolean hasNew = false;
		// A null list returns false and leaves the stored map untouched.
		if (messageList != null) {
			String jsonStr = Prefs.getInstance().get("message", "");
			Map<Integer, Boolean> messageMap = null;
			if (StringUtils.isNotBlank(jsonStr)) {
				messageMap = GsonUtils.fromJson(jsonStr, new MessageReadMapToken().getType());
			} else {
				messageMap = new HashMap<Integer, Boolean>();
			}

			for (Message message : messageList) {
				// Ids already stored keep their flag. For example, stored {1:false} with ids 1 and
				// 2 becomes {1:false, 2:true}.
				if (!messageMap.keySet().contains(message.id)) {
					messageMap.put(message.id, true);
				}
			}
			Prefs.getInstance().put("message", GsonUtils.toJson(messageMap));
			// Checks every stored id, including ids from earlier lists that are absent from this
			// one, so the result stays true until markAllAsRead runs.
			hasNew = messageMap.values().contains(true);
		}
		return hasNew;
	}
}
