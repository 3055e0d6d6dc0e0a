/*
 * Shows a three-star rating for a scored reading item and, for a fresh score, can fly small star
 * images from this view to a target point inside a shared ScoreGroup overlay. init sets the star
 * images without animation, while update and updateStarAnimation reveal them one after another.
 * updateStarAnimation also posts evaluationScoreAnimatorRunnable 600 ms later; it adds the flying
 * stars and, on the next layout pass, starts the chained flight animation together with the
 * EvaluationResultHandler sound loop. The run state (animatorIndex, gapDuration, audioPlayCount,
 * realScore) lives in fields shared by the runnable, the recursive animation method and the
 * handler, which runs on the main looper.
 */
package core.book.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirafen.common.listener.AnimationEndListener;
import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.utils.LOG;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.PagesDTO;

import java.lang.ref.WeakReference;

import jalrorix.booksdk.SoundPlayer;
import jalrorix.booksdk.view.ScoreGroup;
import jalrorix.sdk.SDKController;

/**
 * Extends FrameLayout so the inflated star layout attaches directly to it and debug text views can
 * be added on top of it.
 */
public class DyComponentScoreView extends FrameLayout {
    private static final String TAG = "DyComponentScoreView";
    /**
     * True for the practice-evaluation control type; selects the alternative star-level mapping in
     * switchStar and the alternative thresholds in init.
     */
    boolean isNamihe;
    private ImageView leftStar, centerStar, rightStar;
    /**
     * Subtracted from this view's top when placing flying stars; it is never assigned in this
     * class, so the offset is 0.
     */
    private int pagerMarginTOp;
    /**
     * Set by updateStarAnimation and cleared by the runnable, so each request runs the flight at
     * most once even if the runnable is posted again.
     */
    private boolean needShowEnergyAnimation = false;
    /**
     * Per-star stagger in ms cached by calculateGapDuration; the runnable resets it to 0 so that
     * each run recomputes it and refills audioPlayCount.
     */
    private long gapDuration;
    /**
     * Remaining sound plays for the handler loop, set to min(5, star count) by
     * calculateGapDuration.
     */
    private int audioPlayCount;
    private float targetX;
    private float targetY;
    private ScoreGroup scoreGroup;
    /**
     * Index into scoreGroup's children of the next star to launch; it is -1 after the finish
     * callback has fired.
     */
    private int animatorIndex;
    private EvaluationResultHandler handler;
    private static final int MSG_SCORE_AUDIO = 1;
    /**
     * View id of the debug score TextView, -1 until one is created.
     */
    private int debugId;
    /**
     * Score thresholds for adding the second and third flying star; init replaces these defaults
     * with values from Utils.
     */
    private int SCORE_ANIM_MIN = 60, SCORE_ANIM_FULL = 80;
    /**
     * Score that decides how many stars fly, copied from the item in updateStarAnimation.
     */
    private int realScore = 0;
    private ResultCallback resultCallback;

    public interface ResultCallback {
        void onFinish();
    }

    /**
     * Plays the flight sound as a loop: each MSG_SCORE_AUDIO plays once, decrements audioPlayCount
     * and reposts itself 100 ms later until the count reaches 0, so 3 stars give plays at 0, 100
     * and 200 ms. The weak reference lets the view be collected while messages are still pending.
     */
    public static class EvaluationResultHandler extends Handler {
        private WeakReference<DyComponentScoreView> weakReference;

        public EvaluationResultHandler(DyComponentScoreView scoreView, Looper mainLooper) {
            super(mainLooper);
            weakReference = new WeakReference<>(scoreView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DyComponentScoreView scoreView = weakReference.get();
            if (msg.what == MSG_SCORE_AUDIO && scoreView != null) {
                if (scoreView.audioPlayCount > 0) {
                    SoundPlayer.getInstance().play("飞到能量球音效.mp3");
                    scoreView.audioPlayCount--;
                    sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100);
                }
            }
        }
    }

