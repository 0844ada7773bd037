package com.lanbelio.instant.app.kama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuViewTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void firstRunInstallsContentAndShowsHome() throws Exception {
		Host.device(tmp.newFolder());
		final MenuView menu = Robolectric.buildActivity(MenuView.class).setup().get();
		AlertDialog where = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Where you want to save database?", shadowOf(where).getTitle().toString());
		shadowOf(where).clickOnItem(0);
		final TextView header = (TextView) menu.findViewById(R.id.txtHeading);
		Host.idleUntil(() -> header.getVisibility() == View.VISIBLE);
		assertEquals("Welcome to Kama", header.getText().toString());
		ListView rows = (ListView) menu.findViewById(R.id.mainList);
		assertEquals(6, rows.getAdapter().getCount());
		assertTrue(new File(menu.getFilesDir(), "home1.jpg").exists());
	}
}
