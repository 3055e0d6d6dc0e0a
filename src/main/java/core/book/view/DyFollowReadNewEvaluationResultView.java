/*
 * Shows the result of a follow-read evaluation, or an error layout, as a panel with an overall
 * star score, three metric scores and per-word scores laid out in a wrapping, centred list.
 * Callers set the oral style, then call inflate, initConfigs, setTrackInfo, setData and show, in
 * that order. setOralEvaluationStyle has to come before inflate because initView reads the flag.
 * When the score is high enough, a delayed runnable places one to three star images in the
 * caller's ScoreGroup over the score view. doEvaluationScoreAnimator then chains their
 * lift-and-fly animations toward the target point, while EvaluationResultHandler sends repeated
 * evaluationScoreAnimatorShowing ticks to the callback. cancel hides the panel, drops pending
 * runnables and messages, and clears the overlay.
 */
package core.book.view;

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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.brirafen.core_evaluation.bean.EvalResult;
import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.utils.FileUtil;
import com.brirafen.tools.utils.LOG;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.commonlib.view.RecordScoreTextView;
import com.jalrorix.commonlib.view.ScoreTextView;
import com.jalrorix.greendao.entity.EvaluationInfo;
import com.jalrorix.greendao.entity.ReciteInfo;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.Utils;
import com.jalrorix.util.model.TrackEntry;

import core.book.adapter.DyReciteWordAdapter;
import core.book.bean.DyFollowReadTrackInfo;

import diyi.book.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jalrorix.booksdk.SoundEffectPlayer;
import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.ScoreGroup;
import jalrorix.sdk.SDKController;

public class DyFollowReadNewEvaluationResultView extends ConstraintLayout {
    private static final String TAG = "DyFollowReadEvaluationRes";
    /**
     * Message code for the handler's repeating tick, which calls
     * evaluationScoreAnimatorShowing(true) every 100 ms until audioPlayCount runs out.
     */
    private static final int MSG_SCORE_AUDIO = 1;
    private static final int SCORE_COLOR_EXL = -16723548;
    private static final int SCORE_COLOR_FAIL = -109220;
    private static final int SCORE_COLOR_FINE = -86177;
    private AnimationDrawable anim1;
    private MaxHeightRecyclerView recyclerView;
    private DyStarScoreView tvEvaluationScore;
    private RecordScoreTextView tvEvaluationIntegrity;
    private RecordScoreTextView tvEvaluationAccuracy;
    private RecordScoreTextView tvEvaluationFluency;
    private List<ScoreTextView> scoreViewList = new ArrayList<>();
    private FlexboxLayoutManager flexboxLayoutManager;
    private Group descriptionGroup, record_group;
    private static final String FLUENCY_UNIT = "%";
    private static final String SCORE_UNIT = "分";
    private View bgView;
    private ResultCallback callback;
    private boolean mShowError;
    private boolean mIsOralEvaluation;
    public TextView preEvaluation;
    public TextView nextEvaluation;
    public View evaluationAgainLayout;
    public View evaluationRecordLayout;
    public View evaluationScoreAllLayout;
    private ImageView evaluationRecord;
    // 评分音效回调消息处理
    private EvaluationResultHandler handler = new EvaluationResultHandler(this, Looper.getMainLooper());
    /**
     * Point the stars fly to. It is compared with each star's getLocationOnScreen position, so it
     * must be given in the same screen coordinates.
     */
    private float targetX, targetY;
    /**
     * Overlay container owned by the caller: the star images are added here and are removed again
     * in cancel.
     */
    private ScoreGroup scoreGroup;
    /**
     * Playback state of the recording, which chooses between the play and pause icons. The record
     * button toggles it, evaluationAgain clears it, and updatePlayStatus overwrites it.
     */
    private boolean isPlaying = false;
    /**
     * Subtracted from the score view's window Y so that a star's top margin inside scoreGroup
     * matches the score view's on-screen position.
     */
    private int pagerMarginTOp;
    /**
     * Set by setData for scores of 60 or more and consumed once by the star runnable, so a single
     * result never adds its stars twice.
     */
    private boolean needShowEnergyAnimation = false;
    private DyFollowReadTrackInfo trackInfo;

    /**
     * Hooks into the host. Every click handler checks for a null callback, so until initConfigs is
     * called the buttons do nothing.
     */
    public interface ResultCallback {
        void close(boolean mShowError);

