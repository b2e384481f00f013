// Stand-in for the Baidu map SDK's PolylineOptions (used by the route overlay).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
	private List<LatLng> points;

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	@Override
	Overlay create() {
		// No point count is checked here; the Baidu SDK throws for fewer than two points.
		return new Polyline(points);
	}
}
