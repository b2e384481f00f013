/*
 * Signs a user in with an account and an SMS verification code. Taps reach onClick. Requesting a
 * code first shows a confirm dialog; requestVerifyCode then sends the SMS through userApi and
 * posts a countdown task on the shared handler. A login tap sends the account and code through
 * submitLogin. userApi replies come back as numbered events to onForegroundEvent or
 * onBackgroundEvent, and each handler first closes the loading dialog. On a successful login the
 * user is stored as JSON under "loginUser" in Prefs before loginSuccessTask is posted.
 */
package cc.zendelor.bang.server.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cc.zendelor.bang.annotation.FieldAnnotation;
import cc.zendelor.bang.callback.PageLoadListener;
import cc.zendelor.bang.server.R;
import cc.zendelor.bang.server.api.UserModel;
import cc.zendelor.bang.server.base.BaseActivity;
import cc.zendelor.bang.server.bean.LoginUser;
import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.ui.BangEditText;
import cc.zendelor.bang.ui.BangToast;
import cc.zendelor.bang.util.ActivityStack;
import cc.zendelor.bang.util.Analytics;
import cc.zendelor.bang.util.DialogManager;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Prefs;

public class LoginActivity extends BaseActivity {

	@FieldAnnotation(order = R.id.login)
	private Button loginButton;
	@FieldAnnotation(order = R.id.account)
	BangEditText accountInput;
	@FieldAnnotation(order = R.id.verify_code)
	BangEditText verifyCodeInput;
	@FieldAnnotation(order = R.id.get_verify_code)
	Button getVerifyCodeButton;
	/**
	 * Marked optional, unlike the other bound views; requestVerifyCode hides this button once a
	 * code has been requested.
	 */
	@FieldAnnotation(order = R.id.un_receive, optional = true)
	Button unReceiveButton;

	private UserModel userApi;

	/**
	 * Starts at 30; no code in this class reads or changes this field or canRequestCode.
	 */
	int countdownSeconds = 30;
	boolean canRequestCode = true;

	/**
	 * One watcher instance is shared by both inputs in onCreate, so a length change in either
	 * field reaches the same object.
	 */
	private PageLoadListener textLengthListener = new LoginInputWatcher(this);

	@Override
	protected void initData() {
		// userApi gets the same handler that countdownTask and loginSuccessTask are later posted
		// to.
		userApi = new UserModel(handler);
	}

	@Override
	protected void onForegroundEvent(int what, Object... parameters) {
		// Any reply ends the wait, so the dialog shown by requestVerifyCode or submitLogin is
		// dismissed before the switch, even for codes not listed.
		loadingDialog.dismiss();

		switch (what) {
		case 256:
			BangToast.makeText(LoginActivity.this, (String) parameters[0], Toast.LENGTH_SHORT).show();
			break;
		case 257:// 登录成功
			BangToast.makeText(LoginActivity.this, (String) parameters[0], Toast.LENGTH_SHORT).show();

			// The user arrives in parameters[2]. It is saved before the task is posted, so the
			// stored JSON is already in place when loginSuccessTask runs.
			loginUser = (LoginUser) parameters[2];
			Prefs.getInstance().put("loginUser", GsonUtils.toJson(loginUser));

			// Posting rather than running inline lets the task run only after this event handler
			// has returned.
			handler.post(loginSuccessTask);
			break;
		}
	}

	private Runnable loginSuccessTask = new AuthCheckTask(this);

	@Override
	protected void onBackgroundEvent(int what, Object... parameters) {
		// Failure replies also close the loading dialog first; both listed cases only show the
		// message in parameters[0].
		loadingDialog.dismiss();

		switch (what) {
		case 256:
			BangToast.makeText(LoginActivity.this, (String) parameters[0], Toast.LENGTH_SHORT).show();
			break;
		case 257:// 登录失败
			BangToast.makeText(LoginActivity.this, (String) parameters[0], Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back shows the app's exit dialog instead of just closing this screen.
		ActivityStack.getInstance().showExitDialog(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.get_verify_code:
			// The trimmed account is only formatted into the confirmation text here;
			// requestVerifyCode reads the input again when the code is actually sent.
			String account = accountInput.getText().toString().trim();
			DialogManager.getInstance().showConfirmDialog(this, getString(R.string.tip), String.format(getString(R.string.send_msg_phone), account),
			        Gravity.CENTER, getString(R.string.ok), getString(R.string.cancel), new LogoutDialogListener(this));
			break;
		case R.id.un_receive:
			DialogManager.getInstance().showResDialog(this, R.string.connect_server, R.string.unReceive_verify_code_tip, Gravity.CENTER, R.string.deal,
			        R.string.cancel, new PhoneCallDialogListener(this));
			break;
		case R.id.login:
			submitLogin();
			break;
		case R.id.login_agreement:
			Navigator.openWeb(this, "http://www.service.example/Webapp/Index/zcxy", getString(R.string.login_agreement));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleView.setText(R.string.login);
		Analytics.getInstance().sendScreenView(R.string.login);
		addChildView(R.layout.activity_login);
		leftButton.setVisibility(View.GONE);

		accountInput.setLengthChangerListener(textLengthListener);
		verifyCodeInput.setLengthChangerListener(textLengthListener);
	}

	private Runnable countdownTask = new VerifyCountdown(this);

	/**
	 * Shows the waiting dialog, sends the SMS request and starts countdownTask at once, without
	 * waiting for the reply. The dialog is closed by whichever event the reply raises.
	 */
	void requestVerifyCode() {
		String account = accountInput.getText().toString().trim();
		loadingDialog.setMessage(R.string.wait_for_verify_code).show();
		userApi.sendSmsCode(account);

		handler.post(countdownTask);
		unReceiveButton.setVisibility(View.GONE);
	}

	/**
	 * Disabling removes the click listener instead of calling setEnabled, so the grey button
	 * ignores taps. Enabling restores this activity as the listener.
	 */
	void setGetCodeEnabled(boolean enable) {
		if (enable) {
			getVerifyCodeButton.setBackgroundResource(R.drawable.fillet_blue);
			getVerifyCodeButton.setOnClickListener(this);
		} else {
			getVerifyCodeButton.setBackgroundResource(R.drawable.fillet_grey);
			getVerifyCodeButton.setOnClickListener(null);
		}
	}

	void setLoginButtonEnabled(boolean enable) {
		if (enable) {
			loginButton.setBackgroundResource(R.drawable.fillet_blue);
			loginButton.setOnClickListener(this);
		} else {
			loginButton.setBackgroundResource(R.drawable.fillet_grey);
			loginButton.setOnClickListener(null);
		}
	}

	/**
	 * No check on empty input is made here. The login button only reaches onClick while
	 * setLoginButtonEnabled(true) has given it a listener.
	 */
	private void submitLogin() {
		String account = accountInput.getText().toString().trim();
		String verifyCode = verifyCodeInput.getText().toString().trim();

		loadingDialog.setMessage(R.string.wait_for_login).show();
		userApi.login(account, verifyCode);
	}
}
