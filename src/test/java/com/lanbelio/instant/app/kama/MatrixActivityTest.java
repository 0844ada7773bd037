/*
 * Drives MatrixActivity under Robolectric by opening it from a tapped row of the home menu, then
 * checks what its result list shows as the filter spinners, sort buttons, search dialog and date
 * picker change it. Each test gets a MenuView from Host.installed over a fresh temporary folder
 * and can seed a last known GPS location before the activity is built from the row's intent. The
 * helpers read state only through the list adapter. open waits until an adapter exists and pick
 * waits until the adapter object is replaced. search and the date picker idle the main looper
 * before rows reads the names back.
 */
package com.lanbelio.instant.app.kama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbelio.instant.app.kama.util.ContentMenuObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MatrixActivityTest {

	/**
	 * JUnit creates a fresh directory for each test and deletes it afterwards, so each
	 * Host.installed call starts from an empty folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A GPS fix in Colombo. */
	private static void fix() {
		// The GPS provider is enabled and given a last known location on the shadow
		// LocationManager, so code that asks this provider for its last position gets these
		// coordinates.
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(6.93);
		fix.setLongitude(79.85);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** The matrix of the home menu's row, opened as the menu opens it. */
	private MatrixActivity open(int row, boolean withFix) throws Exception {
		// The location is seeded before the matrix activity is built, so it is already present
		// when setup() runs the creation callbacks.
		MenuView menu = Host.installed(tmp.newFolder());
		if (withFix)
			fix();
		return open(menu, row);
	}

	/**
	 * setup() takes the activity through create, start and resume. The method then idles until the
	 * result list has an adapter, because every test reads rows only through that adapter.
	 */
	private static MatrixActivity open(MenuView menu, int row) throws Exception {
		MatrixActivity matrix = Robolectric.buildActivity(MatrixActivity.class, Host.tapRow(menu, R.id.mainList, row)).setup().get();
		Host.idleUntil(() -> ((ListView) matrix.findViewById(R.id.lstSearchResult)).getAdapter() != null);
		return matrix;
	}

	/**
	 * Names come from the adapter items rather than from visible child views, so rows that are not
	 * laid out still count. An empty adapter gives an empty list, which prints as [].
	 */
	private static List<String> rows(MatrixActivity matrix) {
		ListView list = (ListView) matrix.findViewById(R.id.lstSearchResult);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((ContentMenuObject) list.getAdapter().getItem(i)).getName());
		return names;
	}

	/**
	 * The row view is built afresh with a null convertView, so the text reflects the adapter's
	 * binding rather than what is on screen. The child with the given id must be a TextView.
	 */
	private static String row(MatrixActivity matrix, int i, int view) {
		ListView list = (ListView) matrix.findViewById(R.id.lstSearchResult);
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(view)).getText().toString();
	}

	/**
	 * The adapter is captured before the selection, and the wait ends only when a different
	 * adapter instance is set. This relies on each selection change replacing the adapter object.
	 */
	private static void pick(MatrixActivity matrix, int spinner, int position) throws Exception {
		final ListView list = (ListView) matrix.findViewById(R.id.lstSearchResult);
		final Object before = list.getAdapter();
		((Spinner) matrix.findViewById(spinner)).setSelection(position);
		Host.idleUntil(() -> list.getAdapter() != before);
	}

	/**
	 * Opens the search dialog, types the word into its EditText and confirms. Idling the main
	 * looper lets any work the click posted run before the caller reads rows.
	 */
	private static void search(MatrixActivity matrix, String word) {
		matrix.findViewById(R.id.btnFind).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(word);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@Test
	public void datedListFiltersSearchesSortsAndPicksADay() throws Exception {
		// Row 2 of the home menu opens the Events list, which shows only the first filter and a
		// banner.
		MatrixActivity events = open(2, false);
		assertEquals("Events", ((TextView) events.findViewById(R.id.txtHeading)).getText().toString());
		assertEquals(View.GONE, events.findViewById(R.id.filter2).getVisibility());
		assertEquals("[Cricket Final, Jazz Night]", rows(events).toString());
		assertEquals("2030-01-20", row(events, 0, R.id.txtDate));
		assertEquals("2:00 PM - 6:00 PM", row(events, 0, R.id.txtTime));
		final android.widget.ImageView banner = (android.widget.ImageView) events.findViewById(R.id.imgBanner);
		// The banner image appears only after idling, so the test waits for a drawable before
		// clicking it and reading the started view intent.
		Host.idleUntil(() -> banner.getDrawable() != null);
		banner.performClick();
		assertEquals("http://www.example.com/events", shadowOf(events).getNextStartedActivity().getDataString());
		// Filter position 1 narrows the list to Jazz Night. A to Z then also lists Old Concert,
		// which the default order left out, and Nearest drops it again.
		pick(events, R.id.filter1, 1);
		assertEquals("[Jazz Night]", rows(events).toString());
		events.findViewById(R.id.btnAtoZ).performClick();
		assertEquals("[Jazz Night, Old Concert]", rows(events).toString());
		events.findViewById(R.id.btnNearest).performClick();
		assertEquals("[Jazz Night]", rows(events).toString());
		search(events, "Concert");
		assertEquals("[Old Concert]", rows(events).toString());
		// Position 0 resets the filter. The month argument of updateDate is zero-based, and
		// picking the day shown for the first row earlier keeps only Cricket Final.
		pick(events, R.id.filter1, 0);
		events.findViewById(R.id.btnCalendar).performClick();
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		day.updateDate(2030, 0, 20);
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("[Cricket Final]", rows(events).toString());
		// Tapping the remaining row yields an intent that carries the item's Id extra as a string.
		assertEquals("7", Host.tapRow(events, R.id.lstSearchResult, 0).getStringExtra("Id"));
		events.findViewById(R.id.btnBack).performClick();
		assertEquals(true, events.isFinishing());
		// A second activity is built from the same intent and destroyed straight after setup, to
		// check that destroying it cancels its banner timer.
		ActivityController<MatrixActivity> again = Robolectric.buildActivity(MatrixActivity.class, events.getIntent()).setup();
		again.destroy();
		assertTrue(Host.bannerTimerCancelled(again.get()));
	}

	@Test
	public void twoFiltersCombineAndAllDropsEither() throws Exception {
		// Row 3 shows both filters and no banner. Position 1 of filter1 combined with position 1
		// of filter2 matches nothing, while position 0 of either spinner drops that spinner's
		// condition.
		MatrixActivity shows = open(3, false);
		assertEquals(View.VISIBLE, shows.findViewById(R.id.filter2).getVisibility());
		assertEquals(View.GONE, shows.findViewById(R.id.bannerLayout).getVisibility());
		assertEquals("[Cricket Final, Jazz Night]", rows(shows).toString());
		pick(shows, R.id.filter1, 1);
		assertEquals("[Jazz Night]", rows(shows).toString());
		pick(shows, R.id.filter2, 1);
		assertEquals("[]", rows(shows).toString());
		pick(shows, R.id.filter2, 2);
		assertEquals("[Jazz Night]", rows(shows).toString());
		pick(shows, R.id.filter1, 0);
		assertEquals("[Jazz Night]", rows(shows).toString());
		pick(shows, R.id.filter2, 0);
		assertEquals("[Cricket Final, Jazz Night]", rows(shows).toString());
		// The term 'stadium' keeps Cricket Final although its name lacks the word. The term 'st',
		// a prefix of it, yields no rows, so short terms are not matched as plain substrings.
		search(shows, "stadium");
		assertEquals("[Cricket Final]", rows(shows).toString());
		search(shows, "st");
		assertEquals("[]", rows(shows).toString());
	}

	@Test
	public void placesWithAFixComeNearestFirstWithDistances() throws Exception {
		// With a seeded location the places list at row 4 starts nearest first, and its time
		// column holds the distance with two decimals and Km. String.format here uses the default
		// locale.
		MatrixActivity hotels = open(4, true);
		assertEquals("[Galle Face Hotel, City Hostel]", rows(hotels).toString());
		assertEquals(String.format("%.2f Km", 1.21), row(hotels, 0, R.id.txtTime));
		hotels.findViewById(R.id.btnNearest).performClick();
		assertEquals("[Galle Face Hotel, City Hostel]", rows(hotels).toString());
		// Row 5 is opened from a freshly built MenuView. Position 1 of filter2 keeps only Night
		// Bazaar, and after that filter is reset Nearest puts Spice Market first.
		MatrixActivity shops = open((MenuView) Robolectric.buildActivity(MenuView.class).setup().get(), 5);
		pick(shops, R.id.filter2, 1);
		assertEquals("[Night Bazaar]", rows(shops).toString());
		pick(shops, R.id.filter2, 0);
		shops.findViewById(R.id.btnNearest).performClick();
		assertEquals("[Spice Market, Night Bazaar]", rows(shops).toString());
	}

	@Test
	public void placesWithoutAFixAskForLocationSettings() throws Exception {
		// With no last known location, opening places shows the Location settings dialog and lists
		// rows in name order. The distance view is INVISIBLE, so it keeps its space in the row.
		MatrixActivity hotels = open(4, false);
		assertEquals("Location settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("[City Hostel, Galle Face Hotel]", rows(hotels).toString());
		assertEquals(View.INVISIBLE, ((ListView) hotels.findViewById(R.id.lstSearchResult)).getAdapter()
				.getView(0, null, null).findViewById(R.id.txtTime).getVisibility());
		pick(hotels, R.id.filter1, 2);
		assertEquals("[City Hostel]", rows(hotels).toString());
		// reset clears the recorded latest dialog, so the next assertion passes only if Nearest
		// opens a new one. That dialog's positive button starts the system location settings
		// screen.
		ShadowAlertDialog.reset();
		hotels.findViewById(R.id.btnNearest).performClick();
		assertEquals("Location settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(hotels).getNextStartedActivity().getAction());
	}
}
