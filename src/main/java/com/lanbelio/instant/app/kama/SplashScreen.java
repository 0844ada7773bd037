package com.lanbelio.instant.app.kama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.math.BigInteger;
import java.util.Random;

public class SplashScreen extends Activity {

	protected int _splashTime = 3000;
	private Thread splashTread;
	private ImageView splashScreen;
	private Bitmap bMap;
	private Context context;	
	private TelephonyManager telephonyManager; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		splashScreen = (ImageView)findViewById(R.id.imgSplasScreen);
		context=this;

		saveDeviceID();
		
		//load splash screen image
		bMap = this.getImage("5_" + getPhoneResolution()+".jpg");
		
		Drawable splash = new BitmapDrawable(getResources(), bMap);
		if (bMap != null) {
			splashScreen.setBackgroundDrawable(splash);
		} else {
			splashScreen.setBackgroundResource(R.drawable.splash);
		}

		final SplashScreen screen = this;

		// thread for displaying the SplashScreen
		try {
			// The thread object itself is the monitor. onTouchEvent calls notifyAll on it to end
			// the wait early, and the finally block opens MenuView after either a touch or the
			// timeout, unless the splash is finishing (onDestroy interrupts the wait).
			screen.splashTread = new Thread() {
				@Override
				public void run() {
					try {
						synchronized (this) {
							// Wait given period of time or exit on touch
							wait(_splashTime);
						}

					} catch (InterruptedException ex) {
					}

					finally {
						// a splash left with back opens nothing
						if (!isFinishing()) {
						Intent i = new Intent();
						i.setClass(screen, MenuView.class);
						startActivity(i);
						finish();
						overridePendingTransition(R.anim.right_in,
								R.anim.right_out);
						}

					}
				}
			};
			screen.splashTread.start();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			// splashTread is assigned in onCreate before any touch can arrive.
			synchronized (splashTread) {
				splashTread.notifyAll();
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashTread.interrupt();
	}

	public Bitmap getImage(String name) {
		
		Log.v("Image name", name);
		String imageName = getFilesDir() + File.separator + name;
		Bitmap yourBitmap = null;
		if (name != null && !name.equals(""))
			yourBitmap = BitmapFactory.decodeFile(imageName);

		return yourBitmap;
	}
	
	public int getPhoneResolution() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		switch (dm.densityDpi) {
		case DisplayMetrics.DENSITY_XHIGH:
			return 4;

		case DisplayMetrics.DENSITY_HIGH:
			return 3;

		case DisplayMetrics.DENSITY_MEDIUM:
			return 2;

		case DisplayMetrics.DENSITY_LOW:

			return 1;

		// Unlisted densities get the same class as extra-high.
		default:
			return 4;
		}
	}

	/**
	 * Saves the device ID and the resolution class of the screen
	 */
	private void saveDeviceID() {

		telephonyManager = (TelephonyManager) context
				.getSystemService(TELEPHONY_SERVICE);

		SharedPreferences settingsSave = context.getSharedPreferences(
				"instantAppInfo", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settingsSave.edit();
		editor.putString("deviceID", getDeviceID(telephonyManager));
		editor.putString("device_resolution", "" + getPhoneResolution());

		editor.commit();
	}

	/**
	 * Get device ID, or a random number when the device has none
	 */
	public static String getDeviceID(TelephonyManager phonyManager) {

		String id = phonyManager.getDeviceId();
		if (id == null) {
			// A random 16-digit value, kept whole.
			BigInteger randID = getRandomNumber(16);
			id = String.valueOf(randID);
		}

		int phoneType = phonyManager.getPhoneType();

		switch (phoneType) {
		// Every phone type returns the same ID.
		default:
			return id;
		}
	}
	
	
	public static BigInteger getRandomNumber(int digCount) {
        Random rnd = new Random();
        return getRandomNumber(digCount, rnd);
    }

    /**
     * Builds a number with exactly digCount decimal digits, because the first digit is drawn from
     * 1 to 9. For example, 3 gives a value from 100 to 999.
     */
    public static BigInteger getRandomNumber(int digCount, Random rnd) {
        StringBuilder sb = new StringBuilder(digCount);
        for(int i=0; i < digCount; i++) {
            // first digit is never zero
            int digit = (i == 0) ? rnd.nextInt(9) + 1 : rnd.nextInt(10);
            sb.append((char)('0' + digit));
        }
        return new BigInteger(sb.toString());
    }
	

}
