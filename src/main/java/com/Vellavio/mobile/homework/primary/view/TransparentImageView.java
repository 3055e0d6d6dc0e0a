/*
 * An image view that lets touches pass through where its background bitmap is transparent. On a
 * press, it maps the touch point onto the background bitmap and returns false when that pixel is
 * transparent, so views underneath can take the gesture; every other case uses normal ImageView
 * handling.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class TransparentImageView extends ImageView {

	public TransparentImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		// Only the press is tested; returning false there means the rest of that gesture is not
		// delivered to this view.
		if (action == MotionEvent.ACTION_DOWN) {
			Bitmap bitmap = null;
			if (getBackground() != null) {
				if (getBackground() instanceof android.graphics.drawable.BitmapDrawable) {
					bitmap = ((android.graphics.drawable.BitmapDrawable) getBackground()).getBitmap();
				}
			}
			if (bitmap != null && isTransparentAt((int) event.getX(), (int) event.getY(), bitmap, this)) {
				return false;
			}
		}

		return super.onTouchEvent(event);
	}

	boolean isTransparentAt(int x, int y, Bitmap bm, View image) {
		if (bm == null || bm.getWidth() == 0 || bm.getHeight() == 0 || image == null || image.getWidth() == 0
				|| image.getHeight() == 0) {
			return false;
		}

		// Points outside the view, and empty bitmaps or views, count as opaque, so the touch is
		// handled normally.
		if (x < 0 || x >= image.getWidth() || y < 0 || y >= image.getHeight()) {
			return false;
		}

		// The view coordinate is scaled into bitmap space, e.g. x = 150 in a 200 px wide view over
		// a 100 px wide bitmap reads column 150*100/200 = 75. Only a pixel value exactly equal to
		// Color.TRANSPARENT (0) matches.
		if (bm.getPixel(x * bm.getWidth() / image.getWidth(), y * bm.getHeight() / image.getHeight()) == Color.TRANSPARENT) {
			return true;
		}

		return false;
	}

}
