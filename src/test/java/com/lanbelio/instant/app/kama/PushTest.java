/*
 * Covers GCM push handling: registration on first start, received messages becoming a notification
 * and a toast, MenuView opened from the notification, unregistering, and the notices for deleted
 * messages and registration errors. push broadcasts a c2dm intent limited to the app's package and
 * category. registered adds a Google account, installs content and waits until GCMRegistrar
 * reports registration on the server. Host.server is queried to see which registration ids the
 * server holds.
 */
package com.lanbelio.instant.app.kama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The Robolectric application is the context for GCMRegistrar, the AccountManager shadow and
	 * the notification shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** What the GCM service sends the device: a c2dm intent to the app's receiver. */
	private void push(Intent intent) {
		app.sendBroadcast(intent.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
	}

	private MenuView registered() throws Exception {
		// The Google account is added before the menu starts, because the server is later expected
		// to hold this account's email for the registration id.
		shadowOf(AccountManager.get(app)).addAccount(new Account("kama.user@example.com", "com.google"));
		MenuView menu = Host.installed(tmp.newFolder());
		Host.idleUntil(() -> GCMRegistrar.isRegisteredOnServer(app));
		return menu;
	}

	private Notification lastNotification() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only the notification posted with id 1 is read back.
		return shadowOf(manager).getNotification(1);
	}

	@Test
	public void firstStartRegistersWithThePushServer() throws Exception {
		registered();
		String regId = GCMRegistrar.getRegistrationId(app);
		// The registration id starts with APA91, and the server maps it to the account's email.
		assertTrue(regId.startsWith("APA91"));
		assertEquals("kama.user@example.com", Host.server.getRegistrations().get(regId));
		assertEquals("Device registered for push messages.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageBecomesNotificationAndToast() throws Exception {
		registered();
		// A type 1 message appears both as the notification text and as a toast.
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Sale today").putExtra("type", "1"));
		Host.idleUntil(() -> lastNotification() != null);
		assertEquals("Sale today", shadowOf(lastNotification()).getContentText().toString());
		Host.idleUntil(() -> "Sale today".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void notificationOpensMenuWithTheMessageOrTheUpdatePrompt() throws Exception {
		registered();
		// Each row holds the message, its type, the expected dialog title (null for none) and the
		// expected dialog message. Type 1 repeats the text under a titled dialog, while type 2
		// opens the update prompt. The wait matches the notification text, so the previous row's
		// notification is not read by mistake.
		String[][] sent = { { "Sale today", "1", "Message from Kama ", "Sale today" },
				{ "New content", "2", null, "Are you sure to update this application?" } };
		for (final String[] message : sent) {
			push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message[0]).putExtra("type", message[1]));
			Host.idleUntil(() -> lastNotification() != null && message[0].equals(shadowOf(lastNotification()).getContentText().toString()));
			Intent tapped = shadowOf(lastNotification().contentIntent).getSavedIntent();
			Robolectric.buildActivity(MenuView.class, tapped).setup();
			ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			// An absent title and an empty title both count as null.
			assertEquals(message[2], dialog.getTitle() == null || dialog.getTitle().length() == 0 ? null : dialog.getTitle().toString());
			assertEquals(message[3], dialog.getMessage().toString());
		}
	}

	@Test
	public void unregisteringDeletesOnlyWhatTheServerHas() throws Exception {
		registered();
		String regId = GCMRegistrar.getRegistrationId(app);
		// A normal unregister clears the server flag and removes the id from the server.
		GCMRegistrar.unregister(app);
		Host.idleUntil(() -> !GCMRegistrar.isRegisteredOnServer(app));
		assertFalse(Host.server.getRegistrations().containsKey(regId));
		Host.idleUntil(() -> "Device unregistered from push messages.".equals(ShadowToast.getTextOfLatestToast()));

		// After registering again, the server flag is forced to false. Unregistering then clears
		// only the local id and leaves the server's entry in place.
		GCMRegistrar.setRegisteredOnServer(app, false);
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
		Host.idleUntil(() -> GCMRegistrar.isRegisteredOnServer(app));
		GCMRegistrar.setRegisteredOnServer(app, false);
		String again = GCMRegistrar.getRegistrationId(app);
		GCMRegistrar.unregister(app);
		Host.idleUntil(() -> GCMRegistrar.getRegistrationId(app).isEmpty());
		assertTrue(Host.server.getRegistrations().containsKey(again));
	}

	@Test
	public void deletedMessagesAndErrorsGiveTheirNotices() throws Exception {
		registered();
		// A deleted_messages push reports its total_deleted count, and its notification opens the
		// update prompt. Registration errors give a toast, and SERVICE_NOT_AVAILABLE is prefixed
		// with Recoverable.
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		Host.idleUntil(() -> lastNotification() != null);
		assertEquals("The push server deleted 3 pending messages.", shadowOf(lastNotification()).getContentText().toString());
		Robolectric.buildActivity(MenuView.class, shadowOf(lastNotification().contentIntent).getSavedIntent()).setup();
		assertEquals("Are you sure to update this application?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "ACCOUNT_MISSING"));
		Host.idleUntil(() -> "Push error: ACCOUNT_MISSING".equals(ShadowToast.getTextOfLatestToast()));
		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		Host.idleUntil(() -> "Recoverable push error: SERVICE_NOT_AVAILABLE".equals(ShadowToast.getTextOfLatestToast()));
	}
}
