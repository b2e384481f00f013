/*
 * Opens the help-info screen for a tapped help type and passes only its id to Navigator. The row
 * view and the position are not used.
 */
package cc.zendelor.bang.server.activity;

import android.view.View;

import cc.zendelor.bang.callback.ItemClickListener;
import cc.zendelor.bang.server.bean.HelpType;
import cc.zendelor.bang.server.nav.Navigator;

class HelpTypeClickListener implements ItemClickListener<HelpType> {
	final HelpCenterActivity activity;

	HelpTypeClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position, HelpType helpType) {
		Navigator.openHelpInfo(activity, helpType.id);
	}
}
