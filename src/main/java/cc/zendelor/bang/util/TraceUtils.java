/*
 * Singleton that configures and starts the Baidu trace service. setServiceId and setEntityName
 * must be called before startTrace, which builds a new client and Trace from those values, sets
 * the interval and starts tracing. stopTrace stops the most recently started Trace.
 */
package cc.zendelor.bang.util;

import android.content.Context;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;

public class TraceUtils {
    private static TraceUtils instance;
    private static long serviceId;
    private String entityName;
    private Trace trace;
    private LBSTraceClient traceClient;

    public static TraceUtils getInstance() {
        if (instance == null) {
            instance = new TraceUtils();
        }
        return instance;
    }

    public TraceUtils setServiceId(long serviceId) {
        TraceUtils.serviceId = serviceId;
        return this;
    }

    public TraceUtils setEntityName(String entityName) {
        this.entityName = entityName;
        return this;
    }

    public void startTrace(Context context) {
        traceClient = new LBSTraceClient(context.getApplicationContext());
        trace = new Trace(context.getApplicationContext(), serviceId, entityName, 2);
        traceClient.setInterval(5, 30);
        traceClient.startTrace(trace, new TraceStartListener(this));
    }

    public void stopTrace(Context context) {
        // Before any startTrace call there is no client, so stopTrace does nothing.
        if (traceClient != null) {
            traceClient.stopTrace(trace, new TraceStopListener(this));
        }
    }
}
