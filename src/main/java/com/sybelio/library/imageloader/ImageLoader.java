/*
 * Collects load settings on a fresh builder per with(..) call and turns them into one Glide
 * request in into(view). Setters only store values; into reads them all at once, building
 * placeholder, error and disk-cache options, then the caller's transformations followed by a
 * circle crop with an optional ring or a corner rounding, and a cross-fade when GlobalConfig
 * allows it. Nothing is loaded until into is called.
 */
package com.sybelio.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads a picture into an ImageView through Glide, set up as a chain:
 * with(context).url(..) or .res(..), the options, then into(view). asCircle crops round,
 * asBorder draws a ring around the circle, rectRoundCorner rounds the corners (dp).
 */
public class ImageLoader {

    private final Context mContext;
    private String mUrl;
    /**
     * 0 means no resource, and into then loads mUrl; a set resource wins over a URL.
     */
    private int mResId;
    private int mPlaceHolder;
    private int mError;
    /**
     * Circle wins over rectRoundCorner: with both set, only the circle crop and its ring are
     * applied.
     */
    private boolean mCircle;
    /**
     * In dp, turned into pixels with the density in into, and drawn only when the circle is on.
     */
    private int mBorderWidth;
    private int mBorderColor;
    private int mRoundCornerDp;
    private DiskCacheStrategy mDiskCacheStrategy;
    /**
     * Caller transforms run before the circle or corner ones that into adds.
     */
    private final List<Transformation<Bitmap>> mTransformations = new ArrayList<>();

    private ImageLoader(Context context) {
        mContext = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader url(String url) {
        mUrl = url;
        return this;
    }

    public ImageLoader res(int resId) {
        mResId = resId;
        return this;
    }

    public ImageLoader placeHolder(int resId) {
        mPlaceHolder = resId;
        return this;
    }

    public ImageLoader error(int resId) {
        mError = resId;
        return this;
    }

    public ImageLoader asCircle() {
        mCircle = true;
        return this;
    }

    /** A ring of widthDp around the (circular) picture. */
    public ImageLoader asBorder(int widthDp, int color) {
        mBorderWidth = widthDp;
        mBorderColor = color;
        return this;
    }

    public ImageLoader rectRoundCorner(int radiusDp) {
        mRoundCornerDp = radiusDp;
        return this;
    }

    public ImageLoader diskCacheStrategy(DiskCacheStrategy strategy) {
        mDiskCacheStrategy = strategy;
        return this;
    }

    @SafeVarargs
    public final ImageLoader transform(Transformation<Bitmap>... transformations) {
        // Repeated calls append, so every transform given is kept in order.
        mTransformations.addAll(Arrays.asList(transformations));
        return this;
    }

    public void into(ImageView view) {
        if (view == null || mContext == null) {
            return;
        }
        if (mContext instanceof android.app.Activity
                && (((android.app.Activity) mContext).isFinishing() || ((android.app.Activity) mContext).isDestroyed())) {
            // Glide refuses loads for a screen that is going away.
            return;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        RequestOptions options = new RequestOptions();
        if (mPlaceHolder != 0) {
            options = options.placeholder(mPlaceHolder);
        }
        if (mError != 0) {
            options = options.error(mError);
        }
        if (mDiskCacheStrategy != null) {
            options = options.diskCacheStrategy(mDiskCacheStrategy);
        }
        // Copied so into adds its own transforms without growing the builder's list, and a second
        // into call gives the same chain.
        List<Transformation<Bitmap>> transformations = new ArrayList<>(mTransformations);
        if (mCircle) {
            transformations.add(new CircleCrop());
            if (mBorderWidth > 0) {
                // Radius -1 makes RoundRectTransform use half the shorter side, so the ring
                // follows the circle the crop just made; e.g. 2 dp at density 3 gives a 6 px ring.
                transformations.add(new RoundRectTransform(-1, (int) (mBorderWidth * density), mBorderColor));
            }
        } else if (mRoundCornerDp > 0) {
            transformations.add(new RoundRectTransform((int) (mRoundCornerDp * density)));
        }
        // One transform is applied directly and several are wrapped to run in list order; with
        // none the options stay untransformed.
        if (transformations.size() == 1) {
            options = options.transform(transformations.get(0));
        } else if (transformations.size() > 1) {
            options = options.transform(new MultiTransformation<>(transformations));
        }
        // A non-zero resource id takes priority over the URL.
        RequestBuilder<android.graphics.drawable.Drawable> request = mResId != 0
                ? Glide.with(mContext).load(mResId)
                : Glide.with(mContext).load(mUrl);
        request = request.apply(options);
        if (GlobalConfig.isCrossFade()) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(view);
    }
}
