/*
 * Re-evaluates the get-code and login buttons each time the watched input fires, reading the
 * trimmed account and verify-code text straight from the login activity.
 */
package cc.zendelor.bang.server.activity;

import cc.zendelor.bang.callback.PageLoadListener;

class LoginInputWatcher implements PageLoadListener {

    final LoginActivity activity;

    LoginInputWatcher (LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageLoad(String text, int progress, int length) {
        String account = activity.accountInput.getText().toString().trim();
        String verify = activity.verifyCodeInput.getText().toString().trim();
        // Only an 11-character account enables anything, and any other length disables both
        // buttons. The get-code button also needs canRequestCode, which VerifyCountdown clears
        // while counting down.
        if (account.length() == 11) {
            if (activity.canRequestCode) {
                activity.setGetCodeEnabled(true);
            }
            if (verify.length() == 4) {
                activity.setLoginButtonEnabled(true);
            } else {
                activity.setLoginButtonEnabled(false);
            }
        } else {
            activity.setGetCodeEnabled(false);
            activity.setLoginButtonEnabled(false);
        }

    }
}
