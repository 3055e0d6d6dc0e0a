/*
 * Animator listener that, when its animator starts, makes the given Lottie view visible and plays
 * its animation; the other animator events keep the adapter's empty defaults.
 */
package app.book.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class OverlayStartListener extends AnimatorListenerAdapter {
    final LottieOverlay overlay;
    final LottieAnimationView view;

    public OverlayStartListener(LottieOverlay lottieOverlay, LottieAnimationView lottieAnimationView) {

        overlay = lottieOverlay;
        view = lottieAnimationView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.setVisibility(View.VISIBLE);
        view.playAnimation();
    }
}
