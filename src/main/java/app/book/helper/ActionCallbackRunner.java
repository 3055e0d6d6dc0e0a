/*
 * Runnable that calls the supplied action callback's onComplete when run and does nothing if no
 * callback was given; startExitAnimation posts it.
 */
package app.book.helper;

public final class ActionCallbackRunner implements Runnable {
    final VipViewAnimator animator;
    final VipViewAnimator.ActionCallback callback;

    public ActionCallbackRunner(VipViewAnimator animator, VipViewAnimator.ActionCallback callback) {
        this.animator = animator;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
