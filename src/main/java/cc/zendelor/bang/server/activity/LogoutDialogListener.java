package cc.zendelor.bang.server.activity;

import android.content.DialogInterface;

/**
 * Only the positive button requests the code. Every button dismisses the dialog.
 */
class LogoutDialogListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    LogoutDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            activity.requestVerifyCode();
        }
        dialog.dismiss();
    }
}
