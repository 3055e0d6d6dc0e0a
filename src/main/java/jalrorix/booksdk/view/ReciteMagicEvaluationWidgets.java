/*
 * A FrameLayout that inflates an evaluation panel and switches it between a waiting countdown and
 * a recording state. In the recording state two Lottie views loop a voice animation and a
 * different title image shows. The timed countdowns tick once per period through an RxJava
 * interval delivered on the main thread. They share the countDownTime counter and a single
 * disposable, and each starts by calling release so that only one timer changes the counter. When
 * a timer reaches zero it starts the recording state, runs the caller's callback and disposes
 * itself. dyWaitClick sets up the waiting look with no timer, and enterDyRecord later ends that
 * wait.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.jalrorix.commonlib.view.WaveRecordingView;

import diyi.book.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ReciteMagicEvaluationWidgets extends FrameLayout {
    /**
     * Subscription of the running countdown timer; null when no timer is active.
     */
    private Disposable disposable;
    private View rootEvaluationView, bgContentBottom;
    private AppCompatImageView ivProgress, ivTitle;
    private TextView countDownView;
    private LottieAnimationView lottieView,lottieViewRight;
    private WaveRecordingView recordingView;
    private OnEvaluationProgressIconClickListener clickListener;
    private FrameLayout mController;
    /**
     * Seconds still to show; set to 3 or 5 by the entry methods and counted down by the interval
     * subscriber.
     */
    int countDownTime = 3;
    /**
     * Callback stored by dyWaitClick and consumed by enterDyRecord, so it runs at most once per
     * dyWaitClick.
     */
    CallBack dyWaitCallBack;

    public interface CallBack {
        void onComplete();
    }


    public ReciteMagicEvaluationWidgets(Context context) {
        this(context, null);
    }

    public ReciteMagicEvaluationWidgets(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteMagicEvaluationWidgets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With this widget as root, inflate attaches the layout and returns the root, so the
        // transparent background is set on this widget itself.
        View view = inflate(context, R.layout.recite_read_evaluation, this);
        view.setBackgroundColor(Color.TRANSPARENT);
        initView(view);
    }

    /**
     * Shows the waiting look with an empty label and starts no timer; the stored callback runs
     * only when enterDyRecord is called.
     */
    public void dyWaitClick(CallBack callBack) {
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_wait);
        recordingView.showCountDown();
        countDownView.setVisibility(View.VISIBLE);
        countDownTime = 5;
        countDownView.setText("");
        dyWaitCallBack = callBack;
    }

    public void enterDyRecord(){
        countDownView.setVisibility(View.GONE);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        lottieViewRight.setVisibility(View.VISIBLE);
        lottieViewRight.playAnimation();
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title);
        // Runs the callback, then clears it so a second enterDyRecord call does nothing more;
        // release also stops any timer a countdown method started.
        if (dyWaitCallBack != null) {
            dyWaitCallBack.onComplete();
        }
        dyWaitCallBack = null;
        release();
    }

    private void initView(View view) {
        rootEvaluationView = view.findViewById(R.id.root);
        lottieView = view.findViewById(R.id.follow_read_lottie_view);
        lottieViewRight = view.findViewById(R.id.follow_read_lottie_view_right);
        recordingView = view.findViewById(R.id.follow_read_evaluation_recording);
        ivProgress = view.findViewById(R.id.follow_read_iv_evaluation_progress);
        countDownView = view.findViewById(R.id.countDownView);
        ivTitle=view.findViewById(R.id.follow_read_evaluation_bottom_iv_title);

        // Clicks on the progress icon are forwarded only while a listener is set; otherwise they
        // are ignored.
        ivProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        // Both Lottie views loop the same asset with hardware rendering; playback starts only in
        // the countdown and record methods.
        lottieView.setAnimation("voice_lottie.json");
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(true);

        lottieViewRight.setAnimation("voice_lottie.json");
        lottieViewRight.setRenderMode(RenderMode.HARDWARE);
        lottieViewRight.loop(true);
    }

    /**
     * Puts the label back to 3 and hides the animations; a timer already running keeps counting
     * from this reset value.
     */
    public void hideLottieView() {
        lottieView.setVisibility(View.INVISIBLE);
        lottieViewRight.setVisibility(View.INVISIBLE);
        countDownTime = 3;
        countDownView.setText(String.valueOf(countDownTime));
        countDownView.setVisibility(View.VISIBLE);
    }

    public void showReciteCountDown(boolean reread, CallBack callBack) {
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_wait);
        recordingView.showCountDown();
        countDownView.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.VISIBLE);
        lottieViewRight.setVisibility(View.VISIBLE);
        countDownTime = 3;
        countDownView.setText(String.valueOf(countDownTime));
        // Disposing first stops an earlier timer, which would otherwise also decrement the shared
        // counter.
        release();
        // The interval first emits after one period, so the label goes 3, 2, 1, 0 on ticks one to
        // three, about 3.0 s when rereading and 3.3 s otherwise. release runs at zero, so the
        // fourth tick allowed by take(4) never arrives.
        disposable = Observable.interval(reread?1000:1100, TimeUnit.MILLISECONDS)
                .take(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    countDownTime--;
                    countDownView.setText(String.valueOf(countDownTime));
                    // Only the tick that reaches zero switches to the recording state; earlier
                    // ticks just update the label.
                    if (countDownTime == 0) {
                        countDownView.setVisibility(View.GONE);
                        lottieView.playAnimation();
                        lottieViewRight.playAnimation();
                        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title);
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                        release();
                    }
                });
    }

    public void showTipsCountDown(CallBack callBack) {
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_wait);
        recordingView.showCountDown();
        countDownView.setVisibility(View.VISIBLE);
        countDownTime = 5;
        countDownView.setText(String.valueOf(countDownTime));
        release();
        // Counts 5 down to 0 on the fifth one-second tick; release at zero disposes the timer
        // before the sixth tick allowed by take(6).
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .take(6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    countDownTime--;
                    countDownView.setText(String.valueOf(countDownTime));
                    if (countDownTime == 0) {
                        countDownView.setVisibility(View.GONE);
                        lottieView.setVisibility(View.VISIBLE);
                        lottieView.playAnimation();
                        lottieViewRight.setVisibility(View.VISIBLE);
                        lottieViewRight.playAnimation();
                        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title);
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                        release();
                    }
                });
    }

    /**
     * Skips the remaining countdown and goes straight to the recording state without calling any
     * countdown callback.
     */
    public void endCountDown() {
        recordingView.stopCountDown();
        countDownView.setVisibility(View.GONE);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        lottieViewRight.setVisibility(View.VISIBLE);
        lottieViewRight.playAnimation();
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title);
        release();
    }

    /**
     * Nulling the field after dispose makes repeated calls harmless.
     */
    public void release() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void showCountDownView() {
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        lottieViewRight.setVisibility(View.VISIBLE);
        lottieViewRight.playAnimation();
        // Each view slides in over 100 ms from one of its own widths away, the left view from the
        // right and the right view from the left. Before layout getWidth is 0, so the views simply
        // appear in place.
        lottieView.setTranslationX(lottieView.getWidth());
        lottieView.animate().translationX(0).setDuration(100).start();

        lottieViewRight.setTranslationX(-lottieViewRight.getWidth());
        lottieViewRight.animate().translationX(0).setDuration(100).start();
        recordingView.showCountDown();
    }

    /**
     * The duration is passed unchanged to the recording view, which defines its unit.
     */
    public void startCountDown(long duration) {
        recordingView.startCountDown(duration);
    }

    /**
     * Stops the recording view's countdown and cancels Lottie playback, leaving any Rx timer to
     * release.
     */
    public void stopCountDown() {
        recordingView.stopCountDown();
        lottieView.cancelAnimation();
        lottieViewRight.cancelAnimation();
    }

    /**
     * Removes the widget from layout and stops the recording view and both animations.
     */
    public void hide() {
        setVisibility(View.GONE);
        recordingView.stopCountDown();
        lottieView.cancelAnimation();
        lottieViewRight.cancelAnimation();
    }

    public View getEvaluationView() {
        return rootEvaluationView;
    }

    public View getBgContentBottom() {
        return bgContentBottom;
    }


    public View getEvaluationProgressView() {
        return ivProgress;
    }

    public View getEvaluationTitle(){
        return ivTitle;
    }

    public interface OnEvaluationProgressIconClickListener {
        void onClick();
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null disables click
     * forwarding.
     */
    public void setOnEvaluationProgressIconClickListener(OnEvaluationProgressIconClickListener onEvaluationProgressIconClickListener) {
        clickListener = onEvaluationProgressIconClickListener;
    }

    public void setController(FrameLayout mController) {
        this.mController = mController;
    }
}
