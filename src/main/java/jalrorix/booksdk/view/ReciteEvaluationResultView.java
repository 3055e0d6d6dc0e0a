/*
 * Shows a recitation scoring panel that lists evaluated words in a wrapping grid, fills the
 * overall, fluency, completeness and accuracy scores, and lets the user replay the reference track
 * or their own recording through a host callback. Callers must call inflate first, then
 * initConfigs to supply the callback, the star overlay group and the fly-to target, then setData
 * and show. A good score posts a runnable that places up to three star images in the overlay.
 * After layout, those stars are animated in a staggered chain towards the target point while a
 * main-thread handler fires repeated sound callbacks. cancel hides the panel, drops pending
 * runnables and messages, and clears the overlay.
 */
package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.brirafen.core_evaluation.bean.EvalResult;
import com.brirafen.core_evaluation.model.WordBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.commonlib.view.RecordScoreTextView;
import com.jalrorix.commonlib.view.ScoreTextView;
import com.jalrorix.commonlib.view.StarScoreView;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.Utils;
import com.jalrorix.util.LogHelper;

import diyi.book.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jalrorix.booksdk.EvaluationWordAdapter;

/**
 * Score-result panel; the two play buttons share one state, so starting either animation first
 * stops the other.
 */
public class ReciteEvaluationResultView extends ConstraintLayout {
    private static final String TAG = "FollowReadEvaluationRes";
    private static final int SCORE_COLOR_EXL = 0xFF00D1A4;
    private static final int SCORE_COLOR_FINE = 0xFFFEAF5F;
    private static final int SCORE_COLOR_FAIL = 0xFFFE555C;
    private static final String FLUENCY_UNIT = "%";
    private static final String SCORE_UNIT = "分";
    /**
     * Message code for the handler's repeating score-sound callback.
     */
    private static final int MSG_SCORE_AUDIO = 1;
    private MaxHeightRecyclerView recyclerView;
    private FlexboxLayoutManager flexboxLayoutManager;
    private List<ScoreTextView> scoreViewList = new ArrayList<>();
    private RecordScoreTextView tvEvaluationFluency; //流利度
    private RecordScoreTextView tvEvaluationIntegrity; //完整度
    private RecordScoreTextView tvEvaluationAccuracy; //准确率
    private StarScoreView tvEvaluationScore;
    private Group descriptionGroup;
    private ResultCallback callback;
    /**
     * Destination point, in the same screen coordinates that getLocationOnScreen reports, where
     * each star's centre ends its flight.
     */
    private float targetX, targetY;
    private ScoreGroup scoreGroup;
    /**
     * Set by setData when the score qualifies; the runnable clears it so stars are placed at most
     * once per setData.
     */
    private boolean needShowEnergyAnimation;
    /**
     * Bound to the main looper so its callbacks touch views on the UI thread; cancel clears its
     * queue.
     */
    private EvaluationResultHandler handler = new EvaluationResultHandler(this, Looper.getMainLooper());
    /**
     * Index of the star whose animation starts next; reset to 0 after the last star and set to -1
     * once the first flight ends afterwards.
     */
    private int animatorIndex;
    /**
     * Cached stagger between star animations in milliseconds; 0 means not yet computed, and
     * inflate resets it.
     */
    private long gapDuration;
    /**
     * Number of sound callbacks still to send, set from the star count in calculateGapDuration.
     */
    private int audioPlayCount;
    private int pagerMarginTOp;
    private ImageView recite_record_nature;
    private ImageView recite_record_voice;
    private TextView tvRecord;
    private ImageView recite_record_play_icon;
    /**
     * True while the user's own recording is playing; drives the play/pause icon.
     */
    private boolean isPlaying = false;
    /**
     * Frame animation on the reference-track button.
     */
    private AnimationDrawable anim;
    /**
     * Frame animation on the recording button.
     */
    private AnimationDrawable anim1;

    public ReciteEvaluationResultView(Context context) {
        this(context, null);
    }

    public ReciteEvaluationResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteEvaluationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears old children first, so repeated calls do not stack layouts; the assess layout shows
     * zero scores at once.
     */
    public void inflate(boolean isAssess) {
        removeAllViews();
        View v;
        if (isAssess) {
            v = inflate(getContext(), R.layout.follow_read_evaluation_error, this);
        } else {
            v = inflate(getContext(), R.layout.recite_evaluation_result, this);
        }
        initView(v);
        if (isAssess){
            showError();
        }

        gapDuration = 0;
    }

