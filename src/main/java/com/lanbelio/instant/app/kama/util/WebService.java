package com.lanbelio.instant.app.kama.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the content server at Constants.SERVER_URL. Its answers are JSON.
 */
public class WebService {

	/**
	 * Asks the server to zip the whole content for this device.
	 */
	public static DownloadInfo downloadInitialZip(String deviceID) throws IOException, JSONException {
		return getDownloadInfo(request(Constants.SERVER_URL + "initial?deviceID=" + encode(deviceID), null));
	}

	/**
	 * Asks the server to zip what changed since lastUpdateTime; null when nothing did.
	 */
	public static DownloadInfo downloadUpdateZip(String deviceID, String lastUpdateTime) throws IOException, JSONException {
		return getDownloadInfo(request(Constants.SERVER_URL + "update?deviceID=" + encode(deviceID)
				+ "&lastUpdateTime=" + encode(lastUpdateTime), null));
	}

	private static DownloadInfo getDownloadInfo(String answer) throws JSONException {
		JSONObject info = new JSONObject(answer);
		if (!info.has("zipURL"))
			return null;
		return new DownloadInfo(info.getString("zipURL"), info.getString("updateTime"), info.optString("rotateTime", null));
	}

	/**
	 * Deletes the device's zip on the server. Called on the UI thread, so the request runs on its
	 * own thread.
	 */
	public static void removeFilsFromServer(final String deviceID) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					request(Constants.SERVER_URL + "remove?deviceID=" + encode(deviceID), null);
				} catch (IOException e) {
					Log.e("WebService", "remove: " + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * The comments of a page, oldest first. Each commenter's picture is saved in the files dir
	 * under the user id. Empty when the server can't be read.
	 */
	public static ArrayList<FacebookObject> getFacebookComments(String contentID, Context context) {
		ArrayList<FacebookObject> comments = new ArrayList<FacebookObject>();
		try {
			JSONArray list = new JSONArray(request(Constants.SERVER_URL + "comments?hid=" + encode(contentID), null));
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				FacebookObject comment = new FacebookObject();
				comment.setUserID(item.getString("userID"));
				comment.setUserName(item.getString("name"));
				comment.setComment(item.getString("comment"));
				comments.add(comment);
				File picture = new File(context.getFilesDir(), comment.getUserID());
				if (!picture.exists())
					savePicture(comment.getUserID(), picture);
			}
		} catch (IOException e) {
			Log.e("WebService", "comments: " + e.getMessage());
		} catch (JSONException e) {
			Log.e("WebService", "comments: " + e.getMessage());
		}
		return comments;
	}

	private static void savePicture(String userID, File picture) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Constants.SERVER_URL + "picture?userID=" + encode(userID)).openConnection();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				OutputStream out = new FileOutputStream(picture);
				out.write(read(connection.getInputStream()));
				out.close();
			}
			connection.disconnect();
		} catch (IOException e) {
			Log.e("WebService", "picture: " + e.getMessage());
		}
	}

	/**
	 * Stores a comment of a Facebook user on a page.
	 */
	public static void saveFBComment(String fbID, String comment, String hid) throws IOException {
		request(Constants.SERVER_URL + "comment", "fbID=" + encode(fbID) + "&comment=" + encode(comment) + "&hid=" + encode(hid));
	}

	/**
	 * GET, or POST of form data when post is not null; gives the answer's text and throws on an
	 * answer other than 200.
	 */
	public static String request(String url, String post) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (post != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(post.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			return new String(read(connection.getInputStream()), "UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer))
			bytes.write(buffer, 0, n);
		in.close();
		return bytes.toByteArray();
	}

	public static String encode(String value) throws IOException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
