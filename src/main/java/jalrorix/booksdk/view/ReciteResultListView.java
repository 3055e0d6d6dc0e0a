/*
 * A bottom sheet that lists per-track recitation scores and animates the overall score. After
 * inflate and initConfigs, setData fills the list, shows the average of the track scores and, when
 * online, schedules the star runnable 500 ms later. The runnable adds up to three full-score icons
 * to scoreGroup, where doEvaluationScoreAnimator chains them: each icon rises, then flies to
 * (targetX, targetY). The handler repeats evaluationScoreAnimatorShowing once per icon, up to five
 * times. cancel hides the sheet and drops pending work. animatorIndex, gapDuration and
 * audioPlayCount carry state between these steps.
 */
package jalrorix.booksdk.view;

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
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jalrorix.booksdk.ReciteResultAdapter;
import jalrorix.booksdk.bean.ReciteTrackInfo;

/**
 * 背诵结果分数列表
 */
public class ReciteResultListView extends ConstraintLayout {
    private static final String TAG = "ReciteResultListView";
    /**
     * Bound to the main looper so the audio ticks run on the UI thread alongside the animations.
     */
    private EvaluationResultHandler handler = new EvaluationResultHandler(this, Looper.getMainLooper());
    private static final int MSG_SCORE_AUDIO = 1;

    /**
     * 评测音频播放次数
     */
    private int audioPlayCount;
    /**
     * 评分星星动画
     */
    private StarScoreView tvEvaluationScore;
    private List<ScoreTextView> scoreViewList = new ArrayList<>();

    private static final int SCORE_COLOR_EXL = 0xFF00D1A4;// 分数优秀
    private static final int SCORE_COLOR_FINE = 0XFFFEAF5F;// 分数良好
    private static final int SCORE_COLOR_FAIL = 0XFFFE555C; // 需要加油
    private static final String SCORE_UNIT = "分";
    private static final String FLUENCY_UNIT = "%";
    private MaxHeightRecyclerView recyclerView;
    private View bgView;
    private ReciteResultAdapter.ResultListener onItemClickLitener;
    private ReciteResultAdapter resultAdapter;
    private ImageView recite_tip;

    public interface ResultCallback {
        void close();

        void evaluationScoreAnimatorShowing(boolean showing);

        void evaluationShare();

        void closeShare();
    }

    private TextView tvShare;
    private ResultCallback callback;
    private LinearLayoutManager linearLayoutManager;
    private ScoreGroup scoreGroup;
    /**
     * Index in scoreGroup of the icon whose animation starts next. The update listener advances
     * it, and it wraps to 0 once past the last child.
     */
    private int animatorIndex;
    /**
     * Screen coordinates that every icon's centre flies to.
     */
    private float targetX;
    private float targetY;
    /**
     * Cached stagger between icons. Zero means not yet computed, and inflate resets it to zero.
     */
    private long gapDuration;
    private boolean needShowEnergyAnimation;
    /**
     * Subtracted from window y so icons line up inside scoreGroup.
     */
    private int pagerMarginTOp;

    public ReciteResultListView(Context context) {
        this(context, null);
    }

    public ReciteResultListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteResultListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before setData, which uses the recycler view found here and the listener stored
     * here. Calling it again discards the old children and the cached stagger.
     */
    public void inflate(ReciteResultAdapter.ResultListener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
        removeAllViews();
        initView(inflate(getContext(), R.layout.recite_result, this));
        gapDuration = 0;
    }

