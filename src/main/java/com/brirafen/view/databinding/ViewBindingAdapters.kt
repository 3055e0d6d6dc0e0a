/*
 * Binding adapters that let layout XML attributes drive image loading and view visibility. Data
 * binding calls each function when its attribute is set.
 */
package com.brirafen.view.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.brirafen.tools.image.loadCircle
import com.brirafen.tools.image.loadUrlWith

/**
 * With requireAll = false, any subset of the four attributes may be set. Unset drawables arrive as
 * null and an unset roundedCorner arrives as 0f.
 */
@BindingAdapter(value = ["imageUrl", "placeholder", "error", "roundedCorner"], requireAll = false)
fun ImageView.setImageUrl(url: String?, placeHolder: Drawable?, error: Drawable?, roundedCorner: Float) {
    loadUrlWith(url) {
        // Fractions are truncated. For example, 0.8 becomes 0, so no transform is added, while
        // 12.5 gives a center crop followed by a 12 px corner radius.
        if (roundedCorner.toInt() > 0)
            transform = MultiTransformation(CenterCrop(), RoundedCorners(roundedCorner.toInt()))
        placeholderDrawable = placeHolder
        errorDrawable = error
    }
}

@BindingAdapter(value = ["circleImageUrl"])
fun ImageView.setCircleImageUrl(url: String?) {
    loadCircle(url)
}

@BindingAdapter(value = ["visibleStatus"])
fun View.visibleStatus(status: Int){
    // The status goes straight into visibility, so it should be View.VISIBLE, View.INVISIBLE or
    // View.GONE.
    visibility = status
}

@BindingAdapter(value = ["visibleOrGone"])
fun View.visibleOrGone(isVisible: Boolean){
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter(value = ["isGone"])
fun View.isGone(isGone: Boolean){
    // This is the inverse of visibleOrGone.
    visibility = if (isGone) View.GONE else View.VISIBLE
}
