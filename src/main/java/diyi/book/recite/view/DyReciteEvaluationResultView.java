/*
 * A sliding result panel for a recitation evaluation. It shows the overall star score, fluency,
 * integrity and pronunciation sub-scores, the recited words, and buttons to play audio, close or
 * see all results. Call inflate first to build the child views, then initConfigs to supply the
 * callback, the fly target and the ScoreGroup overlay, and then setData. On a first result scoring
 * 60 or more, a delayed runnable places one to three star images in the ScoreGroup. After layout,
 * each star flies toward (targetX, targetY) in a staggered chain, while the handler ticks callback
 * sound cues. cancel hides the panel and drops all pending star work.
 */
package diyi.book.recite.view;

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
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.brirafen.core_evaluation.bean.EvalResult;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.commonlib.view.RecordScoreTextView;
import com.jalrorix.commonlib.view.StarScoreView;
import com.jalrorix.greendao.entity.ReciteInfo;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.Utils;
import com.jalrorix.util.LogHelper;

import core.book.adapter.DyReciteWordAdapter;

import diyi.book.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.ScoreGroup;
import jalrorix.sdk.SDKController;

/**
 * 类描述：背诵评测结果界面
 *
 */

@SuppressWarnings("DanglingJavadoc")
public class DyReciteEvaluationResultView extends ConstraintLayout {
    private static final String TAG = "FollowReadEvaluationRes";
    /**
     * Bound to the main looper so that MSG_SCORE_AUDIO ticks run on the UI thread, where the
     * callback and counters are touched; it holds this view only weakly.
     */
    private EvaluationResultHandler handler = new EvaluationResultHandler(this, Looper.getMainLooper());
    private static final int MSG_SCORE_AUDIO = 1;
    private StarScoreView tvEvaluationScore;
    private RecordScoreTextView tvEvaluationIntegrity, tvEvaluationAccuracy, tvEvaluationFluency;
    private MaxHeightRecyclerView recyclerView;
    private ConstraintLayout clAll;
    private FlexboxLayoutManager flexboxLayoutManager;
    private ScoreGroup scoreGroup;
    private Group descriptionGroup;
    /**
     * Fly target for the stars, compared against screen coordinates in doEvaluationScoreAnimator,
     * so that each star's centre ends at (targetX, targetY).
     */
    private float targetX;
    private float targetY;
    /**
     * Index of the ScoreGroup child to animate next; the runnable resets it to 0, the chain
     * increments it, and the end listener may set it to -1.
     */
    private int animatorIndex;
    private static final String FLUENCY_UNIT = "%";
    private static final String SCORE_UNIT = "分";
    /**
     * Subtracted from the score view's window Y to turn it into a top margin inside scoreGroup.
     */
    private int pagerMarginTOp;
    private static final int SCORE_COLOR_FINE = 0xfffeaf5f;
    private static final int SCORE_COLOR_EXL = 0xff00d1a4;
    private static final int SCORE_COLOR_FAIL = 0xfffe555c;
    private ResultCallback callback;
    /**
     * Cached delay between star launches; inflate resets it to 0 so calculateGapDuration
     * recomputes it, and audioPlayCount, for the next result.
     */
    private long gapDuration;
    /**
     * Remaining sound ticks for the handler; set to min(5, star count) only when gapDuration is
     * recomputed.
     */
    private int audioPlayCount;
    private boolean isPlaying = false;
    private ConstraintLayout clRecord;
    private ImageView recite_record_play_icon;
    private ImageView recite_record_nature;
    private AnimationDrawable anim;
    /**
     * Armed by setData for a first result of at least 60, and consumed once by the runnable so the
     * stars are not shown twice.
     */
    private boolean needShowEnergyAnimation;

    public DyReciteEvaluationResultView(Context context) {
        this(context, null);
    }

    public DyReciteEvaluationResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyReciteEvaluationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Rebuilds all children from scratch, so every view field below refers to the newly inflated
     * layout; setData needs the non-error layout because it uses recyclerView without a null
     * check.
     */
    public void inflate(boolean isError) {
        removeAllViews();
        //测评结果布局
        View evaluationResultLl;
        if (isError) {
            evaluationResultLl = inflate(getContext(), R.layout.follow_read_evaluation_error, this);
        } else {
            evaluationResultLl = inflate(getContext(), R.layout.dy_recite_evaluation_result, this);
        }
        //初始化控件
        initView(evaluationResultLl);
        if (isError) {
            showError();
        }
        // Clears the cached gap so the next star sequence recomputes both the gap and the audio
        // tick count.
        gapDuration = 0;
    }

