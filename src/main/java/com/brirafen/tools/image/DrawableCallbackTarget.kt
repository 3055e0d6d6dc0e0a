/*
 * Adapts a Glide Drawable load to a plain callback, passing each ready Drawable to the lambda and
 * ignoring load clearing.
 */
package com.brirafen.tools.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class DrawableCallbackTarget(private val target: (Drawable) -> Unit) : CustomTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        // Ignored
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        target(resource)
    }
}
