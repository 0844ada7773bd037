/*
 * Reads a location once, in the constructor, and keeps it: GPS is asked first and the network
 * provider second, a disabled provider is skipped, and the loop stops at the first provider that
 * has a cached fix. No updates are requested, so the coordinates never change after construction;
 * canGetLocation tells whether they were set at all, and showSettingsAlert lets the user open the
 * system location settings.
 */
package com.lanbelio.instant.app.kama.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last fix from an enabled location provider, GPS first.
 */
public class GPSTracker {

	private final Context mContext;
	private boolean canGetLocation = false;
	/**
	 * These stay 0.0 when no provider had a fix, so check canGetLocation before using them.
	 */
	private double latitude, longitude;

	public GPSTracker(Context context) {
		mContext = context;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			// An enabled provider may still have no cached fix and give null, in which case the
			// next provider is tried.
			Location location = locationManager.isProviderEnabled(provider) ? locationManager.getLastKnownLocation(provider) : null;
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				canGetLocation = true;
				break;
			}
		}
	}

	/**
	 * True when an enabled provider gave a fix.
	 */
	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Offers the location settings.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("Location settings");
		alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
