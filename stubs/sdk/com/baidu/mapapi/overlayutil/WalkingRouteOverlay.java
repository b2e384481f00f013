// Stand-in for the Baidu map SDK's WalkingRouteOverlay (overlayutil): start and end markers and the route line.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WalkingRouteOverlay implements BaiduMap.OnMarkerClickListener {
	protected final BaiduMap baiduMap;
	private WalkingRouteLine routeLine;
	private final List<Overlay> overlays = new ArrayList<>();

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(WalkingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	/** Icon of the start marker; subclasses override it. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** Icon of the end marker; subclasses override it. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	public void addToMap() {
		removeFromMap();
		LatLng start = routeLine.getStartLocation(), end = routeLine.getEndLocation();
		overlays.add(baiduMap.addOverlay(new MarkerOptions().position(start).icon(getStartMarker())));
		overlays.add(baiduMap.addOverlay(new MarkerOptions().position(end).icon(getTerminalMarker())));
		// Draws one straight segment from start to end; the Baidu overlay follows the route's
		// steps.
		overlays.add(baiduMap.addOverlay(new PolylineOptions().points(Arrays.asList(start, end))));
	}

	public void removeFromMap() {
		for (Overlay overlay : overlays) {
			overlay.remove();
		}
		overlays.clear();
	}

	/** Centres the camera on the route. */
	public void zoomToSpan() {
		LatLng start = routeLine.getStartLocation(), end = routeLine.getEndLocation();
		// Moves to the midpoint without changing zoom, unlike the Baidu method, which zooms to fit
		// the route.
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2)));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
