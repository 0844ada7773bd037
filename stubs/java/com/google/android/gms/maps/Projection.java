/*
 * Stand-in for the Google Maps v2 Projection: Web Mercator around the camera target, 256 pixels
 * for the whole world at zoom 0, the target at the centre of the map view.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {

	private final LatLng target;
	private final double scale;
	private final int width;
	private final int height;

	Projection(LatLng target, float zoom, int width, int height) {
		this.target = target;
		this.scale = 256 * Math.pow(2, zoom);
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng location) {
		return new Point((int) Math.round((x(location.longitude) - x(target.longitude)) * scale + width / 2.0),
				(int) Math.round((y(location.latitude) - y(target.latitude)) * scale + height / 2.0));
	}

	public LatLng fromScreenLocation(Point point) {
		double x = x(target.longitude) + (point.x - width / 2.0) / scale;
		double y = y(target.latitude) + (point.y - height / 2.0) / scale;
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
	}

	private static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	private static double y(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
