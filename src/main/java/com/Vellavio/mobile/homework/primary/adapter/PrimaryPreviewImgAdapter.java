/*
 * Pages through a list of image URLs for a full-screen preview, one page per URL. Each page
 * inflates a layout, puts a zoomable image view into its frame and has Glide load the URL into it
 * with shared request options. A progress view is hidden once the load either succeeds or fails,
 * and a tap on the image finishes the hosting activity. destroyItem releases the page and removes
 * it from the pager.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.PinchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class PrimaryPreviewImgAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageUrls;
    private RequestOptions requestOptions;

    public PrimaryPreviewImgAdapter(Context context, List<String> list) {
        this.context = context;
        this.imageUrls = list;
        // Built once and reused for every page: placeholder and error drawables, images sized to
        // 800 by 800, and cached copies encoded as JPEG at quality 80 with Glide's automatic disk
        // strategy.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.preview_img_loading)
                .error(R.drawable.preview_img_loading_error)
                .override(800, 800)
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(80)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page layout itself, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = View.inflate(context, R.layout.view_layout_preview_img, null);
        FrameLayout viewPager = (FrameLayout) layout.findViewById(R.id.pager);
        View progressView = layout.findViewById(R.id.progress);
        PinchImageView imageView = new PinchImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be built with an Activity as its context.
                if (context != null) {
                    ((Activity) context).finish();
                }
            }
        });
        viewPager.addView(imageView);
        // Each listener method returns false, so Glide still applies the error drawable or the
        // loaded image to the view.
        Glide.with(context).load(imageUrls.get(position)).apply(requestOptions).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                return false;
            }

            // Not part of the listener interface; onResourceReady delegates here after casting the
            // resource.
            public boolean hideProgressOnReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return hideProgressOnReady((Drawable) resource, model, target, dataSource, isFirstResource);
            }
        }).into(imageView);
        // The page must be added to the container by the adapter, and the same view is returned as
        // the page key.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View glideView = (View) object;
        Glide.with(context).clear(glideView);
        container.removeView(glideView);
    }
}
