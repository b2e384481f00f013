/*
 * Serializable holder for a resolved place: its administrative names, address strings, coordinates
 * and nearby points of interest.
 */
package cc.zendelor.bang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 位置信息
 */
public class Location implements Serializable {

	private static final long serialVersionUID = -6787173788026361428L;

	public String city;// 城市
	public String province;// 省级
	public String cityAddress;// 城市地址
	public String provinceAddress;// 省级地址
	public String districtAddress;// 区/县级地址
	public String address;// 详细地址
	public String addressDesc;// 地址描述
	public String country; // 国家
	public String district; // 区
	public String street; // 街道
	public String streetNum; // 门牌号
	public String businessCircle; // 商圈
	public double latitude; // 纬度
	public double longitude; // 经度
	/**
	 * Starts as an empty list, so the field is non-null unless it is replaced.
	 */
	public List<PoIInfo> pois = new ArrayList<PoIInfo>();

	@Override
	public String toString() {
		// Leaves out the two higher-level address strings, districtAddress, businessCircle and
		// pois.
		return "[country=" + country + ",province=" + province + ",city=" + city + ",district=" + district
				+ ",street=" + street + ",streetNum=" + streetNum + ",address=" + address + ",addressDesc="
				+ addressDesc + ",latitude=" + latitude + ",longitude=" + longitude + "]";
	}

}
