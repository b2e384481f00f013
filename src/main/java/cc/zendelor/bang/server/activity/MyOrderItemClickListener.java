/*
 * Opens the order detail screen for a tapped order, with its orderId and a false flag passed to
 * Navigator.openOrderDetail. The row view and the position are not used.
 */
package cc.zendelor.bang.server.activity;

import android.view.View;

import cc.zendelor.bang.callback.ItemClickListener;
import cc.zendelor.bang.server.bean.Order;
import cc.zendelor.bang.server.nav.Navigator;

class MyOrderItemClickListener implements ItemClickListener<Order> {
	final MyOrderActivity activity;

	MyOrderItemClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position, Order order) {
		Navigator.openOrderDetail(activity, order.orderId, false);
	}
}
