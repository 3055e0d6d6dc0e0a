/*
 * Gives each ViewPropertyAnimatorListener callback an empty body, so an open subclass overrides
 * only the callbacks it needs.
 */
package com.brirafen.common.listener

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

/**
 * 仅重写需要的方法即可
 * */
open class SimpleViewPropertyAnimatorListener : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View) {}
    override fun onAnimationEnd(view: View) {}
    override fun onAnimationCancel(view: View) {}
}
