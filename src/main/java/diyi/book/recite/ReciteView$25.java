/*
 * When the animation ends, hides boomAnimView with visibility 8 (View.GONE) and resumes reciting
 * by calling continueRecite with false.
 */
package diyi.book.recite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ReciteView$25 extends AnimatorListenerAdapter {
    final ReciteView reciteView;

    ReciteView$25(ReciteView reciteView) {
        this.reciteView = reciteView;
    }

    public final void onAnimationEnd(Animator animator) {
        this.reciteView.boomAnimView.setVisibility(8);
        this.reciteView.continueRecite(false);
    }
}
