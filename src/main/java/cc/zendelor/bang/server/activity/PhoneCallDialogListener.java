/*
 * Handles the login screen's call dialog: the positive button dials the server_phone string
 * resource through PhoneUtil, and every button, negative and neutral included, dismisses the
 * dialog.
 */
package cc.zendelor.bang.server.activity;

import android.content.DialogInterface;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.util.PhoneUtil;

class PhoneCallDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    PhoneCallDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PhoneUtil.call(activity, activity.getString(R.string.server_phone));
        }
        dialog.dismiss();
    }
}
