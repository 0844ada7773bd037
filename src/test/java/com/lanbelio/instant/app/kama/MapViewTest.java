/*
 * Opens MapView from a detail page's location button and checks its two markers. The red one is
 * the page's place and the green one is the device's last known fix. Tapping the page's marker
 * makes it bounce and then settle back on its latitude. Tapping just above the marker opens that
 * page again. With no last known location, MapView has no "My Location" marker.
 */
package com.lanbelio.instant.app.kama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A down and an up at the same point 50 ms apart, sent straight to the map's view, so the map
	 * reads it as a tap.
	 */
	private static void tap(View view, Point point) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
	}

	@Test
	public void mapShowsThePageAndMeAndOpensThePage() throws Exception {
		DetailPage page = DetailPageTest.open(Host.installed(tmp.newFolder()), 0);
		LocationManager locations = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
		// The fix is set on all three providers, so it is found whichever one MapView asks.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER }) {
			Location fix = new Location(provider);
			fix.setLatitude(6.93);
			fix.setLongitude(79.85);
			shadowOf(locations).setLastKnownLocation(provider, fix);
		}
		page.findViewById(R.id.btnLocation).performClick();
		MapView map = Robolectric.buildActivity(MapView.class, shadowOf(page).getNextStartedActivity()).setup().get();
		assertEquals("Beach Resort", map.customLocation.getTitle());
		assertEquals(BitmapDescriptorFactory.HUE_RED, map.customLocation.getHue(), 0);
		assertEquals(6.9271, map.customLocation.getPosition().latitude, 1e-9);
		assertEquals("My Location", map.myLocation.getTitle());
		assertEquals(BitmapDescriptorFactory.HUE_GREEN, map.myLocation.getHue(), 0);

		SupportMapFragment fragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
		GoogleMap googleMap = fragment.getMap();
		// The projection turns the marker's position into the screen point to tap.
		Point marker = googleMap.getProjection().toScreenLocation(map.customLocation.getPosition());
		tap(fragment.getView(), marker);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// After 100 ms the marker is raised above its latitude of 6.9271. Two seconds later it is
		// back within 1e-4 of it.
		assertTrue(map.customLocation.getPosition().latitude > 6.928);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(6.9271, map.customLocation.getPosition().latitude, 1e-4);

		// A point 30 pixels above the marker opens DetailPage for item "2".
		tap(fragment.getView(), new Point(marker.x, marker.y - 30));
		Intent opened = shadowOf(map).getNextStartedActivity();
		assertEquals(DetailPage.class.getName(), opened.getComponent().getClassName());
		assertEquals("2", opened.getStringExtra("Id"));
		map.findViewById(R.id.btnBack).performClick();
		assertTrue(map.isFinishing());

		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER })
			shadowOf(locations).setLastKnownLocation(provider, null);
		page.findViewById(R.id.btnLocation).performClick();
		MapView again = Robolectric.buildActivity(MapView.class, shadowOf(page).getNextStartedActivity()).setup().get();
		assertNull(again.myLocation);
	}
}
