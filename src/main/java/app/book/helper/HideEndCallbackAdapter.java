/*
 * Adapts a hide-end listener to the animator's action callback, so completion arrives as
 * onHideEnd; a null listener turns completion into a no-op.
 */
package app.book.helper;

public final class HideEndCallbackAdapter implements VipViewAnimator.ActionCallback {
    final VipViewAnimator animator;
    final VipViewAnimator.OnHideEndListener listener;

    public HideEndCallbackAdapter(VipViewAnimator animator, VipViewAnimator.OnHideEndListener listener) {
        this.animator = animator;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        if (listener != null) {
            listener.onHideEnd();
        }
    }
}
