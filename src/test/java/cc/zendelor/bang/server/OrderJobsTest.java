/*
 * Drives the lobby, the order screen and My Orders against the in-process Backend, and holds the
 * static helpers that MainJobsTest imports too. A test stores a seeded courier with login, opens a
 * screen through AppDriver, then acts by clicks, taps on exact texts or synthetic pull gestures.
 * It checks the flattened screen text, toasts, started intents, the Baidu map overlays and the
 * backend's JSON state. post sends requests as another client would, so a test can change an order
 * behind the app before acting on it. The lobby pages in tens here: a first page of 10 rows, and a
 * second page that brings it to 14.
 */
package cc.zendelor.bang.server;

import static cc.zendelor.bang.server.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.zendelor.bang.server.activity.MainActivity;
import cc.zendelor.bang.server.activity.MyOrderActivity;
import cc.zendelor.bang.server.activity.OrderActivity;
import cc.zendelor.bang.server.bean.Order;
import cc.zendelor.bang.ui.pullToRefresh.PullToRefreshListView;
import cc.zendelor.bang.util.DateStyle;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.Prefs;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** Jobs 8 to 13 (lobby, grab, order screen, customer phones, order detail, my orders) and their rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	@Test
	public void lobbyPagesFromTheStart() {
		Backend backend = login(1001);
		launch();
		MainActivity lobby = (MainActivity) next();
		// The first page must show 10 rows, and a row's distance is measured from the location
		// login set.
		assertTrue(waitFor(() -> rows(lobby) == 10));
		assertTrue(screen(lobby), screen(lobby).contains("[共1件，收入￥12.50] [老王生煎] [备注：请尽快取餐] [距您289.1米] [抢单]"));
		// The backend must also have received that latitude for courier 1001.
		assertEquals(31.2304, backend.state().getAsJsonObject("locations").getAsJsonObject("1001").get("user_latitude").getAsDouble(), 1e-9);
		// A pull up at the end appends the second page, 14 rows in all. A further pull up finds
		// nothing and only toasts.
		pull(lobby, true);
		assertTrue(waitFor(() -> rows(lobby) == 14));
		pull(lobby, true);
		assertEquals("没有更多任务了", toast());
		// A pull down at the top reloads from page one, so the appended rows go and 10 remain; the
		// refresh button below does the same.
		pull(lobby, false);
		assertTrue(waitFor(() -> rows(lobby) == 10));
		pull(lobby, true);
		assertTrue(waitFor(() -> rows(lobby) == 14));
		lobby.findViewById(R.id.btn_refresh).performClick();
		assertTrue(waitFor(() -> rows(lobby) == 10));
	}

	@Test
	public void grabReloadsAndATakenOrderToo() throws Exception {
		Backend backend = login(1001);
		MainActivity main = main();
		tap(main, "抢单");
		assertTrue(screen(main).contains("dialog: [抢单确认]"));
		// The first tap opens the confirm dialog; the second hits the dialog's button, because tap
		// searches the showing dialog first.
		tap(main, "抢单");
		assertTrue(waitFor(() -> "抢单成功".equals(toast()) && screen(main).contains("[已选中]")));
		assertEquals(1001, order(backend, 2001).get("server_id").getAsInt());
		// The next row's order is taken by another courier meanwhile.
		post("/Home/Ordergrab/service_grab", "order_id=2009&user_id=1002&distance=300");
		// Order 2001 no longer shows the grab text, so these two taps reach the next free row,
		// which is the one just taken.
		tap(main, "抢单");
		tap(main, "抢单");
		assertTrue(waitFor(() -> "手慢了，该订单已被抢走".equals(toast()) && screen(main).contains("[已被抢]")));
	}

	@Test
	public void orderScreenGrabsArrivesAndDelivers() throws Exception {
		Backend backend = login(1001);
		MainActivity main = main();
		// The first lobby row is order 2001, which the started OrderActivity receives as its
		// orderId extra.
		list(main, R.id.task_list).getChildAt(0).performClick();
		Activity order = next();
		assertEquals(2001, order.getIntent().getIntExtra("orderId", 0));
		assertTrue(waitFor(() -> screen(order).contains("[老王生煎] [上海市黄浦区南京东路100号] [共1件，收入￥12.50] [备注：请尽快取餐]")
				&& screen(order).endsWith("[抢单]")));
		tap(order, "抢单");
		tap(order, "抢单");
		assertTrue(waitFor(() -> "抢单成功".equals(toast()) && screen(order).endsWith("[我已到店]")));
		// Mine now: a walking route from me to the shop.
		assertEquals(2, map(order).getMarkers().size());
		assertEquals(3, map(order).getOverlays().size());
		tap(order, "我已到店");
		// Reporting arrival stores the device location as the shop's position, then shows the
		// delivery distance and the deliver button.
		tap(order, "已到店");
		assertTrue(waitFor(() -> "已上报到店".equals(toast()) && screen(order).contains("[配送距离0.6公里]")
				&& screen(order).endsWith("[确认送达]")));
		assertEquals(31.2304, order(backend, 2001).get("store_lat").getAsDouble(), 1e-9);
		assertEquals(121.4737, order(backend, 2001).get("store_lng").getAsDouble(), 1e-9);
		// The info window's latitude matches the position the device moves to before delivering.
		assertEquals(31.2352, map(order).getInfoWindow().getPosition().latitude, 1e-9);
		setLocation(31.2352, 121.4790);
		tap(order, "确认送达");
		tap(order, "确定");
		// Delivery records the device's longitude as finish_lng and sets status 4. It closes the
		// order screen and opens the detail screen, and back from there starts main.
		Activity detail = next();
		assertEquals(121.4790, order(backend, 2001).get("finish_lng").getAsDouble(), 1e-9);
		assertEquals(4, order(backend, 2001).get("status").getAsInt());
		assertTrue(order.isFinishing());
		assertTrue(waitFor(() -> screen(detail).contains("[订单编号：] [2001]")));
		detail.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void customerPhonesCallTheirNumber() {
		login(1001);
		// Order 2013 is already this courier's, as its lobby row shows, so its screen opens at the
		// arrival step.
		Activity order = start(new Intent(app(), OrderActivity.class).putExtra("orderId", 2013));
		assertTrue(waitFor(() -> screen(order).endsWith("[我已到店]")));
		order.findViewById(R.id.customer_phone_arrow).performClick();
		Activity phones = next();
		assertTrue(screen(phones).contains("[1] [13922220001] [拨打] [2] [13922220002] [拨打]"));
		((ViewGroup) phones.findViewById(R.id.phone_layout)).getChildAt(1).findViewById(R.id.deal).performClick();
		Intent call = nextIntent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13922220002", call.getDataString());
	}

	@Test
	public void orderDetailFromMyOrders() {
		login(1001);
		MyOrderActivity mine = start(new Intent(app(), MyOrderActivity.class));
		assertTrue(waitFor(() -> list(mine, R.id.order_list).getChildCount() == 3));
		// Of the three orders listed for courier 1001, the second row opens order 2015.
		list(mine, R.id.order_list).getChildAt(1).performClick();
		Activity detail = next();
		assertTrue(waitFor(() -> screen(detail).contains("[订单编号：] [2015]")));
		assertTrue(screen(detail), screen(detail).contains("[老王生煎] [联系商家] [上海市黄浦区南京东路100号] [基本收入：] [￥8.00] [高峰补贴] [￥2.00] "
				+ "[总收入：] [￥12.00] [顾客电话] [13922220004] [配送地址：] [上海市黄浦区江西中路200号]"));
		detail.findViewById(R.id.btn_call_shop).performClick();
		assertEquals("tel:02163210001", nextIntent().getDataString());
		// Back from a detail opened through My Orders only finishes it and starts nothing, unlike
		// the detail reached after a delivery.
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
		assertNull(nextIntent());
	}

	@Test
	public void myOrdersPageAndToastAFailedPage() {
		login(1001);
		MainActivity main = main();
		main.findViewById(R.id.my_order).performClick();
		MyOrderActivity mine = (MyOrderActivity) next();
		assertTrue(waitFor(() -> list(mine, R.id.order_list).getChildCount() == 3));
		assertTrue(screen(mine).contains("[阿婆馄饨] [￥16.50] [订单号：] [2013]"));
		// A pull up on the only page toasts that there are no more orders.
		pull(mine.findViewById(R.id.order_list), true);
		assertEquals("没有更多订单了", toast());
		mine.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
		// A courier the backend does not know.
		Prefs.getInstance().put("loginUser", "{\"user_id\":9999,\"server_sign\":\"x\",\"is_authentication\":1}");
		MyOrderActivity unknown = start(new Intent(app(), MyOrderActivity.class));
		assertTrue(waitFor(() -> "用户不存在，请重新登录".equals(toast())));
		// The failed load only toasts; the new screen's list stays empty.
		assertEquals(0, list(unknown, R.id.order_list).getCount());
	}

	@Test
	public void lobbyRowButtonByStateAndOwnerAndDistanceUnit() {
		login(1001);
		MainActivity main = main();
		// A row shows 抢单 while the order is free, 已选中 when it is this courier's, and 已被抢 when
		// another took it. Short distances are shown in 米 with one decimal and longer ones in 公里.
		assertEquals("[共1件，收入￥12.50] [老王生煎] [备注：请尽快取餐] [距您289.1米] [抢单]", row(main, 2001));
		assertEquals("[共1件，收入￥16.50] [阿婆馄饨] [备注：到楼下请打电话] [距您1.2公里] [已选中]", row(main, 2013));
		assertEquals("[共1件，收入￥11.00] [湘味小炒] [距您1.1公里] [已被抢]", row(main, 2014));
		// Mine calls the shop; someone else's does nothing.
		rowView(main, 2013).findViewById(R.id.status).performClick();
		assertEquals("tel:02163210002", nextIntent().getDataString());
		rowView(main, 2014).findViewById(R.id.status).performClick();
		assertNull(nextIntent());
		assertNull(dialog());
	}

	@Test
	public void unapprovedCourierIsSentToCallService() {
		// Courier 1003 is not approved, so a grab only opens a notice whose button dials service,
		// and order 2001 stays ungrabbed.
		Backend backend = login(1003);
		MainActivity main = main();
		tap(main, "抢单");
		assertTrue(screen(main).contains("dialog: [提示] [您的账号尚未通过审核，暂不能抢单，如有疑问请联系客服。]"));
		tap(main, "拨打");
		assertEquals("tel:4008205566", nextIntent().getDataString());
		assertEquals(0, order(backend, 2001).get("is_grab").getAsInt());
	}

	@Test
	public void failedFixAndRefusedDeliveryToast() throws Exception {
		Backend backend = login(1001);
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// Before a first fix, a grab on the order screen waits for one.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		Activity open = start(new Intent(app(), OrderActivity.class).putExtra("orderId", 2001));
		assertTrue(waitFor(() -> screen(open).endsWith("[抢单]")));
		setLocation(31.2304, 121.4737);
		// The first tap after the location arrives shows no dialog yet; only the next tap opens
		// the confirmation.
		tap(open, "抢单");
		assertNull(dialog());
		tap(open, "抢单");
		assertTrue(screen(open).contains("dialog: [抢单确认]"));
		dialog().dismiss();
		Activity order = start(new Intent(app(), OrderActivity.class).putExtra("orderId", 2013));
		assertTrue(waitFor(() -> screen(order).endsWith("[我已到店]")));
		tap(order, "我已到店");
		// Clearing the location between the two taps makes the arrival report fail. After ten
		// seconds of main-looper time the app toasts a location failure and store_time stays 0.
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		tap(order, "已到店");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("定位失败，请稍后重试", toast());
		assertEquals(0, order(backend, 2013).get("store_time").getAsLong());
		// Arrived, then delivered from elsewhere: this screen's delivery is refused.
		setLocation(31.2304, 121.4737);
		post("/Home/OrderExtend/to_store", "order_id=2013&store_lat=31.2304&store_lng=121.486");
		Activity again = start(new Intent(app(), OrderActivity.class).putExtra("orderId", 2013));
		assertTrue(waitFor(() -> screen(again).endsWith("[确认送达]")));
		// Another client sets status 2 before this screen confirms, so the backend refuses the
		// delivery, the app toasts, and no detail screen is started.
		post("/Home/Order/order_update", "order_id=2013&status=2&latitude=31.234&longitude=121.487");
		tap(again, "确认送达");
		tap(again, "确定");
		assertTrue(waitFor(() -> "订单当前状态不能确认送达".equals(toast())));
		assertNull(nextIntent());
	}

	@Test
	public void multiItemOrderStaysAtTheShopWithoutDistance() throws Exception {
		login(1001);
		// Grabbing and reporting arrival through post brings order 2004 straight to the deliver
		// step.
		post("/Home/Ordergrab/service_grab", "order_id=2004&user_id=1001&distance=4000");
		post("/Home/OrderExtend/to_store", "order_id=2004&store_lat=31.265&store_lng=121.49");
		Activity order = start(new Intent(app(), OrderActivity.class).putExtra("orderId", 2004));
		assertTrue(waitFor(() -> screen(order).endsWith("[确认送达]")));
		// This order gets no delivery distance, and its map shows only the shop: one marker, with
		// the info window at the shop's latitude.
		assertFalse(screen(order).contains("配送距离"));
		assertEquals(1, map(order).getMarkers().size());
		assertEquals(31.265, map(order).getMarkers().get(0).getPosition().latitude, 1e-9);
		assertEquals(31.265, map(order).getInfoWindow().getPosition().latitude, 1e-9);
	}

	/**
	 * Stores the seeded courier as the login does, marks today's advert as seen and gives the
	 * device a fix near the shops.
	 */
	public static Backend login(int userId) {
		Backend backend = backend();
		setLocation(31.2304, 121.4737);
		// The advertisement entry holds today's date in the app's own format, so the daily advert
		// counts as seen.
		Prefs.getInstance().put("first_run", 1);
		Prefs.getInstance().put("advertisement", Formats.formatDate(new Date(), DateStyle.DATE));
		// The courier is copied from the backend's seeded users as raw JSON; an unknown id leaves
		// loginUser as it was.
		for (JsonElement user : backend.state().getAsJsonArray("users")) {
			if (user.getAsJsonObject().get("user_id").getAsInt() == userId) {
				Prefs.getInstance().put("loginUser", user.toString());
			}
		}
		return backend;
	}

	/** Main as Navigator.openMain(activity, false) opens it, once the first page has loaded. */
	public static MainActivity main() {
		MainActivity main = start(new Intent(app(), MainActivity.class).putExtra("check", false));
		// Callers start from a loaded first page, never from an empty list.
		assertTrue(waitFor(() -> rows(main) == 10));
		return main;
	}

	public static int rows(MainActivity main) {
		return list(main, R.id.task_list).getCount();
	}

	public static ListView list(Activity activity, int id) {
		// Rows live in the ListView inside the pull-to-refresh wrapper, so counts and clicks go
		// there.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** A pull gesture on the lobby: up at the list's end, down at its top. */
	public static void pull(MainActivity main, boolean up) {
		pull(main.findViewById(R.id.task_list), up);
	}

	static void pull(PullToRefreshListView view, boolean up) {
		ListView list = view.getRefreshableView();
		// The last row (for up) or the first (for down) is selected, so the list sits at the edge
		// where that pull applies.
		list.setSelection(up ? list.getCount() - 1 : 0);
		run(100);
		long t = SystemClock.uptimeMillis();
		// The finger travels 300 pixels, upward for a pull up: down at y 400, a move halfway to
		// 250 or 550, and an up at 100 or 700.
		float dy = up ? -300 : 300;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400 + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the view showing exactly this text, in the showing dialog or else the activity. */
	public static void tap(Activity activity, String text) {
		// The showing dialog is searched first, so when the same text is on the dialog and behind
		// it, the dialog's view is clicked; the activity is the fallback.
		View view = dialog() == null ? null : exact(dialog().getWindow().getDecorView(), text);
		view = view != null ? view : exact(activity.getWindow().getDecorView(), text);
		// The failure message carries the whole screen text, to show what was there instead.
		assertNotNull("no [" + text + "] on " + screen(activity), view);
		view.performClick();
		run(50);
	}

	/**
	 * Depth-first search for a visible TextView whose whole text equals the given one. Hidden
	 * subtrees are skipped entirely, and the first match in child order wins.
	 */
	private static View exact(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = exact(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The lobby row of an order as the adapter binds it, and its texts. */
	private static View rowView(MainActivity main, int orderId) {
		ListView list = list(main, R.id.task_list);
		for (int i = 0; i < list.getCount(); i++) {
			// Adapter items are Order beans. The row is bound afresh by getView with no view to
			// reuse, so it reflects the adapter's current data, not a view on screen.
			if (((Order) list.getAdapter().getItem(i)).orderId == orderId) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		// A missing order fails the test instead of returning null.
		throw new AssertionError("no row for " + orderId);
	}

	private static String row(MainActivity main, int orderId) {
		return texts(rowView(main, orderId)).trim();
	}

	/**
	 * Flattens a view tree into " [text]" pieces in depth-first order, skipping empty TextViews
	 * and everything under a view that is not visible. For example, a row with texts A and B gives
	 * " [A] [B]", which row then trims.
	 */
	private static String texts(View view) {
		String texts = view.getVisibility() != View.VISIBLE ? "" : view instanceof TextView && ((TextView) view).getText().length() > 0
				? " [" + ((TextView) view).getText() + "]" : "";
		for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}

	public static JsonObject order(Backend backend, int orderId) {
		// Looks the order up in the backend's current JSON state; with no matching id it returns
		// null, and a caller's get on it then throws.
		for (JsonElement order : backend.state().getAsJsonArray("orders")) {
			if (order.getAsJsonObject().get("order_id").getAsInt() == orderId) {
				return order.getAsJsonObject();
			}
		}
		return null;
	}

	private static BaiduMap map(Activity order) {
		return ((MapView) order.findViewById(R.id.map_view)).getMap();
	}

	/** A request to the backend stand-in from another client (another courier, another device). */
	public static String post(String path, String form) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1" + path))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}
}
