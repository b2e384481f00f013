/*
 * Handles the buttons of the update dialog on the about-us screen. The positive button passes the
 * activity's latestVersion to the shared UpdateDownloader, and the dialog is closed on any press.
 */
package cc.zendelor.bang.server.activity;

import android.content.DialogInterface;

import cc.zendelor.bang.util.UpdateDownloader;

class AboutUsDownloadListener implements DialogInterface.OnClickListener {
	final AboutUsActivity activity;

	AboutUsDownloadListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// latestVersion is read when the button is pressed, not when the listener is built.
			UpdateDownloader.getInstance().show(activity, activity.latestVersion);
		}
		dialog.dismiss();
	}
}
