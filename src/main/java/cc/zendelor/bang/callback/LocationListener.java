/*
 * Callback receiving either a full Location or bare latitude and longitude values.
 */
package cc.zendelor.bang.callback;

import cc.zendelor.bang.bean.Location;

public interface LocationListener {
    void onLocationResult(Location location);

    void onLocation(double latitude, double longitude);
}
