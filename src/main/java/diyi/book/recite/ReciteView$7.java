/*
 * On each animation frame, passes the current track (possibly null) and the animator's value,
 * which must be a Float, to ReciteView.access$12900.
 */
package diyi.book.recite;

import android.animation.ValueAnimator;

final class ReciteView$7 implements ValueAnimator.AnimatorUpdateListener {
    final ReciteView reciteView;

    ReciteView$7(ReciteView reciteView) {
        this.reciteView = reciteView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ReciteView.access$12900(this.reciteView, this.reciteView.currentTrack, (Float) valueAnimator.getAnimatedValue());
    }
}
