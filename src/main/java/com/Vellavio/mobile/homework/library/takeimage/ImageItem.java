/*
 * Shows one local image file full-screen on black, using either a zoomable image view or a GIF
 * view from an inflated layout and keeping the other hidden. initView picks the view with
 * FileUtils.isGif. On the first display, a GIF also goes to the zoomable view so that a scale-in
 * animation can run from the rectangle given earlier to setAnimationSettings. setImageView shows a
 * bitmap with zoom off instead. Click listeners are forwarded to both child views.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.primary.view.GifImageView;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.FileUtils;

import java.io.File;

public class ImageItem extends FrameLayout {

    private ZoomImageView mImageView;
    private GifImageView mGifView; 

    private YrLogger mLogger = new YrLogger("ImageItem");
    
    private Rect mStartRect = null;
    private int mWidth = 0 ;
    private int mHeight = 0;
    
    public ImageItem(Context context) {
        super(context);
        mImageView = null;
        mGifView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.student_image_item, this);
        this.setBackgroundColor(Color.BLACK);
        mGifView = (GifImageView)view.findViewById(R.id.student_gifImageView);
        mImageView = (ZoomImageView)view.findViewById(R.id.student_zoomImageView);
        ScrollView scollView = (ScrollView)view.findViewById(R.id.student_gifScrollView);
        scollView.setVerticalScrollBarEnabled(false);
        scollView.setHorizontalScrollBarEnabled(false);
    }

    public ImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(Color.BLACK);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.student_image_item, this, true);
        mGifView = (GifImageView)view.findViewById(R.id.student_gifImageView);
        mImageView = (ZoomImageView)view.findViewById(R.id.student_zoomImageView);
    }
    
    /**
     * isFirst marks the first display; only that display gets the scale-in animation, and only
     * when setAnimationSettings supplied usable values.
     */
    public void initView(File file, Boolean isFirst){
        if (FileUtils.isGif(file) ){
            initGifView(file, isFirst);
        }else{
            initImageView(file, isFirst);
        }
    }

    /**
     * On the first display the GIF goes through the zoomable image view so the entry animation
     * runs there; later calls switch to the GIF view and load the file into it.
     */
    private void initGifView(File file, Boolean isFirst) {
        if (isFirst) {
            initImageView(file, isFirst);
        } else {
            mImageView.setVisibility(View.GONE);
            mGifView.setVisibility(View.VISIBLE);
            try {
                mGifView.setImageFile(file);
                if (isFirst) {
                    doAnimationForView(mGifView);
                }
            } catch (Exception e) {
                // Read failures are logged, not rethrown, and the GIF view stays visible.
                mLogger.e("Could not read gif" + e);
            }
        }
    }

    private void initImageView(File file, Boolean isFirst) {
        mGifView.setVisibility(View.GONE);
        // The view is hidden but still laid out while loading. It becomes visible only if
        // setImageFile and the animation start do not throw, so a failed load leaves it invisible.
        mImageView.setVisibility(View.INVISIBLE);
        try {
            // With a null file nothing is loaded, and the view is made visible again with whatever
            // it already held.
            if (file != null) {
                mImageView.setImageFile(file);
                mImageView.setZoomable(true);
                if (isFirst) {
                    doAnimationForView(mImageView);
                }
            }
            mImageView.setVisibility(View.VISIBLE);
        } catch (OutOfMemoryError e) {
            mLogger.e("Out of memory when loading image " + file.getAbsolutePath() + e);
        } catch (Exception e) {
            mLogger.e("Could not read image" + e);
        }
    }

    /**
     * Must be called before initView for the first display to animate. The rect gives the start
     * position, and the two sizes divide its center into pivot fractions.
     */
    public void setAnimationSettings(Rect startRect, int imageViewOutWidth, int imageViewOutHeight) {
        mStartRect = startRect;
        mWidth = imageViewOutWidth;
        mHeight = imageViewOutHeight;
    }

    private void doAnimationForView(View view) {
        // Without a start rect or a positive size there is no point to scale from, and the
        // division below would be by zero.
        if (mStartRect == null || mWidth <= 0 || mHeight <= 0) {
            return;
        }
        // Example: a rect centered at x 270 with a width of 1080 gives a pivot of 0.25 of the
        // parent.
        float pivotX = mStartRect.centerX() * 1.0f / mWidth;
        float pivotY = mStartRect.centerY() * 1.0f / mHeight;
        // Grows the view from nothing to full size around that pivot over 300 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_PARENT, pivotX, Animation.RELATIVE_TO_PARENT, pivotY);
        scaleAnimation.setDuration(300);
        scaleAnimation.setStartOffset(0);
        view.startAnimation(scaleAnimation);
    }
    
    /**
     * Shows an in-memory bitmap in the image view with zooming turned off.
     */
    public void setImageView(final Bitmap bitmap){
        mImageView.setVisibility(View.VISIBLE);
        mGifView.setVisibility(View.GONE);
        mImageView.setImageBitmap(bitmap);
        mImageView.setZoomable(false);
    }

    
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        mGifView.setOnClickListener(listener);
        mImageView.setOnClickListener(listener);
    }
    
    @Override
    public void setOnLongClickListener(OnLongClickListener listener){
        mGifView.setOnLongClickListener(listener);
        mImageView.setOnLongClickListener(listener);
    }
}
