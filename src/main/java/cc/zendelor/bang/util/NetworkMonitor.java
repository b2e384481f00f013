/*
 * Singleton that turns connectivity broadcasts into NETWORK_ON or NETWORK_OFF updates for the most
 * recently added listener. init registers a single NetworkReceiver for CONNECTIVITY_ACTION. The
 * receiver calls updateStatus, which stores the status in a static field and notifies only the top
 * of the listener stack. The stored status reads NETWORK_ON until the first transition arrives.
 */
package cc.zendelor.bang.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cc.zendelor.bang.callback.NetworkStatusListener;
import cc.zendelor.bang.emun.NetWorkStatus;

import java.util.Stack;

/**
 * 网络状态监听
 */
public class NetworkMonitor {
    private static NetworkMonitor instance;
    private static NetWorkStatus status = NetWorkStatus.NETWORK_ON;
    private static BroadcastReceiver receiver;
    private Stack<NetworkStatusListener> listeners;

    /**
     * 获取对象
     *
     * @return NetworkMonitor
     */
    public static NetworkMonitor getInstance() {
        if (instance == null)
            instance = new NetworkMonitor();
        return instance;
    }

    /**
     * 状态更新
     *
     * @param status 网络状态
     */
    void updateStatus(NetWorkStatus status) {
        NetworkMonitor.status = status;
        // The listener stack stays null until the first addListener call. A status arriving before
        // then is only stored.
        if (listeners != null && !listeners.isEmpty())
            listeners.lastElement().onNetworkChanged(status);
    }

    /**
     * 注册网络连接变更广播
     *
     * @param context Context
     */
    private void registerReceiver(Context context) {
        // The static receiver guard turns later init calls into no-ops, even with another context,
        // so registration happens once per process.
        if (receiver == null) {
            receiver = new NetworkReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public NetworkMonitor init(Context context) {
        registerReceiver(context);
        return this;
    }

    /**
     * 监听网络状态
     *
     * @param listener NetWorkStatusListener
     */
    public void addListener(NetworkStatusListener listener) {
        if (listeners == null) {
            listeners = new Stack<>();
        }
        // Duplicates are ignored, so the listener keeps its original stack position and one
        // removeListener call drops it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听
     *
     * @param listener NetWorkStatusListener
     */
    public void removeListener(NetworkStatusListener listener) {
        if (listeners != null && listeners.contains(listener))
            listeners.remove(listener);
    }
}
