/*
 * Forwards a click on an order row with the position and order captured at bind time. The
 * adapter's listener is looked up on each click, and a null one makes the click do nothing.
 */
package cc.zendelor.bang.server.adapter;

import android.view.View;

import cc.zendelor.bang.server.bean.Order;

class OrderClickListener implements View.OnClickListener {

    final OrderAdapter adapter;

    private final int position;

    private final Order order;

    OrderClickListener(OrderAdapter adapter, int position, Order order) {
        this.adapter = adapter;
        this.position = position;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, this.position, this.order);
        }
    }
}
