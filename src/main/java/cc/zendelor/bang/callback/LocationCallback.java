/*
 * Callback pair: one method gets a failure text, the other a resolved Location.
 */
package cc.zendelor.bang.callback;

import cc.zendelor.bang.bean.Location;

public interface LocationCallback {
    void onLocationError(String text);

    void onLocationSuccess(Location location);
}
