/*
 * Stand-in for the Facebook SDK sample's BaseRequestListener: errors are logged.
 */
package com.lanbelio.instant.app.kama.Facebook;

import android.util.Log;

public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {

	@Override
	public void onFacebookError(FacebookError e, Object state) {
		Log.e(Facebook.TAG, e.getMessage());
	}
}
