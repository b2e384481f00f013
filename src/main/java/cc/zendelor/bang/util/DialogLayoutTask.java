/*
 * Resizes a dialog that has just been shown so it fits its content. The view passes through the
 * task unchanged. Back on the main thread, the dialog's height is set to the total height of the
 * view's children.
 */
package cc.zendelor.bang.util;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DialogLayoutTask extends AsyncTask {
    Dialog dialog;

    public DialogLayoutTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The view is returned untouched; this step only delays showView to a later main-thread
        // callback, after the caller has already shown the dialog.
        return pickView((View[]) params);
    }

    protected View pickView(View... params) {
        return params[0];
    }

    @Override
    protected void onPostExecute(Object result) {
        showView((View) result);
    }

    // Sizes the dialog to the summed height of the laid-out children. A dialog dismissed in the
    // meantime is left closed.
    protected void showView(View view) {
        if (!dialog.isShowing()) {
            return;
        }
        // Example: two children 100 and 50 pixels high, each with 10-pixel top and bottom margins,
        // give 120 + 70 = 190. A view that is not a LinearLayout gives 0, and children not yet
        // measured count as 0.
        int height = 0;
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            int childCount = linearLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = linearLayout.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
                height = height + layoutParams.topMargin + layoutParams.bottomMargin + childView.getHeight();
            }
        }

        // Width matches the one DialogManager sets: screen width less 40 times the width scale,
        // e.g. 1080 - 1.5 × 40 = 1020.
        dialog.setContentView(view, new ViewGroup.LayoutParams(Formats.roundToInt(ScreenMetrics.getInstance().getWidth() - AppInfo.getInstance().getWidthScale() * 40f), height));
        dialog.show();
    }
}
