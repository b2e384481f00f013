/*
 * Helpers used by the tests to start activities with Robolectric, step the main looper, and find
 * or click views by their visible text. waitFor and run idle the looper in 20 ms steps and sleep
 * between steps, so replies from the Backend's threads can arrive; a single idle would not wait
 * for them. Activities the app starts are recorded by the shadow application and picked up through
 * next or nextIntent. Dialog lookups look only at the latest dialog, and only while it is showing.
 */
package cc.zendelor.bang.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/**
 * Drives the app under Robolectric as a user would: activities start from their intents, the main
 * looper runs while the backend stand-in answers on its own threads.
 */
public final class AppDriver {

	public static Backend backend() {
		// Resets the Backend on every call, so each test that asks for it gets a Backend that has
		// just been reset.
		Backend backend = Backend.start();
		backend.reset();
		return backend;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void setLocation(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// Stamped with the current time, like a fresh fix.
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs the main looper, its clock following real time, until the condition holds (10 s at most). */
	public static boolean waitFor(BooleanSupplier condition) {
		// The 10 s limit is in real time. Each pass advances the looper's clock by 20 ms and then
		// sleeps 20 ms, so the looper's clock moves about as fast as the wall clock.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// Checked after idling, so even a condition that already holds costs one 20 ms step.
			if (condition.getAsBoolean()) {
				return true;
			}
			sleep(20);
		}
		return false;
	}

	/** Runs the main looper for the given real time. */
	public static void run(long millis) {
		// Uses the same stepping as waitFor but has no condition; run(100) is about five steps.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			sleep(20);
		}
	}

	/** Starts the manifest's launcher activity. */
	public static Activity launch() {
		// The launch intent names the launcher activity's class, which start then loads by name.
		return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// Loads the activity class named in the intent; an intent without a component throws a
			// NullPointerException here.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup takes the activity through create, start, post-create, resume and visible, so
			// its views are attached and its start-up work is queued on the looper.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A class that cannot be found becomes an unchecked failure.
			throw new IllegalStateException(e);
		}
	}

	public static Intent nextIntent() {
		// Removes the intent from the shadow application's queue, so each started activity is seen
		// only once.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Waits for the next activity the app starts and starts it, or returns null. */
	public static Activity next() {
		Intent[] intent = new Intent[1];
		// Polls for up to 10 s, so a call that finds no new screen waits the full time before
		// returning null.
		waitFor(() -> (intent[0] = nextIntent()) != null);
		return intent[0] == null ? null : start(intent[0]);
	}

	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A latest dialog that has been dismissed counts as none, which is how tests check that a
		// dialog closed.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The visible view whose text contains the given text, in the showing dialog or else the activity. */
	public static View find(Activity activity, String text) {
		Dialog dialog = dialog();
		// The dialog is searched first, so its texts win over the same text on the activity behind
		// it.
		View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
		return found != null ? found : find(activity.getWindow().getDecorView(), text);
	}

	public static View find(View view, String text) {
		// Hidden subtrees are skipped, so the text of a GONE or INVISIBLE view can never be found
		// or clicked.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matches by substring; the first visible match in depth-first child order is returned.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void click(Activity activity, String text) {
		View view = find(activity, text);
		if (view == null) {
			// The message lists every visible text, so a wrong label is easy to spot.
			throw new AssertionError("no \"" + text + "\" on " + screen(activity));
		}
		view.performClick();
		// Idles the looper afterwards so that work posted by the click has run before the test
		// goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity's name and the texts a user sees on it and on its dialog. */
	public static String screen(Activity activity) {
		// Starts with the activity's simple class name, so a check can also see which screen is
		// shown.
		StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName()).append(':');
		texts(activity.getWindow().getDecorView(), texts);
		Dialog dialog = dialog();
		if (dialog != null) {
			texts.append(" | dialog:");
			texts(dialog.getWindow().getDecorView(), texts);
		}
		return texts.toString();
	}

	private static void texts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out and each text is bracketed, so a screen with one label reads
		// like "LoginActivity: [label]".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of dropping it, and the calling loop carries on.
			Thread.currentThread().interrupt();
		}
	}
}
