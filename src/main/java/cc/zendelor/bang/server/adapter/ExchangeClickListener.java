/*
 * Captures position and item at bind time and forwards them on click. The adapter's listener is
 * read on each click, so one set later still applies, and a null listener drops the click.
 */
package cc.zendelor.bang.server.adapter;

import android.view.View;

import cc.zendelor.bang.server.bean.ExchangeItem;

class ExchangeClickListener implements View.OnClickListener {

    final ExchangeAdapter adapter;

    private final int position;

    private final ExchangeItem item;

    ExchangeClickListener(ExchangeAdapter adapter, int position, ExchangeItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.exchangeItemItemClickListener != null) {
            adapter.exchangeItemItemClickListener.onItemClick(view, this.position, this.item);
        }
    }
}
