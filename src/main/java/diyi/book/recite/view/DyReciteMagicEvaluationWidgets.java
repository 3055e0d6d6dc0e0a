/*
 * A FrameLayout that inflates the recite evaluation panel and drives its title image, a countdown
 * label, the recording view's countdown ring and two looping Lottie voice animations. Countdowns
 * tick through an RxJava interval whose results are observed on the main thread. One shared
 * disposable holds the running timer, and release() disposes it. Each timed countdown calls
 * release() before it starts, so a new one replaces any timer already running. When the count
 * reaches zero, the supplied callback fires. dyWaitClick instead stores its callback, and
 * enterDyRecord fires it later.
 */
package diyi.book.recite.view;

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

import jalrorix.booksdk.AudioPlayer;

public class DyReciteMagicEvaluationWidgets extends FrameLayout {
    private View bgContentBottom;
    private OnEvaluationProgressIconClickListener clickListener;
    private TextView countDownView;

    private LottieAnimationView lottieView, lottieViewRight;
    private WaveRecordingView recordingView;
    private AppCompatImageView ivProgress, ivTitle;
    /**
     * The number shown in countDownView. Each entry point resets it to 3 or 5, and the timer
     * decrements it once per tick.
     */
    int countDownTime = 3;
    /**
     * Subscription of the countdown that is running, or null when no timer is active.
     */
    private Disposable disposable;
    private FrameLayout mController;
    private View rootEvaluationView;

    /**
     * Kept from dyWaitClick until enterDyRecord. It is cleared after it fires, so it runs at most
     * once per dyWaitClick.
     */
    CallBack dyWaitCallBack;

    public DyReciteMagicEvaluationWidgets(Context context) {
        this(context, null);
    }

    public DyReciteMagicEvaluationWidgets(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyReciteMagicEvaluationWidgets(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because this view is passed as the root, the layout is attached here and this widget
        // itself is returned. That is why the transparent background applies to the whole widget.
        View view = inflate(context, R.layout.recite_read_evaluation, this);
        view.setBackgroundColor(Color.TRANSPARENT);
        initView(view);
    }

    /**
     * Switches to the waiting look without starting a timer. The label stays blank, and completion
     * comes only from a later enterDyRecord call.
     */
    public void dyWaitClick(CallBack dyWaitCallBack) {
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_click);
        recordingView.showCountDown();
        countDownView.setVisibility(VISIBLE);
        countDownTime = 5;
        countDownView.setText("");
        this.dyWaitCallBack = dyWaitCallBack;

    }

    /**
     * Leaves the waiting state and runs the stored callback, then disposes any timer still
     * running.
     */
    public void enterDyRecord() {
        countDownView.setVisibility(GONE);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        lottieViewRight.setVisibility(View.VISIBLE);
        lottieViewRight.playAnimation();
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title);

        if (dyWaitCallBack != null)
            dyWaitCallBack.onComplete();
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
        ivTitle = view.findViewById(R.id.follow_read_evaluation_bottom_iv_title);

