/*
 * Singleton over the push SDK's PushManager. It starts and stops the push service with the
 * application context and routes each incoming push to the most recently added listener.
 */
package cc.zendelor.bang.util;

import android.content.Context;

import cc.zendelor.bang.callback.PushListener;
import cc.zendelor.bang.emun.PushType;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个推消息推送监听
 */
public class PushUtil {
    private static PushUtil instance;
    private List<PushListener> listeners = new ArrayList<>();

    public static PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    public void init(Context context) {
        PushManager.getInstance().initialize(context.getApplicationContext());
    }

    public void addListener(PushListener pushListener) {
        synchronized (listeners) {
            // Duplicate adds are ignored, so each listener keeps its original position in the
            // list.
            if (!listeners.contains(pushListener)) {
                listeners.add(pushListener);
            }
        }
    }

    public void dispatchPush(PushType pushType, String body) {
        if (listeners != null && !listeners.isEmpty()) {
            // Only the last element receives the push. Earlier listeners take over as later ones
            // are removed.
            listeners.get(listeners.size() - 1).onPushReceived(pushType, body);
        }
    }

    public void stop(Context context) {
        PushManager.getInstance().stopService(context.getApplicationContext());
    }

    public void removeListener(PushListener pushListener) {
        synchronized (listeners) {
            if (listeners.contains(pushListener)) {
                listeners.remove(pushListener);
            }
        }
    }
}
