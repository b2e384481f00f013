/*
 * Forwards a click on the confirm dialog's cancel button to the caller's listener as
 * BUTTON_NEGATIVE, passing the dialog DialogManager holds at click time. A null listener does
 * nothing.
 */
package cc.zendelor.bang.util;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final DialogManager dialogManager;
    final DialogInterface.OnClickListener listener;

    NegativeClickListener(DialogManager dialogManager, DialogInterface.OnClickListener listener) {
        this.dialogManager = dialogManager;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialogManager.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
