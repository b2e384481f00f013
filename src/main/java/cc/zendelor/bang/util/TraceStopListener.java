/*
 * Stop callback for the trace client whose success and failure handlers both do nothing.
 */
package cc.zendelor.bang.util;

import com.baidu.trace.OnStopTraceListener;

class TraceStopListener implements OnStopTraceListener {

    final TraceUtils traceUtils;

    TraceStopListener(TraceUtils traceUtils) {
        this.traceUtils = traceUtils;
    }

    @Override
    public void onStopTraceSuccess() {

    }

    @Override
    public void onStopTraceFailed(int errorNo, String message) {
    }
}
