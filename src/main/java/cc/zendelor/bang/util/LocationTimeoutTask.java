package cc.zendelor.bang.util;

/**
 * Runs 10 s after start(). It sends the location_timeout text from PropertiesUtil to the last
 * added callback only, and stops the client so that no late fix follows the error.
 */
class LocationTimeoutTask implements Runnable {
    final LocationHelper helper;

    LocationTimeoutTask(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.locationClient.stop();
        if (!helper.listeners.isEmpty()) {
            helper.listeners.lastElement().onLocationError(PropertiesUtil.getString("location_timeout"));
        }
    }
}
