/*
 * Drives DetailPage under Robolectric on content that Host.installed serves from a local
 * ContentServer. A page is opened either by tapping a row of the menu, as the app does, or
 * directly with an "Id" extra. The tests cover header and description, the intents the buttons
 * start, the image flipper and its caption, comment paging and posting, and behaviour when
 * offline. They also cover the share dialog's options, email and Facebook sharing, and banners.
 * Work that lands later is awaited with Host.idleUntil, which runs the main looper until a
 * condition holds.
 */
package com.lanbelio.instant.app.kama;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanbelio.instant.app.kama.database.DatabaseActivity;
import com.lanbelio.instant.app.kama.util.WebService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The content page of the menu's row, opened as the menu opens it. */
	static DetailPage open(MenuView menu, int row) throws Exception {
		// tapRow gives back the intent the menu started, so the page gets exactly the extras the
		// menu would pass.
		return Robolectric.buildActivity(DetailPage.class, Host.tapRow(menu, R.id.mainList, row)).setup().get();
	}

	private DetailPage open() throws Exception {
		// Each call installs into a new folder, so every test has its own server content and
		// database.
		return open(Host.installed(tmp.newFolder()), 0);
	}

	/**
	 * Polls until the page has started an activity, for buttons whose start comes after queued
	 * work.
	 */
	private static Intent started(final DetailPage page) throws Exception {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the lambda keeps it rather than
		// asking twice.
		Host.idleUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	@Config(shadows = SystemStarts.class)
	public void pageShowsContentAndItsButtonsOpenTheirApps() throws Exception {
		DetailPage page = open();
		TextView header = (TextView) page.findViewById(R.id.txtHeader);
		assertEquals("Beach Resort", header.getText().toString());
		WebView description = (WebView) page.findViewById(R.id.detailWebView);
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("A quiet beach resort"));
		// Returning true means the link is not loaded in the WebView; the next line shows it went
		// to an activity for that URL instead.
		assertTrue(shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, "http://www.example.com/resort"));
		assertEquals("http://www.example.com/resort", shadowOf(page).getNextStartedActivity().getDataString());

		page.findViewById(R.id.btnCall).performClick();
		// The dial intent is taken from the SystemStarts shadow that this test installs, not from
		// the page's started activities.
		Intent dial = SystemStarts.last;
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+94112345678", dial.getDataString());

		page.findViewById(R.id.btnEmail).performClick();
		Intent email = started(page);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "info@kama.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

		page.findViewById(R.id.btnCalendar).performClick();
		Intent event = started(page);
		assertEquals("vnd.android.cursor.item/event", event.getType());
		assertEquals("Beach Resort", event.getStringExtra("title"));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd h:mm a");
		// Begin and end are parsed in local time, 9:00 AM to 5:00 PM on the content's date.
		assertEquals(format.parse("2030-06-15 9:00 AM").getTime(), event.getLongExtra("beginTime", 0));
		assertEquals(format.parse("2030-06-15 5:00 PM").getTime(), event.getLongExtra("endTime", 0));

		page.findViewById(R.id.btnLocation).performClick();
		Intent map = started(page);
		assertEquals(MapView.class.getName(), map.getComponent().getClassName());
		assertEquals("6.9271", map.getStringExtra("lat"));

		// btnHide starts with the "more" background. Pressing it hides flipperLayout and shows
		// btnHide2 with "less". btnHide2 restores both.
		View hide = page.findViewById(R.id.btnHide);
		assertEquals(R.drawable.more, shadowOf(hide.getBackground()).getCreatedFromResId());
		hide.performClick();
		assertEquals(View.GONE, page.findViewById(R.id.flipperLayout).getVisibility());
		assertEquals(R.drawable.less, shadowOf(page.findViewById(R.id.btnHide2).getBackground()).getCreatedFromResId());
		page.findViewById(R.id.btnHide2).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.flipperLayout).getVisibility());
		assertEquals(R.drawable.more, shadowOf(hide.getBackground()).getCreatedFromResId());
		page.findViewById(R.id.btnBack).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void captionFollowsTheShownImage() throws Exception {
		DetailPage page = open();
		ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.imageFlipper);
		TextView caption = (TextView) page.findViewById(R.id.txtImageName);
		assertEquals("The beach", caption.getText().toString());
		// A swipe with 250 then 50 moves to the next image, and 50 then 250 moves back. The
		// caption and its colour follow each move.
		MenuViewTest.swipe(flipper.getCurrentView(), 250, 50);
		assertEquals("The garden", caption.getText().toString());
		assertEquals(0xFFC5E1A5, caption.getCurrentTextColor());
		MenuViewTest.swipe(flipper.getCurrentView(), 50, 250);
		assertEquals("The beach", caption.getText().toString());
		// Going back from the first image wraps to the last, index 2.
		MenuViewTest.swipe(flipper.getCurrentView(), 50, 250);
		assertEquals(2, flipper.getDisplayedChild());
		assertEquals("The pool", caption.getText().toString());
		// Going forward from the last image wraps to the first.
		MenuViewTest.swipe(flipper.getCurrentView(), 250, 50);
		assertEquals("The beach", caption.getText().toString());
		MenuViewTest.swipe(flipper.getCurrentView(), 50, 250);
		// Equal values act as a tap. On image index 2 this opens the photo viewer at that position
		// with the full image list.
		MenuViewTest.swipe(flipper.getCurrentView(), 100, 100);
		Intent photo = shadowOf(page).getNextStartedActivity();
		assertEquals(2, photo.getIntExtra("position", -1));
		assertEquals("[gal1.jpg, gal2.jpg, gal3.jpg]", photo.getSerializableExtra("images").toString());
	}

	@Test
	public void commentsComeFiveAtATime() throws Exception {
		MenuView menu = Host.installed(tmp.newFolder());
		for (int i = 0; i < 5; i++)
			WebService.saveFBComment("1002", "More " + i, "2");
		DetailPage page = open(menu, 0);
		final LinearLayout holder = (LinearLayout) page.findViewById(R.id.contentHolder);
		// The first batch is five comments plus a footer holding the add and show-more buttons.
		Host.idleUntil(() -> holder.getChildCount() == 6);
		assertEquals("Nimal Perera", ((TextView) holder.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
		assertEquals("Lovely place, we will be back.", ((TextView) holder.getChildAt(0).findViewById(R.id.txtUserComment)).getText().toString());
		assertTrue(new File(page.getFilesDir(), "1001").exists());
		Button more = (Button) holder.getChildAt(5).findViewById(R.id.btnShowMoreComments);
		more.performClick();
		// Each press replaces the footer with the next five and a new footer. 5 + 5 + 1 gives 11,
		// then the two left give 10 + 2 + 1 = 13.
		assertEquals(11, holder.getChildCount());
		more = (Button) holder.getChildAt(10).findViewById(R.id.btnShowMoreComments);
		assertTrue(more.isEnabled());
		more.performClick();
		assertEquals(13, holder.getChildCount());
		assertEquals("More 4", ((TextView) holder.getChildAt(11).findViewById(R.id.txtUserComment)).getText().toString());
		// With no comments left, the last footer's show-more button is disabled.
		assertFalse(((Button) holder.getChildAt(12).findViewById(R.id.btnShowMoreComments)).isEnabled());
	}

	@Test
	public void pageWithoutCommentsInvitesTheFirst() throws Exception {
		Host.installed(tmp.newFolder());
		// Turns comments on for item 4, which the row of menu "3" opens and which has no comments
		// yet.
		DatabaseActivity._instanceAppDB.execSQL("UPDATE item_content SET fb_comment = '1' WHERE item_id = 4");
		DetailPage empty = open(Robolectric.buildActivity(MenuView.class, new Intent().putExtra("Id", "3")).setup().get(), 0);
		final LinearLayout holder = (LinearLayout) empty.findViewById(R.id.contentHolder);
		// Without comments the holder gets an invitation text instead of comment rows.
		Host.idleUntil(() -> holder.getChildCount() == 2 && holder.getChildAt(0) instanceof TextView);
		assertEquals("Be the 1st to comment on this page...", ((TextView) holder.getChildAt(0)).getText().toString());
	}

	@Test
	public void wifiOnlyLoadsCommentsAndOfflineAsksForConnection() throws Exception {
		MenuView menu = Host.installed(tmp.newFolder());
		ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No mobile network, only Wi-Fi, still counts as connected for loading comments.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		final LinearLayout wifi = (LinearLayout) open(menu, 0).findViewById(R.id.contentHolder);
		Host.idleUntil(() -> wifi.getChildCount() == 6);
		menu.findViewById(R.id.btnUpdate).performClick();
		assertEquals("Are you sure to update this application?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Host.offline();
		DetailPage page = Robolectric.buildActivity(DetailPage.class, new Intent().putExtra("Id", "2")).setup().get();
		final TextView note = (TextView) page.findViewById(R.id.txtNoInternet);
		// Offline, the holder has two children and the note explains why no comments show.
		Host.idleUntil(() -> ((LinearLayout) page.findViewById(R.id.contentHolder)).getChildCount() == 2);
		assertEquals("Activate your internet connection to view comments", note.getText().toString());
		page.findViewById(R.id.btnShare).performClick();
		// Sharing offline stops at a connectivity alert.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Please check internet connectivity", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void addedCommentIsThereOnReopening() throws Exception {
		DetailPage page = open();
		final LinearLayout holder = (LinearLayout) page.findViewById(R.id.contentHolder);
		Host.idleUntil(() -> holder.getChildCount() == 6);
		holder.getChildAt(5).findViewById(R.id.btnAddComment).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Enter your comment..", shadowOf(dialog).getMessage().toString());
		((EditText) shadowOf(dialog).getView()).setText("Great sunsets");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until the server holds 7 + 1 comments, so the reopened page reads the new one.
		Host.idleUntil(() -> WebService.getFacebookComments("2", page).size() == 8);
		DetailPage again = Robolectric.buildActivity(DetailPage.class, new Intent().putExtra("Id", "2")).setup().get();
		final LinearLayout comments = (LinearLayout) again.findViewById(R.id.contentHolder);
		Host.idleUntil(() -> comments.getChildCount() == 6);
		comments.getChildAt(5).findViewById(R.id.btnShowMoreComments).performClick();
		// After show-more, indexes 5 to 7 hold comments 6 to 8, so the new comment comes last.
		assertEquals("Great sunsets", ((TextView) comments.getChildAt(7).findViewById(R.id.txtUserComment)).getText().toString());
		assertEquals("Facebook user 100001", ((TextView) comments.getChildAt(7).findViewById(R.id.txtName)).getText().toString());
	}

	/**
	 * Leaves the share dialog open, so callers can click one of its items.
	 */
	private static String[] shareOptions(DetailPage page) {
		page.findViewById(R.id.btnShare).performClick();
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		String[] options = new String[items.length];
		for (int i = 0; i < items.length; i++)
			options[i] = items[i].toString();
		return options;
	}

	@Test
	public void shareOffersTheEnabledOptions() throws Exception {
		Host.installed(tmp.newFolder());
		// Each row pairs isShare_fb with isShare_email. The last row shows that an empty flag
		// counts as off, like "0". isCall is cleared each time.
		String[][] flags = { { "1", "1" }, { "0", "1" }, { "1", "0" }, { "1", "" } };
		String[][] options = { { "Share on Facebook", "Email" }, { "Email" }, { "Share on Facebook" }, { "Share on Facebook" } };
		for (int i = 0; i < flags.length; i++) {
			DatabaseActivity._instanceAppDB.execSQL("UPDATE item_content SET isShare_fb = ?, isShare_email = ?, isCall = '' WHERE item_id = 2", flags[i]);
			// A new page is built for each row, so it reads the updated flags.
			DetailPage page = Robolectric.buildActivity(DetailPage.class, new Intent().putExtra("Id", "2")).setup().get();
			assertArrayEquals(options[i], shareOptions(page));
		}
	}

	@Test
	public void emailShareSendsEveryImage() throws Exception {
		Host.installed(tmp.newFolder());
		// With Facebook off, Email is item 0 of the share dialog.
		DatabaseActivity._instanceAppDB.execSQL("UPDATE item_content SET isShare_fb = '0' WHERE item_id = 2");
		DetailPage page = Robolectric.buildActivity(DetailPage.class, new Intent().putExtra("Id", "2")).setup().get();
		shareOptions(page);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent email = started(page);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
		assertEquals("Beach Resort", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("A quiet beach resort"));
		ArrayList<Uri> images = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(3, images.size());
		// Each image is sent as a copy in external storage. Leaving the page deletes the copies.
		File copy = new File(Environment.getExternalStorageDirectory(), "gal3.jpg");
		assertEquals(Uri.fromFile(copy), images.get(2));
		assertTrue(copy.exists());
		page.findViewById(R.id.btnBack).performClick();
		assertFalse(copy.exists());
	}

	@Test
	public void missingContentDescriptionOrImageOpensAndSharesWhatThereIs() throws Exception {
		MenuView menu = Host.installed(tmp.newFolder());
		DetailPage none = Robolectric.buildActivity(DetailPage.class, new Intent().putExtra("Id", "99")).setup().get();
		// An id with no content still opens, with an empty header.
		assertEquals("", ((TextView) none.findViewById(R.id.txtHeader)).getText().toString());
		// A NULL description becomes "" in both the calendar event and the email text.
		DatabaseActivity._instanceAppDB.execSQL("UPDATE item_content SET content = NULL, isShare_fb = '0' WHERE item_id = 2");
		// Marking gal1 as an online stream makes a tap on the first image open its stream URL. The
		// deleted gal2 file does not stop the page from opening or sharing.
		DatabaseActivity._instanceAppDB.execSQL("UPDATE gallery SET online_stream = '1', stream = 'https://www.example.com/tour' WHERE image = 'gal1.jpg'");
		assertTrue(new File(menu.getFilesDir(), "gal2.jpg").delete());
		DetailPage page = Robolectric.buildActivity(DetailPage.class, new Intent().putExtra("Id", "2")).setup().get();
		page.findViewById(R.id.btnCalendar).performClick();
		assertEquals("", started(page).getStringExtra("description"));
		shareOptions(page);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent email = started(page);
		assertEquals("", email.getStringExtra(Intent.EXTRA_TEXT));
		MenuViewTest.swipe(((ViewFlipper) page.findViewById(R.id.imageFlipper)).getCurrentView(), 100, 100);
		assertEquals("https://www.example.com/tour", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void facebookShareSignsInAndPosts() throws Exception {
		DetailPage page = open();
		shareOptions(page);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Waits for the success dialog before reading the "Facebook" log. The post goes to
		// me/photos carrying the description as its message.
		Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Success!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Successfully posted to wall!"));
		boolean posted = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facebook"))
			posted |= item.msg.startsWith("POST me/photos:") && item.msg.contains("message=A quiet beach resort");
		assertTrue(posted);
	}

	@Test
	public void bannersRotateOnPagesThatHaveThem() throws Exception {
		MenuView menu = Host.installed(tmp.newFolder());
		ActivityController<DetailPage> shown = Robolectric.buildActivity(DetailPage.class, Host.tapRow(menu, R.id.mainList, 0)).setup();
		DetailPage page = shown.get();
		final android.widget.ImageView banner = (android.widget.ImageView) page.findViewById(R.id.imgBanner);
		// The banner image is loaded later, so the test waits for it before tapping.
		Host.idleUntil(() -> banner.getDrawable() != null);
		banner.performClick();
		assertEquals("http://www.example.com/offers", shadowOf(page).getNextStartedActivity().getDataString());
		DetailPage none = Robolectric.buildActivity(DetailPage.class, new Intent().putExtra("Id", "4")).setup().get();
		// Item 4 has no banner, so its banner layout is hidden.
		assertEquals(View.GONE, none.findViewById(R.id.bannerLayout).getVisibility());
		shown.destroy();
		// Destroying the page cancels its banner timer, which Host checks through the private
		// field.
		assertTrue(Host.bannerTimerCancelled(page));
	}
}
