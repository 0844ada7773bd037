/*
 * Adapts a list of bitmaps to a Gallery: each position is one bitmap, its id is the position
 * itself, and getView builds an ImageView stretched to a fixed cell of 90 by 70 dp.
 */
package com.lanbelio.instant.app.kama.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * An ImageView for each bitmap of a Gallery strip.
 */
public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Bitmap> bitmaps;

	public GalleryAdapter(Context context, ArrayList<Bitmap> bitmaps) {
		this.context = context;
		// The list itself is kept, so changes to it show once the adapter is notified.
		this.bitmaps = bitmaps;
	}

	public int getCount() {
		return bitmaps.size();
	}

	public Object getItem(int position) {
		return bitmaps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call creates a new view.
		ImageView imageView = new ImageView(context);
		float density = context.getResources().getDisplayMetrics().density;
		imageView.setImageBitmap(bitmaps.get(position));
		// This converts dp to pixels: at a density of 2.0 the cell is 180 by 140 pixels.
		imageView.setLayoutParams(new Gallery.LayoutParams((int) (90 * density), (int) (70 * density)));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
