/*
 * Animator listener that calls an AnimationEndCallback when the animation ends; TabBounceCallback
 * attaches it to the background bounce so the first tab bounces afterwards.
 */
package app.book.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class BounceEndListener extends AnimatorListenerAdapter {
    final ClickReadTabHelper helper;
    final ClickReadTabHelper.AnimationEndCallback callback;

    BounceEndListener(ClickReadTabHelper helper, ClickReadTabHelper.AnimationEndCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A null callback makes the end event a no-op.
        if (callback != null) {
            callback.onFinished();
        }
    }
}
