/*
 * Walking route overlay whose start and end markers use drawable resources given by the caller
 * instead of the marker icons from WalkingRouteOverlay. OrderRoutePlanListener chooses the
 * terminal icon according to the order state.
 */
package cc.zendelor.bang.server.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;

/**
 * 用于显示一个起终点的步行路线规划
 */
public class OrderRouteOverlay extends WalkingRouteOverlay {
	final OrderActivity activity;
	/**
	 * Drawable resource id for the start marker. It is set once in the constructor.
	 */
	private int startMarkerRes;
	/**
	 * Drawable resource id for the end marker. It is set once in the constructor.
	 */
	private int terminalMarkerRes;

	public OrderRouteOverlay(OrderActivity activity, BaiduMap baiduMap, int startMarkerRes, int terminalMarkerRes) {
		super(baiduMap);
		this.activity = activity;
		this.startMarkerRes = startMarkerRes;
		this.terminalMarkerRes = terminalMarkerRes;
	}

	@Override
	public BitmapDescriptor getStartMarker() {
		// A new descriptor is built from the resource on each call.
		return BitmapDescriptorFactory.fromResource(startMarkerRes);
	}

	@Override
	public BitmapDescriptor getTerminalMarker() {
		return BitmapDescriptorFactory.fromResource(terminalMarkerRes);
	}
}
