package diyi.book.adapter;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Runnable that calls playAnimation() on the animation view it was built with. The holder is only stored.
 */
final class LottieStartRunnable implements Runnable {
    final DyComponentClickReadAdapter.ClickReadHolder holder;
    final LottieAnimationView animationView;

    LottieStartRunnable(DyComponentClickReadAdapter.ClickReadHolder clickReadHolder, LottieAnimationView lottieAnimationView) {
        this.holder = clickReadHolder;
        this.animationView = lottieAnimationView;
    }

    @Override
    public final void run() {
        animationView.playAnimation();
    }
}
