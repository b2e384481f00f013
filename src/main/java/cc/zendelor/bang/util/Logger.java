package cc.zendelor.bang.util;

import android.util.Log;

public class Logger {
    /**
     * One switch for all three methods. It is private and has no setter, so logging is always on.
     */
    private static boolean enabled = true;

    /**
     * 输出错误信息
     *
     * @param tag TAG
     * @param tip 提示
     */
    public static void logError(String tag, String tip) {
        if (enabled) {
            Log.e(tag, tip);
        }
    }

    /**
     * 输出错误信息
     *
     * @param tag TAG
     * @param tip 提示
     * @param tr  异常
     */
    public static void logError(String tag, String tip, Throwable tr) {
        if (enabled) {
            Log.e(tag, tip, tr);
        }
    }

    /**
     * 输出调试信息
     *
     * @param tag TAG
     * @param msg 消息
     */
    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
