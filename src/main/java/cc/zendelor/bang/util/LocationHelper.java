/*
 * Wraps the Baidu location client to get one address-bearing fix per start call and pass it to
 * callbacks. The constructor sets the client options once: GPS on, high accuracy, bd09ll
 * coordinates, scan span 0, and address, description and POI list included. start builds a fresh
 * client, requests a fix and arms LocationTimeoutTask on the shared handler. onReceiveLocation
 * turns a GPS or network fix into a Location, hands it to the most recently added callback, stops
 * the client and cancels the timeout. locationClient and listeners are package-visible because the
 * timeout task reads them.
 */
package cc.zendelor.bang.util;

import android.content.Context;
import android.os.Handler;

import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.bean.PoIInfo;
import cc.zendelor.bang.callback.LocationCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.List;
import java.util.Stack;

public class LocationHelper implements BDLocationListener {
    private static LocationHelper instance;
    LocationClient locationClient;
    private LocationClientOption clientOption;
    Stack<LocationCallback> listeners;
    private Context context;
    private Runnable timeoutTask;
    private Handler handler;

    private LocationHelper() {
        timeoutTask = new LocationTimeoutTask(this);
        listeners = new Stack<>();
        clientOption = new LocationClientOption();
        clientOption.setOpenGps(true);
        clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        clientOption.setCoorType("bd09ll");
        clientOption.setScanSpan(0);
        clientOption.setIsNeedAddress(true);
        clientOption.setIsNeedLocationDescribe(true);
        clientOption.setNeedDeviceDirect(false);
        clientOption.setLocationNotify(false);
        clientOption.setIgnoreKillProcess(true);
        clientOption.setIsNeedLocationDescribe(true);
        clientOption.setIsNeedLocationPoiList(true);
        clientOption.SetIgnoreCacheException(false);
        clientOption.setProdName("cc.zendelor.bang");
        // A Handler built with no arguments binds to the current thread's Looper, so the first
        // getInstance call must come from a thread that has one, such as the main thread.
        handler = new Handler();
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * A repeated start first stops any running client and cancels its pending timeout. Only then
     * is a new client built, so at most one timeout is pending at a time.
     */
    public void start(Context context) {
        this.context = context;
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            // Cancelling here keeps an old timeout from firing against the new client and
            // reporting an error early.
            handler.removeCallbacks(timeoutTask);
        }
        locationClient = new LocationClient(context.getApplicationContext(), clientOption);
        locationClient.registerLocationListener(this);
        locationClient.start();
        locationClient.requestLocation();
        // The 10000 ms delay is the whole window for a usable fix. A GPS or network fix arriving
        // sooner cancels it in onReceiveLocation.
        handler.postDelayed(timeoutTask, 10000L);
    }


    /**
     * 添加定位监听
     *
     * @param callback LocationCallback
     */
    public void addListener(LocationCallback callback) {
        // Duplicate adds are ignored, so a callback keeps its first position and a single
        // removeListener call drops it.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    /**
     * 移除定位监听
     *
     * @param callback LocationCallback
     */
    public void removeListener(LocationCallback callback) {
        // After removal, the next most recently added callback becomes the one that receives fixes
        // and timeout errors.
        if (listeners.contains(callback)) {
            listeners.remove(callback);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Any other fix type, including failures, is dropped without stopping the client or
        // cancelling the timeout. A failed attempt therefore ends through the timeout error.
        if (bdLocation == null || (bdLocation.getLocType() != BDLocation.TypeGpsLocation
                && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation)) {
            return;
        }
        Location location = new Location();
        // Country, address and description are copied as returned and may be null, unlike the
        // parts defaulted to empty below.
        location.country = bdLocation.getCountry();
        // A part the fix lacks is null; it counts as empty so the composites below can be built.
        location.province = bdLocation.getProvince() == null ? "" : bdLocation.getProvince();
        location.city = bdLocation.getCity() == null ? "" : bdLocation.getCity();
        location.district = bdLocation.getDistrict() == null ? "" : bdLocation.getDistrict();
        location.street = bdLocation.getStreet() == null ? "" : bdLocation.getStreet();
        location.streetNum = bdLocation.getStreetNumber() == null ? "" : bdLocation.getStreetNumber();
        location.address = bdLocation.getAddrStr();
        location.addressDesc = bdLocation.getLocationDescribe();
        location.latitude = bdLocation.getLatitude();
        location.longitude = bdLocation.getLongitude();
        // No separators are inserted. For district "D", street "S" and number "12" the result is
        // "DS12"; city "C" gives cityAddress "CDS12", and province "P" gives provinceAddress
        // "PCDS12".
        location.districtAddress = location.district.concat(location.street).concat(location.streetNum);
        location.cityAddress = location.city.concat(location.districtAddress);
        location.provinceAddress = location.province.concat(location.cityAddress);
        List<Poi> pois = bdLocation.getPoiList();
        // Only each POI's ID and name are kept. location.pois must already hold a list, since
        // entries are appended to it directly.
        if (pois != null && !pois.isEmpty()) {
            for (Poi poi : pois) {
                PoIInfo poIInfo = new PoIInfo();
                poIInfo.poiId = poi.getId();
                poIInfo.name = poi.getName();
                location.pois.add(poIInfo);
            }
        }
        if (!listeners.isEmpty()) {
            // Only the top of the stack is notified; earlier callbacks get nothing for this fix.
            listeners.lastElement().onLocationSuccess(location);
        }
        // Stopping the client and removing the timeout together end the request, so no timeout
        // error follows a delivered fix.
        locationClient.stop();
        handler.removeCallbacks(timeoutTask);
        Logger.logError("LocationUtil", location.toString());
    }
}
