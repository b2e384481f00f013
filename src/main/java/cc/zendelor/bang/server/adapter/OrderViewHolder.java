/*
 * Holds the code, price, time and shop views of one inflated item_order row for reuse.
 */
package cc.zendelor.bang.server.adapter;

import android.widget.TextView;

class OrderViewHolder {

    TextView codeView;

    TextView priceView;

    TextView timeView;

    TextView shopView;

    final OrderAdapter adapter;

    OrderViewHolder(OrderAdapter adapter) {
        this.adapter = adapter;
    }
}
