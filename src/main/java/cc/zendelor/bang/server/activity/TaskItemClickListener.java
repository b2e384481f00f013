/*
 * Handles a tap on a task row's status button by reading two tags TaskAdapter sets on that button.
 * The task_event tag chooses between the grab confirmation and phoning the shop, and task_distance
 * feeds the confirmation.
 */
package cc.zendelor.bang.server.activity;

import android.view.View;

import cc.zendelor.bang.callback.ItemClickListener;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.adapter.TaskAdapter;
import cc.zendelor.bang.server.bean.Order;
import cc.zendelor.bang.server.nav.GrabConfirm;
import cc.zendelor.bang.util.PhoneUtil;

class TaskItemClickListener implements ItemClickListener<Order> {

    final MainActivity activity;

    TaskItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View clickView, int position, final Order order) {
        double distance = (Double) clickView.getTag(R.id.task_distance);
        String event = (String) clickView.getTag(R.id.task_event);
        // A TASK_WAIT event, or any other value, matches neither branch, so the tap does nothing.
        if (event.equals(TaskAdapter.TASK_GRAB)) {
            GrabConfirm.showGrabConfirm(activity, activity.orderApi, activity.loadingDialog, distance, activity.loginUser, order.orderId);
        } else if (event.equals(TaskAdapter.TASK_CONNECT)) {
            PhoneUtil.call(activity, order.shopPhone);
        }
    }

}
