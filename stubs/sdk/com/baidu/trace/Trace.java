// Stand-in for the Baidu trace SDK's Trace: which entity of which service is tracked.
package com.baidu.trace;

import android.content.Context;

public class Trace {
	/**
	 * Ignores every argument, which the SDK keeps.
	 */
	public Trace(Context context, long serviceId, String entityName, int traceType) {
	}
}
