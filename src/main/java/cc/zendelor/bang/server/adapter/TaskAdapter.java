/*
 * Binds Order entries as item_task rows showing an income line, shop name, an optional remark, the
 * distance and a status button. The button's text, background and task_event tag follow the grab
 * state and whether the logged-in user is the order's server. Its task_distance tag carries the
 * computed distance. Button taps go through TaskGrabClickListener to grabListener, and whole-row
 * taps go through TaskClickListener to itemClickListener.
 */
package cc.zendelor.bang.server.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zendelor.bang.base.BaseSimpleAdapter;
import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.callback.ItemClickListener;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.bean.LoginUser;
import cc.zendelor.bang.server.bean.Order;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.LocationSearcher;
import cc.zendelor.bang.util.StringUtils;
import cc.zendelor.bang.util.ViewUtil;

import java.util.List;

public class TaskAdapter extends BaseSimpleAdapter<Order> {

    private LoginUser loginUser;

    ItemClickListener<Order> itemClickListener;

    /**
     * Receives status-button taps, separately from whole-row taps; while it is null, those taps do
     * nothing.
     */
    ItemClickListener<Order> grabListener;

    /**
     * These event values are stored in the status button's task_event tag and compared by
     * receivers such as TaskItemClickListener.
     */
    public final static String TASK_GRAB = "grab";//抢单

    public final static String TASK_CONNECT = "connect";//已被抢单

    public final static String TASK_WAIT = "wait";//等待客户接单

    private Location userLocation;

    public TaskAdapter(Context context, List<Order> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder;
        if (convertView != null) {
            holder = (TaskViewHolder) convertView.getTag();
        } else {
            holder = new TaskViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task, null, false);
            ViewUtil.inject(convertView);
            holder.descView = (TextView) convertView.findViewById(R.id.order_desc);
            holder.shopNameView = (TextView) convertView.findViewById(R.id.shop_name);
            holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
            holder.detailImage = (ImageView) convertView.findViewById(R.id.shop_detail);
            holder.remarkLayout = (RelativeLayout) convertView.findViewById(R.id.remark_layout);
            holder.remarkView = (TextView) convertView.findViewById(R.id.remark);
            holder.statusButton = (Button) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        }
        Order order = data.get(position);
        // The formatted order_income text, with count then price, is parsed by Html.fromHtml, so
        // the resource may carry markup.
        holder.descView.setText(Html.fromHtml(String.format(context.getString(R.string.order_income), order.orderCount, order.orderPrice)));
        holder.shopNameView.setText(order.shopName);

        // Hidden first so a recycled row drops the previous order's remark, and shown again only
        // for a non-empty remark.
        holder.remarkLayout.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(order.remark)) {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remarkView.setText(String.format(context.getString(R.string.order_remark), order.remark));
        }

        // A zero latitude or longitude counts as missing. With missing coordinates or no user
        // location, the distance text stays empty and the task_distance tag unset, also on a
        // recycled row.
        holder.distanceView.setText("");
        holder.statusButton.setTag(R.id.task_distance, null);
        if (order.shopLatitude != 0 && order.shopLongitude != 0 && userLocation != null) {
            double distance = LocationSearcher.getInstance().calcDistance(userLocation.latitude, userLocation.longitude, order.shopLatitude, order.shopLongitude);
            holder.statusButton.setTag(R.id.task_distance, distance);
            // Values above 1000 are divided by 1000 and given the kilometre label, and others keep
            // the metre label, each with at most one decimal. For example, 1534.2 shows as 1.5
            // with the kilometre label, and 640.0 as 640 with the metre label.
            if (distance > 1000) {
                holder.distanceView.setText(Html.fromHtml(String.format(context.getString(R.string.distance4you),
                        Formats.formatDecimal(distance / 1000, "#.#"), context.getString(R.string.kilometer))));
            } else {
                holder.distanceView.setText(Html.fromHtml(String.format(context.getString(R.string.distance4you),
                        Formats.formatDecimal(distance, "#.#"), context.getString(R.string.meter))));
            }
        }
        convertView.setOnClickListener(new TaskClickListener(this, position, order));

        //按钮点击事件处理
        if (order.grab == 0) {//待抢单
            holder.statusButton.setText(R.string.grab);
            holder.statusButton.setBackgroundResource(R.drawable.task_grab);
            holder.statusButton.setTag(R.id.task_event, TaskAdapter.TASK_GRAB);
        } else {
            // Reads loginUser, so setLoginUser must run before a grabbed order is bound.
            // TASK_CONNECT goes only to the user whose userId equals serverId with grabStatus 3,
            // and every other grabbed case gets TASK_WAIT.
            if (loginUser.userId == order.serverId && order.grabStatus == 3) {//已被抢单
                //点击后可联系商家
                holder.statusButton.setText(R.string.already_select);
                holder.statusButton.setBackgroundResource(R.drawable.task_grab);
                holder.statusButton.setTag(R.id.task_event, TaskAdapter.TASK_CONNECT);
            } else {
                holder.statusButton.setText(R.string.already_grab);
                holder.statusButton.setBackgroundResource(R.drawable.task_un_grab);
                holder.statusButton.setTag(R.id.task_event, TaskAdapter.TASK_WAIT);
            }
        }
        // The handler receives this button as its view, so receivers can read its task_event and
        // task_distance tags.
        holder.statusButton.setOnClickListener(new TaskGrabClickListener(this, position, order));
        return convertView;
    }

    public void setItemClickListener(ItemClickListener<Order> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoginUser(LoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public void setGrabListener(ItemClickListener<Order> grabListener) {
        this.grabListener = grabListener;
    }

    /**
     * notifyDataSetChanged makes visible rows rebind and recompute their distance against the new
     * location.
     */
    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
        notifyDataSetChanged();
    }
}
