/*
 * Receives geocoding results for LocationSearcher and passes them to the callback that searcher
 * holds. A forward result yields only a latitude and longitude. A reverse result is unpacked into
 * a Location with address parts, combined address strings and nearby points of interest. A null or
 * failed result of either kind shows a short geocode-failure toast and does not reach the
 * callback.
 */
package cc.zendelor.bang.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cc.zendelor.bang.bean.Location;
import cc.zendelor.bang.bean.PoIInfo;
import cc.zendelor.bang.ui.BangToast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

class GeoCodeListener implements OnGetGeoCoderResultListener {
    final LocationSearcher owner;
    final Context context;

    GeoCodeListener(LocationSearcher owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            BangToast.makeText(context, StringRes.geocode_failure, Toast.LENGTH_SHORT).show();
        } else if (owner.callback != null) {
            owner.callback.onLocation(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
        }
    }

    /**
     * Builds a Location from the reverse result and hands it to the callback. A null or failed
     * result shows the same toast as a failed forward result.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            BangToast.makeText(context, StringRes.geocode_failure, Toast.LENGTH_SHORT).show();
            return;
        }
        // The address detail supplies the separate province, city, district, street and
        // street-number fields.
        ReverseGeoCodeResult.AddressComponent address = reverseGeoCodeResult.getAddressDetail();
        Location location = new Location();
        location.address = reverseGeoCodeResult.getAddress();
        location.businessCircle = reverseGeoCodeResult.getBusinessCircle();

        // Coordinates come from the result itself, not from the request.
        location.latitude = reverseGeoCodeResult.getLocation().latitude;
        location.longitude = reverseGeoCodeResult.getLocation().longitude;

        location.province = address.province;
        location.city = address.city;
        location.district = address.district;
        location.street = address.street;
        location.streetNum = address.streetNumber;

        // Each combined address wraps the smaller one. District D, street S and number 7 give DS7;
        // city C then gives CDS7, and province P gives PCDS7.
        location.districtAddress = location.district.concat(location.street).concat(location.streetNum);
        location.cityAddress = location.city.concat(location.districtAddress);
        location.provinceAddress = location.province.concat(location.cityAddress);

        List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
        // Points of interest with an empty address are skipped, so pois may be shorter than the
        // result's list or stay empty.
        if (poiInfoList != null && !poiInfoList.isEmpty()) {
            for (PoiInfo poiInfo : poiInfoList) {
                if (TextUtils.isEmpty(poiInfo.address)) {
                    continue;
                }

                PoIInfo poi = new PoIInfo(poiInfo.address, poiInfo.location.latitude, poiInfo.location.longitude, poiInfo.name);
                location.pois.add(poi);
            }
        }

        owner.callback.onLocationResult(location);
    }
}
