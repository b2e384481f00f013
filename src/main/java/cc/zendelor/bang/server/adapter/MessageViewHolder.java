/*
 * Holds the title and time views of one inflated row, reused on recycling.
 */
package cc.zendelor.bang.server.adapter;

import android.widget.TextView;

class MessageViewHolder {

    TextView titleView;

    TextView timeView;

    final MessageAdapter adapter;

    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
