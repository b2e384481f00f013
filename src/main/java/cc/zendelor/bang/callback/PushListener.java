/*
 * Callback handed an incoming push's type together with its raw string body.
 */
package cc.zendelor.bang.callback;

import cc.zendelor.bang.emun.PushType;

public interface PushListener {
    void onPushReceived(PushType type, String body);
}
