/*
 * Stand-in for the Facebook SDK's sign-in (the sign-in service is not rebuilt here): authorize
 * signs in at once as a stand-in user and hands the payload back to the FaceBookLoginListener.
 */
package com.lanbelio.instant.app.kama.Facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	static final String TAG = "Facebook";
	/** The user that the stand-in signs in as. */
	static final String USER_ID = "100001";
	static final String USER_NAME = "Kama Tester";

	private final String appId;
	private final FaceBookLoginListener loginListener;
	private String accessToken;

	public Facebook(String appId, FaceBookLoginListener loginListener) {
		this.appId = appId;
		this.loginListener = loginListener;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener, byte[] imageData) {
		signIn(permissions, listener);
		loginListener.onLoginSuccess(imageData);
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener, String comment) {
		signIn(permissions, listener);
		loginListener.onLoginSuccess(comment);
	}

	private void signIn(String[] permissions, DialogListener listener) {
		accessToken = appId + "|" + USER_ID;
		Log.i(TAG, "Signed in as " + USER_NAME + " with " + permissions.length + " permissions");
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/** Answers a graph request; the stand-in knows the signed-in user ("me") only. */
	public String request(String graphPath) throws MalformedURLException, IOException {
		if (!isSessionValid())
			throw new IOException("Not signed in");
		if (!graphPath.equals("me"))
			throw new MalformedURLException("Unknown graph path " + graphPath);
		try {
			return new JSONObject().put("id", USER_ID).put("name", USER_NAME).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
