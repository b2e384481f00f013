/*
 * Exercises the remaining screens and services of the courier app. Each test stores courier 1001
 * with the local login helper and drives the app through AppDriver against the in-process Backend.
 * Screens are opened directly by intent, and rows are tapped by climbing from a found text to the
 * nearest clickable ancestor. Results are read from toasts, WebView loads, the Baidu map,
 * notifications, the window manager, started intents and the backend's JSON state. The second half
 * checks paging, refusals, validation, checksum failures and lifecycle edges. Several tests reach
 * private fields by reflection, such as pageSize and NetworkMonitor's receiver, so renaming those
 * fields breaks them.
 */
package cc.zendelor.bang.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import cc.zendelor.bang.bean.Version;
import cc.zendelor.bang.emun.NetWorkStatus;
import cc.zendelor.bang.http.HttpRequests;
import cc.zendelor.bang.security.FileMd5;
import cc.zendelor.bang.server.activity.AboutUsActivity;
import cc.zendelor.bang.server.activity.ExchangeActivity;
import cc.zendelor.bang.server.activity.FeedbackActivity;
import cc.zendelor.bang.server.activity.HelpCenterActivity;
import cc.zendelor.bang.server.activity.HelpInfoActivity;
import cc.zendelor.bang.server.activity.IndexActivity;
import cc.zendelor.bang.server.activity.LoginActivity;
import cc.zendelor.bang.server.activity.MainActivity;
import cc.zendelor.bang.server.activity.MapActivity;
import cc.zendelor.bang.server.activity.MessageListActivity;
import cc.zendelor.bang.server.activity.MyInfoActivity;
import cc.zendelor.bang.server.activity.MyOrderActivity;
import cc.zendelor.bang.server.bean.LoginUser;
import cc.zendelor.bang.server.nav.Navigator;
import cc.zendelor.bang.service.AutoUpdateServer;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshBase;
import cc.zendelor.bang.util.DateStyle;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.GsonUtils;
import cc.zendelor.bang.util.NetworkMonitor;
import cc.zendelor.bang.util.Prefs;
import cc.zendelor.bang.util.PropertiesUtil;
import cc.zendelor.bang.util.StorageUtils;
import cc.zendelor.bang.util.UpdateDownloader;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.Backend;

