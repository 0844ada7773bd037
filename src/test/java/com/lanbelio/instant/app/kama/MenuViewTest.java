/*
 * Exercises MenuView under Robolectric: the first-run choice of where to store the database,
 * content copying and zip extraction, the routing of each home-menu row, the swipeable gallery,
 * rotating banners, and the update flow that runs new SQL. Each test prepares its device through
 * Host.device or Host.installed over a fresh temporary folder. Host.idleUntil then pumps work
 * until a condition holds, because copying, extracting and updating finish after the click that
 * starts them. Some tests reach private fields by reflection (bannerTimer, bannerIndex,
 * banner_changer) or read the static MenuView.mProgressDialog to control timing.
 */
package com.lanbelio.instant.app.kama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanbelio.instant.app.kama.database.DataBaseHelper;
import com.lanbelio.instant.app.kama.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
public class MenuViewTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void firstRunInstallsContentInInternalMemory() throws Exception {
		// Starting from Host.device, MenuView first asks where to save the database. Item 0
		// chooses internal memory, and a progress dialog is shown while the content is copied. The
		// heading becomes visible only after the copy finishes, so the test waits for that.
		Host.device(tmp.newFolder());
		MenuView menu = Robolectric.buildActivity(MenuView.class).setup().get();
		AlertDialog where = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Where you want to save database?", shadowOf(where).getTitle().toString());
		shadowOf(where).clickOnItem(0);
		assertEquals("Copying content..", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		final TextView header = (TextView) menu.findViewById(R.id.txtHeading);
		Host.idleUntil(() -> header.getVisibility() == View.VISIBLE);
		assertEquals("Welcome to Kama", header.getText().toString());
		assertEquals(0xFFFFD54F, header.getCurrentTextColor());
		// The internal choice puts kama.db in the databases folder of the app's data directory and
		// the images in the files directory, and leaves no 1.sql there.
		assertTrue(new File(menu.getApplicationInfo().dataDir + "/databases/kama.db").exists());
		assertTrue(new File(menu.getFilesDir(), "home1.jpg").exists());
		assertFalse(new File(menu.getFilesDir(), "1.sql").exists());
		ListView rows = (ListView) menu.findViewById(R.id.mainList);
		// The installed home menu has six rows, and its background is set as a BitmapDrawable.
		assertEquals(6, rows.getAdapter().getCount());
		assertTrue(menu.findViewById(R.id.backgroundLayoutMenuView).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void firstRunOnSdCard() throws Exception {
		Host.device(tmp.newFolder());
		MenuView menu = Robolectric.buildActivity(MenuView.class).setup().get();
		// Item 1 chooses the SD card, which puts the database in a Kama folder on external
		// storage.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		final View header = menu.findViewById(R.id.txtHeading);
		Host.idleUntil(() -> header.getVisibility() == View.VISIBLE);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Kama/kama.db").exists());
	}

	@Test
	public void offlineFirstRunAsksForConnection() throws Exception {
		Host.device(tmp.newFolder());
		// When Host.offline has been called, choosing a storage location shows the connection
		// message.
		Host.offline();
		Robolectric.buildActivity(MenuView.class).setup();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Please check your internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void eachKindOfRowOpensItsScreen() throws Exception {
		MenuView menu = Host.installed(tmp.newFolder());
		// Each expected string is the short class name without its leading dot, followed by the Id
		// and type extras. Rows 0 and 1 carry no type, so their strings end in null. Row 1 opens
		// another MenuView, so menus nest.
		String[] opens = { "DetailPage 2 null", "MenuView 3 null", "MatrixActivity 1 t1", "MatrixActivity 2 t2", "MatrixActivity 3 f1", "MatrixActivity 4 f2" };
		for (int i = 0; i < opens.length; i++) {
			Intent intent = Host.tapRow(menu, R.id.mainList, i);
			assertEquals(opens[i], intent.getComponent().getShortClassName().substring(1) + " " + intent.getStringExtra("Id") + " " + intent.getStringExtra("type"));
		}
		ListView rows = (ListView) menu.findViewById(R.id.mainList);
		// Row 2's name is drawn in its own colour, 0xFFB71C1C, so per-row colours reach the
		// adapter's views.
		assertEquals(0xFFB71C1C, ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.txtMenuItemName)).getCurrentTextColor());
		// The submenu built from row 1 shows its own heading, its own rows and a visible back
		// button, and that button finishes it.
		MenuView sub = Robolectric.buildActivity(MenuView.class, Host.tapRow(menu, R.id.mainList, 1)).setup().get();
		assertEquals("Restaurants", ((TextView) sub.findViewById(R.id.txtHeading)).getText().toString());
		ListView subRows = (ListView) sub.findViewById(R.id.mainList);
		assertEquals("Sea Food Corner", ((TextView) subRows.getAdapter().getView(0, null, subRows).findViewById(R.id.txtMenuItemName)).getText().toString());
		View back = sub.findViewById(R.id.btnBack);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertTrue(sub.isFinishing());
	}

	@Test
	public void galleryFlipsAndOpensImages() throws Exception {
		MenuView menu = Host.installed(tmp.newFolder());
		ViewFlipper flipper = (ViewFlipper) menu.findViewById(R.id.imageFlipper);
		TextView caption = (TextView) menu.findViewById(R.id.txtImageName);
		// A leftward swipe from x 250 to x 50 advances to the next image along with its caption
		// and colour, and a rightward swipe goes back. A tap with equal x opens the current slide:
		// a URL for the video slide, and PhotoView at position 0 for the first slide.
		swipe(flipper.getCurrentView(), 250, 50);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals("Watch our video", caption.getText().toString());
		assertEquals(0xFFFFEB3B, caption.getCurrentTextColor());
		swipe(flipper.getCurrentView(), 100, 100);
		assertEquals("http://www.example.com/kama-video", shadowOf(menu).getNextStartedActivity().getDataString());
		swipe(flipper.getCurrentView(), 50, 250);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("Welcome to Kama", caption.getText().toString());
		swipe(flipper.getCurrentView(), 100, 100);
		Intent photo = shadowOf(menu).getNextStartedActivity();
		assertEquals(PhotoView.class.getName(), photo.getComponent().getClassName());
		assertEquals(0, photo.getIntExtra("position", -1));
	}

	@Test
	public void bannersRotateAndOpenTheirLink() throws Exception {
		MenuView menu = Host.installed(tmp.newFolder());
		final ImageView banner = (ImageView) menu.findViewById(R.id.imgBanner);
		// The first banner links to offers. Once rotation replaces the drawable, the next banner
		// links to events. The submenu at row 1 hides its banner layout, and destroying it cancels
		// its timer.
		Host.idleUntil(() -> banner.getDrawable() != null);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.bannerLayout).getVisibility());
		banner.performClick();
		assertEquals("http://www.example.com/offers", shadowOf(menu).getNextStartedActivity().getDataString());
		final Object first = banner.getDrawable();
		Host.idleUntil(() -> banner.getDrawable() != first);
		banner.performClick();
		assertEquals("http://www.example.com/events", shadowOf(menu).getNextStartedActivity().getDataString());
		ActivityController<MenuView> shown = Robolectric.buildActivity(MenuView.class, Host.tapRow(menu, R.id.mainList, 1)).setup();
		final MenuView sub = shown.get();
		Host.idleUntil(() -> sub.findViewById(R.id.bannerLayout).getVisibility() == View.GONE);
		shown.destroy();
		assertTrue(Host.bannerTimerCancelled(sub));
	}

	@Test
	public void updateWithFewerBannersShowsTheFirst() throws Exception {
		File content = tmp.newFolder();
		MenuView menu = Host.installed(content);
		((Timer) Host.field(menu, "bannerTimer")).cancel();
		Host.idle();
		Field running = MenuView.class.getDeclaredField("bannerIndex");
		running.setAccessible(true);
		running.setInt(menu, 1);
		Files.write(new File(content, "5.sql").toPath(), "DELETE FROM banner_content WHERE banner_id = 2 AND table_id = 1~~".getBytes());
		// The static progress dialog is captured first, so the wait can tell the update's new
		// dialog from the old one and then wait until it is dismissed.
		final ProgressDialog installing = MenuView.mProgressDialog;
		menu.findViewById(R.id.btnUpdate).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idleUntil(() -> MenuView.mProgressDialog != installing && !MenuView.mProgressDialog.isShowing());
		((Runnable) Host.field(menu, "banner_changer")).run();
		menu.findViewById(R.id.imgBanner).performClick();
		assertEquals("http://www.example.com/offers", shadowOf(menu).getNextStartedActivity().getDataString());
	}

	@Test
	public void updateDownloadsAndRunsNewContent() throws Exception {
		File content = tmp.newFolder();
		MenuView menu = Host.installed(content);
		SharedPreferences info = menu.getSharedPreferences("instantAppInfo", 0);
		String installed = info.getString("lastUpdateTime", "");
		// The update is expected to pick up 5.sql from the content folder. The script renames item
		// 2, which the first row shows.
		Files.write(new File(content, "5.sql").toPath(), "UPDATE item SET button_name = 'Beach Hotel' WHERE id = 2~~".getBytes());
		menu.findViewById(R.id.btnUpdate).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to update this application?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final ListView rows = (ListView) menu.findViewById(R.id.mainList);
		Host.idleUntil(() -> "Beach Hotel".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtMenuItemName)).getText().toString()));
		// lastUpdateTime is stored as a decimal string and must grow after an update, and the
		// update also sets bannerTimeInterval to 2500.
		assertTrue(Long.parseLong(info.getString("lastUpdateTime", "")) > Long.parseLong(installed));
		assertEquals(2500, info.getInt("bannerTimeInterval", 0));
		final String updated = info.getString("lastUpdateTime", "");
		// A second update with nothing newer leaves lastUpdateTime and all six rows unchanged. The
		// wait ends once a new progress dialog exists and is no longer showing.
		final ProgressDialog progress = MenuView.mProgressDialog;
		menu.findViewById(R.id.btnUpdate).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idleUntil(() -> MenuView.mProgressDialog != progress && !MenuView.mProgressDialog.isShowing());
		assertEquals(updated, info.getString("lastUpdateTime", ""));
		assertEquals(6, rows.getAdapter().getCount());
		// With the server stopped the download fails: failDialog shows the interruption message
		// and lastUpdateTime keeps its old value.
		Host.server.stop();
		menu.findViewById(R.id.btnUpdate).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idleUntil(() -> menu.failDialog.isShowing());
		assertEquals("File downloading intrupted, Please download again...", shadowOf(menu.failDialog).getMessage().toString());
		assertEquals(updated, info.getString("lastUpdateTime", ""));
		// A submenu is created and destroyed before going offline, which checks that the offline
		// dialog still belongs to the home menu. The loop unwraps ContextWrapper layers until it
		// reaches an Activity, and that activity must be menu itself.
		Robolectric.buildActivity(MenuView.class, Host.tapRow(menu, R.id.mainList, 1)).setup().destroy();
		Host.offline();
		menu.findViewById(R.id.btnUpdate).performClick();
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please check your internet connection", shadowOf(offline).getMessage().toString());
		Context owner = offline.getContext();
		while (!(owner instanceof Activity))
			owner = ((ContextWrapper) owner).getBaseContext();
		assertSame(menu, owner);
	}

	@Test
	public void downloadedZipIsExtractedOnNextLaunch() throws Exception {
		File content = tmp.newFolder();
		Host.device(content);
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The database is copied into the app data path, and the preferences are marked as
		// downloaded but not extracted. Kama.zip is then built from every content file except the
		// .tsv files.
		Constants.DB_PATH = app.getApplicationInfo().dataDir + "/databases/";
		DataBaseHelper.getInstance(app).copyDB();
		app.getSharedPreferences("instantAppInfo", 0).edit().putString("dbPath", Constants.DB_PATH)
				.putBoolean("isDownloaded", true).putBoolean("isZipExtracted", false).commit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(app.getFilesDir(), "Kama.zip")));
		for (File file : content.listFiles())
			if (file.isFile() && !file.getName().endsWith(".tsv")) {
				zip.putNextEntry(new ZipEntry(file.getName()));
				zip.write(Files.readAllBytes(file.toPath()));
			}
		zip.close();
		// Launching in this state shows the extraction progress dialog, and isZipExtracted is true
		// once the heading appears.
		MenuView menu = Robolectric.buildActivity(MenuView.class).setup().get();
		assertEquals("Extracting content..", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		final TextView header = (TextView) menu.findViewById(R.id.txtHeading);
		Host.idleUntil(() -> header.getVisibility() == View.VISIBLE);
		assertEquals("Welcome to Kama", header.getText().toString());
		assertTrue(app.getSharedPreferences("instantAppInfo", 0).getBoolean("isZipExtracted", false));
	}

	/**
	 * Sends a down event at fromX and an up event at toX 100 ms later, both at y 100, with no move
	 * events in between. Equal x values therefore act as a tap.
	 */
	static void swipe(View view, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}
}
