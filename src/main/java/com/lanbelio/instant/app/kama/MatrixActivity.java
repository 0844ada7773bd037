/*
 * Shows a filtered list of content items for one parent id, with one or two drop-down filters,
 * search, A to Z, nearest or today listing, a date picker and a rotating banner. onCreate reads
 * the intent extras and preferences, fetches location and picks a matrix type. loadViews then
 * fills the spinners, whose selection listeners query DatabaseActivity and replace the list
 * adapter. The selected items, spinner positions, matrixType, type and the static lat/lng are
 * shared state read by the query paths, so the spinner listeners must have run before a button
 * dereferences selectedItem1 or selectedItem2. A Timer started in runBanners posts banner_changer
 * to the UI thread every bannerInterval milliseconds until onDestroy cancels it.
 */
package com.lanbelio.instant.app.kama;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanbelio.instant.app.kama.database.DatabaseActivity;
import com.lanbelio.instant.app.kama.util.ContentMenuObject;
import com.lanbelio.instant.app.kama.util.GPSTracker;
import com.lanbelio.instant.app.kama.util.MatrixItems;
import com.lanbelio.instant.app.kama.util.bannerObject;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MatrixActivity extends Activity implements View.OnClickListener
{
	/**
	 * Passed to showDialog and matched in onCreateDialog; if the two disagree, onCreateDialog
	 * returns null.
	 */
	private static final int DATE_DIALOG_ID = 0;
	private Spinner filter1, filter2;
	private ListView lstResult;
	private String hID = "";
	/**
	 * These back the spinners. Index 0 always holds a synthetic "All" item with a negative id, and
	 * the database values follow from index 1. mi2 stays empty for one-filter types, which hides
	 * filter2.
	 */
	private ArrayList<MatrixItems> mi1 = new ArrayList<MatrixItems>();
	private ArrayList<MatrixItems> mi2 = new ArrayList<MatrixItems>();
	private Button btnFind, btnAtoZ, btnNearest, btnCalendar, btnBack;
	private EditText editTextSearch;
	/**
	 * Set only by the spinner listeners, so each stays null until its spinner reports a selection.
	 */
	private  MatrixItems selectedItem1 = null, selectedItem2 = null;
	/**
	 * The "type" extra. "t1"/"t2" rows show dates and times and the screen offers the calendar;
	 * "f1"/"f2" rows show distances. The digit is how many filters loadViews fills.
	 */
	private String type = "";
	/**
	 * Static, so the last known position outlives this instance. Only getMyLocation writes it, and
	 * it keeps its previous value, or null, when location is unavailable.
	 */
	public static Double lat;
	public static Double lng;
	private menuAdapter mAdapter;
	/**
	 * Spinner positions passed to the database queries along with the item ids; 0 is the "All"
	 * entry.
	 */
	private int position1 = 0;
	private int position2 = 0;
	/**
	 * Passed to content queries: 2 for t types, 3 for f types when location is unavailable at
	 * start, otherwise 1.
	 */
	private int matrixType = 0;
	/**
	 * bannerIndex is the next banner to show; bannerPosition is the one a banner click opens.
	 */
	private int bannerIndex = 0;
	private int bannerPosition = 0;
	/**
	 * Milliseconds between banner changes. getInfo replaces it from preferences, with a default of
	 * 3000.
	 */
	private int bannerInterval = 3000;
	private TextView heading;
	private String header, time="";
	private Date mDate;
	/**
	 * Mode codes passed as the listing-mode argument of DatabaseActivity.getContent.
	 */
	private static int AtoZ=1, nearest = 2, search = 3, today = 4;
	private GPSTracker gps;
	private LinearLayout bannerLayout, resultLayout;
	private ImageView bannerView;
	private ArrayList<bannerObject> banners;
	private Timer bannerTimer;
	private EasyTracker eTracker;
	private String deviceID="";
	public String screen_resolution = "2";
	
	/**
	 * Written by getMyLocation and read by onCreate, onClick and the row adapter to decide whether
	 * distance-based results and labels apply.
	 */
	private Boolean isLocationAvailable = false; 
	
	Tracker tracker;
	GoogleAnalytics ga;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matrix);
		
		// Must come before loadViews, because runBanners reads bannerInterval and
		// sendGoogleAnalytics reads deviceID.
		getInfo();
		
		// When this screen opened, sent later as custom dimension 3.
		time = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
		// Runs before matrixType is chosen, because that choice reads isLocationAvailable.
		getMyLocation();
		
		EasyTracker.getInstance().setContext(getApplicationContext());
		eTracker = EasyTracker.getInstance();
		// Paired with activityStop in onDestroy.
		EasyTracker.getInstance().activityStart(this);
		
		filter1 = (Spinner)findViewById(R.id.filter1);
		filter2 = (Spinner)findViewById(R.id.filter2);
		lstResult = (ListView)findViewById(R.id.lstSearchResult);
		btnFind = (Button)findViewById(R.id.btnFind);
		btnFind.setOnClickListener(this);
		btnAtoZ = (Button)findViewById(R.id.btnAtoZ);
		btnAtoZ.setOnClickListener(this);
		btnNearest = (Button)findViewById(R.id.btnNearest);
		btnNearest.setOnClickListener(this);
		btnCalendar = (Button)findViewById(R.id.btnCalendar);
		btnCalendar.setOnClickListener(this);
		editTextSearch = (EditText)findViewById(R.id.etxtSearch);
		bannerView = (ImageView)findViewById(R.id.imgBanner);
		// Disabled, so it only echoes the query typed into the search dialog.
		editTextSearch.setEnabled(false);
		heading = (TextView)findViewById(R.id.txtHeading);
		hID = getIntent().getExtras().getString("Id");
		type = getIntent().getExtras().getString("type");
		bannerLayout = (LinearLayout)findViewById(R.id.bannerLayout);
		resultLayout = (LinearLayout)findViewById(R.id.matrixResultLayout);
		
		header = getIntent().getExtras().getString("heading");
		
		// For f types without a location, matrixType 3 is set and the nearest drawable and
		// calendar visibility stay as the layout defines them. t types get 2, the today drawable
		// and a visible calendar. Everything else, including f types with a location, gets 1 and
		// the nearest drawable.
		if(!isLocationAvailable && (type.equals("f1") || type.equals("f2")))
		{
			gps = null;
			
			matrixType = 3;
		}
		else
		{
			if(type.equals("t1") || type.equals("t2"))
			{
				matrixType = 2;
				btnNearest.setBackgroundResource(R.drawable.today);
				btnCalendar.setVisibility(View.VISIBLE);
			}
			else
			{
				matrixType = 1;
				btnNearest.setBackgroundResource(R.drawable.nearest);
				btnCalendar.setVisibility(View.GONE);
			}
		}
		
		heading.setText(header);
		
		lstResult = (ListView)findViewById(R.id.lstSearchResult);
		
		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		// Fills the spinners, whose listeners then load the list, and starts banners and
		// analytics.
		loadViews(hID);
	}
	
	private void loadViews(String id)
	{
		// Each type gives its "All" entry a distinct negative id. Inserting the database values at
		// index 1 keeps "All" first.
		if(type.equals("t1"))
		{
			mi1.add(new MatrixItems("-1", "All", id, "1"));
			mi1.addAll(1,DatabaseActivity.getMatrixValues(id, "1"));
		}
		else if(type.equals("t2"))
		{
			mi1.add(new MatrixItems("-2", "All", id, "1"));
			mi1.addAll(1,DatabaseActivity.getMatrixValues(id, "1"));
			
			mi2.add(new MatrixItems("-3", "All", id, "2"));
			mi2.addAll(1,DatabaseActivity.getMatrixValues(id, "2"));
		}
		else if(type.equals("f1"))
		{
			mi1.add(new MatrixItems("-4", "All", id, "1"));
			mi1.addAll(1,DatabaseActivity.getMatrixValues(id, "1"));
		}
		else if(type.equals("f2"))
		{
			mi1.add(new MatrixItems("-5", "All", id, "1"));
			mi1.addAll(1,DatabaseActivity.getMatrixValues(id, "1"));
			
			mi2.add(new MatrixItems("-6", "All", id, "2"));
			mi2.addAll(1,DatabaseActivity.getMatrixValues(id, "2"));
		}
		
		ArrayAdapter<MatrixItems> adapter1 = new ArrayAdapter<MatrixItems>(this, android.R.layout.simple_spinner_item, mi1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		filter1.setAdapter(adapter1);
		
		filter1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
			{
				position1 = position;
				
				selectedItem1=mi1.get(position);
				
				// With filter1 on "All", the list shows filter2's content if filter2 holds a real
				// item, else all content for hID. With a filter1 value, both ids are combined
				// unless filter2 is unset or on "All". filter1 is tested by position,
				// selectedItem2 by the name "All".
				if(position == 0)
				{
					if(selectedItem2!=null)
					{
						if(!selectedItem2.getName().equals("All"))
						{
							ArrayList<ContentMenuObject> menu = DatabaseActivity.getContentFromAll(selectedItem2.getId(), matrixType, lat, lng);
							mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
							lstResult.setAdapter(mAdapter);
						}
						else
						{
							ArrayList<ContentMenuObject> menu = DatabaseActivity.getFullContent(hID, lat, lng, matrixType);
							mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
							lstResult.setAdapter(mAdapter);
						}
					}
					else
					{
						ArrayList<ContentMenuObject> menu = DatabaseActivity.getFullContent(hID, lat, lng, matrixType);
						mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
						lstResult.setAdapter(mAdapter);
					}
				}
				else
				{
					if(selectedItem2!=null)
					{
						if(!selectedItem2.getName().equals("All"))
						{
							ArrayList<ContentMenuObject> menu = DatabaseActivity.getContent(selectedItem1.getId(),selectedItem2.getId(), lat, lng, matrixType);
							mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
							lstResult.setAdapter(mAdapter);
						}
						else
						{
							ArrayList<ContentMenuObject> menu = DatabaseActivity.getContentFromAll(selectedItem1.getId(), matrixType, lat, lng);
							mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
							lstResult.setAdapter(mAdapter);
						}
					}
					else
					{
						ArrayList<ContentMenuObject> menu = DatabaseActivity.getContentFromAll(selectedItem1.getId(),matrixType, lat, lng);
						mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
						lstResult.setAdapter(mAdapter);
					}
				}
			}
			
			public void onNothingSelected(AdapterView<?> arg0){}		
		});
		
		// Only t2 and f2 fill mi2, so only they show and wire the second spinner.
		if(mi2.size()>0)
		{
			filter2.setVisibility(View.VISIBLE);
			ArrayAdapter<MatrixItems> adapter2 = new ArrayAdapter<MatrixItems>(this, android.R.layout.simple_spinner_item, mi2);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			filter2.setAdapter(adapter2);
			
			filter2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
				{
					position2 = position;
					
					selectedItem2=mi2.get(position);
					
					// Mirrors filter1's table. Position 0 lists filter1's item alone, or
					// everything when filter1 is on "All". Otherwise both ids are combined, or
					// filter2's item alone when filter1 is on "All".
					if(position == 0)
					{
						// Reads selectedItem1, set by filter1's listener, to decide whether filter1 is on
						// "All".
						if(!selectedItem1.getName().equals("All"))
						{
							ArrayList<ContentMenuObject> menu = DatabaseActivity.getContentFromAll(selectedItem1.getId(), matrixType, lat, lng);
							mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
							lstResult.setAdapter(mAdapter);
						}
						else
						{
							ArrayList<ContentMenuObject> menu = DatabaseActivity.getFullContent(hID, lat, lng, matrixType);
							mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
							lstResult.setAdapter(mAdapter);
						}
					}
					else
					{
						if(!selectedItem1.getName().equals("All"))
						{
							ArrayList<ContentMenuObject> menu = DatabaseActivity.getContent(selectedItem1.getId(),selectedItem2.getId(), lat, lng, matrixType);
							mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
							lstResult.setAdapter(mAdapter);
						}
						else
						{
							ArrayList<ContentMenuObject> menu = DatabaseActivity.getContentFromAll(selectedItem2.getId(), matrixType, lat, lng);
							mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
							lstResult.setAdapter(mAdapter);
						}
					}
				}

				public void onNothingSelected(AdapterView<?> arg0) {}			
			});
		}
		else
		{
			filter2.setVisibility(View.GONE);
		}
		
		/**
		 * start banner here
		 */
		runBanners();
		
		// The heading is the page name reported to analytics.
		sendGoogleAnalytics(header);
	}
	
	private void runBanners()
	{
		// Created before the null check, so bannerTimer is non-null when onDestroy cancels it.
		bannerTimer = new Timer();
		banners = DatabaseActivity.getBanners(hID, "2");
		
		// A null list leaves the banner area as laid out and never schedules the timer.
		if(banners!=null)
		{
			if(banners.size()==0)
			{
				bannerLayout.setVisibility(View.GONE);
				// With the banner area gone, a zero height and weight 4 let the result area take
				// its share of the parent's height.
				LinearLayout.LayoutParams banner_param = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, 0, 4.0f);
				resultLayout.setLayoutParams(banner_param);
				bannerTimer.cancel();
			}
			else
			{
				// The first run is immediate, then one every bannerInterval ms, on the Timer's own
				// thread.
				bannerTimer.schedule(new TimerTask() 
				{ 
					@Override
					public void run() { bannerMethod(); }
				}, 0, bannerInterval);
			}
		}
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btnFind:
				
				// Retries location before querying if the last attempt failed, so lat/lng may be
				// refreshed.
				if(!isLocationAvailable)
				{
					getMyLocation();
				}
				
				AlertDialog.Builder searchDialog = new AlertDialog.Builder(this);
				
				final EditText input = new EditText(this);
				input.setSingleLine();
				
				searchDialog.setView(input);
				searchDialog.setTitle("Search");
				
				searchDialog.setPositiveButton("Search", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) 
					{
						// One-filter types pass only selectedItem1 and position1, and lowercase
						// the query. Two-filter types also pass the second filter and position.
						if(type.equals("t1") || type.equals("f1"))
						{
							editTextSearch.setText(input.getText());
							editTextSearch.setVisibility(View.VISIBLE);
							
							ArrayList<ContentMenuObject> searchResults = DatabaseActivity.getContent(selectedItem1.getId(),search, input.getText().toString().toLowerCase(),position1, hID, lat, lng);
							mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout,searchResults);
							lstResult.setAdapter(mAdapter);
						}
						else
						{
							editTextSearch.setText(input.getText());
							editTextSearch.setVisibility(View.VISIBLE);
							
							ArrayList<ContentMenuObject> searchResults = DatabaseActivity.getContent(selectedItem1.getId(), selectedItem2.getId(), search, input.getText().toString(),position1, position2, hID, lat, lng);
							mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout,searchResults);
							lstResult.setAdapter(mAdapter);
						}
					}
				});
				
				searchDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				});
				
				searchDialog.show();
				break;
				
			case R.id.btnAtoZ:
				
				if(!isLocationAvailable)
				{
					getMyLocation();
				}
				
				// The AtoZ mode with a null query, split by filter count as in search.
				if(type.equals("t1") || type.equals("f1"))
				{
					editTextSearch.setVisibility(View.GONE);
					ArrayList<ContentMenuObject> atoz = DatabaseActivity.getContent(selectedItem1.getId(), AtoZ, null, position1, hID, lat, lng);
					mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout,atoz);
					lstResult.setAdapter(mAdapter);
				}
				else
				{
					editTextSearch.setVisibility(View.GONE);
					ArrayList<ContentMenuObject> atoz = DatabaseActivity.getContent(selectedItem1.getId(), selectedItem2.getId(), AtoZ, null,position1, position2, hID, lat, lng);
					mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout,atoz);
					lstResult.setAdapter(mAdapter);
				}			
				break;
				
			case R.id.btnNearest:
				
				// Always re-reads location here, so listings use the current position. This may
				// show the settings prompt.
				getMyLocation();
				
				// f types without a location do nothing, and the list keeps its contents.
				if(!isLocationAvailable && (type.equals("f1") || type.equals("f2")))
				{
					gps = null;
				}
				else
				{
					editTextSearch.setVisibility(View.GONE);
					
					// t types use the today mode, matching the today drawable set in onCreate. f
					// types use nearest.
					if(type.equals("t1"))
					{
						ArrayList<ContentMenuObject> nearestResults = DatabaseActivity.getContent(selectedItem1.getId(),today, null, position1, hID, lat, lng);
						mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout,nearestResults);
						lstResult.setAdapter(mAdapter);
					}
					else if(type.equals("t2"))
					{
						ArrayList<ContentMenuObject> nearestResults = DatabaseActivity.getContent(selectedItem1.getId(), selectedItem2.getId(),today,null, position1, position2, hID, lat, lng);
						mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout,nearestResults);
						lstResult.setAdapter(mAdapter);
					}
					else if(type.equals("f1"))
					{
						ArrayList<ContentMenuObject> nearestResults = DatabaseActivity.getContent(selectedItem1.getId(),nearest,null,position1,hID, lat, lng);
						mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout,nearestResults);
						lstResult.setAdapter(mAdapter);
					}
					else if(type.equals("f2"))
					{
						ArrayList<ContentMenuObject> nearestResults = DatabaseActivity.getContent(selectedItem1.getId(),selectedItem2.getId(),nearest,null,position1,position2,hID, lat, lng);
						mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout,nearestResults);
						lstResult.setAdapter(mAdapter);
					}
				}
				break;
				
			case R.id.btnCalendar:
				// showDialog calls onCreateDialog only the first time for this id and reuses that
				// dialog afterwards. Later openings keep the picker's last state instead of
				// resetting to today.
				showDialog(DATE_DIALOG_ID);
				break;
				
			case R.id.btnBack:
				finish();
				// Applies the slide-out transition for the finishing activity.
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
				
			default:
				break;
		}
	}
	
	public Bitmap getImage(String fileName)
	{
		// Images are stored by file name in the app's private files directory.
		String	path = this.getFilesDir() + File.separator + fileName;
		Bitmap	bMap = null;
	
		// A null or empty name yields null, which clears the ImageView it is set on.
		if(fileName != null && !fileName.equals(""))
		{
			// Decodes downsampled with a target of 100 px per side, to keep row icons and banners
			// small in memory.
			bMap = decodeFile(path, 100);
		}
		
		return bMap;
	}
	
	/**
	 * Reads only the bounds first, then decodes once with a sample size. scale starts at 1 and
	 * doubles per halving while both halves stay at or above size. An 800x600 file with size
	 * 100 halves to 400x300, then 200x150, then stops because 75 < 100, so scale is 4.
	 */
	public static Bitmap decodeFile(String file,int size)
	{
		BitmapFactory.Options	option = new BitmapFactory.Options();
		
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file,option);
		
		int	width_tmp = option.outWidth, height_tmp = option.outHeight;
		int	scale = 1;
		
		while(true)
		{
			if (width_tmp / 2 < size || height_tmp / 2 < size) break;
			
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		
		// A fresh options object has inJustDecodeBounds off, so this pass returns pixels. The
		// inSampleSize from the loop is always a power of two.
		BitmapFactory.Options	option2 = new BitmapFactory.Options();
		
		option2.inSampleSize = scale;
		
		Bitmap	thumbImage = BitmapFactory.decodeFile(file, option2);
		
		return	thumbImage;
	}
	
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		
		switch (id)
		{
			case DATE_DIALOG_ID:
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				
				// Starts on the current date. Calendar's month is zero-based, the same as
				// DatePickerDialog expects.
				dialog = new DatePickerDialog(this, mDateSetListener, year, month, day);
				break;
		}
		
		return dialog;
	}
	
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
			ArrayList<ContentMenuObject> menu = new ArrayList<ContentMenuObject>();
			
			try
			{
				Calendar cal = GregorianCalendar.getInstance();
				cal.set(year, monthOfYear, dayOfMonth);
				
				// monthOfYear is zero-based, hence the +1. Parsing yields local midnight of the
				// chosen day, whose epoch milliseconds go to the query. The yyyy-MM-dd pattern
				// also accepts the single-digit month and day this string can contain.
				String date = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth);
				mDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
				
				// t1 queries with one filter; every other type uses the two-filter form.
				if(type.equals("t1"))
				{
					editTextSearch.setVisibility(View.GONE);
					
					menu = DatabaseActivity.getContentForDay(selectedItem1.getId(), mDate.getTime(), position1, hID);
					mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
					lstResult.setAdapter(mAdapter);
				}
				else
				{
					editTextSearch.setVisibility(View.GONE);
					
					menu = DatabaseActivity.getContentForDay(selectedItem1.getId(), selectedItem2.getId(), mDate.getTime(), position1, position2, hID);
					mAdapter = new menuAdapter(MatrixActivity.this,R.layout.menu_row_layout, menu);	
					lstResult.setAdapter(mAdapter);
				}
			}
			catch (ParseException e)
			{
				// A parse failure is only printed, and the list is left as it was.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Builds result rows. results keeps the list so getView can fetch the item for each position.
	 */
	private class menuAdapter extends ArrayAdapter<ContentMenuObject>
	{
		private List<ContentMenuObject> results;

		public menuAdapter(Context context, int textViewResourceId, List<ContentMenuObject> menuContent)
		{
			super(context, textViewResourceId, menuContent);
			
			results = menuContent;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			
			final ContentMenuObject item = results.get(position);
			
			// Reuses convertView when the ListView supplies one and inflates matrix_row only
			// otherwise. The child views are looked up again on every call.
			if (v == null)
			{
				LayoutInflater vi;
				vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.matrix_row, null);
			}
			
			RelativeLayout itemLayout = (RelativeLayout) v.findViewById(R.id.customItemLayout);
			TextView txtMenuName = (TextView) v.findViewById(R.id.txtMenuItemName);
			TextView txtMenuInfo = (TextView) v.findViewById(R.id.txtMenuItemInfo);
			ImageView menuImage = (ImageView)v.findViewById(R.id.imgMenuIcon);
			
			txtMenuName.setText(item.getName());
			txtMenuInfo.setText(item.getIntro());
			// The icon is decoded from disk on every getView call, including while scrolling.
			menuImage.setImageBitmap(getImage(item.getImgName()));
			
			TextView date = (TextView)v.findViewById(R.id.txtDate);
			TextView time = (TextView)v.findViewById(R.id.txtTime);
			
			// t types show the date and "start - end" times. Other types hide the date and reuse
			// the time view for distance.
			if(type.equals("t1") || type.equals("t2"))
			{
				date.setText(item.getDate());
				time.setText(item.getStartTime()+" - "+item.getEndTime());
				
			}
			else
			{
				date.setVisibility(View.INVISIBLE);
				
				if(!isLocationAvailable)
				{
					gps = null;
					time.setVisibility(View.INVISIBLE);
				}
				else
				{
					// A distance of exactly 0.0 is hidden. Otherwise it shows two decimals, e.g.
					// 3.456 gives "3.46 Km", with the default locale's decimal separator.
					if(item.getDistance() == 0.0)
					{
						time.setVisibility(View.INVISIBLE);
					}
					else
					{
						time.setVisibility(View.VISIBLE);
						time.setText(String.format("%.2f", item.getDistance())+" Km");
					}
				}
			}
			
			itemLayout.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// DetailPage receives the content id as the string extra "Id".
					Intent intent = new Intent(MatrixActivity.this, DetailPage.class);
					intent.putExtra("Id", String.valueOf(item.getcId()));
					
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.right_out);
				}
			});
			return v;
		}
	}
	
	/**
	 * Posted to the UI thread by bannerMethod. It shows banner bannerIndex and then advances bannerIndex, wrapping to
	 * 0 after the last.
	 */
	private Runnable banner_changer = new Runnable()
	{
		public void run()
		{				    				
			// The first timer run has bannerIndex 0, so the first banner appears at once.
			bannerView.setImageBitmap(getImage(banners.get(bannerIndex).getImageName()));									
			
			bannerView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					// the index has already moved on to the next banner
					if(bannerIndex == 0)
					{
						// With three banners, showing index 2 resets bannerIndex to 0, so a click here opens
						// banners.get(2), the one on screen.
						bannerPosition = banners.size()-1;
					}
					else
					{
						bannerPosition = bannerIndex-1;
					}
					
					if(banners.get(bannerPosition).getUrl().contains("http://"))
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banners.get(bannerPosition).getUrl()));
						startActivity(intent);
					}
				}				
			});
			
			// With two banners, bannerIndex cycles 0, 1, 0, 1 across runs.
			if(bannerIndex == banners.size()-1)
			{
				bannerIndex=0;
			}
			else
			{
				bannerIndex=bannerIndex+1;
			}
		}
	};
	
	private Boolean getMyLocation()
	{
		// Builds a new tracker on each call. lat and lng are written only when a location can be
		// read.
		gps = new GPSTracker(this);
		
		// check if GPS enabled		
        if(gps.canGetLocation())
        {
        	lat = gps.getLatitude();
        	lng = gps.getLongitude();
        	isLocationAvailable = true;
        	return true;
        }
        else
        {
        	isLocationAvailable = false;
        	// On failure, shows the tracker's settings prompt; lat and lng keep their earlier
        	// values.
        	gps.showSettingsAlert();
        	return false;
        }
	}
	
	private void bannerMethod()
	{
		// Runs on the Timer thread. Views may only be touched on the UI thread, hence the
		// runOnUiThread post.
		if(banners!=null)
		{
			if(banners.size()>0)
			{
				runOnUiThread(banner_changer);
			}
		}
	}	
	
	private void getInfo()
	{
		// Read from the "instantAppInfo" preferences. The defaults are 3000 ms, an empty device id
		// and resolution "2".
		bannerInterval = getSharedPreferences("instantAppInfo", MODE_PRIVATE).getInt("bannerTimeInterval", 3000);
		deviceID = getSharedPreferences("instantAppInfo", MODE_PRIVATE).getString("deviceID", "");
		screen_resolution = getSharedPreferences("instantAppInfo", MODE_PRIVATE).getString("device_resolution", "2");
	}
	
	private void sendGoogleAnalytics(String pagename)
	{
		tracker = EasyTracker.getTracker();
		// Dimension 1 is the device id, 2 the page name and 3 the time the screen opened.
		tracker.setCustomDimension(1, deviceID);
		tracker.setCustomDimension(2, pagename);
		tracker.setCustomDimension(3, time);
		
		// The screen name is the heading, or "Matrix View" when the heading is null or empty.
		if(header!=null && !header.equals(""))
		{
			tracker.setAppScreen(header);
			tracker.sendView(header);
		}
		else
		{
			tracker.setAppScreen("Matrix View");
			tracker.sendView("Matrix View");
		}
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
		
		if (eTracker != null)
		{
			eTracker.activityStop(this);
		}
		// Stops banner posts. Without this, the timer thread would keep posting banner_changer
		// after the activity is gone.
		bannerTimer.cancel();
	}
}
