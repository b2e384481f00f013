// Stand-in for the Baidu trace SDK's LBSTraceClient: uploads nothing; reports start and stop success on the main thread.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LBSTraceClient {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LBSTraceClient(Context context) {
	}

	/**
	 * Ignored here; the SDK uses these as gather and pack intervals.
	 */
	public void setInterval(int gatherInterval, int packInterval) {
	}

	public void startTrace(Trace trace, OnStartTraceListener listener) {
		handler.post(() -> listener.onTraceCallback(0, "success"));
	}

	public void stopTrace(Trace trace, OnStopTraceListener listener) {
		handler.post(listener::onStopTraceSuccess);
	}
}
