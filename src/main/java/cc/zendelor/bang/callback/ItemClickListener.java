/*
 * Callback interface reporting a clicked view, its position and the generic item.
 */
package cc.zendelor.bang.callback;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View v, int position, T item);
}
