/*
 * Draws the first walking route from a route search onto the map activity's BaiduMap and replaces
 * everything drawn before. Transit and driving results are ignored. The new route overlay also
 * becomes the map's marker click listener, so taps on route markers go to it instead of to any
 * listener set earlier.
 */
package cc.zendelor.bang.server.activity;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

class MapRoutePlanListener implements OnGetRoutePlanResultListener {
	final MapActivity activity;

	MapRoutePlanListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		// A null result or any error code other than NO_ERROR leaves the map as it was.
		if (walkingRouteResult != null && walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			activity.baiduMap.clear();
			// Only the first returned route line is drawn. Any other lines are dropped.
			WalkingRouteLine walkingRouteLine = walkingRouteResult.getRouteLines().get(0);
			MapRouteOverlay walkingRouteOverlay = new MapRouteOverlay(activity, activity.baiduMap);
			// This replaces the map's previous marker click listener.
			activity.baiduMap.setOnMarkerClickListener(walkingRouteOverlay);
			// setData supplies the line that addToMap draws and zoomToSpan frames, so it must come
			// before those two calls.
			walkingRouteOverlay.setData(walkingRouteLine);
			walkingRouteOverlay.addToMap();
			walkingRouteOverlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

	}
}
