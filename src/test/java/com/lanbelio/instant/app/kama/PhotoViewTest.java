/*
 * Checks PhotoView when it is opened from a DetailPage gallery tap and when it is opened from an
 * intent listing image file names. The tests cover the strip selection, the image shown, pinch
 * zoom on TouchImageView and the downscaling of large photos. touch builds a multi-pointer
 * MotionEvent with pointer i at x xs[i] and y 150. scale reads the horizontal scale factor from
 * the image matrix.
 */
package com.lanbelio.instant.app.kama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ViewFlipper;

import com.lanbelio.instant.app.kama.util.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static float scale(TouchImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Pointer ids follow their index, so the second finger is id 1. The down time is the caller's
	 * start and the event time is now, which ties all events of one gesture together.
	 */
	private static MotionEvent touch(long start, int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 150;
			coords[i].pressure = coords[i].size = 1;
		}
		return MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void opensAtTheTappedImageZoomsAndPicksFromTheStrip() throws Exception {
		DetailPage page = DetailPageTest.open(Host.installed(tmp.newFolder()), 0);
		ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.imageFlipper);
		// Swiping left and then tapping on the DetailPage gallery opens PhotoView at the second
		// image. The strip selection is therefore 1, and the bitmap shown is the very object the
		// adapter returns as item 1.
		MenuViewTest.swipe(flipper.getCurrentView(), 250, 50);
		MenuViewTest.swipe(flipper.getCurrentView(), 100, 100);
		PhotoView photo = Robolectric.buildActivity(PhotoView.class, shadowOf(page).getNextStartedActivity()).setup().get();
		final Gallery strip = (Gallery) photo.findViewById(R.id.gallery_view);
		final TouchImageView image = (TouchImageView) photo.findViewById(R.id.photoView);
		Host.idleUntil(() -> image.getDrawable() != null);
		assertEquals(1, strip.getSelectedItemPosition());
		assertSame(strip.getAdapter().getItem(1), ((BitmapDrawable) image.getDrawable()).getBitmap());
		assertEquals(R.drawable.selected_image_border, shadowOf(strip.getSelectedView().getBackground()).getCreatedFromResId());

		long start = SystemClock.uptimeMillis();
		// Two fingers go down at x 100 and x 200, then move apart around 150 in steps of 150 until
		// they are 3000 apart, a 30-fold spread. The scale ends at 8, so zoom stops there however
		// far the fingers spread.
		image.dispatchTouchEvent(touch(start, MotionEvent.ACTION_DOWN, 100));
		image.dispatchTouchEvent(touch(start, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
		for (float spread = 150; spread <= 3000; spread += 150)
			image.dispatchTouchEvent(touch(start, MotionEvent.ACTION_MOVE, 150 - spread / 2, 150 + spread / 2));
		assertEquals(8f, scale(image), 0.001f);
		// Both pointers are lifted so the gesture ends before the strip selection changes.
		image.dispatchTouchEvent(touch(start, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -1350, 1650));
		image.dispatchTouchEvent(touch(start, MotionEvent.ACTION_UP, -1350));

		// Selecting item 2 swaps in that item's bitmap and moves the selected border to the new
		// view.
		strip.setSelection(2);
		Host.idleUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() == strip.getAdapter().getItem(2));
		assertEquals(R.drawable.selected_image_border, shadowOf(strip.getSelectedView().getBackground()).getCreatedFromResId());
		View back = photo.findViewById(R.id.btnBack);
		back.performClick();
		assertTrue(photo.isFinishing());
	}

	@Test
	public void cameraSizedPhotosAreDecodedSmaller() throws Exception {
		DetailPage page = DetailPageTest.open(Host.installed(tmp.newFolder()), 0);
		// A 4000 by 3000 JPEG in the files directory is named in the images extra, and the strip
		// decodes it at a width of at most 1000.
		try (FileOutputStream out = new FileOutputStream(new File(page.getFilesDir(), "camera.jpg"))) {
			Bitmap.createBitmap(4000, 3000, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 50, out);
		}
		Intent intent = new Intent(page, PhotoView.class).putExtra("images", new ArrayList<String>(Arrays.asList("camera.jpg")));
		PhotoView photo = Robolectric.buildActivity(PhotoView.class, intent).setup().get();
		Bitmap shown = (Bitmap) ((Gallery) photo.findViewById(R.id.gallery_view)).getAdapter().getItem(0);
		assertTrue(shown.getWidth() <= 1000);
	}
}
