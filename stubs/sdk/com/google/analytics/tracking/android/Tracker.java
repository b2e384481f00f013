// Stand-in for Google Analytics v3 Tracker: hits go to the log.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final String trackingId;
	private final Map<String, String> fields = new HashMap<>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<>(fields);
		hit.putAll(params);
		// Real trackers dispatch hits; this one only logs.
		Log.i("GoogleAnalytics", trackingId + " " + hit);
	}
}
