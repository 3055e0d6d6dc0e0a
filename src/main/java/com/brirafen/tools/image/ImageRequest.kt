/*
 * Holds the options for one image load as mutable properties, so callers can set only what they
 * need after construction. Placeholder and error images each come as a resource id or a Drawable.
 * Null means unset, memory caching is on by default and disk caching defaults to
 * DiskCacheStrategy.AUTOMATIC.
 */
package com.brirafen.tools.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

class ImageRequest(
    @DrawableRes var placeholderResId: Int? = null,
    var placeholderDrawable: Drawable? = null,
    @DrawableRes var errorResId: Int? = null,
    var errorDrawable: Drawable? = null,
    var skipMemoryCache: Boolean = false,
    var requestWidth: Int? = null,
    var requestHeight: Int? = null,
    var sizeMultiplier: Float? = null,
    var signature: Key? = null,
    var diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.AUTOMATIC,
    var transform: Transformation<Bitmap>? = null,
    var transitionOptions: DrawableTransitionOptions? = null,
    var requestOptions: RequestOptions? = null
)
