/*
 * Lists the customer phone numbers attached to an order, one row per number, each with its own
 * call button. onCreate reads the numbers from the intent as JSON into phones, and then showPhones
 * builds the rows. Each row's listener keeps only its index and looks the number up in phones when
 * clicked, so phones must stay in the same order once the rows are built.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.OrderCustomPhone;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.ViewUtil;

import java.util.List;

public class OrderPhoneActivity extends BaseActivity {
	/**
	 * The annotation links this field to the phone_layout view id.
	 */
	@FieldAnnotation(order = R.id.phone_layout)
	private LinearLayout phoneLayout;
	/**
	 * Package-visible so that OrderPhoneCallListener can read the number by row index.
	 */
	List<OrderCustomPhone> phones;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.customer_phone);
		Analytics.getInstance().sendScreenView(R.string.customer_phone);
		addChildView(R.layout.activity_order_phone);
		// The phone list arrives as JSON in the "phone" extra
		phones = GsonUtils.fromJson(getIntent().getStringExtra("phone"), new OrderPhoneTypeToken(this).getType());
		// phones must be parsed before this call, because showPhones reads its size and entries.
		showPhones();
	}

	private void showPhones() {
		// Clearing first means a repeated call replaces the rows instead of adding to them.
		phoneLayout.removeAllViews();
		int length = phones.size();
		LinearLayout.LayoutParams layoutParams;
		for (int index = 0; index < length; index++) {
			// Each row gets fresh params, full width and 80 pixels high, so changing one row's
			// margin does not affect the others.
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 80);
			View view = LayoutInflater.from(this).inflate(R.layout.item_order_phone_call, null, false);
			((TextView) view.findViewById(R.id.order)).setText(String.valueOf(index + 1));
			((TextView) view.findViewById(R.id.user_phone)).setText(phones.get(index).phone);
			// Every row after the first gets a 1-pixel top margin. With three phones, rows 2 and 3
			// have it and row 1 does not.
			if (index != 0) {
				layoutParams.topMargin = 1;
			}
			phoneLayout.addView(view, layoutParams);
			// The listener stores the 0-based index, not the number itself.
			view.findViewById(R.id.deal).setOnClickListener(new OrderPhoneCallListener(this, index));
		}
		// Runs once every row has been added, so that all the rows are included.
		ViewUtil.adjustViews(phoneLayout);
	}

	@Override
	protected void onForegroundEvent(int what, Object... objects) {

	}

	@Override
	protected void onBackgroundEvent(int what, Object... objects) {

	}

	@Override
	protected void initData() {

	}
}
