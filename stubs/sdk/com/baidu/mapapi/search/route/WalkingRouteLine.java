// Stand-in for the Baidu map SDK's WalkingRouteLine: a straight walk from start to end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class WalkingRouteLine {
	private final LatLng start, end;

	WalkingRouteLine(LatLng start, LatLng end) {
		this.start = start;
		this.end = end;
	}

	public LatLng getStartLocation() {
		return start;
	}

	public LatLng getEndLocation() {
		return end;
	}

	/** Length in metres. */
	public int getDistance() {
		// Rounded straight-line distance, not the SDK's length along the walked path.
		return (int) Math.round(DistanceUtil.getDistance(start, end));
	}
}