        // The click goes to the listener set through setOnEvaluationProgressIconClickListener, and
        // nothing happens if none is set.
        ivProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });

        // Both animations use the same looping asset. They only play when a countdown finishes or
        // when a caller starts them.
        lottieView.setAnimation("voice_lottie.json");
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(true);
        lottieViewRight.setAnimation("voice_lottie.json");
        lottieViewRight.setRenderMode(RenderMode.HARDWARE);
        lottieViewRight.loop(true);
    }


    /**
     * Shows a static 3 in the label but starts no timer.
     */
    public void hideLottieView() {
        lottieView.setVisibility(View.INVISIBLE);
        lottieViewRight.setVisibility(View.INVISIBLE);
        countDownTime = 3;
        countDownView.setText(String.valueOf(countDownTime));
        countDownView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示复习倒计时
     */
    public void showReciteCountDown(boolean isError, CallBack callBack) {
        // An error plays a sound and uses 1000 ms ticks, while the normal case uses 1100 ms ticks.
        if (isError) {
            AudioPlayer.getInstance().play("read_error.mp3");
        }
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_click);
        recordingView.showCountDown();
        countDownView.setVisibility(VISIBLE);
        lottieView.setVisibility(View.VISIBLE);
        lottieViewRight.setVisibility(View.VISIBLE);
        countDownTime = 3;
        countDownView.setText(String.valueOf(countDownTime));
        // Disposes the earlier timer first, so two intervals never decrement the same
        // countDownTime.
        release();
        // The count starts at 3, and the ticks show 2, 1 and then 0. At 0, release() disposes the
        // subscription, so the fourth tick allowed by take(4) is never delivered.
        disposable = Observable.interval(isError ? 1000 : 1100, TimeUnit.MILLISECONDS)
                .take(4).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long l) -> {
                    // Pre-decrement is used because the starting value is already on screen. The
                    // first tick, one interval later, shows 2.
                    countDownView.setText(String.valueOf(--countDownTime));
                    if (countDownTime == 0) {
                        countDownView.setVisibility(GONE);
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

    /**
     * 显示提示录音倒计时
     */
    public void showTipsCountDown(CallBack callBack) {
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_click);
        recordingView.showCountDown();
        countDownView.setVisibility(VISIBLE);
        countDownTime = 5;
        countDownView.setText(String.valueOf(countDownTime));
        release();
        // The count starts at 5, and five one-second ticks bring it to 0 after about 5 seconds.
        // release() then stops the stream before the sixth tick allowed by take(6).
        disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .take(6).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long l) -> {
                    countDownView.setText(String.valueOf(--countDownTime));
                    if (countDownTime == 0) {
                        countDownView.setVisibility(GONE);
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
     * 结束录音倒计时
     */
    public void endCountDown() {
        // Cuts a countdown short and moves straight to the recording look without firing any
        // callback.
        recordingView.stopCountDown();
        countDownView.setVisibility(GONE);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        lottieViewRight.setVisibility(View.VISIBLE);
        lottieViewRight.playAnimation();
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title);
        release();
    }

    /**
     * Nulling the field makes repeat calls do nothing.
     */
    public void release() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void showCountDownView() {
        lottieView.setVisibility(VISIBLE);
        lottieView.playAnimation();
        lottieViewRight.setVisibility(VISIBLE);
        lottieViewRight.playAnimation();
        // Each animation starts one own-width away and slides to its place in 100 ms. The left one
        // comes in from the right and the right one from the left. Before layout, getWidth() is 0,
        // so there is no slide.
        lottieView.setTranslationX(lottieView.getWidth());
        lottieView.animate().translationX(0).setDuration(100).start();
        lottieViewRight.setTranslationX(-lottieViewRight.getWidth());
        lottieViewRight.animate().translationX(0).setDuration(100).start();
        recordingView.showCountDown();
    }

    /**
     * Passes the duration straight to the recording view's own countdown.
     */
    public void startCountDown(long millisInFuture) {
        recordingView.startCountDown(millisInFuture);
    }

    /**
     * Stops the ring and both animations but leaves visibility and any Rx timer as they are.
     */
    public void stopCountDown() {
        recordingView.stopCountDown();
        lottieView.cancelAnimation();
        lottieViewRight.cancelAnimation();
    }

    /**
     * Hides the whole widget and also stops the ring and the animations.
     */
    public void hide() {
        setVisibility(GONE);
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

    public void setOnEvaluationProgressIconClickListener(OnEvaluationProgressIconClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setController(FrameLayout controller) {
        mController = controller;
    }

    /**
     * Invoked on the main thread when a timed countdown reaches zero, or by enterDyRecord for a
     * callback stored by dyWaitClick.
     */
    public interface CallBack {
        void onComplete();
    }

    public interface OnEvaluationProgressIconClickListener {
        void onClick();
    }
}
