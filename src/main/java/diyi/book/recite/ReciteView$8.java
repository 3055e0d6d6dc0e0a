/*
 * Steps the current track through powerBitmaps frame by frame. The animator's Integer value
 * indexes the array, the chosen bitmap becomes the track's powerBitmap, and evaluationBg redraws
 * the track.
 */
package diyi.book.recite;

import android.animation.ValueAnimator;

final class ReciteView$8 implements ValueAnimator.AnimatorUpdateListener {
    final ReciteView reciteView;

    ReciteView$8(ReciteView reciteView) {
        this.reciteView = reciteView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (this.reciteView.currentTrack != null) {
            int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            // The animated value must stay between 0 and powerBitmaps.length - 1.
            this.reciteView.currentTrack.powerBitmap = this.reciteView.powerBitmaps[intValue];
            this.reciteView.evaluationBg.setSingleClicking(this.reciteView.currentTrack);
        }
    }
}
