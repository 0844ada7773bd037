/*
 * Stand-in for Google Analytics v2's Tracker: a screen view is written to the log, tag "GAV2",
 * with the screen name and the custom dimensions set since the last hit.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

	private final Map<Integer, String> dimensions = new TreeMap<Integer, String>();
	private String appScreen;

	public void setCustomDimension(int index, String value) {
		dimensions.put(index, value);
	}

	public void setAppScreen(String appScreen) {
		this.appScreen = appScreen;
	}

	public void sendView(String screen) {
		log("Screen view: " + screen + " (app screen " + appScreen + ") dimensions " + dimensions);
		// custom dimensions go with one hit only
		dimensions.clear();
	}

	void log(String message) {
		Log.i("GAV2", message);
	}
}