    /**
     * Builds the flying stars and launches them. It resets animatorIndex and gapDuration first so
     * that calculateGapDuration recomputes the gap and the sound count for this run.
     */
    private final Runnable evaluationScoreAnimatorRunnable = new Runnable() {
        @Override
        public void run() {
            LOG.i(TAG, "开始跟读评分飞出动画");
            animatorIndex = 0;
            gapDuration = 0;
            // Scores under 34 produce no flight; the flag is still cleared so that a later post
            // does nothing.
            if (realScore < 34) {
                needShowEnergyAnimation = false;
                return;
            }
            if (!needShowEnergyAnimation) return;
            needShowEnergyAnimation = false;
            if (scoreGroup != null) {
                scoreGroup.setVisibility(VISIBLE);
            }
            int top = getTop();
            int left = getLeft();
            int width = getWidth();
            // Stars are placed at margins left, left + width/3 and left + 2*width/3; with left 40
            // and width 300 that is 40, 140 and 240.
            int space = width / 3;
            ImageView star = new ImageView(getContext());
            LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + left + "--" + top);
            star.setImageResource(R.drawable.img_score_full);
            scoreGroup.addView(star);

            // Each star is 20 dp square on pads and 10 dp otherwise.
            int starWidth = Utils.dp2px(getContext(), DensityKt.isPad(getContext()) ? 20f : 10f);
            int starHeight = Utils.dp2px(getContext(), DensityKt.isPad(getContext()) ? 20f : 10f);
            // The cast requires scoreGroup to give its children margin layout params.
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) star.getLayoutParams();
            params.leftMargin = left;
            params.topMargin = top - pagerMarginTOp;
            params.width = starWidth;
            params.height = starHeight;
            star.setLayoutParams(params);

