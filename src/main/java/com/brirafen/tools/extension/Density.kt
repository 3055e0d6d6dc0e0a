package com.brirafen.tools.extension

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import androidx.annotation.DimenRes

/** dp to pixels with the context's display density. */
fun dpToPx(context: Context, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/** The pixel size of a dimension resource. */
@JvmName("dimenToPx")
fun dpToPx(context: Context, @DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)

@JvmName("contextDpToPx")
fun Context.dpToPx(dp: Float): Float = dpToPx(this, dp)

@JvmName("viewDpToPx")
fun View.dpToPx(dp: Float): Float = dpToPx(context, dp)

fun dp2px(context: Context, dp: Float): Float = dpToPx(context, dp)

@JvmName("contextDp2px")
fun Context.dp2px(dp: Float): Float = dpToPx(this, dp)

fun Context.dp(dp: Float): Float = dpToPx(this, dp)

/** sp to pixels with the context's display density and font scale. */
fun sp2px(context: Context, sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

fun Context.sp(sp: Float): Float = sp2px(this, sp)

/** A pad: the screen's shortest side is at least 600 dp. */
fun isPad(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

@JvmName("contextIsPad")
fun Context.isPad(): Boolean = isPad(this)

fun isTablet(context: Context): Boolean = isPad(context)

fun isPhone(context: Context): Boolean = !isPad(context)

/** The screen size class is large or extra large. */
fun isLargeScreen(context: Context): Boolean =
    (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

fun getScreenWidth(context: Context): Int = screenWidth(context)

fun getScreenHeight(context: Context): Int = screenHeight(context)

fun Activity.getScreenWidthPx(): Int = screenWidth(this)

fun Activity.getScreenHeightPx(): Int = screenHeight(this)

object DensityUtil {
    @JvmStatic
    fun dpToPxFloat(context: Context, dp: Float): Float = dpToPx(context, dp)
}
