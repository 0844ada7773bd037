/*
 * Shows one level of a content menu read from a local database: a header, a swipeable image
 * gallery, a list of menu rows and a rotating banner strip, plus a button to pull fresh content.
 * onCreate reads stored flags from the "instantAppInfo" preferences through getInfo. CreateView
 * then decides whether to ask where the database lives, download and unpack the content archive,
 * only unpack it, or load the menu straight away. DownloadFileAsync does the network and zip work
 * off the UI thread, and after a run whose last progress value is 100 it imports the files,
 * reloads the menu and restarts the banners. Menu rows open a detail page, a nested MenuView for a
 * child id or a matrix screen; the activity also listens for push messages and reports each shown
 * menu to analytics.
 */
package com.lanbelio.instant.app.kama;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lanbelio.instant.app.kama.database.DataBaseHelper;
import com.lanbelio.instant.app.kama.database.DatabaseActivity;
import com.lanbelio.instant.app.kama.push_notification.CommonUtilities;
import com.lanbelio.instant.app.kama.push_notification.ServerUtilities;
import com.lanbelio.instant.app.kama.push_notification.WakeLocker;
import com.lanbelio.instant.app.kama.util.Constants;
import com.lanbelio.instant.app.kama.util.DownloadInfo;
import com.lanbelio.instant.app.kama.util.ImageObject;
import com.lanbelio.instant.app.kama.util.MatrixObject;
import com.lanbelio.instant.app.kama.util.MenuItem;
import com.lanbelio.instant.app.kama.util.MenuObject;
import com.lanbelio.instant.app.kama.util.WebService;
import com.lanbelio.instant.app.kama.util.bannerObject;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.maps.GeoPoint;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The static location, GeoPoint and progress dialog fields are shared by every MenuView instance,
 * including nested ones opened from menu rows.
 */
public class MenuView extends Activity {
	private LocationManager _lManager;
	/**
	 * Set by getMyLocation on each create: lat and lng hold degrees, and the point holds the same
	 * values as integer microdegrees.
	 */
	public static GeoPoint geoPoint;
	public static double lat;
	public static double lng;
	private TextView txtHeader, txtImgeHeader;
	private ImageView btnNext, btnPrevious, bannerView;
	private Button btnBack, btnUpdate;
	Button btnTwitter, btnYoutube, btnFacebook;
	private ListView lstMenu;
	private MenuObject mo;
	private LinearLayout backgroundlayout;
	private MenuAdapter menuAdapter;
	RelativeLayout socialLayout;
	private ViewFlipper imgFlipper;
	private ArrayList<String> imageList;
	private SharedPreferences sp;
	/**
	 * Reused for every error message; each use replaces its message and OK button before showing
	 * it.
	 */
	public AlertDialog failDialog;
	/**
	 * One builder is shared by the message alert in onCreate and the confirm prompt of
	 * updateContent, so buttons set by one use stay on it for the next.
	 */
	public AlertDialog.Builder alert;
	private LinearLayout bannerLayout, resultLayout;
	/**
	 * Static, so a nested MenuView that starts its own task replaces the dialog that onResume and
	 * onPostExecute of every instance look at.
	 */
	public static ProgressDialog mProgressDialog, pd;
	GoogleAnalytics ga;
	Tracker tracker;
	private EasyTracker eTracker;

	/**
	 * X position of the last ACTION_DOWN on a gallery image; it is compared with the ACTION_UP
	 * position to tell a swipe from a tap.
	 */
	private float oldTouchValue;
	/**
	 * Copies of the stored preference flags; getInfo refreshes them, and CreateView and onResume
	 * branch on them.
	 */
	public Boolean isDownloaded = false, isPathChanged = false,
			isZipExtracted = false;
	/**
	 * Id is the menu to show, taken from the launching intent's extras; when it is null the code
	 * loads the root menu as id "1".
	 */
	private String Id = null, message, type;
	private DataBaseHelper _dbHelper;
	Bundle bundle;

	/**
	 * bannerIndex is the next banner to show and bannerPosition is the one a click opens;
	 * bannerInterval is the rotation period in milliseconds.
	 */
	private int bannerIndex = 0, bannerPosition = 0, bannerInterval = 3000;
	private Timer bannerTimer;
	private ArrayList<bannerObject> banners;
	/**
	 * time is the creation timestamp sent as an analytics dimension; getInfo fills the others, and
	 * screen_resolution defaults to "2" and is passed to the menu query.
	 */
	private String time = "", deviceID = "", lastUpdateTime = "",
			screen_resolution = "2";
	/**
	 * Last progress value seen; onPostExecute treats exactly 100 as a completed run.
	 */
	private int downloadedPresentage = 0;
	/**
	 * Order matters: the index picked in createDatabasePath's dialog is 0 for internal storage and
	 * 1 for external storage.
	 */
	private CharSequence[] db_saving_options = { "Internal Memory", "SD Card" };
	String dbPath = "";
	// Custom push notification
	private AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Values of DownloadFileAsync.type, which decides whether onPostExecute imports initial data
	 * or update data.
	 */
	private static final int INITIAL_DATA = 0;
	private static final int UPDATE_DATA = 1;

