// Stand-in for the Baidu map SDK's MapView: a plain View holding a BaiduMap; draws no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here; the Baidu SDK shows or hides the zoom buttons.
	 */
	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	/** Draws nothing, so there is nothing to resume or pause. */
	public void onResume() {
	}

	public void onPause() {
	}

	/** Releases the map's markers and overlays. */
	public void onDestroy() {
		map.clear();
	}
}
