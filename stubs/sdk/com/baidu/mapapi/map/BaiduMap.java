// Stand-in for the Baidu map SDK's BaiduMap: keeps what the app puts on the map (overlays, info window, camera) and passes marker taps to the listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	final List<Overlay> overlays = new ArrayList<>();
	private InfoWindow infoWindow;
	private LatLng target;
	private float zoom;
	private OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.create();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	/** Removes all overlays and the info window. */
	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	/**
	 * Only stores the window for getInfoWindow; the Baidu SDK shows the view on the map.
	 */
	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	/**
	 * Applies the move at once, while the Baidu SDK animates the camera over time.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		target = update.target;
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	// For tests: what is on the map, and a tap on a marker.

	public List<Overlay> getOverlays() {
		return new ArrayList<>(overlays);
	}

	public List<Marker> getMarkers() {
		List<Marker> markers = new ArrayList<>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				markers.add((Marker) overlay);
			}
		}
		return markers;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public LatLng getTarget() {
		return target;
	}

	public float getZoom() {
		return zoom;
	}

	/** Taps the marker: returns what the click listener returns, false without a listener. */
	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}
}
