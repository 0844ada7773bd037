package com.lanbelio.instant.app.kama.push_notification;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	/** The push server, which keeps the registrations. */
	public static String SERVER_URL = "http://127.0.0.1:88/phpmyadmin/gcm_server_php/register.php";

	/** The action MenuView's receiver listens to, and the extra it reads the text from. */
	public static final String DISPLAY_MESSAGE_ACTION = "com.lanbelio.instant.app.i_wear.push_notification.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "Notification";

	/**
	 * Shows a message in the open MenuView.
	 */
	public static void displayMessage(Context context, String message, String type) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra("type", type);
		context.sendBroadcast(intent);
	}
}
