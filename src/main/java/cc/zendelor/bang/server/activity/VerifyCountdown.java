/*
 * Runs the verify-code countdown on the login activity's handler, one tick a second. While
 * countdownSeconds is positive it greys and detaches the get-code button and shows the seconds
 * left. At zero it restores the button and resets the counter to 30.
 */
package cc.zendelor.bang.server.activity;

import android.view.View;

import cc.zendelor.bang.server.R;

class VerifyCountdown implements Runnable {

    final LoginActivity activity;

    VerifyCountdown(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdownSeconds > 0) {
            // The un-receive button appears from the 20-second mark, which from a start of 30 is
            // the eleventh tick.
            if (activity.countdownSeconds <= 20) {
                activity.unReceiveButton.setVisibility(View.VISIBLE);
            }
            activity.canRequestCode = false;
            activity.getVerifyCodeButton.setOnClickListener(null);
            activity.getVerifyCodeButton.setBackgroundResource(R.drawable.fillet_grey);
            activity.getVerifyCodeButton.setText(String.format("%1$ss", activity.countdownSeconds));
            // Removing before posting keeps a single pending tick, so starting the countdown again
            // does not double its speed.
            activity.handler.removeCallbacks(this);
            activity.handler.postDelayed(this, 1000);
            activity.countdownSeconds--;
        } else {
            activity.canRequestCode = true;
            activity.getVerifyCodeButton.setText(R.string.get_verify);
            activity.handler.removeCallbacks(this);
            activity.getVerifyCodeButton.setBackgroundResource(R.drawable.fillet_blue);
            activity.getVerifyCodeButton.setOnClickListener(activity);
            activity.countdownSeconds = 30;
        }
    }
}
