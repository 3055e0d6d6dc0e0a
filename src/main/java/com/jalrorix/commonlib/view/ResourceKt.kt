/*
 * Extension helpers for compound drawables, tinting, resource lookup, styled-attribute parsing,
 * unit conversion and layout requests that are deferred when a layout is already pending.
 */
package com.jalrorix.commonlib.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewParent
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun TextView.setDrawableAndSize(
    size: Int = 0,
    drawablePadding: Int = 0, startDrawable: Drawable? = null,
    topDrawable: Drawable? = null, endDrawable: Drawable? = null, bottomDrawable: Drawable? = null
) {
    // A size of 0 leaves each drawable's bounds unchanged, and setCompoundDrawables draws with
    // whatever bounds the drawables already have.
    if (size != 0) {
        startDrawable?.setBounds(0, 0, size, size)
        topDrawable?.setBounds(0, 0, size, size)
        endDrawable?.setBounds(0, 0, size, size)
        bottomDrawable?.setBounds(0, 0, size, size)
    }
    // A padding of 0 keeps the TextView's current compound padding.
    if (drawablePadding != 0) {
        compoundDrawablePadding = drawablePadding
    }
    setCompoundDrawables(startDrawable, topDrawable, endDrawable, bottomDrawable)
}

fun TextView.removeDrawable() {
    setCompoundDrawables(null, null, null, null)
}

fun View.setDrawableTint(drawable: Drawable?, @ColorInt colorInt: Int) {
    drawable?.let {
        // The tint goes onto the wrapped, mutated drawable that this call creates, and that
        // drawable is not returned.
        val wrappedDrawable: Drawable = DrawableCompat.wrap(it).mutate()
        wrappedDrawable.setTint(colorInt)
    }
}

fun Context.getDrawableRes(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

fun Context.getColorRes(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

/**
 * The TypedArray is recycled once block returns, so block must not keep it. block gets it both as
 * receiver and as argument.
 */
fun AttributeSet.parseAttrs(
    context: Context,
    attrs: IntArray,
    block: TypedArray.(TypedArray) -> Unit
) {
    val obtainStyledAttributes = context.obtainStyledAttributes(this, attrs)
    // The same TypedArray is passed as receiver and argument, so callers may use either this or
    // it.
    block(obtainStyledAttributes, obtainStyledAttributes)
    obtainStyledAttributes.recycle()
}


/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
 */
fun Float.dp2px(): Float {
    // Uses the system display density, e.g. 10dp at density 2 gives 20.5, since the 0.5 offset
    // stays in the Float result.
    val scale = Resources.getSystem().displayMetrics.density
    return (this * scale + 0.5f)
}

/**
 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
 */
fun Float.sp2px(): Float {
    val scale = Resources.getSystem().displayMetrics.scaledDensity
    return (this * scale + 0.5f)
}

private fun View.isSafeToRequestDirectly(): Boolean {
    var viewPost: ViewParent? = null
    var parentRequestLayout = false

    // During a layout pass, a direct request is allowed only when this view has no request pending
    // yet.
    if (isInLayout) {
        return !isLayoutRequested
    }

    viewPost = parent

    // Walks up the parents and stops at the first one that already has a layout requested.
    while (viewPost != null && !parentRequestLayout) {
        parentRequestLayout = viewPost.isLayoutRequested
        viewPost = viewPost.parent
    }
    return !parentRequestLayout
}

fun View.safeRequestLayout() {
    if (isSafeToRequestDirectly()) {
        requestLayout()
        return
    }

    // Otherwise the request is posted to run later on the view's message queue.
    post(::requestLayout)
}
