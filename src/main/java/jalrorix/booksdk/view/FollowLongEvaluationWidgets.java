/*
 * Builds a transparent overlay for a reading evaluation. It drives a countdown label, a waveform
 * recording view, a title image and two looping voice animations on either side. The countdown
 * methods start an RxJava interval that decrements countDownTime on the main thread. At zero the
 * tick hides the label, plays both animations, swaps the title image, calls the optional CallBack
 * and disposes the timer. Both countdowns share the single disposable field and each calls release
 * first, so at most one timer runs. The other methods show, play, stop or hide the animations and
 * the recording view's own countdown directly.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.jalrorix.commonlib.view.WaveRecordingView;

import diyi.book.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FollowLongEvaluationWidgets extends FrameLayout {
    /**
     * 评测进度icon
     */
    private AppCompatImageView ivProgress;
    private WaveRecordingView recordingView;
    private TextView countDownView;
    private AppCompatImageView ivTitle;
    //底部的背景
    private View bgContentBottom;
    private View rootEvaluationView;
    /**
     * Two copies of the same looping animation; every method that shows, plays or stops one does
     * the same to the other.
     */
    private LottieAnimationView lottieView;
    private LottieAnimationView lottieViewRight;

    public FollowLongEvaluationWidgets(@NonNull Context context) {
        this(context, null);
    }

    public FollowLongEvaluationWidgets(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowLongEvaluationWidgets(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this widget as root, inflate attaches the layout and returns this widget, so the
        // transparent background and the lookups below apply to this view.
        View view = inflate(context, R.layout.follow_long_evaluation, this);
        view.setBackgroundColor(0x00000000);
        initView(view);
    }

    private FrameLayout mController;

    private void initView(View view) {
        rootEvaluationView = view.findViewById(R.id.root);
        lottieView = view.findViewById(R.id.follow_read_lottie_view);
        lottieViewRight = view.findViewById(R.id.follow_read_lottie_view_right);
        recordingView = view.findViewById(R.id.follow_read_evaluation_recording);
        ivProgress = view.findViewById(R.id.follow_read_iv_evaluation_progress);
        countDownView = view.findViewById(R.id.countDownView);
        ivTitle = view.findViewById(R.id.follow_read_evaluation_bottom_iv_title);
        // Clicks on the progress icon go to the listener set by
        // setOnEvaluationProgressIconClickListener; with none set they are ignored.
        ivProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        // Loads the animation from the app's assets and sets it to loop; nothing plays until
        // playAnimation is called.
        lottieView.setAnimation("voice_lottie.json");
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(true);
        lottieViewRight.setAnimation("voice_lottie.json");
        lottieViewRight.setRenderMode(RenderMode.HARDWARE);
        lottieViewRight.loop(true);
    }

    /**
     * Hides both animations and shows the label reset to 3 without starting a timer, so it stays
     * at 3 until a countdown method runs.
     */
    public void hideLottieView() {
        lottieView.setVisibility(INVISIBLE);
        lottieViewRight.setVisibility(INVISIBLE);
        countDownTime = 3;
        countDownView.setText(String.valueOf(countDownTime));
        countDownView.setVisibility(View.VISIBLE);
    }

    /**
     * Current countdown value, shared by hideLottieView and both countdowns; each countdown sets
     * its own start value before subscribing.
     */
    int countDownTime = 3;

    public void showReciteCountDown(boolean isfast, CallBack callBack) {
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_wait);
        recordingView.showCountDown();
        countDownView.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.VISIBLE);
        lottieViewRight.setVisibility(View.VISIBLE);
        countDownTime = 3;
        countDownView.setText(String.valueOf(countDownTime));
        // Disposes any earlier timer first so that only one subscription decrements countDownTime.
        release();
        // Ticks every 1000 ms when isfast, else every 1100 ms. From 3 the label shows 2, 1, 0 on
        // the first three ticks, about 3 s or 3.3 s in all. The zero step disposes the timer, so
        // the fourth tick that take(4) would allow is not delivered.
        disposable = Observable.interval(isfast ? 1000 : 1100, TimeUnit.MILLISECONDS).take(4)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        countDownTime--;
                        countDownView.setText(String.valueOf(countDownTime));
                        // The zero step runs once per countdown because release ends the
                        // subscription right after it.
                        if (countDownTime == 0) {
                            countDownView.setVisibility(GONE);
                            lottieView.playAnimation();
                            lottieViewRight.playAnimation();
                            ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_grey);
                            // The callback is optional; with null the countdown still finishes its
                            // view changes.
                            if (callBack != null) {
                                callBack.onComplete();
                            }
                            release();
                        }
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
        // Starts at 5 with 1000 ms ticks, so the label reads 4, 3, 2, 1, 0 and finishes after
        // about 5 s; release at zero cuts off the sixth tick that take(6) allows.
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS).take(6)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        countDownTime--;
                        countDownView.setText(String.valueOf(countDownTime));
                        if (countDownTime == 0) {
                            countDownView.setVisibility(GONE);
                            // This countdown does not show the animations when it starts, so they
                            // are made visible here.
                            lottieView.setVisibility(View.VISIBLE);
                            lottieView.playAnimation();
                            lottieViewRight.setVisibility(View.VISIBLE);
                            lottieViewRight.playAnimation();
                            ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_grey);
                            if (callBack != null) {
                                callBack.onComplete();
                            }
                            release();
                        }
                    }
                });
    }

    public void showLottieView() {
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        lottieViewRight.setVisibility(View.VISIBLE);
        lottieViewRight.playAnimation();
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_grey);
    }

    /**
     * Ends a countdown early. It stops the recording view's countdown, hides the label, plays both
     * animations and disposes the timer, so the CallBack given to the countdown is not called.
     */
    public void endCountDown() {
        recordingView.stopCountDown();
        countDownView.setVisibility(GONE);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        lottieViewRight.setVisibility(View.VISIBLE);
        lottieViewRight.playAnimation();
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_grey);
        release();
    }

    /**
     * Subscription of the running countdown, or null when none runs.
     */
    private Disposable disposable;

    /**
     * Further calls do nothing once the field is null.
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
        // Each animation starts offset by its own width, the left one shifted right and the right
        // one shifted left, then slides back into place over 100 ms; before layout the widths are
        // 0 and no slide is seen.
        lottieView.setTranslationX(lottieView.getWidth());
        lottieView.animate().translationX(0).setDuration(100).start();
        lottieViewRight.setTranslationX(-lottieViewRight.getWidth());
        lottieViewRight.animate().translationX(0).setDuration(100).start();
        recordingView.showCountDown();
    }

    /**
     * Passes duration straight to the recording view's countdown; no Rx timer is involved.
     */
    public void startCountDown(long duration) {
        recordingView.startCountDown(duration);
    }

    /**
     * Stops the recording view's countdown and cancels both animations, leaving visibility and any
     * Rx timer as they are.
     */
    public void stopCountDown() {
        recordingView.stopCountDown();
        lottieView.cancelAnimation();
        lottieViewRight.cancelAnimation();
    }

    /**
     * Hides the whole widget and also stops the recording countdown and both animations.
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

    public View getEvaluationTitle() {
        return ivTitle;
    }

    public interface CallBack {
        void onComplete();
    }

    public void setOnEvaluationProgressIconClickListener(OnEvaluationProgressIconClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnEvaluationProgressIconClickListener clickListener;

    public void setController(FrameLayout mController) {
        this.mController = mController;
    }

    public interface OnEvaluationProgressIconClickListener {
        void onClick();
    }
}