        void preEvaluation();

        void nextEvaluation();

        void evaluationAgain();

        void score();

        void starAnimation();

        void playRecord();

        void pauseRecord();

        /**
         * Called with true once per handler tick, up to audioPlayCount times at 100 ms intervals,
         * while the stars are flying.
         */
        void evaluationScoreAnimatorShowing(boolean showing);
    }

    public DyFollowReadNewEvaluationResultView(@NonNull Context context) {
        this(context, null);
    }

    public DyFollowReadNewEvaluationResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyFollowReadNewEvaluationResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOralEvaluationStyle(boolean oralEvaluation) {
        this.mIsOralEvaluation = oralEvaluation;
    }

    /**
     * Clears all children and inflates either the error layout or the result layout into this
     * view. initView null-checks most lookups because ids that are missing from the chosen layout
     * come back null.
     */
    public void inflate(boolean showError) {
        this.removeAllViews();
        this.mShowError = showError;
        View view = showError ? inflate(getContext(), R.layout.dy_follow_read_evaluation_error, this)
                : inflate(getContext(), R.layout.dy_follow_read_new_evaluation_result, this);
        initView(view);
        if (showError) {
            showError();
        }
        // A zero gap makes calculateGapDuration recompute the per-star delay, and with it
        // audioPlayCount, for the next star animation.
        gapDuration = 0;
    }

