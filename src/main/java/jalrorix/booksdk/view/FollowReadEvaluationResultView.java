/*
 * Shows the outcome of a follow-read evaluation as a panel that slides up from the bottom. The
 * panel holds an overall star score, integrity, accuracy and fluency values, a wrapping list of
 * scored words, and controls to close, read again or play the recording. inflate must run before
 * setData or show, since those use the views that initView binds; initConfigs supplies the
 * callback, the fly-out target and scoreGroup. When stars are enabled and the score is at least
 * 60, star images are placed in scoreGroup and flown one after another to the target point, while
 * a main-thread handler notifies the callback once per sound. cancel hides the panel and drops all
 * pending work.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;
import com.jalrorix.util.model.TrackEntry;

import diyi.book.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jalrorix.booksdk.EvaluationWordAdapter;
import jalrorix.booksdk.SoundEffectPlayer;
import jalrorix.booksdk.bean.FollowReadTrackInfo;

public class FollowReadEvaluationResultView extends ConstraintLayout {

    /**
     * Log tag; kept under Android's traditional 23-character tag limit.
     */
    private static final String TAG = "FollowReadEvaluationRes";

    private View bgView;
    private MaxHeightRecyclerView recyclerView;
    private FlexboxLayoutManager flexboxLayoutManager;

    private StarScoreView tvEvaluationScore;
    private RecordScoreTextView tvEvaluationIntegrity;
    private RecordScoreTextView tvEvaluationAccuracy;
    private RecordScoreTextView tvEvaluationFluency;
    private TextView tvRecord;

    private Group descriptionGroup;
    private Group record_group;

    private ImageView recite_record_voice;
    private ImageView recite_record_play_icon;
    private TextView tvAgain;

    private static final int SCORE_COLOR_EXL = 0xff00d1a4;
    private static final int SCORE_COLOR_FINE = 0xfffeaf5f;
    private static final int SCORE_COLOR_FAIL = 0xfffe555c;

    private static final String SCORE_UNIT = "分";
    private static final String FLUENCY_UNIT = "%";

    private ResultCallback callback;

    private FollowReadTrackInfo trackInfo;

    /**
     * Set by setData and consumed by the star runnable, so the fly-out plays at most once per
     * setData call.
     */
    private boolean needShowEnergyAnimation;
    /**
     * Destination of the flying stars, in the same coordinate space as getLocationOnScreen, which
     * doEvaluationScoreAnimator compares it with.
     */
    private float targetX;
    private float targetY;
    /**
     * Subtracted from the score view's in-window y so stars added to scoreGroup line up with it
     * vertically.
     */
    private int pagerMarginTOp;
    private ScoreGroup scoreGroup;
    /**
     * Number of remaining score sounds; set by calculateGapDuration to at most 5 and counted down
     * by the handler.
     */
    private int audioPlayCount;
    /**
     * Cached stagger between star launches in ms; 0 means not yet computed, and inflate resets it.
     */
    private long gapDuration;
    /**
     * Shared with each new EvaluationWordAdapter in setData and cleared first, so it only refers
     * to the current adapter's views.
     */
    private List<ScoreTextView> scoreViewList = new ArrayList<>();

    /**
     * Bound to the main looper so its messages can touch views; it holds the view only weakly.
     */
    private EvaluationResultHandler handler = new EvaluationResultHandler(this, Looper.getMainLooper());
    private static final int MSG_SCORE_AUDIO = 1;

    public FollowReadEvaluationResultView(Context context) {
        this(context, null);
    }

    public FollowReadEvaluationResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowReadEvaluationResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the content from scratch. removeAllViews keeps layouts from stacking up when this
     * is called again. The error layout may lack some views, which is why initView and later
     * methods null-check them. The error path shows all scores as 0.
     */
    public void inflate(boolean isError) {
        removeAllViews();
        View mainView;
        if (isError) {
            mainView = inflate(getContext(), R.layout.follow_read_evaluation_error, this);
        } else {
            mainView = inflate(getContext(), R.layout.follow_read_evaluation_result, this);
        }

        initView(mainView);
        if (isError) {
            showError();
        }

        // Forces the next fly-out to recompute its stagger for the new star count.
        gapDuration = 0;
    }

    /**
     * Binds the views and wires the close, background, again and record controls. Any id missing
     * from the inflated layout leaves its field null.
     */
    private void initView(View mainView) {
        bgView = mainView.findViewById(R.id.bgView);
        recyclerView = mainView.findViewById(R.id.follow_read_result_recycler);
        tvEvaluationScore = mainView.findViewById(R.id.long_score);
        tvEvaluationIntegrity = mainView.findViewById(R.id.follow_read_tv_integrity);
        tvEvaluationAccuracy = mainView.findViewById(R.id.follow_read_tv_accuracy);
        tvEvaluationFluency = mainView.findViewById(R.id.follow_read_tv_fluency);
        descriptionGroup = mainView.findViewById(R.id.description_group);

        ClickReadTabView iv_close = mainView.findViewById(R.id.follow_read_result_ic_close);

        tvAgain = mainView.findViewById(R.id.follow_read_tv_again);

        tvRecord = mainView.findViewById(R.id.long_record);
        record_group = mainView.findViewById(R.id.record_group);
        recite_record_voice = mainView.findViewById(R.id.long_record_voice);

        recite_record_play_icon = mainView.findViewById(R.id.long_record_play_icon);

        if (recyclerView != null) {
            // Caps the word list at 300 units per 667 units of screen height, e.g. a 1334px-tall
            // screen gives a 600px maximum.
            int h = Utils.getScreenSize(getContext())[1];
            recyclerView.setMaxHeight((int) (300f * h/667f));
        }

        if (iv_close != null) {
            // Closing through the icon plays a click sound and is tracked. Both happen only while
            // visible, so a tap during or after hiding does nothing.
            iv_close.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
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
                        EventTracker.trackCloseClick();

                    }
                }
            });
        }

        if (bgView != null) {
            // A tap on the backdrop closes the same way as the icon, without sound or tracking.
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
            tvAgain.setOnClickListener(v -> {
                if (callback != null) {
                    callback.evaluationAgain();
                }
            });
        }

        if (tvRecord != null) {
            // A disabled background signals that there is no playable recording.
            tvRecord.setBackgroundResource(!haveFile() ? R.drawable.bg_follow_again_disable : R.drawable.bg_follow_again_selector);
            tvRecord.setOnClickListener(v -> {
                // Taps are ignored entirely when the recording file is missing or fails the
                // corruption check.
                if (!haveFile()) {
                    return;
                }
                isPlaying = !isPlaying;
                if (callback != null) {
                    if (isPlaying) {
                        // Restarts the voice animation from its drawable on every play, since
                        // stopAnim1 swaps the background back to a static image.
                        recite_record_voice.setBackgroundResource(R.drawable.recite_voice_animation);
                        anim1 = (AnimationDrawable) recite_record_voice.getBackground();
                        anim1.start();
                        callback.playRecord();
                    } else {
                        stopAnim1();
                        callback.pauseRecord();
                    }
                    recite_record_play_icon.setImageResource(isPlaying ?
                            R.drawable.recite_result_pause : R.drawable.recite_result_play);

                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("button", "分句播放录音");
                        map.put("page", "跟读结果弹框");
                        EventTracker.trackPlayClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Local playback flag, flipped on tap and overwritten by updatePlayStatus when playback
     * changes elsewhere.
     */
    private boolean isPlaying = false;
    private AnimationDrawable anim1;

    /**
     * Lets the owner report real playback state, for example when the recording finishes, so the
     * icon and animation match it.
     */
    public void updatePlayStatus(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (recite_record_play_icon != null) {
            recite_record_play_icon.setImageResource(isPlaying ?
                    R.drawable.recite_result_pause : R.drawable.recite_result_play);
        }

        if (!this.isPlaying) {
            stopAnim1();
        }
    }

    /**
     * Stops the voice animation and restores the static voice image; safe to call before any
     * playback has started.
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
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(visibility == VISIBLE);
    }

    private void showError() {
        updateRecordScore(0, 0, 0, 0);
    }

    /**
     * Starts one full height below its resting place and slides up in 200 ms. getHeight is 0
     * before the first layout, in which case it simply appears. showRecord hides the again button
     * and recording group with INVISIBLE so the layout keeps their space.
     */
    public void show(boolean showRecord) {
        setTranslationY(getHeight());
        setVisibility(VISIBLE);
        tvAgain.setVisibility(showRecord ? VISIBLE : INVISIBLE);
        if (record_group != null) {
            record_group.setVisibility(showRecord ? VISIBLE : INVISIBLE);
        }
        if (tvRecord != null) {
            // Refreshed here because the recording file may have appeared or been removed since
            // the views were bound.
            tvRecord.setBackgroundResource(!haveFile() ? R.drawable.bg_follow_again_disable : R.drawable.bg_follow_again_selector);
        }
        animate().translationY(0).setInterpolator(new LinearInterpolator()).setDuration(200).start();
    }

    /**
     * Stores the callback, fly-out target and star container. It must be called before setData,
     * whose fly-out relies on scoreGroup and the target point.
     */
    public void initConfigs(ResultCallback callback, float targetX, float targetY, ScoreGroup scoreGroup, int pagerMarginTOp) {
        this.callback = callback;

        this.targetX = targetX;
        this.targetY = targetY;
        this.scoreGroup = scoreGroup;
        this.pagerMarginTOp = pagerMarginTOp;
    }

    public void setTrackInfo(FollowReadTrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }


    public boolean haveFile() {
        if (trackInfo != null) {
            if (trackInfo.localPath == null || TextUtils.isEmpty(trackInfo.localPath)) {
                return false;
            }
            File file = new File(trackInfo.localPath.replace("file:///", ""));
            return file.exists() && !AssetChecker.isCorrupt(file);
        }

        return true;
    }

    /**
     * The label is changed only when isAgainFirstRead is true and is never reset here, so it stays
     * changed until the layout is inflated again.
     */
    public void setData(List<WordBean> beans, EvalResult results, boolean isShowStar, boolean isAgainFirstRead) {
        if (isAgainFirstRead) {
            tvAgain.setText("再次朗读");
        }
        setData(beans, results, isShowStar);
    }

    /**
     * Lays out the scored words as centred rows that wrap, then shows the four scores.
     */
    public void setData(List<WordBean> beans, EvalResult results, boolean isShowStar) {
        EvaluationWordAdapter adapter = new EvaluationWordAdapter(beans, results);
        flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        scoreViewList.clear();
        adapter.scoreViews = scoreViewList;
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(adapter);
        updateRecordScore(results.score, results.integrity, results.fluency, results.pron);
        // Only a score of 60 or more arms the fly-out, which starts 500 ms later so the panel can
        // finish sliding in.
        if (isShowStar) {
            float score = results.score;
            Utils.getTwoStarScore();
            if (score >= 60f) {
                needShowEnergyAnimation = true;
                tvEvaluationScore.setScore((int)results.score);
                postDelayed(evaluationScoreAnimatorRunnable, 500);
            }
        }

        if (tvRecord != null) {
            tvRecord.setBackgroundResource(!haveFile() ? R.drawable.bg_follow_again_disable : R.drawable.bg_follow_again_selector);
        }

        setDebug(results);
    }


    private void setDebug(EvalResult results) {
    }

    /**
     * Does nothing when already GONE. Otherwise it hides the panel, removes the pending fly-out
     * start and queued sound messages, clears any stars, and resets the playback display.
     */
    public void cancel() {
        if (getVisibility() != GONE) {
            setVisibility(GONE);
            removeCallbacks(evaluationScoreAnimatorRunnable);
            handler.removeCallbacksAndMessages(null);
            if (scoreGroup != null && scoreGroup.getVisibility() == VISIBLE) {
                scoreGroup.removeAllViews();
                scoreGroup.setVisibility(GONE);
            }
            updatePlayStatus(false);
        }
    }

    /**
     * Index of the next star to launch. It is reset to 0 after the last launch and set to -1 after
     * the end of the chain has been logged.
     */
    private int animatorIndex;

    /**
     * Builds one to three star images over the score view, depending on the real score. It then
     * waits for the next layout pass to start the fly-out and the sounds.
     */
    private final Runnable evaluationScoreAnimatorRunnable = new Runnable() {
        @Override
        public void run() {
            LogHelper.logMessage(TAG, Log.DEBUG, "开始跟读评分飞出动画");
            animatorIndex = 0;
            // Below 34 no star is flown at all, and the flag is cleared so a later run will not
            // try again.
            if (tvEvaluationScore.getRealScore() < 34){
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
            int[] locationOnScreen = new int[2];
            tvEvaluationScore.getLocationInWindow(locationOnScreen);
            int startY = locationOnScreen[1];
            int startX = locationOnScreen[0];

            int w = tvEvaluationScore.getWidth();
            // Stars sit a third of the score view's width apart, starting at its left edge.
            int starSpacing = w / 3;

            // 第一颗星星
            ImageView starImageView = new ImageView(getContext());
            LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + startX + "--" + startY);
            starImageView.setImageResource(R.drawable.img_score_full);

            scoreGroup.addView(starImageView);
            // Stars are 30×20 dp on tablets and 20×20 dp elsewhere.
            int imageWidth = Utils.dp2px(getContext(),Utils.isTablet(getContext())?30:20);
            int imageHeight = Utils.dp2px(getContext(),!Utils.isTablet(getContext())?20:30);
            // Assumes scoreGroup hands out margin layout params, since the stars are positioned
            // purely by left and top margins.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) starImageView.getLayoutParams();
            layoutParams.leftMargin = startX;
            layoutParams.topMargin = startY - pagerMarginTOp;
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            starImageView.setLayoutParams(layoutParams);

            // 第二颗星星
            if (tvEvaluationScore.getRealScore() >= Utils.getTwoStarScore()) {
                ImageView starImageView2 = new ImageView(getContext());
                LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + startX + "--" + startY);
                starImageView2.setImageResource(R.drawable.img_score_full);

                scoreGroup.addView(starImageView2);
                ViewGroup.MarginLayoutParams secondStarParams = (ViewGroup.MarginLayoutParams) starImageView2.getLayoutParams();
                secondStarParams.leftMargin = startX + starSpacing;
                secondStarParams.topMargin = startY - pagerMarginTOp;
                secondStarParams.width = imageWidth;
                secondStarParams.height = imageHeight;
                starImageView2.setLayoutParams(secondStarParams);
            }

            // 第三颗星星
            if (tvEvaluationScore.getRealScore() >= Utils.getThreeStarScore()) {
                ImageView starImageView3 = new ImageView(getContext());
                LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + startX + "--" + startY);
                starImageView3.setImageResource(R.drawable.img_score_full);

                scoreGroup.addView(starImageView3);
                ViewGroup.MarginLayoutParams thirdStarParams = (ViewGroup.MarginLayoutParams) starImageView3.getLayoutParams();
                thirdStarParams.leftMargin = startX + starSpacing * 2;
                thirdStarParams.topMargin = startY - pagerMarginTOp;
                thirdStarParams.width = imageWidth;
                thirdStarParams.height = imageHeight;
                starImageView3.setLayoutParams(thirdStarParams);
            }

            // The stars get their size and position only after layout. The listener removes
            // itself, so the animation and sound loop start once per run.
            tvEvaluationScore.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            doEvaluationScoreAnimator();
                            // Sent after doEvaluationScoreAnimator so that calculateGapDuration
                            // has already set audioPlayCount when the handler reads it.
                            handler.sendEmptyMessage(MSG_SCORE_AUDIO);

                            tvEvaluationScore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
            );
        }
    };

    /**
     * Launches the star at animatorIndex and, partway through its first phase, calls itself for
     * the next star, so the stars start in a staggered chain. Each star rises 10 dp while growing
     * to 1.2×, then moves to the target and is hidden.
     */
    public void doEvaluationScoreAnimator() {
        int childCount = scoreGroup.getChildCount();
        // Ends the chain once every child has been launched, with the index back at 0 for the
        // end-of-animation check.
        if (animatorIndex > childCount - 1) {
            animatorIndex = 0;
            return;
        }
        // This check also guarantees that calculateGapDuration is never given a child count of
        // zero.
        if (scoreGroup.getVisibility() == VISIBLE && scoreGroup.getChildCount() != 0) {
            // 每个动画开始间隔时间
            long THIS_CHILD_DURATION = calculateGapDuration(childCount);

            View childAt = scoreGroup.getChildAt(animatorIndex);
            if (childAt == null) {
                return;
            }
            int[] startXY = new int[2];
            childAt.getLocationOnScreen(startXY);
            int startY = startXY[1];
            int startX = startXY[0];
            AnimatorSet firstAnimatorSet = new AnimatorSet();
            AnimatorSet twoAnimatorSet = new AnimatorSet();
            ObjectAnimator firstObjectAnimator = ObjectAnimator.ofFloat(childAt, "translationY", -Utils.dp2px(getContext(),10));
            ObjectAnimator firstAnimatorX = ObjectAnimator.ofFloat(childAt, "scaleX", 1.2f);
            ObjectAnimator firstAnimatorY = ObjectAnimator.ofFloat(childAt, "scaleY", 1.2f);
            firstAnimatorSet.setDuration(500);
            firstAnimatorSet.setInterpolator(new LinearInterpolator());
            firstAnimatorSet.play(firstObjectAnimator).with(firstAnimatorX).with(firstAnimatorY);
            firstAnimatorSet.start();
            // 第二个相抵的动画值

            float translationX = (targetX - (startX + childAt.getWidth() / 2f));
            // These offsets move the star's centre onto targetX and place its top at half its
            // height above targetY, e.g. startX 100, width 20 and targetX 300 give a translationX
            // of 190.
            float translationY = -((startY) - (targetY - childAt.getHeight() / 2f));

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(childAt, "translationX", translationX);

            // A single-value animator starts from the current translation, so this phase continues
            // from the 10 dp lift.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(childAt, "translationY", translationY);
            twoAnimatorSet.play(objectAnimator).with(animatorY);
            twoAnimatorSet.setInterpolator(new LinearInterpolator());
            twoAnimatorSet.setDuration(500);

            firstAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    twoAnimatorSet.start();
                }
            });

            twoAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    childAt.setVisibility(GONE);
                    // Index 0 here means every star has already been launched, since launches
                    // finish within the first 500 ms phase. The first end seen after that logs
                    // completion and sets -1 so later ends stay silent.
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


            firstObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Triggers the next star once this phase reaches the gap as a fraction of its
                    // 500 ms, e.g. a 100 ms gap means at 0.2. The listener is removed so each star
                    // starts only one successor.
                    if (animation.getAnimatedFraction() >= (THIS_CHILD_DURATION/500f)) {
                        animatorIndex++;
                        doEvaluationScoreAnimator();
                        firstObjectAnimator.removeAllUpdateListeners();
                    }
                }
            });
        }
    }

    /**
     * Total spread grows by 100 ms per star up to 500 ms and is shared evenly: 1 star gives 100, 3
     * give 300/3 = 100, and 10 give 500/10 = 50. The result is cached until inflate resets it, and
     * audioPlayCount is set only when it is computed.
     */
    public long calculateGapDuration(int totalChildCount) {
        if (gapDuration > 0) {
            return gapDuration;
        }

        // 最多播放几个
        audioPlayCount = Math.min(5, totalChildCount);
        long total = 100;
        switch (totalChildCount) {
            case 1:
                total = 100;
                break;
            case 2:
                total = 200;
                break;
            case 3:
                total = 300;
                break;
            case 4:
                total = 400;
                break;
            default:
                total = 500;
                break;
        }
        gapDuration = total / totalChildCount;
        return gapDuration;
    }




    /**
     * Hides the description group if integrity or fluency is negative. All three detail values are
     * shown with the percent unit.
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
        tvEvaluationFluency.setRecordScore(fluency, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_fluency));
        tvEvaluationIntegrity.setRecordScore(integrity, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_integrity));
        tvEvaluationAccuracy.setRecordScore(pron, FLUENCY_UNIT, getResources().getString(R.string.record_score_type_pron));
    }

    /**
     * Owner-side hooks. evaluationScoreAnimatorShowing(true) is called once per score sound while
     * the stars fly.
     */
    public interface ResultCallback {
        void close();
        void evaluationAgain();
        void evaluationScoreAnimatorShowing(boolean show);

        void playRecord();
        void pauseRecord();
    }

    /**
     * Holds the view through a WeakReference so queued messages do not keep a discarded view
     * alive.
     */
    public static class EvaluationResultHandler extends Handler {
        private WeakReference<FollowReadEvaluationResultView> weakReference;

        public EvaluationResultHandler(FollowReadEvaluationResultView weakReference, Looper looper) {
            super(looper);
            this.weakReference = new WeakReference<>(weakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FollowReadEvaluationResultView resultView = weakReference.get();
            // Each message calls the callback once and schedules the next 100 ms later until
            // audioPlayCount reaches 0, e.g. 3 stars give 3 calls 100 ms apart. The loop stops
            // early if the view has been collected or cancel has removed the messages.
            if (msg.what == MSG_SCORE_AUDIO) {
                if (resultView != null && resultView.audioPlayCount > 0) {
                    if (resultView.callback != null) {
                        resultView.callback.evaluationScoreAnimatorShowing(true);
                    }
                    resultView.audioPlayCount--;
                    sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100);
                }

            }
        }
    }

}
