/*
 * Shows a tap-to-record control with a progress ring, a volume ripple and a score panel, driven by
 * three states: ready, recording and recorded. Taps on the cover icon pass a fast-click guard and
 * a RECORD_AUDIO permission request, then toggle the state, while score results from
 * onAudioScoreResult or updateUI move it to recorded or ready. Every state change goes through
 * updateRecordState(int, boolean), which refreshes the score panel, runs or tears down the start
 * animation chain, and tells the container callback to start, stop or cancel the real recording.
 * The nested RecordProgress ring ticks every 100 ms on the main looper and ends the recording when
 * it fills.
 */
package com.jalrorix.commonlib.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.brirafen.core_evaluation.bean.EvalResult;
import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.tools.PermissionUtil;
import com.jalrorix.util.Utils;
import com.jalrorix.util.LogHelper;

import diyi.book.R;

import java.lang.ref.WeakReference;

public class NewRecordView extends ConstraintLayout {

    /**
     * Values of currentRecordStatus; the no-argument updateRecordState() toggles only between
     * RECORDING and RECORDED, so READY is reached only through updateUI(null) or an explicit
     * updateRecordState call.
     */
    public static final int STATUS_RECORDING = 0;
    public static final int STATUS_RECORDED = 1;
    public static final int STATUS_RECORD_READY = 2;

    private static final String TAG = "NewRecordView";
    private static final String FLUENCY_UNIT = "%";
    private static final String SCORE_UNIT = "分";

    private AppCompatImageView recordIcon, recordIconCover;

    //圆环波纹
    private VoiceLineView recordVoiceLine;

    // 录音进度圆环
    private RecordProgress recordProgress;

    // 录音提示语
    private TextView tvRecordMind;
    //评分
    private StarScoreView tvRecordScore;
    //评语
    private TextView tvRecordScoreType;
    //流利度
    private RecordScoreTextView tvRecordFluency;
    //完整度
    private RecordScoreTextView tvRecordIntegrity;
    //准确度
    private RecordScoreTextView tvRecordAccuracy;

    //评分group
    private Group tvRecordScoreGroup;

    //playRecord
    private AppCompatImageView ivRecordPlay;

    /**
     * Host that does the real recording and playback; every call into it is null-checked, so
     * without one the view still animates and changes state but records nothing.
     */
    private RecordViewContainerCallback containerCallback;

    // 当前 View 录音状态
    private int currentRecordStatus = NewRecordView.STATUS_RECORD_READY;

    private AnimatorSet animatorSet;

    /**
     * Holds whole seconds, not milliseconds: setRecordTimeoutMillis divides by 1000, and the value
     * is passed to RecordProgress.start as maxProgress.
     */
    private long timeOutMillis;

    /**
     * Both come from the recording_icon_height dimension; half the height becomes the ring radius
     * in onSizeChanged.
     */
    private int recordProgressHeight;
    private int recordProgressWidth;
    private int circleStrokeWidth;
    private int bgAlpha;
    private EvalResult evalResult;
    private Context context;
    private String handingText;

    public NewRecordView(@NonNull Context context) {
        this(context, null, 0);
    }

