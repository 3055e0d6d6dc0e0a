/*
 * Lets an owner expose an optional Window and adjusts that window's size, position, gravity,
 * animation style and dimming through static helpers. Every helper first checks the owner's window
 * and does nothing, or returns a fallback value, when it is null, so it can be called before a
 * window exists.
 */
package com.brirafen.common.base.dialog

import android.view.Window
import android.view.WindowManager

interface DialogWindowOwner {

    /**
     * Returns the Window associated with this owner.
     */
    val window: Window?

    object DialogWindowHelper {
        @JvmStatic
        fun setWidth(context: DialogWindowOwner, width: Int) {
            // Returns without changing anything when the owner has no window yet. The height, x
            // and y setters make the same early exit.
            val window: Window = context.window ?: return
            val layoutParams: WindowManager.LayoutParams? = window.attributes
            layoutParams?.width = width
            // The params are assigned back because changing them alone does not update the window.
            // Setting them on the window makes it apply the new width, and the same holds for
            // height, x and y.
            window.attributes = layoutParams
        }

        @JvmStatic
        fun setHeight(context: DialogWindowOwner, height: Int) {
            val window: Window = context.window ?: return
            val layoutParams: WindowManager.LayoutParams? = window.attributes
            layoutParams?.height = height
            window.attributes = layoutParams
        }

        @JvmStatic
        fun setX(context: DialogWindowOwner, x: Int) {
            val window: Window = context.window ?: return
            val layoutParams: WindowManager.LayoutParams? = window.attributes
            layoutParams?.x = x
            window.attributes = layoutParams
        }

        @JvmStatic
        fun setY(context: DialogWindowOwner, y: Int) {
            val window: Window = context.window ?: return
            val layoutParams: WindowManager.LayoutParams? = window.attributes
            layoutParams?.y = y
            window.attributes = layoutParams
        }

        @JvmStatic
        fun getGravity(context: DialogWindowOwner): Int {
            val window: Window = context.window ?: return 0
            val layoutParams: WindowManager.LayoutParams = window.attributes ?: return 0
            return layoutParams.gravity
        }

        @JvmStatic
        fun setGravity(context: DialogWindowOwner, gravity: Int) {
            context.window?.setGravity(gravity)
        }

        @JvmStatic
        fun setWindowAnimations(context: DialogWindowOwner, style: Int) {
            context.window?.setWindowAnimations(style)
        }

        @JvmStatic
        fun getWindowAnimations(context: DialogWindowOwner): Int {
            // Returns -1 when there is no window, while getGravity falls back to 0, so callers
            // must check each method's own fallback value.
            val window = context.window ?: return -1
            return window.attributes.windowAnimations
        }

        @JvmStatic
        fun setDimBehind(context: DialogWindowOwner, dim: Boolean) {
            // Dimming is switched on by adding FLAG_DIM_BEHIND and off by clearing it. The amount
            // from setDimAmount only shows while the flag is set.
            if (dim) {
                context.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                context.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }

        @JvmStatic
        fun setDimAmount(context: DialogWindowOwner, amount: Float) {
            context.window?.setDimAmount(amount)
        }
    }
}
