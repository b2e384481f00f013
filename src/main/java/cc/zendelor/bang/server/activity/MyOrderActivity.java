/*
 * Shows the logged-in user's orders as a paged pull-to-refresh list. Each onResume asks OrderModel
 * for the page at pageIndex with pageSize rows. Message 515 brings the result to
 * onForegroundEvent, which splices the page into orders; on failure onBackgroundEvent runs
 * instead. onCreate builds orders and the adapter, and the first request is sent only from
 * onResume, which the platform runs after onCreate. Both handlers dismiss the loading dialog shown
 * in onCreate and end the pull-to-refresh animation.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.adapter.OrderAdapter;
import cc.zendelor.bang.server.api.OrderModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.Order;
import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.ui.pullToRefresh.OnRefreshListener;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshListView;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.Analytics;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {

    @FieldAnnotation(order = R.id.order_list)
    PullToRefreshListView orderListView;

    private OrderAdapter orderAdapter;

    OrderModel orderService;

    /**
     * Zero-based page number; multiplied by pageSize it gives the first row of orders that a page
     * covers.
     */
    int pageIndex = 0;

    int pageSize = 10;

    int totalCount = 0;

    private List<Order> orders;

    private OnRefreshListener<ListView> refreshListener = new MyOrderRefreshListener(this);

    @Override
    protected void initData() {
        this.orderService = new OrderModel(handler);
    }

    @Override
    protected void onForegroundEvent(int msgId, Object... params) {
        this.loadingDialog.dismiss();
        orderListView.onRefreshComplete();
        switch (msgId) {
            case 515:
                totalCount = (int) params[3];
                List<Order> list = (List<Order>) params[2];

                // The selected position is saved before the data change and restored after it, so
                // the list keeps its place.
                int position = orderListView.getRefreshableView().getSelectedItemPosition();
                // A page replaces what stood from its first row on: page 0 the whole list, a later
                // page is appended, and a page reloaded on resume takes its own place again.
                orders.subList(Math.min(pageIndex * pageSize, orders.size()), orders.size()).clear();
                // Example: pageIndex 2 and pageSize 10 with 25 rows held clears rows 20 to 24,
                // then appends the page. With only 15 rows held, Math.min gives 15 and nothing is
                // cleared.
                orders.addAll(list);
                orderAdapter.notifyDataSetChanged();
                orderListView.getRefreshableView().setSelection(position);
                break;
        }
    }

    @Override
    protected void onBackgroundEvent(int msgId, Object... params) {
        this.loadingDialog.dismiss();
        orderListView.onRefreshComplete();
        switch (msgId) {
            case 515:
                // If page 0 fails, the list is left empty. If a later page fails, pageIndex steps
                // back by one, so the next onResume requests the previous page again.
                if (pageIndex == 0) {
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                } else {
                    --pageIndex;
                }
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Navigator.openMain(this, false);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleView.setText(R.string.my_order);
        Analytics.getInstance().sendScreenView(R.string.my_order);
        addChildView(R.layout.activity_mine_order);
        // orders is only cleared and refilled, never reassigned, and each change is followed by
        // notifyDataSetChanged on the adapter built from it.
        this.orders = new ArrayList<>();
        this.orderAdapter = new OrderAdapter(this, orders);
        this.orderAdapter.setItemClickListener(new MyOrderItemClickListener(this));
        this.orderListView.setAdapter(orderAdapter);
        this.loadingDialog.show();
        this.orderListView.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen and reloads the current page, which then replaces
        // itself in orders.
        orderService.loadServerOrders(loginUser.userId, pageIndex, pageSize);
    }

}
