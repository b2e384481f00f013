/*
 * Binds Message entries into item_message rows, showing the title and the time formatted with
 * DateStyle.DATE. Views are looked up once per inflated row and kept in a MessageViewHolder tag.
 * Each bind attaches a MessageClickListener carrying the position and message, which forwards to
 * the listener set through setItemClickListener.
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
import cc.zendelor.bang.server.bean.Message;
import cc.zendelor.bang.util.DateStyle;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.ViewUtil;

import java.util.List;

public class MessageAdapter extends BaseSimpleAdapter<Message> {

    /**
     * Read by MessageClickListener at click time; while it is null, row clicks are ignored.
     */
    ItemClickListener<Message> itemClickListener;

    public MessageAdapter(Context context, List<Message> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView != null) {
            holder = (MessageViewHolder) convertView.getTag();
        } else {
            holder = new MessageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null, false);
            ViewUtil.inject(convertView);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }
        Message message = data.get(position);
        holder.titleView.setText(message.title);
        holder.timeView.setText(Formats.formatDate(message.time, DateStyle.DATE));
        // A new listener on every bind replaces the one a recycled row carried, so clicks report
        // this row's current message and not an earlier one.
        convertView.setOnClickListener(new MessageClickListener(this, position, message));
        return convertView;
    }

    public void setItemClickListener(ItemClickListener<Message> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
