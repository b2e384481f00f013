/*
 * Forwards a whole-row tap with the position and order captured at bind time. The adapter's
 * itemClickListener is read on each tap, and a null one makes the tap do nothing.
 */
package cc.zendelor.bang.server.adapter;

import android.view.View;

import cc.zendelor.bang.server.bean.Order;

class TaskClickListener implements View.OnClickListener {

    final TaskAdapter adapter;

    private final int position;

    private final Order order;

    TaskClickListener(TaskAdapter adapter, int position, Order order) {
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
