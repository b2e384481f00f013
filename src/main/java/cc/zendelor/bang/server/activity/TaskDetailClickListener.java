/*
 * Opens the order screen for a tapped task row, passing only the order's orderId to Navigator; the
 * clicked view and position are not used.
 */
package cc.zendelor.bang.server.activity;

import android.view.View;

import cc.zendelor.bang.callback.ItemClickListener;
import cc.zendelor.bang.server.bean.Order;
import cc.zendelor.bang.server.nav.Navigator;

class TaskDetailClickListener implements ItemClickListener<Order> {

    final MainActivity activity;

    TaskDetailClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View clickView, int position, Order order) {
        Navigator.openOrder(activity, order.orderId);

    }
}
