/*
 * Forwards a click on a message row to the adapter's listener with the position and message
 * captured at bind time. The listener is read on each click, and a null one makes the click a
 * no-op.
 */
package cc.zendelor.bang.server.adapter;

import android.view.View;

import cc.zendelor.bang.server.bean.Message;

class MessageClickListener implements View.OnClickListener {

    final MessageAdapter adapter;

    private final int position;

    private final Message message;

    MessageClickListener(MessageAdapter adapter, int position, Message message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, this.position, this.message);
        }
    }
}
