/*
 * Runs a recitation mode on top of a click-read book page: the learner picks sentence tracks,
 * recites each one into a speech evaluation engine, and sees per-sentence and per-session scores.
 * Control runs from the tabs through enterPrepare and startReciting to startRecite,
 * startEvaluation and evaluationCallback.onResult. onResult adds a block view whose layout
 * transition ends in either a pass animation or handleReciteError. Both call continueRecite until
 * findNextTrack returns null, and endCurrentRecite then uploads and lists the results. All steps
 * share currentTrack and trackList, whose entries carry isChecked, reciteStatus and reciteTimer;
 * initView dereferences mController, so the controller must be set before it runs.
 */
package diyi.book.recite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.brirafen.core_evaluation.InitEvaluationHelper;
import com.brirafen.core_evaluation.NewEvaluationMediator;
import com.brirafen.core_evaluation.bean.EvalResult;
import com.brirafen.core_evaluation.chivox.EvaluationUpdateMonitor;
import com.brirafen.core_evaluation.chivox.EvaluationUtil;
import com.brirafen.core_evaluation.model.SentenceBean;
import com.brirafen.core_evaluation.model.WordBean;
import com.brirafen.tools.extension.ActivityKtKt;
import com.brirafen.tools.utils.LOG;
import com.brirafen.tools.utils.StringUtil;
import com.brirafen.view.view.scratch.ScratchCardReciteView;
import com.example.exoaudioplayer.aduio.base.AudioException;
import com.example.exoaudioplayer.aduio.base.AudioPlayer;
import com.example.exoaudioplayer.aduio.base.AudioPlayerCallBackConverter;
import com.example.exoaudioplayer.aduio.base.AudioPlayerFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrorix.commonlib.event.LoginStatusEvent;
import com.jalrorix.greendao.entity.ReciteEvaluationInfo;
import com.jalrorix.greendao.entity.ReciteInfo;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.CommonLogger;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.NetworkUtils;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.DyReciteTrackInfo;
import diyi.book.bean.PagesDTO;
import diyi.book.componnet.DyBaseComponent;
import diyi.book.componnet.GuideBaseComponent;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.event.DyReciteReadEvent;
import app.book.helper.DyComponentEnergyHelper;
import app.book.helper.DyReciteHelper;
import diyi.book.preferences.WisdomBookPreferences;
import diyi.book.recite.adapter.DyReciteResultAdapter;
import diyi.book.recite.dialog.ReciteClearBlockGifDialog;
import diyi.book.recite.view.DyBlockReciteView;
import diyi.book.recite.view.DyReciteEvaluationResultView;
import diyi.book.recite.view.DyReciteMagicEvaluationWidgets;
import diyi.book.recite.view.DyReciteNewEvaluationBg;
import diyi.book.recite.view.DyReciteResultListView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.DyWisdomBookServiceImp;
import jalrorix.booksdk.SoundEffectPlayer;
import jalrorix.booksdk.ViewAnimations;
import jalrorix.booksdk.bean.RecitePostInfo;
import jalrorix.booksdk.event.NewClickRefreshEvent;
import app.book.recite.GuideNewReciteComponent;
import app.book.recite.ReciteResultListener;

import jalrorix.booksdk.helper.MagicMediaPlayHelper;
import jalrorix.booksdk.media.BookMediaPlayer;
import jalrorix.booksdk.util.ScreenUtils;
import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.ScoreGroup;
import jalrorix.booksdk.view.SpringScaleInterpolator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also handles taps on tracks outside a session: a track without a stored result plays its
 * reference audio with a scale and pulse animation, while a track with one opens that result. The
 * component is passed as the listener to the recite helper's fetch and save calls, serves as the
 * play listener for the result list and as the background's callback, and receives page and login
 * events through EventBus between attach and release.
 */
