package com.lanbelio.instant.app.kama;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbelio.instant.app.kama.push_notification.CommonUtilities;
import com.lanbelio.instant.app.kama.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: Robolectric is the Android host. It launches SplashScreen, follows the activities
 * the app starts, prints what each screen shows and saves a screenshot of it under target/start/.
 * The content server replacement must be running (-Dkama.server, default http://127.0.0.1:8080/).
 * On a first run the start answers the storage question with "Internal Memory", as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Constants.SERVER_URL = System.getProperty("kama.server", "http://127.0.0.1:8080/");
		CommonUtilities.SERVER_URL = Constants.SERVER_URL + "register";
		Host.phone();

		Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
		show(screen);
		while ((screen = next(screen)) != null) {
			if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("Dialog: " + shadowOf(dialog).getTitle());
				shadowOf(dialog).clickOnItem(0);
				System.out.println("  picked Internal Memory");
			}
			final TextView heading = (TextView) screen.findViewById(R.id.txtHeading);
			long deadline = System.currentTimeMillis() + 30000;
			while (heading != null && heading.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline)
				Host.idle();
			show(screen);
		}
	}

	/** Runs the looper a while; gives the activity the app started, or null when none came. */
	private static Activity next(Activity from) throws Exception {
		for (int i = 0; i < 500; i++) {
			Intent intent = shadowOf(from).getNextStartedActivity();
			if (intent != null) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				return Robolectric.buildActivity(type, intent).setup().get();
			}
			Host.idle();
		}
		return null;
	}

	private static void show(Activity screen) throws Exception {
		Host.idle();
		String name = screen.getClass().getSimpleName();
		System.out.println("Screen " + name + ":");
		print(screen.getWindow().getDecorView(), "  ");
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start/" + name + ".png");
		file.getParentFile().mkdirs();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Files.write(file.toPath(), png.toByteArray());
		System.out.println("  screenshot " + file);
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