/**
 * Jobs 19-30 (messages, points shop, help, feedback, my info, about, web page, shop map, update
 * downloads, crash handling, network monitor) with courier 1001 logged in, then their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {

	@Test
	public void messageListOpensMessageAsHtml() {
		login();
		MessageListActivity list = open(MessageListActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(list, "新版本上线") != null));
		tap(list, "雨天安全提醒");
		Activity message = AppDriver.next();
		WebView content = message.findViewById(R.id.content);
		// The message body is loaded into the WebView as data with a base URL. Its HTML must start
		// with an image style rule ahead of the content.
		assertTrue(AppDriver.waitFor(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null));
		String html = shadowOf(content).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<style>img{") && html.contains("<font color=\"#d32f2f\">注意骑行安全"));
	}

	@Test
	public void pointsShopExchangesAnAffordableItem() {
		Backend backend = login();
		ExchangeActivity shop = open(ExchangeActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(shop, "骑行雨衣") != null));
		// exchange presses the commit button in that item's cell, which opens a confirmation;
		// confirm presses the dialog's positive button.
		exchange(shop, "保温配送箱");
		assertTrue(AppDriver.screen(shop), AppDriver.screen(shop).contains("确定使用积分兑换该奖品吗？"));
		confirm();
		// The seeded 500 points minus this item's 300 leave 200. The backend records exactly one
		// exchange, with id 301.
		assertTrue(AppDriver.waitFor(() -> "兑换成功，剩余200积分".equals(toast())));
		JsonObject state = backend.state();
		assertEquals(1, state.getAsJsonArray("exchanges").size());
		assertEquals(301, state.getAsJsonArray("exchanges").get(0).getAsJsonObject().get("id").getAsInt());
		assertEquals(200, user(state, 1001).get("integral").getAsInt());
	}

	@Test
	public void helpCenterArticlesAndGiftRule() {
		login();
		MainActivity main = open(MainActivity.class);
		// The gift rule link on main opens a help article; the same help list is then reached
		// through Navigator.
		main.findViewById(R.id.gift_rule).performClick();
		HelpInfoActivity rule = (HelpInfoActivity) AppDriver.next();
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(rule, "商家补贴规则") != null));

		Navigator.openHelpCenter(main);
		HelpCenterActivity help = (HelpCenterActivity) AppDriver.next();
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(help, "商家补贴规则") != null));
		tap(help, "积分有什么用？");
		HelpInfoActivity article = (HelpInfoActivity) AppDriver.next();
		WebView content = article.findViewById(R.id.content);
		assertTrue(AppDriver.waitFor(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null));
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("积分可在积分商城兑换装备，每单积分为收入的10%。"));
		assertNotNull(AppDriver.find(article, "积分有什么用？"));

		// On the order screen the gift rule link must open help article id 5.
		Navigator.openOrder(main, 2013);
		Activity order = AppDriver.next();
		order.findViewById(R.id.gift_rule).performClick();
		assertEquals(5, AppDriver.nextIntent().getIntExtra("id", 0));
	}

	@Test
	public void feedbackAsTypedIsSent() {
		Backend backend = login();
		FeedbackActivity feedback = open(FeedbackActivity.class);
		// A space, as people type: the GET parameters must be encoded.
		((EditText) feedback.findViewById(R.id.content)).setText("Grab button is slow");
		// The backend must store the content exactly as typed, spaces included.
		AppDriver.click(feedback, "提交");
		assertTrue(AppDriver.waitFor(() -> "感谢您的反馈".equals(toast())));
		assertTrue(feedback.isFinishing());
		assertEquals("Grab button is slow",
				backend.state().getAsJsonArray("advices").get(0).getAsJsonObject().get("content").getAsString());
	}

	@Test
	public void myInfoShowsStoredUserAndFix() {
		login();
		MyInfoActivity info = open(MyInfoActivity.class);
		String screen = AppDriver.screen(info);
		// The birthday is formatted with the app's own Formats, so the expected text follows the
		// same date style and time zone as the screen.
		assertTrue(screen, screen.contains("[王小明] [性别] [男] [生日] [" + Formats.formatDate(631152000L, DateStyle.DATE_CHINA) + "]"));
		// The location stand-in gives empty province and city: the line shows their joint.
		assertTrue(AppDriver.waitFor(() -> " ".equals(((TextView) info.findViewById(R.id.current_location)).getText().toString())));
	}

	@Test
	public void aboutShowsVersionsCallsAndLogsOut() {
		Backend backend = login();
		AboutUsActivity about = open(AboutUsActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(about, "发现新版本") != null));
		assertNotNull(AppDriver.find(about, "v1.0"));
		// The contact row asks for confirmation before calling service; confirm accepts it.
		about.findViewById(R.id.connect_layout).performClick();
		confirm();
		Intent call = AppDriver.nextIntent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008205566", call.getDataString());

		// Logging out must clear loginUser, finish the screen and start login. On the backend it
		// must reset the courier's location to 0,0 and the push token to empty.
		AppDriver.click(about, "退出登录");
		assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
		assertTrue(about.isFinishing());
		assertEquals("", Prefs.getInstance().get("loginUser", ""));
		assertTrue(AppDriver.waitFor(() -> backend.state().getAsJsonObject("locations").has("1001")
				&& backend.state().getAsJsonObject("push_tokens").has("1001")));
		JsonObject at = backend.state().getAsJsonObject("locations").getAsJsonObject("1001");
		assertEquals(0.0, at.get("user_latitude").getAsDouble(), 0);
		assertEquals(0.0, at.get("user_longitude").getAsDouble(), 0);
		assertEquals("", backend.state().getAsJsonObject("push_tokens").get("1001").getAsString());
	}

	@Test
	public void loginAgreementOpensWebPage() {
		// Only the backend is set up here: no courier is stored before the login screen opens.
		AppDriver.backend();
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.login_agreement).performClick();
		Activity web = AppDriver.next();
		assertNotNull(AppDriver.find(web, "《配送员服务协议》"));
		assertEquals("http://www.service.example/Webapp/Index/zcxy",
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void shopMapShowsShopAndWalkingRoute() {
		login();
		MapActivity map = openMap();
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
		assertNotNull(AppDriver.find(map, "老王生煎"));
		// The first marker is the shop, placed at the latitude from openMap's extras, and the map
		// sits at zoom 15.
		Marker shop = baiduMap.getMarkers().get(0);
		assertEquals(31.2330, shop.getPosition().latitude, 1e-9);
		assertEquals(15f, baiduMap.getZoom(), 0);
		baiduMap.performMarkerClick(shop);
		assertEquals("老王生煎", toast());
		AppDriver.run(200);
		// With a device location, navigation adds a second marker and a route: the device's marker
		// comes first, then the shop's, with three overlays in all.
		AppDriver.click(map, "导航");
		assertTrue(AppDriver.waitFor(() -> baiduMap.getMarkers().size() == 2));
		assertEquals(3, baiduMap.getOverlays().size());
		assertEquals(31.2304, baiduMap.getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(31.2330, baiduMap.getMarkers().get(1).getPosition().latitude, 1e-9);
	}

	@Test
	public void updateDialogDownloadsChecksAndInstalls() throws Exception {
		Backend backend = login();
		AboutUsActivity about = open(AboutUsActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(about, "发现新版本") != null));
		// Tapping the version row shows the update dialog with the version notes; 立即更新 starts the
		// download inside that dialog.
		about.findViewById(R.id.version_layout).performClick();
		assertNotNull(AppDriver.find(about, "1. 订单轨迹追踪"));
		AppDriver.click(about, "立即更新");
		Intent[] install = new Intent[1];
		// The one-slot array lets the lambda keep the intent it found, so the same intent is
		// checked below.
		assertTrue(AppDriver.waitFor(() -> (install[0] = AppDriver.nextIntent()) != null));
		assertTrue(AppDriver.screen(about).endsWith("dialog: [app.apk] [100%]"));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The downloaded file's MD5 must equal the one the version check announced, and the about
		// screen finishes once the install starts.
		assertEquals(version().MD5Code, FileMd5.computeMd5(new File(install[0].getData().getPath())));
		assertTrue(about.isFinishing());
		// The dialog's layout task gets a View[] (issue #7): no ClassCastException reaches the crash url.
		AppDriver.run(300);
		assertEquals(Collections.emptyList(), backend.crashReports());
	}

	@Test
	public void updateServiceDownloadsChecksAndInstalls() throws Exception {
		login();
		Version version = version();
		// The service shows progress in notification 0, labelled with the file name. It stops
		// itself when done, leaving a finished notification and an install intent.
		AutoUpdateServer service = startUpdateService(version);
		NotificationManager notifications = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(texts(notifications).startsWith("[app.apk]["));
		assertTrue(AppDriver.waitFor(() -> shadowOf(service).isStoppedBySelf()));
		assertEquals("[下载完成，点击安装][100%]", texts(notifications));
		Intent install = AppDriver.nextIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(version.MD5Code, FileMd5.computeMd5(new File(install.getData().getPath())));
	}

	@Test
	public void crashIsLoggedReportedAndOffersRestartAndExit() throws Exception {
		Backend backend = login();
		Activity about = open(AboutUsActivity.class);
		// An uncaught exception on a plain thread must reach the backend as a report with the
		// app's version string. It must also be appended to crash.log and shown as an error view
		// on the window manager.
		crashWorker("boom on a worker");
		assertTrue(AppDriver.waitFor(() -> backend.crashReports().size() == 1));
		JSONObject report = new JSONObject(backend.crashReports().get(0));
		assertEquals("server-1-1.0", report.getString("version"));
		assertTrue(report.getString("error").contains("boom on a worker"));
		File log = AppDriver.app().getFileStreamPath("crash.log");
		assertTrue(AppDriver.waitFor(() -> log.exists() && read(log).contains("boom on a worker")));
		View error = shownErrorView();
		assertEquals("[很抱歉，程序出现异常][重新启动][退出]", texts(error));
		// Restart removes the view, kills the process and starts IndexActivity. Exit, below, also
		// removes it, finishes the open screen and kills the process.
		error.findViewById(R.id.btn_restart).performClick();
		assertNull(errorView());
		assertTrue(AppDriver.waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid())));
		assertEquals(IndexActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());

		// The kill record is cleared, so the second check sees only the kill from the exit button.
		ShadowProcess.clearKilledProcesses();
		crashWorker("second");
		shownErrorView().findViewById(R.id.btn_exit).performClick();
		assertNull(errorView());
		assertTrue(about.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void connectivityChangesReachNewestListenerOnce() throws Exception {
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		if (!shadowOf(AppDriver.app()).hasReceiverForIntent(change)) {
			// The monitor registered with the app of an earlier test: register as a new process does.
			Field receiver = NetworkMonitor.class.getDeclaredField("receiver");
			receiver.setAccessible(true);
			// Clearing the static receiver field lets init register again with this test's
			// application.
			receiver.set(null, null);
			NetworkMonitor.getInstance().init(AppDriver.app());
		}
		List<String> heard = new ArrayList<>();
		// Only the newest listener may hear, and only changes of state count. Two DISCONNECTED
		// give one NETWORK_OFF, CONNECTING gives nothing, and two CONNECTED give one NETWORK_ON.
		NetworkMonitor.getInstance().addListener(status -> heard.add("older " + status));
		NetworkMonitor.getInstance().addListener(status -> heard.add("newest " + status));
		for (NetworkInfo.State state : new NetworkInfo.State[] {NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED,
				NetworkInfo.State.CONNECTING, NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTED}) {
			NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
			AppDriver.app().sendBroadcast(new Intent(change).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
			// Each broadcast is handled in full before the next one is sent, which keeps the order
			// of changes.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(List.of("newest " + NetWorkStatus.NETWORK_OFF, "newest " + NetWorkStatus.NETWORK_ON), heard);
	}

	// Rules and error paths the jobs rest on.

	@Test
	public void pullingUpOnTheLastPageStopsPaging() {
		login();
		MessageListActivity messages = open(MessageListActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(messages, "新版本上线") != null));
		// In this file false means a pull up. On the messages, shop and help lists one page holds
		// every item, so the pull only toasts and the rows stay.
		pull(messages.findViewById(R.id.message_list), false);
		assertEquals("没有更多消息了", toast());
		AppDriver.run(500);
		assertNotNull(AppDriver.find(messages, "新版本上线"));

		ExchangeActivity shop = open(ExchangeActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(shop, "骑行雨衣") != null));
		pull(shop.findViewById(R.id.gift_list), false);
		assertEquals("没有更多奖品了", toast());

		HelpCenterActivity help = open(HelpCenterActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(help, "商家补贴规则") != null));
		pull(help.findViewById(R.id.help_list), false);
		assertEquals("没有更多帮助了", toast());
		AppDriver.run(500);
		assertNotNull(AppDriver.find(help, "如何抢单？"));
	}

	@Test
	public void laterPagesAppendAndAReloadedPageTakesItsOwnPlace() throws Exception {
		login();
		MessageListActivity messages = open(MessageListActivity.class);
		View messageList = messages.findViewById(R.id.message_list);
		// With pageSize at 2, a refresh loads two rows and a pull up appends the rest: 3 messages,
		// 3 gifts, 4 help items and 3 orders.
		twoPerPage(messages, messageList);
		assertTrue(AppDriver.waitFor(() -> count(messageList) == 3));

		ExchangeActivity shop = open(ExchangeActivity.class);
		View grid = shop.findViewById(R.id.gift_list);
		twoPerPage(shop, grid);
		assertTrue(AppDriver.waitFor(() -> count(grid) == 3));
		// After an exchange the shop reloads its page in place, so it keeps 3 items rather than
		// gaining a copy.
		exchange(shop, "保温配送箱");
		confirm();
		assertTrue(AppDriver.waitFor(() -> "兑换成功，剩余200积分".equals(toast())));
		AppDriver.run(500);
		assertEquals(3, count(grid));

		HelpCenterActivity help = open(HelpCenterActivity.class);
		View helpList = help.findViewById(R.id.help_list);
		twoPerPage(help, helpList);
		assertTrue(AppDriver.waitFor(() -> count(helpList) == 4));
		// Pausing and resuming reloads the page, and the reloaded page must replace its own rows,
		// so the counts stay at 4 and 3.
		leaveAndReturn(help);
		assertEquals(4, count(helpList));

		MyOrderActivity mine = open(MyOrderActivity.class);
		View orderList = mine.findViewById(R.id.order_list);
		twoPerPage(mine, orderList);
		assertTrue(AppDriver.waitFor(() -> count(orderList) == 3));
		leaveAndReturn(mine);
		assertEquals(3, count(orderList));
	}

	@Test
	public void exchangeRefusalsAndCancelChangeNothing() {
		Backend backend = login();
		ExchangeActivity shop = open(ExchangeActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(shop, "骑行雨衣") != null));
		// Three refusals. Too few points toasts the 1500 shortfall, a sold-out item toasts, and
		// cancel only closes the dialog. None records an exchange or spends the 500 points.
		exchange(shop, "电动车头盔");
		confirm();
		assertTrue(AppDriver.waitFor(() -> "积分不足，还差1500积分".equals(toast())));
		exchange(shop, "骑行雨衣");
		confirm();
		assertTrue(AppDriver.waitFor(() -> "该商品已兑完".equals(toast())));
		exchange(shop, "保温配送箱");
		AppDriver.dialog().findViewById(R.id.cancel).performClick();
		AppDriver.run(500);
		assertNull(AppDriver.dialog());
		assertEquals(0, backend.state().getAsJsonArray("exchanges").size());
		assertEquals(500, user(backend.state(), 1001).get("integral").getAsInt());
	}

	@Test
	public void feedbackCommitNeedsMoreThanSixCharacters() {
		Backend backend = login();
		FeedbackActivity feedback = open(FeedbackActivity.class);
		EditText content = feedback.findViewById(R.id.content);
		View commit = feedback.findViewById(R.id.commit);
		// With six characters the commit button has no click listener, so performClick returns
		// false; a seventh character adds one, and cutting back to three removes it again. Nothing
		// reaches the backend.
		content.setText("太慢了太慢了");
		assertFalse(commit.performClick());
		content.setText("太慢了太慢了!");
		assertTrue(commit.hasOnClickListeners());
		content.setText("太慢了");
		assertFalse(commit.performClick());
		AppDriver.run(500);
		assertEquals(0, backend.state().getAsJsonArray("advices").size());
	}

	@Test
	public void wrongMd5FailsBothDownloads() throws Exception {
		login();
		Version version = version();
		// A checksum that differs from the download's makes both paths fail. The dialog shows a
		// failure and stays open; the service posts a failed notification and stops, and no
		// install is started.
		version.MD5Code = "00000000000000000000000000000000";
		AboutUsActivity about = open(AboutUsActivity.class);
		UpdateDownloader.getInstance().show(about, version);
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(about, "下载失败") != null));
		assertFalse(about.isFinishing());

		AutoUpdateServer service = startUpdateService(version);
		assertTrue(AppDriver.waitFor(() -> shadowOf(service).isStoppedBySelf()));
		NotificationManager notifications = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(texts(notifications).startsWith("[下载失败]"));
		assertNull(AppDriver.nextIntent());
		// The failed file must not be left in the apk directory.
		assertFalse(new File(StorageUtils.apkDir, "app.apk").exists());
	}

	@Test
	public void updateOfferCancelledAtOnceStaysClosed() {
		login();
		AboutUsActivity about = open(AboutUsActivity.class);
		assertTrue(AppDriver.waitFor(() -> AppDriver.find(about, "发现新版本") != null));
		about.findViewById(R.id.version_layout).performClick();
		// Cancelled before the dialog's layout task has finished.
		AppDriver.dialog().findViewById(R.id.cancel).performClick();
		AppDriver.run(300);
		assertNull(AppDriver.dialog());
	}

	@Test
	public void md5ClosesTheFile() throws Exception {
		// After computeMd5 returns, no descriptor under /proc/self/fd may still point at the file;
		// the check relies on that directory existing.
		File file = File.createTempFile("app", ".apk");
		Files.write(file.toPath(), "apk".getBytes("UTF-8"));
		FileMd5.computeMd5(file);
		for (File open : new File("/proc/self/fd").listFiles()) {
			assertFalse(open.getCanonicalPath().equals(file.getCanonicalPath()));
		}
	}

	@Test
	public void updateServiceRestartedWithoutIntentStops() {
		AutoUpdateServer service = Robolectric.buildService(AutoUpdateServer.class).create().get();
		// A sticky service that the system killed and restarted gets a null intent.
		service.onStartCommand(null, 0, 1);
		// With no intent to read, the service must stop itself at once.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void navigateWithoutAFixPlansNoRoute() {
		// No location is set here, so 导航 toasts the network error and only the shop's overlay
		// stays on the map.
		AppDriver.backend();
		MapActivity map = openMap();
		AppDriver.run(200);
		AppDriver.click(map, "导航");
		assertEquals(PropertiesUtil.getString("network_error"), toast());
		AppDriver.run(200);
		assertEquals(1, ((MapView) map.findViewById(R.id.map_view)).getMap().getOverlays().size());
	}

	// Helpers.

	/** The backend, a device fix, and courier 1001 stored as the app stores a logged-in user. */
	private static Backend login() {
		Backend backend = AppDriver.backend();
		AppDriver.setLocation(31.2304, 121.4737);
		// The courier is passed through LoginUser and back to JSON, so loginUser holds the app's
		// own form of the fields that class keeps. OrderJobsTest.login stores the raw JSON
		// instead.
		Prefs.getInstance().put("loginUser", GsonUtils.toJson(GsonUtils.fromJson(user(backend.state(), 1001).toString(), LoginUser.class)));
		return backend;
	}

	private static JsonObject user(JsonObject state, int id) {
		for (JsonElement user : state.getAsJsonArray("users")) {
			if (user.getAsJsonObject().get("user_id").getAsInt() == id) {
				return user.getAsJsonObject();
			}
		}
		// null when no user has the id.
		return null;
	}

	private static <T extends Activity> T open(Class<T> type) {
		// A plain intent with no extras; screens that need extras use their own openers.
		return AppDriver.start(new Intent(AppDriver.app(), type));
	}

	private static MapActivity openMap() {
		// The shop's position and name are the extras the map screen reads; 31.2330 reappears as
		// the shop marker's latitude.
		return AppDriver.start(new Intent(AppDriver.app(), MapActivity.class).putExtra("latitude", 31.2330)
				.putExtra("longitude", 121.4737).putExtra("shopName", "老王生煎"));
	}

	/** The newest version as the app's version check reads it. */
	private static Version version() throws Exception {
		// The app's own HttpRequests fetches the version check, and its data field is parsed with
		// the app's Gson setup.
		JSONObject answer = new JSONObject(HttpRequests.get("http://api.example/Home/Index/versionCheck", Collections.singletonMap("app_type", 1)));
		return GsonUtils.fromJson(answer.getString("data"), Version.class);
	}

	private static AutoUpdateServer startUpdateService(Version version) {
		Intent intent = new Intent(AppDriver.app(), AutoUpdateServer.class).putExtra("version", version)
				.putExtra("mainClass", MainActivity.class.getName());
		// The service is created and given one start command with start id 1; callers then check
		// its notification and whether it stopped.
		return Robolectric.buildService(AutoUpdateServer.class, intent).create().startCommand(0, 1).get();
	}

	/** Taps the row holding the text, as a finger on the list does. */
	private static void tap(Activity activity, String text) {
		View view = AppDriver.find(activity, text);
		// Climbs from the text to the first ancestor with a click listener, which is the row.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		// The main looper is idled, so the click's work has run when this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void exchange(ExchangeActivity shop, String title) {
		View row = AppDriver.find(shop, title);
		// Climbs until the ancestor holds a btn_commit, which is that item's own cell.
		while (row.findViewById(R.id.btn_commit) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.btn_commit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The positive button of the showing dialog. */
	private static void confirm() {
		// R.id.deal is the positive button in the app's dialogs.
		AppDriver.dialog().findViewById(R.id.deal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Scrolled to the end for a pull up, a finger drag on the list, released past the refresh threshold. */
	private static void pull(View view, boolean down) {
		AbsListView list = (AbsListView) ((PullToRefreshBase<?>) view).getRefreshableView();
		// For a pull down the list is set at its top and the finger goes from 100 to 600. For a
		// pull up it sits at the last row and the finger goes from 600 to 100. A down, two moves
		// (350, then the end) and an up are sent 10 ms apart.
		list.setSelection(down ? 0 : list.getCount() - 1);
		AppDriver.run(100);
		float from = down ? 100 : 600, to = down ? 600 : 100;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		float[] ys = {from, (from + to) / 2, to, to};
		for (int i = 0; i < actions.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 10, ys[i], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pages of two: page 0 again by a pull down, then page 1 by a pull up. */
	private static void twoPerPage(Activity activity, View list) throws Exception {
		// Reflection sets the activity's private pageSize to 2; the activity's own class must
		// declare that field.
		Field pageSize = activity.getClass().getDeclaredField("pageSize");
		pageSize.setAccessible(true);
		pageSize.setInt(activity, 2);
		// The pull down reloads page 0 with the new size, giving 2 rows, before the pull up asks
		// for page 1.
		pull(list, true);
		assertTrue(AppDriver.waitFor(() -> count(list) == 2));
		pull(list, false);
	}

	private static int count(View list) {
		return ((AbsListView) ((PullToRefreshBase<?>) list).getRefreshableView()).getCount();
	}

	/** The screen paused and resumed, as when the user comes back to it; its reload given time to answer. */
	private static void leaveAndReturn(Activity activity) {
		// Pause and then resume go through the instrumentation, as when the user returns to the
		// screen.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		AppDriver.run(500);
	}

	private static void crashWorker(String message) throws InterruptedException {
		// The exception is uncaught, so it goes to the thread's default handler; join waits for
		// the thread to end.
		Thread worker = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		worker.start();
		worker.join();
	}

	/** The crash view once CrashHandler has added it to the window manager and counts it as shown. */
	private static View shownErrorView() {
		// The extra run lets the handler count the view as shown before a button is pressed.
		assertTrue(AppDriver.waitFor(() -> errorView() != null));
		AppDriver.run(300);
		return errorView();
	}

	/** The crash view on the window manager, or null. */
	private static View errorView() {
		// Any window-manager view that contains btn_restart is taken as the crash view.
		ShadowWindowManagerImpl windows = Shadow.extract(AppDriver.app().getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews()) {
			if (view.findViewById(R.id.btn_restart) != null) {
				return view;
			}
		}
		return null;
	}

	private static String texts(NotificationManager notifications) {
		// The notification's RemoteViews are inflated so their texts can be read like a view tree.
		return texts(shadowOf(notifications).getNotification(0).contentView.apply(AppDriver.app(), null));
	}

	/**
	 * Unlike OrderJobsTest.texts, this joins "[text]" pieces without spaces and includes views
	 * that are not visible. A notification with a name and a percentage gives "[app.apk][100%]".
	 */
	private static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append('[').append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}

	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
