package com.lanbelio.instant.app.kama.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class Constants {

	/**
	 * Folder of the database. A first run finds no database here and asks where to create one.
	 */
	public static String DB_PATH = "/data/data/com.lanbelio.instant.app.kama/databases/";

	/**
	 * Address of the content server, read by WebService.
	 */
	public static String SERVER_URL = "http://localhost:8080/";

	/**
	 * True when mobile or Wi-Fi is connected or connecting.
	 */
	public static boolean checkInternetConnectivity(Context context) {
		ConnectivityManager connection = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// a type the device lacks (no mobile radio on a Wi-Fi-only tablet) has no network info
		return (connection.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connection.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting())
				|| (connection.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connection.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting());
	}
}
