/*
 * Shows a panel of per-sentence recitation results in a list with a capped height, plus an average
 * star score, and can fly star images from that score toward a target point. The caller calls
 * inflate to build the children, then initConfigs to supply the callback, target point and overlay
 * group, then setData to fill the list. show slides the panel up. setData schedules a runnable
 * that places star ImageViews into the shared ScoreGroup and starts a chained rise-then-move
 * animation. A main-looper handler fires the callback's sound hook while the animation runs.
 * animatorIndex, gapDuration and audioPlayCount are shared by the runnable, the animators and the
 * handler; cancel hides the panel and clears pending work and the stars.
 */
package diyi.book.recite.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrorix.commonlib.dialog.DialogUtil;
import com.jalrorix.commonlib.view.MaxHeightRecyclerView;
import com.jalrorix.commonlib.view.ScoreTextView;
import com.jalrorix.commonlib.view.StarScoreView;
import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.util.Utils;
import com.jalrorix.util.LogHelper;

import diyi.book.R;
import diyi.book.bean.DyReciteTrackInfo;
import diyi.book.recite.adapter.DyReciteResultAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.ScoreGroup;
import jalrorix.sdk.SDKController;

public class DyReciteResultListView extends ConstraintLayout {
    private final static String TAG = "ReciteResultListView";
    private final static String FLUENCY_UNIT = "%";
    private final static String SCORE_UNIT = "分";
    private final static int SCORE_COLOR_FAIL = 0xfffe555c, SCORE_COLOR_FINE = 0xfffeaf5f, SCORE_COLOR_EXL = 0xff00d1a4;
    /**
     * What the handler's self-repeating sound message carries, so it can be sent and then removed
     * in cancel.
     */
    private final static int MSG_SCORE_AUDIO = 1;
    private MaxHeightRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private DyReciteResultAdapter resultAdapter;
    private TextView reciteRitle;
    private View bgView;

    private ScoreGroup scoreGroup;
    private StarScoreView tvEvaluationScore;
    /**
     * Screen point where each flying star's center should land; doEvaluationScoreAnimator measures
     * stars with getLocationOnScreen and compares against it.
     */
    private float targetX;
    private float targetY;
    //动画步骤
    private int animatorIndex;
    /**
     * Number of sound callbacks still to fire. It is set to min(5, star count) only when the gap
     * is first computed, and the handler lowers it by one per tick.
     */
    private int audioPlayCount;
    /**
     * Per-star launch delay in ms, cached after the first calculation. Only inflate resets it, so
     * later setData calls reuse the first value.
     */
    private long gapDuration;
    /**
     * One-shot request for the star animation; the runnable clears it whether or not stars are
     * shown.
     */
    private boolean needShowEnergyAnimation;
    //是否是背诵成绩
    private boolean isReciteAllScoreResult;
    //评测得分动画的评测对象
    private List<ScoreTextView> scoreViewList = new ArrayList<>();
    private ResultCallback callback;
    private ImageView recite_tip;
    /**
     * Runs on the main looper so handleMessage can touch views and the callback.
     */
    private EvaluationResultHandler handler = new EvaluationResultHandler(this, Looper.getMainLooper());
    /**
     * 背诵结果的播放事件监听回调
     */
    private DyReciteResultAdapter.ResultPlayListener onItemClickLitener;
    /**
     * Subtracted from window y positions to turn them into top margins inside scoreGroup.
     */
    private int pagerMarginTOp;

    public DyReciteResultListView(Context context) {
        this(context, null);
    }

    public DyReciteResultListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DyReciteResultListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before initView-dependent calls such as setData, because it finds the child views.
     * Removing the old children first lets repeated calls rebuild cleanly, and clearing
     * gapDuration makes the next animation recompute its timing.
     */
    public void inflate(DyReciteResultAdapter.ResultPlayListener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
        removeAllViews();
        View view = inflate(getContext(), R.layout.dy_recite_result, this);
        initView(view);
        gapDuration = 0;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recite_result_rv);
        reciteRitle = view.findViewById(R.id.recite_title);
        bgView = view.findViewById(R.id.bgView);
        tvEvaluationScore = view.findViewById(R.id.recite_tv_score);
        ClickReadTabView icClose = view.findViewById(R.id.recite_result_ic_close);
        recite_tip = view.findViewById(R.id.recite_tip);
        if (recyclerView != null) {
            int[] screenWidthAndHeight = Utils.getScreenWidthAndHeight(getContext());
            int screenHeight = screenWidthAndHeight[1];
            // Caps the list at 300/667 of the screen height, e.g. a 1334 px tall screen gives 600
            // px.
            int maxHeight = (int) (screenHeight * 300f / 667f);
            recyclerView.setMaxHeight(maxHeight);
        }