    private void initView(View view) {
        bgView = view.findViewById(R.id.bgView);

        recyclerView = view.findViewById(R.id.follow_read_result_recycler);
        tvEvaluationScore = view.findViewById(R.id.long_score);
        tvEvaluationIntegrity = view.findViewById(R.id.follow_read_tv_integrity);
        tvEvaluationAccuracy = view.findViewById(R.id.follow_read_tv_accuracy);
        tvEvaluationFluency = view.findViewById(R.id.follow_read_tv_fluency);
        ClickReadTabView close = view.findViewById(R.id.follow_read_result_ic_close);
        preEvaluation = view.findViewById(R.id.preEvaluation);
        nextEvaluation = view.findViewById(R.id.nextEvaluation);
        evaluationAgainLayout = view.findViewById(R.id.evaluationAgainLayout);
        evaluationRecordLayout = view.findViewById(R.id.evaluationRecordLayout);
        evaluationRecord = view.findViewById(R.id.evaluationRecord);
        evaluationScoreAllLayout = view.findViewById(R.id.evaluationScoreAllLayout);
        // The per-word list is hidden in oral-evaluation style. Its maximum height scales with
        // screen height at 300 per 667, so a screen 1334 px tall gives a list capped at 600 px.
        if (recyclerView != null) {
            if (mIsOralEvaluation) {
                recyclerView.setVisibility(GONE);
            } else {
                recyclerView.setVisibility(VISIBLE);
            }
            int[] ints = Utils.getScreenSize(getContext());
            int height = ints[1];
            recyclerView.setMaxHeight((int) (300f * height / 667f));
        }
        if (close != null) {
            // Reacts only while the panel is visible. cancel runs before callback.close, so the
            // panel is already hidden and its animations stopped when the host handles the close.
            close.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                @Override
                public void onClick() {
                    super.onClick();
                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
                    if (getVisibility() == VISIBLE) {
                        cancel();
                        if (callback != null) {
                            callback.close(mShowError);
                        }
                        TrackEntry trackEntry = new TrackEntry("button", "跟读分数弹窗关闭");
                        EventTracker.report();
                    }
                }
            });
        }
        if (bgView != null) {
            // Tapping the background closes the panel like the close button, but without the click
            // sound or the tracking call.
            bgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getVisibility() == VISIBLE) {
                        cancel();
                        if (callback != null) {
                            callback.close(mShowError);
                        }
                    }
                }
            });
        }
        if (preEvaluation != null) {
            preEvaluation.setOnClickListener(view1 -> {
                if (callback != null){
                    callback.preEvaluation();
                }
            });
        }
        if (nextEvaluation != null) {
            nextEvaluation.setOnClickListener(view1 -> {
                if (callback != null){
                    callback.nextEvaluation();
                }
            });
        }
        if (evaluationAgainLayout != null) {
            // Clearing isPlaying here makes the next tap on the record button start playback
            // rather than pause it.
            evaluationAgainLayout.setOnClickListener(view1 -> {
                if (callback != null){
                    isPlaying = false;
                    callback.evaluationAgain();
                }
            });
        }
        if (evaluationRecordLayout != null) {
            // Ignored when there is no track info or when both the audio path and the local path
            // are empty. The icon is swapped only when a callback exists to actually play or
            // pause.
            evaluationRecordLayout.setOnClickListener(view1 -> {
                if (trackInfo == null){
                    return;
                }
                if (TextUtils.isEmpty(trackInfo.audioPath) && TextUtils.isEmpty(trackInfo.localPath)){
                    return;
                }
                isPlaying = !isPlaying;
                if (callback != null){
                    if (isPlaying){
                        callback.playRecord();
                    } else {
                        callback.pauseRecord();
                    }
                    evaluationRecord.setImageResource(isPlaying ? R.drawable.icon_follow_read_record_play : R.drawable.icon_follow_read_record_pause);
                }
            });
        }
        if (evaluationScoreAllLayout != null) {
            evaluationScoreAllLayout.setOnClickListener(view1 -> {
                if (callback != null){
                    callback.score();
                }
            });
        }
    }

    /**
     * Lets the host bring the icon back in line when playback stops outside this view. cancel also
     * calls it with false.
     */
    public void updatePlayStatus(boolean isPlaying){
        this.isPlaying = isPlaying;
        if (evaluationRecord != null){
            evaluationRecord.setImageResource(isPlaying ? R.drawable.icon_follow_read_record_play : R.drawable.icon_follow_read_record_pause);
        }
    }

    /**
     * While the panel is visible, the parent is asked not to intercept touch events, so gestures
     * inside the panel stay with it.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(visibility == VISIBLE);
        }
    }

    /**
     * Shows every score as 0. Because 0 is not negative, updateRecordScore keeps all three metric
     * views visible.
     */
    private void showError() {
        updateRecordScore(0, 0, 0, 0);
    }

    /**
     * Starts one full height below its resting position and slides up over 200 ms at constant
     * speed. Before the first layout getHeight() is 0, so there is no visible slide then.
     */
    public void show(boolean isRecordSuccess) {
        setTranslationY(getHeight());
        setVisibility(View.VISIBLE);
        if (record_group != null) {
            record_group.setVisibility(isRecordSuccess ? View.VISIBLE : View.INVISIBLE);
        }
        animate().translationY(0).setInterpolator(new LinearInterpolator()).setDuration(200).start();
    }


    /**
     * Must run before setData so that starAnimation, the star target and the overlay group are
     * known when the star runnable fires.
     */
    public void initConfigs(ResultCallback callback, float targetX, float targetY, ScoreGroup scoreGroup, int pagerMarginTOp) {
        this.callback = callback;
        this.targetX = targetX;
        this.targetY = targetY;
        this.scoreGroup = scoreGroup;
        this.pagerMarginTOp = pagerMarginTOp;
    }

    public void setTrackInfo(DyFollowReadTrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public boolean haveFile(){
        if (trackInfo != null){
            if (trackInfo.localPath == null || TextUtils.isEmpty(trackInfo.localPath)){
                return false;
            } else {
                if (trackInfo.localPath.startsWith("https") || trackInfo.localPath.startsWith("http")){
                    return true;
                } else {
                    File file = new File(trackInfo.localPath.replace("file:///", ""));
                    if (file.exists() && !FileUtil.isFileExpired(file)){
                        return true;
                    }
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * isReversed is ignored; the call goes straight to the four-argument overload.
     */
    public void setData(List<EvaluationInfo.DyWordBean> wordBeans, EvalResult evaluation, boolean startAnimator, boolean isReversed, boolean isReview) {
        setData(wordBeans,evaluation,startAnimator,isReview);
    }

    /**
     * Copies each word and score into ReciteInfo beans, which is the type the adapter takes. Each
     * call builds a new flexbox manager that wraps rows and centres them. recyclerView is used
     * without a null check, so the result layout, not the error layout, must be inflated.
     */
    public void setData(List<EvaluationInfo.DyWordBean> wordBeans, EvalResult evaluation, boolean startAnimator, boolean isReview) {
        List<ReciteInfo.DyWordBean> newWordBeans = new ArrayList<>();
        for (EvaluationInfo.DyWordBean wordBean : wordBeans) {
            ReciteInfo.DyWordBean d = new ReciteInfo.DyWordBean();
            d.word = wordBean.word;
            d.score = wordBean.score;
            newWordBeans.add(d);
        }
        DyReciteWordAdapter adapter = new DyReciteWordAdapter(newWordBeans, isReview);
        flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(adapter);
        updateRecordScore(evaluation.score, evaluation.integrity, evaluation.fluency, evaluation.pron);
        if (startAnimator) {
            float score = evaluation.score;
            Utils.isPad(getContext());
            /**大于等于60分就显示星星**/
            if (score >= 60) {
                // The flag is set before the star runnable is posted; the runnable refuses to add
                // stars unless the flag is still set when it runs 500 ms later.
                needShowEnergyAnimation = true;
                if (callback != null) {
                    callback.starAnimation();
                }
                postDelayed(evaluationScoreAnimatorRunnable, 500);
            }
        }
        // Adds a debug score label, but only in debuggable builds or when the SDK debug flag is
        // on.
        setDebug(evaluation);
    }

    /**
     * Does nothing if the panel is already gone, so repeated calls are harmless. Otherwise it
     * removes the pending star runnable and every handler message, which stops further ticks. It
     * empties scoreGroup only while that group is visible, and resets the play icon.
     */
    public void cancel() {
        if (getVisibility() != View.GONE) {
            setVisibility(GONE);
            removeCallbacks(evaluationScoreAnimatorRunnable);
            handler.removeCallbacksAndMessages(null);

            if (scoreGroup != null && scoreGroup.getVisibility() == View.VISIBLE) {
                scoreGroup.removeAllViews();
                scoreGroup.setVisibility(GONE);
            }
            updatePlayStatus(false);

        }
    }

    /**
     * Index of the next star to launch. The runnable resets it to 0, each star increments it
     * partway through its rise, and it becomes -1 after the chain has finished.
     */
    private int animatorIndex;
    /**
     * Cached delay in milliseconds between star launches. A value of 0 means it must be
     * recomputed.
     */
    private long gapDuration;
    private final Runnable evaluationScoreAnimatorRunnable = new Runnable() {
        @Override
        public void run() {
            LOG.i(TAG, "开始跟读评分飞出动画");
            animatorIndex = 0;
            // Exits without adding stars when the displayed real score is below 34 or when no
            // fresh result has armed the flag. Either way the flag is cleared first.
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
            // Stars are placed by margins in scoreGroup, using the score view's window position
            // with pagerMarginTOp removed from Y. Each star is offset by a third of the score
            // view's width, so a 300 px score view puts stars at x, x+100 and x+200.
            int[] mTempLocation = new int[2];
            tvEvaluationScore.getLocationInWindow(mTempLocation);
            int mScoreGartherY = mTempLocation[1];
            int mScoreGartherX = mTempLocation[0];
            int spaceX = tvEvaluationScore.getWidth() / 3;
            // Star images are 30 dp square on large screens and 20 dp square otherwise.
            float image1WeiBi = DensityKt.isLargeScreen(getContext()) ? 30f : 20f;
            int image1WidthPx = Utils.dip2px(getContext(), image1WeiBi);
            float image2WeiBi = DensityKt.isLargeScreen(getContext()) ? 30f : 20f;
            int image2HightPx = Utils.dip2px(getContext(), image2WeiBi);

            ImageView image1 = new ImageView(getContext());
            LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + mScoreGartherX + "--" + mScoreGartherY);
            image1.setImageResource(R.drawable.img_score_full);
            scoreGroup.addView(image1);
            // The cast relies on scoreGroup handing out margin layout params when a child is
            // added.
            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) image1.getLayoutParams();
            params1.leftMargin = mScoreGartherX;
            params1.topMargin = mScoreGartherY - pagerMarginTOp;
            params1.width = image1WidthPx;
            params1.height = image2HightPx;
            image1.setLayoutParams(params1);

            // There is always one star, a second at a real score of 60 or more, and a third at 80
            // or more. For example, a score of 72 gives two stars.
            if (tvEvaluationScore.getRealScore() >= 60) {
                ImageView image2 = new ImageView(getContext());
                LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + mScoreGartherX + "--" + mScoreGartherY);
                image2.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(image2);
                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) image2.getLayoutParams();
                params2.leftMargin = mScoreGartherX + spaceX;
                params2.topMargin = mScoreGartherY - pagerMarginTOp;
                params2.width = image1WidthPx;
                params2.height = image2HightPx;
                image2.setLayoutParams(params2);
            }

            if (tvEvaluationScore.getRealScore() >= 80) {
                ImageView image3 = new ImageView(getContext());
                LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + mScoreGartherX + "--" + mScoreGartherY);
                image3.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(image3);
                ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) image3.getLayoutParams();
                params3.leftMargin = mScoreGartherX + spaceX * 2;
                params3.topMargin = mScoreGartherY - pagerMarginTOp;
                params3.width = image1WidthPx;
                params3.height = image2HightPx;
                image3.setLayoutParams(params3);
            }
            // Waits for the next layout pass so the new stars have real screen positions before
            // the animation measures them. The listener removes itself, so the chain and the first
            // tick start only once.
            tvEvaluationScore.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    doEvaluationScoreAnimator();
                    handler.sendEmptyMessage(MSG_SCORE_AUDIO);
                    tvEvaluationScore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    };

    /**
     * Launches the star at animatorIndex and recurses to launch the next one, stopping and
     * resetting the index once it passes the last child. Each star rises 10 dp while growing to
     * 1.2 times its size over 500 ms, then flies to the target point over another 500 ms and is
     * hidden when it lands.
     */
    public void doEvaluationScoreAnimator() {
        final int count = scoreGroup.getChildCount();
        if (animatorIndex > count - 1) {
            animatorIndex = 0;
            return;
        }
        if (scoreGroup.getVisibility() == View.VISIBLE && scoreGroup.getChildCount() != 0) {
            // scoreGroup is known to have children here, so calculateGapDuration never divides by
            // a zero count.
            final long eachDuration = calculateGapDuration(count);
            final View view = scoreGroup.getChildAt(animatorIndex);
            if (view == null) {
                return;
            }
            int[] mTempLocation = new int[2];
            view.getLocationOnScreen(mTempLocation);
            int mScoreGartherY = mTempLocation[1];
            int mScoreGartherX = mTempLocation[0];
            final AnimatorSet animatorSet1 = new AnimatorSet();
            final AnimatorSet animatorSet2 = new AnimatorSet();
            final ObjectAnimator objectAnimatorFirstY = ObjectAnimator.ofFloat(view, "translationY", -Utils.dip2px(getContext(), 10f));
            ObjectAnimator objectAnimatorFirstX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f);
            ObjectAnimator objectAnimatorFirstXTwo = ObjectAnimator.ofFloat(view, "scaleY", 1.2f);
            animatorSet1.setDuration(500);
            animatorSet1.setInterpolator(new LinearInterpolator());
            animatorSet1.play(objectAnimatorFirstY).with(objectAnimatorFirstX).with(objectAnimatorFirstXTwo);
            animatorSet1.start();
            // Moves the star's centre onto the target. For example, targetX 1000, a star left edge
            // of 400 and a width of 60 give 1000 - 430 = 570.
            float moveX = targetX - (mScoreGartherX + view.getWidth() / 2f);
            // Works out to targetY - height/2 - top. With top 800, height 60 and targetY 200 the
            // result is -630. It is an absolute translation, so it replaces the 10 dp lift from
            // the first phase.
            float moveY = -(mScoreGartherY - (targetY - view.getHeight() / 2f));
            if (SDKController.DEBUG) {
                LOG.d(TAG, "doEvaluationScoreAnimator moveX : " + moveX + "--" + moveY);
            }
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", moveX);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", moveY);
            animatorSet2.play(objectAnimatorX).with(objectAnimatorY);
            animatorSet2.setInterpolator(new LinearInterpolator());
            animatorSet2.setDuration(500);
            animatorSet1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animatorSet2.start();
                }
            });
            animatorSet2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                    // By the time any star lands, the chain has passed the last star and reset the
                    // index to 0. The first landing therefore logs and sets -1, which keeps later
                    // landings from logging again.
                    if (animatorIndex == 0) {
                        LOG.i(TAG, "评测得分飞出动画结束");
                        animatorIndex = -1;
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            objectAnimatorFirstY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Launches the next star once this star's rise has covered eachDuration out of
                    // its 500 ms, so with a 100 ms gap that happens at fraction 0.2. Removing the
                    // listener straight away makes sure each star triggers the next one only once.
                    if (animation.getAnimatedFraction() >= (eachDuration / 500f)) {
                        animatorIndex++;
                        doEvaluationScoreAnimator();
                        objectAnimatorFirstY.removeAllUpdateListeners();
                    }
                }
            });
        }
    }

    private int audioPlayCount;

    /**
     * Returns the cached gap when there is one. Otherwise the total time is 100 ms per star,
     * capped at 500 ms, and it is split evenly across the stars. That gives 100 ms for one to five
     * stars and, for example, 62 ms for eight.
     */
    public long calculateGapDuration(int count) {
        if (gapDuration > 0) {
            return gapDuration;
        }
        // The tick count for the handler is set only here, when the gap is recomputed, and is
        // capped at five.
        audioPlayCount = Math.min(5, count);
        long evenTotalDuration;
        switch (count) {
            case 1:
                evenTotalDuration = 100;
                break;
            case 2:
                evenTotalDuration = 200;
                break;
            case 3:
                evenTotalDuration = 300;
                break;
            case 4:
                evenTotalDuration = 400;
                break;
            default:
                evenTotalDuration = 500;
                break;
        }
        gapDuration = evenTotalDuration / count;
        return gapDuration;
    }

    /**
     * A negative value means that metric is missing: its view becomes invisible but keeps its
     * space, and the description group hides when integrity or fluency is missing. The overall
     * score is cut to an int, so 87.6 shows as 87.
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
            tvEvaluationScore.setScore((int) score);
        }
        if (fluency < 0) {
            tvEvaluationFluency.setVisibility(INVISIBLE);
        } else {
            tvEvaluationFluency.setVisibility(VISIBLE);
            tvEvaluationFluency.setRecordScore(fluency, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_fluency));
        }
        if (integrity < 0) {
            tvEvaluationIntegrity.setVisibility(INVISIBLE);
        } else {
            tvEvaluationIntegrity.setVisibility(VISIBLE);
            tvEvaluationIntegrity.setRecordScore(integrity, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_integrity));
        }
        if (pron < 0) {
            tvEvaluationAccuracy.setVisibility(INVISIBLE);
        } else {
            tvEvaluationAccuracy.setVisibility(VISIBLE);
            tvEvaluationAccuracy.setRecordScore(pron, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_pron));
        }
    }

    /**
     * One second after each setData call in a debug build, adds a 30 sp label with the raw score
     * at the bottom-start corner. Every call adds another label, and they stay until inflate
     * removes all children.
     */
    private void setDebug(EvalResult evaluationResult) {
        if (Utils.isDebuggable(getContext()) || SDKController.DEBUG) {
            postDelayed(() -> {
                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                tv.setText(String.valueOf(evaluationResult.score));
                tv.setBackgroundColor(getResources().getColor(R.color.color_33cc66));
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.bottomToBottom = ConstraintSet.PARENT_ID;
                params.startToStart = ConstraintSet.PARENT_ID;
                addView(tv, params);
            }, 1000);
        }
    }

    /**
     * Runs on the main looper and holds the view only through a weak reference, so pending ticks
     * do not keep a detached view alive. Each tick while audioPlayCount is above zero notifies the
     * callback, decrements the count and schedules the next tick in 100 ms. A count of 3 therefore
     * gives ticks at 0, 100 and 200 ms.
     */
    public static class EvaluationResultHandler extends Handler {
        private WeakReference<DyFollowReadNewEvaluationResultView> weakReference;

        public EvaluationResultHandler(DyFollowReadNewEvaluationResultView reference, Looper mainLooper) {
            super(mainLooper);
            this.weakReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DyFollowReadNewEvaluationResultView reference = weakReference.get();
            if (msg.what == MSG_SCORE_AUDIO) {
                if (reference != null) {
                    if (reference.audioPlayCount > 0) {
                        if (reference.callback != null) {
                            reference.callback.evaluationScoreAnimatorShowing(true);
                        }
                        reference.audioPlayCount--;
                        sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100);
                    }
                }
            }
        }
    }
}
