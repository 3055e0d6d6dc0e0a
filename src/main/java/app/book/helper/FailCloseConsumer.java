/*
 * Rx consumer that, whatever value it receives, tells the overlay's listener about a failed close,
 * detaches the overlay view from its parent and disposes the overlay's subscription.
 */
package app.book.helper;

import android.view.ViewGroup;

import io.reactivex.functions.Consumer;

public final class FailCloseConsumer implements Consumer {
    final LottieOverlay overlay;

    public FailCloseConsumer(LottieOverlay lottieOverlay) {

        overlay = lottieOverlay;

    }

    @Override
    public final void accept(Object t) throws Exception {
        overlay.failCallback.onFailClose();
        if (overlay.overlayView != null) {
            ViewGroup viewGroup = (ViewGroup) overlay.overlayView.getParent();
            viewGroup.removeView(overlay.overlayView);
            // Clearing the field makes a repeated call skip the removal.
            overlay.overlayView = null;
        }
        if (overlay.disposable != null) {
            overlay.disposable.dispose();
        }

    }
}
