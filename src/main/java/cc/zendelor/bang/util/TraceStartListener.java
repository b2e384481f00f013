/*
 * Start callback for the trace client that only logs the status code and message at debug level.
 * Push messages are ignored.
 */
package cc.zendelor.bang.util;

import com.baidu.trace.OnStartTraceListener;

class TraceStartListener implements OnStartTraceListener {

    final TraceUtils traceUtils;

    TraceStartListener(TraceUtils traceUtils) {
        this.traceUtils = traceUtils;
    }

    // 开启服务回调
    @Override
    public void onTraceCallback(int status, String message) {
        Logger.logDebug("LBSTranceUtil", status + " " + message);
    }

    @Override
    public void onTracePushCallback(byte messageNo, String message) {

    }


}
