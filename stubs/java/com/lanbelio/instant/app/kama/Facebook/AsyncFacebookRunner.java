/*
 * Stand-in for the Facebook SDK's AsyncFacebookRunner: a request is completed on a background
 * thread, and what it posted is written to the log.
 */
package com.lanbelio.instant.app.kama.Facebook;

import android.os.Bundle;
import android.util.Log;

public class AsyncFacebookRunner {

	private final Facebook facebook;
	private static int postCount = 0;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final Bundle params, final String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!facebook.isSessionValid()) {
					listener.onFacebookError(new FacebookError("Not signed in"), state);
					return;
				}
				StringBuilder posted = new StringBuilder();
				for (String key : params.keySet()) {
					Object value = params.get(key);
					posted.append(' ').append(key).append('=')
							.append(value instanceof byte[] ? ((byte[]) value).length + " bytes" : value);
				}
				Log.i(Facebook.TAG, httpMethod + " " + graphPath + ":" + posted);
				// Nothing is sent; unlike the SDK, which posts to the Graph API, it answers a
				// made-up post id.
				listener.onComplete("{\"id\":\"" + Facebook.USER_ID + "_" + (++postCount) + "\"}", state);
			}
		}).start();
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
