/*
 * Adapts a Glide bitmap load to a plain callback: each ready Bitmap goes to the lambda, and
 * clearing the load does nothing.
 */
package com.brirafen.tools.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapCallbackTarget(private val target: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        // Ignored
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        target(resource)
    }
}
