/*
 * Shows the waiting-for-approval screen. It hides the left header button and turns the right one
 * into re-login. Back opens the exit dialog instead of leaving the screen. Re-login opens the
 * login screen and then finishes every activity in ActivityStack. The connect button opens a call
 * dialog that WaitCallDialogListener handles.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.DialogManager;

public class WaitActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.wait_apply);
		Analytics.getInstance().sendScreenView(R.string.wait_apply);
		addChildView(R.layout.activity_wait);
		// With the left header button gone, the header gives no way back.
		leftButton.setVisibility(View.GONE);
		rightButton.setText(R.string.re_login);
	}

	@Override
	protected void onForegroundEvent(int what, Object... objects) {

	}

	@Override
	protected void onBackgroundEvent(int what, Object... objects) {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back never just closes this screen and always shows the exit
		// dialog.
		ActivityStack.getInstance().showExitDialog(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and the ids below are then handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.header_right:
			// Login is opened before finishAll runs.
			Navigator.openLogin(this);
			ActivityStack.getInstance().finishAll();
			break;
		case R.id.connect_server:
			// Deal is the positive button, which places the call, and cancel is the negative
			// button.
			DialogManager.getInstance().showResDialog(this, R.string.connect_server, R.string.connect_us_info, Gravity.CENTER, R.string.deal, R.string.cancel,
					new WaitCallDialogListener(this));
			break;
		default:
			break;
		}
	}
}