    public NewRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.record_layout, this, true);
        recordIcon = view.findViewById(R.id.record_icon);
        recordIconCover = view.findViewById(R.id.record_icon_cover);
        recordVoiceLine = view.findViewById(R.id.record_voice_line);
        recordProgress = view.findViewById(R.id.record_progress);
        tvRecordMind = view.findViewById(R.id.tv_record_mind);
        tvRecordScore = view.findViewById(R.id.tv_record_score);
        tvRecordScoreType = view.findViewById(R.id.tv_record_score_type);
        tvRecordFluency = view.findViewById(R.id.tv_record_fluency);
        tvRecordIntegrity = view.findViewById(R.id.tv_record_integrity);
        tvRecordAccuracy = view.findViewById(R.id.tv_record_accuracy);
        tvRecordScoreGroup = view.findViewById(R.id.tv_record_score_group);
        ivRecordPlay = view.findViewById(R.id.img_record_play);
        setBackgroundResource(R.drawable.bg_record_view);

        setClickable(true);
        setFocusable(true);
        // Must run after the lookups above, because initDimens configures the recordProgress found
        // there.
        initDimens();
        initClickListener();
    }

    private void initDimens() {
        Resources resources = context.getResources();
        circleStrokeWidth = resources.getDimensionPixelSize(R.dimen.record_progress_width);
        recordProgressHeight = recordProgressWidth = resources.getDimensionPixelSize(R.dimen.recording_icon_height);

        recordProgress.setCircleStrokeWidth(circleStrokeWidth);
        recordProgress.setOutCircleColor(Color.parseColor("#E1F6FF"));
        recordProgress.setProgressCircleColor(Color.parseColor("#51CFFF"));
    }

    private void initClickListener() {
        recordIconCover.setOnClickListener(v -> {
            if (Utils.isFastClick()) {
                return;
            }
            PermissionUtil.requestPermissions(AppContextHolder.getCurrentActivity(), () -> {
                // The three-evaluation limit is checked only after permission is granted and
                // before the toggle in either direction, so once it is reached a tap can neither
                // start nor stop a recording.
                if (containerCallback != null && containerCallback.evaluationCount() >= 3) {
                    Utils.showToast(getContext(), getResources().getString(R.string.record_over_max_count_minder));
                    return;
                }
                updateRecordState();
            }, null, null, new String[]{Manifest.permission.RECORD_AUDIO});
        });

        ivRecordPlay.setOnClickListener(v -> {
            if (Utils.isFastClick()) {
                return;
            }
            // Toggles playback of the file named by the last score result, using the container's
            // own playing flag as the source of truth.
            if (containerCallback != null) {
                LogHelper.logMessage(TAG,2,"isRecordPlaying :" + containerCallback.isRecordPlaying());
                if (containerCallback.isRecordPlaying()) {
                    containerCallback.requestStopPlayRecord();
                } else{
                    containerCallback.requestPlayRecord(evalResult.localpath);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius must be set before setOutSize, which reads circleRadius to build the arc
        // rectangle; the ring is centred horizontally in this view's width.
        recordProgress.setCircleRadius((int) (recordProgressHeight / 2f));
        recordProgress.setOutSize(w);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != containerCallback) {
            containerCallback.onViewDetached();
        }
    }

    public void setRecordViewContainerCallback(RecordViewContainerCallback callback) {
        this.containerCallback = callback;
    }

    public void setBgAlpha(float alpha) {
        // Maps a 0..1 fraction to a 0..255 alpha with truncation, e.g. 0.5 gives 127.
        bgAlpha = (int) (255f * alpha);
    }

    public void setVolume(int volume) {
        // The ripple shows only while recording and with a positive volume, so setVolume(0) from
        // updateRecordState hides it.
        recordVoiceLine.setVisibility(volume > 0 && currentRecordStatus == STATUS_RECORDING ? View.VISIBLE : View.GONE);
        recordVoiceLine.setVolume(volume);
        recordVoiceLine.a();
    }

    public void showText(String handingText) {
        this.handingText = handingText;
        setEnabled(false);
    }

    public void setRecordTimeoutMillis(long millis) {
        // Integer division truncates: 60000 gives 60, 1500 gives 1, and anything under 1000 gives
        // 0, which makes RecordProgress.start throw IllegalArgumentException when the ring starts.
        this.timeOutMillis = millis / 1000;
    }

    public void onAudioScoreResult(EvalResult evalResult) {
        updateUI(evalResult);
    }

    /**
     * A null result means there is no score to show, so the view returns to READY; otherwise it
     * moves to RECORDED and fills the score panel.
     */
    public void updateUI(EvalResult evalResult) {
        this.evalResult = evalResult;
        updateRecordState(null == evalResult ? NewRecordView.STATUS_RECORD_READY : NewRecordView.STATUS_RECORDED);
    }

    public void playRecordStateChanged(boolean play) {
        updatePlayRecordIcon(play);
    }

    private void updatePlayRecordIcon(boolean play) {
        // True shows the static play icon; false loads the animated GIF through Glide into the
        // same view.
        if (play) {
            ivRecordPlay.setImageResource(R.drawable.record_play_icon);
        } else {
            Glide.with(getContext()).asGif().load(R.drawable.record_playing_icon).into(ivRecordPlay);
        }
    }

    /**
     * GONE also drops the stored result, so entering RECORDING or READY clears the previous score.
     * VISIBLE shows the panel only when a result is present, and the overall score is truncated to
     * int, e.g. 89.9 shows as 89.
     */
    private void updateRecordScore(int visible) {
        if (visible == GONE) {
            evalResult = null;
            tvRecordScoreGroup.setVisibility(View.GONE);
            return;
        }
        if (evalResult != null) {
            tvRecordScoreGroup.setVisibility(View.VISIBLE);
            tvRecordScore.setScore((int) evalResult.score);
            tvRecordScoreType.setText(getScoreType((int) evalResult.score));
            tvRecordFluency.setRecordScore(evalResult.fluency, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_fluency));
            tvRecordIntegrity.setRecordScore(evalResult.integrity, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_integrity));
            tvRecordAccuracy.setRecordScore(evalResult.pron, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_pron));
        } else {
            tvRecordScoreGroup.setVisibility(View.GONE);
        }
    }

    private void updateCoverIconLayout() {
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) recordIconCover.getLayoutParams();
        if (layoutParams != null) {
            // The cover sits at a different top margin while a score is shown (RECORDED) than in
            // the other two states.
            layoutParams.topMargin = (currentRecordStatus == STATUS_RECORDED) ? getResources().getDimensionPixelSize(R.dimen.record_icon_cover_recorded_margin_top) : getResources().getDimensionPixelSize(R.dimen.record_icon_cover_margin_top);
            recordIconCover.setLayoutParams(layoutParams);
        }
    }

    public void cancelRecord() {
        // Goes to RECORDED with the cancel flag, so a recording in progress is reported through
        // cancelRecord(false) instead of stopRecord.
        updateRecordState(STATUS_RECORDED, true);
    }

    private String getScoreType(int score) {
        // Thresholds come from Utils and are checked from high to low, so a score at or above the
        // high line never falls to the pass message.
        if (score >= Utils.getHighScoreLine()) {
            return "你读的真棒!";
        } else if (score >= Utils.getPassScoreLine()) {
            return "你读的还不错哦!";
        } else {
            return "要继续努力呢!";
        }
    }

    public void updateRecordState() {
        updateRecordState(currentRecordStatus == STATUS_RECORDING ? STATUS_RECORDED : STATUS_RECORDING);
    }

    private void callOnStart() {
        if (containerCallback != null) {
            containerCallback.startRecord();
        }
    }

    private void callOnStop() {
        if (containerCallback != null) {
            // Turns the sound request off before asking the container to stop, mirroring the
            // requestPlaySound(true) sent when recording starts.
            containerCallback.requestPlaySound(false);
            containerCallback.stopRecord();
        }
    }

    private void callOnCancel() {
        if (containerCallback != null) {
            containerCallback.cancelRecord(false);
        }
    }

    private void resetAnimator() {
        // The cover's set is cancelled only while it is running; the icon's property animation is
        // cancelled in any case, so a pending stage of the chain does not start the recorder after
        // the view has left RECORDING.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }
        ViewPropertyAnimator animator = recordIcon.animate();
        if (null != animator) {
            animator.cancel();
        }
    }

    /**
     * Start sequence: the cover shrinks to 70% in 100 ms, then the ring appears. At the same time
     * the icon shrinks to 10% in 250 ms; at that point recording starts and the icon swaps to its
     * pressed image and grows back in 250 ms. Only then does the countdown ring begin, about 500
     * ms after the tap.
     */
    private void recordingWithAnimator() {
        // 向内缩放动画
        ObjectAnimator contractAnimoatorX = ObjectAnimator.ofFloat(recordIconCover, "scaleX", 0.7f);
        ObjectAnimator contractAnimoatorY = ObjectAnimator.ofFloat(recordIconCover, "scaleY", 0.7f);
        animatorSet = new AnimatorSet();
        animatorSet.play(contractAnimoatorX).with(contractAnimoatorY);
        animatorSet.setDuration(100L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
        // Added after start() but still fires, since the set ends 100 ms later on the same thread.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                recordProgress.setVisibility(VISIBLE);
            }
        });

        // 第一次缩放动画
        recordIcon.animate().scaleX(0.1f).scaleY(0.1f).setDuration(250L).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogHelper.logMessage(TAG,2,"onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogHelper.logMessage(TAG,2,"onAnimationEnd");
                tvRecordMind.setText("录音中");
                callOnStart();
                // The cover was disabled when RECORDING began, so taps during the first shrink are
                // ignored; it becomes tappable again only once the recorder has been started.
                recordIconCover.setEnabled(true);
                recordIcon.setImageResource(R.drawable.record_icon_pressed);

                // 第二次缩放动画
                recordIcon.animate().scaleX(1).scaleY(1).setDuration(250L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogHelper.logMessage(TAG,2," 最后一段动画结束,onAnimationEnd");
                        super.onAnimationEnd(animation);

                        recordProgress.start(timeOutMillis, new RecordProgress.ProgressCallback() {
                            @Override
                            public void onRecordEnd() {
                                // 录音计时完成回调
                                updateRecordState(STATUS_RECORDED);
                            }

                            @Override
                            public void onRecordIng(float percent) {
                            }
                        });
                    }
                }).start();

            }
        }).start();

    }

    public void updateRecordState(int currentRecordState) {
        updateRecordState(currentRecordState, false);
    }

    /**
     * Central state switch. The score panel is updated on every call, so a new result arriving
     * while already RECORDED still refreshes it. The remaining work runs only on a real change:
     * entering RECORDING plays the start sequence, and any other target resets the icon, text,
     * scale and ring.
     */
    public void updateRecordState(int currentRecordState, boolean isCancel) {
        LogHelper.logMessage(TAG,2,"updateRecordState state : " + currentRecordState + "---currentRecordStatus : " + currentRecordStatus);
        updateRecordScore(currentRecordState == NewRecordView.STATUS_RECORDED ? View.VISIBLE : View.GONE);
        // Read before currentRecordStatus is overwritten; true means the view was recording, which
        // is the only case in which the container is told to stop or cancel.
        boolean lastRecorded = currentRecordStatus == NewRecordView.STATUS_RECORDING;
        if (currentRecordState != currentRecordStatus) {
            currentRecordStatus = currentRecordState;
            updateCoverIconLayout();
            if (currentRecordStatus == NewRecordView.STATUS_RECORDING) {
                recordIconCover.setEnabled(false);
                if (containerCallback != null) {
                    containerCallback.requestPlaySound(true);
                }
                recordingWithAnimator();
            } else {
                resetAnimator();
                setVolume(0);
                recordIcon.setImageResource(R.drawable.record_icon_unpressed);
                tvRecordMind.setText("点击后录音");
                recordIconCover.setScaleX(1f);
                recordIconCover.setScaleY(1f);
                recordProgress.stop();

                if (lastRecorded) {
                    if (isCancel) {
                        callOnCancel();
                    } else {
                        callOnStop();
                    }
                }
            }
        }
    }

    /**
     * Progress ring drawn as a full background circle plus a clockwise arc from 12 o'clock,
     * advanced by a main-looper handler every UPDATE_INTERVAL ms until currentProgress reaches
     * maxProgress.
     */
    public static class RecordProgress extends View {

        public interface ProgressCallback {
            void onRecordEnd();

            void onRecordIng(float percent);
        }

        /**
         * Sweep of the progress arc in degrees, 0..360, derived from currentProgress /
         * maxProgress.
         */
        private int angle;

        private Paint outPaint;

        private Paint progressPaint;

        private float currentProgress;

        private float maxProgress;

        private RectF rectF;

        private int outSize;

        private int circleRadius;

        private int circleStrokeWidth;

        private static final long UPDATE_INTERVAL = 100;

        private static final int MSG_UPDATE_PROGRESS = 0;

        /**
         * Bound to the main looper, so ticks and the callbacks they fire run on the UI thread
         * whichever thread built the view.
         */
        private final RecordHandler handler = new RecordHandler(this, Looper.getMainLooper());

        private ProgressCallback callback;

        public RecordProgress(@NonNull Context context) {
            this(context, null);
        }

        public RecordProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RecordProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            outPaint = new Paint();
            outPaint.setAntiAlias(true);
            outPaint.setStyle(Paint.Style.STROKE);

            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setStyle(Paint.Style.STROKE);
        }

        /**
         * Builds the arc box inset by the stroke width so the arc matches the background circle,
         * e.g. outSize 200, radius 50, stroke 4 gives (54, 4, 146, 96), a circle of radius 46
         * centred at (100, 50).
         */
        public void setOutSize(int eachCircleSize) {
            this.outSize = eachCircleSize;
            rectF = new RectF(outSize / 2f - circleRadius + circleStrokeWidth,
                circleStrokeWidth,
                outSize / 2f + circleRadius - circleStrokeWidth,
                circleRadius * 2 - circleStrokeWidth);
        }

        public void setOutCircleColor(int color) {
            outPaint.setColor(color);
        }

        public void setCircleRadius(int circleRadius) {
            this.circleRadius = circleRadius;
        }

        public void setCircleStrokeWidth(int circleStrokeWidth) {
            this.circleStrokeWidth = circleStrokeWidth;
            outPaint.setStrokeWidth(circleStrokeWidth);
            progressPaint.setStrokeWidth(circleStrokeWidth);
        }

        public void setProgressCircleColor(int color) {
            progressPaint.setColor(color);
        }

        /**
         * Non-positive limits are rejected, since updateProgress divides by maxProgress; the first
         * tick runs right away and queues the rest.
         */
        public void start(float maxProgress, ProgressCallback callback) {
            if (maxProgress <= 0) {
                throw new IllegalArgumentException("maxProgress must be not zero!!!");
            }
            setVisibility(VISIBLE);
            this.maxProgress = maxProgress;
            this.callback = callback;
            updateProgress();
        }

        /**
         * Removes every queued tick and zeroes the counters, so a later start() begins from an
         * empty ring.
         */
        public void stop() {
            setVisibility(GONE);
            handler.removeCallbacksAndMessages(null);
            angle = 0;
            currentProgress = 0;
            maxProgress = 0;
        }

        public void updateProgress() {

            // The step reduces to 0.1 for any non-zero maxProgress (max / (10 × max)), so at 10
            // ticks per second a limit of N takes about N seconds, e.g. 5 fills after 50 ticks.
            currentProgress += 1f * maxProgress / (1000f * maxProgress / UPDATE_INTERVAL);

            // Clamping makes the equality check below true on the last tick even when repeated 0.1
            // steps drift past the limit.
            if (currentProgress > maxProgress) {
                currentProgress = maxProgress;
            }

            angle = (int) (currentProgress / maxProgress * 360);

            callback.onRecordIng(1f * angle / 360 * 100);

            invalidate();

            // The next tick is queued even on the final one; the loop ends only when stop() clears
            // the queue, which the onRecordEnd path in NewRecordView does.
            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_INTERVAL);

            if (currentProgress == maxProgress) {
                callback.onRecordEnd();
            }

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Background circle and arc share the centre (outSize / 2, circleRadius) and the
            // radius circleRadius minus the stroke width.
            canvas.drawCircle(outSize / 2f, circleRadius, circleRadius - circleStrokeWidth, outPaint);
            canvas.drawArc(rectF, -90, angle, false, progressPaint);
        }


        /**
         * Holds the ring only weakly, so queued ticks do not keep a discarded view alive; a tick
         * for a collected view is dropped.
         */
        public static final class RecordHandler extends Handler {

            private WeakReference<RecordProgress> weakReference;

            public RecordHandler(RecordProgress recordProgress, Looper looper) {
                super(looper);
                weakReference = new WeakReference<>(recordProgress);
            }

            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                RecordProgress recordProgress = weakReference.get();
                if (recordProgress != null) {
                    if (msg.what == MSG_UPDATE_PROGRESS) {
                        recordProgress.updateProgress();
                    }
                }
            }
        }
    }
}
