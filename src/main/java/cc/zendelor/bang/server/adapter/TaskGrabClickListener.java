/*
 * Forwards a status-button tap with the position and order captured at bind time. The adapter's
 * grabListener is read on each tap, and a null one makes the tap do nothing.
 */
package cc.zendelor.bang.server.adapter;

import android.view.View;

import cc.zendelor.bang.server.bean.Order;

class TaskGrabClickListener implements View.OnClickListener {

    final TaskAdapter adapter;

    private final int position;

    private final Order order;

    TaskGrabClickListener(TaskAdapter adapter, int position, Order order) {
        this.adapter = adapter;
        this.position = position;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        if (adapter.grabListener != null) {
            adapter.grabListener.onItemClick(view, this.position, this.order);
        }
    }
}
