package app.book.helper;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Calls playAnimation() on the view only after the scale-in transition ends, 800 ms after its start.
 */
final class ScaleTransitionListener extends TransitionListenerAdapter {
    final ReciteSuccessHelper helper;
    final LottieAnimationView animView;

    ScaleTransitionListener(ReciteSuccessHelper helper, LottieAnimationView animView) {
        this.helper = helper;
        this.animView = animView;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        animView.playAnimation();
    }
}
