package com.lanbelio.instant.app.kama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lanbelio.instant.app.kama.util.GalleryAdapter;
import com.lanbelio.instant.app.kama.util.TouchImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Zoomable photo viewer with a gallery strip, loading image files by name from the app's internal
 * files directory.
 */
public class PhotoView extends Activity {
	 
	public String imageName="";   	
	private ArrayList<String> images; //file names of the images
	private Intent intent;
	private Button btnBack;		
	private int selectedImagePosition = 0;	
	private ArrayList<Bitmap> bitMaps;
	private TouchImageView selectedImageView;
	private Gallery gallery_view;
	private int position = 0; // Contains the position of the selected image in GridView	
	/**
	 * The first selection event uses position instead of the reported pos, and later events follow
	 * pos.
	 */
	private boolean isFistTime = true; // Used for showing the initially selected Image in Photo view	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view);
		
		//create arraylist of bitmaps
		bitMaps = new ArrayList<Bitmap>();		
		//create zoom image view
		selectedImageView = (TouchImageView)findViewById(R.id.photoView);
		
		images=new ArrayList<String>();		
		gallery_view = (Gallery) findViewById(R.id.gallery_view);
		
		intent = getIntent();
		//get the position of the tapped image from previous activity
		position = intent.getIntExtra("position", 0);
		//get the images arraylist from previous activity
		images = (ArrayList<String>) intent.getSerializableExtra("images");
		//create button
		btnBack=(Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.left_out);				
			}
		});
		
		gallery_view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (isFistTime) {
					selectedImagePosition = position;
					isFistTime = false;
				} else {					
					selectedImagePosition = pos;
				}
				changeBorderForSelectedImage(selectedImagePosition);
				setSelectedImage(selectedImagePosition);
			}

			public void onNothingSelected(AdapterView<?> arg0) {				
			}
		});

		// Every bitmap is decoded up front, so bitMaps indexes line up with images; an empty name
		// leaves a null entry.
		for (int i = 0; i < images.size(); i++)
			bitMaps.add(getImage(images.get(i)));	
	}

	/** Used for changing the border for the viewed image **/
	private void changeBorderForSelectedImage(int selectedItemPos) {
		int count = gallery_view.getChildCount();
		// Only the currently laid-out children get the plain border before the selected one is
		// highlighted.
		for (int i = 0; i < count; i++) {
			ImageView gridImgView = (ImageView) gallery_view.getChildAt(i);
			gridImgView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.image_border));
			gridImgView.setPadding(3, 3, 3, 3);
		}

		ImageView selectedImgView = (ImageView) gallery_view.getSelectedView();
		selectedImgView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.selected_image_border));
		selectedImgView.setPadding(3, 3, 3, 3);
	}

	/** Used for setting the initial image in Photo View **/
	private void setSelectedImage(int selectedImagePosition) {	
		selectedImageView.setImageBitmap(bitMaps.get(selectedImagePosition));		
		selectedImageView.setScaleType(ImageView.ScaleType.MATRIX);
		// Allows zooming up to 8x.
		selectedImageView.setMaxZoom(8f);		
	}
	
	/** Used for getting the images from the app's internal files directory **/
	public Bitmap getImage(String imagePath) {		
		String path = getFilesDir()+ File.separator + imagePath;
		Bitmap bMap = null;		
		// A null or empty name returns null without touching the file system.
		if ((imagePath == null) || (imagePath.equals("")))
			return bMap;
		bMap = DetailPage.decodeFile(path, getResources().getDisplayMetrics().widthPixels);
		return bMap;
	}

	@Override
	protected void onResume() {
		super.onResume();		
		// The adapter is rebuilt on every resume, and setSelection triggers onItemSelected again.
		gallery_view.setAdapter(new GalleryAdapter(this, bitMaps));
		gallery_view.setSelection(position);
	}
}
