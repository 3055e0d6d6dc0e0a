/*
 * Runs vertical translate animations on a view, with offsets measured in multiples of the view's
 * own height. One animation has zero start and end offsets. The other slides the view down by its
 * full height and then hides it.
 */
package com.sybelio.audioplayerview.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object AudioAnimUtils {

    // 0-0  1-h

    fun bottomToOrign(view: View, duration: Long) {
        // All four offsets are 0, so the view is drawn at its layout position for the whole
        // animation.
        val translateAnimation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0F,
                Animation.RELATIVE_TO_SELF,
                0F,
                Animation.RELATIVE_TO_SELF,
                0F,
                Animation.RELATIVE_TO_SELF,
                0F
            )
        // A duration of exactly 0 is replaced by 300 ms, and any other value is used unchanged.
        translateAnimation.duration = if (duration == 0L) 300 else duration
        view.startAnimation(translateAnimation)
    }

    fun originToBotton(view: View, duration: Long) {
        // Y goes from 0 to 1 times the view's own height, so the view slides down by exactly its
        // height.
        val translateAnimation =
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0F,
                Animation.RELATIVE_TO_SELF,
                0F,
                Animation.RELATIVE_TO_SELF,
                0F,
                Animation.RELATIVE_TO_SELF,
                1F
            )
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            // A TranslateAnimation without fillAfter puts the view back at its layout position
            // when it ends. Setting GONE here stops the view from reappearing in its old place
            // after the slide.
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
        translateAnimation.duration = if (duration == 0L) 300 else duration
        view.startAnimation(translateAnimation)
    }

}
