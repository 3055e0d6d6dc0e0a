package com.brirafen.common.listener;

import android.animation.Animator;

/**
 * An animator listener for callers that only act when the animation ends; the other events are
 * ignored unless overridden.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
