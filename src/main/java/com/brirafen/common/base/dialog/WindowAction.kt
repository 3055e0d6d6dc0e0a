/*
 * Lets a dialog set its window's size, gravity and animation style through default methods. An
 * implementer supplies only getWindow(), and every setter does nothing while that returns null.
 */
package com.brirafen.common.base.dialog

import android.view.Window

/**
 * Window settings of a dialog, applied to the window it returns from getWindow().
 */
interface WindowAction {

    fun getWindow(): Window?

    fun setWidth(width: Int) {
        getWindow()?.let {
            val params = it.attributes
            params.width = width
            // Assigning the attributes back is what makes the window apply the new size.
            it.attributes = params
        }
    }

    fun setHeight(height: Int) {
        getWindow()?.let {
            val params = it.attributes
            params.height = height
            it.attributes = params
        }
    }

    fun setGravity(gravity: Int) {
        getWindow()?.setGravity(gravity)
    }

    fun setWindowAnimations(id: Int) {
        getWindow()?.setWindowAnimations(id)
    }
}
