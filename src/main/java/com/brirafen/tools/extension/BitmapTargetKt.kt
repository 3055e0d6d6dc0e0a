/*
 * Forwards a Glide bitmap load result to optional callbacks, and either callback may be omitted.
 */
package com.brirafen.tools.extension

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(private val callBack: ((Bitmap?) -> Unit)? = null, private val errorCallBack: ((Drawable?) -> Unit)? = null) : SimpleTarget<Bitmap>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        // On failure callBack still fires, with null, before errorCallBack gets the error
        // drawable.
        callBack?.invoke(null)
        errorCallBack?.invoke(errorDrawable)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callBack?.invoke(resource)
    }
}
