/*
 * New RecyclerView items grow from zero to full scale over the add duration, while moves, changes
 * and removals keep the default animations. animateAdd starts the animation at once, and a
 * one-shot listener reports its end to the animator.
 */
package jalrorix.booksdk.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator whose new items grow from nothing to full size; moves, changes and removals are
 * the default ones.
 */
public class ScaleItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Cancelling first stops an animation left on a recycled view before its scale is reset to
        // zero.
        view.animate().cancel();
        view.setScaleX(0f);
        view.setScaleY(0f);
        dispatchAddStarting(holder);
        view.animate().scaleX(1f).scaleY(1f).setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    private boolean done;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        finish();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                    }

                    private void finish() {
                        // Cancelling an Animator also fires onAnimationEnd, so this flag keeps
                        // dispatchAddFinished to a single call.
                        if (done) {
                            return;
                        }
                        done = true;
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                        // The view's property animator is shared, so this listener must not fire
                        // for its later animations.
                        view.animate().setListener(null);
                        dispatchAddFinished(holder);
                    }
                }).start();
        // False tells RecyclerView that no runPendingAnimations call is needed, because the
        // animation already started.
        return false;
    }
}
