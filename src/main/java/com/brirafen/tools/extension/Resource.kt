/*
 * Shortcuts that resolve string, drawable and color resources through a view's context or a given
 * context. Drawables and colors are loaded through ContextCompat.
 */
package com.brirafen.tools.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun View.getStringRes(@StringRes id: Int): String = context.getString(id)

fun View.getDrawableRes(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

fun getColorRes(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
