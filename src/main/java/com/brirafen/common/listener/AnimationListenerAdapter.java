package com.brirafen.common.listener;

import android.view.animation.Animation;

/**
 * A view-animation listener whose events are ignored unless overridden.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
