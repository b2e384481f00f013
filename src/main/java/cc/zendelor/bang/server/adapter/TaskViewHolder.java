/*
 * Holds the seven views of one inflated item_task row, looked up once in TaskAdapter.getView and
 * reused when the row is recycled.
 */
package cc.zendelor.bang.server.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TaskViewHolder {

    TextView descView;

    TextView shopNameView;

    TextView distanceView;

    ImageView detailImage;

    RelativeLayout remarkLayout;

    TextView remarkView;

    Button statusButton;

    final TaskAdapter adapter;

    TaskViewHolder(TaskAdapter adapter) {
        this.adapter = adapter;
    }
}
