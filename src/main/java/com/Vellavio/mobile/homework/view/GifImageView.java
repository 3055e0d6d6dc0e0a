/*
 * Shows an image file inside a WebView. loadImage decodes the file and scales it down to fit the
 * screen. It sets the scaled bitmap as the view's background and sizes the view to match, then
 * loads a one-line HTML page whose img tag points at the same file, so the WebView renders it.
 * Touches go through a GestureDetector, which passes confirmed single taps to the listener stored
 * by setOnClickListener. The scaled bitmap is recycled on detach and rebuilt from the remembered
 * file on the next attach.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sybelio.utils.DisplayUtil;

import java.io.File;

public class GifImageView extends WebView {
	private GestureDetector gestureDetector;
	private View.OnClickListener clickListener;
	private Bitmap scaledBitmap;
	private File imageFile;

	private static final String filePrefix = "file://";
	private static final String mimeType = "text/html";
	private static final String encoding = "utf-8";
	/**
	 * The placeholders, in order, are the body background, the image width and height in CSS
	 * pixels, and the image URL.
	 */
	private static final String htmlTemplate = "<html>"
			+ "<body style=\"padding: 0px; margin: 0px;\""
			+ "background=\"%s\">"
			+ "<img width=\"%dpx\" height=\"%dpx\" src=\"%s\">" + "</body>"
			+ "</html>";

	public GifImageView(Context context) {
		super(context);
		this.init();
	}

	public GifImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	private void init() {
		gestureDetector = new GestureDetector(new GestureListener());
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
	}

	public void loadImage(File imageFile) {
		this.imageFile = imageFile;
		// The old background is cleared before recycling, so the drawable never draws a recycled
		// bitmap.
		if (scaledBitmap != null) {
			setBackgroundDrawable(null);
			scaledBitmap.recycle();
		}

		Bitmap fullBitMap = BitmapFactory.decodeFile(imageFile
				.getAbsolutePath());
		if (fullBitMap == null) {
			return;
		}
		int width = fullBitMap.getWidth();
		int height = fullBitMap.getHeight();
		DisplayMetrics d = this.getResources().getDisplayMetrics();
		float stretch;
		// Portrait images are fitted to the screen width only, and others to whichever of width or
		// height is tighter. For example, 2000x1000 on a 1080x1920 screen gives min(0.54, 1.92) =
		// 0.54, or 1080x540.
		if (width < height) {
			// width will have space
			stretch = (float) d.widthPixels / width;
		} else {
			// height will have space
			stretch = Math.min((float) d.widthPixels / width,
					(float) d.heightPixels / height);
		}

		// We'll just display the bitmap ourselves, but leave the detection and
		// scale to this native magic
		stretch = Math.min(1, stretch);
		// The factor is capped at 1, so images are only shrunk, never enlarged: a 400x800 image on
		// the same screen gets 2.7, which is capped to 1, so it stays 400x800.
		int scaledWidth = (int) (width * stretch);
		int scaledHeight = (int) (height * stretch);
		scaledBitmap = Bitmap.createScaledBitmap(fullBitMap, scaledWidth,
				scaledHeight, false);
		// createScaledBitmap can return the source itself when the size is unchanged, so the
		// original is recycled only when a new bitmap was made.
		if (scaledBitmap != fullBitMap) {
			fullBitMap.recycle();
		}

		setBackgroundColor(0x00000000);
		BitmapDrawable backgroundDrawable = new BitmapDrawable(scaledBitmap);
		backgroundDrawable.setTileModeY(Shader.TileMode.CLAMP);
		setBackgroundDrawable(backgroundDrawable);
		// This needs the view to already have layout params from its parent.
		ViewGroup.LayoutParams vlp = getLayoutParams();
		vlp.width = scaledWidth;
		vlp.height = scaledHeight;
		setLayoutParams(vlp);

		String imgPath = filePrefix + imageFile.getAbsolutePath();
		// Pixel sizes are divided by density because the page's CSS pixels are density-independent
		// units. At density 3, 1080x540 becomes 360x180, which is the same physical size.
		String data = String.format(htmlTemplate, 0, (int) (scaledWidth / d.density), (int) (scaledHeight / d.density), imgPath);
		DisplayUtil.setLayerType(this, View.LAYER_TYPE_SOFTWARE);
		this.loadDataWithBaseURL(null, data, mimeType, encoding, null);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event lets the detector see the rest of the gesture, so it can
			// recognise a single tap.
			return true;
		}

		// forwards a confirmed single tap to the click listener
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			boolean performed = false;
			if (clickListener != null) {
				clickListener.onClick(GifImageView.this);
				performed = true;
			}
			return performed;
		}

		/**
		 * Scroll and fling return false, so those events fall through to the WebView's own
		 * handling.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Because of the short-circuit, the WebView only receives events the detector did not
		// consume, so a down event, which onDown always claims, never reaches it.
		return gestureDetector.onTouchEvent(event)
				|| super.onTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reloads only when an earlier detach recycled the bitmap and a file is remembered.
		if (scaledBitmap != null && scaledBitmap.isRecycled() && imageFile != null) {
			loadImage(imageFile);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scaledBitmap != null) {
			scaledBitmap.recycle();
		}
		this.freeMemory();
		super.onDetachedFromWindow();
	}

}
