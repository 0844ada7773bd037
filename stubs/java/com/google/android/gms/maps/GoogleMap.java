/*
 * Stand-in for the Google Maps v2 GoogleMap (no tiles are drawn): it keeps its markers and camera,
 * draws each marker as a dot of its hue on a plain view, and a tap on that view calls the marker
 * click listener for a marker, or the info window click listener for the open info window, which
 * sits above its marker.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	private static final int MARKER_RADIUS = 12;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private Marker infoWindowMarker;
	private OnMarkerClickListener onMarkerClickListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	final View view;

	GoogleMap(Context context) {
		view = new MapSurface(context);
	}

	/**
	 * Kept but never drawn: no zoom controls appear whatever they say.
	 */
	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		target = update.target;
		zoom = update.zoom;
		view.invalidate();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, view);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public Projection getProjection() {
		return new Projection(target, zoom, view.getWidth(), view.getHeight());
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	private Rect infoWindow(Point point) {
		// A fixed 180 by 46 pixel box, unlike the real map's default window, which sizes to its
		// text.
		return new Rect(point.x - 90, point.y - MARKER_RADIUS - 50, point.x + 90, point.y - MARKER_RADIUS - 4);
	}

	private void tap(int x, int y) {
		Projection projection = getProjection();
		if (infoWindowMarker != null
				&& infoWindow(projection.toScreenLocation(infoWindowMarker.getPosition())).contains(x, y)) {
			if (onInfoWindowClickListener != null)
				onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
			return;
		}
		infoWindowMarker = null;
		// Newest marker first, as it is drawn on top; unlike the real map, a false return opens
		// the info window without moving the camera to the marker.
		for (int i = markers.size() - 1; i >= 0; i--) {
			Point point = projection.toScreenLocation(markers.get(i).getPosition());
			if (Math.hypot(point.x - x, point.y - y) <= 2 * MARKER_RADIUS) {
				// as on the real map, a listener that returns false leaves the info window opening
				if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(markers.get(i)))
					infoWindowMarker = markers.get(i);
				break;
			}
		}
		view.invalidate();
	}

	private class MapSurface extends View {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		MapSurface(Context context) {
			super(context);
			paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
			Projection projection = getProjection();
			for (Marker marker : markers) {
				Point point = projection.toScreenLocation(marker.getPosition());
				paint.setColor(Color.HSVToColor(new float[] { marker.getHue(), 1, 0.9f }));
				canvas.drawCircle(point.x, point.y, MARKER_RADIUS, paint);
			}
			if (infoWindowMarker != null) {
				Rect window = infoWindow(projection.toScreenLocation(infoWindowMarker.getPosition()));
				paint.setColor(Color.WHITE);
				canvas.drawRect(window, paint);
				paint.setColor(Color.BLACK);
				canvas.drawText(String.valueOf(infoWindowMarker.getTitle()), window.left + 6, window.top + 20, paint);
				canvas.drawText(String.valueOf(infoWindowMarker.getSnippet()), window.left + 6, window.bottom - 6, paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP)
				tap((int) event.getX(), (int) event.getY());
			return true;
		}
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}
}
