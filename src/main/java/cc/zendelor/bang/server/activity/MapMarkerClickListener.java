/*
 * Shows the title of a tapped map marker as a long toast.
 */
package cc.zendelor.bang.server.activity;

import android.widget.Toast;

import cc.zendelor.bang.ui.BangToast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final MapActivity activity;

	MapMarkerClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		BangToast.makeText(activity, marker.getTitle(), Toast.LENGTH_LONG).show();
		// false tells BaiduMap that this listener did not consume the click.
		return false;
	}
}
