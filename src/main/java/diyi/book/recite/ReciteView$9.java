/*
 * After the superclass handling at animation end, hands control back to ReciteView through
 * access$13000; start and repeat events are ignored.
 */
package diyi.book.recite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ReciteView$9 extends AnimatorListenerAdapter {
    final ReciteView reciteView;

    ReciteView$9(ReciteView reciteView) {
        super();
        this.reciteView = reciteView;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ReciteView.access$13000(this.reciteView);
    }
}
