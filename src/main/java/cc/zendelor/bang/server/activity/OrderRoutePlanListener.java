/*
 * Draws the first walking route from a route search onto the order activity's BaiduMap. The start
 * is always the icon_me marker. The end is icon_shop when canOperate is true and icon_customer
 * when it is false. The overlay also becomes the map's marker click listener. Transit and driving
 * results are ignored.
 */
package cc.zendelor.bang.server.activity;

import cc.zendelor.bang.server.R;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

class OrderRoutePlanListener implements OnGetRoutePlanResultListener {
	final OrderActivity activity;

	OrderRoutePlanListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		// Only NO_ERROR draws anything. Any other code leaves the map unchanged.
		if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			OrderRouteOverlay walkingRouteOverlay;
			// For example, canOperate true gives the route me to shop, and false gives me to
			// customer.
			if (activity.canOperate) {
				walkingRouteOverlay = new OrderRouteOverlay(activity, activity.baiduMap, R.drawable.icon_me, R.drawable.icon_shop);
			} else {
				walkingRouteOverlay = new OrderRouteOverlay(activity, activity.baiduMap, R.drawable.icon_me, R.drawable.icon_customer);
			}
			// The map is not cleared first, so overlays already on it stay, and this overlay
			// replaces the earlier marker click listener.
			activity.baiduMap.setOnMarkerClickListener(walkingRouteOverlay);
			// Only the first returned route line is used.
			WalkingRouteLine walkingRouteLine = walkingRouteResult.getRouteLines().get(0);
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
