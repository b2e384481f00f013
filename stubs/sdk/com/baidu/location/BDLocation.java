// Stand-in for the Baidu location SDK's BDLocation: a fix with empty address parts.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude, longitude;
	private final int locType;

	public BDLocation(double latitude, double longitude, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}

	/**
	 * Address parts are always empty here, while the Baidu SDK fills them in when address lookup
	 * is requested.
	 */
	public String getCountry() {
		return "";
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getStreet() {
		return "";
	}

	public String getStreetNumber() {
		return "";
	}

	public String getAddrStr() {
		return "";
	}

	public String getLocationDescribe() {
		return "";
	}

	public List<Poi> getPoiList() {
		return new ArrayList<>();
	}
}
