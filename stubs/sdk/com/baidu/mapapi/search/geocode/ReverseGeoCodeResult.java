// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the point with empty address parts.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String province = "", city = "", district = "", street = "", streetNumber = "";
	}

	private final LatLng location;
	private final AddressComponent addressDetail = new AddressComponent();

	ReverseGeoCodeResult(LatLng location) {
		this.location = location;
		error = ERRORNO.NO_ERROR;
	}

	public LatLng getLocation() {
		return location;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public String getAddress() {
		return "";
	}

	public String getBusinessCircle() {
		return "";
	}

	/**
	 * A new empty list on each call, where the SDK lists nearby places; changes to it are not
	 * kept.
	 */
	public List<PoiInfo> getPoiList() {
		return new ArrayList<>();
	}
}
