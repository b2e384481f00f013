/*
 * Broadcast receiver that reads the NetworkInfo extra from connectivity broadcasts. It forwards
 * only transitions into CONNECTED or DISCONNECTED to NetworkMonitor.
 */
package cc.zendelor.bang.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import cc.zendelor.bang.emun.NetWorkStatus;

class NetworkReceiver extends BroadcastReceiver {

    /**
     * Starts as null, so the first CONNECTED or DISCONNECTED broadcast is always reported.
     */
    private NetworkInfo.State lastState;
    final NetworkMonitor monitor;

    NetworkReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            NetworkInfo networkInfo = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State state = networkInfo.getState();
            // Repeats of the same state are dropped: CONNECTED, CONNECTED, DISCONNECTED yields one
            // NETWORK_ON, then one NETWORK_OFF. Other states, such as CONNECTING, leave lastState
            // unchanged and report nothing.
            if (NetworkInfo.State.CONNECTED == state && lastState != NetworkInfo.State.CONNECTED) {
                lastState = NetworkInfo.State.CONNECTED;
                monitor.updateStatus(NetWorkStatus.NETWORK_ON);
            } else if (NetworkInfo.State.DISCONNECTED == state && lastState != NetworkInfo.State.DISCONNECTED) {
                lastState = NetworkInfo.State.DISCONNECTED;
                monitor.updateStatus(NetWorkStatus.NETWORK_OFF);
            }
        }
    }
}
