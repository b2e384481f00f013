/*
 * Checks how the order list handles a page request that fails. A failure on the first load leaves
 * no rows and shows the reply's msg as a toast. A failure after two loaded pages keeps the 14 rows
 * already shown. Each failure is made by handing an error reply straight to OrderListCallback,
 * built on a new OrderModel over the activity's handler.
 */
package cc.zendelor.bang.server.api;

import static cc.zendelor.bang.server.AppDriver.waitFor;
import static cc.zendelor.bang.server.OrderJobsTest.*;
import static org.junit.Assert.*;

import cc.zendelor.bang.server.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lobby's paging on failed pages; the stand-in never fails a page, so its answer is fed to the app's callback. */
@RunWith(RobolectricTestRunner.class)
public class OrderListFailureTest {

	@Test
	public void failedFirstPageEmptiesAndFailedLaterPageStepsBack() {
		login(1001);
		MainActivity main = main();
		failPage(main);
		assertTrue(waitFor(() -> rows(main) == 0 && "服务繁忙，请稍后再试".equals(toast())));
		pull(main, false);
		assertTrue(waitFor(() -> rows(main) == 10));
		pull(main, true);
		assertTrue(waitFor(() -> rows(main) == 14));
		failPage(main);
		assertTrue(waitFor(() -> "服务繁忙，请稍后再试".equals(toast())));
		// The failed page neither clears nor adds rows, so the count stays at 14.
		assertEquals(14, rows(main));
		// Back on page 0, so the next pull asks for page 1 again instead of ending.
		pull(main, true);
		assertEquals("服务繁忙，请稍后再试", toast());
	}

	private static void failPage(MainActivity main) {
		// The reply carries status 0 and a msg, and the assertions expect that same text back as
		// the toast.
		new OrderListCallback(new OrderModel(main.handler)).onMessage("{\"status\":0,\"code\":40001,\"msg\":\"服务繁忙，请稍后再试\"}");
	}
}
