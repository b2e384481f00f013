/*
 * Boots the app under Robolectric against the backend with a set device location, then for four
 * seconds keeps running it and starts each activity it asks for.
 */
package cc.zendelor.bang.server;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the backend stand-in, a device location, then the app as Android starts it. Prints
 * the screen it reached. Left out of the default test run (see the pom).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		AppDriver.backend();
		AppDriver.setLocation(31.2304, 121.4737);
		Activity activity = AppDriver.launch();
		long end = System.currentTimeMillis() + 4000;
		while (System.currentTimeMillis() < end) {
			AppDriver.run(200);
			android.content.Intent next = AppDriver.nextIntent();
			// Each started intent becomes the current activity, so the printed screen is where the
			// flow settled.
			if (next != null) {
				activity = AppDriver.start(next);
			}
		}
		System.out.println(AppDriver.screen(activity));
	}
}
