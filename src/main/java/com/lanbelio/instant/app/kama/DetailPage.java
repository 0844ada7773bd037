/*
 * Shows one content item, chosen by the "Id" intent extra. It loads the record, its gallery images
 * and its banners through DatabaseActivity, renders the description as HTML, and shows the call,
 * email, share, map and calendar actions only when the record's flags allow them. onCreate reads
 * stored preferences and the id before calling loadViews, which depends on both. loadViews then
 * starts the banner timer, the comment loader and the analytics view. Sharing posts the first
 * gallery image to Facebook or emails every gallery image after copying it to external storage,
 * and goBack deletes those copies. Facebook posts and comments go out directly when the session is
 * valid; otherwise authorize runs first and the onLoginSuccess overloads continue the post.
 */
package com.lanbelio.instant.app.kama;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanbelio.instant.app.kama.Facebook.AsyncFacebookRunner;
import com.lanbelio.instant.app.kama.Facebook.BaseRequestListener;
import com.lanbelio.instant.app.kama.Facebook.DialogError;
import com.lanbelio.instant.app.kama.Facebook.FaceBookLoginListener;
import com.lanbelio.instant.app.kama.Facebook.Facebook;
import com.lanbelio.instant.app.kama.Facebook.FacebookError;
import com.lanbelio.instant.app.kama.database.DatabaseActivity;
import com.lanbelio.instant.app.kama.util.Constants;
import com.lanbelio.instant.app.kama.util.FacebookObject;
import com.lanbelio.instant.app.kama.util.ImageObject;
import com.lanbelio.instant.app.kama.util.WebService;
import com.lanbelio.instant.app.kama.util.bannerObject;
import com.lanbelio.instant.app.kama.util.contentObject;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements FaceBookLoginListener so that a login started by authorize can resume
 * either the image post or the comment post. JavaScript is enabled on the description WebView,
 * hence the lint suppression.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DetailPage extends Activity implements FaceBookLoginListener {
	
	//Declaring views
	public Boolean isHide=false;
	private RelativeLayout flipperLayout,hide2 ;
	private ViewFlipper imgFlipper;
	private ImageView bannerView,imgSeperator,btnNext,btnPrevious;
	private LinearLayout bannerLayout,contentLayout,backgroundLayoutDetailview,fbComment;
	private Button btnBack,btnHide,btnHide2;
	private Button btnCallUs,btnEmail,btnShare,btnLocation,btnCalendar;
	private Button btnAddComment,btnShowMoreComment;
	private TextView header;
	private WebView detailWebView;
	private TextView txtImgeHeader,txtNoInternet;
	//Timer
	private int bannerIndex=0,bannerPosition=0,bannerInterval=3000;
	public Calendar cal;
	
	//Models
	private contentObject content;
	/**
	 * Holds the file names of the gallery images in flipper order. It feeds the photo viewer, the
	 * share handler and the cleanup of external-storage copies.
	 */
	private ArrayList<String> imageList;
	private ArrayList<ImageObject> images;
	private ArrayList<bannerObject>banners;
	/**
	 * Inflated comment rows, one per entry in comments and in the same order. They are built in
	 * doInBackground and attached five at a time by showMoreComments.
	 */
	private ArrayList<View> commentList=new ArrayList<View>();
	private ArrayList<FacebookObject> comments;
	/**
	 * Index of the first comment row that the next call to showMoreComments will add; it grows by
	 * 5 on each call.
	 */
	private  int start=0;
	private EasyTracker eTracker;
	//Intent data
	private Intent intent;
	private String id;
	//Progress Dialog
	private static ProgressDialog pd;
	//Facebook-starts
	private AsyncFacebookRunner mAsyncFacebookRunner;
	private ProgressDialog loadingDialog;
	private Facebook mFacebook;
	/**
	 * Static text handed from the share handler and the Facebook listeners to the success and
	 * error dialogs, which read it when they are built.
	 */
	private static String successMessage;
	private final static int DIALOG_SHARE = 0;
	private final static int DIALOG_SUCCESS = 1;
	private final static int DIALOG_FACEBOOK_ERROR = 2;
	private final static int DIALOG_NO_INTERNET = 4;
	/**
	 * JPEG bytes of the first gallery image, set when a share option is picked and passed to the
	 * Facebook post.
	 */
	private byte[] data;
	//Facebook-ends
	
	//Swipe
	private float oldTouchValue;
	
	//Banner
	private Timer bannerTimer;
	
	//Analytics
	GoogleAnalytics ga;
	Tracker tracker;
	private String fbID="";
	private String time="";
	private String deviceID="";
	/**
	 * Default resolution key, used until getInfo reads the stored one; it is passed to getContent
	 * along with the id.
	 */
	private String screen_resolution="2";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_view);
		//Date
		time =DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
		//Google Analytics
		EasyTracker.getInstance().setContext(getApplicationContext());
		eTracker = EasyTracker.getInstance();
		// Paired with activityStop in onDestroy.
		EasyTracker.getInstance().activityStart(this);
		pd = new ProgressDialog(this);
		pd.setMessage("Loading please wait");
		pd.setCancelable(false);
		imageList = new ArrayList<String>();
		

		//********Facebook-Starts****** **
		
		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID",this);
		// The runner wraps this same Facebook instance, so the isSessionValid checks before
		// posting decide whether authorize must run first.
		mAsyncFacebookRunner = new AsyncFacebookRunner(mFacebook);
		loadingDialog=new ProgressDialog(this);
		loadingDialog.setMessage("Please wait...");
		
		//********Facebook-Ends****** **
		
		imgFlipper = (ViewFlipper)findViewById(R.id.imageFlipper);
		txtImgeHeader=(TextView)findViewById(R.id.txtImageName);
		
		
		//Hide the image galary
		hide2=(RelativeLayout)findViewById(R.id.RelativeLayoutHide2);
		
		detailWebView=(WebView)findViewById(R.id.detailWebView);
		// Every link tapped in the description is handed to an external ACTION_VIEW activity.
		// Returning true stops the WebView from navigating itself.
		detailWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				return true;
			}
		});
		detailWebView.getSettings().setJavaScriptEnabled(true);
		detailWebView.getSettings().setDefaultTextEncodingName("UTF8");
		
		btnNext=(ImageView)findViewById(R.id.btnNext);
		btnPrevious=(ImageView)findViewById(R.id.btnPrevious);
		txtNoInternet=(TextView)findViewById(R.id.txtNoInternet);
		
		imgSeperator=(ImageView)findViewById(R.id.imgSeperator);
		bannerView=(ImageView)findViewById(R.id.imgBanner);
		flipperLayout=(RelativeLayout)findViewById(R.id.flipperLayout);
		
		bannerLayout = (LinearLayout)findViewById(R.id.bannerLayout);
		backgroundLayoutDetailview=(LinearLayout)findViewById(R.id.backgroundLayoutDetailView);
		// getInfo must run before loadViews, because it sets screen_resolution for getContent and
		// bannerInterval for the banner timer.
		getInfo();
		intent = getIntent();
		id = intent.getStringExtra("Id");
		
		//Hide the Image Flipper
		btnHide=(Button)findViewById(R.id.btnHide);
		//Image Flipper onClick
		btnHide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collapsing hides the flipper and reveals the second bar, whose button expands
				// the gallery again.
				flipperLayout.setVisibility(View.GONE);
				btnHide2.setBackgroundResource(R.drawable.less);
				isHide=true;
				hide2.setVisibility(View.VISIBLE);
			}
		});
		btnHide2=(Button)findViewById(R.id.btnHide2);
		btnHide2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnHide.setBackgroundResource(R.drawable.more);
				flipperLayout.setVisibility(View.VISIBLE);
				hide2.setVisibility(View.GONE);
				isHide=false;
			}
		});
		
		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		
		Drawable next= getResources().getDrawable(R.drawable.next);
		Drawable previous= getResources().getDrawable(R.drawable.previous);
		// Alpha 120 out of 255 leaves both arrow images roughly half transparent.
		next.setAlpha(120);
		previous.setAlpha(120);
		btnNext.setImageDrawable(next);
		btnPrevious.setImageDrawable(previous);
		
		loadViews();
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
    }
	
	
	private void loadViews(){
		// Both start empty so that setGalleryImages can append to each in step, keeping flipper
		// child i and imageList entry i the same picture.
		imgFlipper.removeAllViews();
		imageList.clear();
		
		
		header=(TextView)findViewById(R.id.txtHeader);
		btnCallUs=(Button)findViewById(R.id.btnCall);
		btnLocation=(Button)findViewById(R.id.btnLocation);
		btnShare =(Button)findViewById(R.id.btnShare);
		btnEmail=(Button)findViewById(R.id.btnEmail);
		btnCalendar = (Button)findViewById(R.id.btnCalendar);
		fbComment =(LinearLayout)findViewById(R.id.layoutFBComment);
		
		
		//get content from database
		content=DatabaseActivity.getContent(id,screen_resolution);
		
		//checking for content availability
		if(content!=null){//if the content is not null load the data
		//Set background according to the background image
		if(!content.getBgImage().equals("default")){
			backgroundLayoutDetailview.setBackgroundDrawable(getDrawableFromImage(content.getBgImage()));
		}
		if(content.getHeaderTextColor()!=null && !content.getHeaderTextColor().equals("")){
			header.setTextColor(Color.parseColor(content.getHeaderTextColor()));
		}
			header.setText(content.getHeader());
			if(content.getDescription()!=null){
				if(!content.getDescription().equals("")){
					detailWebView.setBackgroundColor(0);
					detailWebView.getSettings().setDefaultTextEncodingName("utf-8");
					// The description is wrapped in a minimal HTML page with justified 15px text
					// and loaded with no base URL.
					String html="<head><body style='text-align:justify;font-size:15px;font color ='white'>";
					html=html+content.getDescription()+
							"</body></head>";
					detailWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
				}else{
					detailWebView.setVisibility(View.INVISIBLE);
				}
			}else{
				detailWebView.setVisibility(View.INVISIBLE);
			}
			
			//display the contact us button if available
			if(!content.getIsCall().equals("0")&&!content.getIsCall().equals("")){
				LinearLayout calllayout=(LinearLayout)findViewById(R.id.contactLayout);
				calllayout.setVisibility(View.VISIBLE);
				btnCallUs.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
							Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+content.getTeleNo()));
						    // startActivityIfNeeded launches the dialer unless the intent would
						    // resolve back to this activity.
						    startActivityIfNeeded(dial, 0);
						    overridePendingTransition(R.anim.right_in, R.anim.right_out);
					}
				});
			}
			
			//display the email icon if available
			if(!content.getIsEmail().equals("0")&&!content.getIsEmail().equals("")){
				LinearLayout emailLayout=(LinearLayout)findViewById(R.id.emailLayout);
				emailLayout.setVisibility(View.VISIBLE);
				btnEmail.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendEmail();
					}
				});
			}
			
			//display the share button if available
			if(!content.getIsFB().equals("0")&&!content.getIsFB().equals("")){
				LinearLayout shareLayout=(LinearLayout)findViewById(R.id.shareLayout);
				shareLayout.setVisibility(View.VISIBLE);
				btnShare.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialog(DIALOG_SHARE);
					}
				});
			}
			//display the location button if available
			if(!content.getIsMap().equals("0")&&!content.getIsMap().equals("")){
				LinearLayout locationlayout=(LinearLayout)findViewById(R.id.locationLayout);
				locationlayout.setVisibility(View.VISIBLE);
				
				btnLocation.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//show progress dialog
						pd.show();
						Runnable r = new Runnable() {
							
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										Intent intent = new Intent(DetailPage.this,MapView.class);
										intent.putExtra("lat", content.getLat());
										intent.putExtra("lng", content.getLng());
										intent.putExtra("content", content);
										intent.putExtra("id", id);
										startActivity(intent);
										overridePendingTransition(R.anim.right_in, R.anim.right_out);
									}
								});
								
							}
						};
						// r.run() is called directly, so the runnable executes on the click's UI
						// thread, and the nested runOnUiThread then launches the map screen at
						// once.
						r.run();
						
						
					}
				});
			}
			//display the calendar option if available
			if(!content.getIsCalendar().equals("0")&&!content.getIsCalendar().equals("")){
				LinearLayout calendarLayout=(LinearLayout)findViewById(R.id.calendarLayout);
				calendarLayout.setVisibility(View.VISIBLE);
				btnCalendar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both times stay 0 when the date or a time is missing or fails to parse,
						// and the calendar intent is still sent with those values.
						long startTime = 0;
						long endTime = 0;
						try{
							// The pattern expects the date, one space, and a 12-hour time with an
							// AM/PM marker; a 24-hour time without the marker throws
							// ParseException.
							Date sdate = new SimpleDateFormat("yyyy-MM-dd h:mm a").parse(content.getDate()+ " "+content.getStartTime());
							startTime = sdate.getTime();
							Date edate = new SimpleDateFormat("yyyy-MM-dd h:mm a").parse(content.getDate() + " "+ content.getEndTime());
							endTime = edate.getTime();
							
							
						}catch(NullPointerException e){
							e.printStackTrace();
						}catch(IllegalArgumentException e){
							e.printStackTrace();
						}catch (ParseException e) {
							e.printStackTrace();
						}
						try{
						cal = Calendar.getInstance();
						// ACTION_EDIT with the event item type asks a calendar app to open a
						// prefilled event editor. If no app can handle it, the catch shows a
						// dialog whose OK button opens an external download page.
						Intent calIntent = new Intent(Intent.ACTION_EDIT);
						calIntent.setType("vnd.android.cursor.item/event");
						calIntent.putExtra("allDay", false);
						calIntent.putExtra("title",content.getHeader());
						// Html.fromHtml strips the description's markup, so the calendar gets
						// plain text.
						calIntent.putExtra("description",content.getDescription()==null ? "" : Html.fromHtml(content.getDescription()).toString());
						calIntent.putExtra("beginTime", startTime);
						calIntent.putExtra("endTime", endTime);
						startActivity(calIntent);
						overridePendingTransition(R.anim.right_in, R.anim.right_out);
						}catch(ActivityNotFoundException t){
							loadingDialog.dismiss();
							AlertDialog.Builder build = new AlertDialog.Builder(DetailPage.this);
							build.setTitle("Install Calendar..");
							build.setMessage("Please download calendar application first");
							build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=netgenius.bizcal&feature=search_result#?t=W251bGwsMSwxLDEsIm5ldGdlbml1cy5iaXpjYWwiXQ.."));
									startActivity(browserIntent);
								}
							});
							build.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							build.show();
						}
					
					}
				});
			}
			
			//load images
			images=new ArrayList<ImageObject>();
			
			if(id.equals("8")){
				ImageObject ob=new ImageObject();
				ob.setFileHeading("Featured Video");
				ob.setFileHeadingTextColor("#E6AD05");
				ob.setFileName("Featured Video");
				images.add(ob);
			}
			images=DatabaseActivity.loadImages(id);
			
			//Display the images
			if(images!=null){
				// The arrows appear only when there is more than one image to move between.
				if(images.size()>1){
				btnNext.setVisibility(View.VISIBLE);
				btnPrevious.setVisibility(View.VISIBLE);
				}else{
					btnNext.setVisibility(View.GONE);
					btnPrevious.setVisibility(View.GONE);
				}
				setGalleryImages(images);
			}
			//Loading comments
				if(content.getIsFBComment()!=null){
					if(content.getIsFBComment().equals("1")){
						fbComment.setVisibility(View.VISIBLE);
						new loadComment().execute(content.getHid());
						imgSeperator.setVisibility(View.VISIBLE);
					}else{
						fbComment.setVisibility(View.GONE);
						imgSeperator.setVisibility(View.GONE);
					}
				}
					
		// runBanners reads content.getHid(), so it needs the non-null content checked above.
		runBanners();
		//Analytics
		sendGoogleAnalytics(content.getHeader());
		}
		
	}
	//Banner Ads
		private void runBanners(){
			// A new Timer is created even when there are no banners. An empty list cancels it at
			// once; a null list leaves it idle until onDestroy cancels it.
			bannerTimer = new Timer();
			banners=DatabaseActivity.getBanners(content.getHid(),"1");
			if(banners!=null){
				if(banners.size()==0){
					bannerLayout.setVisibility(View.GONE);
					bannerTimer.cancel();
				}else{
					// The first run is immediate (delay 0), then repeats every bannerInterval ms.
					// The task runs on the timer's thread, so bannerMethod hands the view work to
					// the UI thread.
					bannerTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							bannerMethod();
						}
					}, 0, bannerInterval);
				}
			}
		}
	
	//Displaying the Images
	private void setGalleryImages(final ArrayList<ImageObject> images){
		
		// Each image becomes one ImageView child of the flipper and one imageList entry, so
		// flipper child i, imageList entry i and images entry i all describe the same picture.
		for(int i = 0; i < images.size(); i++){
			
			txtImgeHeader.setVisibility(View.VISIBLE);
			imageList.add(images.get(i).getFileName());
			
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundColor(0);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				       RelativeLayout.LayoutParams.FILL_PARENT, 
				       RelativeLayout.LayoutParams.FILL_PARENT);
				imageView.setLayoutParams(params);
			imageView.setScaleType(ScaleType.FIT_XY);
			// getImage samples the file down by powers of two while both sides stay at or above
			// 400 pixels; a missing file gives a null bitmap and an empty view.
			imageView.setImageBitmap(getImage(images.get(i).getFileName()));
			imageView.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int imgPosition;
					// The touched view's index in the flipper is also the image's index in images,
					// given how the loop builds them.
					imgPosition=imgFlipper.indexOfChild(v);
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						oldTouchValue = event.getX();
						break;
					case MotionEvent.ACTION_UP:
						float currentX = event.getX();
						if(images.size()>1){
							//left to right swipe
							if (Math.abs(oldTouchValue- currentX)>150 && oldTouchValue < currentX) {
								if(imgPosition==0){
									imgPosition=imgFlipper.getChildCount()-1;
									//text colour of the image header
									if(images.get(imgPosition).getFileHeadingTextColor()!=null &&!images.get(imgPosition).getFileHeadingTextColor().equals("")){
										txtImgeHeader.setTextColor(Color.parseColor(images.get(imgPosition).getFileHeadingTextColor()));
									}
									txtImgeHeader.setText(images.get(imgPosition).getFileHeading());
								}else{
									
									if(images.get(imgPosition-1).getFileHeadingTextColor()!=null && !images.get(imgPosition-1).getFileHeadingTextColor().equals("")){
										txtImgeHeader.setTextColor(Color.parseColor(images.get(imgPosition-1).getFileHeadingTextColor()));
									}
									txtImgeHeader.setText(images.get(imgPosition-1).getFileHeading());
								}
								//anim order
								imgFlipper.setInAnimation(AnimationHelper.inFromLeftAnimation());
								imgFlipper.setOutAnimation(AnimationHelper.outToRightAnimation());
								imgFlipper.showPrevious();
							} 
							//right to left swpe
							if (Math.abs(oldTouchValue- currentX)>150 && oldTouchValue > currentX) {
								if(imgPosition==imgFlipper.getChildCount()-1){
									imgPosition=0;
									//text colour of the image header
									if(images.get(imgPosition).getFileHeadingTextColor()!=null &&!images.get(imgPosition).getFileHeadingTextColor().equals("")){
										txtImgeHeader.setTextColor(Color.parseColor(images.get(imgPosition).getFileHeadingTextColor()));
									}
									txtImgeHeader.setText(images.get(imgPosition).getFileHeading());
								}else{
									
									if(images.get(imgPosition+1).getFileHeadingTextColor()!=null && !images.get(imgPosition+1).getFileHeadingTextColor().equals("")){
										txtImgeHeader.setTextColor(Color.parseColor(images.get(imgPosition+1).getFileHeadingTextColor()));
									}
									txtImgeHeader.setText(images.get(imgPosition+1).getFileHeading());
									
								}
								//anim order
								imgFlipper.setInAnimation(AnimationHelper.inFromRightAnimation());
								imgFlipper.setOutAnimation(AnimationHelper.outToLeftAnimation());
								imgFlipper.showNext();
								
							}
						}
						//image touch click
						if(Math.abs(oldTouchValue- currentX)<10){
							if(images.get(imgPosition).getVideoLink().equals("no")){
								Intent intent = new Intent(DetailPage.this, PhotoView.class);
								intent.putExtra("images", imageList);
								intent.putExtra("position", imgPosition);
								startActivity(intent);
								overridePendingTransition(R.anim.right_in, R.anim.right_out);
							}else{
								Intent videoIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(fixURL(images.get(imgPosition).getVideoLink())));
								startActivity(videoIntent);
								Log.i("Video", "Video Playing....");
							}
						}
						break;
					}
					// Returning true consumes ACTION_DOWN, which is what lets this listener
					// receive the matching ACTION_UP.
					return true;
				}
			});
			imgFlipper.addView(imageView);
			// The header is reset to image 0 on every pass, so after the loop it shows the first
			// image's heading and colour, matching the flipper's first child.
			txtImgeHeader.setText(images.get(0).getFileHeading());
			if(images.get(0).getFileHeadingTextColor()!=null && !images.get(0).getFileHeadingTextColor().equals("")){
				
				txtImgeHeader.setTextColor(Color.parseColor(images.get(0).getFileHeadingTextColor()));
			}
		}
	}
	
	private void goBack(){
		// Deletes the external-storage copies made for email sharing before closing.
		removeFilesFromSD();
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	//*************DIALOGS SET***********
	@Override
	protected Dialog onCreateDialog(int id) {
		// The platform caches managed dialogs by id, so these builders run only the first time
		// each id is shown. Later showDialog calls reuse the dialog, including any message taken
		// from successMessage at that moment.
		AlertDialog.Builder builder = null;
		ArrayList<String> items = new ArrayList<String>();
		switch(id) {
		case DIALOG_SHARE:
			//Select the user comment or My comment
			try{
				builder = new AlertDialog.Builder(this);
				builder.setTitle("Select Option to Share");
			
				// The options come from the two share flags. When both are set (neither "0" nor
				// empty), both options appear. Otherwise there is a single option: Facebook when
				// the FB flag is set, or when it is empty while email share is "0" or empty, and
				// Email in every other case. For example, FB "0" with email "1" gives Email only,
				// and FB "1" with email "0" gives Facebook only.
				if(!content.getIsEmail_share().equals("0")&&!content.getIsEmail_share().equals("") && !content.getIsFB_share().equals("0") && !content.getIsFB_share().equals("") ){
					items.add("Share on Facebook");
					items.add("Email");
				}else{
					
					if(!content.getIsFB_share().equals("0")&&(!content.getIsFB_share().equals("")
							|| content.getIsEmail_share().equals("0") || content.getIsEmail_share().equals(""))){
						items.add("Share on Facebook");
					}else{
						items.add("Email");
							}
						}
							
				
				final CharSequence[] shareOptions = items.toArray(new CharSequence[items.size()]);
			        builder.setItems(shareOptions, new DialogInterface.OnClickListener() {
			            public void onClick(final DialogInterface dialog, final int item) {
			            	// Nothing happens unless there is at least one gallery image and it
			            	// decodes. The first image, encoded as JPEG at quality 100, becomes
			            	// the picture for the Facebook post.
			            	if (imageList.size()>0) {
			    				//here we can use either images.get(0).getFileName() //result same
			    				Bitmap bm = getImage(imageList.get(0));
			    				if (bm != null) {
			    					ByteArrayOutputStream baos = new ByteArrayOutputStream();
			    					bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			    					data = baos.toByteArray();
			            		// Each branch matches the exact label strings added above, so
			            		// renaming an item requires the same change here.
			            		switch(shareOptions[item].toString()) {
			            		case "Share on Facebook": 
			            			if(checkInternetConnectivity()){
			            				loadingDialog.show();
			            				openFBPosting(data);
			            				// Set here, then read by the success dialog that
			            				// SampleUploadListener shows when the upload completes.
			            				successMessage="Successfully posted to wall! \n\nCheck out your Facebook to see!";
			            				dialog.dismiss();
			            			}else{
			            				showDialog(DIALOG_NO_INTERNET);
			            			}
			            			break;
			            		case "Email":
			            			if(checkInternetConnectivity()){
			            				loadingDialog.show();
			            				// The worker thread only posts the runnable back to the UI
			            				// thread, so both the copying to external storage and the
			            				// ACTION_SEND_MULTIPLE launch run on the UI thread.
			            				Runnable createEmailRunnable=new Runnable(){
			            					@Override
			            					public void run() {
			            						Runnable runnable = new Runnable() {
			    									@Override
			    									public void run() {
			    										try{
			    											Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
				    								        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    								        intent.setType("image/jpeg");
				    								        ArrayList<Uri> uris=new ArrayList<Uri>();
				    								        // imageList and images were filled together, so
				    								        // index i names the same file in both. Each image is
				    								        // re-encoded to external storage, where the
				    								        // receiving app can read it, unlike the private
				    								        // files directory, and is attached by its file URI.
				    								        for (int i = 0; i <imageList.size(); i++) {
				    								        	saveImageToSD(images.get(i).getFileName());
				    								        	Uri uri=getAttachmentPath(images.get(i).getFileName());
				    								        	uris.add(uri);
				    												} 
				    								        if(uris.size()>0){
				    								        	intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
				    								        }
				    								        // CC holds one empty address, the subject is the
				    								        // header, and the body is the description with its
				    								        // markup removed.
				    								        intent.putExtra(android.content.Intent.EXTRA_CC, new String[]{""});
				    								        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, content.getHeader().toString());
				    								        intent.putExtra(android.content.Intent.EXTRA_TEXT,content.getDescription()==null ? "" : Html.fromHtml(content.getDescription()).toString());
				    								        startActivity(intent);
				    										loadingDialog.dismiss();
			    										}catch(ActivityNotFoundException e){
			    											loadingDialog.dismiss();
			    											AlertDialog.Builder build = new AlertDialog.Builder(DetailPage.this);
			    											build.setTitle("Install E-mail client..");
			    											build.setMessage("Please download E-mail client application first");
			    											build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    												@Override
			    												public void onClick(DialogInterface dialog, int which) {
			    													Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gm&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nb29nbGUuYW5kcm9pZC5nbSJd"));
			    													startActivity(browserIntent);
			    													
			    												}
			    											});
			    											build.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			    												
			    												@Override
			    												public void onClick(DialogInterface dialog, int which) {
			    													dialog.dismiss();
			    												}
			    											});
			    											build.show();
			    										}
			    									}
			    								};
			    								
			    								runOnUiThread(runnable);
			            					}

											
			            				};new Thread(createEmailRunnable).start();
			            			}else{
			            				showDialog(DIALOG_NO_INTERNET);
			            			}
			            			break;
			            	
			            		}
			    				}
			            	}
			            	
			            }
			        });
				builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();		
					}
				});
				break;
			}catch(Exception e){
				e.printStackTrace();
			}
			//on failure this falls through to the success dialog
		case DIALOG_SUCCESS:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Success!");
			builder.setMessage(Html.fromHtml(successMessage));
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							loadingDialog.dismiss();
							dialog.dismiss();
						}
					});
			// Dismissing here as well as in the OK handler closes the progress dialog as soon as
			// the result dialog is created.
			loadingDialog.dismiss();
			break;
		case DIALOG_FACEBOOK_ERROR:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Facebook");
			builder.setMessage(successMessage);
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							dialog.dismiss();
							loadingDialog.dismiss();
						}
					});
			loadingDialog.dismiss();
			break;
		case DIALOG_NO_INTERNET:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Oops!");
			builder.setMessage("Please check internet connectivity");
			builder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							dialog.dismiss();
							loadingDialog.dismiss();
						}
					});
			loadingDialog.dismiss();
			break;
		}
		return builder.create();
	}

	
	