public final class ReciteComponent extends DyBaseComponent
        implements View.OnClickListener, DyReciteResultAdapter.ResultPlayListener, DyReciteNewEvaluationBg.ReciteCallback, ReciteResultListener {
    private ClickReadTabView quitFollowTab;
    private ClickReadTabView resultTab;
    public ClickReadTabView chooseTab;
    private ClickReadTabView allTab;
    private ClickReadTabView clockInTab;
    public TextView prepareReciteBtn;
    private ImageView prepareExitBtn;
    private TextView prepareExitTxt;
    private ImageView reciteExitBtn;
    private TextView reciteExitTxt;
    private ImageView reciteTipBtn;
    private TextView reciteTipTxt;
    private TextView reciteTipCount;
    private TextView reciteTip;
    private TextView reciteTipExtra;
    /**
     * Created by createGuideComponent. Many branches check both isGuideMode and this field before
     * driving guide steps, so guide behaviour needs both to be set.
     */
    GuideNewReciteComponent guideComponent;
    public boolean isGuideMode;
    int screenWidth;
    private int screenHeight;
    /**
     * Set false by startEvaluation and true by stopEvaluation, so a second stopEvaluation call for
     * the same recording only logs instead of stopping the mediator again.
     */
    private boolean evaluationStopped;
    /**
     * Copied from isEnglishLesson in attach. When false, word detail uses each detail's chWord;
     * when true, it uses the raw word, remapped through the evaluation util's source map in
     * onResult.
     */
    private boolean useRawWords;
    private NewEvaluationMediator evaluationMediator;
    /**
     * The track being recited or, after a tap outside a session, the track whose reference audio
     * plays. Many callbacks return early or skip work when it is null.
     */
    DyReciteTrackInfo currentTrack;
    private DyReciteTrackInfo lastResultTrack;
    private InitEvaluationHelper initEvaluationHelper;
    /**
     * Set true by the cancel button before endCurrentRecite, so the upload still runs but its
     * callback does not open the result list; continueRecite clears it before a normal end.
     */
    private boolean reciteStopped;
    /**
     * Filled once, from the first DyReciteReadEvent that carries tracks, and never replaced
     * afterwards. The copy-on-write list allows loops to iterate while flags on its entries
     * change.
     */
    public CopyOnWriteArrayList<DyReciteTrackInfo> trackList = new CopyOnWriteArrayList<>();
    /**
     * Snapshot of each track's first rectangle, keyed by track id. Copies are stored, so later
     * changes to a track's trackRect do not alter the snapshot that syncTrackRects writes back.
     */
    private ArrayMap<Integer, RectF> trackRectMap = new ArrayMap<>();
    /**
     * Set true by doTrackClick while a tapped track's reference audio plays. resetPlaybackState
     * and every evaluation callback clear it; onTrackClicked and canDoEvaluation read it to decide
     * whether a tap must first stop that playback.
     */
    private boolean isEvaluating;
    /**
     * Posts hideResultRunnable on the main looper so that canDoEvaluation can remove it again when
     * a track tap follows.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it is shared across instances; it is set to the session title or the all-results
     * title just before each result list is shown.
     */
    public static String resultTitle = "";
    private ViewGroup componentView;
    private View tabBg;
    public DyReciteNewEvaluationBg evaluationBg;
    private AnimatorSet clickAnimatorSet;
    private AnimatorSet scoreAnimatorSet;
    private AnimatorSet pulseAnimatorSet;
    private AnimatorSet boomAnimatorSet;
    ValueAnimator step2Animator;
    /**
     * Countdown, recording progress and tip widgets. Its visibility is used as a test in
     * showEvaluationError and onTrackClicked.
     */
    private DyReciteMagicEvaluationWidgets magicWidgets;
    private List<Integer> checkedTrackIds = new ArrayList<>();
    /**
     * Three frames decoded in attach and indexed 0 to 2 by the endless frame animation in
     * doTrackClick.
     */
    Bitmap[] powerBitmaps = new Bitmap[3];
    /**
     * Player for the learner's own recordings, created once in attach; the reference audio goes
     * through mediaPlayer instead.
     */
    private AudioPlayer audioPlayer;
    boolean isAudioPlaying = false;
    DyReciteEvaluationResultView evaluationResultView;
    /**
     * True from the start of a countdown in startRecite until the countdown finishes or is
     * skipped. While it is true, the tip button is ignored and a tap on the progress icon skips
     * straight to recording.
     */
    private boolean isCountingDown = false;
    /**
     * Set by handleReciteError after a second failed attempt. A progress-icon tap in this state
     * calls enterDyRecord instead of stopping the evaluation.
     */
    private boolean isTwoErrorState;
    /**
     * Reset to 3 by startReciting and decremented by each tip. At 0 the tip icon shows its
     * disabled drawable and a toast replaces the tip.
     */
    private int tipsRemaining;
    /**
     * Half of the event's powerSize. updateClickingRect uses half of this value again as the inset
     * for the power icon, so a powerSize of 40 gives a radius of 20 and an offset of 10.
     */
    float powerRadius;
    float paintWidth;
    public DyReciteResultListView resultListView;
    private int viewWidth;
    /**
     * Updated together with currentTrack by startRecite and doTrackClick; onEvalErr reads it.
     */
    private int currentTrackId;
    private ViewGroup evaluationContainer;
    /**
     * Top of the pager rectangle, captured once in initView and passed to each block's
     * updateLayout in showBlocks.
     */
    private int reciteContainerTop = 0;
    /**
     * Rebuilt by every showBlocks and showScratchCard call. transitionListener reads its first
     * entry to place the pass animation.
     */
    private List<DyBlockReciteView.Block> blockList;
    LottieAnimationView boomAnimView;
    private LayoutTransition layoutTransition;
    boolean showEnergyAnimation = true;
    /**
     * Counts the sentences in one session that reached the energy score threshold. startReciting
     * resets it, and showResultList reports it and then zeroes it.
     */
    private int energyCount;
    private ValueAnimator step3Animator;
    private boolean isShowingTip;
    private View errorBlinkLeft;
    private View errorBlinkRight;
    /**
     * The controller's player for a track's reference audio. mediaPlayerCallback is added to it in
     * attach and removed in release.
     */
    private BookMediaPlayer mediaPlayer;
    private EvaluationUtil evaluationUtil;
    /**
     * Acts only while the single-result view is visible. It restores the tabs unless a guide is
     * running and cancels the result and evaluation animations.
     */
    private final Runnable hideResultRunnable = () -> {
        if (evaluationResultView.getVisibility() == View.VISIBLE) {
            if (!isGuideMode || guideComponent == null) {
                setTabsVisible(true);
            }

            cancelAnimations();
        }

    };

    /**
     * Broadcasts through EventBus that recitation is shown on the current page. release posts the
     * matching event with false flags.
     */
    public final void postShowRecite() {
        EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(),
                "show_recite",
                new DyReciteReadEvent.ReciteEventStatus(true, true, true)));
    }

    /**
     * Attached by showBlocks to the container's LayoutTransition, so its callbacks fire when the
     * block view appears there. This is where a recited sentence's score decides between pass and
     * fail.
     */
    private LayoutTransition.TransitionListener transitionListener = new LayoutTransition.TransitionListener() {
        @Override
        public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            // When the appear transition starts, the background switches to recite drawing and the
            // pass animation view moves over the new block, so it is already in place if the
            // sentence passes.
            evaluationBg.enterRecite(true);
            centerViewOn(blockList.get(0).blockView, boomAnimView);
        }

        @Override
        public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            if (currentTrack != null) {
                // Pass case, at the same 60 cutoff that the clock-in tab uses. Setting reciteTimer
                // to 3 fails the reciteTimer < 2 retry test in findNextTrack, so the track is
                // never offered again in this session. The listener is removed so that later
                // transitions on the container do not repeat this decision.
                if (currentTrack.score >= 60) {
                    CommonLogger.INSTANCE.commonLogger("recite boomAnim");
                    currentTrack.reciteTimer = 3;
                    playBoomAnimation();
                    evaluationContainer.removeAllViews();
                    evaluationContainer.setVisibility(View.GONE);
                    layoutTransition.removeTransitionListener(transitionListener);
                    return;
                }
                // Fail case. handleReciteError chooses between an immediate retry with countdown,
                // the scratch-card help, or moving on, based on currentTrack's reciteTimer.
                CommonLogger.INSTANCE.commonLogger("recite reciteFail");
                handleReciteError();
            }
        }
    };

    /**
     * Plays the pass animation once and continues the session without a countdown when it ends.
     * The widgets are hidden 500 ms into the animation.
     */
    private void playBoomAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                magicWidgets.hide();
            }
        }, 500L);
        boomAnimView.setVisibility(View.VISIBLE);
        boomAnimView.playAnimation();
        // The same view is reused for every passed sentence, so old listeners are cleared first.
        // Without this, each earlier pass would add another continueRecite call when this
        // animation ends.
        boomAnimView.removeAllAnimatorListeners();
        boomAnimView.addAnimatorListener((Animator.AnimatorListener) new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                continueRecite(false);
            }
        });
    }

    /**
     * Shared by all five tabs and dispatched by tab id. Every tap plays the button click sound
     * before its branch runs.
     */
    private final ClickReadTabView.OnTouchListener tabTouchListener = new ClickReadTabView.OnTouchSimpleListener() {
        @Override
        public void onClick(int id, boolean checked) {
            super.onClick(id, checked);
            SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
            if (id == R.id.tab_quit_follow) {
                quitRecite();
            } else if (id == R.id.tab_all) {
                CommonLogger.INSTANCE.commonLogger("reciteAll");
                // Reciting everything: any reference playback is stopped and earlier selections
                // are cleared before startReciting(true) marks every track.
                resetPlaybackState();
                clearCheckedTracks();
                startReciting(true);
                if (mController != null) {
                    HashMap<String, Object> map = EventTracker.obtainParams();
                    map.put("button", "背诵全部");
                    map.put("page", "魔法课本背诵");
                    // Page tracking is recorded only when a current page exists, but the tracker
                    // commit runs either way.
                    if (mController.getCurrentPage() != null) {
                        map.put("pageid", mController.getCurrentPage().id);
                        ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "背诵全部",
                                mController.getCurrentPage().getStringPageId());
                    }

                    EventTracker.commit();
                }

            } else if (id == R.id.tab_choose) {
                enterPrepare();
            } else if (id == R.id.tab_clock_in) {
                // clock-in is only possible once a sentence scored at least 60
                boolean clock = false;
                mController.getReciteHelper();
                List<ReciteEvaluationInfo> recites = DyReciteHelper.findPageRecites(mController.getBookId(), mController.getCurrentPosition());
                if (recites != null && recites.size() > 0) {
                    for (ReciteEvaluationInfo info : recites) {
                        if (info.score >= 60) {
                            clock = true;
                            break;
                        }
                    }
                }
                if (!clock) {
                    mController.showToast("背诵成绩达2星及以上的句子才可进行打卡哦");
                    return;
                }
            } else if (id == R.id.tab_result) {
                // The results tab opens the all-results list only when stored recites exist for
                // the current page.
                mController.getReciteHelper();
                List<ReciteEvaluationInfo> recites = DyReciteHelper.findPageRecites(mController.getBookId(), mController.getCurrentPosition());
                if (recites.size() > 0) {
                    showAllReciteResults();
                }
            }
        }
    };

    public ReciteComponent(Context context) {
        super(context);
    }

    /**
     * Keeps the bottom tabs in step with the component's own visibility; release calls this with
     * false.
     */
    @Override
    public final void onVisibilityChanged(boolean show, Animation animation) {
        super.onVisibilityChanged(show, animation);
        setTabsVisible(show);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dy_click_new_component_new_recite;
    }

    /**
     * Binds the views, wires the buttons to onClick and the tabs to tabTouchListener, sizes the
     * tab bar for full-screen and tablet layouts, and configures both result views. It ends by
     * posting showInitialTabs, so the tab slide runs after the first layout pass.
     */
    @Override
    public final void initView(View view) {
        componentView = (ViewGroup) view;
        tabBg = view.findViewById(R.id.tab_bg);
        evaluationBg = view.findViewById(R.id.follow_read_evaluation_bg);
        quitFollowTab = view.findViewById(R.id.tab_quit_follow);
        resultTab = view.findViewById(R.id.tab_result);
        allTab = view.findViewById(R.id.tab_all);
        clockInTab = view.findViewById(R.id.tab_clock_in);
        chooseTab = view.findViewById(R.id.tab_choose);
        prepareReciteBtn = view.findViewById(R.id.prepare_recite_btn);
        prepareExitBtn = view.findViewById(R.id.prepare_exit_btn);
        prepareExitTxt = view.findViewById(R.id.prepare_exit_txt);
        reciteExitBtn = view.findViewById(R.id.recite_exit_btn);
        reciteExitTxt = view.findViewById(R.id.recite_exit_txt);
        reciteTipBtn = view.findViewById(R.id.recite_tip_btn);
        reciteTipTxt = view.findViewById(R.id.recite_tip_txt);
        reciteTipCount = view.findViewById(R.id.recite_tip_count);
        reciteTip = view.findViewById(R.id.recite_tip);
        reciteTipExtra = view.findViewById(R.id.recite_tip1);
        evaluationContainer = view.findViewById(R.id.recite_read_evaluation_container);
        boomAnimView = view.findViewById(R.id.recite_boom);
        errorBlinkLeft = view.findViewById(R.id.error_blink_left);
        errorBlinkRight = view.findViewById(R.id.error_blink_right);
        Space topSpace = view.findViewById(R.id.top_space);
        this.quitFollowTab.setOnTouchListener(this.tabTouchListener);
        this.resultTab.setOnTouchListener(this.tabTouchListener);
        this.allTab.setOnTouchListener(this.tabTouchListener);
        this.clockInTab.setOnTouchListener(this.tabTouchListener);
        this.chooseTab.setOnTouchListener(this.tabTouchListener);
        this.prepareReciteBtn.setOnClickListener(this);
        this.prepareExitBtn.setOnClickListener(this);
        this.prepareExitTxt.setOnClickListener(this);
        this.reciteExitBtn.setOnClickListener(this);
        this.reciteExitTxt.setOnClickListener(this);
        this.reciteTipBtn.setOnClickListener(this);
        this.reciteTipTxt.setOnClickListener(this);
        LogHelper.logMessage("NewReciteComponent", 3, "updateReciteContainerLayout");
        reciteContainerTop = (int) mController.getPagerRectF().top;
        boolean isFull = ScreenUtils.isFullScreen(mContext);
        boolean isPad = Utils.isPad(mContext);
        ViewGroup.LayoutParams param = tabBg.getLayoutParams();
        // Phones with a full-screen display get a 59 dp tab bar; tablets and other phones keep the
        // height from the layout.
        if (param != null && !isPad) {
            if (isFull) {
                param.height = Utils.dp2px(mContext, 59.0F);
                tabBg.setLayoutParams(param);
            }
        }

        if (Utils.isPad(mContext)) {
            tabBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.click_new_tab_bg_v2_pad));
        } else if (isFull) {
            tabBg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.click_new_tab_bg_v2_full));
        }
        Space topSpace1 = topSpace;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topSpace1.getLayoutParams();
        // The spacer's top margin is the energy view height minus 18 dp. For example, a 200 px
        // energy view at 3x density (18 dp = 54 px) gives 146 px. A height of 0 leaves the margin
        // from the layout.
        int energyViewHeight = mController.getEnergyViewHeight();
        if (layoutParams != null && energyViewHeight != 0) {
            layoutParams.topMargin = energyViewHeight - Utils.dp2px(mContext, 18.0F);
            topSpace1.setLayoutParams(layoutParams);
        }

        int margion = mContext.getResources().getDimensionPixelSize(R.dimen.book_menu_margin_full_bottom);
        int noSafeBottom = mContext.getResources().getDimensionPixelSize(R.dimen.book_menu_margin_bottom);
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) resultTab.getLayoutParams();
        if (layoutParams1 != null) {
            // The results tab uses the full-screen bottom margin on full-screen devices and the
            // regular margin otherwise.
            layoutParams1.bottomMargin = isFull ? margion : noSafeBottom;
            resultTab.setLayoutParams(layoutParams1);
        }

        evaluationBg.setCallback(this);
        evaluationBg.init(new DyReciteNewEvaluationBg.AppearAnimationCallback() {
            @Override
            public void allAppear() {
            }

            @Override
            public void onTrackEnter() {
                SoundEffectPlayer.getInstance().play("跟读框出现.mp3");
            }
        });
        this.magicWidgets = (DyReciteMagicEvaluationWidgets) view.findViewById(R.id.recite_new_evaluation);
        this.magicWidgets.setOnEvaluationProgressIconClickListener(new DyReciteMagicEvaluationWidgets.OnEvaluationProgressIconClickListener() {
            @Override
            public void onClick() {
                // Progress icon tap, with three cases. In the two-error state it resumes
                // recording. During a tip or a countdown it cuts the wait short and starts
                // evaluation on currentTrack. Otherwise it stops the current recording.
                CommonLogger.INSTANCE.commonLogger("recite 点击停止倒计开始录音 isTwoErrorGuaGua " + isTwoErrorState + " isShowTip" + isShowingTip + " isCountDowning" + isCountingDown);
                if (isTwoErrorState) {
                    isTwoErrorState = false;
                    magicWidgets.enterDyRecord();
                } else if (isShowingTip) {
                    magicWidgets.endCountDown();
                    isShowingTip = false;
                    evaluationBg.isShowTip(false);
                    startRecite(currentTrack, false);
                } else {
                    if (isCountingDown) {
                        magicWidgets.endCountDown();
                        isCountingDown = false;
                        evaluationBg.isCountDowning(false);
                        startRecite(currentTrack, false);
                    } else {
                        stopEvaluation();
                    }
                }
            }
        });
        this.magicWidgets.setController(mController);

        ScoreGroup group = view.findViewById(R.id.result_score_group);
        evaluationResultView = view.findViewById(R.id.recite_new_evaluation_result);
        resultListView = view.findViewById(R.id.recite_result_view);
        RectF rect = mController.getEnergyRectF();
        // Both result views are configured only when the controller has an energy rectangle. Each
        // receives that rectangle's centre point; for example, a rectangle from (100, 40) to (180,
        // 120) gives (140, 80).
        if (rect != null) {
            evaluationResultView.initConfigs(new DyReciteEvaluationResultView.ResultCallback() {
                @Override
                public void close() {
                    CommonLogger.INSTANCE.commonLogger("recite DyReciteEvaluationResultView.ResultCallback close");
                    if (!isGuideMode || guideComponent == null) {
                        setTabsVisible(true);
                    }
                    resetPlaybackState();
                    stopPlayback();
                }

                // Stops the recording player, then replays the reference audio of the track whose
                // result is shown.
                @Override
                public void playTrack() {
                    CommonLogger.INSTANCE.commonLogger("recite DyReciteEvaluationResultView.ResultCallback playTrack ");
                    stopPlayback();
                    if (mediaPlayer != null && lastResultTrack != null && lastResultTrack.trackInfoBean != null) {
                        mediaPlayer.play(lastResultTrack.trackInfoBean.track_url);
                    }
                }

                // Starts or resumes the learner's recording of the shown track through
                // playRecord2, after stopping the reference audio and click animations.
                @Override
                public void playRecord() {
                    CommonLogger.INSTANCE.commonLogger("recite DyReciteEvaluationResultView.ResultCallback playRecord ");
                    resetPlaybackState();

                    playRecord2(lastResultTrack);
                    HashMap<String, Object> map = EventTracker.obtainParams();
                    map.put("page", "背诵分句弹框");
                    map.put("button", "播放分句按钮");
                    map.put("page_id", mController.getCurrentPage().id);
                    if (lastResultTrack != null && lastResultTrack.trackInfoBean != null) {
                        map.put("track_id", lastResultTrack.trackInfoBean.track_id);
                    }

                    EventTracker.commit();
                }

                @Override
                public void pauseRecord() {
                    CommonLogger.INSTANCE.commonLogger("recite DyReciteEvaluationResultView.ResultCallback pauseRecord ");
                    pauseRecord2(lastResultTrack);
                }

                @Override
                public void seeAllReciteResult() {
                    CommonLogger.INSTANCE.commonLogger("recite DyReciteEvaluationResultView.ResultCallback seeAllReciteResult ");
                    showAllReciteResults();
                }

                @Override
                public void evaluationScoreAnimatorShowing(boolean isShowing) {
                    CommonLogger.INSTANCE.commonLogger("recite DyReciteEvaluationResultView.ResultCallback evaluationScoreAnimatorShowing " + isShowing);
                    playFlyEnergySound(isShowing);
                }
            }, rect.left + rect.width() / 2.0F, rect.top + rect.height() / 2.0F, group, 0);

            resultListView.initConfigs(new DyReciteResultListView.ResultCallback() {
                // Immediate clock-in from the result list. In guide mode it is refused with a
                // toast; otherwise the click is tracked.
                @Override
                public void evaluationClockIn() {
                    LogHelper.logMessage("NewReciteComponent", 2, "点击单句背诵结果弹框立即打卡按钮");
                    if (mController == null) {
                        LogHelper.logError("NewReciteComponent", null, "点击单句背诵结果弹框立即打卡按钮时，mController为空");
                    } else if (isGuideMode) {

                        mController.showToast("引导模式下暂不支持立即打卡哦");
                    } else {
                        HashMap<String, Object> map = EventTracker.obtainParams();
                        map.put("page", "课本内背诵结果页面");
                        map.put("button", "背诵立即打卡");

                        if (mController.getCurrentPage() != null) {
                            map.put("pageid", mController.getCurrentPage().id);
                            ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "点击背诵立即打卡",
                                    mController.getCurrentPage().getStringPageId());
                        }

                        EventTracker.commit();
                    }
                }

                @Override
                public void evaluationStudyTopic() {
                    if (mController == null) {
                        LogHelper.logError("NewReciteComponent", null, "点击单句背诵结果弹框已有生成作品按钮时，mController为空");
                    } else {
                        if (isGuideMode) {
                            mController.showToast("引导模式下暂不支持已有生成作品哦");
                        }

                    }
                }

                @Override
                public void evaluationScoreAnimatorShowing(boolean isShowing) {
                    if (isShowing) {
                        SoundEffectPlayer.getInstance().play("飞到能量球音效.mp3");
                    }
                }

                // Closing the list. In guide mode it also hides the tabs and advances the guide to
                // showGuide8. In both modes any recording playback is stopped.
                @Override
                public void close() {
                    LogHelper.logMessage("NewReciteComponent", 2, "关闭单句背诵结果弹框");
                    if (!isGuideMode && resultListView != null) {
                        resultListView.cancel();
                    }
                    if (isGuideMode && guideComponent != null) {
                        if (resultListView != null) {
                            resultListView.cancel();
                        }
                        setTabsVisible(false);
                        guideComponent.showGuide8();
                    }
                    stopPlayback();
                }
            }, rect.left + rect.width() / 2.0F, rect.top + rect.height() / 2.0F, group, 0);

        }
        // The results tab gets its active drawables when the page already has stored results.
        refreshResultTab();

        // When the guide was shown earlier, recitation is announced at once. Otherwise
        // showInitialTabs starts the guide first.
        if (AppPrefs.isReciteGuideShown(mContext)) {
            postShowRecite();
        }
        view.post(() -> showInitialTabs());
    }

    /**
     * Handles the start, exit and tip buttons. The prepare-exit button and its label fall through
     * to the final else branch, which leaves selection mode.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.prepare_recite_btn) {
            // In guide mode the start button does not start a session. It only advances the guide
            // to showGuide4, and only once a track is checked.
            if (isGuideMode && guideComponent != null) {
                if (hasCheckedTrack()) {
                    guideComponent.showGuide4();
                    this.setPrepareButtonsVisible(false);
                } else {
                    if (mController != null) {
                        mController.showToast("你还没有选择要背的句子");
                    }
                }
            } else {
                startReciting(false);
                if (mController != null) {
                    HashMap<String, Object> map = EventTracker.obtainParams();
                    map.put("button", "选好了开始背诵");
                    map.put("page", "魔法背诵");

                    if (mController.getCurrentPage() != null) {
                        map.put("pageid", mController.getCurrentPage().id);
                        ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "开始背诵",
                                mController.getCurrentPage().getStringPageId());
                    }
                    EventTracker.commit();
                    return;
                }
            }

        } else if (id != R.id.prepare_exit_btn && id != R.id.prepare_exit_txt) {
            if (id == R.id.recite_exit_btn || id == R.id.recite_exit_txt) {
                CommonLogger.INSTANCE.commonLogger("recite 停止背诵");
                // After a second failure a scratch card may still be in the container, so the
                // container is cleared before the session ends.
                if (isSecondError()) {
                    evaluationContainer.removeAllViews();
                }
                // Marked stopped before endCurrentRecite so that its upload callback does not open
                // the result list. Checks are then cleared and the tab menu is restored.
                reciteStopped = true;
                endCurrentRecite();
                clearCheckedTracks();
                resetReciteState();
                if (mController != null) {
                    HashMap<String, Object> map = EventTracker.obtainParams();
                    map.put("button", "取消背诵");
                    map.put("page", "魔法课本背诵");
                    if (mController.getCurrentPage() != null) {
                        map.put("pageid", mController.getCurrentPage().id);
                        ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "取消本次背诵", mController.getCurrentPage().getStringPageId());
                    }
                    EventTracker.commit();
                }
            } else if (id == R.id.recite_tip_btn || id == R.id.recite_tip_txt) {
                CommonLogger.INSTANCE.commonLogger("recite 提示背诵showTipsCount" + tipsRemaining);
                // A tip cannot start during a countdown or while another tip is showing.
                if (isCountingDown) {
                    return;
                }
                if (isShowingTip) {
                    return;
                }
                if (tipsRemaining == 0) {
                    reciteTipBtn.setImageResource(R.drawable.click_new_tip_btn_disable);
                    mController.showToast("提示次数已用完");
                } else {
                    if (mController != null) {
                        HashMap<String, Object> map = EventTracker.obtainParams();
                        map.put("button", "背诵全文提示");
                        map.put("page", mController.getEnginTypeName());
                        if (mController.getCurrentPage() != null) {
                            map.put("pageid", mController.getCurrentPage().id);
                            ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "背诵提示", mController.getCurrentPage().getStringPageId());
                        }

                        EventTracker.commit();
                    }
                    // The evaluation timeout is cancelled and reset before the recording is
                    // stopped. isShowingTip is set here, so onResult ignores whatever the stopped
                    // recording reports.
                    evaluationMediator.cancelEvaluationTimeOut();
                    evaluationMediator.resetTimeoutMessage();
                    isShowingTip = true;
                    // For example, starting from 3, the first tip shows 2 and keeps the count
                    // visible. The third tip shows 0 and swaps in the disabled icon. A fourth tap
                    // takes the tipsRemaining == 0 branch and only shows a toast.
                    tipsRemaining--;
                    reciteTipCount.setText(String.format(Locale.getDefault(), "%d", tipsRemaining));
                    if (tipsRemaining == 0) {
                        reciteTipBtn.setImageResource(R.drawable.click_new_tip_btn_disable);
                    } else {
                        reciteTipCount.setVisibility(View.VISIBLE);
                    }

                    // A tip used after the second failure removes the scratch card, puts the track
                    // back in progress and raises reciteTimer from 1 to 2. The next failure
                    // therefore takes the default branch of handleReciteError and moves on.
                    if (isSecondError()) {
                        CommonLogger.INSTANCE.commonLogger("recite 提示背诵第二次失败后 提示");
                        evaluationContainer.removeAllViews();
                        currentTrack.isAnimation = false;
                        currentTrack.reciteStatus = 1;
                        currentTrack.reciteTimer ++;
                        isTwoErrorState = false;
                    }

                    // The countdown, sounds and current recording are stopped before the tip is
                    // shown. When the tip countdown completes, a fresh evaluation starts on
                    // currentTrack.
                    magicWidgets.stopCountDown();
                    SoundEffectPlayer.getInstance().stop();
                    magicWidgets.release();
                    stopEvaluation();
                    evaluationBg.isShowTip(true);
                    evaluationBg.enterRecite(false);
                    magicWidgets.showTipsCountDown(new DyReciteMagicEvaluationWidgets.CallBack() {
                        @Override
                        public void onComplete() {
                            if (isShowingTip) {
                                isShowingTip = false;
                                evaluationBg.isShowTip(false);
                                reciteTipCount.setVisibility(View.VISIBLE);
                                startRecite(currentTrack, false);
                            }
                        }
                    });
                }
            }
        } else {
            CommonLogger.INSTANCE.commonLogger("recite 背诵退出");
            clearCheckedTracks();
            exitPrepare();
        }
    }

    /**
     * Wraps the visibility change in a delayed transition on the controller's control view, so
     * each listed tab and the tab background slide in or out. The clock-in tab is not in this set.
     */
    public final void setTabsVisible(boolean show) {
        TransitionSet set = new TransitionSet();
        set = set.addTransition(new Slide().addTarget(quitFollowTab));
        set = set.addTransition(new Slide().addTarget(resultTab));
        set = set.addTransition(new Slide().addTarget(allTab));
        set = set.addTransition(new Slide().addTarget(chooseTab));
        set = set.addTransition(new Slide().addTarget(tabBg));
        TransitionManager.beginDelayedTransition(mController.getControlView(), set);
        this.quitFollowTab.setVisibility(show ? View.VISIBLE : View.GONE);
        this.resultTab.setVisibility(show ? View.VISIBLE : View.GONE);
        this.allTab.setVisibility(show ? View.VISIBLE : View.GONE);
        this.chooseTab.setVisibility(show ? View.VISIBLE : View.GONE);
        this.tabBg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPagerLayoutParamsChanged() {
        super.onPagerLayoutParamsChanged();
        updateBgLayout();
    }

    /**
     * Delivered on the main thread. The track list and the rectangle snapshot are filled only
     * while empty, so later events keep the original tracks, and syncTrackRects then writes the
     * snapshot back onto them. Guide mode gives the background only the first track. The
     * background is then resized and, outside guide mode, stored results are fetched for the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleReciteReadEvent(DyReciteReadEvent event) {
        if (event.reciteTrackInfoList != null && trackList.size() == 0) {
            trackList.addAll(event.reciteTrackInfoList);
            if (trackRectMap.size() == 0) {
                Iterator<DyReciteTrackInfo> iterator = trackList.iterator();

                while (iterator.hasNext()) {
                    DyReciteTrackInfo dyReciteTrackInfo = iterator.next();
                    RectF rectF = new RectF();
                    rectF.set(dyReciteTrackInfo.trackRect);
                    trackRectMap.put(dyReciteTrackInfo.trackInfoBean.track_id, rectF);
                }
            }
        }
        syncTrackRects();
        boolean showWidgets = event.showEvaluationWidgets && trackList.size() > 0;
        if (showWidgets) {
            // powerSize is a diameter; for example, 40 gives a powerRadius of 20.
            powerRadius = (float) event.powerSize / 2.0F;
            paintWidth = event.paintWidth;
            if (isGuideMode) {
                evaluationBg.setTrackInfoList(trackList.subList(0, 1));
            } else {
                evaluationBg.setTrackInfoList(trackList);
            }
        } else {
            evaluationBg.hideEvaluationWidgets();
        }
        viewWidth = event.width;
        updateBgLayout();
        if (!isGuideMode) {
            mController.getReciteHelper().fetchPageReciteInfo(this);
        }

    }

    /**
     * After a login, the page's stored results are fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleLoginEvent(LoginStatusEvent event) {
        if (event.isLogin) {
            mController.getReciteHelper().fetchPageReciteInfo(this);
        }
    }

    /**
     * Registers with EventBus and takes over the book (state 3, menu hidden, scrolling off);
     * release undoes each of these steps. It builds the evaluation mediator with
     * evaluationCallback and takes the evaluation util from mController, which must be a
     * DyMagicClickReadController. It creates the recording player only once.
     */
    @Override
    public final void attach(DyBaseClickReadController controller) {
        super.attach(controller);
        mController.getComponentStateManager().saveExperience("朗读评测");
        mController.setBookState(3);
        EventBus.getDefault().register(this);
        mController.setMenuShowing(false);
        mController.enableScroll(false);
        mediaPlayer = mController.getMediaPlayer();
        mediaPlayer.addCallback(mediaPlayerCallback);
        useRawWords = mController.isEnglishLesson();
        initEvaluationHelper = new InitEvaluationHelper(useRawWords);
        evaluationMediator = initEvaluationHelper.lazyEvaluationMediator(evaluationCallback);
        evaluationUtil = ((DyMagicClickReadController) mController).getEvaluationUtil();
        int[] size = Utils.getScreenSize(mContext);
        screenWidth = size[0];
        screenHeight = size[1];
        powerBitmaps[0] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.click_new_power1);
        powerBitmaps[1] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.click_new_power2);
        powerBitmaps[2] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.click_new_power3);
        // The player callbacks keep isAudioPlaying, lastPlayingTrackId and the play icons of both
        // result views in step with playback. Errors also show the player's message.
        if (audioPlayer == null) {
            new AudioPlayerFactory();
            audioPlayer = AudioPlayerFactory.create(mContext);
            audioPlayer.setPlayerCallBack(new AudioPlayerCallBackConverter() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onPlay() {
                    super.onPlay();
                    evaluationResultView.updatePlayStatus(true);
                    resultListView.notifyPlayerStatus();
                }

                @Override
                public void onPause() {
                    super.onPause();
                    isAudioPlaying = false;
                    evaluationResultView.updatePlayStatus(false);
                    resultListView.notifyPlayerStatus();
                }

                @Override
                public void onOver() {
                    super.onOver();
                    isAudioPlaying = false;
                    lastPlayingTrackId = -1;
                    evaluationResultView.updatePlayStatus(false);
                    resultListView.notifyPlayerStatus();
                }

                @Override
                public void onError(AudioException e) {
                    super.onError(e);
                    e.printStackTrace();
                    mController.showToast(e.getCodeMsg());
                    isAudioPlaying = false;
                    lastPlayingTrackId = -1;
                    evaluationResultView.updatePlayStatus(false);
                    resultListView.notifyPlayerStatus();
                }
            });
        }
    }

    @Override
    public final boolean refreshBookEngineData() {
        return false;
    }

    /**
     * Reverses attach: hides the tabs, unregisters from EventBus, announces that recitation is
     * hidden, restores the menu and scrolling, drops the player and evaluation callbacks, stops
     * any recording, removes the guide component and resets the book state to 0.
     */
    @Override
    public final void release() {
        this.onVisibilityChanged(false, (Animation) null);
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "show_recite",
                new DyReciteReadEvent.ReciteEventStatus(false, false)));
        mController.setMenuShowing(true);
        mController.enableScroll(true);
        initEvaluationHelper.removeCallback();
        mediaPlayer.removeCallback(mediaPlayerCallback);
        stopEvaluation();
        mController.removeComponent(guideComponent);
        mController.retryRefreshEngineData();
        mController.setBookState(0);
    }

    /**
     * Back leaves recitation through quitRecite and returns false.
     */
    @Override
    public final boolean onBackPressed() {
        quitRecite();
        return false;
    }

    public final void hideRecite() {
        setBackgroundShadow(true);
        stopEvaluation();
        magicWidgets.hide();
        cancelAnimations();
    }

    public final void setBackgroundShadow(boolean isShadowBg) {
        evaluationBg.setBackgroundColor(ContextCompat.getColor(mContext, isShadowBg ? R.color.click_read_shadow_color : R.color.transparent));
    }

    /**
     * Runs after the first layout. It shows the tab background, starts the guide if it has never
     * been shown, and slides the tabs in.
     */
    private void showInitialTabs() {
        tabBg.setVisibility(View.VISIBLE);
        if (!AppPrefs.isReciteGuideShown(mContext)) {
            mController.showGuide(this);
        }
        setTabsVisible(true);
    }

    /**
     * For every track, looks up its id in the snapshot by a linear scan and overwrites trackRect
     * with the stored copy. Tracks without a snapshot keep their own rectangle.
     */
    private void syncTrackRects() {
        for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
            RectF rect = dyReciteTrackInfo.trackRect;
            int id = dyReciteTrackInfo.trackInfoBean.track_id;
            if (trackRectMap.size() > 0) {
                for (int i = 0; i < trackRectMap.size(); ++i) {
                    if (trackRectMap.keyAt(i) == id) {
                        rect.set(trackRectMap.valueAt(i));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Starts a session. It resets the energy count and sets the tip count to 3, swaps the tabs for
     * the recite buttons, and starts the first track with a countdown. With all false, at least
     * one track must be checked, otherwise a toast is shown. An empty track list does nothing.
     */
    public final void startReciting(boolean all) {
        energyCount = 0;
        if (trackList != null && trackList.size() != 0) {
            if (all || hasCheckedTrack()) {
                if (all) {
                    checkAllTracks();
                } else {
                    markSelectedTracks();
                }

                isShowingTip = false;
                tipsRemaining = 3;
                reciteTipBtn.setImageResource(R.drawable.click_new_tip_btn);
                reciteTipCount.setText(String.format("%d", tipsRemaining));
                reciteTipCount.setVisibility(View.VISIBLE);
                setReciteButtonsVisible(true);
                setPrepareButtonsVisible(false);
                reciteTip.setVisibility(View.GONE);
                reciteTipExtra.setVisibility(View.GONE);
                evaluationBg.enterPrepare(false);
                evaluationBg.hideScore(false);
                setTabsVisible(false);
                startRecite(findNextTrack(), true);
            } else {
                if (mController != null) {
                    mController.showToast("你还没有选择要背的句子");
                }
            }
        }

    }

    /**
     * Makes the given track current. It either slides the evaluation widgets up from 360 px below
     * over 500 ms and runs the recite countdown before evaluating, or evaluates at once. A null
     * track, or one without a bean, is only logged.
     */
    private void startRecite(DyReciteTrackInfo track, boolean withCountDown) {
        isCountingDown = false;

        evaluationBg.enterRecite(true);
        currentTrack = track;
        if (currentTrack != null && currentTrack.trackInfoBean != null) {
            currentTrackId = currentTrack.trackInfoBean.track_id;
            if (withCountDown) {
                isCountingDown = true;
                evaluationBg.isCountDowning(true);
                magicWidgets.hideLottieView();
                magicWidgets.setVisibility(View.VISIBLE);
                PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 360.0F, 0.0F);
                final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(magicWidgets, translateY);
                animator.setDuration(500);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The countdown is told whether this attempt follows a second failure.
                        magicWidgets.showReciteCountDown(isSecondError(), new DyReciteMagicEvaluationWidgets.CallBack() {
                            @Override
                            public void onComplete() {
                                isCountingDown = false;
                                evaluationBg.isCountDowning(false);
                                startEvaluation(currentTrack.trackInfoBean);
                            }
                        });
                    }
                });
                animator.start();
            } else {
                isCountingDown = false;
                evaluationBg.isCountDowning(false);
                startEvaluation(currentTrack.trackInfoBean);
            }
        } else {
            LogHelper.logMessage("NewReciteComponent", 3, "背诵数据异常");
        }
    }

    /**
     * Starts scoring the track's evaluation text with a time limit taken from its duration in
     * seconds; for example, 3.5 s becomes 3500 ms. It then starts the visual countdown with the
     * mediator's maximum duration. Clearing evaluationStopped lets stopEvaluation stop this new
     * recording.
     */
    private void startEvaluation(PagesDTO.TrackInfoBean trackInfo) {
        LogHelper.logMessage("NewReciteComponent", 2, "背诵startEvaluations");
        evaluationStopped = false;
        evaluationMediator.startEvaluation(trackInfo.track_evaluation, (long) (trackInfo.track_duration * 1000.0F), false, false, "", -1);
        magicWidgets.setVisibility(View.VISIBLE);
        magicWidgets.startCountDown(evaluationMediator.getMaxEvaluationDuration());
    }

    /**
     * Picks the first checked track in list order that still needs an attempt and marks it in
     * progress (status 1). Status 3 means queued and 2 means evaluated. Outside guide mode, an
     * evaluated track with reciteTimer below 2 is retried and its count is raised, so failing at 0
     * and again at 1 gives three attempts. Guide mode takes only queued tracks. Null ends the
     * session.
     */
    private DyReciteTrackInfo findNextTrack() {
        if (isGuideMode) {
            for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
                if (dyReciteTrackInfo.isChecked && dyReciteTrackInfo.reciteStatus == 3) {
                    dyReciteTrackInfo.reciteStatus = 1;
                    return dyReciteTrackInfo;
                }
            }
        } else {
            for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
                if (dyReciteTrackInfo.isChecked && (dyReciteTrackInfo.reciteStatus == 2
                        || dyReciteTrackInfo.reciteStatus == 1) && dyReciteTrackInfo.reciteTimer < 2) {
                    dyReciteTrackInfo.reciteStatus = 1;
                    dyReciteTrackInfo.reciteTimer++;
                    return dyReciteTrackInfo;
                } else if (dyReciteTrackInfo.isChecked && dyReciteTrackInfo.reciteStatus == 3) {
                    dyReciteTrackInfo.reciteStatus = 1;
                    return dyReciteTrackInfo;
                }
            }
        }
        return null;
    }

    /**
     * Checks and queues every track and numbers them 1..n in list order. It saves their
     * comma-joined ids per book, user and page (for example "101,102,103") for
     * restoreSelectedTracks. Guide mode saves nothing.
     */
    private void checkAllTracks() {
        StringBuilder stringBuilder = new StringBuilder();
        for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
            if (!stringBuilder.toString().equals("")) {
                stringBuilder.append(",");
            }
            if (dyReciteTrackInfo.trackInfoBean != null) {
                stringBuilder.append(dyReciteTrackInfo.trackInfoBean.getStringTrackId());
            }
            dyReciteTrackInfo.isChecked = true;
            dyReciteTrackInfo.reciteStatus = 3;
            dyReciteTrackInfo.reciteTimer = 0;
            dyReciteTrackInfo.reciteIndex = trackList.indexOf(dyReciteTrackInfo) + 1;
        }
        if (!isGuideMode) {
            AppPrefs.setNewBookLastRecite(mContext, mController.getBookId(), Utils.getUserId(),
                    mController.getCurrentPage().getStringPageId(), stringBuilder.toString());
        }
    }

    /**
     * Works like checkAllTracks but only for checked tracks, numbered in order among themselves.
     * For example, if the second and fourth tracks are checked, they get reciteIndex 1 and 2.
     */
    private void markSelectedTracks() {
        StringBuilder stringBuilder = new StringBuilder();
        int index = 1;
        for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
            if (dyReciteTrackInfo.isChecked) {
                if (!stringBuilder.toString().equals("")) {
                    stringBuilder.append(",");
                }
                if (dyReciteTrackInfo.trackInfoBean != null) {
                    stringBuilder.append(dyReciteTrackInfo.trackInfoBean.getStringTrackId());
                }
                dyReciteTrackInfo.reciteStatus = 3;
                dyReciteTrackInfo.reciteTimer = 0;
                dyReciteTrackInfo.reciteIndex = index++;
            }
        }
        if (!isGuideMode) {
            AppPrefs.setNewBookLastRecite(mContext, mController.getBookId(), Utils.getUserId(),
                    mController.getCurrentPage().getStringPageId(), stringBuilder.toString());
        }

    }

    /**
     * Re-checks and queues each track whose id text occurs in the saved string and unchecks the
     * rest. The extra hint is shown once any track is restored. A missing or empty saved string
     * leaves the tracks unchanged.
     */
    private void restoreSelectedTracks() {
        String recites = AppPrefs.getNewBookLastRecite(mContext, mController.getBookId(),
                Utils.getUserId(), mController.getCurrentPage().getStringPageId());
        if (recites != null && !recites.isEmpty()) {
            for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
                if (recites.contains(dyReciteTrackInfo.trackInfoBean.getStringTrackId())) {
                    dyReciteTrackInfo.isChecked = true;
                    dyReciteTrackInfo.reciteStatus = 3;
                    dyReciteTrackInfo.reciteTimer = 0;
                    reciteTipExtra.setVisibility(View.VISIBLE);
                } else {
                    dyReciteTrackInfo.isChecked = false;
                    dyReciteTrackInfo.reciteStatus = 0;
                }
            }
        }
    }

    /**
     * When the current page has stored recites, this switches the results tab to its active
     * drawables and listener.
     */
    private void refreshResultTab() {
        mController.getReciteHelper();
        List<ReciteEvaluationInfo> recites = DyReciteHelper.findPageRecites(mController.getBookId(), mController.getCurrentPosition());
        if (recites != null && recites.size() > 0) {
            resultTab.setDefaultBg(R.drawable.dy_click_new_tab_result);
            resultTab.setPressBg(R.drawable.dy_click_new_tab_result_press);
            resultTab.setOnTouchListener(tabTouchListener);
            resultTab.reset();
        }
    }

    private boolean hasCheckedTrack() {
        for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
            if (dyReciteTrackInfo.isChecked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unchecks every track and returns it to status 0, which findNextTrack never picks.
     */
    public final void clearCheckedTracks() {
        for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
            dyReciteTrackInfo.isChecked = false;
            dyReciteTrackInfo.reciteStatus = 0;
        }
    }

    /**
     * Returns from a session to the tab menu. It drops currentTrack and the tip state, hides the
     * session buttons and widgets, stops the countdown, sounds and recording, and restores the
     * starting hint and the results tab.
     */
    public final void resetReciteState() {
        if (currentTrack != null) {
            currentTrack.isAnimation = false;
        }
        isShowingTip = false;
        evaluationBg.isShowTip(false);
        currentTrack = null;
        evaluationBg.enterRecite(false);
        setReciteButtonsVisible(false);
        setPrepareButtonsVisible(false);
        reciteTipCount.setVisibility(View.GONE);
        evaluationBg.hideScore(false);
        evaluationBg.enterPrepare(false);
        setTabsVisible(true);
        magicWidgets.stopCountDown();
        SoundEffectPlayer.getInstance().stop();
        magicWidgets.release();
        magicWidgets.hide();
        stopEvaluation();
        reciteTip.setVisibility(View.VISIBLE);
        if (isGuideMode) {
            reciteTip.setVisibility(View.INVISIBLE);
        } else {
            reciteTip.setVisibility(View.VISIBLE);
        }

        reciteTip.setText("点击下方按钮选择背诵的段落");
        refreshResultTab();
    }

    /**
     * Places the evaluation background at the pager's top-left, with the width from the last read
     * event and the full parent height (-1 is MATCH_PARENT). Without a pager rectangle or layout
     * params it only logs.
     */
    private void updateBgLayout() {
        LogHelper.logMessage("NewReciteComponent", 3, "updateBgLayout");
        RectF pagerRectF = mController.getPagerRectF();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) evaluationBg.getLayoutParams();
        if (pagerRectF != null && layoutParams != null) {
            layoutParams.width = viewWidth;
            layoutParams.height = -1;
            layoutParams.leftMargin = (int) pagerRectF.left;
            layoutParams.topMargin = (int) pagerRectF.top;
            evaluationBg.setLayoutParams(layoutParams);
            return;
        }
        LogHelper.logMessage("NewReciteComponent", 4, "获取viewPager2布局参数失败");
    }

    /**
     * Acts only while the evaluation widgets are visible. It then ends the whole session, clearing
     * selections and state, and shows the single-result view in its error form.
     */
    private void showEvaluationError() {
        LogHelper.logMessage("NewReciteComponent", 3, "showEvaluationError");
        if (magicWidgets.getVisibility() == View.VISIBLE) {
            evaluationBg.showEvaluationWidgets(true, false);
            magicWidgets.hide();
            evaluationResultView.inflate(true);
            clearCheckedTracks();
            resetReciteState();
            showEvaluationResult();
        }
    }

    /**
     * Shows the single-result view after stopping the reference audio and the recording player.
     * The tracking is wrapped so that a failure there only prints a stack trace.
     */
    private void showEvaluationResult() {
        LogHelper.logMessage("NewReciteComponent", 3, "showEvaluationResult");
        evaluationResultView.show();
        resetPlaybackState();
        stopPlayback();
        try {
            HashMap<String, Object> map = EventTracker.obtainParams();
            map.put("page_id", mController.getCurrentPage().id);
            map.put("page", "背诵分句结果弹框");
            EventTracker.commit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears the current track's animation flag and moves to the next track. With no next track it
     * resets to the tab menu and ends the session with reciteStopped cleared, so the results
     * appear. A null currentTrack, as after a cancel, makes this a no-op.
     */
    public final void continueRecite(boolean withCountDown) {
        if (currentTrack == null) {
            return;
        }
        currentTrack.isAnimation = false;
        DyReciteTrackInfo dyReciteTrackInfo = findNextTrack();
        if (dyReciteTrackInfo != null) {
            startRecite(dyReciteTrackInfo, withCountDown);
        } else {
            resetReciteState();
            reciteStopped = false;
            endCurrentRecite();
        }
    }

    /**
     * Collects every checked and evaluated track and converts its scores and word detail into the
     * upload format. Guide mode shows the list locally. Offline, the list is shown locally after a
     * toast. Online, selections are cleared and the data uploaded; the callback shows the list
     * only if at least one track was collected and the session was not cancelled.
     */
    private void endCurrentRecite() {
        CommonLogger.INSTANCE.commonLogger("recite endCurrentRecite");
        resultTitle = "本次背诵成绩";
        CopyOnWriteArrayList<DyReciteTrackInfo> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        ArrayList<RecitePostInfo.ReciteTrackInfo> trackInfos = new ArrayList<>();
        for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
            if (dyReciteTrackInfo.evaluationEd && dyReciteTrackInfo.isChecked) {
                dyReciteTrackInfo.isPlaying = false;
                copyOnWriteArrayList.add(dyReciteTrackInfo);
                RecitePostInfo.ReciteTrackInfo reciteTrackInfo = new RecitePostInfo.ReciteTrackInfo();
                reciteTrackInfo.track_id = dyReciteTrackInfo.trackInfoBean.getStringTrackId();
                reciteTrackInfo.track_text = dyReciteTrackInfo.trackInfoBean.track_evaluation;
                RecitePostInfo.ReciteTrackInfoGet reciteTrackInfoGet = new RecitePostInfo.ReciteTrackInfoGet();
                reciteTrackInfoGet.fluency = dyReciteTrackInfo.fluencyOverall;
                reciteTrackInfoGet.integrity = dyReciteTrackInfo.integrity;
                reciteTrackInfoGet.pron = dyReciteTrackInfo.accuracy;
                reciteTrackInfoGet.score = dyReciteTrackInfo.score;
                List<EvalResult.Detail> detailList = dyReciteTrackInfo.getDetail();
                List<RecitePostInfo.Detail> detailListNew = new ArrayList<>();
                for (EvalResult.Detail mDetail : detailList) {
                    RecitePostInfo.Detail nDetail = new RecitePostInfo.Detail();
                    nDetail.score = mDetail.score;
                    // Word text follows the same rule as onResult: chWord unless useRawWords is
                    // set.
                    if (!useRawWords) {
                        nDetail.word = mDetail.chWord;
                    } else {
                        nDetail.word = mDetail.word;
                    }
                    detailListNew.add(nDetail);
                }
                reciteTrackInfoGet.detail = detailListNew;
                reciteTrackInfo.result = reciteTrackInfoGet;
                reciteTrackInfo.localPath = dyReciteTrackInfo.localpath;
                reciteTrackInfo.netUrl = dyReciteTrackInfo.localpath;
                trackInfos.add(reciteTrackInfo);
            }
        }
        // Guide mode shows the result list without uploading anything.
        if (isGuideMode) {
            if (resultListView != null) {
                resultListView.needEnergyAnimation(true);
            }

            resultListView.setReciteAllScoreResult(false);
            showResultList(copyOnWriteArrayList);
        } else {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                if (mController != null) {
                    mController.showToast("当前无网络，上报背诵数据失败");
                }

                resultListView.setReciteAllScoreResult(false);
                showResultList(copyOnWriteArrayList);
            } else {
                final CopyOnWriteArrayList<DyReciteTrackInfo> finalCopyOnWriteArrayList = copyOnWriteArrayList;
                clearCheckedTracks();
                mController.getReciteHelper().uploadRecite(finalCopyOnWriteArrayList, trackInfos, new DyReciteHelper.ReciteCallbackAdapter() {
                    @Override
                    public void onResult(JsonObject jsonObject) {
                        super.onResult(jsonObject);
                        CommonLogger.INSTANCE.commonLogger("recite updateFile" + jsonObject);

                        if (finalCopyOnWriteArrayList.size() != 0) {
                            if (resultListView != null) {
                                resultListView.needEnergyAnimation(true);
                            }
                            resultTitle = "本次背诵成绩";
                            resultListView.setReciteAllScoreResult(false);
                            // reciteStopped is true only after the cancel button; in that case the
                            // upload still completes but no list appears.
                            if (!reciteStopped) {
                                showResultList(finalCopyOnWriteArrayList);
                            }
                            HashMap<String, Object> map = EventTracker.obtainParams();
                            map.put("from", "背诵成功");
                            map.put("page", "课本内背诵结果页面");
                            if (mController.getCurrentPage() != null) {
                                map.put("pageid", mController.getCurrentPage().id);
                            }

                            EventTracker.commit();
                        }

                    }
                });
            }
        }
    }

    /**
     * Merges stored results into trackList by track id and marks those tracks evaluated; results
     * for ids not in the list are ignored. A null or empty list marks every track unevaluated. The
     * background scores and the results tab are refreshed either way.
     */
    public final void updateEvaluationResults(List<ReciteEvaluationInfo> infos) {
        if (infos != null && infos.size() > 0) {
            for (ReciteEvaluationInfo evaluationInfo : infos) {

                int recordId = evaluationInfo.trackId;
                for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
                    int trackId = dyReciteTrackInfo.trackInfoBean.track_id;
                    if (recordId == trackId) {
                        dyReciteTrackInfo.score = (int) evaluationInfo.score;
                        dyReciteTrackInfo.scoreDetail = evaluationInfo.scoreDetail;
                        dyReciteTrackInfo.wordDetail = evaluationInfo.wordDetail;
                        dyReciteTrackInfo.integrity = evaluationInfo.integrity;
                        dyReciteTrackInfo.fluencyOverall = evaluationInfo.fluencyOverall;
                        dyReciteTrackInfo.accuracy = evaluationInfo.accuracy;
                        dyReciteTrackInfo.localpath = evaluationInfo.localpath;
                        dyReciteTrackInfo.evaluationEd = true;
                        break;
                    }
                }
            }
        } else {
            for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
                dyReciteTrackInfo.evaluationEd = false;
            }
        }
        evaluationBg.updateScore(trackList);
        refreshResultTab();
    }

    /**
     * Centres the target over the first view by setting the target's margins from that view's
     * visible rectangle in global coordinates. For example, a 300 px wide source at left 100 and a
     * 200 px wide target give leftMargin 100 + (300 - 200) / 2 = 150. The target must have margin
     * layout params.
     */
    public static void centerViewOn(View my, View target) {
        Rect r = new Rect();
        my.getGlobalVisibleRect(r);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        lp.leftMargin = r.left + (r.width() - target.getWidth()) / 2;
        lp.topMargin = r.top + (r.height() - target.getHeight()) / 2;
        target.requestLayout();
    }

    /**
     * Plays failure feedback, then branches on currentTrack's reciteTimer. At 0 the track is
     * retried at once with a countdown. At 1 the widgets wait for a click and the scratch card
     * help starts. Any other value moves on after a second. Guide mode always moves on after a
     * second. Each path clears the block container and detaches transitionListener.
     */
    public final void handleReciteError() {
        SoundEffectPlayer.getInstance().play("单句背诵失败音效.mp3");
        ViewAnimations.shake(componentView);
        ViewAnimations.flashAndHide(errorBlinkLeft);
        ViewAnimations.flashAndHide(errorBlinkRight);
        isTwoErrorState = false;
        if (isGuideMode) {
            CommonLogger.INSTANCE.commonLogger("recite 引导 默认背诵");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    continueRecite(false);
                }
            }, 1000);

            evaluationContainer.removeAllViews();

            evaluationContainer.setVisibility(View.GONE);
            layoutTransition.removeTransitionListener(transitionListener);
            return;
        }
        if (isFirstError()) {
            CommonLogger.INSTANCE.commonLogger("recite 背诵错误，再试一次");
            ActivityKtKt.showOnceToast(mContext, "背诵错误，再试一次");
            continueRecite(true);

            evaluationContainer.removeAllViews();

            evaluationContainer.setVisibility(View.GONE);
            layoutTransition.removeTransitionListener(transitionListener);
        } else if (isSecondError()) {
            CommonLogger.INSTANCE.commonLogger("recite 第二次背诵失败");
            isTwoErrorState = true;
            // When the wait completes, the container is cleared and the session continues;
            // findNextTrack takes this same track for a third attempt, since its reciteTimer is
            // still 1.
            magicWidgets.dyWaitClick(new DyReciteMagicEvaluationWidgets.CallBack() {
                @Override
                public void onComplete() {
                    reciteTip.setText("点击下方按钮选择背诵的段落");
                    reciteTip.setVisibility(View.GONE);

                    evaluationContainer.removeAllViews();
                    evaluationContainer.setVisibility(View.GONE);
                    layoutTransition.removeTransitionListener(transitionListener);
                    continueRecite(false);
                }
            });
            // Until the stored counter reaches 3, each second failure raises it by one and shows
            // the guide dialog, which opens the scratch card when closed. For example, counter 2
            // shows the dialog and stores 3, and the next time the card appears directly.
            if (WisdomBookPreferences.INSTANCE.getReciteClearLoadTimer() >= 3) {
                showScratchCard();
            } else {
                CommonLogger.INSTANCE.commonLogger("recite 擦除次数" + WisdomBookPreferences.INSTANCE.getReciteClearLoadTimer());
                WisdomBookPreferences.INSTANCE.setReciteClearLoadTimer(WisdomBookPreferences.INSTANCE.getReciteClearLoadTimer() + 1);
                ReciteClearBlockGifDialog.showLoadingGifDialog(mController.getActivity(), this::onClearDialogClosed);

                HashMap<String, Object> map = EventTracker.obtainParams();
                map.put("page", "背诵擦除引导动画");
                map.put("book_id", mController.getBookId());
                EventTracker.commit();
            }
        } else {
            CommonLogger.INSTANCE.commonLogger("recite 默认背诵");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    continueRecite(false);
                }
            }, 1000);


            evaluationContainer.removeAllViews();

            evaluationContainer.setVisibility(View.GONE);
            layoutTransition.removeTransitionListener(transitionListener);
        }
    }

    /**
     * Called when the scratch guide animation dialog is closed.
     */
    private void onClearDialogClosed(boolean status) {
        // The scratch card opens however the dialog was closed; status only decides whether the
        // close tap is tracked.
        showScratchCard();
        if (status) {
            HashMap<String, Object> map = EventTracker.obtainParams();
            map.put("page", "背诵擦除引导动画");
            map.put("book_id", mController.getBookId());
            map.put("button", "关闭");

            EventTracker.commit();
        }
    }

    /**
     * Replaces the container content with a scratch card over the current track's rectangle that
     * shows the track's scaled bitmap. It detaches transitionListener first, so adding the card
     * does not trigger the pass-or-fail decision. A non-null currentTrack is required.
     */
    private void showScratchCard() {
        PagesDTO.TrackInfoBean trackInfoBean = currentTrack.trackInfoBean;
        LogHelper.logMessage("NewReciteComponent", 3, "showBlocks");
        evaluationContainer.removeAllViews();
        evaluationContainer.setVisibility(View.VISIBLE);
        blockList = new ArrayList<>();

        reciteTip.setText("试试手指擦除遮盖查看全文吧");
        reciteTip.setVisibility(View.VISIBLE);

        layoutTransition.removeTransitionListener(transitionListener);

        ScratchCardReciteView scratchCardReciteView = new ScratchCardReciteView(evaluationContainer.getContext());
        scratchCardReciteView.setSecretContent(trackInfoBean.scaleBitmap);
        scratchCardReciteView.setScratchCardListener(() -> onScratchComplete());
        evaluationContainer.addView(scratchCardReciteView, new FrameLayout.LayoutParams(0, 0));
        updateScratchLayout(scratchCardReciteView, trackInfoBean);
        evaluationContainer.invalidate();

        HashMap<String, Object> map = EventTracker.obtainParams();
        map.put("page", "背诵擦除提示");
        map.put("book_id", mController.getBookId());
        EventTracker.commit();
    }

    private void onScratchComplete() {
        // Recording resumes 100 ms after the card reports completion.
        evaluationContainer.postDelayed(() -> resumeRecordAfterScratch(), 100);
        HashMap<String, Object> map = EventTracker.obtainParams();
        map.put("page", "背诵擦除提示");
        map.put("book_id", mController.getBookId());
        map.put("button", "背诵擦除操作");
        EventTracker.commit();
    }

    private void resumeRecordAfterScratch() {
        isTwoErrorState = false;
        magicWidgets.enterDyRecord();
    }

    /**
     * Sizes the card to the track rectangle, shifted down by the top of the bean's global
     * rectangle; a missing, zero or negative size hides the card. After the layout request, init
     * runs in a post and receives the rectangle's area; for example, 300 x 80 gives 24000.
     */
    private static void updateScratchLayout(ScratchCardReciteView scratchCardReciteView, PagesDTO.TrackInfoBean trackInfo) {
        if (trackInfo.trackRect == null) {
            scratchCardReciteView.setVisibility(View.INVISIBLE);
            CommonLogger.INSTANCE.commonLogger("updateGuaGuaKaLayout", "trackInfo.trackRect == null");
        } else if ((!(trackInfo.trackRect.width() <= 0.0F)) && (!(trackInfo.trackRect.height() <= 0.0F))) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scratchCardReciteView.getLayoutParams();
            layoutParams.leftMargin = (int) trackInfo.trackRect.left;
            layoutParams.topMargin = (int) trackInfo.trackRect.top + trackInfo.globalRect.top;
            layoutParams.width = (int) trackInfo.trackRect.width();
            layoutParams.height = (int) trackInfo.trackRect.height();
            LOG.d("NewReciteComponent", trackInfo + " updateGuaGuaKaLayout " + layoutParams.leftMargin + "," + layoutParams.topMargin + "->" + layoutParams.width + "," + layoutParams.height);
            scratchCardReciteView.requestLayout();
            scratchCardReciteView.post(() -> applyScratchSize(scratchCardReciteView, trackInfo));

        } else {
            scratchCardReciteView.setVisibility(View.INVISIBLE);
            CommonLogger.INSTANCE.commonLogger("updateGuaGuaKaLayout", "trackInfo.trackRect width|| height < 0 ");
        }
    }


    private static void applyScratchSize(ScratchCardReciteView scratchCardReciteView, PagesDTO.TrackInfoBean trackInfo) {
        scratchCardReciteView.init(trackInfo.trackRect.width() * trackInfo.trackRect.height());
        scratchCardReciteView.postInvalidate();
        scratchCardReciteView.setVisibility(View.VISIBLE);
    }

    /**
     * True when reciteTimer is 0, the value findNextTrack leaves during the first attempt.
     */
    private boolean isFirstError() {
        CommonLogger.INSTANCE.commonLogger("isFirstError");
        return currentTrack != null && currentTrack.reciteTimer == 0;
    }

    /**
     * True when reciteTimer is 1, which means the first retry is running.
     */
    private boolean isSecondError() {
        CommonLogger.INSTANCE.commonLogger("isSecondError");
        return currentTrack != null && currentTrack.reciteTimer == 1;
    }

    /**
     * Asks the controller to unregister this component and tracks the exit; without a controller
     * nothing happens.
     */
    public final void quitRecite() {
        CommonLogger.INSTANCE.commonLogger("quit");
        if (mController != null) {
            mController.unregisterComponent(this);

            HashMap<String, Object> map = EventTracker.obtainParams();
            map.put("button", "点击退出背诵");
            map.put("page", "魔法课本背诵");
            if (mController.getCurrentPage() != null) {
                map.put("pageid", mController.getCurrentPage().id);
                ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "背诵_退出",
                        mController.getCurrentPage().getStringPageId());
            }

            EventTracker.commit();
        }
    }

    /**
     * Switches to selection mode. It clears all checks and then restores the last saved selection,
     * shows the start and exit buttons outside guide mode, and gives the start button its disabled
     * look when nothing is checked outside guide mode.
     */
    public final void enterPrepare() {
        CommonLogger.INSTANCE.commonLogger("enterPrepare");
        resetPlaybackState();
        clearCheckedTracks();
        restoreSelectedTracks();
        this.setPrepareButtonsVisible(!isGuideMode);
        evaluationBg.enterPrepare(true);
        evaluationBg.hideScore(true);
        setTabsVisible(false);
        if (isGuideMode) {
            reciteTip.setVisibility(View.INVISIBLE);
        } else {
            reciteTip.setVisibility(View.VISIBLE);
        }

        reciteTip.setText("点击选择背诵的段落");
        prepareReciteBtn.setBackgroundResource((!hasCheckedTrack() && !isGuideMode) ? R.drawable.click_new_recite_btn_diaable : R.drawable.click_new_recite_btn);
        HashMap<String, Object> map = EventTracker.obtainParams();
        map.put("button", "选择范围");
        map.put("page", "魔法课本背诵");
        if (mController != null && mController.getCurrentPage() != null) {
            map.put("pageid", mController.getCurrentPage().id);
            ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "背诵_选择范围",
                    mController.getCurrentPage().getStringPageId());
        }

        EventTracker.commit();
    }

    /**
     * Leaves selection mode for the tab menu without starting a session; onClick clears the checks
     * before calling it.
     */
    public final void exitPrepare() {
        CommonLogger.INSTANCE.commonLogger("exitPrepare");
        setPrepareButtonsVisible(false);
        evaluationBg.hideScore(false);
        evaluationBg.enterPrepare(false);
        setTabsVisible(true);
        if (isGuideMode) {
            reciteTip.setVisibility(View.INVISIBLE);
        } else {
            reciteTip.setVisibility(View.VISIBLE);
        }

        reciteTip.setText("点击下方按钮选择背诵的段落");
        reciteTipExtra.setVisibility(View.GONE);
        if (mController != null && mController.getCurrentPage() != null) {
            ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "背诵_退出选择范围",
                    mController.getCurrentPage().getStringPageId());
        }

    }

    /**
     * The start button follows visible. The exit button and its label also require that guide mode
     * is off.
     */
    public final void setPrepareButtonsVisible(boolean visible) {
        prepareReciteBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        prepareExitBtn.setVisibility(visible && !isGuideMode ? View.VISIBLE : View.GONE);
        prepareExitTxt.setVisibility(visible && !isGuideMode ? View.VISIBLE : View.GONE);
    }

    private void setReciteButtonsVisible(boolean visible) {
        reciteExitBtn.setVisibility(visible && !isGuideMode ? View.VISIBLE : View.GONE);
        reciteExitTxt.setVisibility(visible && !isGuideMode ? View.VISIBLE : View.GONE);
        reciteTipBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        reciteTipTxt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the list. If the session earned energy, it reports the count to the energy helper 1.5
     * s later on the main thread and zeroes it.
     */
    public final void showResultList(CopyOnWriteArrayList<DyReciteTrackInfo> resultList) {
        resetPlaybackState();
        showResultView(resultList);
        if (energyCount > 0) {
            Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            CommonLogger.INSTANCE.commonLogger("recite 能量上报 energy ", String.valueOf(energyCount));
                            mController.getEnergyHelper().updateEnergy(energyCount);
                            energyCount = 0;
                        }
                    });
        }
    }

    private void showResultView(CopyOnWriteArrayList<DyReciteTrackInfo> resultList) {
        LogHelper.logMessage("NewReciteComponent", 3, "showResultView");
        resultListView.inflate(this);
        resultListView.show();
        resultListView.setData(resultList, showEnergyAnimation);
    }

    /**
     * Lists every track on the page, scored or not, under the all-results title, with play flags
     * reset. Tracking for the button runs even when the list is empty.
     */
    private void showAllReciteResults() {
        resultTitle = "全部背诵成绩";
        CopyOnWriteArrayList<DyReciteTrackInfo> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        for (DyReciteTrackInfo dyReciteTrackInfo : trackList) {
            dyReciteTrackInfo.isPlaying = false;
            copyOnWriteArrayList.add(dyReciteTrackInfo);
        }
        if (copyOnWriteArrayList.size() != 0) {
            resultListView.setReciteAllScoreResult(true);
            showResultList(copyOnWriteArrayList);
            if (mController != null) {
                HashMap<String, Object> map = EventTracker.obtainParams();
                map.put("from", "用户点击");
                map.put("page", "课本内背诵结果页面");
                if (mController.getCurrentPage() != null) {
                    map.put("pageid", mController.getCurrentPage().id);
                }

                EventTracker.commit();
            }

        }
        if (mController != null) {
            HashMap<String, Object> map = EventTracker.obtainParams();
            map.put("button", "历史成绩");
            map.put("page", "魔法课本背诵");
            if (mController.getCurrentPage() != null) {
                map.put("pageid", mController.getCurrentPage().id);
                ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "背诵成绩",
                        mController.getCurrentPage().getStringPageId());
            }

            EventTracker.commit();
        }
    }

    /**
     * In guide mode only guide step 2 reacts, by advancing the guide. Otherwise taps are ignored
     * while evaluationBg reports isShowReciteBlock. Background taps and taps during a tip only
     * refresh the start button's look. A null track schedules hiding the result. Any other track
     * goes through canDoEvaluation and, if allowed, doTrackClick.
     */
    @Override
    public final void onTrackClicked(PagesDTO.TrackInfoBean trackInfoBean, boolean isBackground) {
        LogHelper.logMessage("NewReciteComponent", 2, "onTrackClicked");
        if (isGuideMode && trackInfoBean != null && guideComponent != null) {
            int guideStepCount = guideComponent.state;
            if (guideStepCount == 2) {
                guideComponent.showGuide3();
                return;
            } else {
                LogHelper.logError("NewReciteComponent", null,
                        "引导中点击track区域，但步骤不对,guideStepCount:" + guideStepCount);
                if (isBackground) {
                    prepareReciteBtn.setBackgroundResource(hasCheckedTrack() ? R.drawable.click_new_recite_btn : R.drawable.click_new_recite_btn_diaable);
                }
                return;
            }
        }
        boolean huangsuanzhong = false;
        if (evaluationBg != null) {
            huangsuanzhong = evaluationBg.isShowReciteBlock();
        }
        if (huangsuanzhong) return;
        if (isBackground || isShowingTip) {
            prepareReciteBtn.setBackgroundResource(hasCheckedTrack() ? R.drawable.click_new_recite_btn : R.drawable.click_new_recite_btn_diaable);
        } else {
            if (trackInfoBean == null) {
                mainHandler.post(hideResultRunnable);
                return;
            }
            if (canDoEvaluation(trackInfoBean)) {
                LogHelper.logMessage("NewReciteComponent", 3, "onTrackClick : " + (trackInfoBean != null ? trackInfoBean.track_evaluation : null));
                if (trackInfoBean != null) {
                    cancelAnimations();
                    LogHelper.logMessage("NewReciteComponent", 4, "onTrackClick,正在评测中");
                    // A tap while reference audio plays is ignored once the evaluation widgets are
                    // visible. A tap on the same track only stops the playback. A tap on another
                    // track stops it and falls through to play the new track.
                    if (isEvaluating) {
                        LogHelper.logMessage("NewReciteComponent", 4, "onTrackClick,正在评测中");
                        if (magicWidgets.getVisibility() == View.VISIBLE) {
                            LogHelper.logMessage("NewReciteComponent", 4,
                                    "onTrackClick,已经进入真正的评测环节，不再响应track点击事件");
                            return;
                        }
                        if (currentTrack != null && trackInfoBean.track_id == currentTrack.trackInfoBean.track_id) {
                            LogHelper.logMessage("NewReciteComponent", 2, "播放音频过程中点击，取消点读");
                            resetPlaybackState();
                            mController.vibrate(30L);
                            return;
                        }
                        LogHelper.logMessage("NewReciteComponent", 2, "播放音频过程中切换其他点读");
                        resetPlaybackState();
                        mController.vibrate(30L);
                    }
                    doTrackClick(trackInfoBean);
                }
            }
        }
    }

    /**
     * Cancels a pending hide first. Returns false when there is no track, when the tapped track's
     * result is already on screen, or when the track has a stored result, which it then displays.
     * True means the track has no result and may be played.
     */
    private boolean canDoEvaluation(PagesDTO.TrackInfoBean trackInfo) {
        mainHandler.removeCallbacks(hideResultRunnable);
        if (trackInfo == null) {
            if (evaluationResultView.getVisibility() == View.VISIBLE) {
                setTabsVisible(true);
                cancelAnimations();
            }
            LogHelper.logMessage("NewReciteComponent", 3, "canDoEvaluation trackInfo is null");
            return false;
        }
        boolean isShowingResultTrackId = evaluationResultView.getVisibility() == View.VISIBLE
                && lastResultTrack != null && trackInfo.track_id == lastResultTrack.trackInfoBean.track_id
                && !isEvaluating;
        if (isShowingResultTrackId) {
            LogHelper.logMessage("NewReciteComponent", 3, "被点击的track正在展示评测结果，不做处理");
            return false;
        }
        int currentTrackId = trackInfo.track_id;
        DyReciteTrackInfo evaluatedTrackInfo = null;
        if (trackList != null && trackList.size() > 0) {
            for (DyReciteTrackInfo reciteTrackInfo : trackList) {
                int trackId = reciteTrackInfo.trackInfoBean.track_id;
                boolean evaluationEd = reciteTrackInfo.evaluationEd;
                String scoreDetail = reciteTrackInfo.scoreDetail;
                String wordDetail = reciteTrackInfo.wordDetail;
                if (evaluationEd && currentTrackId == trackId && !TextUtils.isEmpty(scoreDetail)
                        && !TextUtils.isEmpty(wordDetail)) {

                    evaluatedTrackInfo = reciteTrackInfo;
                    break;
                }
            }
        }
        if (evaluatedTrackInfo != null) {
            if (isEvaluating) {
                resetPlaybackState();
                mController.vibrate(30L);
            }

            LogHelper.logMessage("NewReciteComponent", 3, "canDoEvaluation，已经评测过的track，点击只显示成绩弹框。");
            lastResultTrack = evaluatedTrackInfo;
            evaluationResultView.inflate(false);
            showEvaluationResult();

            magicWidgets.hide();
            EvalResult evalResult = new EvalResult();
            evalResult.score = evaluatedTrackInfo.score;
            evalResult.integrity = evaluatedTrackInfo.integrity;
            evalResult.fluency = evaluatedTrackInfo.fluencyOverall;
            evalResult.pron = evaluatedTrackInfo.accuracy;
            if (mController != null && !useRawWords) {
                evalResult.isRaw = EvaluationUtil.isRaw(evaluatedTrackInfo.trackInfoBean.track_evaluation);
            }
            List<ReciteInfo.DyWordBean> evaluationBeanList = new ArrayList<>();
            // Stored detail is two underscore-joined lists read in parallel; for example, scores
            // "80_95" and words "cat_dog" give two word beans. wordDetail must split into at least
            // as many parts as scoreDetail.
            String[] scores = evaluatedTrackInfo.scoreDetail.split("_");
            String[] words = evaluatedTrackInfo.wordDetail.split("_");
            for (int i = 0; i < scores.length; i++) {
                int score = Integer.parseInt(scores[i]);
                String word = words[i];
                ReciteInfo.DyWordBean wordBean = new ReciteInfo.DyWordBean(word, score);
                evaluationBeanList.add(i, wordBean);
            }
            evaluationResultView.setData(evaluationBeanList, evalResult, false, mController.isEnglishLesson());
            if (mController != null) {
                HashMap<String, Object> map = EventTracker.obtainParams();
                map.put("page", "背诵分句弹框");
                map.put("track_id", trackInfo.track_id);
                EventTracker.commit();
            }

            return false;
        }
        return true;
    }

    /**
     * Linear search for the track with this id; returns null when there is none.
     */
    private DyReciteTrackInfo findTrackInfo(int trackId) {
        CommonLogger.INSTANCE.commonLogger("findEvaluationTrackInfo" + trackId);
        DyReciteTrackInfo info = null;
        for (DyReciteTrackInfo reciteTrackInfo : trackList) {
            int tid = reciteTrackInfo.trackInfoBean.track_id;
            if (tid == trackId) {
                info = reciteTrackInfo;
                break;
            }
        }

        return info;
    }

    /**
     * A tap on the row already playing toggles pause, and any other row starts its recording.
     * Offline, a recording stored at an http address is refused. lastPlayingTrackId is updated
     * after either branch.
     */
    @Override
    public final void onPlayRequested(DyReciteTrackInfo reciteTrackInfo) {
        CommonLogger.INSTANCE.commonLogger("onItemPlay" + reciteTrackInfo);
        if (reciteTrackInfo != null) {
            if (!NetworkUtils.isNetworkAvailable(mContext) && reciteTrackInfo.localpath.contains("http")) {
                mController.showToast("音频下载失败，请重试");
                isAudioPlaying = false;
                lastPlayingTrackId = -1;
                resultListView.notifyPlayerStatus();
                return;
            }
            if (lastPlayingTrackId == reciteTrackInfo.trackInfoBean.track_id) {
                pauseRecord2(reciteTrackInfo);
            } else {
                HashMap<String, Object> map = EventTracker.obtainParams();
                map.put("page", "课本内背诵结果页面");
                map.put("button", "播放背诵结果录音");
                if (mController.getCurrentPage() != null) {
                    map.put("pageid", mController.getCurrentPage().id);
                    ClickTracker.getInstance().trackClick(mContext, mController.getBookId(), "播放背诵结果录音", mController.getCurrentPage().getStringPageId());
                }
                EventTracker.commit();
                playRecord2(reciteTrackInfo);
            }
            lastPlayingTrackId = reciteTrackInfo.trackInfoBean.track_id;
        }
    }

    /**
     * -1 means no recording row is playing. The player callbacks and stopPlayback reset it to -1.
     */
    int lastPlayingTrackId = -1;

    @Override
    public final GuideBaseComponent createGuideComponent() {
        guideComponent = new GuideNewReciteComponent(mContext, this);
        return guideComponent;
    }

    /**
     * Stops the recording player and resets its flags and the play icons of both result views.
     */
    public final void stopPlayback() {
        this.isAudioPlaying = false;
        lastPlayingTrackId = -1;
        evaluationResultView.updatePlayStatus(false);
        resultListView.notifyPlayerStatus();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }

    }

    /**
     * Stops the reference audio and every click animation, clears isEvaluating, and puts
     * currentTrack's drawn rectangle back to its unscaled track rectangle.
     */
    public final void resetPlaybackState() {
        this.mediaPlayer.stop();
        if (evaluationResultView != null) {
            this.evaluationResultView.stopAnim();
        }
        cancelClickAnimator();
        cancelStep2Animator();
        cancelStep3Animator();
        isEvaluating = false;
        if (currentTrack != null && currentTrack.trackInfoBean != null) {
            RectF rectF = currentTrack.trackInfoBean.trackRect;
            currentTrack.bmpDstRect.set(rectF);
        }

    }

    public static void playFlyEnergySound(boolean isShowing) {
        if (isShowing) {
            SoundEffectPlayer.getInstance().play("飞到能量球音效.mp3");
        }
    }

    /**
     * Plays the track's recording from localpath, or toggles the running player when
     * isAudioPlaying is set. Without a path, or offline with an http path, it shows a toast
     * instead.
     */
    public final void playRecord2(DyReciteTrackInfo trackInfo) {
        LogHelper.logMessage("NewReciteComponent", 3, "evaluationAgain,showingTrackInfo : " + trackInfo);
        if (trackInfo != null) {
            if (audioPlayer != null) {
                if (trackInfo.localpath == null) {
                    mController.showToast("本地音频不存在");
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(mContext) && trackInfo.localpath.contains("http")) {
                    mController.showToast("音频下载失败，请重试");
                    isAudioPlaying = false;
                    lastPlayingTrackId = -1;
                    evaluationResultView.updatePlayStatus(false);
                    resultListView.notifyPlayerStatus();
                    return;
                }
                if (isAudioPlaying) {
                    audioPlayer.playPause();
                } else {
                    audioPlayer.play(Uri.parse(trackInfo.localpath));
                }
            }
        }
    }

    /**
     * Sets isAudioPlaying before toggling, so a following playRecord2 calls playPause to resume
     * rather than restart, unless a player callback clears the flag first.
     */
    public final void pauseRecord2(DyReciteTrackInfo trackInfo) {
        LogHelper.logMessage("NewReciteComponent", 3, "evaluationAgain,showingTrackInfo : " + trackInfo);
        if (trackInfo != null) {
            if (audioPlayer != null) {
                isAudioPlaying = true;
                audioPlayer.playPause();
            }
        }
    }

    /**
     * Cancels the single-result view's animations and the pulse, pass and score animator sets.
     */
    private void cancelAnimations() {
        this.evaluationResultView.cancel();
        stopEvaluationAnimators();
    }


    /**
     * Each set is cancelled and nulled only if it is running.
     */
    private void stopEvaluationAnimators() {
        LogHelper.logMessage("NewReciteComponent", 3, "stopEvaluationAnimator");
        if (pulseAnimatorSet != null && pulseAnimatorSet.isRunning()) {
            pulseAnimatorSet.cancel();
            pulseAnimatorSet = null;
        }
        if (boomAnimatorSet != null && boomAnimatorSet.isRunning()) {
            boomAnimatorSet.cancel();
            boomAnimatorSet = null;
        }
        if (scoreAnimatorSet != null && scoreAnimatorSet.isRunning()) {
            scoreAnimatorSet.cancel();
            scoreAnimatorSet = null;
        }
    }

    // 停止录音评测
    public final void stopEvaluation() {
        LogHelper.logMessage("NewReciteComponent", 3, "stopEvaluation");
        // Without a mediator nothing happens. evaluationStopped keeps repeated calls from stopping
        // the mediator twice until startEvaluation clears it.
        if (evaluationMediator != null) {
            if (!evaluationStopped) {
                evaluationMediator.stopEvaluation();
                evaluationMediator.cancelEvaluationTimeOut();
                evaluationStopped = true;
            } else {
                LogHelper.logMessage("NewReciteComponent", 3, "evaluationStopping,please waiting!");
            }
        }
    }

    /**
     * Besides cancelling the scale set, it clears the background's highlighted track that
     * updateClickingRect set.
     */
    private void cancelClickAnimator() {
        LogHelper.logMessage("NewReciteComponent", 3, "cancelClickAnimator");
        if (clickAnimatorSet != null && clickAnimatorSet.isRunning()) {
            clickAnimatorSet.cancel();
            clickAnimatorSet = null;
        }

        evaluationBg.setSingleClicking(null);
    }

    /**
     * Cancels the shadow pulse and removes the shadow from the background.
     */
    private void cancelStep2Animator() {
        LogHelper.logMessage("NewReciteComponent", 3, "cancelStep2Animator");
        if (step2Animator != null && step2Animator.isRunning()) {
            step2Animator.cancel();
            step2Animator = null;
        }

        evaluationBg.setShadowRectF(null, 0);
    }

    private void cancelStep3Animator() {
        LogHelper.logMessage("NewReciteComponent", 3, "cancelStep3Animator");
        if (step3Animator != null && step3Animator.isRunning()) {
            step3Animator.cancel();
            step3Animator = null;
        }
    }

    /**
     * When a tapped track's reference audio ends, the track drawing is restored, except in guide
     * mode.
     */
    private final MagicMediaPlayHelper.PlayListener mediaPlayerCallback = new MagicMediaPlayHelper.PlayListener() {

        @Override
        public void onPlayEnd() {
            super.onPlayEnd();
            if (!isGuideMode) {
                resetPlaybackState();
            }
        }
    };
    /**
     * Receives the evaluation engine's events. Each callback shown except onResultEngine clears
     * isEvaluating, and errors, timeouts and cancellations all go through showEvaluationError.
     */
    private final EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback evaluationCallback
            = new EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback() {

        @Override
        public void onRecordStop() {
            CommonLogger.INSTANCE.commonLogger("onRecordStop");
            super.onRecordStop();
            isEvaluating = false;
        }

        @Override
        public void onResultEngine(Object o) {
            CommonLogger.INSTANCE.commonLogger("onResultEngine" + o);
            super.onResultEngine(o);
            if (mController != null && !TextUtils.isEmpty(mController.getBookId())) {
                ClickTracker tracker = ClickTracker.getInstance();
                Context context = mContext;
                String bookId = mController.getBookId();
                String json = new Gson().toJson(o);
                // The raw engine output is recorded as a click-tracker event, serialised to JSON,
                // only while the tracker is not in the background.
                if (!tracker.inBackground.get()) {
                    tracker.addRecord(ClickTracker.createRecord(context, bookId, "事件", "背诵结果", json));
                }
            }
        }

        @Override
        public void onResult(Object result) {
            super.onResult(result);
            CommonLogger.INSTANCE.commonLogger("onResult" + result);
            // Results are dropped while a tip is shown, so the recording that the tip stopped is
            // not used as an attempt.
            if (isShowingTip) {
                return;
            }
            if (currentTrack == null) {
                return;
            }
            isEvaluating = false;
            if (result == null) {
                LogHelper.logMessage("NewReciteComponent", 4, "onResult result is null");
                showEvaluationError();
            } else if ((result instanceof EvalResult)) {
                EvalResult evalResult = (EvalResult) result;
                LogHelper.logMessage("NewReciteComponent", 3, "onResult : " + evalResult.toString());
                if (TextUtils.equals(evalResult.result_type, "success")) {
                    SentenceBean mainSentenceBean = new SentenceBean();
                    List<WordBean> words = new ArrayList<>();
                    // Outside guide mode, each sentence that reaches the threshold awards energy
                    // once. If the energy helper reports that the full animation is not shown for
                    // recitation, the result list skips its energy animation.
                    if (!isGuideMode && (int) evalResult.score >= Utils.getEnergyScoreThreshold()) {
                        energyCount++;
                        mController.getEnergyHelper().addEnergy("recite_click");
                        DyComponentEnergyHelper energyHelper = mController.getEnergyHelper();
                        if (!energyHelper.isshowAllAnimation(DyWisdomBookServiceImp.dyWisdomBookServiceImp.STUDY_RECITE_TYPE())) {
                            showEnergyAnimation = false;
                        }
                    }
                    int integrity = (int) evalResult.integrity;
                    int fluency = (int) evalResult.fluency;
                    int rhythm = (int) evalResult.pron;

                    mainSentenceBean.setIntegrity(integrity);
                    mainSentenceBean.setOverall((int) evalResult.score);
                    mainSentenceBean.setFluency(fluency);
                    mainSentenceBean.setRhythm(rhythm);
                    if (evalResult.detail != null && !evalResult.detail.isEmpty()) {
                        for (EvalResult.Detail detail : evalResult.detail) {
                            String word = detail.word;
                            if (!useRawWords) {
                                word = detail.chWord;
                            } else {
                                // For raw words, the source map is scanned for a key equal to the
                                // engine's word, and its value replaces the word; words with no
                                // match stay as returned.
                                if (evaluationUtil != null) {
                                    androidx.collection.ArrayMap<String, String> map = evaluationUtil.getSourceMap();
                                    Iterator<String> iterator = map.keySet().iterator();
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        if (TextUtils.equals(key, detail.word)) {
                                            word = map.get(key);
                                        }
                                    }
                                }
                            }
                            // Word scores arrive as text and are truncated; for example, "87.6"
                            // becomes 87.
                            int wordScore = (int) Float.parseFloat(detail.score);
                            WordBean wordBean = new WordBean(word, wordScore);
                            words.add(wordBean);
                        }

                    }
                    mainSentenceBean.setWords(words);
                    if (currentTrack != null && currentTrack.trackInfoBean != null) {
                        // Only a track in progress (status 1) takes the new result. It moves to
                        // status 2 with its scores, word detail, recording path and detail list.
                        if (currentTrack.reciteStatus == 1) {
                            currentTrack.reciteStatus = 2;
                            currentTrack.isAnimation = true;
                            currentTrack.score = (int) evalResult.score;
                            mController.getReciteHelper();
                            currentTrack.scoreDetail = DyReciteHelper.joinScores(words);
                            mController.getReciteHelper();
                            currentTrack.wordDetail = DyReciteHelper.joinWords(words);
                            currentTrack.integrity = evalResult.integrity;
                            currentTrack.fluencyOverall = evalResult.fluency;
                            currentTrack.accuracy = evalResult.pron;
                            currentTrack.localpath = evalResult.localpath;
                            currentTrack.setDetail(evalResult.detail);
                            currentTrack.evaluationEd = true;
                        }

                        if (!isGuideMode) {
                            int trackId = currentTrack.trackInfoBean.track_id;
                            // Outside guide mode the result is saved on an IO thread, and the
                            // confirmation is logged on the main thread.
                            Observable.create((ObservableOnSubscribe<DyReciteHelper.CallbackResultBean>) emitter ->
                                    mController.getReciteHelper().saveOrUpdateReciteResult(trackId, evalResult, ReciteComponent.this, words))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<DyReciteHelper.CallbackResultBean>() {
                                        @Override
                                        public void accept(DyReciteHelper.CallbackResultBean callbackResultBean) throws Exception {
                                            LogHelper.logMessage("NewReciteComponent", 2, "saveOrUpdateResult result");
                                        }
                                    }).isDisposed();
                        }
                    } else {
                        LogHelper.logMessage("NewReciteComponent", 4, "Failed to saveOrUpdateResult");
                    }
                    magicWidgets.stopCountDown();
                    SoundEffectPlayer.getInstance().stop();
                    magicWidgets.release();

                    // With the recording stopped, showBlocks adds the block whose appear
                    // transition decides pass or fail.
                    PagesDTO.TrackInfoBean trackInfoBean = currentTrack.trackInfoBean;
                    showBlocks(trackInfoBean);
                } else {
                    LogHelper.logMessage("NewReciteComponent", 4, "onResult result_type is:" + evalResult.result_type);
                    showEvaluationError();
                }
            } else {
                LogHelper.logMessage("NewReciteComponent", 4, "onResult 不是EvalResult 类型");
                showEvaluationError();
            }
        }

        @Override
        public void onEvalTimeout() {
            super.onEvalTimeout();
            LogHelper.logMessage("NewReciteComponent", 2, "EvaluationUpdateMonitorCallback onEvalTimeout");
            isEvaluating = false;
            showEvaluationError();
        }

        @Override
        public void onEvalErr(int errCode, String errMsg) {
            super.onEvalErr(errCode, errMsg);
            LogHelper.logMessage("NewReciteComponent", 2, "EvaluationUpdateMonitorCallback onEvalErr，errCode=" + errCode + "--errMsg:" + errMsg);
            isEvaluating = false;
            showEvaluationError();
            JsonObject data = new JsonObject();
            data.addProperty("trackid", Integer.valueOf(currentTrackId));
            data.addProperty("errcode", Integer.valueOf(errCode));
            data.addProperty("reason", errMsg);
        }

        @Override
        public void onCanceled() {
            super.onCanceled();
            LogHelper.logMessage("NewReciteComponent", 2, "EvaluationUpdateMonitorCallback onCanceled");
            isEvaluating = false;
            showEvaluationError();
        }
    };

    /**
     * Builds one DyBlockReciteView for the track, sized by the background, and loads the pass
     * animation. It installs a LayoutTransition whose appear animation rocks the block through 0,
     * 15, -15 and 0 degrees over 500 ms. Adding the block last starts that transition, and
     * transitionListener then makes the pass-or-fail decision.
     */
    private void showBlocks(PagesDTO.TrackInfoBean trackInfoBean) {

        LogHelper.logMessage("NewReciteComponent", 3, "showBlocks");
        evaluationContainer.removeAllViews();
        evaluationContainer.setVisibility(View.VISIBLE);
        blockList = new ArrayList<>();
        trackInfoBean.reciteStatus = 2;
        int size = evaluationBg.getCurrentSize();
        DyBlockReciteView blockView = new DyBlockReciteView(mContext, trackInfoBean, size);
        DyBlockReciteView.Block block = new DyBlockReciteView.Block(trackInfoBean, blockView);
        block.updateLayout(reciteContainerTop);
        this.blockList.add(block);

        if (boomAnimView != null) {
            boomAnimView.setAnimation("recite_boom_lottie/data.json");
            boomAnimView.setRenderMode(RenderMode.HARDWARE);
            boomAnimView.loop(false);
            boomAnimView.setImageAssetsFolder("recite_boom_lottie/images");
        }
        layoutTransition = new LayoutTransition();
        AnimatorSet animSet = new AnimatorSet();
        // A null target is valid here, because LayoutTransition applies the animator to each
        // appearing view.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(null, "rotation", 0F, 15F, -15F, 0F);
        animSet.playTogether(rotation);
        layoutTransition.setAnimator(LayoutTransition.APPEARING, animSet);

        layoutTransition.setDuration(LayoutTransition.APPEARING, 500);
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        layoutTransition.addTransitionListener(transitionListener);
        evaluationContainer.setLayoutTransition(layoutTransition);
        this.blockList.get(0).add(this.evaluationContainer);
    }

    /**
     * Plays the track's reference audio and runs two animations together: a 500 ms spring scale
     * from 1 to the track's maxScale, and an endless 1 s cycle through the three power frames.
     * When the scale ends, the shadow pulse of startStep2Animator begins. Tracks without a URL are
     * ignored.
     */
    private void doTrackClick(PagesDTO.TrackInfoBean trackInfoBean) {
        CommonLogger.INSTANCE.commonLogger("playTrack" + trackInfoBean);
        if (StringUtil.stringIsNotEmpty(trackInfoBean.track_url)) {
            mediaPlayer.play(trackInfoBean.track_url);
            isEvaluating = true;
            currentTrack = findTrackInfo(trackInfoBean.track_id);
            if (currentTrack == null) {
                LogHelper.logMessage("NewReciteComponent", 3, "onTrackClick evaluationTrackInfo is null");
                return;
            }
            currentTrackId = trackInfoBean.track_id;
            LogHelper.logMessage("NewReciteComponent", 3, "doTrackClickStep1");
            Rect rect = new Rect();
            trackInfoBean.originalRect.round(rect);
            rect.offset(2, 2);

            clickAnimatorSet = new AnimatorSet();
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, currentTrack.trackInfoBean.maxScale);
            animator.setInterpolator(new SpringScaleInterpolator(0.6F));
            animator.setDuration(500L);
            animator.addUpdateListener(animation -> updateClickingRect(currentTrack, (float) animation.getAnimatedValue()));
            // Integer keyframes 0, 1, 2, 2, 2 over 1000 ms show frame 0 for the first 250 ms,
            // frame 1 for the next 250 ms and frame 2 for the last 500 ms.
            ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 1, 2, 2, 2);
            alphaAnimator.setDuration(1000L);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setRepeatCount(-1);
            alphaAnimator.addUpdateListener(animation -> {
                if (currentTrack != null) {
                    currentTrack.powerBitmap = powerBitmaps[(int) animation.getAnimatedValue()];
                    evaluationBg.invalidate();
                }
            });
            clickAnimatorSet.playTogether(animator, alphaAnimator);
            clickAnimatorSet.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startStep2Animator();
                }
            });
        }

    }

    // Scales the clicked track rect, keeps it on screen and places the power icon at its top-right corner
    private void updateClickingRect(DyReciteTrackInfo info, float scale) {
        if (info != null && info.trackInfoBean != null && info.trackInfoBean.originalRect != null) {
            PagesDTO.TrackInfoBean trackInfoBean = info.trackInfoBean;
            RectF bmpDstRect = info.bmpDstRect;
            bmpDstRect.set(trackInfoBean.trackRect);
            float width = bmpDstRect.width();
            // Grows the rectangle about its centre. For example, a 100 x 40 rectangle from (20,
            // 50) at scale 1.2 gives dx 10 and dy 4, and becomes (10, 46) to (130, 94).
            float grow = scale - 1.0F;
            float dx = width * grow / 2.0F;
            float dy = bmpDstRect.height() * grow / 2.0F;
            bmpDstRect.left -= dx;
            bmpDstRect.top -= dy;
            bmpDstRect.right += dx;
            bmpDstRect.bottom += dy;
            float scaledWidth = bmpDstRect.width();
            float scaledHeight = bmpDstRect.height();
            // Clamping keeps width and height. A rectangle past the left edge moves to x =
            // paintWidth. One above half the power radius moves below it. One past the right edge,
            // less the stroke and icon, shifts left.
            if (bmpDstRect.left < 0.0F) {
                bmpDstRect.left = paintWidth;
                bmpDstRect.right = bmpDstRect.left + scaledWidth;
            }
            if (bmpDstRect.top < powerRadius / 2.0F) {
                bmpDstRect.top = powerRadius / 2.0F + paintWidth;
                bmpDstRect.bottom = bmpDstRect.top + scaledHeight;
            }
            if (bmpDstRect.right > screenWidth - paintWidth - powerRadius / 2.0F) {
                bmpDstRect.right = screenWidth - paintWidth - powerRadius / 2.0F;
                bmpDstRect.left = bmpDstRect.right - scaledWidth;
            }
            // The power icon is a square of side powerRadius centred on the top-right corner. With
            // powerRadius 20 and the rectangle above, it spans (120, 36) to (140, 56).
            RectF powerRect = info.powerRect;
            powerRect.left = bmpDstRect.right - powerRadius / 2.0F;
            powerRect.top = bmpDstRect.top - powerRadius / 2.0F;
            powerRect.right = bmpDstRect.right + powerRadius / 2.0F;
            powerRect.bottom = bmpDstRect.top + powerRadius / 2.0F;
            info.powerRect = powerRect;
            evaluationBg.setSingleClicking(info);
        }
    }

    /**
     * Pulses the shadow behind currentTrack's drawn rectangle. The value runs from 1 to 0 and back
     * every 1200 ms forever and maps to alpha 255 down to 0; one RectF is reused for every frame.
     */
    private void startStep2Animator() {
        RectF shadowRect = new RectF();
        step2Animator = ValueAnimator.ofFloat(1.0F, 0.0F);
        step2Animator.setRepeatMode(ValueAnimator.REVERSE);
        step2Animator.setRepeatCount(-1);
        step2Animator.setDuration(1200L);
        step2Animator.start();
        step2Animator.addUpdateListener(animation -> {
            if (currentTrack != null) {
                shadowRect.set(currentTrack.bmpDstRect);
                evaluationBg.setShadowRectF(shadowRect, (int) ((float) animation.getAnimatedValue() * 255));
            }
        });
    }

}
