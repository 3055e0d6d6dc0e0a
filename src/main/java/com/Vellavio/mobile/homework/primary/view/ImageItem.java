/*
 * Shows one image file on a black background, either in a zoomable view or, for gifs, in a gif
 * view placed in a scroll view, with an optional scale-up opening animation. showFile chooses the
 * view using a gif check on the file; setOrigin supplies the source rectangle and size that
 * startZoomAnimation turns into a pivot, so it must be called before showFile for the animation to
 * run. setImageView shows a bitmap with zoom turned off, and one click listener is shared by the
 * container and both child views.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.FileUtils;

import java.io.File;

/**
 * ImageItem describes one image in the image list. We use a zoomable image
 * view,
 * but show an animated gif drawable on request.
 * 
 */
public class ImageItem extends FrameLayout {
    private YrLogger logger = new YrLogger("ImageItem");

    private ZoomImageView zoomImageView = null;
    private GifImageView gifImageView = null;

    // Used for the opening animation
    private Rect bounds = null;
    private int originWidth = 0;
    private int originHeight = 0;

    /**
     * Only this constructor hides the scroll view's scrollbars; the XML constructor leaves them as
     * the layout defines them.
     */
    public ImageItem(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.primary_image_item, this);
        this.setBackgroundColor(Color.BLACK);

        gifImageView = (GifImageView) v.findViewById(R.id.primary_gifImageView);
        zoomImageView = (ZoomImageView) v.findViewById(R.id.primary_zoomImageView);

        ScrollView scrollView = (ScrollView) v.findViewById(R.id.primary_gifScrollView);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
    }

    public ImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(Color.BLACK);
        View v = LayoutInflater.from(context).inflate(R.layout.primary_image_item, this, true);
        gifImageView = (GifImageView) v.findViewById(R.id.primary_gifImageView);
        zoomImageView = (ZoomImageView) v.findViewById(R.id.primary_zoomImageView);
    }

    /**
     * Show a file containing an image. The file may be a gif
     * 
     * @param file
     *            The file to open
     * @param animated
     *            Perform opening animation
     */
    public void showFile(File file, Boolean animated) {
        // Check if gif
        if (FileUtils.isGif(file)) {
            showGif(file, animated);
        } else {
            showStaticImage(file, animated);
        }
    }

    /**
     * When animated, the gif goes through the static path, so the opening animation runs on the
     * zoomable view.
     */
    private void showGif(File file, Boolean animated) {
        if (animated) {
            showStaticImage(file, animated);
        } else {
            zoomImageView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
            try {
                gifImageView.setImageFile(file);
                if (animated) {
                    startZoomAnimation(gifImageView);
                }
            } catch (Exception ex) {
                logger.e("Could not read gif" + ex);
            }
        }
    }

    private void showStaticImage(File file, Boolean animated) {
        gifImageView.setVisibility(View.GONE);
        // The zoom view stays invisible while the file loads; if loading throws, it is never made
        // visible again.
        zoomImageView.setVisibility(View.INVISIBLE);

        // Load image
        try {
            // A null file skips loading and just shows the zoom view with whatever it held before.
            if (null != file) {
                zoomImageView.setImageFile(file);
                zoomImageView.setZoomable(true);
                if (animated) {
                    startZoomAnimation(zoomImageView);
                }
            }
            zoomImageView.setVisibility(View.VISIBLE);
        } catch (OutOfMemoryError ex) {
            logger.e("Out of memory when loading image " + file.getAbsolutePath() + ex);
        } catch (Exception ex) {
            logger.e("Could not read image" + ex);
        }
    }

    public void setOrigin(Rect bounds, int originWidth, int originHeight) {
        this.bounds = bounds;
        this.originWidth = originWidth;
        this.originHeight = originHeight;
    }

    /**
     * The pivot is the source image's center as a fraction of the origin size; for example, bounds
     * centered at (540, 960) with origin 1080×1920 give pivots 0.5 and 0.5, and the view scales
     * from 0 to full size over 300 ms. Without a prior setOrigin call, no animation runs.
     */
    private void startZoomAnimation(View view) {
        if (bounds != null && originWidth > 0 && originHeight > 0) {
            // The pivot points are computed from the position of the center
            // of the original image.
            int cx = bounds.centerX();
            int cy = bounds.centerY();

            float pivotx = (1f * cx / originWidth);
            float pivoty = (1f * cy / originHeight);

            ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_PARENT, pivotx,
                    ScaleAnimation.RELATIVE_TO_PARENT, pivoty);
            anim.setDuration(300);
            anim.setStartOffset(0);
            view.startAnimation(anim);
        }
    }

    /**
     * Shows a bitmap directly with zoom turned off and the gif view hidden.
     */
    public void setImageView(Bitmap bitmap) {
        zoomImageView.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.GONE);
        zoomImageView.setImageBitmap(bitmap);
        zoomImageView.setZoomable(false);
    }

    /**
     * Clickable children would otherwise take the tap, so the same listener is also set on both
     * image views.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        gifImageView.setOnClickListener(listener);
        zoomImageView.setOnClickListener(listener);
    }
}