	/**
	 * Binds views, reads stored state, handles extras from the launching intent and then hands
	 * control to CreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_view);

		// Fills the static lat, lng and geoPoint fields from the last known fix.
		getMyLocation();

		sp = getSharedPreferences("instantAppInfo", Activity.MODE_PRIVATE);
		// Must follow the sp assignment, because getInfo reads every stored flag and the dbPath
		// that CreateView copies into Constants.DB_PATH.
		getInfo();
		time = DateFormat.getDateTimeInstance().format(
				Calendar.getInstance().getTime());

		EasyTracker.getInstance().setContext(getApplicationContext());
		eTracker = EasyTracker.getInstance();
		EasyTracker.getInstance().activityStart(this);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		lstMenu = (ListView) findViewById(R.id.mainList);
		imgFlipper = (ViewFlipper) findViewById(R.id.imageFlipper);
		txtImgeHeader = (TextView) findViewById(R.id.txtImageName);
		imageList = new ArrayList<String>();

		txtHeader = (TextView) findViewById(R.id.txtHeading);
		btnNext = (ImageView) findViewById(R.id.Next);
		btnPrevious = (ImageView) findViewById(R.id.Previous);
		bannerView = (ImageView) findViewById(R.id.imgBanner);
		bannerLayout = (LinearLayout) findViewById(R.id.bannerLayout);
		resultLayout = (LinearLayout) findViewById(R.id.resultLayout);
		backgroundlayout = (LinearLayout) findViewById(R.id.backgroundLayoutMenuView);
		// The header and back button stay hidden until loadMenu has a menu or CreateView knows
		// this is a nested menu.
		txtHeader.setVisibility(View.INVISIBLE);
		btnBack.setVisibility(View.INVISIBLE);

		failDialog = new AlertDialog.Builder(this).create();
		alert = new AlertDialog.Builder(MenuView.this);

		Drawable next = getResources().getDrawable(R.drawable.next);
		Drawable previous = getResources().getDrawable(R.drawable.previous);
		// An alpha of 120 out of 255 makes the gallery arrows partly see-through over the images.
		next.setAlpha(120);
		previous.setAlpha(120);

		btnNext.setImageDrawable(next);
		btnPrevious.setImageDrawable(previous);

		bundle = getIntent().getExtras();
		if (bundle != null) {
			// When the extras carry "message", it is shown as an alert if "type" is "1"; any other
			// type opens the update prompt instead. In both branches "Id" then selects the menu.
			if (bundle.getString("message") != null) {

				message = bundle.getString("message");
				type = bundle.getString("type");
				Log.v("notification Data", message + "& " + type);
				if ("1".equals(type)) {
					alert.setTitle("Message from Kama ").setMessage(message)
							.setPositiveButton("OK", null).show();
				} else {
					updateContent();
				}
				Id = bundle.getString("Id");
			} else {
				Id = bundle.getString("Id");
			}
		}
		btnUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without connectivity this path shows an error whose OK closes the activity,
				// unlike the same check inside updateContent, which only dismisses the dialog.
				if (Constants.checkInternetConnectivity(MenuView.this)) {
					updateContent();
				} else {
					failDialog
							.setMessage("Please check your internet connection");
					failDialog.setButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									failDialog.dismiss();
									finish();
								}
							});
					failDialog.show();
				}
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nested menus are separate activities, so finishing returns to the parent menu
				// with a leftward transition.
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.left_out);

			}
		});

		// CreateView needs the views above bound and Id read from the extras to choose what to
		// load.
		CreateView();

	}

	/**
	 * Asks where the database goes, stores the chosen directory in Constants.DB_PATH and in
	 * preferences, resets both progress flags and starts the initial download ("0"). The dialog is
	 * built only when external storage is mounted; otherwise the method returns without asking or
	 * downloading.
	 */
	private void createDatabasePath() {
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(MenuView.this);
			dialog.setTitle("Where you want to save database?");
			dialog.setItems(db_saving_options,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int option) {
							switch (option) {
							case 0:
								// Internal memory
								if (Build.VERSION.SDK_INT >= 4.2) {
									// The internal choice puts the database in a databases
									// subfolder of the app's data directory; the else branch
									// builds the same kind of path from the package name.
									Constants.DB_PATH = getApplicationInfo().dataDir
											+ "/databases/";
									Log.d("createDatabasePath_if",
											Constants.DB_PATH);
								} else {
									Constants.DB_PATH = "/data/data/"
											+ getPackageName() + "/databases/";
									Log.d("createDatabasePath_else",
											Constants.DB_PATH);
								}
								break;
							case 1:
								// SD Card
								File dbFile = new File(
										Environment
												.getExternalStorageDirectory(),
										"Kama");
								// Creates the folder on first use so the database copy has a
								// target.
								if (!dbFile.exists()) {
									dbFile.mkdirs();
								}
								Constants.DB_PATH = dbFile.getAbsolutePath()
										+ "/";
								Log.d("createDatabasePath_case01",
										Constants.DB_PATH);
								break;
							default:
								break;
							}
							// Saved before the download, so on a later start CreateView reads the
							// same path back through getInfo.
							saveDBPath(Constants.DB_PATH);
							// Both flags go false, so CreateView sees an interrupted run as not
							// downloaded and starts over from this dialog.
							sp.edit().putBoolean("isZipExtracted", false)
									.commit();
							sp.edit().putBoolean("isDownloaded", false)
									.commit();
							if (Constants.checkInternetConnectivity(MenuView.this)) {
								// The menu background stays hidden while the progress dialog runs;
								// onPostExecute shows it again for initial data.
								backgroundlayout.setVisibility(View.INVISIBLE);
								mProgressDialog = new ProgressDialog(
										MenuView.this);
								mProgressDialog.setCancelable(false);
								mProgressDialog.setIcon(0);
								mProgressDialog.setMax(100);
								mProgressDialog
										.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								mProgressDialog.setMessage("Copying content..");
								mProgressDialog.show();
								// Argument "0" selects the initial download: the first half of the
								// bar tracks bytes and the second half tracks zip entries.
								new DownloadFileAsync().execute("0");
							} else {
								failDialog
										.setMessage("Please check your internet connection");
								failDialog.setButton("OK",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												failDialog.dismiss();
												finish();
											}
										});
								failDialog.show();
							}
						}
					});
			dialog.show();
		}

	}

	/**
	 * Chooses the start-up path from the stored state. With no database it registers for push
	 * messages and asks for a path. A downloaded but unpacked archive is extracted again with task
	 * "2". A database without a completed download is cleared and the path asked for again.
	 * Otherwise the menu and banners load at once. The trailing block then loads the menu for Id,
	 * or the root "1" once content is downloaded, and shows the update button.
	 */
	private void CreateView() {
		// dbPath comes from getInfo and falls back to the current Constants.DB_PATH, so getInfo
		// must have run first.
		Constants.DB_PATH = dbPath;
		DatabaseActivity.getDatabaseActivity(MenuView.this);
		_dbHelper = DataBaseHelper.getInstance(this);
		if (!DataBaseHelper.dbExist) {

			registerGCM();

			createDatabasePath();
		} else if (DataBaseHelper.dbExist && isDownloaded && !isZipExtracted) {

			backgroundlayout.setVisibility(View.INVISIBLE);
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIcon(0);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMessage("Extracting content..");
			mProgressDialog.show();

			// Task "2" only unpacks the archive already saved, and its progress maps entries
			// straight to 0..100.
			new DownloadFileAsync().execute("2");
		} else if (DataBaseHelper.dbExist && !isDownloaded) {

			DatabaseActivity.clearDataBase();
			createDatabasePath();
		} else {
			if (bundle != null) {
				btnBack.setVisibility(View.VISIBLE);
				loadMenu(Id,0);
				// Banners for a nested menu are looked up by that menu's id; the root uses id "1".
				banners = DatabaseActivity.getBanners(Id, "1");
			} else {
				banners = DatabaseActivity.getBanners("1", "1");
				btnBack.setVisibility(View.INVISIBLE);
			}
			// Starts the rotation timer; the first tick fires at once.
			runBanners();
		}
		if (Id != null) {
			loadMenu(Id,0);
			btnUpdate.setVisibility(View.VISIBLE);
		} else if (DataBaseHelper.dbExist && isDownloaded) {
			loadMenu("1",0);
			btnUpdate.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Schedules bannerMethod on a background Timer thread with no initial delay and one call every
	 * bannerInterval milliseconds; with the default of 3000, a new banner appears every three
	 * seconds.
	 */
	private void runBanners() {
		bannerLayout.setVisibility(View.VISIBLE);
		bannerTimer = new Timer();
		bannerTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				bannerMethod();
			}
		}, 0, bannerInterval);
	}

	/**
	 * Rebuilds the screen for one menu id. It clears the gallery and image names, reads the menu
	 * for the stored resolution, applies the background, header text and colour, binds the rows
	 * and gallery, and reports the view to analytics. A menu with no rows finishes the activity,
	 * and a null result leaves the screen as it is.
	 */
	private void loadMenu(String id, int type) {
		// Re-reads preferences so screen_resolution holds the stored device resolution before the
		// query.
		getInfo();
		imgFlipper.removeAllViews();
		imageList.clear();
		mo = DatabaseActivity.loadMenuObject(id, screen_resolution);

		if (mo != null) {
			// A background name of "default" keeps the layout's own background; any other name is
			// decoded from the app files directory.
			if (!mo.getBgImage().equals("default")) {
				backgroundlayout
						.setBackgroundDrawable(getDrawableFromImage(mo.getBgImage()));
			}
			if (mo.getHeaderNameTextColor() != null
					&& !mo.getHeaderNameTextColor().equals("")) {
				// Color.parseColor accepts forms such as "#RRGGBB", and an unparsable value throws
				// IllegalArgumentException.
				txtHeader.setTextColor(Color.parseColor(mo
						.getHeaderNameTextColor()));
			}
			txtHeader.setText(mo.getHeaderName());
			// The selected state lets marquee scrolling run for long headers if the layout enables
			// it.
			txtHeader.setSelected(true);
			txtHeader.setVisibility(View.VISIBLE);
			if (mo.getMenuItemList().size() > 0) {
				menuAdapter = new MenuAdapter(this, R.layout.custom_menu_view,
						mo.getMenuItemList());
				// The gallery is filled before the adapter is set; both come from the same menu
				// object.
				setGalleryImages(mo.getImageList());
				lstMenu.setAdapter(menuAdapter);
				// The arrows are shown only for two or more images, matching the swipe check,
				// which also needs more than one.
				if (mo.getImageList().size() > 1) {
					btnNext.setVisibility(View.VISIBLE);
					btnPrevious.setVisibility(View.VISIBLE);
				} else {
					btnNext.setVisibility(View.GONE);
					btnPrevious.setVisibility(View.GONE);
				}
			} else {
				// A menu without rows closes this screen and returns to the parent menu.
				finish();
			}
			// The page name falls back to "Menu View" when the header is null or empty.
			if (mo.getHeaderName() != null) {
				if (!mo.getHeaderName().equals(""))
					sendGoogleAnalytics(mo.getHeaderName());
				else
					sendGoogleAnalytics("Menu View");

			} else {
				sendGoogleAnalytics("Menu View");
			}
		}
	}

	/**
	 * Loads a file from the app's private files directory, downsampled by decodeFile toward a 100
	 * pixel edge. A null or empty name returns null without touching the disk, and setImageBitmap
	 * then shows nothing.
	 */
	public Bitmap getImage(String image_name) {
		String path = getFilesDir() + File.separator + image_name;
		Bitmap bMap = null;
		if (image_name != null && !image_name.equals("")) {
			bMap = decodeFile(path, 100);
		}
		return bMap;
	}

	/**
	 * Reads only the image bounds first, then halves both sides until another halving would take
	 * either side below size, and decodes with that power-of-two sample. For an 800 by 600 file
	 * and size 100: 400x300 gives scale 2, 200x150 gives scale 4, and the next halving would bring
	 * the height to 75, so the bitmap is decoded at about 200 by 150.
	 */
	public static Bitmap decodeFile(String absolutePath, int size) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(absolutePath, option);

		// If the file cannot be read the bounds stay at -1, the loop stops at once and the final
		// decode returns null.
		int width_tmp = option.outWidth;
		int height_tmp = option.outHeight;
		int scale = 1;

		while (true) {
			if (width_tmp / 2 < size || height_tmp / 2 < size)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		BitmapFactory.Options option2 = new BitmapFactory.Options();
		option2.inSampleSize = scale;
		Bitmap thum_img = BitmapFactory.decodeFile(absolutePath, option2);
		return thum_img;

	}

	/**
	 * Adds one full-size ImageView per image to the flipper, records each file name in imageList
	 * for PhotoView, and gives every view a touch listener. The listener turns horizontal swipes
	 * into flipper moves and turns taps into opening the photo viewer or a video link. The caption
	 * is reset to image 0 on each pass, so after the loop it describes the first image.
	 */
	private void setGalleryImages(final ArrayList<ImageObject> images) {
		for (int i = 0; i < images.size(); i++) {
			txtImgeHeader.setVisibility(View.VISIBLE);
			imageList.add(images.get(i).getFileName());
			final ImageView imageView = new ImageView(this);
			imageView.setBackgroundColor(Color.TRANSPARENT);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(getImage(images.get(i).getFileName()));

			imageView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The position is looked up from the touched view at event time, so it always
					// matches the child being touched.
					int imgPosition = imgFlipper.indexOfChild(v);
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						oldTouchValue = event.getX();
						break;
					case MotionEvent.ACTION_UP:
						float currentX = event.getX();

						// previous image
						if (images.size() > 1) {

							// A swipe needs more than 150 pixels of horizontal travel; moving
							// right (start left of end) goes back one image.
							if (Math.abs(oldTouchValue - currentX) > 150
									&& oldTouchValue < currentX) {
								// From the first image the caption wraps to the last one, as
								// showPrevious wraps the flipper; with three images, index 0 shows
								// caption 2.
								if (imgPosition == 0) {
									imgPosition = imgFlipper.getChildCount() - 1;
									if (images.get(imgPosition)
											.getFileHeadingTextColor() != null
											&& !images.get(imgPosition)
													.getFileHeadingTextColor()
													.equals(""))
										txtImgeHeader.setTextColor(Color
												.parseColor(images.get(
														imgPosition)
														.getFileHeadingTextColor()));
									txtImgeHeader.setText(images
											.get(imgPosition).getFileHeading());

								} else {
									// Otherwise the caption is taken from the image before the
									// current one, so the text and the picture change together.
									if (images.get(imgPosition - 1)
											.getFileHeadingTextColor() != null
											&& !images
													.get(imgPosition - 1)
													.getFileHeadingTextColor()
													.equals(""))
										txtImgeHeader.setTextColor(Color.parseColor(images.get(imgPosition - 1).getFileHeadingTextColor()));
									txtImgeHeader.setText(images.get(
											imgPosition - 1).getFileHeading());
								}

								// Animations are set before each move because both directions
								// share the one flipper.
								imgFlipper
										.setInAnimation(AnimationHelper
												.inFromLeftAnimation());
								imgFlipper
										.setOutAnimation(AnimationHelper
												.outToRightAnimation());
								imgFlipper.showPrevious();

							}

							// next image

							if (Math.abs(oldTouchValue - currentX) > 150
									&& oldTouchValue > currentX) {
								// A leftward swipe from the last image wraps the caption to image
								// 0, matching showNext.
								if (imgPosition == imgFlipper.getChildCount() - 1) {
									imgPosition = 0;
									if (images.get(imgPosition)
											.getFileHeadingTextColor() != null
											&& !images.get(imgPosition)
													.getFileHeadingTextColor()
													.equals(""))
										txtImgeHeader.setTextColor(Color
												.parseColor(images.get(
														imgPosition)
														.getFileHeadingTextColor()));
									txtImgeHeader.setText(images
											.get(imgPosition).getFileHeading());
								} else {
									if (images.get(imgPosition + 1)
											.getFileHeadingTextColor() != null
											&& !images
													.get(imgPosition + 1)
													.getFileHeadingTextColor()
													.equals(""))
										txtImgeHeader.setTextColor(Color.parseColor(images.get(imgPosition + 1).getFileHeadingTextColor()));
									txtImgeHeader.setText(images.get(
											imgPosition + 1).getFileHeading());
								}

								imgFlipper
										.setInAnimation(AnimationHelper
												.inFromRightAnimation());
								imgFlipper
										.setOutAnimation(AnimationHelper
												.outToLeftAnimation());
								imgFlipper.showNext();
							}
						}

						// Travel under 10 pixels counts as a tap, and travel between 10 and 150
						// pixels does nothing.
						if (Math.abs(oldTouchValue - currentX) < 10) {
							// A video link of "no" marks a still picture, which opens in PhotoView
							// with all file names and this index; any other value is opened as a
							// URL after fixURL adds a scheme.
							if (images.get(imgPosition).getVideoLink()
									.equals("no")) {
								Intent intent = new Intent(MenuView.this,
										PhotoView.class);
								intent.putExtra("images", imageList);
								intent.putExtra("position", imgPosition);

								startActivity(intent);
								overridePendingTransition(R.anim.right_in,
										R.anim.right_out);
							} else {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(fixURL(images.get(imgPosition)
												.getVideoLink())));
								startActivity(intent);
								Log.i("Video", "Video Playing....");
							}
						}
						break;
					}

					// Returning true keeps the gesture for this listener, which it needs in order
					// to receive ACTION_UP after ACTION_DOWN.
					return true;
				}
			});

			imgFlipper.addView(imageView);

			txtImgeHeader.setText(images.get(0).getFileHeading());
			if (images.get(0).getFileHeadingTextColor() != null
					&& !images.get(0).getFileHeadingTextColor().equals(""))
				txtImgeHeader.setTextColor(Color.parseColor(images.get(0)
						.getFileHeadingTextColor()));
		}
	}

	/**
	 * Marks the content as downloaded in both the field and preferences; commit writes
	 * synchronously, so the flag is stored before the method returns.
	 */
	private void saveInfo() {
		isDownloaded = true;
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isDownloaded", true);
		editor.commit();
	}

	/**
	 * Copies every stored setting into fields. A first run gets the defaults: not downloaded, 3000
	 * ms rotation, empty device id and update time, resolution "2", and the current
	 * Constants.DB_PATH as path.
	 */
	private void getInfo() {
		isDownloaded = sp.getBoolean("isDownloaded", false);
		bannerInterval = sp.getInt("bannerTimeInterval", 3000);
		deviceID = sp.getString("deviceID", "");
		lastUpdateTime = sp.getString("lastUpdateTime", "");
		screen_resolution = sp.getString("device_resolution", "2");
		dbPath = sp.getString("dbPath", Constants.DB_PATH);
		isPathChanged = sp.getBoolean("isPathChanged", false);
		isZipExtracted = sp.getBoolean("isZipExtracted", false);
	}

	/**
	 * getBestProvider with enabledOnly false can return a disabled provider, and
	 * getLastKnownLocation then returns whatever fix it has cached, possibly null.
	 */
	private void getMyLocation() {
		_lManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));

		Criteria criteria = new Criteria();
		Location location = _lManager.getLastKnownLocation(_lManager
				.getBestProvider(criteria, false));

		if (location != null) {
			lat = location.getLatitude();
			lng = location.getLongitude();
			// GeoPoint takes integer microdegrees: a latitude of 12.5 becomes 12500000.
			geoPoint = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		} else {
			// Without a fix the coordinates default to 0,0.
			lat = 0;
			lng = 0;
			geoPoint = new GeoPoint(0, 0);
		}

	}

	private String fixURL(String url) {
		String fixedURL;
		if (url.startsWith("http://") || url.startsWith("https://")) {
			fixedURL = url;
		} else {
			fixedURL = "http://" + url;
		}

		return fixedURL;
	}

	/**
	 * Brings the shared progress dialog back in line with the stored flags when the activity
	 * returns. The dialog is shown again while downloading or extraction is unfinished and
	 * dismissed once both flags are true. getInfo runs first so the checks see the latest
	 * committed values.
	 */
	@Override
	protected void onResume() {
		getInfo();
		if (mProgressDialog != null) {
			Log.v("progress is showing ? ",
					String.valueOf(mProgressDialog.isShowing()));
			if (!mProgressDialog.isShowing() && (!isDownloaded || !isZipExtracted)) {
				mProgressDialog.show();
			}
			if (mProgressDialog.isShowing() && isDownloaded && isZipExtracted) {
				mProgressDialog.dismiss();
			}
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
	}

	// ============Push notification Methods=========================
	private void registerGCM() {
		// Make sure the device has the proper dependencies
		checkNotNull(CommonUtilities.SERVER_URL, "SERVER_URL");
		// Checks its settings, verifies device and manifest support and listens for display
		// broadcasts. It then registers with GCM when there is no registration id yet. When GCM
		// has an id that the app server does not, it sends that id to the server in the
		// background. Only CreateView calls it, on the path where no database exists.
		checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");

		GCMRegistrar.checkDevice(this);

		// Make sure the manifest was properly set
		GCMRegistrar.checkManifest(this);
		// The receiver is registered only when registerGCM runs, which is why onDestroy wraps the
		// unregister in a try.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));

		// Get GCM registration id
		final String regId = GCMRegistrar.getRegistrationId(this);
		Log.v("GCM Registration ID", regId);
		// Check if regid already presents
		if (regId.equals("")) {
			// Register with GCM
			GCMRegistrar.register(MenuView.this, "YOUR_GCM_SENDER_ID");
		} else {
			// Device is already registered on GCM Server
			if (GCMRegistrar.isRegisteredOnServer(MenuView.this)) {
				// Skips registration.
				Log.v("push notification", getString(R.string.already_registered));
			} else {
				// Try to register again, but not in the UI thread.
				// It's also necessary to cancel the thread onDestroy(),
				// hence the use of AsyncTask instead of a raw thread.
				final Context view = this;
				// Kept in a field so onDestroy can cancel it; onPostExecute clears the field once
				// the task ends.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						// Register on our server
						String imei = getMailAddress();
						// Sends the first account name, the GCM id and the action name; the
						// boolean result decides whether the device is then unregistered.
						boolean registered = ServerUtilities.registration(
								getApplicationContext(), imei, regId,
								"register_user");

						// If registration on the server failed, unregister
						// the device from GCM.
						GCMRegistrar.register(view, "YOUR_GCM_SENDER_ID");
						if (!registered) {
							GCMRegistrar.unregister(view);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}
	}

	/**
	 * Fails fast with a NullPointerException whose message is the error_config string formatted
	 * with the setting's name.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(getString(R.string.error_config,
					name));
		}
	}

	/**
	 * Returns the name of the first account of type com.google, or an empty string when there is
	 * none.
	 */
	private String getMailAddress() {
		AccountManager am = AccountManager.get(this);
		String gmail = "";
		Account[] accounts = am.getAccountsByType("com.google");
		if (accounts.length > 0) {
			Account ac = accounts[0];
			gmail = ac.name;
		}
		return gmail;

	}

	// Create a broadcast receiver to get message and show on screen
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		// Shows each broadcast message as a long toast, acquiring a wake lock so the device wakes
		// for it and releasing the lock as soon as the toast is queued.
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);

			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());
			Toast.makeText(getApplicationContext(), newMessage,
					Toast.LENGTH_LONG).show();
			Log.v("push notification", newMessage);
			WakeLocker.release();
		}
	};

	/**
	 * Stops the work this activity started: the pending server registration, the message receiver,
	 * the analytics session and the banner timer. Without the timer cancel, bannerMethod would
	 * keep posting to views of a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			// Throws IllegalArgumentException when registerGCM never ran for this instance; the
			// catch logs it so the later cleanup still runs.
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		if (eTracker != null) {
			eTracker.activityStop(this);
		}
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}

	}

	// ===========Push Notification Methods end==========================
	private Runnable banner_changer = new Runnable() {

		// Shows banners[bannerIndex] and then advances the index with wrap-around, so the click
		// handler set here steps back one place to find the banner on screen. With three banners,
		// showing index 2 sets bannerIndex to 0, and a click then opens position 2.
		@Override
		public void run() {
			bannerLayout.setVisibility(View.VISIBLE);
			bannerView
					.setImageBitmap(getImage(banners.get(bannerIndex).getImageName()));
			// A new click listener is set on every tick and replaces the previous one.
			bannerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (bannerIndex == 0) {
						bannerPosition = banners.size() - 1;
					} else {
						bannerPosition = bannerIndex - 1;
					}
					if (banners.get(bannerPosition).getUrl().contains("http://")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(banners.get(bannerPosition).getUrl()));
						startActivity(intent);
					}
				}
			});

			if (bannerIndex == banners.size() - 1)
				bannerIndex = 0;
			else
				bannerIndex++;
		}
	};

	/**
	 * Runs on the Timer thread once per interval and posts every view change to the UI thread. A
	 * null banner list hides the strip. An empty list hides it and gives resultLayout a weight of
	 * 4 with zero height, so the content area takes the freed space.
	 */
	private void bannerMethod() {
		// run on ui thread.

		if (banners != null) {
			if (banners.size() > 0) {
				runOnUiThread(banner_changer);
			} else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						bannerLayout.setVisibility(View.GONE);
						LinearLayout.LayoutParams banner_param = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								0,
								4.0f);
						resultLayout.setLayoutParams(banner_param);
					}
				});
			}
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					bannerLayout.setVisibility(View.GONE);
				}
			});
		}
	}

	// ===============Google Analytics============
	private void sendGoogleAnalytics(String pageName) {
		// Needs mo to be loaded, since the screen name comes from its header rather than from
		// pageName; loadMenu calls this only inside its mo != null check. Dimensions 1 to 3 carry
		// the device id, the page name and the creation time.
		tracker = EasyTracker.getTracker();

		// Custom Dimensions
		tracker.setCustomDimension(1, deviceID);
		tracker.setCustomDimension(2, pageName);
		tracker.setCustomDimension(3, time);

		if (mo.getHeaderName() != null && !mo.getHeaderName().equals("")) {
			tracker.setAppScreen(mo.getHeaderName());
			tracker.sendView(mo.getHeaderName());
		} else {
			tracker.setAppScreen("Menu View");
			tracker.sendView("Menu View");
		}
	}

	/**
	 * Asks for confirmation on the shared alert builder. When online, Yes starts task "1" behind a
	 * fresh progress dialog; offline, it shows an error whose OK only dismisses it. No closes the
	 * prompt without changes.
	 */
	private void updateContent() {
		alert.setMessage("Are you sure to update this application?");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (Constants.checkInternetConnectivity(MenuView.this)) {

					mProgressDialog = new ProgressDialog(MenuView.this);
					mProgressDialog.setCancelable(false);
					mProgressDialog.setIcon(0);
					mProgressDialog.setMax(100);
					mProgressDialog
							.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					mProgressDialog.setMessage("Updating content..");
					mProgressDialog.show();
					new DownloadFileAsync().execute("1");
				} else {
					failDialog
							.setMessage("Please check your internet connection");
					failDialog.setButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									failDialog.dismiss();
								}
							});
					failDialog.show();
				}

			}
		});

		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		alert.show();
	}

	/**
	 * Stores the server's update stamp for the next update request, along with the banner rotation
	 * period; a null or literal "null" period falls back to 3000 ms. A non-numeric period throws
	 * NumberFormatException, which doInBackground's catch absorbs, so that run ends before
	 * downloading.
	 */
	private void updateTimeStamp(String stamp, String rotateTime) {
		Log.v("Update Time", stamp);
		String s = "";
		if (rotateTime == null || rotateTime.equals("null"))
			s = String.valueOf(3000);
		else
			s = rotateTime;
		// This is the same preferences file as sp, so getInfo reads these values back.
		SharedPreferences settingsSave = getSharedPreferences("instantAppInfo",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settingsSave.edit();
		editor.putString("lastUpdateTime", stamp);
		editor.putInt("bannerTimeInterval", Integer.parseInt(s));
		editor.commit();
	}

	/**
	 * Wraps the decoded bitmap for use as a layout background; a missing file gives a drawable
	 * that holds null.
	 */
	private Drawable getDrawableFromImage(String image_name) {
		Bitmap bitmapImage = getImage(image_name);
		Drawable bgImage = new BitmapDrawable(bitmapImage);
		return bgImage;

	}

	/**
	 * Records the chosen database directory and the path-changed flag, in both the field and
	 * preferences.
	 */
	private void saveDBPath(String dbPath) {
		isPathChanged = true;
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("dbPath", dbPath);
		editor.putBoolean("isPathChanged", true);
		editor.commit();
	}

	/**
	 * Records that extraction finished and deletes the downloaded archive from the files
	 * directory, so any later extraction needs a new download.
	 */
	private void saveZipExtracted(Boolean isZipExtracted) {
		Log.v("Download", "Zip extracted");
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isZipExtracted", true);
		editor.commit();

		File file = new File(getFilesDir() + File.separator + "Kama.zip");
		file.delete();
	}

	/**
	 * Runs one of three jobs, chosen by its string argument. "0" copies the database, then
	 * downloads and unpacks the initial archive. "1" asks for an update archive since
	 * lastUpdateTime and unpacks it. "2" unpacks an archive already saved. onPostExecute imports
	 * and reloads only when the last value seen is 100.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		/**
		 * Stays INITIAL_DATA for jobs "0" and "2", so after an extract-only job onPostExecute runs
		 * the initial import.
		 */
		int type = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getInfo();
			// each run counts its own progress; an earlier run's 100 is no success
			downloadedPresentage = 0;
		}

		@Override
		protected String doInBackground(String... aurl) {
			// With no connectivity nothing runs and the percentage stays 0, so onPostExecute shows
			// the interrupted-download dialog.
			boolean checkInternetConnection = Constants
					.checkInternetConnectivity(MenuView.this);
			InputStream input;
			FileOutputStream output;
			URL url;
			URLConnection conexion;
			int lenghtOfFile, per;
			long total;

			try {
				if (checkInternetConnection) {
				if (aurl[0].equals("0")) {
					type = INITIAL_DATA;

					// download initial zip file

					DownloadInfo initialZipInfo = WebService
							.downloadInitialZip(deviceID);
					// Stored before the transfer begins, so the stamp is saved even if the
					// transfer later fails.
					updateTimeStamp(initialZipInfo.getUpdateTime(),
							initialZipInfo.getRotateTime());

					url = new URL(initialZipInfo.getZipURL());
					conexion = url.openConnection();
					conexion.connect();
					lenghtOfFile = conexion.getContentLength();
					Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

					// openStream opens a second connection; the first one only supplies the
					// content length for the progress math.
					input = new BufferedInputStream(url.openStream());
					output = openFileOutput("Kama.zip", Activity.MODE_PRIVATE);
					byte data[] = new byte[1024];

					total = 0;
					while ((per = input.read(data)) != -1) {
						total += per;
						// The download maps to 0..50: for a 2000 byte file, after 1000 bytes the
						// value is (1000*100/2000)/2 = 25.
						publishProgress("" + (int) ((total * 100) / lenghtOfFile) / 2);
						output.write(data, 0, per);
					}

					// The database copy runs once the archive is on disk and before extraction.
					// saveInfo then marks the download as done, so if extraction stops, CreateView
					// picks job "2" on the next start.
					_dbHelper.copyDB();

					saveInfo();
					ZipFile zip = new ZipFile(getFilesDir() + File.separator
							+ "Kama.zip");
					InputStream is = new FileInputStream(getFilesDir()
							+ File.separator + "Kama.zip");
					ZipInputStream zin = new ZipInputStream(is);
					ZipEntry ze = null;
					per = 0;
					// The entry count is read through ZipFile and the file is closed again; the
					// stream below does the actual reading.
					int fileSize = zip.size();
					zip.close();
					while ((ze = zin.getNextEntry()) != null) {
						per++;
						// Extraction maps to 51..100: with 4 entries the steps are 62, 75, 87 and
						// 100, so the last entry always ends at 100.
						int progress = (per * 50) / fileSize + 50;
						publishProgress(progress + "");
						// Only the last path segment of each entry name is kept, so every file
						// lands flat in the files directory and entries with the same base name
						// overwrite each other.
						FileOutputStream fout = new FileOutputStream(
								getFilesDir()
										+ File.separator
										+ ze.getName().split("/")[ze.getName()
												.split("/").length - 1]);

						// Bytes are copied one at a time until the end of the entry.
						for (int c = zin.read(); c != -1; c = zin.read()) {
							fout.write(c);
						}

						zin.closeEntry();
						fout.close();
					}
					zin.close();
					// The download streams are closed only after extraction, once every step
					// before them has succeeded.
					output.flush();
					output.close();
					input.close();
					saveZipExtracted(true);
				}
				if (aurl[0].equals("1")) {
					type = UPDATE_DATA;

					// download update file

					DownloadInfo updateZipInfo = WebService.downloadUpdateZip(
							deviceID, lastUpdateTime);

					// A null update info skips all transfer work and falls through to the line
					// that sets the percentage to 100.
					if (updateZipInfo != null) {
						updateTimeStamp(updateZipInfo.getUpdateTime(),
								updateZipInfo.getRotateTime());

						url = new URL(updateZipInfo.getZipURL());
						conexion = url.openConnection();
						conexion.connect();
						lenghtOfFile = conexion.getContentLength();
						Log.d("ANDRO_ASYNC", "Lenght of file: "
								+ lenghtOfFile);

						input = new BufferedInputStream(url.openStream());
						output = openFileOutput("Kama.zip",
								Activity.MODE_PRIVATE);
						byte data[] = new byte[2048];

						total = 0;
						while ((per = input.read(data)) != -1) {
							total += per;
							publishProgress(""
									+ (int) ((total * 100) / lenghtOfFile) / 2);
							output.write(data, 0, per);
						}

						saveInfo();
						ZipFile zip = new ZipFile(getFilesDir()
								+ File.separator + "Kama.zip");
						InputStream is = new FileInputStream(getFilesDir()
								+ File.separator + "Kama.zip");
						ZipInputStream zin = new ZipInputStream(is);
						ZipEntry ze = null;
						per = 0;
						int fileSize = zip.size();
						zip.close();
						while ((ze = zin.getNextEntry()) != null) {
							per++;
							int progress = (per * 50) / fileSize + 50;
							publishProgress(progress + "");
							FileOutputStream fout = new FileOutputStream(
									getFilesDir()
											+ File.separator
											+ ze.getName().split("/")[ze
													.getName().split("/").length - 1]);

							for (int c = zin.read(); c != -1; c = zin.read()) {
								fout.write(c);
							}

							zin.closeEntry();
							fout.close();
						}
						zin.close();
						output.flush();
						output.close();
						input.close();
						saveZipExtracted(true);
						// Returning here skips the direct 100 below, because the last entry has
						// already published 100.
						return null;
					}
					// Reached only when the server gave no update info; onPostExecute then treats
					// the run as a finished update.
					downloadedPresentage = 100;
				} else if (aurl[0].equals("2")) {

					Log.v("Download", "Extracting...");
					ZipFile zip = new ZipFile(getFilesDir() + File.separator
							+ "Kama.zip");
					InputStream is = new FileInputStream(getFilesDir()
							+ File.separator + "Kama.zip");
					ZipInputStream zin = new ZipInputStream(is);
					ZipEntry ze = null;
					per = 0;
					int fileSize = zip.size();
					zip.close();
					while ((ze = zin.getNextEntry()) != null) {
						per++;
						// Extract-only jobs map entries straight to 0..100: with 5 entries the
						// steps are 20, 40, 60, 80 and 100.
						int progress = (per * 100) / fileSize;
						publishProgress(progress + "");
						FileOutputStream fout = new FileOutputStream(
								getFilesDir()
										+ File.separator
										+ ze.getName().split("/")[ze.getName()
												.split("/").length - 1]);

						for (int c = zin.read(); c != -1; c = zin.read()) {
							fout.write(c);
						}

						zin.closeEntry();
						fout.close();
					}

					zin.close();
					saveZipExtracted(true);

				}
				}
			} catch (Exception e) {
				// Any failure, such as a missing archive or a closed connection, ends the run here
				// with the last published percentage, which is below 100 unless the final step
				// already reached it.
				e.printStackTrace();
			}
			return null;

		}

		/**
		 * Runs on the UI thread, so it can touch the shared dialog and the percentage that
		 * onPostExecute checks.
		 */
		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			if (mProgressDialog.isShowing()) {
				mProgressDialog.setProgress(Integer.parseInt(progress[0]));
			}

			downloadedPresentage = Integer.parseInt(progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {

			// dismiss the progress dialog after the file was downloaded

			if (downloadedPresentage == 100) {
				// the banner lists are read again, so they start from the first
				bannerIndex = 0;
				// Initial-data and extract-only jobs import from the files directory into the
				// database, then reload the menu for Id or the root and start the banners.
				if (type == INITIAL_DATA) {
					backgroundlayout.setVisibility(View.VISIBLE);
					Boolean downloadSuccess = DatabaseActivity
							.uploadInitialData(String.valueOf(getFilesDir()),
									MenuView.this);
					Log.v("Initial", String.valueOf(downloadSuccess));
					saveInfo();
					// A nested menu is reloaded only when the import reported success; the root
					// reloads whenever the database exists and the download flag is set.
					if (Id != null && downloadSuccess) {
						loadMenu(Id, INITIAL_DATA);
						banners = DatabaseActivity.getBanners(Id,"1");
						btnUpdate.setVisibility(View.VISIBLE);
					} else if (DataBaseHelper.dbExist && isDownloaded) {
						loadMenu("1", INITIAL_DATA);
						banners = DatabaseActivity.getBanners("1", "1");
						btnUpdate.setVisibility(View.VISIBLE);
					}
					runBanners();
				} else {
					// The update import's result is only logged; the menu reloads either way.
					Log.v("Update", String.valueOf(DatabaseActivity
							.uploadUpdateData(String.valueOf(getFilesDir()),
									MenuView.this)));
					saveInfo();
					if (Id != null) {
						loadMenu(Id, UPDATE_DATA);
						banners = DatabaseActivity.getBanners(Id,"1");
						btnUpdate.setVisibility(View.VISIBLE);
					} else if (DataBaseHelper.dbExist && isDownloaded) {
						loadMenu("1", UPDATE_DATA);
						banners = DatabaseActivity.getBanners("1", "1");
						btnUpdate.setVisibility(View.VISIBLE);
					}
				}
				// Dismiss can throw IllegalArgumentException when the window that owned the dialog
				// is gone; the catch keeps the reload results in place.
				try {
					if (mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				// Called with the device id only after a completed run.
				WebService.removeFilsFromServer(deviceID);
			} else {
				// Any run ending below 100 shows this error, and its OK closes the activity.
				failDialog
						.setMessage("File downloading intrupted, Please download again...");
				failDialog.setButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								failDialog.dismiss();
								finish();
							}
						});
				failDialog.show();
			}
			// Resets the bar so the next task that uses the shared dialog starts from zero.
			mProgressDialog.setProgress(0);
		}
	}

	/**
	 * Binds each MenuItem to a custom_menu_view row and routes clicks by item type and matrix
	 * kind.
	 */
	private class MenuAdapter extends ArrayAdapter<MenuItem> {

		private List<MenuItem> menus;

		public MenuAdapter(Context context, int textViewResourceId,
				List<MenuItem> menus) {
			super(context, textViewResourceId, menus);
			this.menus = menus;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles the row view the list passes back, inflating a new one only when there is
			// none.
			View v = convertView;
			final MenuItem menu = menus.get(position);
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.custom_menu_view, null);
			}

			// Rows with an empty name are returned without text, image or click handler being
			// bound.
			if (!"".equals(menu.getName())) {
				LinearLayout itemLayout = (LinearLayout) v
						.findViewById(R.id.customItemLayout);

				TextView txtMenuName = (TextView) v
						.findViewById(R.id.txtMenuItemName);
				TextView txtMenuInfo = (TextView) v
						.findViewById(R.id.txtMenuItemInfo);
				ImageView menuImage = (ImageView) v
						.findViewById(R.id.imgMenuIcon);

				txtMenuName.setText(menu.getName());
				txtMenuName.setSelected(true);
				txtMenuInfo.setText(menu.getInfo());
				txtMenuInfo.setSelected(true);
				if (menu.getNameTextColor() != null
						&& !menu.getNameTextColor().equals(""))
					txtMenuName.setTextColor(Color.parseColor(menu
							.getNameTextColor()));
				if (menu.getInfoTextColor() != null
						&& !menu.getInfoTextColor().equals(""))
					txtMenuInfo.setTextColor(Color.parseColor(menu
							.getInfoTextColor()));

				menuImage.setImageBitmap(getImage(menu.getImage()));
				itemLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Type "2" opens DetailPage and type "1" opens a nested MenuView for the
						// item's id; a name of "Matrix" or any other type goes to the matrix
						// lookup.
						if (menu.getType().equals("2")
								&& !menu.getName().equals("Matrix")) {
							Intent intent = new Intent(MenuView.this,
									DetailPage.class);
							intent.putExtra("Id",
									String.valueOf(menu.getMenuId()));
							startActivity(intent);
							overridePendingTransition(R.anim.right_in,
									R.anim.right_out);
						} else if (menu.getType().equals("1")
								&& !menu.getName().equals("Matrix")) {
							Intent intent = new Intent(MenuView.this,
									MenuView.class);
							intent.putExtra("Id",
									String.valueOf(menu.getMenuId()));
							startActivity(intent);
							overridePendingTransition(R.anim.right_in,
									R.anim.right_out);
						} else {
							// Kinds 1, 2 and 4 pass the menu item's id and header with type codes
							// t1, t2 and f2. Kind 3 passes the matrix id as both Id and mId, with
							// the matrix name as heading and code f1. Any other kind does nothing,
							// and this local mo hides the activity's menu field.
							final MatrixObject mo = DatabaseActivity.getMatrix(menu.getMenuId());
							if (mo.getmType() == 1) {
								Intent intent = new Intent(MenuView.this,
										MatrixActivity.class);
								intent.putExtra("Id",
										String.valueOf(menu.getMenuId()));
								intent.putExtra("type", "t1");
								intent.putExtra("mId",
										String.valueOf(mo.getmId()));
								intent.putExtra("heading",
										String.valueOf(menu.getHeader()));
								startActivity(intent);
								overridePendingTransition(R.anim.right_in,
										R.anim.right_out);
							} else if (mo.getmType() == 2) {
								Intent intent = new Intent(MenuView.this,
										MatrixActivity.class);
								intent.putExtra("Id",
										String.valueOf(menu.getMenuId()));
								intent.putExtra("heading",
										String.valueOf(menu.getHeader()));
								intent.putExtra("type", "t2");
								intent.putExtra("mId",
										String.valueOf(mo.getmId()));
								startActivity(intent);
								overridePendingTransition(R.anim.right_in,
										R.anim.right_out);
							} else if (mo.getmType() == 3) {
								Intent intent = new Intent(MenuView.this,
										MatrixActivity.class);
								intent.putExtra("Id",
										String.valueOf(mo.getmId()));
								intent.putExtra("type", "f1");
								intent.putExtra("heading",
										String.valueOf(mo.getmName()));
								intent.putExtra("mId",
										String.valueOf(mo.getmId()));
								startActivity(intent);
								overridePendingTransition(R.anim.right_in,
										R.anim.right_out);
							} else if (mo.getmType() == 4) {
								Intent intent = new Intent(MenuView.this,
										MatrixActivity.class);
								intent.putExtra("Id",
										String.valueOf(menu.getMenuId()));
								intent.putExtra("type", "f2");
								intent.putExtra("heading",
										String.valueOf(menu.getHeader()));
								intent.putExtra("mId",
										String.valueOf(mo.getmId()));
								startActivity(intent);
								overridePendingTransition(R.anim.right_in,
										R.anim.right_out);
							}
						}
					}
				});
			}
			return v;
		}
	}

}
