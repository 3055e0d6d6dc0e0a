/*
 * A ConstraintLayout popup that shows a follow-read evaluation: the total score, fluency,
 * integrity and pronunciation sub-scores, a wrapping list of scored words, and buttons to close,
 * retry and replay the recording. Callers set the oral style, call initConfigs and setTrackInfo,
 * then inflate, setData and show. When the score passes 60, a delayed runnable adds star images to
 * the shared ScoreGroup. The stars fly one after another to (targetX, targetY). Meanwhile
 * EvaluationResultHandler ticks evaluationScoreAnimatorShowing once per star, up to five. cancel
 * hides the view and drops any pending stars, handler messages and playback state.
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
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.jalrorix.greendao.entity.EvaluationInfo;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.Utils;
import com.jalrorix.util.model.TrackEntry;

import core.book.adapter.DyEvaluationWordAdapter;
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

/**
 * 跟读评测结果view
 */
public class DyFollowReadEvaluationResultView extends ConstraintLayout {

    private static final String TAG = "DyFollowReadEvaluationRes";

    private View bgView;
    private ImageView recite_record_voice;
    private Group descriptionGroup;
    private MaxHeightRecyclerView recyclerView;
    private FlexboxLayoutManager flexboxLayoutManager;
    /**
     * Sub-score rows filled by updateRecordScore; a negative value hides a row.
     */
    private RecordScoreTextView tvEvaluationAccuracy, tvEvaluationIntegrity, tvEvaluationFluency;
    /**
     * Total score view; its getRealScore decides how many stars the fly-out runnable creates.
     */
    private DyStarScoreView tvEvaluationScore;
    private TextView tvAgain;
    private ResultCallback callback;

    private static final String FLUENCY_UNIT = "%", SCORE_UNIT = "分";
    private static final int SCORE_COLOR_EXL = 0xFF00D1A4, SCORE_COLOR_FINE = 0xFFFEAF5F, SCORE_COLOR_FAIL = 0xFFFE555C, MSG_SCORE_AUDIO = 1;
    /**
     * Shared by reference with each new word adapter in setData and cleared there first.
     */
    private List<ScoreTextView> scoreViewList = new ArrayList<>();
    private AnimationDrawable anim1;
    /**
     * Bound to the main looper so score-audio ticks run on the UI thread alongside the star
     * animators.
     */
    private EvaluationResultHandler handler = new EvaluationResultHandler(this, Looper.getMainLooper());
    private TextView tvRecord;
    private Group record_group;
    private ImageView recite_record_play_icon;
    /**
     * Tracks whether the recording is playing; toggled by the record button and overwritten by
     * updatePlayStatus.
     */
    private boolean isPlaying = false;

    private boolean needShowEnergyAnimation = false;//是否展示闪电动画
    /**
     * Screen coordinates the stars fly to; doEvaluationScoreAnimator compares them with
     * getLocationOnScreen values.
     */
    private float targetX;
    private float targetY;
    private ScoreGroup scoreGroup;
    /**
     * Subtracted from window Y when placing stars as top margins inside scoreGroup.
     */
    private int pagerMarginTOp;

    private DyFollowReadTrackInfo trackInfo;
    /**
     * Read by initView, so setOralEvaluationStyle must be called before inflate to hide the word
     * list.
     */
    private boolean mIsOralEvaluation;//是否为口语评测


    public DyFollowReadEvaluationResultView(Context context) {
        this(context, null);
    }

    public DyFollowReadEvaluationResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyFollowReadEvaluationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOralEvaluationStyle(boolean isOralEvaluation) {
        this.mIsOralEvaluation = isOralEvaluation;
    }

    /**
     * Replaces any current children with either the error or the result layout, so the views are
     * rebuilt each time. The error path then fills zero scores.
     */
    public void inflate(boolean showError) {
        removeAllViews();
        this.mShowError = showError;
        View view = showError ? inflate(getContext(), R.layout.dy_follow_read_evaluation_error, this) : inflate(getContext(), R.layout.dy_follow_read_evaluation_result, this);
        initView(view);
        if (showError) {
            showError();
        }
        // Clears the cached star interval so calculateGapDuration computes it again for the next
        // result.
        gapDuration = 0;
    }

