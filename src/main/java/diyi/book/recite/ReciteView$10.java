/*
 * Drives a shadow fade over the current track. On each animation frame it copies the track's
 * bmpDstRect into a shared RectF and sets the shadow alpha from the animated fraction.
 */
package diyi.book.recite;

import android.animation.ValueAnimator;
import android.graphics.RectF;

final class ReciteView$10 implements ValueAnimator.AnimatorUpdateListener {
    final ReciteView reciteView;
    final RectF rect;

    ReciteView$10(ReciteView reciteView, RectF rectF) {
        this.reciteView = reciteView;
        this.rect = rectF;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.reciteView.currentTrack != null) {
            this.rect.set(this.reciteView.currentTrack.bmpDstRect);
            // A fraction of 0.5 gives alpha (int) 127.5 = 127; frames with no current track are
            // skipped.
            this.reciteView.evaluationBg.setShadowRectF(this.rect, (int) (255.0f * valueAnimator.getAnimatedFraction()));
        }
    }
}
