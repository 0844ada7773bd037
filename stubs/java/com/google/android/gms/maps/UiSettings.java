/*
 * Stand-in for the Google Maps v2 UiSettings.
 */
package com.google.android.gms.maps;

public final class UiSettings {

	boolean zoomControlsEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
