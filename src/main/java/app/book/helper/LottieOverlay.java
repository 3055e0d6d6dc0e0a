/*
 * Holds the state of one Lottie overlay: the context, clip rectangle and listener given at
 * construction. It also has public fields that other classes read and change, as FailCloseConsumer
 * does when it closes the overlay.
 */
package app.book.helper;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

import io.reactivex.disposables.Disposable;

public final class LottieOverlay {
    public Context context;
    private RectF clipRect;
    OnFailCloseListener failCallback;

    public View overlayView;
    public Disposable disposable;
    public LottieAnimationView lottieView;
    public ViewGroup container;
    public View anchor;


    public LottieOverlay(Context context, RectF rectF, OnFailCloseListener failCallback1) {
        this.context = context;
        this.clipRect = rectF;
        this.failCallback = failCallback1;
    }

    /**
     * Callbacks for a failed close and for the end of the start and success animations.
     */
    public interface OnFailCloseListener {
        void onFailClose();

        void onStartAnimEnd();

        void onSuccessAnimEnd();
    }

}
