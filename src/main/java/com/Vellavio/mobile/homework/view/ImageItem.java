/*
 * A full-screen item that shows one image file, choosing between a GifImageView and a
 * ZoomImageView from the inflated layout and keeping only one visible. show sends GIFs to the web
 * view unless zooming, in which case they are shown as stills like any other image. setOrigin
 * stores the rectangle the image came from, so the zoom view can grow out of it. Click listeners
 * are passed on to both children.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.Vellavio.mobile.homework.R;
import com.sybelio.log.Logger;
import com.sybelio.utils.FileHelper;

import java.io.File;

public class ImageItem extends FrameLayout {
	private Logger logger = new Logger("ImageItem");
	private ZoomImageView zoomView = null;
	private GifImageView gifView = null;
	private Rect originRect = null;
	private int originWidth = 0;
	private int originHeight = 0;

	//初始化LayoutInflater，将对应的布局文件加入到FrameLayout中
	public ImageItem(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.image_item, this);
		// A black background sits behind whichever child is shown.
		this.setBackgroundColor(0xff000000);

		gifView = (GifImageView) view.findViewById(R.id.gifImageView);
		zoomView = (ZoomImageView) view.findViewById(R.id.zoomImageView);   //允许用户放大和缩小图片
		ScrollView scrollView = (ScrollView)view.findViewById(R.id.gifScrollView);
		scrollView.setVerticalScrollBarEnabled(false); 
		scrollView.setHorizontalScrollBarEnabled(false);
		
	}

	public ImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(0xff000000);
		// Unlike the other constructor, this one leaves the gif scroll view's scroll bars as the
		// layout sets them.
		View view = LayoutInflater.from(context).inflate(R.layout.image_item, this, true);
		gifView = (GifImageView) view.findViewById(R.id.gifImageView);
		zoomView = (ZoomImageView) view.findViewById(R.id.zoomImageView);
	}

	public void show(File imageFile, Boolean zooming) {
		// Type detection is left to FileHelper.isGif.
		if (FileHelper.isGif(imageFile)) {
			showGif(imageFile, zooming);
		} else {
			showImage(imageFile, zooming);
		}
	}
  
	private void showGif(final File imageFile, Boolean zooming) {
		if (zooming) { // gifs are shown as still images when zooming
			showImage(imageFile, zooming);
		} else {
			zoomView.setVisibility(View.GONE);
			gifView.setVisibility(View.VISIBLE);
			// Load errors are logged rather than thrown, leaving the gif view visible.
			try {
				gifView.loadImage(imageFile);
				if (zooming) {
					animateFromOrigin(gifView);
				}
			} catch (Exception e) {
				logger.log("Could not read gif" + e);
			}
		}
	}

	private void showImage(File imageFile, Boolean zooming) {
		gifView.setVisibility(View.GONE);
		// The zoom view stays invisible while loading and is shown once loading finishes; if an
		// exception is thrown, it stays invisible.
		zoomView.setVisibility(View.INVISIBLE);
		try {
			if (imageFile != null) {
				zoomView.loadImage(imageFile);
				zoomView.setFromFile(true);
				if (zooming) {
					animateFromOrigin(zoomView);
				}
			}
			zoomView.setVisibility(View.VISIBLE);
		} catch (OutOfMemoryError e) {
			logger.log("Out of memory when loading image "
					+ imageFile.getAbsolutePath() + e);
		} catch (Exception e) {
			logger.log("Could not read image" + e);
		}
	}

	public void setOrigin(Rect rect, int width, int height) {
		originRect = rect;
		originWidth = width;
		originHeight = height;
	}

	private void animateFromOrigin(View image) {
		// The animation is skipped until setOrigin has supplied a rectangle and positive sizes,
		// which also avoids dividing by zero.
		if (originRect != null && originWidth > 0 && originHeight > 0) {
			// Pivots are fractions of the parent: a rectangle centred at (300, 200) with an origin
			// size of 600x800 gives pivots of 0.5 and 0.25.
			float pivotX = originRect.centerX() * 1.0f / originWidth;
			float pivotY = originRect.centerY() * 1.0f / originHeight;
			// The image grows from zero to full size about that point over 300 ms.
			ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f,
					1.0f, Animation.RELATIVE_TO_PARENT, pivotX,
					Animation.RELATIVE_TO_PARENT, pivotY);
			animation.setDuration(300);
			animation.setStartOffset(0);
			image.startAnimation(animation);
		}
	}
	
	 public void showBitmap(Bitmap bitmap){
	    	zoomView.setVisibility(View.VISIBLE);
	    	gifView.setVisibility(View.GONE);
	    	zoomView.setBitmap(bitmap);
	    	zoomView.setFromFile(false);
	    }

	/**
	 * GifImageView keeps its own listener and zoomView gets one too, so taps on either child reach
	 * the same handler.
	 */
	@Override
	public void  setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
		gifView.setOnClickListener(l);
		zoomView.setOnClickListener(l);
	}
}
