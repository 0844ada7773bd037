/*
 * Every touch event goes first to a ScaleGestureDetector, whose listener scales the image matrix
 * about the fingers' focus; a single-finger move outside a scale gesture then pans the matrix by
 * the distance since the last point. saveScale tracks the total zoom so each step can be clamped,
 * while pans are not bounded.
 */
package com.lanbelio.instant.app.kama.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers, from its first size up to setMaxZoom times that, and
 * moves with one.
 */
public class TouchImageView extends ImageView {

	private Matrix matrix = new Matrix();
	private float minScale = 1f, maxScale = 3f, saveScale = 1f;
	private PointF last = new PointF();
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setClickable(true);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		setImageMatrix(matrix);
		// The MATRIX scale type makes the view draw with the image matrix as set, rather than
		// fitting the image itself.
		setScaleType(ScaleType.MATRIX);
	}

	public void setMaxZoom(float x) {
		maxScale = x;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
				last.set(event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger that stays leads the next move
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(stays), event.getY(stays));
			break;
		}
		setImageMatrix(matrix);
		invalidate();
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float origScale = saveScale;
			// This clamps the running total and then applies only the ratio: at saveScale 2.8 with
			// maxScale 3 and a factor of 1.2, saveScale becomes 3 and the matrix scales by 3/2.8,
			// about 1.07.
			saveScale = Math.max(minScale, Math.min(maxScale, saveScale * detector.getScaleFactor()));
			float factor = saveScale / origScale;
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			return true;
		}
	}
}