    /**
     * Looks up every widget and wires the click handlers; each one is null-checked, so a layout
     * without that id just skips its wiring.
     */
    private void initView(View evaluationResultLl) {
        recyclerView = evaluationResultLl.findViewById(R.id.long_recycler);
        tvEvaluationScore = evaluationResultLl.findViewById(R.id.long_score);
        tvEvaluationIntegrity = evaluationResultLl.findViewById(R.id.follow_read_tv_integrity);
        tvEvaluationAccuracy = evaluationResultLl.findViewById(R.id.follow_read_tv_accuracy);
        tvEvaluationFluency = evaluationResultLl.findViewById(R.id.follow_read_tv_fluency);
        descriptionGroup = evaluationResultLl.findViewById(R.id.description_group);
        recite_record_nature = evaluationResultLl.findViewById(R.id.recite_record_nature);
        clRecord = evaluationResultLl.findViewById(R.id.clRecord);
        clAll = evaluationResultLl.findViewById(R.id.clAll);
        ClickReadTabView resultClose = evaluationResultLl.findViewById(R.id.follow_read_result_ic_close);
        recite_record_play_icon = evaluationResultLl.findViewById(R.id.long_record_play_icon);
        if (recyclerView != null) {
            // 按屏幕尺寸限制recyclerView的最大宽高
            int heightDp = Utils.getScreenSize(getContext())[1];
            // Limits scale with the screen against a 375x667 reference; for example, a 750x1334
            // screen gives a maximum of 500 wide by 1334*300/667 = 600 high.
            recyclerView.setMaxHeight((int) (heightDp * 300f / 667f));
            int widthDp = Utils.getScreenSize(getContext())[0];
            recyclerView.setMaxWidth((int) (widthDp * 250f / 375f));
        }
        if (recite_record_nature != null) {
            recite_record_nature.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        // The animated background is set and started only when a callback exists;
                        // stopAnim later swaps it back to the static voice3 image.
                        recite_record_nature.setBackgroundResource(R.drawable.recite_voice_anim);
                        anim = (AnimationDrawable) recite_record_nature.getBackground();
                        anim.start();
                        callback.playTrack();
                    }
                }
            });
        }
        if (resultClose != null) {
            resultClose.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                @Override
                public void onClick() {
                    super.onClick();
                    // Acts only while visible; cancel runs first so the pending stars and sound
                    // ticks are cleared before the owner is told to close.
                    if (getVisibility() == VISIBLE) {
                        cancel();
                        if (callback != null) callback.close();
                    }
                }
            });
        }
        if (clRecord != null) {
            clRecord.setOnClickListener(view -> {
                // The flag flips even without a callback, but the icon and playback calls only
                // change when one is set; starting playback stops the voice animation first.
                isPlaying = !isPlaying;
                if (callback != null) {
                    if (isPlaying) {
                        stopAnim();
                        callback.playRecord();
                    } else {
                        callback.pauseRecord();
                    }
                    recite_record_play_icon.setImageResource(isPlaying ? R.drawable.dy_recite_puse_icon : R.drawable.dy_recite_play_icon);
                    try {
                        HashMap<String, Object> v = EventTracker.createParams();
                        v.put("button", "播放分句背诵录音");
                        v.put("page", "背诵分句结果弹框");
                        EventTracker.send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (clAll != null) {
            // Hides the panel and clears pending star work before handing over to the full-result
            // view.
            clAll.setOnClickListener(view -> {
                if (callback != null){
                    cancel();
                    callback.seeAllReciteResult();
                    try {
                        HashMap<String, Object> v = EventTracker.createParams();
                        v.put("button", "播放分句背诵录音");
                        v.put("page", "背诵分句结果弹框");
                        EventTracker.send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Lets the owner sync the play state, for example when playback ends on its own, so the next
     * clRecord tap toggles the right way.
     */
    public void updatePlayStatus(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (recite_record_play_icon != null) {
            recite_record_play_icon.setImageResource(isPlaying ? R.drawable.dy_recite_puse_icon : R.drawable.dy_recite_play_icon);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // While visible, the parent is asked not to intercept touches so taps reach this panel;
        // hiding releases that request.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(visibility == VISIBLE);
    }


    private void showError() {
        // Zeros every score; since integrity and fluency are 0 and not negative, the description
        // group stays visible.
        updateRecordScore(0f, 0f, 0f, 0f);
    }

    public void show() {
        // Starts shifted down by its own height and slides up to 0 over 200 ms; if the view has no
        // height yet, the slide is a no-op.
        setTranslationY(getHeight());
        setVisibility(View.VISIBLE);
        if (recite_record_play_icon != null) {
            recite_record_play_icon.setVisibility(View.VISIBLE);
        }
        animate().translationY(0)
                .setInterpolator(new LinearInterpolator())
                .setDuration(200)
                .start();
    }

    /**
     * Must be called before the panel is used: the callback drives all button actions, and
     * scoreGroup is required by the star runnable.
     */
    public void initConfigs(ResultCallback callback, float targetX, float targetY, ScoreGroup scoreGroup, int pagerMarginTOp) {
        this.callback = callback;
        this.targetX = targetX;
        this.targetY = targetY;
        this.scoreGroup = scoreGroup;
        this.pagerMarginTOp = pagerMarginTOp;
    }

    /**
     * Words flow in wrapped, centred rows like lines of text via the flexbox manager.
     */
    public void setData(List<ReciteInfo.DyWordBean> dyWordBeans, EvalResult evalResult, boolean isFirstResult, boolean isVideo) {
        DyReciteWordAdapter dyReciteWordAdapter = new DyReciteWordAdapter(dyWordBeans, isVideo);
        flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(dyReciteWordAdapter);
        updateRecordScore(evalResult.score, evalResult.integrity, evalResult.fluency, evalResult.pron);
        // 背诵得星动画展示设置
        if (isFirstResult) {
            float score = evalResult.score;
            Utils.getTwoStarScore();
            if (score >= 60f) {
                needShowEnergyAnimation = true;
                postDelayed(evaluationScoreAnimatorRunnable, 500);
            }
        }
        setDebug(evalResult);
    }

    /**
     * Does nothing when already GONE; otherwise it removes the queued runnable and every handler
     * message so no star or sound tick fires after closing, and it empties the overlay.
     */
    public void cancel() {
        if (getVisibility() != GONE) {
            setVisibility(View.GONE);
            removeCallbacks(evaluationScoreAnimatorRunnable);
            handler.removeCallbacksAndMessages(null);
            if (scoreGroup != null && scoreGroup.getVisibility() == View.VISIBLE) {
                scoreGroup.removeAllViews();
                scoreGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the stars and starts the fly chain. A real score below 34 disarms the flag and shows
     * nothing; the first star is always added, and the second and third are added when the real
     * score reaches the two- and three-star thresholds.
     */
    private final Runnable evaluationScoreAnimatorRunnable = new Runnable() {
        @Override
        public void run() {
            LogHelper.logMessage(TAG, Log.DEBUG, "开始跟读评分飞出动画");
            animatorIndex = 0;
            if (tvEvaluationScore.getRealScore() < 34) {
                needShowEnergyAnimation = false;
                return;
            }
            if (!needShowEnergyAnimation) return;
            needShowEnergyAnimation = false;
            if (scoreGroup != null) {
                scoreGroup.setVisibility(View.VISIBLE);
            }
            int[] locations = new int[2];
            tvEvaluationScore.getLocationInWindow(locations);
            final int locationY = locations[1];
            final int locationX = locations[0];
            // Stars are spaced a third of the score view's width apart; for example, a 300 px wide
            // view at x 100 puts them at 100, 200 and 300.
            final int width = tvEvaluationScore.getWidth() / 3;
            // 背诵得星动画展示
            ImageView imageView = new ImageView(getContext());
            LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + locationX + "--" + locationY);
            imageView.setImageResource(R.drawable.img_score_full);
            scoreGroup.addView(imageView);
            int marginLeft = locationX;
            int scoreWidth = Utils.dpToPx(getContext(),
                    Utils.isTablet(getContext()) ? 30 : 20);
            int scoreHeight = Utils.dpToPx(getContext(),
                    Utils.isTablet(getContext()) ? 30 : 20);
            // The cast relies on scoreGroup giving its children margin layout params when addView
            // uses defaults.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            layoutParams.leftMargin = marginLeft;
            layoutParams.topMargin = locationY - pagerMarginTOp;
            layoutParams.width = scoreWidth;
            layoutParams.height = scoreHeight;
            imageView.setLayoutParams(layoutParams);

            if (tvEvaluationScore.getRealScore() >= Utils.getTwoStarScore()) {
                ImageView secondStar = new ImageView(getContext());
                LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + locationX + "--" + locationY);
                secondStar.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(secondStar);
                ViewGroup.MarginLayoutParams secondStarParams = (ViewGroup.MarginLayoutParams) secondStar.getLayoutParams();
                secondStarParams.leftMargin = locationX + width;
                secondStarParams.topMargin = locationY - pagerMarginTOp;
                secondStarParams.width = scoreWidth;
                secondStarParams.height = scoreHeight;
                secondStar.setLayoutParams(secondStarParams);
            }

            if (tvEvaluationScore.getRealScore() >= Utils.getThreeStarScore()) {
                ImageView thirdStar = new ImageView(getContext());
                LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + locationX + "--" + locationY);
                thirdStar.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(thirdStar);
                ViewGroup.MarginLayoutParams thirdStarParams = (ViewGroup.MarginLayoutParams) thirdStar.getLayoutParams();
                thirdStarParams.leftMargin = locationX + width * 2;
                thirdStarParams.topMargin = locationY - pagerMarginTOp;
                thirdStarParams.width = scoreWidth;
                thirdStarParams.height = scoreHeight;
                thirdStar.setLayoutParams(thirdStarParams);
            }
            // 布局完成后开始飞出动画，并移除监听
            tvEvaluationScore.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            doEvaluationScoreAnimator();
                            // 启动播放音频的消息，音频的数量取决于动画执行次数
                            handler.sendEmptyMessage(MSG_SCORE_AUDIO);
                            tvEvaluationScore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        }
    };

    /**
     * Animates the star at animatorIndex in two phases: a 500 ms lift by 10 dp with 1.2x scaling,
     * then a 500 ms move to the target, after which the star is hidden. Once the lift passes the
     * gap fraction, the next star starts, so stars launch staggered; an index past the last child
     * resets to 0 and ends the chain.
     */
    public void doEvaluationScoreAnimator() {
        int scoreItemCount = scoreGroup.getChildCount();
        if (animatorIndex > scoreItemCount - 1) {
            animatorIndex = 0;
            return;
        }
        if (scoreGroup.getVisibility() != View.VISIBLE || scoreGroup.getChildCount() == 0)
            return;
        long gapDuration = calculateGapDuration(scoreItemCount);
        View view = scoreGroup.getChildAt(animatorIndex);
        if (view == null) return;
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int locationY = locations[1];
        int locationX = locations[0];
        final AnimatorSet animatorSet = new AnimatorSet();
        final AnimatorSet animatorSet2 = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -Utils.dpToPx(getContext(), 10));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1.2f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleY", 1.2f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());
        //播放动画
        animatorSet.play(animator).with(animator2).with(animator3);
        animatorSet.start();

        //计算x移动的距离
        float moveX = (targetX - (locationX + view.getWidth() / 2f));
        //计算y需要移动的距离
        float moveY = -(locationY - (targetY - view.getHeight() / 2f));
        if (SDKController.DEBUG)
            LogHelper.logMessage(TAG, Log.VERBOSE, "doEvaluationScoreAnimator moveX : " + moveX + "--" + moveY);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "translationX", moveX);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(view, "translationY", moveY);

        animatorSet2.play(animator4).with(animator5);
        animatorSet2.setInterpolator(new LinearInterpolator());
        animatorSet2.setDuration(500);

        animatorSet.addListener(new AnimatorListenerAdapter() {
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
                // Once the chain has stepped past the last star, animatorIndex is back at 0, so
                // the first star to finish afterwards logs the end and sets -1, which keeps later
                // stars from logging again.
                view.setVisibility(INVISIBLE);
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
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The lift lasts 500 ms, so the fraction gap/500 marks gap milliseconds; with a
                // 100 ms gap, the next star starts at fraction 0.2, and the listener is removed so
                // it triggers once.
                if (fraction >= (gapDuration / 500f)) {
                    animatorIndex++;
                    doEvaluationScoreAnimator();
                    animator.removeAllUpdateListeners();
                }
            }
        });
    }

    /**
     * Returns the cached gap when set; otherwise the total is 100 ms per item, capped at 500, so
     * the gap is 100 ms for up to five items and 500/n beyond that, e.g. 83 ms for six. It also
     * sets audioPlayCount as a side effect, and callers pass a positive count, since
     * doEvaluationScoreAnimator returns before calling it on an empty group.
     */
    public long calculateGapDuration(int itemCount) {
        if (gapDuration > 0) return gapDuration;
        audioPlayCount = Math.min(5, itemCount);
        long totalDuration;
        if (itemCount == 1) {
            totalDuration = 100;
        } else if (itemCount == 2) {
            totalDuration = 200;
        } else if (itemCount == 3) {
            totalDuration = 300;
        } else if (itemCount == 4) {
            totalDuration = 400;
        } else {
            totalDuration = 500;
        }
        gapDuration = totalDuration / itemCount;
        return gapDuration;
    }

    /**
     * Exposes the record-play container; it is null when the inflated layout lacks it.
     */
    public View getTvRecordView() {
        return clRecord;
    }

    /**
     * Stops the frame animation, if one was started, and restores the static voice image.
     */
    public void stopAnim() {
        if (anim != null) {
            anim.stop();
        }
        if (recite_record_nature != null) {
            recite_record_nature.setBackgroundResource(R.drawable.voice3);
        }
    }

    /**
     * 类描述：handler，持有弱引用以防止内存泄露
     *
     */
    public static class EvaluationResultHandler extends Handler {
        /**
         * Weak, so a queued tick does not keep a closed panel alive; ticks stop once it is
         * collected.
         */
        private WeakReference<DyReciteEvaluationResultView> weakReference;

        public EvaluationResultHandler(DyReciteEvaluationResultView dyReciteEvaluationResultView, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(dyReciteEvaluationResultView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DyReciteEvaluationResultView dyReciteEvaluationResultView = weakReference.get();
            if (msg.what == MSG_SCORE_AUDIO && dyReciteEvaluationResultView != null
                    && dyReciteEvaluationResultView.audioPlayCount > 0) {
                if (dyReciteEvaluationResultView.callback != null) {
                    dyReciteEvaluationResultView.callback.evaluationScoreAnimatorShowing(true);
                }
                dyReciteEvaluationResultView.audioPlayCount--;
                sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100);
            }
        }
    }

    /**
     * The description group is hidden when integrity or fluency is negative; pron is not checked.
     * The overall score is truncated to an int, so 87.9 shows 87, and each sub-score gets the "%"
     * unit with its localised label.
     */
    private void updateRecordScore(float evalScore, float integrity, float fluency, float pron) {

        if (descriptionGroup != null) {
            if (integrity < 0 || fluency < 0) {
                descriptionGroup.setVisibility(GONE);
            } else {
                descriptionGroup.setVisibility(VISIBLE);
            }
        }
            if (tvEvaluationScore != null) {
                tvEvaluationScore.setScore((int) evalScore);
            }
            tvEvaluationFluency.setRecordScore(fluency, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_fluency));
            tvEvaluationIntegrity.setRecordScore(integrity, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_integrity));
            tvEvaluationAccuracy.setRecordScore(pron, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_pron));

    }

    /**
     * In debug mode, one second later the raw score is overlaid at the bottom-left; each setData
     * adds another label until inflate removes all children.
     */
    private void setDebug(EvalResult evalResult) {
        if (Utils.isDebugMode(getContext()) || SDKController.DEBUG) {
            postDelayed(() -> {
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                textView.setText(String.valueOf(evalResult.score));
                textView.setBackgroundColor(getResources().getColor(R.color.color_33cc66));
                LayoutParams layoutParams1 = new LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                addView(textView, layoutParams1);
            }, 1000);
        }
    }

    /**
     * Implemented by the owner: playTrack comes from the voice icon, close from the close button,
     * evaluationScoreAnimatorShowing once per sound tick, playRecord and pauseRecord from the
     * record toggle, and seeAllReciteResult from the see-all area.
     */
    public interface ResultCallback {
        void playTrack();

        void close();

        void evaluationScoreAnimatorShowing(boolean isShowing);

        void playRecord();

        void pauseRecord();

        void seeAllReciteResult();
    }
}
