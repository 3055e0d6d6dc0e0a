package com.Vellavio.mobile.homework.primary.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Custom drawable class that allows to zoom the bitmap without having to
 * recreate a bitmap just for that specific configuration.
 */
public class ZoomDrawable extends Drawable {

	/**
	 * Shared by all instances. When filtering is disabled, draw passes null instead, which also
	 * drops anti-aliasing and dithering.
	 */
	private static final Paint sPaint = new Paint(Paint.FILTER_BITMAP_FLAG
			| Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

	/** The bitmap to display. */
	private Bitmap bitmap;
	/** The current scale. */
	private float scale;
	/** True if the filter mode should be disabled. */
	private boolean filterDisabled;
	/** The anchor position on the canvas. */
	private PointF position;
	/**
	 * The point under the anchor position, in the bitmap's coordinates.
	 */
	private PointF imagePoint;
	/** The current bounds, according to the current scale. */
	private DrawBounds bounds;

	/**
	 * Creates a new ZoomDrawable.
	 * 
	 * @param bitmap
	 *            The bitmap to display.
	 */
	public ZoomDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.scale = 1.0f;
		this.filterDisabled = false;
		this.position = new PointF();
		this.imagePoint = new PointF();
		this.bounds = new DrawBounds();
	}

	public synchronized void draw(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled()) {
			Matrix matrix = new Matrix();
			// Scale is applied before the translation, so translateX and translateY are canvas
			// pixels and do not depend on scale.
			matrix.preScale(scale, scale);
			matrix.postTranslate(bounds.translateX, bounds.translateY);
			int rc = canvas.save();
			Paint paint = (!filterDisabled) ? sPaint : null;
			canvas.drawBitmap(bitmap, matrix, paint);
			canvas.restoreToCount(rc);
		}
	}

	public int getIntrinsicWidth() {
		// Reports the scaled size, or 0 when there is no bitmap.
		return bitmap == null ? 0 : (int) (bitmap.getWidth() * scale);
	}

	public int getIntrinsicHeight() {
		return bitmap == null ? 0 : (int) (bitmap.getHeight() * scale);
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		// Recomputed on every resize, which resets the translation to its clamped default.
		super.setBounds(left, top, right, bottom);

		if (bitmap != null) {
			computeBounds(bitmap, bounds);
		}
	}

	/**
	 * Compute the translation bounds of the drawable, given the specified
	 * bitmap to display.
	 * 
	 * @param bitmap
	 *            The bitmap to display.
	 * @param dst
	 *            The destination bounds.
	 */
	private void computeBounds(Bitmap bitmap, DrawBounds dst) {
		PointF d = new PointF();
		PointF t = new PointF();
		PointF min = new PointF();
		PointF max = new PointF();

		if (bitmap != null) {
			d.x = getBounds().width() - (bitmap.getWidth() * scale);
			d.y = getBounds().height() - (bitmap.getHeight() * scale);
		} else {
			d.set(0, 0);
		}

		// If the scaled image is narrower than the bounds, min and max collapse to the centred
		// offset. For example, bounds 400 wide and a bitmap 200 wide at scale 1 give d.x = 200, so
		// translateX is fixed at 100. If it is wider, the range is d.x to 0: a bitmap 600 wide
		// gives -200 to 0.
		if (d.x > 0) {
			max.x = min.x = d.x / 2.0f;
		} else {
			max.x = Math.max(0, d.x);
			min.x = Math.min(0, d.x);
		}

		if (d.y > 0) {
			max.y = min.y = d.y / 2.0f;
		} else {
			max.y = Math.max(0, d.y);
			min.y = Math.min(0, d.y);
		}

		// The default translation is 0 clamped into range. That aligns an overflowing image's left
		// or top edge, or centres an image that fits.
		t.x = Math.max(min.x, Math.min(max.x, 0));
		t.y = Math.max(min.y, Math.min(max.y, 0));

		dst.translateX = t.x;
		dst.translateY = t.y;

		dst.minX = min.x;
		dst.minY = min.y;
		dst.maxX = max.x;
		dst.maxY = max.y;
	}

	/**
	 * Sets the zoom scale.
	 * 
	 * @param scale
	 *            A zoom scale factor.
	 */
	public void setScale(float scale) {
		if (bitmap == null) {
			return;
		}

		this.scale = scale;

		// Bounds must be recomputed for the new scale before the translation is clamped against
		// them.
		computeBounds(bitmap, bounds);

		// Keeps imagePoint under position, since canvas = image * scale + translate. For example,
		// position 100, imagePoint 50 and scale 2 give x = 0 before clamping.
		float x = position.x - (imagePoint.x * this.scale);
		float y = position.y - (imagePoint.y * this.scale);

		translateClamped(x, y);
	}

	/**
	 * Sets the anchor position and records the bitmap point currently under
	 * it.
	 * 
	 * @param x
	 *            The x position of the anchor.
	 * @param y
	 *            The y position of the anchor.
	 */
	public void setPosition(float x, float y) {
		// Inverse of the draw mapping, using the scale at call time. scale must be nonzero.
		position.set(x, y);
		imagePoint.set((position.x - bounds.translateX) / scale,
				(position.y - getTranslateY()) / scale);
	}

	/**
	 * Sets the translation, clamped to the current bounds.
	 * 
	 * @param x
	 *            The x translation.
	 * @param y
	 *            The y translation.
	 */
	public void translateClamped(float x, float y) {
		// Clamps each axis into its min to max range from the last computeBounds.
		float cx = Math.max(bounds.minX, Math.min(bounds.maxX, x));
		float cy = Math.max(bounds.minY, Math.min(bounds.maxY, y));

		bounds.translateX = cx;
		bounds.translateY = cy;
	}

	/**
	 * Disables the use of the FILTER_BITMAP_FLAG for the paint drawing.
	 * 
	 * @param disabled
	 *            True to disable the flag, false to leave it enabled.
	 */
	public void setFilterDisabled(boolean disabled) {
		this.filterDisabled = disabled;
	}

	public float getScale() {
		return scale;
	}

	public float getTranslateX() {
		return bounds.translateX;
	}

	public float getTranslateY() {
		return bounds.translateY;
	}

	public float getMaxX() {
		return bounds.maxX;
	}

	public float getMaxY() {
		return bounds.maxY;
	}

	public float getMinX() {
		return bounds.minX;
	}

	public float getMinY() {
		return bounds.minY;
	}

	@Override
	public void setAlpha(int alpha) {
		// Nothing to do.
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Nothing to do.
	}

	@Override
	public int getOpacity() {
		// UNKNOWN because a scaled image may not cover the whole bounds.
		return PixelFormat.UNKNOWN;
	}

	/**
	 * Helper class to store translation bounds of the drawable.
	 * 
	 */
	static class DrawBounds {
		/**
		 * Canvas offset of the bitmap's top-left corner. min and max give the allowed range for
		 * this offset.
		 */
		float translateX;
		float translateY;
		float minX;
		float minY;
		float maxX;
		float maxY;

		float reserved1;
		float reserved2;
		float reserved3;
		float reserved4;
	}
}
