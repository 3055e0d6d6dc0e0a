/*
 * Removes a played Lottie view from the click-read holder's energy layout. The removal happens
 * right away when the animation ends, and 1000 ms later when it is cancelled.
 */
package diyi.book.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;

final class LottieAnimatorListener extends AnimatorListenerAdapter {
    final DyComponentClickReadAdapter.ClickReadHolder holder;
    final LottieAnimationView animationView;

    LottieAnimatorListener(DyComponentClickReadAdapter.ClickReadHolder clickReadHolder, LottieAnimationView lottieAnimationView) {
        this.holder = clickReadHolder;
        this.animationView = lottieAnimationView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // postDelayed queues the removal on the layout's thread, so the cancelled view stays
        // attached for one second first.
        holder.energyLayout.postDelayed(new Runnable() {
            @Override
            public final void run() {
                holder.energyLayout.removeView(animationView);
            }
        }, 1000L);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        holder.energyLayout.removeView(animationView);
    }
}
