/*
 * Covers the launch path. The splash screen stores device details in the "instantAppInfo"
 * preferences and opens MenuView on touch instead of waiting out its delay. Pressing back on the
 * splash ends its waiting thread without opening anything. Once installed, the menu's screen view
 * is logged under the GAV2 tag with the page name and the stored deviceID.
 */
package com.lanbelio.instant.app.kama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void splashSavesDeviceAndOpensMenu() throws Exception {
		Host.device(tmp.newFolder());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(R.drawable.splash, shadowOf(splash.findViewById(R.id.imgSplasScreen).getBackground()).getCreatedFromResId());
		SharedPreferences info = splash.getSharedPreferences("instantAppInfo", 0);
		// "2" is the resolution class the splash stores for Robolectric's default screen.
		assertEquals("2", info.getString("device_resolution", null));
		assertNotEquals("", info.getString("deviceID", ""));
		long touched = System.currentTimeMillis();
		// Touching the splash skips its wait, so MenuView must start within 2 s of the touch.
		MenuViewTest.swipe(splash.getWindow().getDecorView(), 100, 100);
		Host.follow(splash, MenuView.class);
		assertTrue(System.currentTimeMillis() - touched < 2000);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backOnTheSplashOpensNothing() throws Exception {
		Host.device(tmp.newFolder());
		ActivityController<SplashScreen> shown = Robolectric.buildActivity(SplashScreen.class).setup();
		SplashScreen splash = shown.get();
		splash.onBackPressed();
		shown.pause().stop().destroy();
		// The waiting thread, under its field name as it stands, must end within a second of the
		// activity being destroyed.
		Thread wait = (Thread) Host.field(splash, "splashTread");
		wait.join(1000);
		assertFalse(wait.isAlive());
		// After back, the thread ends without starting any activity.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void screenViewGoesToTrackerWithPageName() throws Exception {
		MenuView menu = Host.installed(tmp.newFolder());
		String deviceID = menu.getSharedPreferences("instantAppInfo", 0).getString("deviceID", "");
		boolean sent = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAV2"))
			sent |= item.msg.startsWith("Screen view: Welcome to Kama ") && item.msg.contains("2=Welcome to Kama")
					&& item.msg.contains("1=" + deviceID + ",");
		assertTrue(sent);
	}
}
