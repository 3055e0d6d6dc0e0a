/*
 * Sizes an ImageView to a Glide-loaded Drawable's aspect ratio at the view's measured width, then
 * shows the drawable as the view's background.
 */
package com.brirafen.tools.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BackgroundRatioTarget(private val view: ImageView) : CustomTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        // Ignored
    }

    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
        // Runs after the pending layout pass, so measuredWidth is set by then.
        view.post {
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            // A 1080-wide view and a 540x300 drawable give ratio 2.0 and height 600.
            val widthRatio = view.measuredWidth * 1.0F / intrinsicWidth
            val heightExpect = intrinsicHeight * widthRatio
            view.layoutParams = view.layoutParams.apply {
                height = heightExpect.toInt()
            }
            view.invalidate()
            view.background = drawable
        }
    }
}
