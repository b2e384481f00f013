/*
 * Lazily created singleton that keeps pushed activities on a static stack so they can be finished
 * one at a time or all at once. It also shows a centered leave-or-stay dialog built from StringRes
 * texts. The stack is created only inside getInstance, together with the instance.
 */
package cc.zendelor.bang.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    private static Stack<Activity> activities;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
            activities = new Stack<>();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void showExitDialog(Context context) {
        DialogManager.getInstance().showResDialog(context, StringRes.tip,
                StringRes.leave_tip, Gravity.CENTER, StringRes.stay, StringRes.leave, new ExitDialogListener());

    }

    /**
     * Each tracked activity is finished before the stack is cleared, so clear never runs during
     * iteration and the stack always ends empty.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void finish(Activity activity) {
        if (activity != null) {
            activity.finish();
            activities.remove(activity);
        }

    }
}
