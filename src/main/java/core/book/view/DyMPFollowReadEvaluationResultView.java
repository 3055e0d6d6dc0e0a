/*
 * Shows the result of a follow-read speech evaluation as a sliding overlay. inflate picks an error
 * or result layout and binds its views. setData fills a wrapping, centred word list and the total,
 * fluency, integrity and pronunciation scores. show slides the panel up from below, and cancel
 * hides it and drops pending work. When a score is high enough, one to three star icons are added
 * to a shared ScoreGroup and fly in a staggered chain to the point given to initConfigs, while a
 * handler ticks the callback once per star. ResultCallback receives close, replay, re-evaluation
 * and star-tick events.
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
import com.jalrorix.greendao.entity.MPEvaluationInfo;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.Utils;
import com.jalrorix.util.model.TrackEntry;

import core.book.adapter.DyMPEvaluationWordAdapter;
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

public class DyMPFollowReadEvaluationResultView extends ConstraintLayout {
    private static final String TAG = "DyFollowReadEvaluationRes";
    private static final String SCORE_UNIT = "分";
    /**
     * Unit suffix passed with all three sub-scores in updateRecordScore, not only with fluency.
     */
    private static final String FLUENCY_UNIT = "%";

    private View bgView;
    private MaxHeightRecyclerView recyclerView;
    private RecordScoreTextView tvEvaluationIntegrity;
    private RecordScoreTextView tvEvaluationAccuracy;
    private DyStarScoreView tvEvaluationScore;
    private RecordScoreTextView tvEvaluationFluency;
    private Group descriptionGroup;
    private FlexboxLayoutManager flexboxLayoutManager;
    /**
     * This same list instance is handed to each new adapter in setData and is cleared first, so
     * the adapter always starts from an empty list.
     */
    private List<ScoreTextView> scoreViewList = new ArrayList<>();
    private TextView tvAgain, tvRecord;
    private Group record_group;
    private ImageView recite_record_voice, recite_record_play_icon;
    private AnimationDrawable anim1;

    private DyFollowReadTrackInfo trackInfo;
    private static final int SCORE_COLOR_FINE = 0xFFFEAF5F;
    private static final int SCORE_COLOR_EXL = 0xFF00D1A4;
    private static final int SCORE_COLOR_FAIL = 0xFFFE555C;
    /**
     * Only message code the handler reacts to; each one is a single star tick.
     */
    private static final int MSG_SCORE_AUDIO = 0x01;

    /**
     * Screen coordinates of the point the stars fly to; they are compared with getLocationOnScreen
     * values in doEvaluationScoreAnimator.
     */
    private float targetX;
    private float targetY;
    /**
     * Subtracted from the score view's window y so stars placed as margins inside scoreGroup line
     * up with it.
     */
    private int pagerMarginTOp;
    private ScoreGroup scoreGroup;
    /**
     * Index of the next scoreGroup child to animate. The runnable resets it to 0, each launch step
     * raises it, and it becomes -1 once the chain has ended.
     */
    private int animatorIndex;
    /**
     * Bound to the main looper and holding the view only weakly, so queued ticks do not keep a
     * discarded view alive.
     */
    private EvaluationResultHandler handler = new EvaluationResultHandler(this, Looper.getMainLooper());
    /**
     * Remaining star ticks. calculateGapDuration sets it and each handled message lowers it by
     * one.
     */
    private int audioPlayCount;
    /**
     * Cached stagger between star launches; 0 means not yet computed. inflate resets it so each
     * new layout recomputes it.
     */
    private long gapDuration;
    private boolean isPlaying = false;
    /**
     * 是否是口试评测
     */
    private boolean mIsOralEvaluation;

    /**
     * Must be called before inflate, because initView reads this flag to hide or show the word
     * list.
     */
    public void setOralEvaluationStyle(boolean isOral) {
        mIsOralEvaluation = isOral;
    }

    /**
     * Sends evaluationScoreAnimatorShowing(true) every 100 ms until audioPlayCount reaches 0. With
     * a count of 3, the ticks fire at about 0, 100 and 200 ms, and the fourth message at 300 ms
     * finds 0 and stops.
     */
    public static class EvaluationResultHandler extends Handler {
        private WeakReference<DyMPFollowReadEvaluationResultView> weakReference;

        public EvaluationResultHandler(DyMPFollowReadEvaluationResultView view, Looper mainLooper) {
            super(mainLooper);
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DyMPFollowReadEvaluationResultView resultView = weakReference.get();
            if (msg.what == MSG_SCORE_AUDIO && null != resultView) {
                if (resultView.audioPlayCount > 0) {
                    if (resultView.callback != null) {
                        resultView.callback.evaluationScoreAnimatorShowing(true);
                    }
                    resultView.audioPlayCount -= 1;
                    sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100);
                }
            }
        }
    }

    public DyMPFollowReadEvaluationResultView(Context context) {
        this(context, null);
    }

    public DyMPFollowReadEvaluationResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyMPFollowReadEvaluationResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces all children, so fields from an earlier layout are rebound by initView. The error
     * layout then shows all sub-scores as 0.
     */
    public void inflate(boolean hasError) {
        removeAllViews();
        View view;
        if (hasError) {
            view = inflate(getContext(), R.layout.dy_follow_read_evaluation_error, this);
        } else {
            view = inflate(getContext(), R.layout.dy_follow_read_evaluation_result, this);
        }
        initView(view);
        if (hasError) {
            showError();
        }
        gapDuration = 0;
    }

    private void initView(View view) {
        bgView = view.findViewById(R.id.bgView);
        //打分列表
        recyclerView = view.findViewById(R.id.follow_read_result_recycler);
        tvEvaluationScore = view.findViewById(R.id.long_score);
        tvEvaluationIntegrity = view.findViewById(R.id.follow_read_tv_integrity);
        tvEvaluationAccuracy = view.findViewById(R.id.follow_read_tv_accuracy);
        tvEvaluationFluency = view.findViewById(R.id.follow_read_tv_fluency);
        descriptionGroup = view.findViewById(R.id.description_group);
        ClickReadTabView ivClose = view.findViewById(R.id.follow_read_result_ic_close);
        tvAgain = view.findViewById(R.id.follow_read_tv_again);
        tvRecord = view.findViewById(R.id.long_record);
        record_group = view.findViewById(R.id.record_group);
        recite_record_voice = view.findViewById(R.id.long_record_voice);
        recite_record_play_icon = view.findViewById(R.id.long_record_play_icon);
        if (recyclerView != null) {
            if (mIsOralEvaluation) {
                recyclerView.setVisibility(GONE);
            } else {
                recyclerView.setVisibility(VISIBLE);
            }
            // Caps the list at 300/667 of the second screen dimension; for 1334 this gives 600 px.
            int[] point = Utils.getScreenSize(getContext());
            recyclerView.setMaxHeight((int) (point[1] * 300f / 667));
        }
        if (ivClose != null) {
            // Acts only while visible: plays the click sound, hides through cancel, notifies
            // close, then reports a tracking event.
            ivClose.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                @Override
                public void onClick() {
                    super.onClick();
                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
                    if (getVisibility() == VISIBLE) {
                        cancel();
                        if (callback != null) {
                            callback.close();
                        }
                        new TrackEntry("button", "跟读分数弹窗关闭");
                        EventTracker.report();
                    }
                }
            });
        }
        if (bgView != null) {
            // Tapping the backdrop closes the panel like the close button, but without sound or
            // tracking.
            bgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getVisibility() == VISIBLE) {
                        cancel();
                        if (callback != null) {
                            callback.close();
                        }
                    }
                }
            });
        }
        if (tvAgain != null) {
            // Resets the play flag before asking for a new evaluation, so the next replay tap
            // starts playback instead of pausing.
            tvAgain.setOnClickListener(view1 -> {
                if (callback != null) {
                    isPlaying = false;
                    callback.evaluationAgain();
                }
            });
        }
        if (tvRecord != null) {
            // The button looks disabled when haveFile finds no recording, and taps are ignored in
            // that case.
            tvRecord.setBackgroundResource(!haveFile() ?
                    R.drawable.bg_follow_again_disable :
                    R.drawable.bg_follow_again_selector);
            tvRecord.setOnClickListener(view1 -> {
                if (!haveFile()) {
                    return;
                }
                // Each tap flips between playing and paused. Playing swaps in the frame animation
                // and starts it; pausing restores the static icon through stopAnim1.
                isPlaying = !isPlaying;
                if (callback != null) {
                    if (isPlaying) {
                        recite_record_voice.setBackgroundResource(R.drawable.recite_voice_animation);
                        anim1 = (AnimationDrawable) recite_record_voice.getBackground();
                        anim1.start();
                        callback.playRecord();
                    } else {
                        stopAnim1();
                        callback.pauseRecord();
                    }
                    recite_record_play_icon.setImageResource(isPlaying ? R.drawable.recite_result_pause : R.drawable.recite_result_play);
                }
            });
        }
    }

    /**
     * Lets the owner keep the button in sync with real playback, for example when audio ends.
     * false also stops the voice animation.
     */
    public void updatePlayStatus(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (recite_record_play_icon != null) {
            recite_record_play_icon.setImageResource(isPlaying ? R.drawable.recite_result_pause : R.drawable.recite_result_play);
        }
        if (!this.isPlaying) {
            stopAnim1();
        }
    }

    /**
     * Null checks make this callable before any layout has been inflated.
     */
    public void stopAnim1() {
        if (anim1 != null) {
            anim1.stop();
        }
        if (recite_record_voice != null)
            recite_record_voice.setBackgroundResource(R.drawable.recite_result_voice);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(visibility == VISIBLE);
        }
    }

    /**
     * Zeros are not negative, so every sub-score view and the description group stay visible,
     * showing 0.
     */
    private void showError() {
        updateRecordScore(0, 0, 0, 0);
    }

    /**
     * Starts one full height below its final place and animates translationY to 0 over 200 ms. If
     * the view has no height yet, the offset is 0 and nothing slides. The record group uses
     * INVISIBLE, so its space is kept.
     */
    public void show(boolean showAgain) {
        setTranslationY(getHeight());
        setVisibility(View.VISIBLE);
        tvAgain.setVisibility(showAgain ? VISIBLE : View.INVISIBLE);
        if (record_group != null) {
            record_group.setVisibility(!showAgain ? View.INVISIBLE : VISIBLE);
        }

        if (tvRecord != null) {
            tvRecord.setBackgroundResource(!haveFile() ?
                    R.drawable.bg_follow_again_disable :
                    R.drawable.bg_follow_again_selector);
        }
        animate().translationY(0)
                .setInterpolator(new LinearInterpolator())
                .setDuration(200)
                .start();
    }

    /**
     * Stores what the star animation and the buttons need; call it before setData schedules the
     * stars.
     */
    public void initConfigs(ResultCallback callback, float targetX, float targetY, ScoreGroup scoreGroup, int pagerMarginTOp) {
        this.callback = callback;
        this.targetX = targetX;
        this.targetY = targetY;
        this.scoreGroup = scoreGroup;
        this.pagerMarginTOp = pagerMarginTOp;
    }

    public void setTrackInfo(DyFollowReadTrackInfo track) {
        trackInfo = track;
    }

    /**
     * Returns true when there is no track info, when the path is an http(s) link, or when the
     * local file, after removing the file URI prefix, exists and FileUtil does not report it
     * expired. A null or empty path returns false.
     */
    public boolean haveFile() {
        if (trackInfo != null) {
            if (null == trackInfo.localPath || TextUtils.isEmpty(trackInfo.localPath)) {
                return false;
            }
            if (trackInfo.localPath.startsWith("https") || trackInfo.localPath.startsWith("http")) {
                // 是链接
            } else {
                File file = new File(trackInfo.localPath.replace("file:///", ""));
                if (!file.exists() || FileUtil.isFileExpired(file)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Armed by setData and cleared by the runnable, so each arming yields at most one star run.
     */
    private boolean needShowEnergyAnimation = false;

    /**
     * Only changes the retry button's text, then delegates to the three-argument setData.
     */
    public void setData(List<MPEvaluationInfo.DyWordBean> words, EvalResult result, boolean showAnimation, boolean needUploadAgain) {
        if (needUploadAgain) {
            tvAgain.setText("再次朗读");
        }
        setData(words, result, showAnimation);
    }

    /**
     * Builds a fresh adapter and a flexbox manager on every call; words flow in rows, wrap, and
     * are centred.
     */
    public void setData(List<MPEvaluationInfo.DyWordBean> words, EvalResult result, boolean showAnimation) {
        DyMPEvaluationWordAdapter adapter = new DyMPEvaluationWordAdapter(words);
        flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        scoreViewList.clear();
        adapter.scoreViewList = scoreViewList;
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(adapter);
        // Arguments follow updateRecordScore's order: total, integrity, fluency, then
        // pronunciation.
        updateRecordScore(result.score, result.integrity, result.fluency, result.pron);
        // Stars are scheduled only for an animated result of 60 or more, 500 ms after the scores
        // are set.
        if (showAnimation && result.score >= 60) {
            needShowEnergyAnimation = true;
            postDelayed(evaluationScoreAnimatorRunnable, 500);
        }
        if (tvRecord != null) {
            tvRecord.setBackgroundResource(!haveFile() ?
                    R.drawable.bg_follow_again_disable :
                    R.drawable.bg_follow_again_selector);
        }
        setDebug(result);
    }

    /**
     * Does nothing if already GONE. Otherwise it drops the pending star runnable and every queued
     * tick, clears a visible scoreGroup, and resets the play state.
     */
    public void cancel() {
        if (getVisibility() != GONE) {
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
     * Aborts below a real score of 34. It adds one star for 34 or more, a second for 60 or more
     * and a third for 80 or more, spaced by a third of the score view's width. A score of 85 gives
     * stars at left, left+w and left+2w. Stars are 30 dp on tablets and 20 dp otherwise.
     */
    private final Runnable evaluationScoreAnimatorRunnable = new Runnable() {
        @Override
        public void run() {
            LOG.i(TAG, "开始跟读评分飞出动画");
            animatorIndex = 0;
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
            int[] inWindowPoint = new int[2];
            tvEvaluationScore.getLocationInWindow(inWindowPoint);
            int top = inWindowPoint[1];
            int left = inWindowPoint[0];
            int w = tvEvaluationScore.getWidth() / 3;
            ImageView one = new ImageView(getContext());
            LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + left + "--" + top);
            one.setImageResource(R.drawable.img_score_full);
            scoreGroup.addView(one);
            int width = Utils.dp2px(getContext(), DensityKt.isTablet(getContext()) ? 30 : 20);
            int height = Utils.dp2px(getContext(), DensityKt.isTablet(getContext()) ? 30 : 20);
            // The cast requires scoreGroup to give its children margin-capable layout params.
            ViewGroup.MarginLayoutParams oneParams = (ViewGroup.MarginLayoutParams) one.getLayoutParams();
            oneParams.leftMargin = left;
            oneParams.topMargin = top - pagerMarginTOp;
            oneParams.width = width;
            oneParams.height = height;
            one.setLayoutParams(oneParams);
            if (tvEvaluationScore.getRealScore() >= 60) {
                ImageView two = new ImageView(getContext());
                LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + left + "--" + top);
                two.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(two);
                ViewGroup.MarginLayoutParams twoParams = (ViewGroup.MarginLayoutParams) two.getLayoutParams();
                twoParams.leftMargin = left + w;
                twoParams.topMargin = top - pagerMarginTOp;
                twoParams.width = width;
                twoParams.height = height;
                two.setLayoutParams(twoParams);
            }
            if (tvEvaluationScore.getRealScore() >= 80) {
                ImageView three = new ImageView(getContext());
                LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + left + "--" + top);
                three.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(three);
                ViewGroup.MarginLayoutParams threeParams = (ViewGroup.MarginLayoutParams) three.getLayoutParams();
                threeParams.leftMargin = left + w * 2;
                threeParams.topMargin = top - pagerMarginTOp;
                threeParams.width = width;
                threeParams.height = height;
                three.setLayoutParams(threeParams);
            }
            // Waits for the next layout pass, so the new stars have positions before their screen
            // location is read. doEvaluationScoreAnimator runs first so it can set audioPlayCount
            // before the first tick, and the listener then removes itself so this runs once.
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
     * Animates the child at animatorIndex: it lifts 10 dp and scales to 1.2 over 500 ms, then
     * moves to the target over 500 ms and becomes GONE. Once the index passes the last child, it
     * resets to 0 and stops. With no children the first check returns, so calculateGapDuration is
     * never reached with 0.
     */
    public void doEvaluationScoreAnimator() {
        int childCount = scoreGroup.getChildCount();
        if (animatorIndex > childCount - 1) {
            animatorIndex = 0;
            return;
        }
        if (scoreGroup.getVisibility() != View.VISIBLE || scoreGroup.getChildCount() == 0) {
            return;
        }
        long gapTime = calculateGapDuration(childCount);
        View currentView = scoreGroup.getChildAt(animatorIndex);
        if (currentView == null) {
            return;
        }
        int[] currentLocation = new int[2];
        currentView.getLocationOnScreen(currentLocation);
        int endY = currentLocation[1];
        int startX = currentLocation[0];
        AnimatorSet animatorSetUp = new AnimatorSet();
        AnimatorSet animatorSetDown = new AnimatorSet();
        ObjectAnimator translationYUp = ObjectAnimator.ofFloat(
                currentView, "translationY",
                new float[]{-Utils.dp2px(getContext(), 10)});
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(currentView, "scaleX", new float[]{1.2f});
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(currentView, "scaleY", new float[]{1.2f});
        animatorSetUp.setDuration(500);
        animatorSetUp.setInterpolator(new LinearInterpolator());
        animatorSetUp.play(translationYUp)
                .with(scaleX1)
                .with(scaleY1);
        animatorSetUp.start();
        // Shifts the star so its centre lands on targetX; with targetX 500, startX 100 and width
        // 40, the shift is 380.
        float moveToLeft = targetX - (startX + currentView.getWidth() / 2f);
        // Equals targetY minus half the height minus endY, so the star's top ends at targetY - h/2
        // and its centre at targetY. This absolute value replaces the 10 dp lift.
        float moveTop = -(endY - (targetY - currentView.getHeight() / 2f));
        if (SDKController.DEBUG) {
            LOG.d(TAG, "doEvaluationScoreAnimator moveX : " + moveToLeft + "--" + moveTop);
        }
        ObjectAnimator translationXTo = ObjectAnimator
                .ofFloat(currentView, "translationX", new float[]{moveToLeft});
        ObjectAnimator translationYTo = ObjectAnimator.ofFloat(
                currentView, "translationY",
                new float[]{moveTop});
        animatorSetDown.play(translationXTo).with(translationYTo);
        animatorSetDown.setInterpolator(new LinearInterpolator());
        animatorSetDown.setDuration(500);
        animatorSetUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSetDown.start();
            }
        });
        animatorSetDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentView.setVisibility(GONE);
                // Index is 0 here only after the stopping branch has reset it, so the first flight
                // to finish after the last launch logs the end. A later call at -1 gets no child
                // from getChildAt and returns.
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
        translationYUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // After gapTime/500 of the lift, the next star is launched and this listener is
                // removed, so each lift starts exactly one follower. With a 100 ms gap, the
                // threshold is a fraction of 0.2.
                if (animation.getAnimatedFraction() >= (float) gapTime / 500.0f) {
                    animatorIndex += 1;
                    doEvaluationScoreAnimator();
                    translationYUp.removeAllUpdateListeners();
                }
            }
        });
    }

    /**
     * After the first positive result, the cached gap is returned and audioPlayCount is left
     * unchanged until inflate resets the cache. One to four stars take 100*n ms over n stars,
     * giving a 100 ms gap. Five or more take 500 ms, so five give 100 ms. The tick count is capped
     * at 5.
     */
    public long calculateGapDuration(int childCount) {
        if (gapDuration > 0) {
            return gapDuration;
        }
        long duration = 500;
        audioPlayCount = Math.min(5, childCount);
        switch (childCount) {
            case 1:
                audioPlayCount = 1;
                duration = 100;
                break;
            case 2:
                audioPlayCount = 2;
                duration = 200;
                break;
            case 3:
                audioPlayCount = 3;
                duration = 300;
                break;
            case 4:
                audioPlayCount = 4;
                duration = 400;
                break;
            default:
                break;
        }
        gapDuration = duration / childCount;
        return gapDuration;
    }

    /**
     * A negative value marks a sub-score as unavailable: its view becomes INVISIBLE and keeps its
     * space. A negative integrity or fluency also hides the description group. The total is
     * truncated to an int.
     */
    private void updateRecordScore(float score, float tvEvaluationIntegrity, float tvEvaluationFluency, float tvEvaluationAccuracy) {
        if (descriptionGroup != null) {
            if (tvEvaluationIntegrity < 0 || tvEvaluationFluency < 0) {
                descriptionGroup.setVisibility(GONE);
            } else {
                descriptionGroup.setVisibility(VISIBLE);
            }
        }
        if (tvEvaluationScore != null) {
            tvEvaluationScore.setScore((int) score);
        }
        if (tvEvaluationFluency < 0) {
            this.tvEvaluationFluency.setVisibility(View.INVISIBLE);
        } else {
            this.tvEvaluationFluency.setVisibility(VISIBLE);
            this.tvEvaluationFluency.setRecordScore(tvEvaluationFluency, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_fluency));
        }
        if (tvEvaluationIntegrity < 0) {
            this.tvEvaluationIntegrity.setVisibility(View.INVISIBLE);
        } else {
            this.tvEvaluationIntegrity.setVisibility(VISIBLE);
            this.tvEvaluationIntegrity.setRecordScore(tvEvaluationIntegrity, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_integrity));
        }
        if (tvEvaluationAccuracy < 0) {
            this.tvEvaluationAccuracy.setVisibility(View.INVISIBLE);
        } else {
            this.tvEvaluationAccuracy.setVisibility(VISIBLE);
            this.tvEvaluationAccuracy.setRecordScore(tvEvaluationAccuracy, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_pron));
        }
    }

    private ResultCallback callback;

    /**
     * Only in debuggable builds or SDK debug mode: after one second, pins the raw score in 30 sp
     * text to the bottom-start corner. Each setData call adds another label.
     */
    private void setDebug(EvalResult data) {
        if (!Utils.isDebuggable(getContext()) && !SDKController.DEBUG) {
            return;
        }
        postDelayed(() -> {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            textView.setText(String.valueOf(data.score));
            textView.setBackgroundColor(getResources().getColor(R.color.color_33cc66));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            layoutParams.startToStart = LayoutParams.PARENT_ID;
            addView(textView, layoutParams);
        }, 1000);
    }


    /**
     * evaluationScoreAnimatorShowing(true) arrives once per star tick from the handler. close
     * follows cancel, and evaluationAgain follows a retry tap.
     */
    public interface ResultCallback {
        void close();

        void playRecord();

        void pauseRecord();

        void evaluationAgain();

        void evaluationScoreAnimatorShowing(boolean start);
    }
}
