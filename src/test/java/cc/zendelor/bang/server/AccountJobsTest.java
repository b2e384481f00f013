/*
 * Runs the account flows from start to finish through AppDriver: each test starts real activities
 * from their intents, clicks views by their visible text, and checks screen text, stored prefs and
 * the Backend's state. The Backend answers code and login requests on its own threads, so the
 * tests poll with waitFor instead of idling the looper once. storeUser puts a user into prefs as
 * if they had logged in, and login goes through the login screen, so a test can begin past the
 * intro or the login step.
 */
package cc.zendelor.bang.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import cc.zendelor.bang.server.activity.IndexActivity;
import cc.zendelor.bang.server.activity.InputServerActivity;
import cc.zendelor.bang.server.activity.LoginActivity;
import cc.zendelor.bang.server.activity.MainActivity;
import cc.zendelor.bang.server.activity.WaitActivity;
import cc.zendelor.bang.server.bean.LoginUser;
import cc.zendelor.bang.util.AppInfo;
import cc.zendelor.bang.util.CrashHandler;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.Prefs;
import cc.zendelor.bang.util.PropertiesUtil;
import cc.zendelor.bang.util.StorageUtils;
import standin.Backend;

/** Jobs 1-7 (start and account) from the launcher, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void appStartOpensIndex() {
		// A fresh launch with nothing in prefs, so the intro pages show instead of a login.
		Activity index = AppDriver.launch();
		assertTrue(AppDriver.app() instanceof ServerApplication);
		assertTrue(index instanceof IndexActivity);
		assertEquals(1, AppInfo.getInstance().getVersionCode());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(new File(StorageUtils.imageDir).isDirectory());
		// The app installs CrashHandler as the process's default uncaught exception handler at
		// start-up.
		assertEquals(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertEquals("网络不可用，请检查网络设置", PropertiesUtil.getString("net_work_error"));
		assertTrue(AppDriver.screen(index).contains("附近订单，一目了然"));
	}

	@Test
	public void introPagesEnterLogin() {
		Activity index = AppDriver.launch();
		// Two right-to-left swipes of 300 px each move forward to the third page.
		swipe(index, 400, 100);
		swipe(index, 400, 100);
		assertTrue(AppDriver.screen(index).contains("准时送达，积分换礼"));
		LinearLayout dots = index.findViewById(R.id.page_layout);
		// The page dots follow the page being shown: the third dot is blue and the first is grey.
		assertEquals(R.drawable.circle_blue, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.circle_grey, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		AppDriver.click(index, "立即体验");
		// Finishing the intro stores first_run as 1, the same value as the version code asserted
		// in appStartOpensIndex, so the intro will not show again.
		assertEquals(1, (int) Prefs.getInstance().get("first_run", 0));
		assertTrue(AppDriver.next() instanceof LoginActivity);
		assertTrue(index.isFinishing());
	}

	@Test
	public void autoLoginOpensMainWithUpdateCheck() {
		Backend backend = AppDriver.backend();
		// Storing the user with its name unchanged, with first_run already set, skips both the
		// intro and the login.
		storeUser(backend, "13800000001", null);
		Activity index = AppDriver.launch();
		// nextStarted only reads the intent and does not start MainActivity, so the main screen's
		// own start-up never runs in this test.
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// This auto-login path sets the check extra to true.
		assertTrue(main.getBooleanExtra("check", false));
		assertTrue(index.isFinishing());
	}

	@Test
	public void loginBySmsCodeOpensNameScreen() {
		Backend backend = AppDriver.backend();
		// A first_run of 1 skips the intro, so the launch goes straight to the login screen.
		Prefs.getInstance().put("first_run", 1);
		AppDriver.launch();
		Activity login = AppDriver.next();
		// Back on the login screen brings up the exit prompt; the 100 ms run gives the dialog time
		// to appear.
		login.onBackPressed();
		AppDriver.run(100);
		assertTrue(AppDriver.screen(login).contains("确定要退出吗？"));
		// The stay button closes the prompt and leaves the login screen in place.
		AppDriver.click(login, "留下");
		EditText account = login.findViewById(R.id.account);
		// With ten digits the get-code button has no click listener, so clicking it opens no
		// dialog.
		account.setText("1390000000");
		login.findViewById(R.id.get_verify_code).performClick();
		assertNull(AppDriver.dialog());
		// With eleven digits the button opens a confirm dialog that shows the number.
		account.setText("13900000001");
		login.findViewById(R.id.get_verify_code).performClick();
		assertTrue(AppDriver.screen(login).contains("我们将发送验证码短信到：13900000001"));
		confirm();
		// The Backend records the code it would send; polling waits until its threads have handled
		// the request.
		assertTrue(AppDriver.waitFor(() -> backend.smsCode("13900000001") != null));
		String code = backend.smsCode("13900000001");
		((EditText) login.findViewById(R.id.verify_code)).setText(code.equals("0000") ? "1111" : "0000");
		login.findViewById(R.id.login).performClick();
		// A wrong code shows an error toast and leaves the login screen open.
		assertTrue(AppDriver.waitFor(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		((EditText) login.findViewById(R.id.verify_code)).setText(code);
		login.findViewById(R.id.login).performClick();
		Activity input = AppDriver.next();
		assertTrue(input instanceof InputServerActivity);
		assertTrue(AppDriver.screen(input).contains("13900000001"));
		// The logged-in user is saved under loginUser as JSON that contains the phone number.
		assertTrue(Prefs.getInstance().get("loginUser", "").contains("13900000001"));
	}

	@Test
	public void inputNameOpensWaiting() {
		Backend backend = AppDriver.backend();
		storeUser(backend, "13800000003", "");
		Activity input = AppDriver.start(new Intent(AppDriver.app(), InputServerActivity.class));
		EditText name = input.findViewById(R.id.name);
		View commit = input.findViewById(R.id.btn_commit);
		// Clicking the untouched, empty field shows the toast asking for a name.
		commit.performClick();
		assertTrue(AppDriver.waitFor(() -> "请填写您的姓名".equals(ShadowToast.getTextOfLatestToast())));
		// Typing a name and then clearing it removes the commit listener, so an emptied field
		// leaves the button inert, unlike the untouched start state.
		name.setText("孙");
		name.setText("");
		assertFalse(commit.hasOnClickListeners());
		// A non-empty name brings the listener back; committing opens the waiting screen.
		name.setText("孙悟空");
		commit.performClick();
		assertTrue(AppDriver.next() instanceof WaitActivity);
		// The name is read from the Backend's state, which shows the request reached the Backend
		// and did not only change local prefs.
		assertEquals("孙悟空", user(backend, "13800000003").get("user_name").getAsString());
	}

	@Test
	public void waitingScreenCallsAndLogsInAgain() {
		Backend backend = AppDriver.backend();
		// Stores the user with its name unchanged; this test opens WaitActivity directly.
		storeUser(backend, "13800000003", null);
		Activity wait = AppDriver.start(new Intent(AppDriver.app(), WaitActivity.class));
		// The contact button asks for confirmation and then places a call to the number in
		// server_phone.
		AppDriver.click(wait, "联系客服");
		confirm();
		assertCall();
		// Back opens the exit prompt, which on this screen also offers to log in again.
		wait.onBackPressed();
		assertTrue(AppDriver.screen(wait).contains("确定要退出吗？"));
		AppDriver.click(wait, "重新登录");
		// Logging in again opens the login screen and finishes the waiting screen.
		assertTrue(AppDriver.next() instanceof LoginActivity);
		assertTrue(wait.isFinishing());
	}

	@Test
	public void exitDialogStaysOrLeaves() {
		Backend backend = AppDriver.backend();
		// Gives the location manager a last known GPS fix before the main screen starts.
		AppDriver.setLocation(31.2304, 121.4737);
		storeUser(backend, "13800000001", null);
		AppDriver.launch();
		Activity main = AppDriver.next();
		// Lets the main screen's start-up work run for 1.5 s before back is pressed.
		AppDriver.run(1500);
		main.onBackPressed();
		AppDriver.run(100);
		// Stay closes the dialog without finishing the main screen.
		AppDriver.click(main, "留下");
		assertNull(AppDriver.dialog());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		AppDriver.run(100);
		// Leave finishes the main screen and kills the process.
		AppDriver.click(main, "离开");
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	// Rules

	@Test
	public void introShowsOncePerVersionCodeAndSwipesStopAtEnds() {
		Activity index = AppDriver.launch();
		ViewFlipper flipper = index.findViewById(R.id.view_flipper);
		// A left-to-right swipe on the first page stays there, and a 50 px swipe is too short to
		// turn a page.
		swipe(index, 100, 400);
		assertEquals(0, flipper.getDisplayedChild());
		swipe(index, 400, 350);
		assertEquals(0, flipper.getDisplayedChild());
		// Three forward swipes from the first of the three pages stop on the last one, index 2,
		// instead of wrapping around.
		for (int i = 0; i < 3; i++) {
			swipe(index, 400, 100);
		}
		assertEquals(2, flipper.getDisplayedChild());

		// A first_run equal to the current version code counts as the intro already seen, so the
		// splash is hidden and the login follows.
		Prefs.getInstance().put("first_run", AppInfo.getInstance().getVersionCode());
		index = AppDriver.launch();
		assertEquals(View.GONE, index.findViewById(R.id.splash_layout).getVisibility());
		assertEquals(View.VISIBLE, index.findViewById(R.id.index_layout).getVisibility());
		assertTrue(AppDriver.next() instanceof LoginActivity);
	}

	@Test
	public void loginButtonsAndCountdown() {
		AppDriver.backend();
		// Starts with no stored user; the Backend is only reset.
		Activity login = AppDriver.start(new Intent(AppDriver.app(), LoginActivity.class));
		EditText account = login.findViewById(R.id.account), code = login.findViewById(R.id.verify_code);
		Button getCode = login.findViewById(R.id.get_verify_code);
		View loginButton = login.findViewById(R.id.login), unReceive = login.findViewById(R.id.un_receive);
		// With a ten-digit account neither button is clickable, whatever the code.
		account.setText("1380000009");
		code.setText("1234");
		assertFalse(getCode.hasOnClickListeners());
		assertFalse(loginButton.hasOnClickListeners());
		// Eleven digits and a four-digit code enable both buttons; a three-digit code disables
		// login again.
		account.setText("13800000099");
		assertTrue(getCode.hasOnClickListeners());
		assertTrue(loginButton.hasOnClickListeners());
		code.setText("123");
		assertFalse(loginButton.hasOnClickListeners());

		// Confirming the send starts a 30 s countdown on the button's label.
		getCode.performClick();
		confirm();
		assertEquals("30s", getCode.getText().toString());
		// Editing the account during the countdown keeps the button disabled, even for a valid
		// number.
		account.setText("13800000098");
		assertFalse(getCode.hasOnClickListeners());
		// After 9 s the label reads 21s and the no-code link is still hidden; the link appears at
		// the 10 s mark, when the label reads 20s.
		advance(9);
		assertEquals("21s", getCode.getText().toString());
		assertEquals(View.GONE, unReceive.getVisibility());
		advance(1);
		assertEquals("20s", getCode.getText().toString());
		assertEquals(View.VISIBLE, unReceive.getVisibility());
		// The no-code link offers a call to the number in server_phone.
		unReceive.performClick();
		confirm();
		assertCall();
		// The remaining 20 s end the countdown: the label is restored and the button works again,
		// starting a new 30 s run.
		advance(20);
		assertEquals("获取验证码", getCode.getText().toString());
		assertTrue(getCode.hasOnClickListeners());
		getCode.performClick();
		confirm();
		assertEquals("30s", getCode.getText().toString());
	}

	@Test
	public void loginAndAutoLoginRouteByApprovalAndName() {
		Backend backend = AppDriver.backend();
		Prefs.getInstance().put("first_run", 1);
		// Each login goes through the login screen with the code the Backend sent. One number
		// leads to the main screen, one to the waiting screen and one to the name screen, and a
		// relaunch with the stored user lands on the same screen.
		login(backend, "13800000001");
		Intent main = nextStarted();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("check", false));
		login(backend, "13800000003");
		assertTrue(AppDriver.next() instanceof WaitActivity);
		// Relaunching with the user that this login stored routes the same way as the login did.
		AppDriver.launch();
		assertTrue(AppDriver.next() instanceof WaitActivity);
		login(backend, "13900000002");
		assertTrue(AppDriver.next() instanceof InputServerActivity);
		AppDriver.launch();
		assertTrue(AppDriver.next() instanceof InputServerActivity);
	}

	@Test
	public void staleLoginIsForgottenAndUnreachableBackendOffersCall() {
		Backend backend = AppDriver.backend();
		storeUser(backend, "13800000001", null);
		// Swaps the stored user's sign value for another string, so the saved login no longer
		// matches.
		Prefs.getInstance().put("loginUser", Prefs.getInstance().get("loginUser", "").replace("sign-1001-5f2a9c", "stale"));
		AppDriver.launch();
		assertTrue(AppDriver.next() instanceof LoginActivity);
		// A rejected auto-login shows the expired-login toast, clears loginUser and opens the
		// login screen.
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", Prefs.getInstance().get("loginUser", ""));

		storeUser(backend, "13800000001", null);
		Activity index;
		// Holding the stand-in's lock keeps it from answering; the app's 5 s read timeout fails the request.
		synchronized (backend) {
			index = AppDriver.launch();
			// Polls until the error dialog shows, which takes the app's read timeout; waitFor
			// allows up to 10 s.
			assertTrue(AppDriver.waitFor(() -> AppDriver.dialog() != null));
		}
		AppDriver.run(100);
		assertTrue(AppDriver.screen(index).contains("无法连接服务器，请检查网络或联系客服"));
		// The dialog's cancel button places the call to the number in server_phone, then finishes
		// the screen and kills the process.
		AppDriver.dialog().findViewById(R.id.cancel).performClick();
		assertCall();
		assertTrue(index.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	private static void swipe(Activity activity, float fromX, float toX) {
		// Sends only a down and an up at the same height, both with event time 0, and no moves in
		// between.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	/** Presses the showing dialog's positive (right) button once its layout task has run. */
	private static void confirm() {
		AppDriver.run(100);
		AppDriver.dialog().findViewById(R.id.deal).performClick();
		// Idling after the click runs whatever the click posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void advance(int seconds) {
		// Advances the looper's clock without any real waiting, so countdown ticks run at once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static Intent nextStarted() {
		Intent[] intent = new Intent[1];
		// Captures the intent without starting its activity, unlike AppDriver.next; the
		// one-element array lets the lambda store the intent.
		AppDriver.waitFor(() -> (intent[0] = AppDriver.nextIntent()) != null);
		return intent[0];
	}

	private static void assertCall() {
		// Takes the next started intent, so each assertCall uses up the call it checks.
		Intent call = AppDriver.nextIntent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + AppDriver.app().getString(R.string.server_phone), call.getDataString());
	}

	private static com.google.gson.JsonObject user(Backend backend, String phone) {
		// Searches the Backend's users by phone; returns null when none matches, which makes
		// storeUser throw.
		for (JsonElement u : backend.state().getAsJsonArray("users")) {
			if (phone.equals(u.getAsJsonObject().get("user_phone").getAsString())) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	/** Stores the backend's user as the app does after login, optionally with another name; the intro is seen. */
	private static void storeUser(Backend backend, String phone, String name) {
		LoginUser user = GsonUtils.fromJson(user(backend, phone).toString(), LoginUser.class);
		// null keeps the Backend's name; any other value, including an empty string, replaces it.
		if (name != null) {
			user.userName = name;
		}
		Prefs.getInstance().put("first_run", 1);
		Prefs.getInstance().put("loginUser", GsonUtils.toJson(user));
	}

	/** Logs in through the login screen with the code the backend sent. */
	private static void login(Backend backend, String phone) {
		Activity login = AppDriver.start(new Intent(AppDriver.app(), LoginActivity.class));
		((EditText) login.findViewById(R.id.account)).setText(phone);
		login.findViewById(R.id.get_verify_code).performClick();
		confirm();
		AppDriver.waitFor(() -> backend.smsCode(phone) != null);
		((EditText) login.findViewById(R.id.verify_code)).setText(backend.smsCode(phone));
		// Does not wait for the result; callers check where the app goes next.
		login.findViewById(R.id.login).performClick();
	}
}
