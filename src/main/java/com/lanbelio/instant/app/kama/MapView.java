package com.lanbelio.instant.app.kama;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.TextView;

import com.lanbelio.instant.app.kama.util.contentObject;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.GeoPoint;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Shows two markers: the target from the "lat"/"lng" extras (red) and the device's last known
 * location (green), if there is one.
 */
public class MapView extends FragmentActivity implements View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener{	
	//create Google map object
	private GoogleMap mMap; 
	//variable used to check the availability of current location
	Boolean isMylocationAvailable=false;
	public TextView txtLocation;
	private Intent intent;
	String intro;
	private LatLng myPoint;
	private static LatLng customPoint;
	Drawable drawable;
	Double latValue,longValue;
	Marker myLocation, customLocation;
	GeoPoint myGeoPoint, customGeoPoint;
	contentObject content;
	Double lat,lng;
	private LocationManager _lManager;
	//store the address details
	String myAddress,customAddress;
	//creates map activity
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
        //load map.xml to android view
		setContentView(R.layout.map);
		//create back button
		Button backButton = (Button) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		//create textview
		txtLocation = (TextView) findViewById(R.id.txtLocation);
		intent = getIntent();
		//hide the progress bar
		DetailPage.stopProgress();
		//get current location
		isMylocationAvailable=getMyLocation();		
		Bundle bundle = intent.getExtras();
		// Both extras must be numeric strings; a missing or malformed value throws here.
		latValue = Double.parseDouble(bundle.getString("lat"));
		longValue=Double.parseDouble(bundle.getString("lng"));
		//get the id and stored the values
		content = (contentObject) bundle.getSerializable("content");
		//store geo points
		customGeoPoint = new GeoPoint((int)(latValue*1E6),(int)(longValue*1E6));
		customPoint = new LatLng(latValue,longValue);
		customAddress = ConvertPointToLocation(customGeoPoint);
		if (isMylocationAvailable) {
			myPoint = new LatLng(lat,lng);
			//convert lat and lng to geo points
			myGeoPoint = new GeoPoint((int)(lat*1E6),(int)(lng*1E6));
			//get the address from geopoints
			myAddress = ConvertPointToLocation(myGeoPoint);
			}
		//call function for setting the view
		setUpMapIfNeeded();
	}
	
	   @Override
	   protected void onStart() {		   
		super.onStart();
		
}	   

	/**
	 * The on-screen back button and the hardware back key both finish with the same slide
	 * animation.
	 */
	public void onClick(View v) {
		finish();
		//transition animation
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	// convert latitude and longitude to address details
	public String ConvertPointToLocation(GeoPoint gp) {
		String location = "";
		Geocoder geoCoder = new Geocoder(getBaseContext(), Locale.getDefault());
		try {
			// Asks for at most one match; an IOException from the geocoder leaves the address as
			// an empty string.
			List<Address> listAddresses = geoCoder.getFromLocation(
					gp.getLatitudeE6() / 1E6,
					gp.getLongitudeE6() / 1E6, 1);
			if (listAddresses.size() > 0) {
				// Address lines are joined with a trailing space after each one.
				for (int i = 0; i <= listAddresses.get(0)
						.getMaxAddressLineIndex(); i++)
					//add all address detals and append to string
					location += listAddresses.get(0).getAddressLine(i) + " ";
			}
		} catch (IOException e) {
		}
		return location;
	}

	/* Called when the system detects that the user's hardware Back button was pressed. In this case,  
	 * its functionality is overridden to replicate the behavior of pressing the GUI Back button */

	@Override
	public void onBackPressed() {
		finish(); 
		//transition animation
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	//return boolean value for current location availability
		private Boolean getMyLocation() {
		_lManager =(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		//set default value as false
		Boolean locationAvailability = false; 
		//Create an empty Criteria object
		Criteria c= new Criteria(); 
		//Get the location provider (GPS/CellID, WiFi, etc), enabled or not
		String _sProvider = _lManager.getBestProvider(c, locationAvailability);
		//get the location info
		Location _lLocation = _lManager.getLastKnownLocation(_sProvider);
		//check if the location info is available
		if (_lLocation!=null){
			lat =  _lLocation.getLatitude();
			lng = _lLocation.getLongitude();
			//update provider availability
			locationAvailability = true;  
		}else{
			//reseting latitude 
			lat =  0.0;
			//reseting longitude
			lng = 0.0;
			//make false if user location is not available
			locationAvailability = false;   
		}
		return locationAvailability;
	}

	// set up the map view
	private void setUpMapIfNeeded() {
	//create google map object
		if (mMap == null) {
			// The map is looked up once and kept for later calls.
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
					R.id.map)).getMap();
		}
		setUpMap();
	}

	// set up the map view
	private void setUpMap() {
		//disable zoom control for google map
		mMap.getUiSettings().setZoomControlsEnabled(false);
		//set custom point at screen center with zoom level 16
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(customPoint, 16));
		//call for adding markers
		addMarkersToMap();
		//setting functionality for marker click
		mMap.setOnMarkerClickListener(this);
		//setting functionality for bubble click
		mMap.setOnInfoWindowClickListener(this);
		
	}//end of setUpmap

	// add markers of custom location and my location
	private void addMarkersToMap(){
		//add marker if  myPoint is not null
		if(myPoint != null){
			myLocation = mMap.addMarker(new MarkerOptions()
			.position(myPoint)
			.title("My Location")
			.snippet(myAddress)
			.icon(BitmapDescriptorFactory
					.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
		}
		//add marker if customPoint is not null
		if(customPoint != null){
			// content must be set, since its header becomes the marker title.
			customLocation = mMap.addMarker(new MarkerOptions()
			.position(customPoint)
			.title(content.getHeader())
			.snippet(customAddress)
			.icon(BitmapDescriptorFactory
					.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		}
	}//end of addMarkersToMap

	//setting up functionality for bubble click
	@Override
	public void onInfoWindowClick(Marker marker) {
		//call to initiate detail page activity
		Intent intent = new Intent(this, DetailPage.class);
		//clear activities on top of the detail page
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//store the id
		intent.putExtra("Id", content.getHid());
		//open detail page
		startActivity(intent);
		// This uses the same slide transition as back navigation. Any marker's info window opens
		// the detail page for content.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}//end of infoWindowclick

	//setting up functionality for the marker click
	@Override
	public boolean onMarkerClick(final Marker marker) {
		//if check with custom location and marker click
		if (marker.equals(customLocation)) {
			//run the bouncing animation 
			final Handler handler = new Handler();
			// Bounce effect: the marker starts 100 px above its spot on screen and falls back over
			// 1500 ms, redrawn every 16 ms (about 60 frames per second).
			final long start = SystemClock.uptimeMillis();
			Projection proj = mMap.getProjection();
			Point startPoint = proj.toScreenLocation(customPoint);
			startPoint.offset(0, -100);
			final LatLng startLatLng = proj.fromScreenLocation(startPoint);
			final long duration = 1500;
			final Interpolator interpolator = new BounceInterpolator();
			handler.post(new Runnable() {
			    
				@Override
			    public void run() {
			        long elapsed = SystemClock.uptimeMillis() - start;
			        float t = interpolator.getInterpolation((float) elapsed / duration);
			        // Blend of the two points: t = 0 is the raised start and t = 1 is customPoint.
			        double lng = t * customPoint.longitude + (1 - t) * startLatLng.longitude;
			        double lat = t * customPoint.latitude + (1 - t) * startLatLng.latitude;
			        marker.setPosition(new LatLng(lat, lng));
			        if (t < 1.0) {
			            // Post again 16ms later.
			            handler.postDelayed(this, 16);
			        }
			    }
			});
		}
		// false keeps the map's default click handling, so the info window still opens.
		return false;
	}//end of marker click	
	
}//end of main
