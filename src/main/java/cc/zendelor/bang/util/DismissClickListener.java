/*
 * Closes whatever dialog DialogManager holds at click time; the image dialog uses it for its close
 * button.
 */
package cc.zendelor.bang.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DialogManager dialogManager;

    DismissClickListener(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onClick(View view) {
        dialogManager.dialog.dismiss();
    }
}
