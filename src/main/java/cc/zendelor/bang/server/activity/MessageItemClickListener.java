/*
 * Opens the message screen for a tapped list entry and passes only the message id to Navigator.
 * The row view and the position are not used.
 */
package cc.zendelor.bang.server.activity;

import android.view.View;

import cc.zendelor.bang.callback.ItemClickListener;
import cc.zendelor.bang.server.bean.Message;
import cc.zendelor.bang.server.nav.Navigator;

class MessageItemClickListener implements ItemClickListener<Message> {
	final MessageListActivity activity;

	MessageItemClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position, Message message) {
		Navigator.openMessage(activity, message.id);
	}
}
