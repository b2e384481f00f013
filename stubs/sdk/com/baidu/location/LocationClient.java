// Stand-in for the Baidu location SDK's LocationClient: a fix is Android's last known location, handed over as a GPS fix.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private boolean started;

	public LocationClient(Context context, LocationClientOption option) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Only sets a flag, unlike the Baidu SDK, where start begins locating; here fixes come only
	 * from requestLocation.
	 */
	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Hands the listeners the last known GPS (else network) location on the main thread; nothing if there is none. */
	public void requestLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last == null) {
			last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (last == null) {
			return;
		}
		// Typed as GPS even for a network fix.
		final BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude(), BDLocation.TypeGpsLocation);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (started) {
				for (BDLocationListener listener : new ArrayList<>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
