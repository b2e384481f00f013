/*
 * Binds Order entries into item_order rows showing shop name, creation time, price and order id.
 * The looked-up views are cached in an OrderViewHolder tag. Each bind attaches an
 * OrderClickListener that forwards the row's position and order to the listener set through
 * setItemClickListener, if one is set.
 */
package cc.zendelor.bang.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zendelor.bang.base.BaseSimpleAdapter;
import cc.zendelor.bang.callback.ItemClickListener;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.bean.Order;
import cc.zendelor.bang.util.DateStyle;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.ViewUtil;

import java.util.List;

public class OrderAdapter extends BaseSimpleAdapter<Order> {

    /**
     * Null until setItemClickListener runs; OrderClickListener ignores clicks while it is null.
     */
    ItemClickListener<Order> itemClickListener;

    public OrderAdapter(Context context, List<Order> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView != null) {
            holder = (OrderViewHolder) convertView.getTag();
        } else {
            holder = new OrderViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null, false);
            ViewUtil.inject(convertView);
            holder.codeView = (TextView) convertView.findViewById(R.id.order_code);
            holder.priceView = (TextView) convertView.findViewById(R.id.order_price);
            holder.timeView = (TextView) convertView.findViewById(R.id.order_publish_time);
            holder.shopView = (TextView) convertView.findViewById(R.id.order_shop);
            convertView.setTag(holder);
        }
        Order order = data.get(position);
        holder.shopView.setText(order.shopName);
        holder.timeView.setText(Formats.formatDate(order.orderCreateTime, DateStyle.MINUTE));
        // The money_chinese resource is used as a format pattern with orderPrice as its only
        // argument.
        holder.priceView.setText(String.format(context.getString(R.string.money_chinese), order.orderPrice));
        // String.valueOf makes the id plain text; a bare int passed to setText would pick the
        // resource-id overload.
        holder.codeView.setText(String.valueOf(order.orderId));
        // Replaced on every bind, so a recycled row reports its current order.
        convertView.setOnClickListener(new OrderClickListener(this, position, order));
        return convertView;
    }

    public void setItemClickListener(ItemClickListener<Order> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