    /**
     * Looks up child views; each listener is attached only when its view exists in the inflated
     * layout.
     */
    private void initView(View v) {
        recyclerView = (MaxHeightRecyclerView)v.findViewById(R.id.long_recycler);
        tvEvaluationScore = (StarScoreView)v.findViewById(R.id.long_score);
        // 完整度
        tvEvaluationIntegrity = (RecordScoreTextView)v.findViewById(R.id.follow_read_tv_integrity);
        // 准确率
        tvEvaluationAccuracy = (RecordScoreTextView)v.findViewById(R.id.follow_read_tv_accuracy);
        // 流利度
        tvEvaluationFluency = (RecordScoreTextView)v.findViewById(R.id.follow_read_tv_fluency);
        descriptionGroup = (Group)v.findViewById(R.id.description_group);
        recite_record_nature = v.findViewById(R.id.recite_record_nature);
        recite_record_voice = v.findViewById(R.id.long_record_voice);
        ClickReadTabView closeView = v.findViewById(R.id.follow_read_result_ic_close);
        tvRecord = (TextView) v.findViewById(R.id.long_record);
        recite_record_play_icon= v.findViewById(R.id.long_record_play_icon);
        if (recyclerView != null) {
            int[] screenAttribute = Utils.getScreenSize(getContext());
            // Caps list size relative to a 375 by 667 reference screen; for example, a second size
            // value of 1334 gives a max height of 300 × 1334 / 667 = 600 px.
            recyclerView.setMaxHeight((int) (300.0f * screenAttribute[1] / 667.0f));
            recyclerView.setMaxWidth((int) (250.0f * screenAttribute[0] / 375.0f));
        }

        if (recite_record_nature != null) {
            recite_record_nature.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Stops the recording animation first so only one of the two play
                        // animations runs.
                        stopAnim1();
                        recite_record_nature.setBackgroundResource(R.drawable.recite_voice_anim);
                        anim = (AnimationDrawable) recite_record_nature.getBackground();
                        anim.start();
                        callback.playTrack();
                    }
                }
            });
        }

        if (closeView != null) {
            closeView.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                @Override
                public void onClick() {
                    super.onClick();
                    // Ignores taps while hidden, so close reaches the callback only from a visible
                    // panel.
                    if (getVisibility() == VISIBLE) {
                        cancel();
                        if (callback != null) {
                            callback.close();
                        }
                    }
                }
            });
        }

        if (tvRecord != null) {
            tvRecord.setOnClickListener(view -> {
                // Toggles before the callback check, so each tap flips between play and pause.
                isPlaying = !isPlaying;
                if (callback != null) {
                    if (isPlaying) {
                        // Starting the recording stops the reference-track animation, mirroring
                        // the other button.
                        stopAnim();
                        recite_record_voice.setBackgroundResource(R.drawable.recite_voice_animation);
                        anim1 = (AnimationDrawable) recite_record_voice.getBackground();
                        anim1.start();
                        callback.playRecord();
                    } else {
                        stopAnim1();
                        callback.pauseRecord();
                    }
                    recite_record_play_icon.setImageResource(isPlaying ? R.drawable.recite_result_pause: R.drawable.recite_result_play);

                    // Tracking errors are caught so a reporting failure cannot interrupt playback
                    // handling.
                    try {
                        HashMap<String, Object> map = EventTracker.newParams();
                        map.put("button", "播放分句背诵录音");
                        map.put("page", "背诵分句结果弹框");
                        EventTracker.report();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Lets the host sync the icon with real playback, for example when the recording ends; a
     * non-playing state also stops the recording animation.
     */
    public void updatePlayStatus(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (recite_record_play_icon != null) {
            recite_record_play_icon.setImageResource(isPlaying ? R.drawable.recite_result_pause: R.drawable.recite_result_play);
        }
        if (!this.isPlaying) {
            stopAnim1();
        }
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // While visible, the parent may not steal touch events from this panel; hiding releases
        // that lock.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(visibility == View.VISIBLE);
        }
    }

    private void showError() {
        updateRecordScore(0,0,0,0);
    }

    /**
     * Starts one own-height below its resting place and slides up linearly over 200 ms.
     */
    public void show() {
        setTranslationY(getHeight());
        setVisibility(View.VISIBLE);
        if (tvRecord != null) {
            tvRecord.setVisibility(View.VISIBLE);
        }
        animate().translationY(0).setInterpolator(new LinearInterpolator()).setDuration(200).start();
    }

    /**
     * Must run before setData's animation, since the runnable and doEvaluationScoreAnimator use
     * scoreGroup, targetX, targetY and pagerMarginTOp.
     */
    public void initConfigs(ReciteEvaluationResultView.ResultCallback callback, float targetX, float targetY, ScoreGroup scoreGroup, int pagerMarginTOp) {
        this.callback = callback;
        this.targetX = targetX;
        this.targetY = targetY;
        this.scoreGroup = scoreGroup;
        this.pagerMarginTOp = pagerMarginTOp;
    }

    /**
     * Forwards list, result and showResult as showAnim to the three-argument overload.
     */
    public void setData(List<WordBean> list, EvalResult evalResult, boolean showResult, boolean showChinese) {
        setData(list, evalResult, showResult);
    }

    /**
     * Needs inflate first, because recyclerView is used without a null check; evalResults must be
     * non-null.
     */
    public void setData(List<WordBean> wordList, EvalResult evalResults, boolean showAnim) {
        EvaluationWordAdapter adapter = new EvaluationWordAdapter(wordList, evalResults);
        flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        // The same list instance is cleared and handed to the new adapter, replacing views from an
        // earlier result.
        scoreViewList.clear();
        adapter.scoreViews = scoreViewList;
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(adapter);
        // The three sub-scores are used without null checks, so the inflated layout must contain
        // all three score views.
        updateRecordScore(evalResults.score, evalResults.integrity, evalResults.fluency, evalResults.pron);
        if (showAnim) {
            float score = evalResults.score;
            Utils.getTwoStarScore();
            // Only scores of 60 or more schedule the star animation, 500 ms later.
            if (score >= 60.0F) {
                needShowEnergyAnimation = true;
                postDelayed(evaluationScoreAnimatorRunnable, 500);
            }
        }
        setDebug(evalResults);
    }

    /**
     * Returns early when already gone, so repeated closes do nothing.
     */
    public void cancel() {
        if (getVisibility() == GONE) {
            return;
        }
        setVisibility(GONE);
        // Dropping the pending runnable and handler messages stops stars and score sounds from
        // appearing after the panel closes.
        removeCallbacks(evaluationScoreAnimatorRunnable);
        handler.removeCallbacksAndMessages(null);
        if (scoreGroup != null && scoreGroup.getVisibility() == VISIBLE) {
            scoreGroup.removeAllViews();
            scoreGroup.setVisibility(GONE);
        }
    }

    /**
     * Places star images in the overlay, aligned with the score view, and starts their flight
     * after the next layout pass.
     */
    private final Runnable evaluationScoreAnimatorRunnable = new Runnable() {
        @Override
        public void run() {
            LogHelper.logMessage(TAG, Log.DEBUG, "开始跟读评分飞出动画");
            animatorIndex = 0;
            // A real score below 34 clears the flag and places no stars.
            if (tvEvaluationScore.getRealScore() < 34) {
                needShowEnergyAnimation = false;
                return;
            }
            if (!needShowEnergyAnimation) {
                return;
            }
            needShowEnergyAnimation = false;
            if (scoreGroup != null) {
                scoreGroup.setVisibility(VISIBLE);
            }
            int[] loc = new int[2];
            tvEvaluationScore.getLocationInWindow(loc);
            int y = loc[1];
            int x = loc[0];
            // Stars are spaced a third of the score view's width apart; a 90 px wide view puts
            // them at x, x+30 and x+60.
            int margin = tvEvaluationScore.getWidth() / 3;//摆放星星的间隔
            ImageView imageViewOne = new ImageView(getContext());
            LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + x + "--" + y);
            imageViewOne.setImageResource(R.drawable.img_score_full);
            scoreGroup.addView(imageViewOne);
            int  width = Utils.dp2px(getContext(), Utils.isPad(getContext()) ? 30f : 20f);
            int  height = Utils.dp2px(getContext(), Utils.isPad(getContext()) ? 30f : 20f);
            MarginLayoutParams lpOne = (MarginLayoutParams) imageViewOne.getLayoutParams();
            lpOne.leftMargin = x;
            // Window y is shifted by pagerMarginTOp so the star lines up inside scoreGroup.
            lpOne.topMargin = y - pagerMarginTOp;
            lpOne.width = width;
            lpOne.height = height;
            imageViewOne.setLayoutParams(lpOne);

            // A second star is added only when the score reaches the two-star threshold, and a
            // third only at the three-star threshold.
            if (tvEvaluationScore.getRealScore() >= Utils.getTwoStarScore()) {
                ImageView imageViewTwo = new ImageView(getContext());
                LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + x + "--" + y);
                imageViewTwo.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(imageViewTwo);
                MarginLayoutParams lpTwo = (MarginLayoutParams) imageViewTwo.getLayoutParams();
                lpTwo.leftMargin = x + margin;
                lpTwo.topMargin = y - pagerMarginTOp;
                lpTwo.width = width;
                lpTwo.height = height;
                imageViewTwo.setLayoutParams(lpTwo);                    
            }

            if (tvEvaluationScore.getRealScore() >= Utils.getThreeStarScore()) {
                ImageView imageViewThree = new ImageView(getContext());
                LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + x + "--" + y);
                imageViewThree.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(imageViewThree);
                MarginLayoutParams lpThree = (MarginLayoutParams) imageViewThree.getLayoutParams();
                lpThree.leftMargin = x + margin * 2;
                lpThree.topMargin = y - pagerMarginTOp;
                lpThree.width = width;
                lpThree.height = height;
                imageViewThree.setLayoutParams(lpThree);                    
            }

            // Waits for a layout pass so the new stars have real positions before they are
            // measured for flight.
            tvEvaluationScore.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs before the first message so calculateGapDuration has set audioPlayCount
                    // when the handler reads it.
                    doEvaluationScoreAnimator();
                    handler.sendEmptyMessage(MSG_SCORE_AUDIO);
                    // Removes itself so later layouts do not restart the animation.
                    tvEvaluationScore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    };

    /**
     * Animates the star at animatorIndex and, part-way through its lift, calls itself for the next
     * star, giving a staggered chain.
     */
    public void doEvaluationScoreAnimator() {
        int childCount = scoreGroup.getChildCount();
        // Past the last star the index resets to 0 and the chain ends; with one star, the second
        // call sees 1 > 0 and stops.
        if (animatorIndex > childCount - 1) {
            animatorIndex = 0;
            return;
        }
        if (scoreGroup.getVisibility() != VISIBLE || scoreGroup.getChildCount() == 0) {
            return;
        }

        // For example, with 3 stars the gap is 300 / 3 = 100 ms.
        long gapTime = calculateGapDuration(childCount);
        View target = scoreGroup.getChildAt(animatorIndex);
        if (target == null) {
            return;
        }
        int[] loc = new int[2];
        // Screen position is read before any translation, so the flight below is measured from the
        // star's resting spot.
        target.getLocationOnScreen(loc);
        int y = loc[1];
        int x = loc[0];

        AnimatorSet scaleSet = new AnimatorSet();
        AnimatorSet translationSet = new AnimatorSet();

        // First phase, lasting 500 ms: lift 10 dp and grow to 1.2 times the star's size.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "translationY", -Utils.dp2px(getContext(), 10F));
        ObjectAnimator scaleXAni = ObjectAnimator.ofFloat(target, "scaleX", 1.2f);
        ObjectAnimator scaleYAni = ObjectAnimator.ofFloat(target, "scaleY", 1.2f);
        scaleSet.setDuration(500);
        scaleSet.setInterpolator(new LinearInterpolator());
        scaleSet.play(scaleY).with(scaleXAni).with(scaleYAni);
        scaleSet.start();

        // Moves the star's centre to targetX; for example, with x = 100, width 20 and targetX =
        // 300, translationX = 300 - 110 = 190.
        float translationX = targetX - (x + target.getWidth() / 2F);
        // Equals targetY minus half the height minus y, which puts the star's centre on targetY.
        float translationY = -(y - (targetY - target.getHeight() / 2F));

        ObjectAnimator translationXAni = ObjectAnimator.ofFloat(target, "translationX", translationX);
        ObjectAnimator translationYAni = ObjectAnimator.ofFloat(target, "translationY", translationY);
        translationSet.play(translationXAni).with(translationYAni);
        translationSet.setInterpolator(new LinearInterpolator());
        translationSet.setDuration(500);

        // The flight starts only after the lift finishes.
        scaleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                translationSet.start();
            }
        });
        translationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each star is hidden once it reaches the target.
                target.setVisibility(INVISIBLE);
                // By the time the first flight ends, the chain has normally reset animatorIndex to
                // 0, so this logs once; -1 keeps the later flights from logging again.
                if (animatorIndex == 0) {
                    LogHelper.logMessage(TAG, Log.DEBUG, "评测得分飞出动画结束");
                    animatorIndex = -1;
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

        scaleY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The next star starts when the lift fraction reaches gap/500; a 100 ms gap gives
                // 0.2, that is 100 ms in.
                if (animation.getAnimatedFraction() >= gapTime / 500F) {
                    animatorIndex++;
                    doEvaluationScoreAnimator();
                    // Removing the listener makes the hand-off fire only once per star.
                    scaleY.removeAllUpdateListeners();
                }
            }
        });

    }

    /**
     * 评分分数动画播报
     */
    public long calculateGapDuration(int childCount) {
        // Returns the cached gap, so the first computation stands until inflate resets it.
        if (gapDuration > 0) {
            return gapDuration;
        }
        // At most five sound callbacks, one per star.
        audioPlayCount = Math.min(5, childCount);
        long duration = 500;
        switch (childCount) {
            case 1:
                duration = 100;
                break;
            case 2:
                duration = 200;
                break;
            case 3:
                duration = 300;
                break;
            case 4:
                duration = 400;
                break;
            default:
                duration = 500;
                break;
        }
        // The total spread is divided by the count; for example, 5 stars give 500 / 5 = 100 ms,
        // and 10 stars give 50 ms.
        this.gapDuration = (long) (duration / childCount);
        return gapDuration;
    }

    public View getTvRecordView() {
        return tvRecord;
    }

    /**
     * Holds the view weakly, so queued messages do not keep a closed panel alive; a collected view
     * ends the loop.
     */
    public static class EvaluationResultHandler extends Handler {

        private WeakReference<ReciteEvaluationResultView> weakReference;

        public EvaluationResultHandler(ReciteEvaluationResultView evaluationResultView, Looper mainLooper) {
            super(mainLooper);
            weakReference = new WeakReference<>(evaluationResultView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReciteEvaluationResultView resultView = weakReference.get();
            // Each message fires one sound callback and re-sends itself after 100 ms until
            // audioPlayCount reaches 0.
            if (msg.what == MSG_SCORE_AUDIO && resultView != null && resultView.audioPlayCount > 0) {
                if (resultView.callback != null) {
                    resultView.callback.evaluationScoreAnimatorShowing(true);
                }
                resultView.audioPlayCount--;
                sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100);
            }
        }
    }


    /**
     * Stops the reference-track animation and restores its static background.
     */
    public void stopAnim(){
        if (anim != null){
            anim.stop();
        }
        if (recite_record_nature != null){
            recite_record_nature.setBackgroundResource(R.drawable.voice3);
        }
    }

    /**
     * Stops the recording animation and restores its static background.
     */
    public void stopAnim1(){
        if (anim1 != null){
            anim1.stop();
        }
        if (recite_record_voice != null){
            recite_record_voice.setBackgroundResource(R.drawable.recite_result_voice);
        }
    }

    /**
     * Hides the description group when integrity or fluency is negative.
     */
    private void updateRecordScore(float score, float integrity, float fluency, float pron) {
        if (descriptionGroup != null) {
            if (integrity < 0 || fluency < 0) {
                descriptionGroup.setVisibility(GONE);
            } else {
                descriptionGroup.setVisibility(VISIBLE);
            }
        }
        if (tvEvaluationScore != null) {
            // Truncates toward zero, so 87.9 shows as 87.
            tvEvaluationScore.setScore((int) score);
        }
        // All three sub-scores use the percent unit.
        tvEvaluationFluency.setRecordScore(fluency,FLUENCY_UNIT,getResources().getString(R.string.record_score_type_fluency));

        tvEvaluationIntegrity.setRecordScore(integrity,FLUENCY_UNIT,getResources().getString(R.string.record_score_type_integrity));
        tvEvaluationAccuracy.setRecordScore(pron,FLUENCY_UNIT,getResources().getString(R.string.record_score_type_pron));
    }

    private void setDebug(EvalResult evalResults) {
    }

    /**
     * Host hooks: play the reference track, close the panel, play a score sound during the star
     * flight, and play or pause the user's recording.
     */
    public interface ResultCallback {
        void playTrack();

        void close();

        void evaluationScoreAnimatorShowing(boolean playSound);

        void playRecord();

        void pauseRecord();
    }
}
