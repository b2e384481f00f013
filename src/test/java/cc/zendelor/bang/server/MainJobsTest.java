/*
 * Drives the main screen through the AppDriver and OrderJobsTest helpers against the in-process
 * Backend. It checks the drawer profile, the unread marker, the update and advert dialogs, and
 * push broadcasts. Each test first stores a courier with login, then opens main, which waits for a
 * first page of ten lobby rows. Effects are read back from the screen text, the showing dialog,
 * the next started intent, Prefs or the backend's JSON state. Push messages arrive as broadcasts
 * built by push, and their notification is read through the Robolectric notification shadow.
 */
package cc.zendelor.bang.server;

import static cc.zendelor.bang.server.AppDriver.*;
import static cc.zendelor.bang.server.OrderJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zendelor.bang.server.activity.LoginActivity;
import cc.zendelor.bang.server.activity.MainActivity;
import cc.zendelor.bang.server.activity.MessageListActivity;
import cc.zendelor.bang.server.activity.OrderActivity;
import cc.zendelor.bang.server.api.UserModel;
import cc.zendelor.bang.util.DateStyle;
import cc.zendelor.bang.util.Formats;
import cc.zendelor.bang.util.IdRes;
import cc.zendelor.bang.util.Prefs;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

/** Jobs 14 to 18 (profile, unread marker, update offer, daily advert, push) and their rules. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	@Test
	public void profileInTheDrawerFollowsCheckUser() {
		login(1001);
		// A stored user with older points.
		Prefs.getInstance().put("loginUser", Prefs.getInstance().get("loginUser", "").replace("\"integral\":500", "\"integral\":20"));
		MainActivity main = main();
		main.findViewById(R.id.menu).performClick();
		assertTrue(waitFor(() -> "500".equals(text(main, R.id.user_score))));
		assertEquals("王小明", text(main, R.id.user_name));
		assertEquals("三级骑手", text(main, R.id.user_level));
		// For the seeded courier the bar must read 620 on a scale of 1000.
		assertEquals(620, ((ProgressBar) main.findViewById(R.id.express_progress)).getProgress());
		assertEquals(1000, ((ProgressBar) main.findViewById(R.id.express_progress)).getMax());
		assertTrue(Prefs.getInstance().get("loginUser", "").contains("\"integral\":500"));
	}

	@Test
	public void unreadMarkerLightsForNewIdsAndClearsOnOpening() {
		login(1001);
		MainActivity main = main();
		assertTrue(waitFor(() -> main.findViewById(R.id.msg_un_read).getVisibility() == View.VISIBLE));
		main.findViewById(R.id.message_layout).performClick();
		assertEquals(MessageListActivity.class.getName(), nextIntent().getComponent().getClassName());
		// A fresh main, after the message list was opened, must hide the marker once its reload
		// has had time to answer.
		MainActivity again = main();
		run(300);
		assertEquals(View.GONE, again.findViewById(R.id.msg_un_read).getVisibility());
	}

	@Test
	public void updateOfferOnlyWhenChecked() {
		login(1001);
		main();
		// Without the check extra set to true, no update dialog may appear even after the first
		// page has loaded.
		run(300);
		assertNull(dialog());
		// The same screen started with check true must show the update offer with its notes and
		// its update button.
		MainActivity main = start(new Intent(app(), MainActivity.class).putExtra("check", true));
		assertTrue(waitFor(() -> screen(main).contains("dialog: [版本更新] [1. 订单轨迹追踪 2. 修复已知问题] [立即更新]")));
	}

	@Test
	public void dailyAdvertShowsOnceADay() {
		login(1001);
		// login marked today's advert as seen; removing the entry makes it due again.
		Prefs.getInstance().remove("advertisement");
		MainActivity main = main();
		assertTrue(waitFor(() -> dialog() != null));
		dialog().findViewById(IdRes.image).performClick();
		Intent open = nextIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www.service.example/Webapp/Index/activity", open.getDataString());
		dialog().findViewById(IdRes.btn_close).performClick();
		assertNull(dialog());
		// Closing the advert stores today's date at the start of the advertisement entry, which is
		// why the second main below shows no dialog.
		assertTrue(Prefs.getInstance().get("advertisement", "").startsWith(Formats.formatDate(new Date(), DateStyle.DATE)));
		main();
		run(500);
		assertNull(dialog());
	}

	@Test
	public void advertDoesNotCoverAnUpdateOffer() {
		login(1001);
		MainActivity main = main();
		// An update dialog is raised directly through UserModel on main's handler, then the slides
		// load while the advert is due. The update dialog must stay on top and the advertisement
		// entry must stay empty.
		new UserModel(main.handler).checkVersion();
		assertTrue(waitFor(() -> screen(main).contains("dialog: [版本更新]")));
		Prefs.getInstance().remove("advertisement");
		new UserModel(main.handler).loadFirstSlides();
		run(1000);
		assertTrue(screen(main).contains("dialog: [版本更新]"));
		assertEquals("", Prefs.getInstance().get("advertisement", ""));
	}

	@Test
	public void pushUploadsTokenAndChooseOpensItsOrder() {
		Backend backend = login(1001);
		MainActivity main = main();
		// Action 10002 carries the client id as a string; with a stored user the app uploads it to
		// the backend under that user's id.
		push(10002, "clientid", "cid-1001");
		assertTrue(waitFor(() -> backend.state().getAsJsonObject("push_tokens").has("1001")));
		assertEquals("cid-1001", backend.state().getAsJsonObject("push_tokens").get("1001").getAsString());
		// Action 10001 carries a JSON payload as UTF-8 bytes. A choose message shows a dialog and
		// posts a notification whose tap intent opens OrderActivity with the payload's order_id.
		push(10001, "payload", "{\"title\":\"新订单\",\"content\":\"顾客选了您\",\"type\":\"choose\",\"order_id\":2013}");
		assertTrue(screen(main).contains("dialog: [选单提示] [顾客选了您] [知道了]"));
		Intent tapped = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(OrderActivity.class.getName(), tapped.getComponent().getClassName());
		assertEquals(2013, tapped.getIntExtra("orderId", 0));
		tap(main, "知道了");
		Activity order = next();
		assertEquals(2013, order.getIntent().getIntExtra("orderId", 0));
		assertTrue(waitFor(() -> screen(order).contains("[阿婆馄饨]")));
	}

	@Test
	public void publishReloadsMainAndTokenNeedsAStoredUser() {
		Backend backend = login(1001);
		MainActivity main = main();
		pull(main, true);
		assertTrue(waitFor(() -> rows(main) == 14));
		// An unknown type changes nothing: the lobby keeps the 14 rows from the pulled second page
		// and no dialog opens.
		push(10001, "payload", "{\"title\":\"新订单\",\"content\":\"附近有新订单\",\"type\":\"unknown\"}");
		run(500);
		assertEquals(14, rows(main));
		assertNull(dialog());
		// A publish message reloads the lobby back to its first page of 10, and its notification
		// opens main.
		push(10001, "payload", "{\"title\":\"新订单\",\"content\":\"附近有新订单\",\"type\":\"publish\"}");
		assertTrue(waitFor(() -> rows(main) == 10));
		assertEquals(MainActivity.class.getName(), shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
		// Before login no token is uploaded; once a login stored the user it is.
		String user = Prefs.getInstance().get("loginUser", "");
		Prefs.getInstance().remove("loginUser");
		start(new Intent(app(), LoginActivity.class));
		// With no loginUser stored, this client id must not be recorded under 1001.
		push(10002, "clientid", "cid-early");
		run(500);
		assertFalse(backend.state().getAsJsonObject("push_tokens").has("1001"));
		Prefs.getInstance().put("loginUser", user);
		push(10002, "clientid", "cid-late");
		assertTrue(waitFor(() -> backend.state().getAsJsonObject("push_tokens").has("1001")));
		assertEquals("cid-late", backend.state().getAsJsonObject("push_tokens").get("1001").getAsString());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A broadcast of the push SDK to the app's receiver, as the manifest registers it. */
	private static void push(int action, String key, String value) {
		Intent intent = new Intent("com.igexin.sdk.action.PUSH_MESSAGE").setPackage(app().getPackageName()).putExtra("action", action);
		// Payload messages are sent as bytes, so only 10001 is encoded as UTF-8; other actions
		// carry the string as it is.
		if (action == 10001) {
			intent.putExtra(key, value.getBytes(StandardCharsets.UTF_8));
		} else {
			intent.putExtra(key, value);
		}
		app().sendBroadcast(intent);
		// The short run lets the receiver's work happen before the caller checks its effects.
		run(100);
	}

	/**
	 * Reads the notification posted under id 0, the id these tests expect from the push receiver.
	 */
	private static Notification notification() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}
}
