/*
 * Binds HelpType entries into rows that reuse the item_message layout and set only the type name.
 * Each bind attaches a new HelpClickListener that holds just the position. At click time that
 * listener looks the item up in the adapter's data and hands it to the listener set through
 * setItemClickListener.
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
import cc.zendelor.bang.server.bean.HelpType;
import cc.zendelor.bang.util.ViewUtil;

import java.util.List;

public class HelpAdapter extends BaseSimpleAdapter<HelpType> {

    ItemClickListener<HelpType> itemClickListener;

    public HelpAdapter(Context context, List<HelpType> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelpViewHolder holder;
        if (convertView != null) {
            holder = (HelpViewHolder) convertView.getTag();
        } else {
            holder = new HelpViewHolder(this);
            // Only the title view is looked up and filled; the layout's other views keep what the
            // layout inflates.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
            ViewUtil.inject(convertView);
        }
        HelpType type = data.get(position);
        holder.titleView.setText(type.typeName);
        // Replaced on every bind, so a recycled row reports its current position and not an
        // earlier one.
        convertView.setOnClickListener(new HelpClickListener(this, position));
        return convertView;
    }

    public void setItemClickListener(ItemClickListener<HelpType> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