            // A second star is added only when the score reaches SCORE_ANIM_MIN and a third only
            // at SCORE_ANIM_FULL; with thresholds 60 and 80, a score of 70 flies two stars.
            if(realScore >= SCORE_ANIM_MIN){
                ImageView star1 = new ImageView(getContext());
                LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + left + "--" + top);
                star1.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(star1);
                ViewGroup.MarginLayoutParams params1 = (MarginLayoutParams) star1.getLayoutParams();
                params1.leftMargin = left + space;
                params1.topMargin = top - pagerMarginTOp;
                params1.width = starWidth;
                params1.height = starHeight;
                star1.setLayoutParams(params1);
            }

            if(realScore >= SCORE_ANIM_FULL){
                ImageView star2 = new ImageView(getContext());
                LOG.w(TAG, "evaluationScoreAnimatorRunnable:" + left + "--" + top);
                star2.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(star2);
                ViewGroup.MarginLayoutParams params2 = (MarginLayoutParams) star2.getLayoutParams();
                params2.leftMargin = left + space * 2;
                params2.topMargin = top - pagerMarginTOp;
                params2.width = starWidth;
                params2.height = starHeight;
                star2.setLayoutParams(params2);
            }

            // Waits for the next layout pass so the new stars have a screen position before
            // doEvaluationScoreAnimator reads it; the listener removes itself so it fires once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This call must come before the sound message, because its call to
                    // calculateGapDuration sets the audioPlayCount that the handler consumes.
                    doEvaluationScoreAnimator();
                    //播放音效
                    handler.sendEmptyMessage(MSG_SCORE_AUDIO);
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }
    };

    /**
     * Only this constructor inflates the pad or phone layout and binds the three stars; the other
     * constructors leave the star fields null, so init and update need an instance built with this
     * one.
     */
    public DyComponentScoreView(Context context) {
        this(context, null);

        int layoutId = DensityKt.isPad(getContext()) ? R.layout.dy_score_view_pad : R.layout.dy_score_view;
        View view = LayoutInflater.from(context).inflate(layoutId, this, true);
        view.setBackgroundColor(0);

        initView(view);
    }

    public DyComponentScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates the main-looper sound handler; the one-argument constructor chains here before it
     * inflates the layout.
     */
    public DyComponentScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        handler = new EvaluationResultHandler(this, Looper.getMainLooper());
        debugId = -1;
    }

    private void initView(View view) {
        // The star views are looked up inside the layout's rootView child.
        view = view.findViewById(R.id.rootView);

        leftStar = view.findViewById(R.id.leftStar);
        centerStar = view.findViewById(R.id.centerStar);
        rightStar = view.findViewById(R.id.rightStar);
    }

    /*显示星星数量*/
    private void switchStar(int realScore, boolean isFirst) {
        // Maps the score to a level string through Utils (the Namihe variant when isNamihe) and
        // sets each star to empty, half or full. When animating, the stars are made transparent
        // first so handleAnimator can pop them back in one by one; a string matching no case
        // leaves the previous images.
        String starCount;
        if (isNamihe) {
            starCount = Utils.getNamiheStarLevel(realScore);
        } else {
            starCount = Utils.getStarLevel(realScore);
        }
        if (!isFirst) {
            leftStar.setAlpha(0f);
            centerStar.setAlpha(0f);
            rightStar.setAlpha(0f);
        }
        switch (starCount) {
            case "0星":
                leftStar.setImageResource(R.drawable.dy_start_empty);
                centerStar.setImageResource(R.drawable.dy_start_empty);
                rightStar.setImageResource(R.drawable.dy_start_empty);
                break;
            case "半星":
                leftStar.setImageResource(R.drawable.dy_star_half);
                centerStar.setImageResource(R.drawable.dy_start_empty);
                rightStar.setImageResource(R.drawable.dy_start_empty);
                break;
            case "1星":
                leftStar.setImageResource(R.drawable.dy_star_all);
                centerStar.setImageResource(R.drawable.dy_start_empty);
                rightStar.setImageResource(R.drawable.dy_start_empty);
                break;
            case "1星半":
                leftStar.setImageResource(R.drawable.dy_star_all);
                centerStar.setImageResource(R.drawable.dy_star_half);
                rightStar.setImageResource(R.drawable.dy_start_empty);
                break;
            case "2星":
                leftStar.setImageResource(R.drawable.dy_star_all);
                centerStar.setImageResource(R.drawable.dy_star_all);
                rightStar.setImageResource(R.drawable.dy_start_empty);
                break;
            case "2星半":
                leftStar.setImageResource(R.drawable.dy_star_all);
                centerStar.setImageResource(R.drawable.dy_star_all);
                rightStar.setImageResource(R.drawable.dy_star_half);
                break;
            case "3星":
                leftStar.setImageResource(R.drawable.dy_star_all);
                centerStar.setImageResource(R.drawable.dy_star_all);
                rightStar.setImageResource(R.drawable.dy_star_all);
                break;
        }
        if (!isFirst) {
            handleAnimator(leftStar, centerStar, rightStar);
        }
    }

    /**
     * Binds an item without animation: an unscored item hides the stars and sets them empty, while
     * a scored one shows its level and, in debug builds, the raw score.
     */
    public void init(final PagesDTO.ControlInfoBean data) {
        // isNamihe is set from each item's control type, so a reused view picks the matching
        // thresholds.
        if (TextUtils.equals("练习评价", data.getDetail("控制类型"))) {
            isNamihe = true;
        } else {
            isNamihe = false;
        }
        // The thresholds must follow isNamihe, because updateStarAnimation and the runnable
        // compare scores against these fields.
        if (isNamihe) {
            SCORE_ANIM_MIN = Utils.getNamiheScoreAnimMin();
            SCORE_ANIM_FULL = Utils.getNamiheScoreAnimFull();
        } else {
            SCORE_ANIM_MIN = Utils.getScoreAnimMin();
            SCORE_ANIM_FULL = Utils.getScoreAnimFull();
        }
        if (!data.isDone) {
            allViewGone();
            switchStar(0, true);
        } else {
            allViewVisible();
            switchStar(data.digitalScore, true);
            setDebug(data);
        }
    }

    /**
     * Shows the stars and replays the staggered reveal for a newly scored item.
     */
    public void update(PagesDTO.ControlInfoBean data) {
        allViewVisible();
        switchStar(data.digitalScore, false);
        setDebug(data);
    }

    private void allViewGone() {
        leftStar.setVisibility(GONE);
        centerStar.setVisibility(GONE);
        rightStar.setVisibility(GONE);
    }

    private void allViewVisible() {
        leftStar.setVisibility(VISIBLE);
        centerStar.setVisibility(VISIBLE);
        rightStar.setVisibility(VISIBLE);
    }

    /**
     * Chains the reveals: the center star starts when the left one ends, and the right one when
     * the center ends, so at 200 ms each the three finish about 600 ms after the call.
     */
    private void handleAnimator(ImageView leftStar, ImageView centerStar, ImageView rightStar) {
        ValueAnimator animatorLeft = getAnimator(leftStar);
        animatorLeft.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ValueAnimator animatorCenter = getAnimator(centerStar);
                animatorCenter.addListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The animator is started inside getAnimator, so no further reference is
                        // needed.
                        ValueAnimator animatorRight = getAnimator(rightStar);
                    }
                });
            }
        });
    }

    /**
     * Drives alpha and scale together from 0 up to 1.3 and back to 1 over 200 ms for a pop-in
     * effect; the animator is already started when returned, so callers only add listeners.
     */
    private ValueAnimator getAnimator(ImageView starView) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1.3f, 1).setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.addUpdateListener(animation -> {
            float currentValue = (float) animation.getAnimatedValue();
            starView.setAlpha(currentValue);
            starView.setScaleX(currentValue);
            starView.setScaleY(currentValue);
        });
        return animator;
    }

    /**
     * Reveals the stars, then schedules the flight only when hasEnergyAnimation is set and the
     * score reaches SCORE_ANIM_MIN. The 600 ms delay equals the three 200 ms reveals, so the
     * flight begins about when the right star has appeared.
     */
    public void updateStarAnimation(PagesDTO.ControlInfoBean info, ScoreGroup scoreGroup, boolean hasEnergyAnimation, float targetX, float targetY, ResultCallback resultCallback) {
        allViewVisible();
        switchStar(info.digitalScore, false);
        if (!hasEnergyAnimation) return;
        if(info.digitalScore < SCORE_ANIM_MIN) return;
        this.scoreGroup = scoreGroup;
        this.targetX = targetX;
        this.targetY = targetY;
        this.resultCallback = resultCallback;
        this.realScore = info.digitalScore;

        needShowEnergyAnimation = true;
        postDelayed(evaluationScoreAnimatorRunnable, 600);
    }

    /**
     * Launches the star at animatorIndex and, through its rise listener, recurses to launch the
     * next one, so the stars leave staggered by gapDuration. Each star first rises 10 dp and grows
     * to 1.2x over 500 ms, then moves in a straight line for 500 ms so that its center lands on
     * targetX and targetY.
     */
    public void doEvaluationScoreAnimator() {
        int childCount = scoreGroup.getChildCount();

        // Past the last child the chain stops and the index returns to 0, which the end listener
        // below reads to fire the callback.
        if (animatorIndex > childCount - 1) {
            animatorIndex = 0;
            return;
        }

        if (scoreGroup.getVisibility() != VISIBLE) {
            return;
        }

        if (scoreGroup.getChildCount() == 0) {
            return;
        }

        // Every call after the first in a run gets the cached gap, so all stars share one stagger.
        long gapDuration = calculateGapDuration(childCount);

        final View childAt = scoreGroup.getChildAt(animatorIndex);

        if (childAt == null) return;

        int[] location = new int[2];
        // The screen position is read before the zoom moves the view, so the offsets below are
        // measured from its laid-out place.
        childAt.getLocationOnScreen(location);
        int y = location[1];
        int x = location[0];

        AnimatorSet zoomSet = new AnimatorSet();

        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(childAt, "translationY", -Utils.dp2px(getContext(), 10));
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(childAt, "scaleX", 1.2f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(childAt, "scaleY", 1.2f);
        zoomSet.setDuration(500);
        zoomSet.setInterpolator(new LinearInterpolator());
        zoomSet.play(translationY1).with(scaleX1).with(scaleY1);
        zoomSet.start();

        // Translations are offsets from the laid-out position, so the move needed is the target
        // minus the star's center. A 20 px star at screen (100, 400) with target (500, 50) has
        // center (110, 410), giving moveX 390 and translationY -360.
        float historyLocationX = x + childAt.getWidth() / 2f;
        float historyLocationY = y - (targetY - childAt.getHeight() / 2f);
        historyLocationY = -historyLocationY;
        float moveX = targetX - historyLocationX;
        if (SDKController.DEBUG) {
            LOG.d(TAG, "doEvaluationScoreAnimator moveX : " + moveX + "--" + historyLocationY);
        }
        // A single-value animator starts from the current value, so the vertical move continues
        // from the -10 dp left by the rise.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(childAt, "translationX", moveX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(childAt, "translationY", historyLocationY);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationX).with(translationY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(500);

        // The flight starts only after the rise and zoom have ended.
        zoomSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.start();
            }
        });

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                childAt.setVisibility(GONE);
                // The chain's reset to 0 happens within about the first 500 ms, before any flight
                // ends, so the first star to land fires the callback; setting -1 then keeps later
                // landings from firing it again.
                if (animatorIndex == 0) {
                    LOG.i(TAG, "练习评价得分飞出动画结束");
                    animatorIndex = -1;
                    if (resultCallback != null) {
                        resultCallback.onFinish();
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

        // start the next star once this one has risen far enough
        translationY1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction is of the 500 ms rise, so a 100 ms gap triggers at 0.2 and the next
                // star leaves 100 ms after this one; removing the listener limits each star to one
                // launch.
                if (animation.getAnimatedFraction() >= (gapDuration / 500f)) {
                    animatorIndex++;
                    doEvaluationScoreAnimator();
                    translationY1.removeAllUpdateListeners();
                }
            }
        });

    }

    public long calculateGapDuration(int childCount) {
        // Once positive, the cached gap is returned and audioPlayCount is not refilled. Only the
        // first computation of each run sets the sound count, capped at 5.
        if (gapDuration > 0) {
            return gapDuration;
        } else {
            audioPlayCount = Math.min(5, childCount);
        }
        // Counts 1 to 4 all give 100 ms (for example 300 / 3), while 5 or more share 500 ms, so 8
        // stars leave 62 ms apart after integer division.
        switch (childCount) {
            case 1:
                gapDuration = 100;
                break;
            case 2:
                gapDuration = 200;
                break;
            case 3:
                gapDuration = 300;
                break;
            case 4:
                gapDuration = 400;
                break;
            default:
                gapDuration = 500;
                break;
        }
        gapDuration = gapDuration / childCount;
        return gapDuration;
    }

    /**
     * In debuggable builds or with SDK debug on, shows the numeric score in a small 10 sp TextView
     * after 1 s, updating the existing one when it is still attached.
     */
    private void setDebug(PagesDTO.ControlInfoBean data) {
        if (Utils.isDebuggable(getContext()) || SDKController.DEBUG) {
            postDelayed(() -> {
                if (data.isDone) {
                    // A fresh id and TextView are needed when the old one is no longer found in
                    // this layout, since findViewById then returns null.
                    if (debugId == -1 || findViewById(debugId) == null) {
                        debugId = generateViewId();
                        TextView textView = new TextView(getContext());
                        textView.setId(debugId);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        textView.setText(String.valueOf(data.digitalScore));
                        addView(textView);
                    } else {
                        TextView textView = findViewById(debugId);
                        textView.setText(String.valueOf(data.digitalScore));
                    }
                }
            }, 1000);
        }
    }

}
