package com.lanbelio.instant.app.kama.push_notification;

import android.content.Context;
import android.util.Log;

import com.lanbelio.instant.app.kama.util.WebService;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;

public final class ServerUtilities {

	/**
	 * Reports a registration ("register_user") or its removal ("delete_user") to the push server,
	 * and on success records whether the server has the device.
	 */
	public static boolean registration(Context context, String email, String regId, String action) {
		try {
			WebService.request(CommonUtilities.SERVER_URL, "email=" + WebService.encode(email) + "&regId="
					+ WebService.encode(regId) + "&action=" + WebService.encode(action));
		} catch (IOException e) {
			Log.e("ServerUtilities", action + ": " + e.getMessage());
			return false;
		}
		GCMRegistrar.setRegisteredOnServer(context, action.equals("register_user"));
		return true;
	}
}
