/*
 * Sends a tap on an exchange grid item to ExchangeActivity.confirmExchange with the tapped item.
 * The row view and the position are not used.
 */
package cc.zendelor.bang.server.activity;

import android.view.View;

import cc.zendelor.bang.callback.ItemClickListener;
import cc.zendelor.bang.server.bean.ExchangeItem;

class ExchangeItemClickListener implements ItemClickListener<ExchangeItem> {
	final ExchangeActivity activity;

	ExchangeItemClickListener(ExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position, ExchangeItem exchangeItem) {
		activity.confirmExchange(exchangeItem);
	}
}
