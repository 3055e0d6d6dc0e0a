/*
 * Wraps an AnimationEndCallback as a Runnable so it can serve as a view animation end action; a
 * null callback does nothing.
 */
package app.book.helper;

final class CallbackRunner implements Runnable {
    final ClickReadTabHelper helper;
    final ClickReadTabHelper.AnimationEndCallback callback;

    CallbackRunner(ClickReadTabHelper helper, ClickReadTabHelper.AnimationEndCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
