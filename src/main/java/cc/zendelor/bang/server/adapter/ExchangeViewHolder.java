/*
 * Caches the views of one inflated item_exchange row, looked up once in ExchangeAdapter.getView
 * and reused when the row is recycled.
 */
package cc.zendelor.bang.server.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ExchangeViewHolder {

    ImageView imageView;

    ImageView exchangedView;

    TextView nameView;

    TextView scoreView;

    TextView levelView;

    Button commitButton;

    final ExchangeAdapter adapter;

    ExchangeViewHolder(ExchangeAdapter adapter) {
        this.adapter = adapter;
    }
}
