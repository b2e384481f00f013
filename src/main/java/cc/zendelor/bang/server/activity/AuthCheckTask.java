/*
 * Picks the next screen from the login activity's loginUser and then finishes that activity:
 * authentication 0 with an empty userName calls Navigator.openInputServer, 0 with a name calls
 * openWait, and any other value calls openMain.
 */
package cc.zendelor.bang.server.activity;

import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.StringUtils;

class AuthCheckTask implements Runnable {

    final LoginActivity activity;

    AuthCheckTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loginUser.authentication == 0) {
            if (StringUtils.isEmpty(activity.loginUser.userName)) {
                Navigator.openInputServer(activity);
            } else {
                Navigator.openWait(activity);
            }
        } else {
            Navigator.openMain(activity, true);
        }

        // Runs after every branch, so the login activity leaves the stack whichever screen was
        // opened.
        ActivityStack.getInstance().finish(activity);
    }
}
