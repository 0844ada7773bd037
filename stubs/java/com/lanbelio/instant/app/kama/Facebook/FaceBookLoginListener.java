/*
 * Stand-in for the app's Facebook login callback: after sign-in, the payload given to authorize
 * comes back to the matching method.
 */
package com.lanbelio.instant.app.kama.Facebook;

public interface FaceBookLoginListener {
	void onLoginSuccess(byte[] imageData);

	void onLoginSuccess(String comment);
}
