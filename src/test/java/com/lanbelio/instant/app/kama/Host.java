package com.lanbelio.instant.app.kama;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lanbelio.instant.app.kama.database.DataBaseHelper;
import com.lanbelio.instant.app.kama.database.DatabaseActivity;
import com.lanbelio.instant.app.kama.push_notification.CommonUtilities;
import com.lanbelio.instant.app.kama.util.Constants;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.ContentServer;

/**
 * The host's part in the tests: a device like a real one (storage mounted, permissions granted),
 * the content server replacement on a copy of the sample content, and the main looper driven.
 */
public class Host {

	static final String INITIAL_DB_PATH = Constants.DB_PATH;
	static ContentServer server;

	/** Starts the server replacement on a copy of stubs/content and points the app at it. */
	static ContentServer device(File content) throws Exception {
		copy(new File("stubs/content"), content);
		server = new ContentServer(content, 0, "2500");
		Constants.SERVER_URL = "http://127.0.0.1:" + server.getPort() + "/";
		CommonUtilities.SERVER_URL = Constants.SERVER_URL + "register";
		// a new process: the app's static state starts as the classes give it
		Constants.DB_PATH = INITIAL_DB_PATH;
		DataBaseHelper.dbExist = false;
		DatabaseActivity._instanceAppDB = null;
		MenuView.mProgressDialog = null;
		phone();
		return server;
	}

	/** What a real phone has: storage mounted, the app's permissions granted. */
	static void phone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION,
				permission.READ_PHONE_STATE, permission.GET_ACCOUNTS, permission.WRITE_EXTERNAL_STORAGE);
	}

	/** A device on which a first run has installed the content (Internal Memory): its home menu. */
	static MenuView installed(File content) throws Exception {
		device(content);
		MenuView menu = Robolectric.buildActivity(MenuView.class).setup().get();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		final View header = menu.findViewById(R.id.txtHeading);
		idleUntil(() -> header.getVisibility() == View.VISIBLE);
		return menu;
	}

	/** No mobile or Wi-Fi connection. */
	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/** Taps a row of the activity's list; gives what that started. */
	static Intent tapRow(Activity activity, int list, int row) {
		ListView rows = (ListView) activity.findViewById(list);
		rows.getAdapter().getView(row, null, rows).findViewById(R.id.customItemLayout).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	static void copy(File from, File to) throws Exception {
		to.mkdirs();
		for (File f : from.listFiles()) {
			if (f.isDirectory())
				copy(f, new File(to, f.getName()));
			else
				Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Runs the main looper until the condition holds; fails after 20 s. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			idle();
		}
	}

	/** Runs the main looper, and the services the app started (GCMIntentService), as Android would. */
	static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
		Thread.sleep(10);
	}

	/** A private field of the app's object, read as the app holds it. */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Whether the screen's banner timer is cancelled: a cancelled Timer takes no more tasks. */
	static boolean bannerTimerCancelled(Activity activity) throws Exception {
		try {
			((Timer) field(activity, "bannerTimer")).schedule(new TimerTask() { public void run() {} }, 0);
			return false;
		} catch (IllegalStateException cancelled) {
			return true;
		}
	}

	/** Waits for the activity to start another one, and starts it as Android would. */
	static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		if (!next[0].getComponent().getClassName().equals(type.getName()))
			throw new AssertionError("started " + next[0]);
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}
}
