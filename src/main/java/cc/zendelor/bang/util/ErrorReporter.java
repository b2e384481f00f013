/*
 * Turns a throwable into a crash report and posts it as parameters to the crash handler's report
 * URL through BaseRequest's submit.
 */
package cc.zendelor.bang.util;

import android.os.Build;
import android.os.Handler;

import cc.zendelor.bang.base.BaseRequest;
import cc.zendelor.bang.emun.RequestMethod;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

class ErrorReporter extends BaseRequest {
    final CrashHandler crashHandler;

    protected ErrorReporter(CrashHandler crashHandler, Handler handler) {
        super(handler);
        this.crashHandler = crashHandler;
    }

    @Override
    public void init() {
    }

    public void reportError(Throwable th) {
        StringBuffer sb = new StringBuffer();
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        // The throwable's trace is written first, then the trace of each cause in turn, until
        // getCause returns null.
        th.printStackTrace(printWriter);

        Throwable cause = th.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();

        sb.append(result.toString());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("error", sb.toString());
        // Example values: os becomes "android-23" on API 23. Version joins the handler's log
        // label, the version code and the version name with hyphens.
        params.put("os", "android-" + Build.VERSION.SDK_INT);
        params.put("version", crashHandler.logLabel + "-" + AppInfo.getInstance().getVersionCode() + "-" + AppInfo.getInstance().getVersionName());
        params.put("model", Build.MANUFACTURER);

        submit(params, RequestMethod.POST, -1, crashHandler.crashReportUrl, null);
    }
}
