/*
 * Exposes a Context and its Resources, with static helpers that resolve strings, drawables,
 * colors, system services and a layout inflater from them. Most helpers go through the held
 * context, but getFormattedString reads the separate resources property. Both must point at the
 * same resources for the results to agree.
 */
package com.brirafen.common.base.dialog.action

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Wrapper for a [Context].
 */
interface ContextHolder {
    /** Returns the Context object used as a source. */
    val context: Context

    /**
     * Returns the Resources.
     */
    val resources: Resources

    object ContextHelper {
        @JvmStatic
        fun getAppResources(holder: ContextHolder): Resources = holder.context.resources

        @JvmStatic
        fun getString(holder: ContextHolder, @StringRes resId: Int): String =
            holder.context.getString(resId)

        @JvmStatic
        fun getFormattedString(
            holder: ContextHolder,
            @StringRes resId: Int,
            vararg formatArgs: Any
        ): String {
            // Fills the placeholders in order. For example, a string with one %d and the argument
            // 3 comes back with 3 in its place.
            return holder.resources.getString(resId, *formatArgs)
        }

        @JvmStatic
        fun getDrawable(holder: ContextHolder, @DrawableRes resId: Int): Drawable? =
            ContextCompat.getDrawable(holder.context, resId)

        @JvmStatic
        fun getColor(holder: ContextHolder, @ColorRes resId: Int): Int =
            ContextCompat.getColor(holder.context, resId)

        @JvmStatic
        fun <S : Any> getSystemService(
            holder: ContextHolder,
            serviceClass: Class<S>
        ): S = ContextCompat.getSystemService(holder.context, serviceClass)!!

        @JvmStatic
        fun getLayoutInflater(holder: ContextHolder): LayoutInflater =
            LayoutInflater.from(holder.context)
    }
}
