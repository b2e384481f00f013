/*
 * Forwards a row click with the item read from adapter.data at click time, not bind time, and does
 * nothing while no listener is set.
 */
package cc.zendelor.bang.server.adapter;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final HelpAdapter adapter;

    private final int position;

    HelpClickListener(HelpAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, this.position, adapter.data.get(position));
        }
    }
}
