/*
 * Captures List<Message> for Gson, which erasure would lose; MessageListCallback reads getType().
 */
package cc.zendelor.bang.server.api;

import cc.zendelor.bang.server.bean.Message;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageListToken extends TypeToken<List<Message>> {
	final MessageListCallback callback;

	MessageListToken(MessageListCallback callback) {
		super();
		this.callback = callback;
	}
}
