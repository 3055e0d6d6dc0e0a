/*
 * Extension functions that load images into an ImageView through Glide. Each public loader funnels
 * into loadDrawableWith or loadGifWith, which build a fresh ImageRequest, run the caller's setup
 * lambda on it, and copy each non-null setting onto the Glide request before calling into(this).
 * Both return without loading when isAvailable(context) is false, and the GIF path decodes with
 * asGif instead of asDrawable.
 */
@file:JvmName("ImageLoaderKt")

package com.brirafen.tools.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.brirafen.tools.extension.isAvailable

/**
 * Empty setup, so the load uses only the values ImageRequest starts with.
 */
fun ImageView.loadUrl(url: String?) = loadUrlWith(url, EmptyImageRequestInit)

fun ImageView.loadUrlWith(url: String?, imageRequest: ImageRequest.() -> Unit) = loadDrawableWith(url, imageRequest)
fun ImageView.loadResId(id: Int) = loadDrawableWith(id, EmptyImageRequestInit)
private fun ImageView.loadDrawableWith(loadAny: Any?, init: ImageRequest.() -> Unit) {
    if (!isAvailable(this.context)) return
    val requestBuilder = Glide.with(this.context)
        .asDrawable()
        .load(loadAny)
        .apply {
            val request = ImageRequest().apply(init)
            request.placeholderResId?.let { placeholder(it) }
            request.errorResId?.let { error(it) }
            // Set after the resource IDs, so a Drawable wins when both are given, as Glide keeps
            // the last placeholder or error set.
            request.placeholderDrawable?.let { placeholder(it) }
            request.errorDrawable?.let { error(it) }
            skipMemoryCache(request.skipMemoryCache)
            diskCacheStrategy(request.diskCacheStrategy)

            // Size is overridden only when both width and height are set; one alone is ignored.
            request.requestWidth?.let { width ->
                request.requestHeight?.let { height ->
                    override(width, height)
                }
            }
            request.signature?.let { signature(it) }

            request.sizeMultiplier?.let { sizeMultiplier(it) }

            request.transform?.let { transform(it) }

            // The result is always a Drawable, so drawable transitions apply
            request.transitionOptions?.let { transition(it) }
            // Applied last, so options set here override the ones above.
            request.requestOptions?.let { apply(it) }
        }
    requestBuilder.into(this)
}

/**
 * Crops to a circle; other fields stay as ImageRequest creates them.
 */
fun ImageView.loadCircle(loadAny: Any?) =
    loadDrawableWith(loadAny) { transform = CircleCrop() }


fun ImageView.loadDrawable(loadAny: Any?) = loadDrawableWith(loadAny, EmptyImageRequestInit)

fun ImageView.loadUrlDirect(url: String?) {
    loadUrl(url)
}

fun ImageView.loadGif(loadAny: Any?) = loadGifWith(loadAny, EmptyImageRequestInit)
private fun ImageView.loadGifWith(loadAny: Any?, imageRequest: ImageRequest.() -> Unit) {
    if (!isAvailable(this.context)) return
    Glide.with(this.context)
        .asGif()
        .load(loadAny)
        .apply {
            // Same mapping as loadDrawableWith, applied to a GIF request.
            val request = ImageRequest().apply(imageRequest)
            request.placeholderResId?.let { placeholder(it) }
            request.errorResId?.let { error(it) }
            request.placeholderDrawable?.let { placeholder(it) }
            request.errorDrawable?.let { error(it) }
            skipMemoryCache(request.skipMemoryCache)
            diskCacheStrategy(request.diskCacheStrategy)

            request.requestWidth?.let { width ->
                request.requestHeight?.let { height ->
                    override(width, height)
                }
            }
            request.signature?.let { signature(it) }

            request.sizeMultiplier?.let { sizeMultiplier(it) }

            request.transform?.let { transform(it) }

            // GifDrawable is a Drawable, so drawable transitions apply
            request.transitionOptions?.let { transition(it) }
            request.requestOptions?.let { apply(it) }
        }
        .into(this)
}
