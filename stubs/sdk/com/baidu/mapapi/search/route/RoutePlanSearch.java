// Stand-in for the Baidu map SDK's route planning service: a walking search answers one straight line from start to end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** The result reaches the listener later, on the main thread. */
	public boolean walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result = new WalkingRouteResult();
		LatLng from = option.from.getLocation(), to = option.to.getLocation();
		if (from == null || to == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.lines.add(new WalkingRouteLine(from, to));
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onGetWalkingRouteResult(result);
			}
		});
		// Always true here, even without a route, while the SDK's return reports whether the
		// request was sent.
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
