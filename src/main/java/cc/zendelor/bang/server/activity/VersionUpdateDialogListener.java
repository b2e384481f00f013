/*
 * Handles the update dialog: the positive button hands the captured Version to the
 * UpdateDownloader singleton with MainActivity as context, and every button then dismisses the
 * dialog.
 */
package cc.zendelor.bang.server.activity;

import android.content.DialogInterface;

import cc.zendelor.bang.bean.Version;
import cc.zendelor.bang.util.UpdateDownloader;

class VersionUpdateDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    final Version version;

    VersionUpdateDialogListener(MainActivity activity, Version version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            UpdateDownloader.getInstance().show(activity, version);
        }
        dialog.dismiss();
    }
}
