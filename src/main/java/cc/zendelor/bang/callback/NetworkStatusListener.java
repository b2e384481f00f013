/*
 * NetworkMonitor calls this with NETWORK_ON or NETWORK_OFF, only when the connection state
 * actually changes.
 */
package cc.zendelor.bang.callback;

import cc.zendelor.bang.emun.NetWorkStatus;

public interface NetworkStatusListener {

    /**
     * 网络变化监听
     *
     * @param status NetWorkStatus
     */
    void onNetworkChanged(NetWorkStatus status);
}
