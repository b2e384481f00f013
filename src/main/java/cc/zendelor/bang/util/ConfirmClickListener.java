/*
 * Forwards a click on the message dialog's single button to the caller's listener as a
 * positive-button press, passing along the dialog.
 */
package cc.zendelor.bang.util;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DialogManager dialogManager;
    final DialogInterface.OnClickListener listener;

    ConfirmClickListener(DialogManager dialogManager, DialogInterface.OnClickListener listener) {
        this.dialogManager = dialogManager;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The dialog is read at click time, so it is whichever one DialogManager holds then.
            listener.onClick(dialogManager.dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