        if (icClose != null) {
            // Closing only while visible means taps reaching a hidden panel do nothing.
            icClose.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                @Override
                public void onClick() {
                    super.onClick();
                    if (getVisibility() == VISIBLE) {
                        if (callback != null) {
                            callback.close();
                        }
                    }
                }
            });
        }

        if (bgView != null) {
            bgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getVisibility() == VISIBLE) {
                        if (callback != null) {
                            callback.close();
                        }
                    }
                }
            });
        }

        if (recite_tip != null) {
            boolean isPad = Utils.isPad(getContext());
            recite_tip.setImageResource(isPad ? R.drawable.recite_result_tip_pad : R.drawable.recite_result_tip);
            recite_tip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip dialog needs an AppCompatActivity; with any other current activity
                    // the tap is ignored. The dialog has no dimmed background.
                    Activity activity = AppContextHolder.getCurrentActivity();
                    if (activity instanceof AppCompatActivity) {
                        DialogUtil.Action ac = new DialogUtil.Action();
                        ac.listener = dialogView -> {

                        };
                        DialogUtil.showReciteTipDialog((AppCompatActivity) activity, ac).setDimAmount(0);
                    }
                }
            });
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        //请求父view不去拦截Touch事件
        boolean disallowIntercept = visibility == View.VISIBLE;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Marks every row as not playing and rebinds the whole list so no row keeps showing a playing
     * state.
     */
    public void notifyPlayerStatus() {
        if (resultAdapter != null) {
            for (DyReciteTrackInfo trackInfo : resultAdapter.trackInfos) {
                trackInfo.isPlaying = false;
            }
            resultAdapter.notifyDataSetChanged();
        }
    }

    public void show() {
        // Starts one full height below its place and slides up over 200 ms. If the view has not
        // been laid out yet, its height is 0 and no slide is visible.
        setTranslationY(getHeight());
        setVisibility(View.VISIBLE);
        animate().translationY(0).setInterpolator(new LinearInterpolator()).setDuration(200).start();
    }

    /**
     * Call before setData with animation: the runnable and doEvaluationScoreAnimator read these
     * fields, and scoreGroup is used directly after its visibility step.
     */
    public void initConfigs(ResultCallback callback, float targetX, float targetY, ScoreGroup scoreGroup, int pagerMarginTOp) {
        this.callback = callback;
        this.targetX = targetX;
        this.targetY = targetY;
        this.scoreGroup = scoreGroup;
        this.pagerMarginTOp = pagerMarginTOp;
    }

    public void needEnergyAnimation(boolean needShowEnergyAnimation) {
        this.needShowEnergyAnimation = needShowEnergyAnimation;
    }

    /**
     * Each call builds a new adapter and layout manager and clears scoreViewList.
     * setReciteAllScoreResult must already be set for the title to match.
     */
    public void setData(CopyOnWriteArrayList<DyReciteTrackInfo> trackInfos, boolean skipAnimation) {
        resultAdapter = new DyReciteResultAdapter(trackInfos, onItemClickLitener);
        linearLayoutManager = new LinearLayoutManager(getContext());
        scoreViewList.clear();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(resultAdapter);

        if (isReciteAllScoreResult) {
            reciteRitle.setText("背诵成绩");
        } else {
            reciteRitle.setText("本次背诵结果");
        }

        int scoreTotal = 0;
        //计算得总分
        for (DyReciteTrackInfo trackInfo : trackInfos) {
            scoreTotal += trackInfo.score;
        }
        // Integer average of the track scores, e.g. 90 and 85 give 175 / 2 = 87. An empty list
        // divides by zero and throws ArithmeticException.
        tvEvaluationScore.setScore(scoreTotal / trackInfos.size());
        if (!skipAnimation) {
            // Delayed through the view's own queue so cancel can remove it with removeCallbacks.
            postDelayed(evaluationScoreAnimatorRunnable, 500);
        }
    }

    /**
     * Acts only if not already GONE. It drops the pending runnable and all queued sound messages,
     * and clears the overlay stars if they are shown.
     */
    public void cancel() {
        if (getVisibility() != GONE) {
            setVisibility(View.GONE);
            removeCallbacks(evaluationScoreAnimatorRunnable);
            handler.removeCallbacksAndMessages(null);
            if (scoreGroup != null && scoreGroup.getVisibility() == VISIBLE) {
                scoreGroup.removeAllViews();
                scoreGroup.setVisibility(GONE);
            }
        }
    }

    private final Runnable evaluationScoreAnimatorRunnable = new Runnable() {
        @Override
        public void run() {
            LogHelper.logMessage(TAG, 3, "背诵能量动画");
            animatorIndex = 0;
            // An average below 34 shows no stars and still uses up the one-shot request.
            if (tvEvaluationScore.getRealScore() < 34) {
                needShowEnergyAnimation = false;
                return;
            }
            if (!needShowEnergyAnimation) {
                return;
            }
            needShowEnergyAnimation = false;
            linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (scoreGroup != null) {
                scoreGroup.setVisibility(VISIBLE);
            }
            final int[] location = new int[2];
            tvEvaluationScore.getLocationInWindow(location);
            final int y = location[1];
            final int x = location[0];
            // Stars are spaced a third of the score view's width apart, e.g. width 300 puts them
            // at x, x+100 and x+200.
            int starSpacing = tvEvaluationScore.getWidth() / 3;
            {
                ImageView firstStar = new ImageView(getContext());
                LogHelper.logMessage(TAG, 4, "evaluationScoreAnimatorRunnable:" + x + "--" + y);
                firstStar.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(firstStar);
                // Stars are 30 dp on pads and 20 dp elsewhere.
                int w = Utils.isPad(getContext()) ? 30 : 20;
                int h = Utils.isPad(getContext()) ? 30 : 20;
                final int starWidth = Utils.dp2px(getContext(), w);
                final int starHeight = Utils.dp2px(getContext(), h);
                // Assumes scoreGroup gives its children MarginLayoutParams, since the star's
                // position is set only through its margins.
                MarginLayoutParams firstStarParams = (MarginLayoutParams) firstStar.getLayoutParams();
                firstStarParams.leftMargin = x;
                firstStarParams.topMargin = y - pagerMarginTOp;
                firstStarParams.width = starWidth;
                firstStarParams.height = starHeight;
                firstStar.setLayoutParams(firstStarParams);
                // A second and third star are added only when the average reaches the Utils
                // thresholds; the first star is always added once past the 34 check.
                if (tvEvaluationScore.getRealScore() >= Utils.getTwoStarScore()) {
                    ImageView secondStar = new ImageView(getContext());
                    LogHelper.logMessage(TAG, 4, "evaluationScoreAnimatorRunnable:" + x + "--" + y);
                    secondStar.setImageResource(R.drawable.img_score_full);
                    scoreGroup.addView(secondStar);
                    MarginLayoutParams secondStarParams = (MarginLayoutParams) secondStar.getLayoutParams();
                    secondStarParams.leftMargin = x + starSpacing;
                    secondStarParams.topMargin = y - pagerMarginTOp;
                    secondStarParams.width = starWidth;
                    secondStarParams.height = starHeight;
                    secondStar.setLayoutParams(secondStarParams);
                }
                if (tvEvaluationScore.getRealScore() >= Utils.getThreeStarScore()) {
                    ImageView thirdStar = new ImageView(getContext());
                    LogHelper.logMessage(TAG, 4, "evaluationScoreAnimatorRunnable:" + x + "--" + y);
                    thirdStar.setImageResource(R.drawable.img_score_full);
                    scoreGroup.addView(thirdStar);
                    MarginLayoutParams thirdStarParams = (MarginLayoutParams) thirdStar.getLayoutParams();
                    thirdStarParams.leftMargin = x + starSpacing * 2;
                    thirdStarParams.topMargin = y - pagerMarginTOp;
                    thirdStarParams.width = starWidth;
                    thirdStarParams.height = starHeight;
                    thirdStar.setLayoutParams(thirdStarParams);
                }
            }

            // Waits for the next layout pass so the new stars have real positions before they are
            // measured. The listener removes itself, so the chain and the sound messages start
            // only once.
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
     * Animates the star at animatorIndex: it rises 10 dp and scales to 1.2 over 500 ms, then moves
     * over 500 ms so its center reaches the target, and is then hidden. The next star is launched
     * from this star's rise, so the calls chain through all children.
     */
    public void doEvaluationScoreAnimator() {
        final int childCount = scoreGroup.getChildCount();
        // Past the last star the index goes back to 0 and the chain stops; with no children this
        // returns immediately.
        if (animatorIndex > childCount - 1) {
            animatorIndex = 0;
            return;
        }
        if (scoreGroup.getVisibility() != VISIBLE || scoreGroup.getChildCount() == 0) {
            return;
        }
        // E.g. three stars give 300 / 3 = 100 ms, so the next star starts when this rise passes
        // 100 / 500 = 0.2 of its run.
        final long averageDuration = calculateGapDuration(childCount);
        final View view = scoreGroup.getChildAt(animatorIndex);
        if (view == null) {
            return;
        }
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int y = location[1];
        final int x = location[0];
        final AnimatorSet animatorScoreSet = new AnimatorSet();
        final AnimatorSet animatorSetScoreMove = new AnimatorSet();
        //分数成为高宽扩大的动画
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(view, "translationY", -Utils.dp2px(getContext(), 10));
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.2f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.2f);
        animatorScoreSet.setDuration(500);
        animatorScoreSet.setInterpolator(new LinearInterpolator());
        {
            animatorScoreSet.play(upAnimator).with(scaleXAnimator).with(scaleYAnimator);
        }
        animatorScoreSet.start();

        //x轴的终点 - 动画view的起点
        float translationX = targetX - (x + view.getWidth() / 2f);
        //y轴的终点 - 动画view的起点
        float translationY = -(y - (targetY - view.getHeight() / 2f));
        if (SDKController.DEBUG) {
            LogHelper.logMessage(TAG, 2, "doEvaluationScoreAnimator moveX : " + translationX + "--" + translationY);
        }
        ObjectAnimator moveXAnimator = ObjectAnimator.ofFloat(view, "translationX", translationX);
        ObjectAnimator moveYAnimator = ObjectAnimator.ofFloat(view, "translationY", translationY);
        {
            animatorSetScoreMove.play(moveXAnimator).with(moveYAnimator);
        }
        animatorSetScoreMove.setInterpolator(new LinearInterpolator());
        animatorSetScoreMove.setDuration(500);
        // The move starts only after the rise-and-scale set ends, so the two phases run in
        // sequence.
        animatorScoreSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSetScoreMove.start();
            }
        });
        animatorSetScoreMove.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // An arrived star is hidden but stays in scoreGroup until cancel removes the
                // views.
                view.setVisibility(INVISIBLE);
                if (animatorIndex == 0) {
                    //分数绘制动画结束
                    LogHelper.logMessage(TAG, 3, "评测得分飞出动画结束");
                    animatorIndex = -1;
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

        upAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Once the rise passes the gap fraction, the next star is launched and this
                // listener is removed, so each star launches exactly one successor.
                if (animation.getAnimatedFraction() >= averageDuration / 500f) {
                    animatorIndex++;
                    doEvaluationScoreAnimator();
                    upAnimator.removeAllUpdateListeners();
                }
            }
        });
    }

    /**
     * Allows 100 ms per star up to a 500 ms total, split evenly. One to five stars each get 100
     * ms, while six would get 500 / 6 = 83 ms. The result is cached in gapDuration.
     */
    public long calculateGapDuration(int childCount) {
        if (gapDuration > 0) {
            return gapDuration;
        }
        audioPlayCount = Math.min(5, childCount);
        long allDuration;
        switch (childCount) {
            case 1:
                allDuration = 100L;
                break;
            case 2:
                allDuration = 200L;
                break;
            case 3:
                allDuration = 300L;
                break;
            case 4:
                allDuration = 400L;
                break;
            default:
                allDuration = 500L;
                break;
        }
        gapDuration = allDuration / childCount;
        return gapDuration;
    }


    /**
     * Chooses between the two titles; it has an effect only if set before setData.
     */
    public void setReciteAllScoreResult(boolean reciteAllScoreResult) {
        isReciteAllScoreResult = reciteAllScoreResult;
    }


    /**
     * Here close is called from the close button and the background, and
     * evaluationScoreAnimatorShowing(true) is called on each sound tick.
     */
    public interface ResultCallback {

        void evaluationClockIn();

        void evaluationStudyTopic();

        void close();

        void evaluationScoreAnimatorShowing(boolean showing);
    }

    /**
     * Holds the view through a WeakReference, so delayed messages waiting in the queue do not keep
     * the view reachable.
     */
    public static class EvaluationResultHandler extends Handler {
        private WeakReference<DyReciteResultListView> weakReference;

        public EvaluationResultHandler(DyReciteResultListView reciteResultView, Looper mainLooper) {
            super(mainLooper);
            weakReference = new WeakReference<>(reciteResultView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            DyReciteResultListView reciteResultView = weakReference.get();
            if (msg.what == MSG_SCORE_AUDIO && reciteResultView != null) {
                // Each tick calls the hook and reschedules itself 100 ms later until the count
                // reaches 0. E.g. a count of 3 fires at 0, 100 and 200 ms, and the tick at 300 ms
                // stops the loop.
                if (reciteResultView.audioPlayCount > 0) {
                    if (reciteResultView.callback != null) {
                        reciteResultView.callback.evaluationScoreAnimatorShowing(true);
                    }
                    reciteResultView.audioPlayCount--;
                    sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100);
                }
            }
        }
    }


}
