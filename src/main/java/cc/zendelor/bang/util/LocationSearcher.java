/*
 * Holds one GeoCoder and the callback that receives its results. init must run first: it creates
 * the coder and registers a GeoCodeListener. setCallback supplies the LocationListener that this
 * listener calls. reverseGeocode then starts a lookup, and its result arrives later through the
 * listener.
 */
package cc.zendelor.bang.util;

import android.content.Context;

import cc.zendelor.bang.callback.LocationListener;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.DistanceUtil;

public class LocationSearcher {
    private static LocationSearcher instance;

    private GeoCoder geoCoder;

    /**
     * GeoCodeListener reads this when a result arrives, so a later setCallback also changes where
     * pending lookups are delivered.
     */
    LocationListener callback;

    public static LocationSearcher getInstance() {
        if (instance == null) {
            instance = new LocationSearcher();
        }
        return instance;
    }

    public double calcDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        return DistanceUtil.getDistance(new LatLng(latitude1, longitude1), new LatLng(latitude2, longitude2));
    }

    public LocationSearcher init(Context context) {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeListener(this, context));

        return this;
    }

    public LocationSearcher setCallback(LocationListener listener) {
        this.callback = listener;
        return this;
    }

    public void reverseGeocode(double latitude, double longitude) {
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(new LatLng(latitude, longitude));
        geoCoder.reverseGeoCode(option);
    }
}
