/*
 * Stand-in for the Google Maps v2 BitmapDescriptor: a marker drawn in one hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
