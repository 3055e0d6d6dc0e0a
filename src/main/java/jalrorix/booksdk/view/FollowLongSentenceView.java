/*
 * Shows the sub-sentences of one long sentence in a slide-up panel. It plays the original audio
 * and each item's recording through one audio player that is built lazily, spotlights an item with
 * a hollow shadow overlay, and flies score icons toward a target point. The host calls inflate,
 * then initConfigs and setData, then show. The adapter reports back through the ItemActionListener
 * methods, which set currentPosition, currentEvaTrack and currentHollowView. Playback state in
 * playTrackId, isPause and isPlaying is shared by the main-sentence button, item playback and the
 * player's end callback. hideHollowView schedules the score flight, which chains the icons one
 * after another and drives a Handler that fires one callback per tick; cancel tears all of this
 * down.
 */
package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.exoaudioplayer.aduio.base.PlayerCallback;
import com.example.exoaudioplayer.aduio.base.AudioPlayer;
import com.example.exoaudioplayer.aduio.exo.ExoAudioPlayer;
import com.jalrorix.commonlib.view.HollowOutShadowView;
import com.jalrorix.commonlib.view.ScoreTextView;
import com.jalrorix.util.Utils;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.network.NetworkConfig;

import diyi.book.R;
import diyi.book.controller.DyMagicClickReadController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jalrorix.booksdk.CacheInterceptor;
import jalrorix.booksdk.EvaluationMediator;
import jalrorix.booksdk.FollowLongSentenceAdapter;
import jalrorix.booksdk.bean.FollowReadTrackInfo;
import jalrorix.booksdk.SoundEffectPlayer;
import jalrorix.booksdk.ClickTracker;

import okhttp3.Protocol;

/**
 * 跟读长句显示view
 */

public class FollowLongSentenceView extends ConstraintLayout implements FollowLongSentenceAdapter.ItemActionListener {
    private static final String TAG = "FollowLongSentenceView";
    private static final String FLUENCY_UNIT = "%";
    private static final int SCORE_COLOR_EXL = 0xff00d1a4; //优秀
    private static final int SCORE_COLOR_FINE = 0xfffeaf5f; //良好
    private static final int SCORE_COLOR_FAIL = 0xfffe555c;  //错误
    private static final String SCORE_UNIT = "分";
    private static final int MSG_SCORE_AUDIO = 1; // 播放得分的音频
    private RecyclerView recyclerView;
    private FollowLongSentenceAdapter longSentenceAdapter;
    private LongSentenceCallback callback;
    private CopyOnWriteArrayList<FollowReadTrackInfo> trackInfos;
    private List<ScoreTextView> scoreViewList = new ArrayList<>();
    /**
     * Bound to the main looper, so its ticks and the callbacks they make run on the UI thread
     * whatever thread posts them.
     */
    private EvaluationResultHandler handler = new EvaluationResultHandler(this, Looper.getMainLooper());
    private float targetX;
    private float targetY;
    /**
     * Stagger in ms between the starts of successive icon flights; 0 means calculateGapDuration
     * must compute it again, and both inflate and the start of each flight run set it back to 0.
     */
    private long gapDuration;
    /**
     * Index of the scoreGroup child whose flight starts next; it goes back to 0 when the chain
     * passes the last child and becomes -1 once a flight ends after that.
     */
    private int animatorIndex;
    private ScoreGroup scoreGroup;
    private TextView record_layout;
    private ImageView follow_record_play_icon;
    private ImageView long_record_voice;
    private HollowOutShadowView longShadowView;
    private TextView long_title;
    private View bgView;
    /**
     * -1 means no item is selected; setData and cancel reset it, and notifyAdapterItem skips its
     * work while it is -1.
     */
    private int currentPosition; // 当前点击的下标
    private int currentScore; // 当前的分值
    private FollowReadTrackInfo currentEvaTrack; // 当前选中的item
    private boolean isPlaying = false;
    private AudioPlayer exoAudioPlayer;
    private FrameLayout mController;
    private AnimationDrawable anim;
    private boolean needShowEnergyAnimation; // 是否需要显示能量动画
    private int pagerMarginTOp;
    /**
     * Handler ticks left in the current flight run, capped at 5 by calculateGapDuration.
     */
    private int audioPlayCount; // 当前需要播放的音频个数
    /**
     * -1 means no track is remembered, so the next play request always loads from the URI instead
     * of toggling pause.
     */
    private int playTrackId = -1; //当前播放的音频id
    private boolean isPause = false; //音频是否处于暂停状态
    private EvaluationMediator evaluationMediator;
    private FollowReadTrackInfo mainTrackInfo;
    private LinearLayoutManager linearLayoutManager;

