/*
 * Keeps the base walking overlay's route drawing and supplies only the start and end marker
 * bitmaps, each built from a drawable resource whenever the base asks for it.
 */
package cc.zendelor.bang.server.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;

import cc.zendelor.bang.server.R;

/**
 * Walking route on the shop map, from the courier (icon_me) to the shop (icon_gcoding).
 */
public class MapRouteOverlay extends WalkingRouteOverlay {
	final MapActivity activity;

	public MapRouteOverlay(MapActivity activity, BaiduMap baiduMap) {
		super(baiduMap);
		this.activity = activity;
	}

	@Override
	public BitmapDescriptor getStartMarker() {
		// A new descriptor is built from the resource on each call rather than being cached.
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_me);
	}

	@Override
	public BitmapDescriptor getTerminalMarker() {
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
	}
}