//**********
private class FacebookPublishEventListener implements Facebook.DialogListener{
	
	@Override
	public void onCancel() {
	}
	@Override
	public void onComplete(Bundle values) {
	}
	@Override
	public void onError(DialogError e) {
		successMessage="Error on facebook posting, please try again later";
		showDialog(DIALOG_FACEBOOK_ERROR);
	}
	@Override
	public void onFacebookError(FacebookError e) {
		successMessage="Error on facebook posting, please try again later";
		showDialog(DIALOG_FACEBOOK_ERROR);
	}
}
//---to open facebook---
private synchronized void openFBPosting(byte[] data) {
		try {
			if(mFacebook.isSessionValid()){
				postImage(data);
			}else{
				// When authorization is needed, the bytes are passed along with it, and
				// onLoginSuccess(byte[]) posts them.
				mFacebook.authorize(this,new String[] { "offline_access","publish_stream"}, new FacebookPublishEventListener(),data);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
}

//---to post on user's wall---
private void postImage(byte[] data) {
	try 
	{
		Bundle params = new Bundle();
		// Sends the bytes as the picture and the plain-text description as the message to
		// me/photos with POST; the reply goes to SampleUploadListener.
		params.putByteArray("picture", data);
		params.putString("message", content.getDescription()==null ? "" : Html.fromHtml(content.getDescription()).toString());
		mAsyncFacebookRunner.request("me/photos",params,"POST",new SampleUploadListener(),null);
				
	} catch (Exception e) {
		e.printStackTrace();
	}
}
//---to save the comment for the current user---
private void postComment(final String comment) {
	

	 // The user lookup and the save run on a new thread; any failure is only printed, and nothing
	 // is shown to the user.
	 Thread t = new Thread(new Runnable() {
		@Override
		public void run() {
			try {
				// The "me" response is parsed as JSON, and its "id" becomes fbID, which WebService
				// stores together with the comment and the content's hid.
				JSONObject fbObject=new JSONObject(mFacebook.request("me"));
				fbID=fbObject.getString("id");
				WebService.saveFBComment(fbID, comment,content.getHid());
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
				
		}
	});
	 t.start();

	
}
	

private class SampleUploadListener extends BaseRequestListener {
	@Override
	public void onComplete(final String response, final Object state) {
		try {
			// process the response here: (executed in background thread)
			DetailPage.this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					loadingDialog.dismiss();
					showDialog(DIALOG_SUCCESS);
				}
				});
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}
}

//check for internet connectivity
	private boolean checkInternetConnectivity(){
		// Delegates to Constants. It is checked before every network action and in both phases of
		// loadComment.
		return Constants.checkInternetConnectivity(this);
	}
	@Override
	public void onLoginSuccess(byte[] imageData) {
		
		postImage(imageData);
		
	}
	@Override
	public void onLoginSuccess(String comment) {
		postComment(comment);
		
	}
	private void sendEmail() {
		// Unlike the Email share option, this opens a blank ACTION_SEND message addressed to the
		// content's email address. Like it, the thread only posts the work to the UI thread.
		if (checkInternetConnectivity()) {
			loadingDialog.show();
			Runnable createEmailRunnable = new Runnable() {
				
				@Override
				public void run() {
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							try{
								Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
								emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								emailIntent.setType("plain/text");
								emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{content.getEmail_address()});
								emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
								emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
								startActivity(emailIntent);
								loadingDialog.dismiss();
							}catch(ActivityNotFoundException e){
								loadingDialog.dismiss();
								AlertDialog.Builder build = new AlertDialog.Builder(DetailPage.this);
								build.setTitle("Install E-mail client..");
								build.setMessage("Please download E-mail client application first");
								build.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gm&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nb29nbGUuYW5kcm9pZC5nbSJd"));
										startActivity(browserIntent);
									}
								});
								build.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
									}
								});
								build.show();
							}
						}
					};
					runOnUiThread(runnable);
				}
			};new Thread(createEmailRunnable).start();
		} else {
			showDialog(DIALOG_NO_INTERNET);
		}
	}
	
	//Fixing external links
	private String fixURL(String url){
		String fixedURL;
		if(url.startsWith("http://") || url.startsWith("https://")){
			fixedURL=url;
		}else{
			fixedURL="http://"+url;
		}
		return fixedURL;
	}
	
	 
	public Bitmap getImage(String fileName){
		// Images live in the app's private files directory under their bare file name. A null or
		// empty name returns null without touching the disk.
		String path=getFilesDir()+File.separator+fileName;
		Bitmap bMap=null;
		if(fileName!=null && !fileName.equals("")){
			bMap = decodeFile(path, 400);
		}
		return bMap;
	}
	
	/**
	 * Two-pass decode. The first pass reads only the bounds. The scale doubles for each
	 * halving that still leaves both sides at or above size. Example with size 400 and a 1600x1200
	 * file: after one halving it is 800x600 and scale is 2; 600/2 = 300 is under 400, so it stops
	 * and inSampleSize is 2. A missing or unreadable file gives -1 bounds, the loop stops at once,
	 * and the decode returns null.
	 */
	public static Bitmap decodeFile(String file,int size){
		
		//Decode image size
		Options option = new Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file,option);
	
		//The new size we want to scale to
		final int REQUIRED_SIZE = size;
		// Find the scale value
		int width_tmp = option.outWidth;
		int height_tmp = option.outHeight;
		int scale = 1;
		while (true){
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale*=2; 
		}
		//Decode with inSampleSize
		Options option2 = new Options();
		// A fresh Options object has inJustDecodeBounds false, so this pass decodes pixels.
		// inSampleSize 2 keeps every second pixel in each direction, a quarter of the memory.
		option2.inSampleSize = scale;
		Bitmap thumbImage = BitmapFactory.decodeFile(file, option2);
		return thumbImage;
	}
	//Comments
	
	//post usercomment
	private void postUserComment(){
			// The dialog is titled with the header. Publish passes the typed text, even if empty,
			// to postOnUserWallAndDB.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(content.getHeader());
			alert.setMessage("Enter your comment..");
			// Set an EditText view to get user input 
			final EditText input = new EditText(this);
			alert.setView(input);
			alert.setPositiveButton("Publish", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			  String comment = input.getText().toString();
			  postOnUserWallAndDB(comment);
			}
			});

			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int whichButton) {
				  dialog.dismiss();
			  }
			});

			alert.show();
	}
	//post on db and on wall
	private void postOnUserWallAndDB(final String comment){
		try{
			if(mFacebook.isSessionValid()){
				postComment(comment);
			}else{
				// Same pattern as image sharing: with no valid session, the comment is passed
				// along with authorize, and onLoginSuccess(String) saves it.
				mFacebook.authorize(this,new String[] { "offline_access","publish_stream"}, new FacebookPublishEventListener(),comment);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * onPreExecute shows a status line on the UI thread, doInBackground fetches the comments and
	 * prebuilds one row per comment, and onPostExecute shows the first page.
	 */
	private class loadComment extends AsyncTask<String, Integer, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(!checkInternetConnectivity()){
				txtNoInternet.setVisibility(View.VISIBLE);
				txtNoInternet.setText("Activate your internet connection to view comments");
			}else{
				txtNoInternet.setVisibility(View.VISIBLE);
				txtNoInternet.setText("Comments Loading please wait...");
			}
			contentLayout = (LinearLayout) findViewById(R.id.contentHolder);
		}

		@Override
		protected String doInBackground(String... params) {
			String contentID=params[0];
			// Without a connection, comments stays null, and showMoreComments shows the
			// no-internet text instead of a page.
			if(checkInternetConnectivity()){
				comments = WebService.getFacebookComments(contentID,DetailPage.this);
					for(int i=0;i<comments.size();i++){
						//get the data 
						View v=((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fb_comment_view, null);
						TextView txtName=(TextView) v.findViewById(R.id.txtName);
						TextView txtUserComment=(TextView)v.findViewById(R.id.txtUserComment);
						ImageView userImage=(ImageView)v.findViewById(R.id.imgUserImage);
						txtName.setText(comments.get(i).getUserName());
						txtUserComment.setText(comments.get(i).getComment());
						// Avatars are read from the files directory by user id; a missing file
						// leaves the avatar empty.
						Bitmap bmp=getImage(comments.get(i).getUserID());
						userImage.setImageBitmap(bmp);
						commentList.add(v);
					}
					return "Done";
			}
			return "Done";
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread, where the prebuilt rows can be attached to the layout.
			showMoreComments();
		}
		
	}
//Banner Method
private Runnable banner_changer=new Runnable() {
		@Override
		public void run() {
			// Each tick shows the banner at bannerIndex, replaces the click listener, then
			// advances the index with wraparound. With 3 banners, the display order is 0, 1, 2, 0
			// and so on.
			if(banners.size()>0){
					bannerView.setImageBitmap(getImage(banners.get(bannerIndex).getImageName()));
					bannerView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if(bannerIndex==0){
								bannerPosition=banners.size()-1;
							}else{
								bannerPosition=bannerIndex-1;
							}
							if(banners.get(bannerPosition).getUrl().contains("http://")){
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banners.get(bannerPosition).getUrl()));
								startActivity(intent);
							}
							
						}
					});
					
					if (bannerIndex == banners.size() - 1) {
						bannerIndex = 0;
					}else {
						bannerIndex = bannerIndex + 1;
					}
			}
		}
	};
	
	//hands the banner change to the UI thread
	private void bannerMethod(){
		runOnUiThread(banner_changer);
	}
	
	/**
	 * Closes the map-loading dialog without needing an instance; it acts on whichever instance
	 * last ran onCreate.
	 */
	public static void stopProgress(){
		pd.dismiss();
	}
	private void getInfo(){
		// Missing preferences fall back to 3000 ms, an empty device id and resolution "2".
		bannerInterval = getSharedPreferences("instantAppInfo", Activity.MODE_PRIVATE)
				.getInt("bannerTimeInterval",3000);
		deviceID=getSharedPreferences("instantAppInfo", Activity.MODE_PRIVATE)
				.getString("deviceID","");
		screen_resolution=getSharedPreferences("instantAppInfo", Activity.MODE_PRIVATE)
				.getString("device_resolution","2");
		
	}
	
	//Google Analytics Code 
	private void sendGoogleAnalytics(String pageName){
		tracker = EasyTracker.getTracker();
		// Custom dimensions 1 to 3 carry the device id, the page name and the open time. The
		// screen name is the header, or "Detail View" when the header is null or empty.
		tracker.setCustomDimension(1,deviceID);
		tracker.setCustomDimension(2,pageName);
		tracker.setCustomDimension(3,time);
		if(content.getHeader()==null || content.getHeader().equals("")){
			tracker.setAppScreen("Detail View");
			tracker.sendView("Detail View");
		}else{
			tracker.setAppScreen(content.getHeader());
			tracker.sendView(content.getHeader());
		}
		
	}
	
	 @Override
	 protected void onDestroy() {
	   super.onDestroy();
	   // Cancelling stops the banner task from posting to a destroyed activity; activityStop pairs
	   // with the activityStart in onCreate.
	   if (bannerTimer != null)
	     bannerTimer.cancel();
	   if (eTracker != null) 
	     eTracker.activityStop(DetailPage.this);
	 }

		private Drawable getDrawableFromImage(String fileName){
			// Decoded through getImage, so the background is sampled down in the same way as the
			// gallery images.
			Bitmap bitmapImage = getImage(fileName);
			Drawable bgImage=new BitmapDrawable(bitmapImage);
			return bgImage;
		}
		private void saveImageToSD(String imageName){
			File sdCardDirectory = Environment.getExternalStorageDirectory();
			File image = new File(sdCardDirectory, imageName);
			Bitmap bitmap = getImage(imageName);
			// a missing or unreadable image is left out of the copies
			if (bitmap == null)
				return;
			FileOutputStream outStream;
			try {
				outStream = new FileOutputStream(image);
				// PNG is lossless, so the quality value 80 has no effect. The bitmap is recycled
				// after writing because nothing else uses it.
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
			    outStream.flush();
			    bitmap.recycle();
			    outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}	    
		}
		private Uri getAttachmentPath(String imageName){
			File sdCardDirectory = Environment.getExternalStorageDirectory();
			// Builds the same path that saveImageToSD writes to, so the URI points at the copy
			// just made.
			return Uri.fromFile(new File(sdCardDirectory,imageName));
		}
		private void removeFilesFromSD() {
			// Deletes by name from imageList. A file that was never copied simply fails to delete,
			// and the result is ignored.
			for(int i=0;i<imageList.size();i++){
				File sdCardDirectory = Environment.getExternalStorageDirectory();
				File imageFile = new File(sdCardDirectory, imageList.get(i));
				imageFile.delete();
			}
		}
		
		@Override
		public void onBackPressed() {
			// super finishes the activity, then goBack deletes the copies and sets the slide-out
			// animation.
			super.onBackPressed();
			goBack();
		}
		
		private void showMoreComments(){
			View v=((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comment_buttons, null);
			btnAddComment=(Button)v.findViewById(R.id.btnAddComment);
			btnShowMoreComment=(Button)v.findViewById(R.id.btnShowMoreComments);
			
			if(comments!=null){
				// Drops the holder's last child before adding rows. From the second call on, that
				// child is the buttons row added at the end of the previous call, so the row stays
				// below the comments.
				contentLayout.removeViewAt(contentLayout.getChildCount()-1);
				if(comments.size()>0){
					// Comments are shown in pages of five. With 12 comments, the calls add 0–4,
					// then 5–9, then 10–11, and the third call disables "show more" because end 15
					// exceeds 12. With exactly 10, the button stays enabled after the second page;
					// the next call adds nothing and disables it.
					int end=start+5;
					if(end>comments.size()){
						end=comments.size();
						btnShowMoreComment.setEnabled(false);
					}
					for(int i=start;i<end;i++){
						contentLayout.addView(commentList.get(i));
					}
					start+=5;
					btnShowMoreComment.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showMoreComments();
						}
					});
				}else{
					// With zero comments, a centered invitation to comment appears in place of the
					// list.
					TextView noComments=new TextView(DetailPage.this);
					LinearLayout.LayoutParams txtCommentInfo = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT);
					noComments.setLayoutParams(txtCommentInfo);
					noComments.setGravity(Gravity.CENTER);
					noComments.setText("Be the 1st to comment on this page...");
					contentLayout.addView(noComments);
				}
			}else{
				txtNoInternet.setVisibility(View.VISIBLE);
				txtNoInternet.setText("Activate your internet connection to view comments");
			}
			btnAddComment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					postUserComment();
				}
			});
			// The new buttons row is added last, after any rows or message added above.
			contentLayout.addView(v);
		}
}
