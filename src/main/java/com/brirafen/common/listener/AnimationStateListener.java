package com.brirafen.common.listener;

import android.view.animation.Animation;

/**
 * A view-animation listener for callers that follow the start and end of an animation; repeats
 * are ignored.
 */
public abstract class AnimationStateListener implements Animation.AnimationListener {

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
