/*
 * Stand-in for the Google Maps v2 Marker: a point on the map view, redrawn when it moves.
 */
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {

	private final MarkerOptions options;
	private final View mapView;

	public Marker(MarkerOptions options, View mapView) {
		this.options = options;
		this.mapView = mapView;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public void setPosition(LatLng position) {
		options.position = position;
		mapView.postInvalidate();
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public float getHue() {
		return options.icon.hue;
	}
}
