/*
 * Shows a read-only summary of one order: code, times, shop, income, gifts, remark, customer
 * phones and, for single-item orders, the delivery address. Each onResume requests the order
 * detail. Message 514 stores the order and runs showOrder, which fills the fixed views and
 * rebuilds the gift and phone rows by hand; a failure shows the returned message. The main extra,
 * read in onCreate, decides whether back returns to the main screen or simply closes this one.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.OrderModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.Order;
import cc.zendelor.bang.server.bean.OrderCustomPhone;
import cc.zendelor.bang.server.bean.OrderGift;
import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.DateStyle;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.PhoneUtil;
import cc.zendelor.bang.util.StringUtils;
import cc.zendelor.bang.util.ViewUtil;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    @FieldAnnotation(order = R.id.customer_phone_layout)
    private LinearLayout customerPhoneLayout;

    @FieldAnnotation(order = R.id.order_remark_layout)
    private LinearLayout remarkLayout;

    @FieldAnnotation(order = R.id.send_address_layout)
    private LinearLayout sendAddressLayout;

    @FieldAnnotation(order = R.id.order_income_layout)
    private LinearLayout incomeLayout;

    @FieldAnnotation(order = R.id.order_code)
    private TextView orderCodeView;

    @FieldAnnotation(order = R.id.order_publish_time)
    private TextView publishTimeView;

    @FieldAnnotation(order = R.id.order_finish_time)
    private TextView finishTimeView;

    @FieldAnnotation(order = R.id.order_remark)
    private TextView remarkView;

    @FieldAnnotation(order = R.id.shop_name)
    private TextView shopNameView;

    @FieldAnnotation(order = R.id.base_income)
    private TextView baseIncomeView;

    @FieldAnnotation(order = R.id.total_income)
    private TextView totalIncomeView;

    @FieldAnnotation(order = R.id.shop_address)
    private TextView shopAddressView;

    @FieldAnnotation(order = R.id.send_address)
    private TextView sendAddressView;

    private int orderId;

    private Order order;

    private OrderModel orderService;

    /**
     * Comes from the main intent extra and is false when that extra is absent; only onBackPressed
     * reads it.
     */
    private boolean fromMain;

    /**
     * Builds one white row per phone number, each 80 px high with a 2 px top margin and 28 px
     * text.
     */
    private void renderPhones(List<OrderCustomPhone> orderPhones) {
        if (orderPhones != null && !orderPhones.isEmpty()) {
            // Old rows are removed only when new phones exist; a null or empty list leaves the
            // layout as it was.
            customerPhoneLayout.removeAllViews();
            for (int i = 0, len = orderPhones.size(); i < len; i++) {
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80);
                TextView item = new TextView(this);
                item.setPadding(20, 0, 0, 0);
                item.setBackgroundColor(getResources().getColor(R.color.white));
                item.setTextColor(getResources().getColor(R.color.text_black));
                item.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.0F);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setText(orderPhones.get(i).phone);
                lp.topMargin = 2;
                customerPhoneLayout.addView(item, lp);
            }
            ViewUtil.refresh(customerPhoneLayout);
        }
    }

    private void showOrder() {
        orderCodeView.setText(String.valueOf(order.orderId));
        // Both times go through Formats.formatDate with DateStyle.MINUTE.
        publishTimeView.setText(Formats.formatDate(order.orderCreateTime, DateStyle.MINUTE));
        finishTimeView.setText(Formats.formatDate(order.orderFinishTime, DateStyle.MINUTE));

        shopNameView.setText(order.shopName);
        shopAddressView.setText(order.shopAddress);
        // Total uses orderPrice and base uses basePrice, each through the money_chinese template.
        totalIncomeView.setText(String.format(getString(R.string.money_chinese), order.orderPrice));
        baseIncomeView.setText(String.format(getString(R.string.money_chinese), order.basePrice));

        // showOrder runs after each reload, so the optional sections start hidden and are shown
        // again only when their data is present.
        remarkLayout.setVisibility(View.GONE);
        sendAddressLayout.setVisibility(View.GONE);

        renderGifts(order.orderGifts);

        if (StringUtils.isNotBlank(order.remark)) {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkView.setText(order.remark);
        }
        renderPhones(order.orderPhones);
        // An orderCount other than 1, including 0, keeps the address section hidden.
        if (order.orderCount == 1 && StringUtils.isNotEmpty(order.customerAddress)) {
            // 多品单不显示配送地址
            sendAddressLayout.setVisibility(View.VISIBLE);
            sendAddressView.setText(order.customerAddress);
        }
    }

    /**
     * Each gift becomes a horizontal row. The name wraps its text on the left, and the price, with
     * weight 1, takes the rest of the width and is right-aligned, so prices line up at the right
     * edge. As with phones, rows are replaced only when the list has entries.
     */
    private void renderGifts(List<OrderGift> orderGifts) {
        if (orderGifts != null && !orderGifts.isEmpty()) {
            incomeLayout.removeAllViews();
            for (int i = 0, len = orderGifts.size(); i < len; i++) {
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80);
                lp.topMargin = 2;
                LinearLayout row = new LinearLayout(this);
                row.setBackgroundColor(getResources().getColor(R.color.white));
                row.setPadding(20, 0, 20, 0);

                LinearLayout.LayoutParams nameParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                TextView nameView = new TextView(this);
                nameView.setTextColor(getResources().getColor(R.color.text_black));
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.0F);
                nameView.setGravity(Gravity.CENTER_VERTICAL);
                nameView.setText(orderGifts.get(i).giftName);
                row.addView(nameView, nameParams);

                LinearLayout.LayoutParams priceParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                priceParams.weight = 1;
                TextView priceView = new TextView(this);
                priceView.setTextColor(getResources().getColor(R.color.red));
                priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.0F);
                priceView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                priceView.setText(String.format(getString(R.string.money_chinese), orderGifts.get(i).giftPrice));
                row.addView(priceView, priceParams);
                incomeLayout.addView(row, lp);
            }
            ViewUtil.refresh(incomeLayout);
        }
    }

    @Override
    protected void initData() {
        this.orderService = new OrderModel(handler);
    }

    @Override
    protected void onForegroundEvent(int msgId, Object... params) {
        // Only 514 is handled; params[2] carries the order.
        switch (msgId) {
            case 514:
                order = (Order) params[2];
                showOrder();
                break;
        }
    }

    @Override
    protected void onBackgroundEvent(int msgId, Object... params) {
        switch (msgId) {
            case 514:
                // A failed load only shows the message in params[0]; whatever order was shown
                // before stays on screen.
                BangToast.makeText(this, (String) params[0], Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with the main extra, back opens the main screen and then calls
        // ActivityStack.finishAll; otherwise the default back applies.
        if (fromMain) {
            Navigator.openMain(this, false);
            ActivityStack.getInstance().finishAll();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_call_shop:
                // The order is null until the first detail load succeeds, so a tap before that
                // does nothing.
                if (order != null) {
                    PhoneUtil.dial(this, order.shopPhone);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleView.setText(R.string.detail);
        Analytics.getInstance().sendScreenView(R.string.detail);
        addChildView(R.layout.activity_order_detail);
        // A missing orderId extra gives 0.
        this.orderId = getIntent().getIntExtra("orderId", 0);
        this.fromMain = getIntent().getBooleanExtra("main", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is requested on each resume, so the screen refreshes whenever it returns to
        // the front.
        orderService.loadOrderDetail(loginUser.userId, orderId);
    }

}
