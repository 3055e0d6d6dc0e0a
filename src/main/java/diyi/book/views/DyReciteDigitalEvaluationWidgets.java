/*
 * Overlay that runs a spoken countdown before an evaluation, then shows two looping voice
 * animations and a ring timer. showReciteCountDown plays a sound and ticks the shown number down
 * from 3 on the main thread. At 0 it starts both animations and calls back. startCountDown and
 * stopCountDown drive the ring in the recording view, and hide takes the visuals down. The one
 * disposable field is shared, so starting a new countdown or calling release cancels any countdown
 * still ticking.
 */
package diyi.book.views;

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

import diyi.book.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import jalrorix.booksdk.SoundPlayer;

public class DyReciteDigitalEvaluationWidgets extends FrameLayout {
    private View bgContentBottom;
    private LottieAnimationView lottieView;
    private LottieAnimationView lottieViewRight;
    private DyWaveRecordingView recordingView;
    private TextView countDownView;
    private AppCompatImageView ivProgress;
    private AppCompatImageView ivTitle;
    private OnEvaluationProgressIconClickListener clickListener;
    private Disposable disposable;
    private View rootEvaluationView;
    private FrameLayout mController;
    //引导倒计时的时间
    int countDownTime = 3;

    public DyReciteDigitalEvaluationWidgets(@NonNull Context context) {
        this(context, null);
    }

    public DyReciteDigitalEvaluationWidgets(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyReciteDigitalEvaluationWidgets(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this widget as the parent attaches the layout and returns this widget, so
        // the colour call clears this widget's own background.
        View root = inflate(context, R.layout.dy_recite_read_evaluation, this);
        root.setBackgroundColor(0x00000000);
        initView(root);
    }

    private void initView(View root) {
        rootEvaluationView = root.findViewById(R.id.root);
        lottieView = root.findViewById(R.id.follow_read_lottie_view);
        lottieViewRight = root.findViewById(R.id.follow_read_lottie_view_right);
        recordingView = root.findViewById(R.id.follow_read_evaluation_recording);
        ivProgress = root.findViewById(R.id.follow_read_iv_evaluation_progress);
        countDownView = root.findViewById(R.id.countDownView);
        ivTitle = root.findViewById(R.id.follow_read_evaluation_bottom_iv_title);
        // The click is forwarded only once a listener has been set; before
        // setOnEvaluationProgressIconClickListener it is ignored.
        ivProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onClick();
            }
        });
        // Both animations load the same asset and loop until stopCountDown or hide cancels them.
        lottieView.setAnimation("voice_lottie.json");
        lottieView.setRenderMode(RenderMode.HARDWARE);
        lottieView.loop(true);
        lottieViewRight.setAnimation("voice_lottie.json");
        lottieViewRight.setRenderMode(RenderMode.HARDWARE);
        lottieViewRight.loop(true);
    }

    /**
     * error 表示是否有错误，有错误播放错误提醒，没有错误播放评测提示
     */
    public void showReciteCountDown(boolean error, CallBack back) {
        SoundPlayer.getInstance().play(error ? "read_error.mp3" : "start_evalution.mp3");
        //动画显示之前显示评分的头部文字
        ivTitle.setImageResource(R.drawable.follow_read_evaluation_bottom_title_wait);
        recordingView.showCountDown();
        countDownView.setVisibility(VISIBLE);
        // Cancels a countdown still running before countDownTime is reset, so two subscriptions
        // never decrement the same counter.
        release();
        countDownTime = 3;
        countDownView.setText(String.valueOf(countDownTime));
        // Ticks every 1000 ms after the error sound and every 1100 ms otherwise. The text shows 3,
        // then 2, 1 and 0 on the first three ticks. At 0 release disposes the stream, so take(4)
        // only caps it and the fourth tick never arrives. observeOn keeps the view updates on the
        // main thread.
        disposable = Observable.interval(error ? 1000 : 1100, TimeUnit.MILLISECONDS)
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
                        // The callback runs on the main thread, before the stream is disposed.
                        if (back != null) back.onComplete();
                        release();
                    }
                });
    }

    public void release() {
        // Disposing and clearing the field makes further calls do nothing until a new countdown
        // starts.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    //开始动画
    public void showCountDownView() {
        lottieView.setVisibility(VISIBLE);
        lottieView.playAnimation();
        lottieViewRight.setVisibility(VISIBLE);
        lottieViewRight.playAnimation();

        // Each animation is shifted by its own width, the left one to the right and the right one
        // to the left, then slides back over 100 ms. Before layout the widths are 0 and no slide
        // shows.
        lottieView.setTranslationX(lottieView.getWidth());
        lottieView.animate().translationX(0).setDuration(100).start();
        lottieViewRight.setTranslationX(-lottieViewRight.getWidth());
        lottieViewRight.animate().translationX(0).setDuration(100).start();

        recordingView.showCountDown();
    }

    public void startCountDown(long duration) {
        // The duration goes unchanged to the recording view's ring animation.
        recordingView.startCountDown(duration);
    }

    public void stopCountDown() {
        recordingView.stopCountDown();
        lottieView.cancelAnimation();
        lottieViewRight.cancelAnimation();
    }

    public void hide() {
        // Hides the whole widget as well as the animations; a countdown still ticking is cancelled
        // only by release.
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
        clickListener = listener;
    }

    public void setController(FrameLayout controller) {
        mController = controller;
    }

    public interface CallBack {
        void onComplete();
    }

    public interface OnEvaluationProgressIconClickListener {
        void onClick();
    }
}
