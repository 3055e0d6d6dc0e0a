/*
 * Thin helpers around Glide that load an image model into an ImageView, a view background or a
 * callback. Most entry points go through buildRequest, which skips the load when the context is
 * null or its Activity is destroyed, turns resource ids into raw streams for wrapped contexts, and
 * binds the request to the application context. Each public method first sets its own
 * RequestOptions (cache strategy, placeholders, transformations), then picks where the result
 * goes. loadGif, loadBackground, loadWithSize and loadBitmap build their own requests with similar
 * guards.
 */
package com.jalrorix.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class GlideUtil {
    /**
     * Index order matters: loadWithPlaceholder's strategyIndex selects from here, so it must be 0
     * to 4. loadDrawable uses index 1 (DATA) and loadBitmap uses index 4 (RESOURCE), so reordering
     * the array changes their caching.
     */
    private static DiskCacheStrategy[] strategies = {DiskCacheStrategy.ALL, DiskCacheStrategy.DATA, DiskCacheStrategy.NONE, DiskCacheStrategy.AUTOMATIC, DiskCacheStrategy.RESOURCE};

    interface LoadCallback<T> {
        void onFailure();

        void onSuccess(T t);
    }

    /**
     * Glide target that passes load failure and success to an optional LoadCallback. With the
     * no-argument constructor, results are silently dropped.
     */
    public static final class CallbackTarget<Z> extends SimpleTarget<Z> {
        private LoadCallback<Z> callback;

        public CallbackTarget() {
        }

        public CallbackTarget(LoadCallback<Z> loadCallback) {
            this.callback = loadCallback;
        }

        @Override
        public final void onLoadStarted(Drawable drawable) {
        }

        @Override
        public final void onLoadFailed(Drawable drawable) {
            if (this.callback != null) {
                this.callback.onFailure();
            }
        }

        @Override
        public final void onResourceReady(Z obj, Transition<? super Z> transition) {
            if (this.callback != null) {
                this.callback.onSuccess(obj);
            }
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            // Clearing the callback on destroy stops later Glide events from reaching it and
            // releases the reference.
            this.callback = null;
        }
    }

    /**
     * onFailure is final and empty, so subclasses can react only to success.
     */
    public static class BitmapLoadCallback implements LoadCallback<Bitmap> {
        @Override
        public void onSuccess(Bitmap bitmap) {
        }

        @Override
        public final void onFailure() {
        }
    }

    public static class DrawableLoadCallback implements LoadCallback<Drawable> {
        @Override
        public void onSuccess(Drawable drawable) {
        }

        @Override
        public void onFailure() {
        }
    }

    private static RequestBuilder<Drawable> buildRequest(Context context, Object obj, RequestOptions requestOptions) {
        // Activity.isDestroyed exists only from API 17, so older devices skip that check. A null
        // return means nothing was loaded, and every caller checks for it.
        if (context != null && (Build.VERSION.SDK_INT < 17 || !(context instanceof Activity) || !((Activity) context).isDestroyed())) {
            if (requestOptions == null) {
                requestOptions = new RequestOptions();
            }
            // Wrapped contexts load resource ids as raw streams through the base context
            if (Utils.isWrappedContext(context)) {
                if (obj instanceof Integer) {
                    obj = context.getResources().openRawResource(((Integer) obj).intValue());
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Loading through the application context ties the request to the app's lifetime
            // rather than an Activity's.
            return Glide.with(context.getApplicationContext()).load(obj).apply(requestOptions);
        }
        return null;
    }

    public static void load2(Context context, Object obj, ImageView imageView) {
        RequestBuilder buildRequest = buildRequest(context, obj, (RequestOptions) null);
        if (buildRequest != null) {
            buildRequest.into(imageView);
        }
    }

    /**
     * Unlike buildRequest, this binds to the given context, so the GIF follows that Activity's
     * lifecycle. Any exception while building or starting the request is caught and logged.
     */
    public static void loadGif(Context context, Object obj, ImageView imageView) {
        try {
            RequestBuilder requestBuilder = null;
            if (context != null && (Build.VERSION.SDK_INT < 17 || !(context instanceof Activity) || !((Activity) context).isDestroyed())) {
                RequestOptions requestOptions = new RequestOptions();
                if (Utils.isWrappedContext(context)) {
                    if (obj instanceof Integer) {
                        obj = context.getResources().openRawResource(((Integer) obj).intValue());
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // Integer.MIN_VALUE is Glide's original-size marker, so the GIF is decoded at its
                // full dimensions.
                requestBuilder = ((RequestBuilder) Glide.with(context).asGif().load(obj).override(Integer.MIN_VALUE, Integer.MIN_VALUE)).apply(requestOptions);
            }
            if (requestBuilder != null) {
                requestBuilder.into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logError("GlideUtil", (Throwable) e, "loadGif\u62a5\u9519");
        }
    }

    /**
     * Null drawables leave Glide's defaults in place.
     */
    public static void loadWithPlaceholder(Context context, Object obj, Drawable placeholderDrawable, Drawable errorDrawable, boolean skipMemoryCache, int strategyIndex, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        // strategyIndex picks from strategies, and skipMemoryCache true bypasses the memory cache.
        // The image is shown untransformed.
        RequestOptions dontTransform = requestOptions.skipMemoryCache(skipMemoryCache).diskCacheStrategy(strategies[strategyIndex]).dontTransform();
        if (placeholderDrawable != null) {
            dontTransform.placeholder(placeholderDrawable);
        }
        if (errorDrawable != null) {
            dontTransform.error(errorDrawable);
        }
        RequestBuilder buildRequest = buildRequest(context, obj, dontTransform);
        if (buildRequest != null) {
            buildRequest.into(imageView);
        }
    }

    public static void loadWithResources(Context context, Object obj, int placeholderResId, int errorResId, boolean skipMemoryCache, int strategyIndex, ImageView imageView) {
        Drawable errorDrawable = null;
        // getResources is called before buildRequest's null check, so context must be non-null
        // here.
        Drawable placeholderDrawable = placeholderResId != 0 ? context.getResources().getDrawable(placeholderResId) : null;
        if (errorResId != 0) {
            errorDrawable = context.getResources().getDrawable(errorResId);
        }
        // An id of 0 means no placeholder or no error drawable.
        loadWithPlaceholder(context, obj, placeholderDrawable, errorDrawable, skipMemoryCache, strategyIndex, imageView);
    }

    /**
     * Works only with a live Activity context. Other contexts load nothing.
     */
    public static void loadBackground(Context context, Object obj, final ImageView imageView) {
        if ((context instanceof Activity) && !((Activity) context).isDestroyed()) {
            Glide.with(context).load(obj).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(Drawable drawable) {
                }

                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    // The Activity may have been destroyed while the load ran, so it is checked
                    // again before touching the view.
                    if ((context instanceof Activity) && !((Activity) context).isDestroyed()) {
                        imageView.setBackground(drawable);
                    }
                }
            });
        }
    }

    /**
     * A null model or a non-Activity context is ignored. ImageSizeTarget resizes the view from the
     * loaded image and then loads the model a second time with rounded corners.
     */
    public static void loadWithSize(Context context, Object obj, ImageView imageView) {
        if (obj != null && (context instanceof Activity) && !((Activity) context).isDestroyed()) {
            Glide.with(context).load(obj).into(new ImageSizeTarget(imageView, context, obj));
        }
    }

    public static void loadRounded(Context context, ImageView imageView, Object obj, int radius) {
        // Corner radius with a margin of 0.
        RequestBuilder buildRequest = buildRequest(context, obj, new RequestOptions().transform(new RoundedCornersTransformation(radius, 0)));
        if (buildRequest != null) {
            buildRequest.into(imageView);
        }
    }

    public static void loadCenterInsideRounded(Context context, ImageView imageView, Object obj, int radius) {
        // CenterInside runs first and RoundedCorners then rounds the fitted result, so the corners
        // match the scaled image.
        RequestBuilder buildRequest = buildRequest(context, obj, new RequestOptions().transform(new MultiTransformation(new CenterInside(), new RoundedCorners(radius))));
        if (buildRequest != null) {
            buildRequest.into(imageView);
        }
    }

    /**
     * Skips the memory cache, keeps source data on disk and applies no transformation. The
     * Drawable arrives through drawableLoadCallback.
     */
    public static void loadDrawable(Context context, Object obj, DrawableLoadCallback drawableLoadCallback) {
        CallbackTarget callbackTarget = new CallbackTarget(drawableLoadCallback);
        RequestBuilder buildRequest = buildRequest(context, obj, new RequestOptions().skipMemoryCache(true).diskCacheStrategy(strategies[1]).dontTransform());
        if (buildRequest != null) {
            buildRequest.into(callbackTarget);
        }
    }

    public static void loadBitmap(Context context, Object obj, BitmapLoadCallback bitmapLoadCallback) {
        CallbackTarget callbackTarget = new CallbackTarget(bitmapLoadCallback);
        RequestOptions requestOptions = new RequestOptions();
        // The decoded bitmap may come from the memory cache and is stored on disk as a transformed
        // resource.
        RequestOptions dontTransform = requestOptions.skipMemoryCache(false).diskCacheStrategy(strategies[4]).dontTransform();
        RequestBuilder requestBuilder = null;
        if (context != null && (Build.VERSION.SDK_INT < 17 || !(context instanceof Activity) || !((Activity) context).isDestroyed())) {
            if (dontTransform == null) {
                dontTransform = new RequestOptions();
            }
            // Unlike buildRequest, resource ids are not turned into streams here, and the request
            // is bound to the base context rather than the application context.
            if (Utils.isWrappedContext(context)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            requestBuilder = Glide.with(context).asBitmap().load(obj).apply(dontTransform);
        }
        if (requestBuilder != null) {
            requestBuilder.into(callbackTarget);
        }
    }

    public static void loadCircle(Context context, ImageView imageView, Object obj) {
        RequestOptions diskCacheStrategy = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        // context.getApplicationContext() is called before buildRequest's null check, so context
        // must be non-null. Because the application context is never an Activity, the destroyed
        // check does not apply.
        RequestBuilder<Drawable> buildRequest = buildRequest(context.getApplicationContext(), obj, diskCacheStrategy);
        if (buildRequest != null) {
            buildRequest.centerCrop().circleCrop().into(imageView);
        }
    }
}