    private void initView(View inflate) {
        recyclerView = inflate.findViewById(R.id.recite_result_rv);
        bgView = inflate.findViewById(R.id.bgView);
        tvEvaluationScore = inflate.findViewById(R.id.recite_tv_score);
        ClickReadTabView clickReadTabView = inflate.findViewById(R.id.recite_result_ic_close);
        tvShare = inflate.findViewById(R.id.recite_result_share);
        recite_tip = inflate.findViewById(R.id.recite_tip);

        if (recyclerView != null) {
            // Caps the list at 300/667 of the second value from getScreenSize; for example, 1334
            // gives a maximum of 600.
            int size = Utils.getScreenSize(getContext())[1];
            recyclerView.setMaxHeight((int) (size * 300f / 667));
        }

        if (clickReadTabView != null) {
            clickReadTabView.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                @Override
                public void onClick() {
                    super.onClick();
                    // The close tab and the background both act only while the sheet is visible.
                    // The tab calls closeShare and the background calls close.
                    if (getVisibility() == VISIBLE && callback != null) {
                        callback.closeShare();
                    }
                }
            });
        }

        if (bgView != null) {
            bgView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getVisibility() == VISIBLE && callback != null) {
                        callback.close();
                    }
                }
            });
        }
        if (tvShare != null) {
            tvShare.setOnClickListener(v -> {
                if (callback != null) {
                    callback.evaluationShare();
                }
            });
        }

        if (recite_tip != null) {
            recite_tip.setImageResource(Utils.isPad(getContext()) ? R.drawable.recite_result_tip_pad : R.drawable.recite_result_tip);
            recite_tip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip dialog needs an AppCompatActivity, so with any other current
                    // activity the tap does nothing.
                    Activity ca = AppContextHolder.getCurrentActivity();
                    if (ca instanceof AppCompatActivity) {
                        DialogUtil.Action action = new DialogUtil.Action();
                        action.listener = v1 -> {

                        };
                        DialogUtil.showReciteTipDialog((AppCompatActivity) ca, action).setDimAmount(0);
                    }

                }
            });
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // While visible, the parent is asked not to intercept touches, so scrolls stay in the
        // sheet; hiding releases it.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(visibility == VISIBLE);
    }

    /**
     * Clears isPlaying on every item and rebinds the whole list, so no row still shows as playing.
     */
    public void notifyPlayerStatus() {
        if (resultAdapter == null) return;
        for (ReciteTrackInfo decomposeDetailInfo : resultAdapter.items) {
            decomposeDetailInfo.isPlaying = false;
        }
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Starts one full height below and slides up over 200 ms; before the first layout, getHeight
     * is 0 and the sheet simply appears.
     */
    public void show() {
        setTranslationY(getHeight());
        setVisibility(VISIBLE);
        animate().translationY(0).setInterpolator(new LinearInterpolator())
                .setDuration(200)
                .start();
    }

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
     * The list must be non-empty, because the summed score is divided by its size with integer
     * division; for example, 80, 90 and 95 give 265 / 3 = 88. In offline mode no star animation is
     * scheduled.
     */
    public void setData(CopyOnWriteArrayList<ReciteTrackInfo> inspectionGroupInfoList, boolean isOfflineMode) {
        resultAdapter = new ReciteResultAdapter(inspectionGroupInfoList, onItemClickLitener);
        linearLayoutManager = new LinearLayoutManager(getContext());
        scoreViewList.clear();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(resultAdapter);

        int allScore = 0;
        for (ReciteTrackInfo reciteTrackInfo : inspectionGroupInfoList) {
            allScore += reciteTrackInfo.score;
        }
        tvEvaluationScore.setScore(allScore / inspectionGroupInfoList.size());

        if (!isOfflineMode) {
            postDelayed(evaluationScoreAnimatorRunnable, 500);
        }
    }

    /**
     * Returns at once if already GONE. Otherwise it removes the pending star runnable, stops audio
     * ticks and clears any flying icons.
     */
    public void cancel() {
        if (getVisibility() == GONE)
            return;
        setVisibility(GONE);
        removeCallbacks(evaluationScoreAnimatorRunnable);
        handler.removeCallbacksAndMessages(null);

        if (scoreGroup != null && scoreGroup.getVisibility() == VISIBLE) {
            scoreGroup.removeAllViews();
            scoreGroup.setVisibility(GONE);
        }
    }

    /**
     * 显示背诵分数的星星动画
     */
    private final Runnable evaluationScoreAnimatorRunnable = new Runnable() {
        // Runs once per enabling: a real score under 34 or a cleared needShowEnergyAnimation flag
        // stops it. Either way the flag ends up false.
        @Override
        public void run() {
            LogHelper.logMessage(TAG, Log.DEBUG, "背诵能量动画");
            animatorIndex = 0;

            // 小于34后不显示满分动画
            if (tvEvaluationScore.getRealScore() < 34) {
                needShowEnergyAnimation = false;
                return;
            }

            //仅播放一次
            if (!needShowEnergyAnimation)
                return;

            needShowEnergyAnimation = false;
            linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (scoreGroup != null)
                scoreGroup.setVisibility(VISIBLE);

            int[] location = new int[2];
            tvEvaluationScore.getLocationInWindow(location);// 获得在整个窗口中的绝对坐标
            final int top = location[1];
            final int left = location[0];

            // The score view is split into thirds, so the second and third icons sit one and two
            // thirds of its width to the right of the first.
            final int itemWidth = tvEvaluationScore.getWidth() / 3;
            // 第一个满分
            final ImageView scoreImageView0 = new ImageView(getContext());
            LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + left + "--" + top);
            scoreImageView0.setImageResource(R.drawable.img_score_full);
            scoreGroup.addView(scoreImageView0);

            // Icons are 30 dp square on a tablet and 20 dp elsewhere.
            int sizeWidth = Utils.dp2px(getContext(), Utils.isPad(getContext()) ? 30 : 20);
            int sizeHeight = Utils.dp2px(getContext(), Utils.isPad(getContext()) ? 30 : 20);

            // The cast relies on scoreGroup giving its children MarginLayoutParams.
            MarginLayoutParams margin0 = (MarginLayoutParams) scoreImageView0.getLayoutParams();
            margin0.leftMargin = left;
            margin0.topMargin = top - pagerMarginTOp;
            margin0.width = sizeWidth;
            margin0.height = sizeHeight;
            scoreImageView0.setLayoutParams(margin0);

            // 是否显示第2个满分？
            if (tvEvaluationScore.getRealScore() >= Utils.getSecondStarScore()) {
                final ImageView scoreImageView1 = new ImageView(getContext());
                LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + left + "--" + top);
                scoreImageView1.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(scoreImageView1);

                MarginLayoutParams margin1 = (MarginLayoutParams) scoreImageView1.getLayoutParams();
                margin1.leftMargin = left + itemWidth;
                margin1.topMargin = top - pagerMarginTOp;
                margin1.width = sizeWidth;
                margin1.height = sizeHeight;
                scoreImageView1.setLayoutParams(margin1);
            }
            // 是否显示第3个满分？
            if (tvEvaluationScore.getRealScore() >= Utils.getThirdStarScore()) {
                final ImageView scoreImageView2 = new ImageView(getContext());
                LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + left + "--" + top);
                scoreImageView2.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(scoreImageView2);

                MarginLayoutParams margin2 = (MarginLayoutParams) scoreImageView2.getLayoutParams();
                margin2.leftMargin = left + itemWidth * 2;
                margin2.topMargin = top - pagerMarginTOp;
                margin2.width = sizeWidth;
                margin2.height = sizeHeight;
                scoreImageView2.setLayoutParams(margin2);
            }

            // Waits for the next layout pass, so the added icons have real screen positions before
            // they are animated. The listener removes itself, so the animation and the audio ticks
            // start only once.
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
     * Animates the icon at animatorIndex and starts the next one part-way through its rise,
     * walking the children in order. When the index passes the last child, it resets to 0 and the
     * chain stops.
     */
    public void doEvaluationScoreAnimator() {
        int scoreViewCount = scoreGroup.getChildCount();
        if (animatorIndex > scoreViewCount - 1) {
            animatorIndex = 0;
            return;
        }

        if (scoreGroup.getVisibility() != VISIBLE || scoreGroup.getChildCount() == 0)
            return;

        // The first call computes and caches the stagger and sets audioPlayCount, which the
        // MSG_SCORE_AUDIO message sent right after relies on.
        final long gap = calculateGapDuration(scoreViewCount);
        final View view = scoreGroup.getChildAt(animatorIndex);
        if (view == null)
            return;
        int[] location = new int[2];
        // The position is read before the rise starts, so it is the icon's untranslated screen
        // spot.
        view.getLocationOnScreen(location);// 获得在屏幕中的坐标
        final int top = location[1];
        final int left = location[0];

        final AnimatorSet scoreImageUpAnimatorSet = new AnimatorSet();
        final AnimatorSet scoreImageInCenterAnimatorSet = new AnimatorSet();
        final ObjectAnimator scoreImageUpTranslationY = ObjectAnimator.ofFloat(view, "translationY", -Utils.dp2px(getContext(), 10));
        final ObjectAnimator scoreImageUpAlphaX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f);
        final ObjectAnimator scoreImageUpAlphaY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f);
        scoreImageUpAnimatorSet.setDuration(500);
        scoreImageUpAnimatorSet.setInterpolator(new LinearInterpolator());
        scoreImageUpAnimatorSet.play(scoreImageUpTranslationY).with(scoreImageUpAlphaX).with(scoreImageUpAlphaY);
        scoreImageUpAnimatorSet.start();

        // The translation puts the icon's centre on the target point. For example, targetX 500,
        // left 100 and width 60 give tx = 500 - 130 = 370. ty likewise moves the top edge to
        // targetY minus half the height.
        float tx = targetX - (left + view.getWidth() / 2f);
        float ty = -(top - (targetY - view.getHeight() / 2f));

        final ObjectAnimator scoreImageInCenterTranslationX = ObjectAnimator.ofFloat(view, "translationX", tx);
        final ObjectAnimator scoreImageInCenterTranslationY = ObjectAnimator.ofFloat(view, "translationY", ty);
        scoreImageInCenterAnimatorSet.play(scoreImageInCenterTranslationX).with(scoreImageInCenterTranslationY);
        scoreImageInCenterAnimatorSet.setInterpolator(new LinearInterpolator());
        scoreImageInCenterAnimatorSet.setDuration(500);
        scoreImageUpAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The fly to the target begins only after the 500 ms rise ends.
                scoreImageInCenterAnimatorSet.start();
            }
        });
        scoreImageInCenterAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The icon is hidden on arrival. If the chain has already wrapped animatorIndex to
                // 0, it is set to -1 and the end is logged.
                view.setVisibility(View.INVISIBLE);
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
        // 上移动画进行到间隔比例时开始下一个满分图标的动画
        scoreImageUpTranslationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With a 100 ms gap, the next icon starts at 20% of this icon's rise. Listeners
                // are then removed, so each icon triggers the next exactly once.
                if (animation.getAnimatedFraction() >= (gap / 500f)) {
                    animatorIndex++;
                    doEvaluationScoreAnimator();
                    scoreImageUpTranslationY.removeAllUpdateListeners();
                }
            }
        });
    }

    /**
     * For one to four icons the stagger is always 100 ms, since 100n / n = 100. From five on, 500
     * / count is used, so five give 100 and six give 83. The audio count is min(5, count).
     */
    public long calculateGapDuration(int count) {
        if (gapDuration > 0) {
            return gapDuration;
        }
        audioPlayCount = Math.min(5, count);
        int delayTime = 500;
        switch (count) {
            case 1:
                delayTime = 100;
                break;
            case 2:
                delayTime = 200;
                break;
            case 3:
                delayTime = 300;
                break;
            case 4:
                delayTime = 400;
                break;
        }
        return gapDuration = delayTime / count;
    }

    /**
     * Holds the view weakly so pending messages do not keep a discarded view alive.
     */
    public static class EvaluationResultHandler extends Handler {
        private WeakReference<ReciteResultListView> weakReference;

        public EvaluationResultHandler(ReciteResultListView ReciteResultListView, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(ReciteResultListView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReciteResultListView ReciteResultListView = weakReference.get();
            // Each message fires the callback, then reposts after 100 ms while ticks remain. With
            // three icons, the callback runs at about 0, 100 and 200 ms, and a fourth message
            // finds zero and stops.
            if (msg.what == MSG_SCORE_AUDIO && ReciteResultListView != null && ReciteResultListView.audioPlayCount > 0) {
                if (ReciteResultListView.callback != null)
                    ReciteResultListView.callback.evaluationScoreAnimatorShowing(true);
                ReciteResultListView.audioPlayCount--;
                sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100);
            }
        }
    }
}
