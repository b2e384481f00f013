/*
 * Serializable point of interest with an address, coordinates, name and optional city, id, remark
 * and type.
 */
package cc.zendelor.bang.bean;

import cc.zendelor.bang.emun.PoiType;

import java.io.Serializable;

/**
 * 地址POI
 */
public class PoIInfo implements Serializable {

	private static final long serialVersionUID = -6858808915402054046L;

	public String address; // 地址
	public double lat;
	public double lng;
	public String name; // POI名
	public String city;
	public String poiId;
	public String remark;
	public PoiType type;

	public PoIInfo() {
		super();
	}

	/**
	 * Fills in only the address, coordinates and name. city, poiId, remark and type stay null.
	 */
	public PoIInfo(String address, double lat, double lng, String name) {
		super();
		this.address = address;
		this.lat = lat;
		this.lng = lng;
		this.name = name;
	}

}
