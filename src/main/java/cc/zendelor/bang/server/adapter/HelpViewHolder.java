/*
 * Holds the title view of one inflated row, reused on recycling.
 */
package cc.zendelor.bang.server.adapter;

import android.widget.TextView;

class HelpViewHolder {

    TextView titleView;

    final HelpAdapter adapter;

    HelpViewHolder(HelpAdapter adapter) {
        this.adapter = adapter;
    }
}
