/*
 * Shows the recitation evaluation panel, inflated from one layout: a wave recording view, two
 * looping Lottie voice animations and a title image. showReciteCountDown plays a cue sound and
 * runs a 3-2-1 countdown on an RxJava interval delivered to the main thread. At zero it starts
 * both animations, swaps the title and calls the CallBack; release cancels a pending countdown.
 * The other methods forward recording countdown calls to the wave view and show, stop or hide the
 * animations, and hide also hides the whole widget.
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

import jalrorix.booksdk.SoundPlayer;

public class ReciteDigitalEvaluationWidgets extends FrameLayout {

    private LottieAnimationView lottieView;
    private LottieAnimationView lottieViewRight;
    private WaveRecordingView recordingView;
    private AppCompatImageView ivProgress;
    private View rootEvaluationView;
    private AppCompatImageView ivTitle;
    private View bgContentBottom;
    private TextView countDownView;
    /**
     * Subscription of the running countdown, or null when none is pending; release disposes it and
     * clears the field.
     */
    private Disposable disposable;

    private OnEvaluationProgressIconClickListener clickListener;

    private FrameLayout mController;

    public ReciteDigitalEvaluationWidgets(Context context) {
        this(context, null);
    }


    public ReciteDigitalEvaluationWidgets(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteDigitalEvaluationWidgets(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = inflate(context, R.layout.recite_read_evaluation, this);
        view.setBackgroundColor(Color.TRANSPARENT);
        initView(view);
    }

    private void initView(View view) {
        rootEvaluationView = view.findViewById(R.id.root);
        lottieView = view.findViewById(R.id.follow_read_lottie_view);
        lottieViewRight = view.findViewById(R.id.follow_read_lottie_view_right);
        recordingView = view.findViewById(R.id.follow_read_evaluation_recording);
        ivProgress = view.findViewById(R.id.follow_read_iv_evaluation_progress);
        countDownView = view.findViewById(R.id.countDownView);
        ivTitle = view.findViewById(R.id.follow_read_evaluation_bottom_iv_title);
        // The listener is looked up at click time, so it may be set after inflation or replaced
        // later.
        ivProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) clickListener.onClick();
            }
        });

        lottieView.setAnimation("voice_lottie.json");
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(true);

        lottieViewRight.setAnimation("voice_lottie.json");
        lottieViewRight.setRenderMode(RenderMode.HARDWARE);
        lottieViewRight.loop(true);
    }

    /**
     * Shared by the countdown ticks and reset to 3 before each new countdown.
     */
    int countDownTime = 3;

    public void showReciteCountDown(boolean isRead, CallBack callBack) {
        SoundPlayer.getInstance().play(isRead ? "read_error.mp3" : "start_evalution.mp3");
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_wait);
        recordingView.showCountDown();
        countDownView.setVisibility(VISIBLE);

        // Cancels any earlier countdown before starting a new one, so an older interval stops
        // decrementing this counter.
        release();
        countDownTime = 3;
        countDownView.setText(String.valueOf(countDownTime));
        // The interval emits first after one period: 1000 ms when isRead is true, 1100 ms
        // otherwise. The text therefore reads 2, 1 and 0 at one, two and three periods. At 0 the
        // subscription is disposed, so the fourth item allowed by take(4) is never handled.
        disposable = Observable.interval(isRead ? 1000 : 1100, TimeUnit.MILLISECONDS)
                .take(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    countDownTime--;
                    countDownView.setText(String.valueOf(countDownTime));

                    if (countDownTime == 0) {
                        countDownView.setVisibility(GONE);

                        lottieView.setVisibility(VISIBLE);
                        lottieView.playAnimation();

                        lottieViewRight.setVisibility(VISIBLE);
                        lottieViewRight.playAnimation();


                        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title);

                        if (callBack != null) callBack.onComplete();
                        release();
                    }
                });
    }


    public void release() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }


    /**
     * Each animation starts offset by its own width, outward from its final place, and slides back
     * over 100 ms; before layout getWidth is 0, so no slide is visible.
     */
    public void showCountDownView() {
        lottieView.setVisibility(VISIBLE);
        lottieView.playAnimation();

        lottieViewRight.setVisibility(VISIBLE);
        lottieViewRight.playAnimation();

        lottieView.setTranslationX(lottieView.getWidth());
        lottieView.animate().translationX(0).setDuration(100).start();

        lottieViewRight.setTranslationX(-lottieViewRight.getWidth());
        lottieViewRight.animate().translationX(0).setDuration(100).start();
        recordingView.showCountDown();

    }


    public void startCountDown(long recLong) {
        recordingView.startCountDown(recLong);
    }

    /**
     * Stops only the recording countdown and the animations; visibility is left as it is, unlike
     * in hide.
     */
    public void stopCountDown() {
        recordingView.stopCountDown();

        lottieView.cancelAnimation();
        lottieViewRight.cancelAnimation();
    }

    /**
     * Leaves any showReciteCountDown subscription running; release cancels it.
     */
    public void hide() {
        setVisibility(GONE);

        recordingView.stopCountDown();
        lottieView.setVisibility(GONE);
        lottieViewRight.setVisibility(GONE);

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

    public View getEvaluationTitle() {
        return ivTitle;
    }

    public void setOnEvaluationProgressIconClickListener(OnEvaluationProgressIconClickListener listener) {
        this.clickListener = listener;
    }

    public void setController(FrameLayout controller) {
        this.mController = controller;
    }


    public interface OnEvaluationProgressIconClickListener {
        void onClick();
    }

    public interface CallBack {
        void onComplete();
    }
}