    public void setMediator(EvaluationMediator evaluationMediator) {
        this.evaluationMediator = evaluationMediator;
    }

    public FollowLongSentenceView(Context context) {
        this(context, null);
    }

    public FollowLongSentenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowLongSentenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void inflate() {
        removeAllViews();
        View view = inflate(getContext(), R.layout.follow_longsentence, this);
        initView(view);
        gapDuration = 0;
    }

    /**
     * A request for the same track id as the last one toggles pause through pauseFollowRecord, and
     * any other id starts that track fresh. The id is stored after either branch so the next call
     * has something to compare against.
     */
    public void playTrackAudio(FollowReadTrackInfo currentEvaTrack) {
        if (playTrackId == currentEvaTrack.trackInfoBean.track_id) {
            pauseFollowRecord(currentEvaTrack);
        } else {
            playFollowRecord(currentEvaTrack);
        }
        playTrackId = currentEvaTrack.trackInfoBean.track_id;
    }

    public void playFollowRecord(FollowReadTrackInfo showingTrackInfo) {
        LogHelper.logMessage(TAG, Log.DEBUG, "evaluationAgain,showingTrackInfo : " + showingTrackInfo);
        if (showingTrackInfo != null && exoAudioPlayer != null) {
            // A paused request for the same track resumes with playPause instead of reloading the
            // URI.
            if (isPause && playTrackId == showingTrackInfo.trackInfoBean.track_id) {
                exoAudioPlayer.playPause();
                return;
            }
            isPause = false;
            // track_url is preferred over localPath; if both are empty nothing plays, but isPause
            // has already been cleared.
            if (!TextUtils.isEmpty(showingTrackInfo.trackInfoBean.track_url)) {
                exoAudioPlayer.play(Uri.parse(showingTrackInfo.trackInfoBean.track_url));
            } else if (!TextUtils.isEmpty(showingTrackInfo.localPath)) {
                exoAudioPlayer.play(Uri.parse(showingTrackInfo.localPath));
            }
        }
    }

    public void pauseFollowRecord(FollowReadTrackInfo showingTrackInfo) {
        LogHelper.logMessage(TAG, Log.DEBUG, "evaluationAgain,showingTrackInfo : " + showingTrackInfo);
        if (showingTrackInfo != null && exoAudioPlayer != null) {
            // isPause is set first so that the next playFollowRecord for this track resumes the
            // paused audio.
            isPause = true;
            exoAudioPlayer.playPause();
        }
    }

    private void initAudioPlayer() {
        // Built at most once per show; cancel sets the field to null so the next show builds a new
        // player.
        if (exoAudioPlayer != null) return;
        // The client is limited to HTTP/1.1 and gets the CacheInterceptor, so audio requests go
        // through that interceptor.
        exoAudioPlayer = new ExoAudioPlayer(getContext(), NetworkConfig.newClientBuilder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .addInterceptor(new CacheInterceptor()).build(), NetworkConfig.getInstance().userAgent, false);
        exoAudioPlayer.setPlayerCallBack(new PlayerCallback() {
            @Override
            public void playStateChange(boolean isPlaying, int playbackState) {
                super.playStateChange(isPlaying, playbackState);
                // 4 is ExoPlayer's ended state. All playback state is reset so the next tap on any
                // track starts from the beginning, and the icons are refreshed.
                if (playbackState == 4) { // 播放结束
                    FollowLongSentenceView.this.isPlaying = false;
                    FollowLongSentenceView.this.isPause = false;
                    playTrackId = -1;
                    notifyPlayerStatus();
                }
            }
        });
    }

    /**
     * State and icons are reset before the null check, so the UI shows stopped even when no player
     * exists yet.
     */
    public void stopExoAudioPlayer() {
        isPlaying = false;
        isPause = false;
        playTrackId = -1;
        notifyPlayerStatus();
        if (exoAudioPlayer != null) {
            exoAudioPlayer.stop();
        }
    }


