/*
 * Binds ExchangeItem data into item_exchange rows. Each newly inflated row keeps an
 * ExchangeViewHolder as its tag, so views are looked up only once per row. Each bind fills title,
 * score and level name, then loads the picture or a placeholder. The commit button is enabled only
 * for status 1, wired to an ExchangeClickListener that forwards to the listener set through
 * setExchangeItemItemClickListener.
 */
package cc.zendelor.bang.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zendelor.bang.base.BaseSimpleAdapter;
import cc.zendelor.bang.callback.ItemClickListener;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.bean.ExchangeItem;
import cc.zendelor.bang.util.ImageLoaderHelper;
import cc.zendelor.bang.util.StringUtils;
import cc.zendelor.bang.util.ViewUtil;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ExchangeAdapter extends BaseSimpleAdapter<ExchangeItem> {

    /**
     * Package-private so ExchangeClickListener can read it at click time; while it is null, commit
     * clicks are ignored.
     */
    ItemClickListener<ExchangeItem> exchangeItemItemClickListener;

    public ExchangeAdapter(Context context, List<ExchangeItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangeViewHolder holder;
        // A non-null convertView is a row inflated earlier in the else branch, so its tag holds
        // the holder.
        if (convertView != null) {
            holder = (ExchangeViewHolder) convertView.getTag();
        } else {
            holder = new ExchangeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange, null, false);
            ViewUtil.inject(convertView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
            holder.exchangedView = (ImageView) convertView.findViewById(R.id.item_exchanged);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.scoreView = (TextView) convertView.findViewById(R.id.need_score);
            holder.levelView = (TextView) convertView.findViewById(R.id.need_level);
            holder.commitButton = (Button) convertView.findViewById(R.id.btn_commit);
            convertView.setTag(holder);
        }
        ExchangeItem item = data.get(position);
        holder.nameView.setText(item.title);
        holder.scoreView.setText(String.valueOf(item.score));
        holder.levelView.setText(item.levelName);
        // Hidden before the number check so a recycled row drops the badge of its previous item.
        holder.exchangedView.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(item.pic)) {
            ImageLoaderHelper.getInstance().displayDownloadImage(holder.imageView, item.pic, ImageScaleType.EXACTLY, false);
        } else {
            holder.imageView.setImageResource(R.drawable.down_loading);
        }
        // Any status other than 1 greys the button and removes the listener, clearing the one a
        // recycled row may still carry.
        if (item.status == 1) {
            holder.commitButton.setBackgroundResource(R.drawable.fillet_blue);
            holder.commitButton.setOnClickListener(new ExchangeClickListener(this, position, item));
        } else {
            holder.commitButton.setBackgroundResource(R.drawable.fillet_grey);
            holder.commitButton.setOnClickListener(null);
        }
        // The badge shows only for a positive number; zero or below keeps it hidden.
        if (item.number > 0) {
            holder.exchangedView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public void setExchangeItemItemClickListener(ItemClickListener<ExchangeItem> exchangeItemItemClickListener) {
        this.exchangeItemItemClickListener = exchangeItemItemClickListener;
    }
}