    /**
     * Every lookup may find nothing, because the error and result layouts differ, so most views
     * are guarded before use.
     */
    private void initView(View view) {
        bgView = view.findViewById(R.id.bgView);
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
            int[] size = Utils.getScreenSize(getContext());
            // Caps the word list at 300/667 of the screen height, for example 600 px on a 1334 px
            // tall screen.
            int contentHeight = (int) (size[1] * 300f / 667f);
            recyclerView.setMaxHeight(contentHeight);
        }
        if (ivClose != null) {
            ivClose.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                @Override
                public void onClick() {
                    super.onClick();
                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");

                    // Acts only while shown, so a click during the hide does not call close twice.
                    if (getVisibility() == View.VISIBLE) {
                        cancel();
                        if (callback != null) {
                            // Passes whether the error layout is showing, so the caller can tell
                            // which popup was closed.
                            callback.close(mShowError);
                        }
                        new TrackEntry("button", "跟读分数弹窗关闭");
                        EventTracker.trackClick();
                    }
                }
            });
        }
        if (bgView != null) {
            bgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getVisibility() == View.VISIBLE) {
                        cancel();
                        if (callback != null) {
                            callback.close(mShowError);
                        }
                    }
                }
            });
        }
        if (tvAgain != null) {
            tvAgain.setOnClickListener(v -> {
                if (callback != null) {
                    // Resets the playing flag before the caller restarts evaluation; the icon is
                    // not updated here.
                    isPlaying = false;
                    callback.evaluationAgain();
                }
            });
        }

        if (tvRecord != null) {
            // The record button looks disabled when no playable recording exists, and the click
            // handler below also ignores it.
            tvRecord.setBackgroundResource(!haveFile() ? R.drawable.bg_follow_again_disable : R.drawable.bg_follow_again_selector);
            tvRecord.setOnClickListener(v -> {
                if (!haveFile()) {
                    return;
                }
                // The flag flips even without a callback, but the icon, animation and play/pause
                // calls only happen when a callback is set.
                isPlaying = !isPlaying;
                if (callback != null) {
                    if (isPlaying) {
                        recite_record_voice.setBackgroundResource(R.drawable.recite_voice_animation);
                        // The frame animation is the background just assigned, so it is kept in
                        // anim1 for stopAnim1 to stop later.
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
     * Lets the caller sync the play icon with real playback, for example when the recording ends;
     * a stop also resets the voice animation.
     */
    public void updatePlayStatus(boolean isPlay) {
        isPlaying = isPlay;
        if (recite_record_play_icon != null) {
            recite_record_play_icon.setImageResource(isPlaying ? R.drawable.recite_result_pause : R.drawable.recite_result_play);
        }
        if (!isPlaying) {
            stopAnim1();
        }
    }

    /**
     * Besides stopping the frames, restores the static voice drawable, since the animation
     * drawable stays as the background otherwise.
     */
    public void stopAnim1() {
        if (anim1 != null) {
            anim1.stop();
        }
        if (recite_record_voice != null) {
            recite_record_voice.setBackgroundResource(R.drawable.recite_result_voice);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // While visible, asks the parent not to intercept touches so gestures reach this popup,
        // and releases that when hidden.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(visibility == View.VISIBLE);
        }
    }

    private boolean mShowError;

    private void showError() {
        // Zeros are not negative, so the error layout shows every sub-score as 0 instead of hiding
        // them.
        updateRecordScore(0, 0, 0, 0);
    }

    /**
     * Slides up from its own height to 0 over 200 ms; if the view was never laid out its height is
     * 0 and it appears without sliding.
     */
    public void show(boolean isInSentence) {
        setTranslationY(getHeight());
        setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the layout space for retry and record outside sentence
        // mode.
        tvAgain.setVisibility(isInSentence ? View.VISIBLE : View.INVISIBLE);
        if (record_group != null) {
            record_group.setVisibility(isInSentence ? View.VISIBLE : View.INVISIBLE);
        }
        if (tvRecord != null) {
            // Rechecks the recording because the file may have appeared or expired since inflate.
            tvRecord.setBackgroundResource(!haveFile() ? R.drawable.bg_follow_again_disable : R.drawable.bg_follow_again_selector);
        }
        animate().translationY(0).setInterpolator(new LinearInterpolator()).setDuration(200L).start();
    }

    /**
     * Must run before setData, since the star animation and buttons read the callback, targets,
     * scoreGroup and margin.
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

    public boolean haveFile() {
        if (trackInfo != null) {
            if (trackInfo.localPath == null || TextUtils.isEmpty(trackInfo.localPath)) {
                return false;
            }

            if (trackInfo.localPath.startsWith("https")
                    || trackInfo.localPath.startsWith("http")) {
                return true;
            } else {
                File file = new File(trackInfo.localPath.replace("file:///", ""));
                return file.exists() && !FileUtil.isFileExpired(file);
            }

        }
        return true;
    }


    /**
     * The retry label change is never reverted except by inflating again.
     */
    public void setData(List<EvaluationInfo.DyWordBean> dyWordBeans, EvalResult evalResult, boolean scoreRing, boolean reEvaluation) {
        if (reEvaluation) {
            tvAgain.setText("再次朗读");

        }
        setData(dyWordBeans, evalResult, scoreRing);

    }

    /**
     * Builds a fresh adapter and flexbox manager each call: words flow left to right, wrap onto
     * new lines and are centered.
     */
    public void setData(List<EvaluationInfo.DyWordBean> dyWordBeans, EvalResult evalResult, boolean scoreRing) {
        DyEvaluationWordAdapter dyEvaluationWordAdapter = new DyEvaluationWordAdapter(dyWordBeans);
        flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        //设置主轴排列方式
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        scoreViewList.clear();
        dyEvaluationWordAdapter.scoreViewList = scoreViewList;
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(dyEvaluationWordAdapter);
        // Pron is shown as the accuracy row.
        updateRecordScore(evalResult.score, evalResult.integrity, evalResult.fluency, evalResult.pron);

        if (scoreRing) {
            float score = evalResult.score;
            Utils.getPassScore();
            // At 60 or above the callback is told first and the star fly-out waits 500 ms, giving
            // the score view time to show.
            if (score >= 60.0F) {
                // Armed here and consumed once by the runnable, so each setData starts the fly-out
                // at most once.
                needShowEnergyAnimation = true;
                if (callback != null) {
                    callback.starAnimation();
                }
                postDelayed(evaluationScoreAnimatorRunnable, 500);
            }
        }
        if (tvRecord != null) {
            tvRecord.setBackgroundResource(!haveFile() ? R.drawable.bg_follow_again_disable : R.drawable.bg_follow_again_selector);
        }
        setDebug(evalResult);
    }

    /**
     * Returns early when already gone, so repeated closes do no extra work.
     */
    public void cancel() {
        if (getVisibility() == View.GONE) {
            return;
        }
        this.setVisibility(GONE);
        // Drops a pending fly-out and any queued audio ticks so nothing fires after the popup is
        // closed.
        removeCallbacks(evaluationScoreAnimatorRunnable);
        handler.removeCallbacksAndMessages(null);
        // Removes leftover stars from the shared group so they do not stay on the page.
        if (scoreGroup != null && scoreGroup.getVisibility() == VISIBLE) {
            scoreGroup.removeAllViews();
            scoreGroup.setVisibility(View.GONE);
        }
        updatePlayStatus(false);
    }

    /*评测得分飞出动画*/
    private int animatorIndex;
    private int audioPlayCount;//音频播放次数
    /**
     * Cached interval in ms between star starts; 0 means compute it again.
     */
    private long gapDuration = 0;//相邻两次音频播放间隔

    /**
     * Creates one star at 34 or more, a second at 60, a third at 80, read from getRealScore. Each
     * star is spaced a third of the score view's width to the right and sized 30 dp on tablets or
     * 20 dp otherwise. Animation and audio start only after the next global layout, when the new
     * stars have a size and screen position. The listener removes itself so this happens once.
     */
    private final Runnable evaluationScoreAnimatorRunnable = new Runnable() {
        @Override
        public void run() {
            LOG.i(TAG, "开始跟读评分飞出动画");
            animatorIndex = 0;
            // Below 34 no star is earned, so the armed flag is cleared and nothing is added.
            if (tvEvaluationScore.getRealScore() < 34) {
                needShowEnergyAnimation = false;
                return;
            }
            if (!needShowEnergyAnimation) return;
            needShowEnergyAnimation = false;
            if (scoreGroup != null) {
                scoreGroup.setVisibility(VISIBLE);
            }
            int[] location = new int[2];
            tvEvaluationScore.getLocationInWindow(location);
            int fromTopY = location[1];
            int fromLeftX = location[0];
            int width = tvEvaluationScore.getWidth() / 3;


            ImageView oneStar = new ImageView(getContext());
            LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + fromLeftX + "--" + fromTopY);
            oneStar.setImageResource(R.drawable.img_score_full);
            scoreGroup.addView(oneStar);
            int width1 = Utils.dp2px(getContext(), DensityKt.isTablet(getContext()) ? 30 : 20);
            int height1 = Utils.dp2px(getContext(), DensityKt.isTablet(getContext()) ? 30 : 20);
            // The params come from scoreGroup's addView, so the group must give MarginLayoutParams
            // for this cast.
            MarginLayoutParams layoutParams = (MarginLayoutParams) oneStar.getLayoutParams();
            layoutParams.leftMargin = fromLeftX;
            layoutParams.topMargin = fromTopY - pagerMarginTOp;
            layoutParams.width = width1;
            layoutParams.height = height1;
            oneStar.setLayoutParams(layoutParams);

            if (tvEvaluationScore.getRealScore() >= 60) {
                ImageView twoStar = new ImageView(getContext());
                LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + fromLeftX + "--" + fromTopY);
                twoStar.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(twoStar);
                int leftMargin = fromLeftX + width;
                layoutParams = (MarginLayoutParams) twoStar.getLayoutParams();
                layoutParams.leftMargin = leftMargin;//移动指定距离
                layoutParams.topMargin = fromTopY - pagerMarginTOp;
                layoutParams.width = width1;
                layoutParams.height = height1;
                twoStar.setLayoutParams(layoutParams);
            }
            if (tvEvaluationScore.getRealScore() >= 80) {
                ImageView threeStar = new ImageView(getContext());
                LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + fromLeftX + "--" + fromTopY);
                threeStar.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(threeStar);
                int leftMargin = fromLeftX + width + width;
                layoutParams = (MarginLayoutParams) threeStar.getLayoutParams();
                layoutParams.leftMargin = leftMargin;//移动指定距离
                layoutParams.topMargin = fromTopY - pagerMarginTOp;
                layoutParams.width = width1;
                layoutParams.height = height1;
                threeStar.setLayoutParams(layoutParams);
            }

            tvEvaluationScore.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    doEvaluationScoreAnimator();
                    // The animator runs first because, on its first call, it sets audioPlayCount,
                    // which this handler message then counts down.
                    handler.sendEmptyMessage(MSG_SCORE_AUDIO);
                    tvEvaluationScore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    };

    /**
     * Animates the star at animatorIndex: a 500 ms lift of 10 dp with 1.2x scale, then a 500 ms
     * move to the target, after which the star is hidden. The next star starts partway into this
     * star's lift, so stars overlap in a chain. The chain ends when the index passes the last
     * child, which resets it to 0.
     */
    public void doEvaluationScoreAnimator() {
        int animatorCount = scoreGroup.getChildCount();
        if (animatorIndex > animatorCount - 1) {
            animatorIndex = 0;
            return;
        }
        if (scoreGroup.getVisibility() == View.VISIBLE && scoreGroup.getChildCount() != 0) {
            // Example: with 3 stars the gap is 100 ms.
            long gapDuration = calculateGapDuration(animatorCount);
            View childAt = scoreGroup.getChildAt(animatorIndex);
            if (childAt == null) return;
            int[] location = new int[2];
            childAt.getLocationOnScreen(location);
            int fromTopY = location[1];
            int fromLeftX = location[0];

            AnimatorSet greatSet = new AnimatorSet();
            AnimatorSet moveSet = new AnimatorSet();

            ObjectAnimator backUp = ObjectAnimator.ofFloat(childAt, "translationY", -Utils.dp2px(getContext(), 10));
            ObjectAnimator backScaleX = ObjectAnimator.ofFloat(childAt, "scaleX", 1.2f);
            ObjectAnimator backScaleY = ObjectAnimator.ofFloat(childAt, "scaleY", 1.2f);
            greatSet.setDuration(500).setInterpolator(new LinearInterpolator());
            greatSet.play(backUp).with(backScaleX).with(backScaleY);

            greatSet.start();
            // Aligns the star's horizontal center with targetX, for example targetX 900, left 300
            // and width 60 give 900 - 330 = 570.
            float moveDistanceX = targetX - (fromLeftX + childAt.getWidth() / 2f);//移动指定距离
            // Example: top 800, targetY 100 and height 60 give -(800 - 70) = -730. This absolute
            // translation replaces the -10 dp lift.
            float moveDistanceY = -(fromTopY - (targetY - childAt.getHeight() / 2f));//移动指定距离
            if (SDKController.DEBUG)
                LOG.d(TAG, "doEvaluationScoreAnimator moveX : " + moveDistanceX + "--" + moveDistanceY);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(childAt, "translationX", moveDistanceX);//移动指定距离
            ObjectAnimator moveY = ObjectAnimator.ofFloat(childAt, "translationY", moveDistanceY);//移动指定距离
            moveSet.play(moveX).with(moveY);
            moveSet.setInterpolator(new LinearInterpolator());
            moveSet.setDuration(500);
            greatSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    moveSet.start();
                }

            });
            moveSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    childAt.setVisibility(View.GONE);
                    // Index 0 here means the chain has already reset. The first move to end after
                    // that logs completion and sets -1, so only one end is logged.
                    if (animatorIndex == 0) {
                        LOG.i(TAG, "评测得分飞出动画结束");
                        animatorIndex = -1;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }


            });
            backUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float animatedFraction = animation.getAnimatedFraction();
                    // Turns the gap into a fraction of the 500 ms lift, for example 100 / 500 =
                    // 0.2. The next star starts once this lift is 20% done.
                    float divide = (gapDuration * 1.0f / 500);
                    if (animatedFraction >= divide) {
                        animatorIndex++;
                        doEvaluationScoreAnimator();
                        // Removed right after firing so each star triggers the next only once.
                        backUp.removeAllUpdateListeners();
                    }
                }
            });

        }

    }

    /*计算动画执行间隔*/
    public long calculateGapDuration(int animatorCount) {
        // Returns the cached value until inflate resets it, so audioPlayCount is also set only on
        // this first computation. Counts 1 to 4 map to 100 ms per star, for example 4 gives 400 /
        // 4 = 100. Five or more share 500 ms, for example 6 gives 500 / 6 = 83. Audio ticks are
        // capped at five.
        if (gapDuration > 0) return gapDuration;
        long audioDuration;
        audioPlayCount = Math.min(5, animatorCount);
        switch (animatorCount) {
            case (1): {
                audioDuration = 100;
                break;
            }
            case (2): {
                audioDuration = 200;

                break;
            }
            case (3): {
                audioDuration = 300;
                break;
            }
            case (4): {
                audioDuration = 400;
                break;
            }
            default: {
                audioDuration = 500;
                break;
            }
        }
        gapDuration = audioDuration / animatorCount;
        return gapDuration;
    }

    /**
     * Casts the total to int, so 87.9 shows as 87. The description group is hidden if integrity or
     * fluency is negative. All three rows use the percent unit.
     */
    private void updateRecordScore(float lToatal, float integrity, float fluency, float lAccuracy) {

        if (descriptionGroup != null) {
            if (integrity < 0 || fluency < 0) {
                descriptionGroup.setVisibility(GONE);
            } else {

                descriptionGroup.setVisibility(VISIBLE);
            }
        }

        if (tvEvaluationScore != null) {
            tvEvaluationScore.setScore((int) lToatal);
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

        if (lAccuracy < 0) {
            tvEvaluationAccuracy.setVisibility(INVISIBLE);
        } else {
            tvEvaluationAccuracy.setVisibility(VISIBLE);
            tvEvaluationAccuracy.setRecordScore(lAccuracy, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_pron));
        }

    }

    /**
     * Host hooks. close gets whether the error layout was shown.
     * evaluationScoreAnimatorShowing(true) fires once per audio tick. starAnimation fires when the
     * score reaches 60.
     */
    public interface ResultCallback {
        void close(boolean showError);

        void evaluationAgain();

        void evaluationScoreAnimatorShowing(boolean isStart);

        void starAnimation();

        void playRecord();

        void pauseRecord();
    }

    /**
     * In debuggable builds or SDK debug mode, adds the raw score in a 30 sp label at the
     * bottom-start corner after 1 s. Each setData call adds another label.
     */
    private void setDebug(EvalResult evalResult) {
        if (Utils.isDebuggable(getContext()) || SDKController.DEBUG) {
            postDelayed(() -> {
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                textView.setText(String.valueOf(evalResult.score));
                textView.setBackgroundColor(getResources().getColor(R.color.color_33cc66));
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.bottomToBottom = 0;
                layoutParams.startToStart = 0;
                addView(textView, layoutParams);
            }, 1000);
        }
    }

    /**
     * Holds the view weakly so queued messages do not keep a closed view in memory.
     */
    public static class EvaluationResultHandler extends Handler {

        private WeakReference<DyFollowReadEvaluationResultView> weakReference;

        public EvaluationResultHandler(DyFollowReadEvaluationResultView view, Looper mainLooper) {
            super(mainLooper);
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DyFollowReadEvaluationResultView myView = weakReference.get();
            // Each tick notifies the host and reschedules itself 100 ms later until audioPlayCount
            // reaches 0. Three stars give ticks at 0, 100 and 200 ms, matching the 100 ms star
            // gap.
            if (msg.what == MSG_SCORE_AUDIO && myView != null && myView.audioPlayCount > 0) {
                if (myView.callback != null) {
                    myView.callback.evaluationScoreAnimatorShowing(true);
                }
                myView.audioPlayCount--;
                sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100);
            }
        }
    }


}