    public void ableRecyclerviewMove(boolean able) {
        canScroll = able;
    }

    /**
     * Read by the layout manager that setData builds, through canScrollVertically; it is false
     * while a spotlight is shown.
     */
    private boolean canScroll = true;

    public void setController(FrameLayout mController) {
        this.mController = mController;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recite_result_rv);
        bgView = view.findViewById(R.id.bgView);
        long_title = (TextView) view.findViewById(R.id.long_title);
        record_layout = (TextView) view.findViewById(R.id.record_layout);
        follow_record_play_icon = (ImageView) view.findViewById(R.id.follow_record_play_icon);
        longShadowView = (HollowOutShadowView) view.findViewById(R.id.longShadowView);
        long_record_voice = view.findViewById(R.id.long_record_voice);
        long_record_voice.setBackgroundResource(R.drawable.recite_voice_animation);
        anim = (AnimationDrawable) long_record_voice.getBackground();
        record_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setData supplies mainTrackInfo.
                if (mainTrackInfo != null) {
                    // isPlaying is flipped before playback is requested. While true, the label is
                    // blanked and the voice animation runs; while false, the label text is
                    // restored.
                    isPlaying = !isPlaying;
                    if (isPlaying) {
                        anim.start();
                        record_layout.setText("");
                        long_record_voice.setVisibility(View.VISIBLE);
                    } else {
                        record_layout.setText("听原音");
                        long_record_voice.setVisibility(View.INVISIBLE);
                        anim.stop();
                    }
                    // Clears the isPlaying flag of every item, so no row shows as playing while
                    // the main sentence plays.
                    notifyPlayerStatus();
                    playTrackAudio(mainTrackInfo);
                    if (mController instanceof DyMagicClickReadController) {
                        ClickTracker.getInstance().trackClick(getContext(), ((DyMagicClickReadController) mController).getBookId(), "智能拆分长句听原音", mainTrackInfo.trackInfoBean.track_id + "");
                    }
                }
            }
        });
        ClickReadTabView closeView = view.findViewById(R.id.recite_result_ic_close);
        if (closeView != null) {
            closeView.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                @Override
                public void onClick() {
                    super.onClick();
                    SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
                    // Closing only while visible, so taps on a hidden panel do not reach the
                    // callback.
                    if (getVisibility() == VISIBLE && callback != null) {
                        callback.close();
                    }
                }
            });
        }
        // 背景点击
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
        dataUploadEnter();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // While visible, the parent is told not to intercept touches, so drags and taps reach this
        // panel; the request is dropped when it hides. changedView may be an ancestor, and
        // visibility is still used as given.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(visibility == View.VISIBLE);
        }
    }

    /**
     * Refreshes every row with its playing flag cleared, sets the main play icon from isPlaying,
     * and when not playing stops the voice animation and restores the label.
     */
    public void notifyPlayerStatus() {
        if (longSentenceAdapter != null) {
            for (FollowReadTrackInfo trackInfo : longSentenceAdapter.trackInfos) {
                trackInfo.isPlaying = false;
            }
            longSentenceAdapter.notifyDataSetChanged();
        }
        follow_record_play_icon.setImageResource(isPlaying ? R.drawable.recite_result_pause : R.drawable.recite_result_play);
        if (!isPlaying && anim != null) {
            anim.stop();
            record_layout.setText("听原音");
            long_record_voice.setVisibility(View.INVISIBLE);
        }
    }

    public void notifyAdapter() {
        if (longSentenceAdapter != null) {
            longSentenceAdapter.notifyDataSetChanged();
        }
    }

    public void notifyAdapterItem() {
        // Refreshes the selected row, then scrolls to it 100 ms later, after the change has been
        // posted to the RecyclerView.
        if (longSentenceAdapter != null && currentPosition != -1) {
            longSentenceAdapter.notifyItemChanged(currentPosition);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToPosition(currentPosition);
                }
            }, 100);
        }
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 0 is SCROLL_STATE_IDLE. After scrolling settles, the spotlight waits 300 ms so the
            // row's position is final. The listener then removes itself, so it fires once per
            // scrollToPosition.
            if (newState == 0) { //当前滑动状态为静止状态
                longShadowView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showHollow(currentHollowView);
                    }
                }, 300);
                recyclerView.removeOnScrollListener(this);
            }
        }
    };

    private void scrollToPosition(int i) {
        if (recyclerView == null) {
            return;
        }
        // Removing before adding keeps a single registration even when scrollToPosition is called
        // again before the previous scroll settles.
        recyclerView.removeOnScrollListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
        // Only indices in [0, itemCount) scroll; with 3 items, 0 to 2 are accepted. The idle
        // listener stays attached even when the index is rejected.
        if (recyclerView != null && recyclerView.getAdapter() != null
                && recyclerView.getAdapter().getItemCount() > i && i >= 0) {
            recyclerView.smoothScrollToPosition(i);
        }
    }

    public void show() {
        //重置到底部
        setTranslationY(getHeight());
        setVisibility(VISIBLE);
        // Starts one full height below its resting place and slides up to 0 over 200 ms; if the
        // height is still 0, the panel simply appears.
        animate().translationY(0)
                .setInterpolator(new LinearInterpolator())
                .setDuration(200)
                .start();
        // The player is created here because cancel discards it.
        initAudioPlayer();
    }

    public void initConfigs(LongSentenceCallback callback, float targetX, float targetY, final ScoreGroup scoreGroup, int marginTop) {
        this.callback = callback;
        this.targetX = targetX;
        this.targetY = targetY;
        this.scoreGroup = scoreGroup;
        this.pagerMarginTOp = marginTop;
    }

    public void needEnergyAnimation(boolean show) {
        needShowEnergyAnimation = show;
    }

    /**
     * @param trackInfos :每个长句对应的小句跟读的具体情况
     */
    public void setData(CopyOnWriteArrayList<FollowReadTrackInfo> trackInfos, FollowReadTrackInfo mainTrackInfo) {
        // -1 so that no row from the previous data set is refreshed by notifyAdapterItem.
        currentPosition = -1;
        this.mainTrackInfo = mainTrackInfo;
        this.trackInfos = trackInfos;
        longSentenceAdapter = new FollowLongSentenceAdapter(trackInfos, this, mController);
        // The adapter is handed the same list object the score flight reads, so the ScoreTextViews
        // held there are the ones that fly.
        longSentenceAdapter.scoreTextViews = scoreViewList;
        if (long_title != null) {
            long_title.setText(getContext().getString(R.string.follow_long_tips, this.trackInfos.size()));
        }
        canScroll = true;
        // A new manager is built on each call; it allows vertical scrolling only while canScroll
        // is true, and canScroll is reset to true just above.
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return canScroll;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // Change animations are turned off so that notifyItemChanged rebinds a row in place
            // instead of cross-fading it.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(longSentenceAdapter);
        // The mediator is only passed on here, so setMediator must be called before setData for
        // the new adapter to receive it.
        longSentenceAdapter.evaluationMediator = evaluationMediator;
        checkAllScore();
    }

    public void checkAllScore() {
        // The title starts hidden and is shown if any item has neither a scoreDetail nor a nonzero
        // score; scores of 80 and 0 with a null detail show it. A null or empty list leaves the
        // title as it was.
        if (long_title != null && trackInfos != null && trackInfos.size() != 0) {
            long_title.setVisibility(View.INVISIBLE);
            for (FollowReadTrackInfo trackInfo : trackInfos) {
                if (trackInfo.scoreDetail == null && trackInfo.score == 0) {
                    long_title.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Holds the view through a weak reference so that queued ticks do not keep it alive; once the
     * view is collected, ticks do nothing.
     */
    public static class EvaluationResultHandler extends Handler {
        private WeakReference<FollowLongSentenceView> weakReference;

        public EvaluationResultHandler(FollowLongSentenceView view, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FollowLongSentenceView followLongSentenceView = weakReference.get();
            if (msg.what == MSG_SCORE_AUDIO && followLongSentenceView != null) {
                // Each tick calls evaluationScoreAnimatorShowing(true), decrements the count and
                // re-posts itself 100 ms later. A count of 3 gives callbacks at 0, 100 and 200 ms.
                if (followLongSentenceView.audioPlayCount > 0) {
                    if (followLongSentenceView.callback != null) {
                        followLongSentenceView.callback.evaluationScoreAnimatorShowing(true);
                    }
                    followLongSentenceView.audioPlayCount--;
                    sendEmptyMessageDelayed(MSG_SCORE_AUDIO, 100);
                }
            }
        }
    }


    public void cancel() {
        // Returns early when already gone, so repeated calls do no further teardown.
        if (getVisibility() == GONE) {
            return;
        }
        longSentenceAdapter.reset();
        setVisibility(GONE);
        // Removes a pending flight and any queued ticks, so nothing animates or calls back after
        // closing.
        removeCallbacks(evaluationScoreAnimatorRunnable);
        handler.removeCallbacksAndMessages(null);
        if (scoreGroup != null && scoreGroup.getVisibility() == View.VISIBLE) {
            scoreGroup.removeAllViews();
            scoreGroup.setVisibility(View.GONE);
        }
        notifyPlayerStatus();
        stopExoAudioPlayer();
        currentPosition = -1;
        // Dropped after stopping so that show builds a new player.
        exoAudioPlayer = null;
        isPlaying = false;
        isPause = false;

    }

    /**
     * 评测得分飞出动画
     */
    private final Runnable evaluationScoreAnimatorRunnable = new Runnable() {
        @Override
        public void run() {
            LogHelper.logMessage(TAG, Log.DEBUG, "开始跟读评分飞出动画");
            // The chain always starts from the first icon.
            animatorIndex = 0;
            if (scoreViewList.size() == 0) {
                LogHelper.logMessage(TAG, Log.DEBUG, "评测得分超过85分的个数为0");
                return;
            }
            //定义当前列表可见标记
            ScoreTextView scoreTextView;
            boolean canVisible;
            int position;
            int[] location;
            int startY;
            int startX;
            ImageView imageView;
            ViewGroup.MarginLayoutParams lp;
            // Last fully visible row according to the adapter's flexLayoutManager; without that
            // manager it falls back to 0, so only the first score view can fly.
            position = longSentenceAdapter.flexLayoutManager != null ? longSentenceAdapter.flexLayoutManager.findLastCompletelyVisibleItemPosition() : 0;
            if (scoreGroup != null) {
                // Resets the stagger and tick count so calculateGapDuration computes them again
                // for this run.
                gapDuration = 0;
                audioPlayCount = 0;
                scoreGroup.removeAllViews();
                scoreGroup.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < scoreViewList.size(); i++) {
                scoreTextView = scoreViewList.get(i);
                canVisible = true;
                // Score views past the last fully visible row are hidden instead of flown.
                if (i > position) { //说明当前item已经不可见了
                    canVisible = false;
                }
                if (!canVisible) {
                    scoreTextView.setVisibility(View.GONE);
                    continue;
                }
                location = new int[2];
                //scoreView  在当前窗口的位置
                scoreTextView.getLocationInWindow(location);
                // Window coordinates of the score view. topMargin subtracts pagerMarginTOp to
                // place the icon inside scoreGroup; a score at y 600 with a margin of 120 gives a
                // topMargin of 480.
                startY = location[1];
                startX = location[0];
                imageView = new ImageView(getContext());
                LogHelper.logMessage(TAG, Log.INFO, "evaluationScoreAnimatorRunnable:" + startX + "--" + startY);
                imageView.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(imageView);
                // Icons are 30dp square on tablets and 20dp on phones.
                int imageWidth = Utils.dp2px(getContext(), Utils.isTablet(getContext()) ? 30 : 20);
                int imageHeight = Utils.dp2px(getContext(), Utils.isTablet(getContext()) ? 30 : 20);
                lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                lp.leftMargin = startX;
                lp.topMargin = startY - pagerMarginTOp;
                lp.width = imageWidth;
                lp.height = imageHeight;
                imageView.setLayoutParams(lp);
                // The score text is hidden so that the icon takes its place.
                scoreTextView.setVisibility(View.GONE);
            }
            // Waits for a layout pass so the icons sit at their margins before their screen
            // positions are read. The listener removes itself so the chain and the ticks start
            // only once.
            scoreGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    doEvaluationScoreAnimator();//得到子view后开始启动动画，同时播放分数的音乐
                    handler.sendEmptyMessage(MSG_SCORE_AUDIO);
                    scoreGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    };

    /**
     * Animates one scoreGroup child per call. The child first rises and grows, then flies to the
     * target, and partway through the rise it starts the next child by recursion. The chain ends
     * when animatorIndex passes the last child.
     */
    public void doEvaluationScoreAnimator() {
        final int scoreGroupCount = scoreGroup.getChildCount();
        // Past the last child, the index wraps to 0 and the chain stops.
        if (animatorIndex > scoreGroupCount - 1) {
            animatorIndex = 0;
            return;
        }
        if (scoreGroup.getVisibility() == View.VISIBLE && scoreGroup.getChildCount() != 0) {
            long gap = calculateGapDuration(scoreGroupCount);
            final View view = scoreGroup.getChildAt(animatorIndex);
            if (view == null) {
                return;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            final int startY = location[1];
            final int startX = location[0];
            final AnimatorSet originalSet = new AnimatorSet();
            final AnimatorSet movementSet = new AnimatorSet();
            // Phase one rises 10dp and scales to 1.2 over 500 ms, linearly.
            final ObjectAnimator originalTranslateY = ObjectAnimator.ofFloat(view, "translationY", -Utils.dp2px(getContext(), 10));
            final ObjectAnimator originalScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f);
            final ObjectAnimator originalScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f);
            originalSet.setDuration(500);
            originalSet.setInterpolator(new LinearInterpolator());
            originalSet.play(originalTranslateY).with(originalScaleX).with(originalScaleY);
            originalSet.start();
            // Makes the icon's horizontal centre land on targetX, treated as a screen x: with
            // startX 200, width 40 and targetX 900, endX is 900 - 220 = 680.
            float endX = targetX - (startX + (view.getWidth() * 1.0f) / 2);
            float endY = targetY - (view.getHeight() * 1.0f) / 2;
            // With startY 800, height 40 and targetY 100, endY is 100 - 20 - 800 = -720, so the
            // icon's centre ends at targetY. This absolute translationY replaces the 10dp rise.
            endY = -(startY - endY);
            ObjectAnimator movementX = ObjectAnimator.ofFloat(view, "translationX", endX);
            ObjectAnimator movementY = ObjectAnimator.ofFloat(view, "translationY", endY);
            movementSet.play(movementX).with(movementY);
            movementSet.setInterpolator(new LinearInterpolator());
            movementSet.setDuration(500);
            originalSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The flight starts only after the rise ends.
                    movementSet.start();
                }
            });
            movementSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The icon is hidden once it lands.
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
            originalTranslateY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Staggers the chain: once the rise fraction reaches gap/500, the next child
                    // starts; a gap of 100 ms gives 0.2, which is 100 ms into the rise. The
                    // listener is removed so each view triggers the next child at most once.
                    if (animation.getAnimatedFraction() >= gap / 500f) {
                        animatorIndex++;
                        doEvaluationScoreAnimator();
                        originalTranslateY.removeAllUpdateListeners();
                    }
                }
            });
        }
    }

    //计算得分动画的时间间隔
    public long calculateGapDuration(int playCount) {
        // A cached value is returned until something resets gapDuration to 0; audioPlayCount is
        // set only on the call that computes it.
        if (gapDuration > 0) {
            return gapDuration;
        } else {
            long duration = 500;
            long gap;
            // At most 5 handler ticks per run, whatever the icon count.
            audioPlayCount = Math.min(5, playCount);
            switch (playCount) {
                default:
                    gap = duration;
                    break;
                case 4:
                    gap = duration / 5 * 4;
                    break;
                case 3:
                    gap = duration / 5 * 3;
                    break;
                case 2:
                    gap = duration / 5 * 2;
                    break;
                case 1:
                    gap = duration / 5;
                    break;
            }
            // From 1 to 5 icons the gap is 100 ms each; 8 icons give 500/8 = 62 ms, so starts
            // spread over about 500 ms at most.
            gapDuration = gap / playCount;
        }
        return gapDuration;
    }


    /**
     * evaluationScoreAnimatorShowing is called once per handler tick during a flight; close is
     * called from the close button and from a background tap.
     */
    public interface LongSentenceCallback {
        void evaluationScoreAnimatorShowing(boolean showing);

        void close();
    }

    @Override
    public void onShowHollow(final View view) {
        // getLocalVisibleRect reports top 0 when the row's top edge is not clipped; then the
        // spotlight appears after 250 ms. Otherwise the view waits in currentHollowView for the
        // idle-scroll listener.
        currentHollowView = view;
        Rect rect = new Rect();
        currentHollowView.getLocalVisibleRect(rect); // 滚动了多少
        if (rect.top == 0) {
            longShadowView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHollow(view);
                }
            }, 250);
        }
    }

    private View currentHollowView;

    public void showHollow(View v) {
        // Does nothing until onItemClick has set currentEvaTrack.
        if (v == null || currentEvaTrack == null) {
            return;
        }
        int text_size = Utils.isTablet(getContext()) ? Utils.dp2px(getContext(), 18) : Utils.dp2px(getContext(), 12);
        // Cuts the overlay around the row's rectangle, passing the same dp value twice: 18dp on
        // tablets and 12dp on phones.
        longShadowView.addRectF(FollowLongSentenceAdapter.getViewRect(v), text_size, text_size);
        longShadowView.setVisibility(View.VISIBLE);
        // Scrolling is locked so the cutout stays over its row; hideHollowView unlocks it.
        ableRecyclerviewMove(false);
        // Cleared so that a later idle scroll does not show the spotlight again.
        currentHollowView = null;
    }

    @Override
    public void smoothScroll(int position) {
        scrollToPosition(position);
    }

    @Override
    public void onStopPlay() {
        // Resets the main button like stopVoiceStatus, also forgets the last track and stops the
        // player.
        isPlaying = false;
        isPause = false;
        playTrackId = -1;
        follow_record_play_icon.setImageResource(isPlaying ? R.drawable.recite_result_pause : R.drawable.recite_result_play);
        if (!isPlaying && anim != null) {
            anim.stop();
            record_layout.setText("听原音");
            long_record_voice.setVisibility(View.INVISIBLE);
        }
        if (exoAudioPlayer != null) {
            exoAudioPlayer.stop();

        }
    }

    @Override
    public void onItemPlay(FollowReadTrackInfo trackInfo) {
        if (trackInfo != null) {
            // The same toggle as playTrackAudio; the click is tracked only when a different track
            // starts.
            if (playTrackId == trackInfo.trackInfoBean.track_id) {
                pauseFollowRecord(trackInfo);
            } else {
                playFollowRecord(trackInfo);
                if (mController != null && (mController instanceof DyMagicClickReadController)) {
                    ClickTracker.getInstance().trackClick(getContext(), ((DyMagicClickReadController) mController).getBookId(), "智能拆分长句播放录音", trackInfo.mainTrackInfo.track_id + "_" + trackInfo.longIndex);
                }
            }
            playTrackId = trackInfo.trackInfoBean.track_id;
            // Item playback replaces the main sentence, so the main button returns to its idle
            // look; this also clears isPause.
            stopVoiceStatus();
            dataUploadClick();
        }
    }

    public void stopVoiceStatus() {
        // Changes only flags and the main button UI; it leaves the player and playTrackId
        // untouched.
        isPlaying = false;
        isPause = false;
        follow_record_play_icon.setImageResource(isPlaying ? R.drawable.recite_result_pause : R.drawable.recite_result_play);
        if (!isPlaying && anim != null) {
            anim.stop();
            record_layout.setText("听原音");
            long_record_voice.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(FollowReadTrackInfo currentEvaTrack, int currentPosition) {
        // Records the selection that showHollow and notifyAdapterItem depend on.
        this.currentPosition = currentPosition;
        this.currentEvaTrack = currentEvaTrack;
    }

    public void hideHollowView() {
        checkAllScore();
        ableRecyclerviewMove(true);
        longShadowView.setVisibility(View.GONE);
        longShadowView.clear();
        // The score flight is posted 500 ms after the overlay is cleared; cancel removes it if it
        // is still pending.
        postDelayed(evaluationScoreAnimatorRunnable, 500);
    }

    public FollowReadTrackInfo getCurrentEvaTrack() {
        return this.currentEvaTrack;
    }

    public void setCurrentEvaTrack(FollowReadTrackInfo currentEvaTrack) {
        this.currentEvaTrack = currentEvaTrack;
    }

    private void dataUploadClick() {
    }

    private void dataUploadEnter() {
    }
}
