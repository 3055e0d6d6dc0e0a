/*
 * Runs a multi-track read-aloud evaluation inside the click-read page, then shows, uploads and
 * rewards the result. Track data arrives through an EventBus event, and each track goes through
 * startTrackEvaluation, showEvaluationViews, the posted reveal runnable and its animators, and
 * finally EvaluationAnimatorListener, which starts the engine. Engine callbacks record each
 * track's score and advance currentTrackIndex; after the last track an EvaluationInfo is built,
 * uploaded and shown in the result view. When localDataMode is set, a stored or downloaded result
 * is shown instead of evaluating. The engine mediator and audio player are created in attach, and
 * release undoes the controller and listener changes that attach makes.
 */
package diyi.book.componnet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.brirafen.common.listener.AnimationEndListener;
import com.brirafen.core_evaluation.InitEvaluationHelper;
import com.brirafen.core_evaluation.NewEvaluationMediator;
import com.brirafen.core_evaluation.bean.EvalResult;
import com.brirafen.core_evaluation.bean.SimpleEvalResult;
import com.brirafen.core_evaluation.chivox.EvaluationUpdateMonitor;
import com.brirafen.tools.extension.ViewExtensionKt;
import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.HandlerUtils;
import com.brirafen.tools.utils.Logger;
import com.example.exoaudioplayer.aduio.base.AudioPlayer;
import com.example.exoaudioplayer.aduio.base.AudioPlayerFactory;
import com.google.gson.Gson;
import com.jalrorix.commonlib.event.LoginStatusEvent;
import com.jalrorix.greendao.entity.EvaluationInfo;
import com.jalrorix.util.Utils;

import core.book.bean.DyFollowReadTrackInfo;
import core.book.event.DyFollowReadEvent;
import core.book.view.DyFollowReadEvaluationBg;
import core.book.view.DyFollowReadEvaluationWidgets;
import core.book.view.DyFollowResultView;

import diyi.book.R;
import diyi.book.bean.PagesDTO;
import diyi.book.callback.ListCallback;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.greendao.gen.EvaluationInfoDao;
import app.book.helper.BookEvaluationHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.SoundEffectPlayer;
import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.booksdk.view.ScoreGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class FollowDigitalReadComponent extends DyBaseComponent {

    private static final String TAG = "DyFollowDigitalReadComponent";
    /**
     * Used only for non-English text: replaceAll drops every whitespace character, so "a b\tc"
     * becomes "abc" before it reaches the widgets.
     */
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s*|\t|\r|\n");
    /**
     * Tracks to evaluate, in order. The list is filled once, from the first event that carries
     * one, and currentTrackIndex, evalResults and trackScores all index into it.
     */
    private CopyOnWriteArrayList<DyFollowReadTrackInfo> trackInfoList = new CopyOnWriteArrayList<>();
    /**
     * Copies of each track's rect, keyed by track id and taken when the list first arrives;
     * restoreTrackRects uses them to reset the live rects.
     */
    private ArrayMap<Integer, RectF> trackRectMap = new ArrayMap<>();
    /**
     * Scratch list, rebuilt by each isCurrentPageFollowTrack call.
     */
    private List<String> controlTrackIds = new ArrayList<>();
    /**
     * Set when a follow-read event starts a track, and cleared by every engine outcome and by
     * showEvaluationResult; it stops a repeated event from starting a second session.
     */
    private boolean evaluationStarted;
    /**
     * 是否取消了评测
     */
    private boolean evaluationCancelled = false;
    private int pagerWidth;
    /**
     * Pager top in this view's coordinates. It is added to track rects, which are in page
     * coordinates, before they are compared with the widgets' rect.
     */
    private int pagerTopOffset = 0;
    /**
     * 评测状态：true，本地有数据，无需评测
     */
    public boolean localDataMode;
    /**
     * Read from the control's details on every follow-read event; when true, the text pane stays
     * hidden during the reveal.
     */
    private boolean hideEvaluationContent;
    TextView quitTxt;
    ImageView quitImg;
    private ScoreGroup scoreGroup;
    private View topSpace;
    private int screenWidth;
    private int screenHeight;
    /**
     * Kept in fields so that release can cancel them.
     */
    private ValueAnimator delayAnimator;
    private AnimatorSet bgAnimatorSet, scaleAnimatorSet;
    private Disposable subscription;
    private InitEvaluationHelper evaluationHelper;
    NewEvaluationMediator evaluationMediator;
    DyFollowReadTrackInfo currentTrackInfo;
    DyFollowReadEvaluationWidgets evaluationWidgets;
    DyFollowResultView resultView;
    private DyFollowReadEvaluationBg evaluationBg;
    private boolean isEnglish;
    private EvaluationInfo evaluationInfo;
    private SimpleEvalResult lastEvalResult;
    private PagesDTO.ControlInfoBean controlInfo;
    /**
     * Both lists grow together on each successful track, so entry i belongs to trackInfoList entry
     * i.
     */
    private List<EvalResult> evalResults = new ArrayList<>();
    private List<Float> trackScores = new ArrayList<>();
    private int currentTrackIndex = 0;
    /**
     * True from a stop request until EvaluationAnimatorListener starts the next session; see
     * stopEvaluation.
     */
    boolean evaluationStopping;
    AudioPlayer audioPlayer;
    EvaluationInfo.EvalInfo playingEvalInfo;
    /**
     * Together with playingEvalInfo, lets playRecord resume the same recording instead of
     * restarting it.
     */
    boolean audioPaused = false;

    private final View.OnClickListener quitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set before the id check, so any click on this listener marks the run cancelled;
            // onResult then drops late results without showing an error.
            evaluationCancelled = true;
            SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
            if (v.getId() ==  R.id.quit_img || v.getId() == R.id.quit_txt) {
                // Pops the quit button to 1.3x and back over 250 ms, and removes the component
                // only when the pop ends.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 1.3f, 1);
                valueAnimator.addUpdateListener(this::updateScale);
                valueAnimator.addListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mController.removeComponent(FollowDigitalReadComponent.this);
                    }
                });
                valueAnimator.setDuration(250);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.start();
            }
        }

        private void updateScale(ValueAnimator valueAnimator) {
            float formAnim = (float) valueAnimator.getAnimatedValue();
            quitImg.setScaleX(formAnim);
            quitImg.setScaleY(formAnim);
            quitTxt.setScaleX(formAnim);
            quitTxt.setScaleY(formAnim);
        }
    };
    /**
     * Engine callbacks. Every outcome clears evaluationStarted, so the next follow-read event can
     * start a session.
     */
    private final EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback evaluationCallback = new EvaluationUpdateMonitor.EvaluationUpdateMonitorCallback() {

        @Override
        public void onResult(Object resultObj) {
            super.onResult(resultObj);
            evaluationStarted = false;
            if (resultObj == null) {
                Logger.w(TAG, "onResult result is null");
            } else {
                EvalResult evalResult = (EvalResult) resultObj;
                Logger.i(TAG, "onResult : " + evalResult.toString());
                // An exception result falls through to showEvaluationError below, as do null
                // results and any result type other than success.
                if (TextUtils.equals(evalResult.result_type, "exception")) {
                    Logger.w(TAG, "onResult result_type is exception");
                } else {
                    // After quitting, results are dropped silently rather than shown as an error.
                    if (evaluationCancelled) { // 判断评测是否已经取消
                        return;
                    }
                    if ("success".equals(evalResult.result_type)) {
                        evaluationWidgets.hide();
                        quitImg.setVisibility(View.GONE);
                        quitTxt.setVisibility(View.GONE);
                        trackScores.add(evalResult.score);
                        evalResults.add(evalResult);
                        // Not the last track, so advance and evaluate the next one. With three
                        // tracks, indexes 0 and 1 advance and index 2 finishes.
                        if (currentTrackIndex < trackInfoList.size() - 1) {
                            currentTrackIndex++;
                            CommonLogger.INSTANCE.commonLogger("currentTrackIndex：" + currentTrackIndex);
                            startTrackEvaluation(trackInfoList.get(currentTrackIndex));
                        } else if (currentTrackIndex == trackInfoList.size() - 1) {
                            CommonLogger.INSTANCE.commonLogger("评测结束");
                            // The last success builds the record, uploads it and keeps its total
                            // in lastEvalResult, which release publishes as the control's score.
                            evaluationInfo = buildEvaluationInfo();
                            mController.getBookStatusHelper().uploadEvaluation(evaluationInfo);
                            lastEvalResult = new SimpleEvalResult();
                            lastEvalResult.score = evaluationInfo.total_score;
                            showEvaluationResult(evaluationInfo, !mController.getEnergyHelper().isshowAllAnimation("follow"));
                        }
                        return;
                    }
                }
            }
            showEvaluationError();
        }

        @Override
        public void onResultEngine(Object resultObj) {
            super.onResultEngine(resultObj);
            ClickTracker clickTracker = ClickTracker.getInstance();
            Context context = mContext;
            String bookId = mController.getBookId();
            // The raw engine payload is serialized to JSON and recorded against the current track
            // and page, only while the app is not in the background.
            String result = new Gson().toJson(resultObj);
            int trackId = currentTrackInfo.trackInfoBean.track_id;
            int pageId = mController.getCurrentPage().id;
            if (!clickTracker.inBackground.get()) {
                clickTracker.addRecord(ClickTracker.createDetailRecord(context, bookId, "事件", "朗读结果", result, trackId, pageId));
            }
        }

        @Override
        public void onCanceled() {
            super.onCanceled();
            evaluationStarted = false;
            showEvaluationError();
        }

        @Override
        public void onRecordStop() {
            super.onRecordStop();
            evaluationStarted = false;
            // Recording has ended but no score has arrived yet, so the loading state covers the
            // wait.
            evaluationWidgets.setEvaluationLoadingShowing(true);
        }

        @Override
        public void onEvalTimeout() {
            super.onEvalTimeout();
            evaluationStarted = false;
            showEvaluationError();
        }

        @Override
        public void onEvalErr(int err, String errStr) {
            super.onEvalErr(err, errStr);
            Logger.i("DyFollowDigitalReadComponent", "====errCode===" + err + "===errMsg==" + errStr);
            evaluationStarted = false;
            showEvaluationError();
            // After an engine error, the session is also stopped explicitly.
            stopEvaluation();
        }

    };
    /**
     * Reveals the panel for currentTrackInfo. After a 300 ms pause it pops the content pane and
     * fades in the progress and title views, and the end of the background set starts the engine
     * through EvaluationAnimatorListener.
     */
    private final Runnable revealEvaluationRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentTrackInfo == null) {
                return;
            }

            View evaluationView = evaluationWidgets.getEvaluationView();
            View evaluationContentView = evaluationWidgets.getEvaluationContentView();
            View bgContentBottom = evaluationWidgets.getBgContentBottom();
            View evaluationProgressView = evaluationWidgets.getEvaluationProgressView();
            View evaluationTitle = evaluationWidgets.getEvaluationTitle();


            // Hidden here, then restored one by one by the animations below.
            bgContentBottom.setVisibility(View.INVISIBLE);
            evaluationProgressView.setVisibility(View.INVISIBLE);
            evaluationTitle.setVisibility(View.INVISIBLE);

            int widgetsHeight = evaluationWidgets.getHeight();
            int bgHeight = evaluationView.getHeight();
            RectF trackRect = currentTrackInfo.trackInfoBean.trackRect;
            int trackWidth = (int) trackRect.width();
            int trackHeight = (int) trackRect.height();

            int dstWidth = screenWidth;

            float curX = trackRect.left;
            float curY = trackRect.top;

            // A 0-to-1 animator with an empty update listener serves only as a cancellable 300 ms
            // delay.
            delayAnimator = ValueAnimator.ofInt(0, 1);
            delayAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                }
            });
            delayAnimator.setDuration(300);
            delayAnimator.start();
            delayAnimator.addListener(new AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps the end
                // branch from revealing a second time.
                boolean cancelled = false;

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    cancelled = true;
                    // bmpDstRect is reset to the track's own rect, then shifted by pagerTopOffset
                    // to match the widgets' coordinates; with track top 40 and offset 120,
                    // evalRect.top is 160.
                    if (currentTrackInfo != null) {
                        currentTrackInfo.bmpDstRect.set(trackRect);
                    }
                    bgContentBottom.setVisibility(View.VISIBLE);
                    RectF evalRect = new RectF();
                    evalRect.left = currentTrackInfo.bmpDstRect.left;
                    evalRect.right = currentTrackInfo.bmpDstRect.right;
                    evalRect.top = currentTrackInfo.bmpDstRect.top + pagerTopOffset;
                    evalRect.bottom = currentTrackInfo.bmpDstRect.bottom + pagerTopOffset;
                    // The text pane is shown only when it would overlap the track or the control's
                    // style is 12; otherwise the background keeps drawing the track, as
                    // startTrackEvaluation set up.
                    if (hideEvaluationContent) {
                        evaluationContentView.setVisibility(View.INVISIBLE);
                        if (controlInfo.style == 12) {
                            evaluationBg.hideEvaluationWidgets();
                        }
                    } else {
                        if (evaluationWidgets.getEvaluationRect().intersect(evalRect)
                                || controlInfo.style == 12) {
                            evaluationContentView.setVisibility(View.VISIBLE);
                            evaluationBg.hideEvaluationWidgets();
                        }
                    }

                    // The content pops from 0.6 to 1.1 and settles at 1 over 200 ms.
                    evaluationContentView.setScaleX(0.6f);
                    evaluationContentView.setScaleY(0.6f);
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(evaluationContentView, "scaleX",
                            new float[]{0.6f, 1.1f, 1f});
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(evaluationContentView, "scaleY",
                            new float[]{0.6f, 1.1f, 1f});
                    scaleAnimatorSet = new AnimatorSet();
                    scaleAnimatorSet.play(scaleXAnim).with(scaleYAnim);
                    scaleAnimatorSet.setDuration(200);
                    scaleAnimatorSet.start();

                    bgAnimatorSet = new AnimatorSet();
                    // The single-value translationY animator runs from the 100 px set here back to
                    // 0.
                    evaluationProgressView.setTranslationY(100);
                    evaluationProgressView.setVisibility(View.VISIBLE);
                    evaluationProgressView.setAlpha(0);
                    evaluationTitle.setVisibility(View.VISIBLE);
                    evaluationTitle.setAlpha(0);
                    ObjectAnimator showAlphaAnim = ObjectAnimator.ofFloat(evaluationProgressView, "alpha", new float[]{0, 1});
                    ObjectAnimator buttonTransAnim = ObjectAnimator.ofFloat(evaluationProgressView, "translationY", new float[]{0});
                    ObjectAnimator titleAlphaAnim = ObjectAnimator.ofFloat(evaluationTitle, "alpha", new float[]{0, 1});
                    // AnimatorSet.setDuration applies to each child, so the progress view fades
                    // and slides for 200 ms, then the title fades for another 200 ms.
                    bgAnimatorSet.play(showAlphaAnim).with(buttonTransAnim).before(titleAlphaAnim);
                    bgAnimatorSet.setDuration(200);
                    bgAnimatorSet.start();
                    // This listener's onAnimationEnd starts the recording for the current track.
                    bgAnimatorSet.addListener(new EvaluationAnimatorListener(FollowDigitalReadComponent.this));
                }

                // Same steps as the cancel branch above, so a change to one needs the same change
                // in the other.
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (cancelled) {
                        return;
                    }
                    if (currentTrackInfo != null) {
                        currentTrackInfo.bmpDstRect.set(trackRect);
                    }

                    bgContentBottom.setVisibility(View.VISIBLE);
                    RectF evalRect = new RectF();
                    evalRect.left = currentTrackInfo.bmpDstRect.left;
                    evalRect.right = currentTrackInfo.bmpDstRect.right;
                    evalRect.top = currentTrackInfo.bmpDstRect.top + pagerTopOffset;
                    evalRect.bottom = currentTrackInfo.bmpDstRect.bottom + pagerTopOffset;
                    if (hideEvaluationContent) {
                        evaluationContentView.setVisibility(View.INVISIBLE);
                        if (controlInfo.style == 12) {
                            evaluationBg.hideEvaluationWidgets();
                        }
                    } else {
                        if (evaluationWidgets.getEvaluationRect().intersect(evalRect)
                                || controlInfo.style == 12) {
                            evaluationContentView.setVisibility(View.VISIBLE);
                            evaluationBg.hideEvaluationWidgets();
                        }
                    }

                    evaluationContentView.setScaleX(0.6f);
                    evaluationContentView.setScaleY(0.6f);
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(evaluationContentView, "scaleX",
                            new float[]{0.6f, 1.1f, 1f});
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(evaluationContentView, "scaleY",
                            new float[]{0.6f, 1.1f, 1f});
                    scaleAnimatorSet = new AnimatorSet();
                    scaleAnimatorSet.play(scaleXAnim).with(scaleYAnim);
                    scaleAnimatorSet.setDuration(200);
                    scaleAnimatorSet.start();

                    bgAnimatorSet = new AnimatorSet();
                    evaluationProgressView.setTranslationY(100);
                    evaluationProgressView.setVisibility(View.VISIBLE);
                    evaluationProgressView.setAlpha(0);
                    evaluationTitle.setVisibility(View.VISIBLE);
                    evaluationTitle.setAlpha(0);
                    ObjectAnimator showAlphaAnim = ObjectAnimator.ofFloat(evaluationProgressView, "alpha", new float[]{0, 1});
                    ObjectAnimator buttonTransAnim = ObjectAnimator.ofFloat(evaluationProgressView, "translationY", new float[]{0});
                    ObjectAnimator titleAlphaAnim = ObjectAnimator.ofFloat(evaluationTitle, "alpha", new float[]{0, 1});
                    bgAnimatorSet.play(showAlphaAnim).with(buttonTransAnim).before(titleAlphaAnim);
                    bgAnimatorSet.setDuration(200);
                    bgAnimatorSet.start();
                    bgAnimatorSet.addListener(new EvaluationAnimatorListener(FollowDigitalReadComponent.this));
                }
            });
        }
    };

    /**
     * controlInfo supplies the track ids, style and detail flags, and release writes the final
     * score back into it.
     */
    public FollowDigitalReadComponent(Context context, PagesDTO.ControlInfoBean controlInfo) {
        super(context);
        this.controlInfo = controlInfo;
    }

    /**
     * An empty delayed transition on the controller's control view animates the next layout
     * changes there. It is invoked after the first layout, when the result closes and on release.
     */
    @Override
    public void onVisibilityChanged(boolean vis, Animation anim) {
        super.onVisibilityChanged(vis, anim);
        TransitionSet transitionSet = new TransitionSet();
        TransitionManager.beginDelayedTransition(mController.getControlView(), transitionSet);
    }

    @Override
    public void attach(DyBaseClickReadController controller) {
        super.attach(controller);
        // Registration lets handleFollowReadEvent receive track data; release unregisters.
        EventBus.getDefault().register(this);
        // Zoom and page scrolling stay off while the component is shown; release turns both back
        // on.
        mController.refreshZoom(false);
        mController.enableScroll(false);
        isEnglish = mController.isEnglishLesson();
        evaluationHelper = new InitEvaluationHelper(isEnglish);
        // The mediator reports to evaluationCallback; release removes this callback through the
        // helper.
        evaluationMediator = evaluationHelper.lazyEvaluationMediator(evaluationCallback);
        int[] size = Utils.getScreenSize(mContext);
        screenWidth = size[0];
        screenHeight = size[1];

        // Created only once. PlayerStateListener writes back into audioPaused and resultView.
        if (audioPlayer == null) {// 播放器
            audioPlayer = new AudioPlayerFactory().create(mContext);
            audioPlayer.setPlayerCallBack(new PlayerStateListener(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dy_click_new_component_follow_digital;
    }

    @Override
    public void initView(View view) {
        quitImg = view.findViewById(R.id.quit_img);
        quitTxt = view.findViewById(R.id.quit_txt);
        quitTxt.setOnClickListener(quitClickListener);
        quitImg.setOnClickListener(quitClickListener);

        scoreGroup = view.findViewById(R.id.result_score_group);

        evaluationBg = view.findViewById(R.id.follow_read_evaluation_bg);
        evaluationBg.setMarginTop(mController.isSwipeEnabled && mController.hasLoaded, mController.pendingPageIndex);
        // Tapping the background closes the result dialog when it is showing.
        evaluationBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resultView.getVisibility() == View.VISIBLE) {
                    resultView.closeDialog();
                }
            }
        });
        evaluationBg.init(new DyFollowReadEvaluationBg.AppearAnimationCallback() {
            @Override
            public void allAppear() {
            }

            @Override
            public void onTrackEnter() {
                SoundEffectPlayer.getInstance().play("跟读框出现.mp3");
            }
        });

        evaluationWidgets = view.findViewById(R.id.follow_read_evaluation);
        // Tapping the progress icon ends recording early through stopEvaluation.
        evaluationWidgets.setOnEvaluationProgressIconClickListener(this::stopEvaluation);

        resultView = view.findViewById(R.id.many_follow_read_evaluation_result);
        RectF acornBounds = mController.getEnergyRectF();
        // Scores fly toward the centre of the controller's energy rect; left 100 and width 40 give
        // x 120.
        resultView.initConfigs(new DyFollowResultView.ResultCallback() {
            @Override
            public void cartoonPunch(boolean show) {
            }

            // Closing the result removes this component through onBackPressed, then reports one
            // second later. The report uses evaluationInfo, which only a completed run sets.
            @Override
            public void close(boolean contin) {
                onVisibilityChanged(true, null);
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }

                onBackPressed();

                HandlerUtils.postDelayed(() -> {
                    reportCloseResult(contin);
                }, 1000);
            }

            private void reportCloseResult(boolean contin) {
                if (evaluationInfo != null) {
                    // Energy is reported on close only when not continuing, in a cube camp, and
                    // with at least one passed track.
                    int passTrackCount = countPassedTracks(evaluationInfo);

                    if (!contin) {
                        if (mController.isCubeCamp() && passTrackCount > 0) {
                            CommonLogger.INSTANCE.functionEnter("close", "关闭评测结果弹框");

                            String jumpId = controlInfo.getDetail("交互点id");
                            PagesDTO pagesDTO = mController.getCurrentPage();
                            mController.getEnergyHelper().handlePostEnergyBehind(ViewExtensionKt.toSafeInt(pagesDTO.sectionId),
                                    pagesDTO.id, "follow", ViewExtensionKt.toSafeInt(jumpId), passTrackCount);
                        }
                    }
                }
            }

            @Override
            public void evaluationAgain() {
            }

            @Override
            public void starAnimation() {
                mController.onStudyStopped();
                // Half a second after the star animation, the background margin is recomputed from
                // the controller's load state.
                topSpace.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        evaluationBg.setMarginTop(mController.hasLoaded, mController.pendingPageIndex);
                    }
                }, 500);
            }

            @Override
            public void evaluationScoreAnimatorShowing(boolean show) {
                if (show) {
                    SoundEffectPlayer.getInstance().play("飞到能量球音效.mp3");
                }
            }

            @Override
            public void playRecord(EvaluationInfo.EvalInfo evalInfo) {
                Logger.i(TAG, "evaluationAgain,showingTrackInfo : " + evalInfo);
                if (evalInfo != null && audioPlayer != null) {
                    // Resumes only when this same track was paused; any other track, or no pause,
                    // starts again from the recording's URL.
                    if(audioPaused &&playingEvalInfo != null && Objects.equals(playingEvalInfo.track_id, evalInfo.track_id)) {
                        audioPlayer.playPause();
                    }else{
                        audioPlayer.play(Uri.parse(evalInfo.audio_url));
                    }
                    audioPaused = false;
                    playingEvalInfo = evalInfo;
                }
            }

            @Override
            public void pauseRecord(EvaluationInfo.EvalInfo evalInfo) {
                Logger.i(TAG, "evaluationAgain,showingTrackInfo : " + evalInfo);
                if (evalInfo != null && audioPlayer != null) {
                    // Marks the pause so that the next playRecord for the same track resumes it.
                    audioPaused = true;
                    audioPlayer.playPause();
                }
            }
        }, acornBounds.left + acornBounds.width() / 2, acornBounds.top + acornBounds.height() / 2, scoreGroup, 0);

        topSpace = view.findViewById(R.id.top_space);

        // Announces that the digital follow panel is shown, keyed by the current position and this
        // control.
        EventBus.getDefault().post(new NewClickRefreshEvent(
                        mController.getCurrentPosition(),
                        "show_digital_follow",
                        new DyFollowReadEvent.DigitalEventStatus(controlInfo)
                )
        );

        // Caps the widgets' height at the screen height minus 380 dp.
        evaluationWidgets.setMaxHeight(screenHeight - Utils.dp2px(mContext, 190 * 2));
        // Posted so the reset runs after the first layout pass.
        view.post(() -> resetEvaluationState());
    }

    /**
     * Aligns the background with the pager. It takes its width from the last event, its left
     * margin from the pager's left, and a top margin 2 px above the pager's top: pager top 120
     * gives margin 118 and offset 120. Without a pager rect or layout params nothing changes, and
     * pagerTopOffset keeps its last value.
     */
    private void updateBgLayout() {
        Logger.i(TAG, "updateBgLayout");
        RectF pagerRect = this.mController.getPagerRectF();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) evaluationBg.getLayoutParams();
        if (pagerRect != null && params != null) {
            params.width = pagerWidth;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.leftMargin = (int) pagerRect.left;
            params.topMargin = (int) pagerRect.top - 2;
            pagerTopOffset = (int) pagerRect.top;
            evaluationBg.setLayoutParams(params);
        } else {
            Logger.w(TAG, "获取viewPager2布局参数失败");
        }
    }

    @Override
    public void onPagerLayoutParamsChanged() {
        super.onPagerLayoutParamsChanged();
        updateBgLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFollowReadEvent(DyFollowReadEvent event) {
        this.hideEvaluationContent = Boolean.parseBoolean(controlInfo.getDetail("隐藏评测内容"));
        // 点读数据给到评测组件
        if (event.followReadTrackInfoList != null && trackInfoList.size() == 0) {
            trackInfoList.addAll(event.followReadTrackInfoList);

            if (trackRectMap.size() == 0) {
                for (DyFollowReadTrackInfo trackInfo : trackInfoList) {
                    RectF rectF = new RectF();
                    rectF.set(trackInfo.trackRect);
                    trackRectMap.put(trackInfo.trackInfoBean.track_id, rectF);
                }
            }
        }
        // 重置点读区域
        restoreTrackRects();
        // 重新计算对齐viewPager2
        pagerWidth = event.width;
        updateBgLayout();

        // 多点评测
        if (localDataMode) {
            // Stored results are matched by the control's full track_ids string and the current
            // user id.
            String trackIds = controlInfo.track_ids;
            mController.getBookStatusHelper();
            EvaluationInfo evaluationInfo = (EvaluationInfo) BookEvaluationHelper.getEvaluationInfoDao().queryBuilder()
                    .where(EvaluationInfoDao.Properties.Track_ids.eq(trackIds),
                            EvaluationInfoDao.Properties.User_id.eq(Utils.getUserId())
                    ).build().unique();
            if (evaluationInfo != null) {
                Logger.e(TAG, "评测评价 -> 数据库");
                showEvaluationResult(evaluationInfo, false);
            } else {
                Logger.e(TAG, "评测评价 -> 网络在线");
                // With nothing stored, the page's results are fetched and the first whose
                // track_ids equal this control's is shown; if none match, nothing is shown.
                mController.getDyPageChangeHelper().requestEvaluationInfoList(mController.getCurrentPage(), new ListCallback<EvaluationInfo>() {
                    @Override
                    public void success(ArrayList<EvaluationInfo> response) {
                        for (EvaluationInfo evaluationInfo : response) {
                            if (TextUtils.equals(evaluationInfo.getTrack_ids(), trackIds)) {
                                showEvaluationResult(evaluationInfo, false);
                                break;
                            }
                        }
                    }
                });
            }

        } else {
            // The guard keeps duplicate events from starting a second session; evaluation resumes
            // from currentTrackIndex only while there are fewer results than tracks.
            if (!evaluationStarted) {
                evaluationStarted = true;
                if (trackInfoList != null && trackInfoList.size() > 0 && evalResults.size() < trackInfoList.size()) {
                    DyFollowReadTrackInfo trackInfo = trackInfoList.get(currentTrackIndex);
                    startTrackEvaluation(trackInfo);
                }
            }
        }
    }

    @Override
    public void release() {
        // Order: stop listening and restore paging, stop the session, the pending reveal and
        // playback, detach the engine callback, then publish the score.
        onVisibilityChanged(false, null);
        EventBus.getDefault().unregister(this);
        mController.refreshZoom(true);
        mController.enableScroll(true);

        stopEvaluation();
        if (evaluationWidgets != null) {
            evaluationWidgets.removeCallbacks(revealEvaluationRunnable);
        }
        // Removing the listeners before cancelling keeps the reveal listener's cancel branch from
        // starting animations and the engine during release.
        cancelAnimator(delayAnimator);
        cancelAnimator(bgAnimatorSet);
        cancelAnimator(scaleAnimatorSet);
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        mController.retryRefreshEngineData();

        mController.setBookState(0);
        if (evaluationHelper != null) {
            evaluationHelper.removeCallback();
        }

        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        // lastEvalResult exists only after the last track succeeded, so only a completed run
        // writes digitalScore; a score of 87.0 becomes 87.
        if (lastEvalResult != null) {
            controlInfo.digitalScore = (int) lastEvalResult.score;
            EventBus.getDefault().post(new NewClickRefreshEvent(
                    mController.getCurrentPosition(),
                    "refresh_digital_score",
                    new DyFollowReadEvent.DigitalEventStatus(controlInfo)
            ));
        }
    }

    @Override
    public boolean onBackPressed() {
        mController.removeComponent(this);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(LoginStatusEvent event) {

    }

    @Override
    public boolean refreshBookEngineData() {
        return false;
    }

    /**
     * Clears any cancel flag left by an earlier quit and starts the show transition.
     */
    private void resetEvaluationState() {
        this.evaluationCancelled = false;
        onVisibilityChanged(true, null);
    }

    private void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Copies each snapshot rect back into the matching track's live rect by id; a track with no
     * snapshot entry keeps its rect.
     */
    private void restoreTrackRects() {
        for (DyFollowReadTrackInfo trackInfo : trackInfoList) {
            RectF trackRect = trackInfo.trackRect;
            int trackId = trackInfo.trackInfoBean.track_id;

            if (trackRectMap.size() > 0) {
                for (int i = 0; i < trackRectMap.size(); i++) {
                    int key = trackRectMap.keyAt(i);
                    if (key == trackId) {
                        RectF oriTrackRect = trackRectMap.valueAt(i);
                        trackRect.set(oriTrackRect);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Acts only while the widgets are visible, so a second error after the panel is hidden does
     * nothing. It swaps the widgets for the result view, inflated with the flag set, where
     * showEvaluationResult passes false.
     */
    private void showEvaluationError() {
        Logger.i("DyFollowDigitalReadComponent", "showEvaluationError");
        if (evaluationWidgets.getVisibility() == View.VISIBLE) {
            evaluationWidgets.setEvaluationLoadingShowing(false);
            evaluationWidgets.hide();
            resultView.inflateView(true);
        }
    }

    /**
     * Shows a final result from either a finished run or stored data, cancels any pending reveal,
     * clears the background's track and awards energy for passed tracks.
     */
    private void showEvaluationResult(EvaluationInfo evaluationInfo, boolean showEndAnim) {
        evaluationStarted = false;
        resultView.inflateView(false);
        resultView.setFollowDataAndShowResult(evaluationInfo, isEnglish, showEndAnim, isCurrentPageFollowTrack());

        SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
        evaluationWidgets.removeCallbacks(revealEvaluationRunnable);

        evaluationBg.setTrackInfoList(null, false);

        // 加能量球逻辑
        addEnergyForScore(evaluationInfo);
    }

    /**
     * 判断当前页面的评测是否为跟读
     *
     * @return true 跟读评测
     */
    private boolean isCurrentPageFollowTrack() {
        // Collects the object ids of the page's read-aloud evaluation controls, then finds the
        // last visible track whose id is among them, or failing that the last such hidden track,
        // and checks this control's track_ids for that id. For example, control ids 5 and 9 with
        // tracks 3, 5 and 9 pick 9, so track_ids "3,5" gives false.
        controlTrackIds.clear();
        String track_ids = controlInfo.track_ids;
        if (TextUtils.isEmpty(track_ids)) {
            return false;
        }

        PagesDTO pagesDTO = mController.getCurrentPage();

        List<PagesDTO.ControlInfoBean> controlList = pagesDTO.control_info;
        if (controlList != null && controlList.size() > 0) {
            for (PagesDTO.ControlInfoBean controlInfoBean : controlList) {
                if (controlInfoBean == null) {
                    continue;
                }
                String controlType = controlInfoBean.getDetail("控制类型");
                if (TextUtils.equals(controlType, "朗读评测")) {
                    String controlId = controlInfoBean.getDetail("对象ID");
                    if (!TextUtils.isEmpty(controlId)) {
                        controlTrackIds.add(controlId);
                    }
                }
            }
        }

        String coverTrackId = "";
        List<PagesDTO.TrackInfoBean> accurateTrackList = pagesDTO.track_info;
        if (accurateTrackList != null && accurateTrackList.size() > 0) {
            // 从后往前匹配
            for (int i = accurateTrackList.size() - 1; i >= 0; i--) {
                PagesDTO.TrackInfoBean trackInfoBean = accurateTrackList.get(i);
                if (trackInfoBean == null) {
                    continue;
                }
                if (controlTrackIds.contains(trackInfoBean.getStringTrackId())) {
                    coverTrackId = trackInfoBean.getStringTrackId();
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(coverTrackId)) { //未找到，则再从隐藏点读对象中匹配
            List<PagesDTO.TrackInfoBean> suspiciousTrackList = pagesDTO.hidden_track_info;
            if (suspiciousTrackList != null && suspiciousTrackList.size() > 0) {
                for (int i = suspiciousTrackList.size() - 1; i >= 0; i--) {
                    PagesDTO.TrackInfoBean trackInfoBean = suspiciousTrackList.get(i);
                    if (trackInfoBean == null) {
                        continue;
                    }
                    if (controlTrackIds.contains(trackInfoBean.getStringTrackId())) {
                        coverTrackId = trackInfoBean.getStringTrackId();
                        break;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(coverTrackId)) {
            return false;
        }

        return track_ids.contains(coverTrackId);
    }

    /**
     * Builds the record uploaded after the last track: a timestamp in seconds, the book and page,
     * the first id of track_ids as track_id, the average score, and one EvalInfo per result,
     * paired by index with trackInfoList.
     */
    private EvaluationInfo buildEvaluationInfo() {
        EvaluationInfo evaluationInfo = new EvaluationInfo();
        evaluationInfo.setEval_timestamp(System.currentTimeMillis() / 1000);

        // 获取bookId
        String bookId = mController.getBookId();
        evaluationInfo.setBookid(bookId);

        // 获取 pageId
        PagesDTO pages = mController.getCurrentPage();
        evaluationInfo.setPage_id(pages.id);

        String trackIds = controlInfo.track_ids;
        String[] split = trackIds.split(",");
        if (split.length > 0) {
            evaluationInfo.setTrack_id(split[0]);
        }

        evaluationInfo.setTrack_ids(trackIds);
        evaluationInfo.setFollow_control_id(controlInfo.follow_control_id);
        evaluationInfo.setScore_control_id(controlInfo.score_control_id);

        if (trackScores != null && trackScores.size() > 0) {
            // Each += casts back to int, so fractions are cut at every step: 85.6 and 70.9 sum to
            // 155 and average 77. With no scores, total_score is left unset.
            int score = 0;
            for (float trackScore : trackScores) {
                score += trackScore;
            }
            score = score / trackScores.size();
            evaluationInfo.setTotal_score(score);
        }

        ArrayList<EvaluationInfo.EvalInfo> evalInfoList = new ArrayList<>();
        if (evalResults != null && evalResults.size() > 0) {
            for (int i = 0; i < evalResults.size(); i++) {
                EvalResult evalResult = evalResults.get(i);
                // Results are appended in track order, so index i names the same track in both
                // lists.
                DyFollowReadTrackInfo trackInfo = trackInfoList.get(i);

                EvaluationInfo.EvalInfo evalInfo = new EvaluationInfo.EvalInfo();
                evalInfo.setAudio_url(evalResult.localpath);
                evalInfo.setTrack_text(trackInfo.trackInfoBean.track_evaluation);
                evalInfo.setTrack_id(String.valueOf(trackInfo.trackInfoBean.track_id));
                evalInfo.setScore((int) evalResult.score);
                evalInfo.setPron((int) evalResult.pron);
                evalInfo.setFluency((int) evalResult.fluency);
                evalInfo.setIntegrity((int) evalResult.integrity);
                ArrayList<EvaluationInfo.DyWordBean> detailList = new ArrayList<>();
                for (EvalResult.Detail detail : evalResult.detail) {
                    EvaluationInfo.DyWordBean dyWordBean = new EvaluationInfo.DyWordBean();
                    dyWordBean.setScore(Integer.parseInt(detail.score));
                    // English lessons take the word field, others take chWord.
                    String word = isEnglish ? detail.word : detail.chWord;
                    dyWordBean.setWord(word);
                    CommonLogger.INSTANCE.commonLogger("buildDataFormat word:" + word);
                    detailList.add(dyWordBean);
                }
                evalInfo.setDetail(detailList);
                evalInfoList.add(evalInfo);
            }
        }
        evaluationInfo.setEval_info(evalInfoList);

        return evaluationInfo;
    }

    /**
     * Passes the passed-track count to addEnergy under the follow category. When trackScores is
     * empty, as when a stored result is shown without evaluating here, the count is 0 and nothing
     * is added.
     */
    private void addEnergyForScore(EvaluationInfo evaluationInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append(evaluationInfo);

        int passTrackCount = countPassedTracks(evaluationInfo);
        if (passTrackCount > 0) {
            mController.getEnergyHelper().addEnergy("follow", passTrackCount);
        }
    }

    /**
     * Counts tracks scoring 60 or more, but only when the total also reaches 60: 90 and 50 average
     * 70 and count 1, while 70 and 40 average 55 and count 0. The track scores come from this
     * run's trackScores, not from the record passed in.
     */
    private int countPassedTracks(EvaluationInfo evaluationInfo) {
        int passTrackCount = 0;

        if (evaluationInfo != null && evaluationInfo.getTotal_score() >= 60) {
            for (float trackScore : trackScores) {
                if (trackScore >= 60) {
                    passTrackCount++;
                }
            }
        }

        return passTrackCount;
    }

    /**
     * Makes trackInfo current, sets its text, posts the choice of where the track is shown, stops
     * any running session and then starts the reveal.
     */
    private void startTrackEvaluation(DyFollowReadTrackInfo trackInfo) {
        Logger.i(TAG, "startEvaluation");
        currentTrackInfo = trackInfo;

        if (currentTrackInfo != null) {
            PagesDTO.TrackInfoBean trackInfoBean = currentTrackInfo.trackInfoBean;
            String track_text = trackInfoBean.track_text;
            String content;
            if (isEnglish) {
                content = track_text;
            } else {
                Matcher matcher = WHITESPACE_PATTERN.matcher(track_text);
                content = matcher.replaceAll("");
            }

            evaluationWidgets.setEvaluationContent(content);
        }

        boolean hasTrackList = trackInfoList.size() > 0;
        if (hasTrackList) {
            if (currentTrackInfo != null) {
                evaluationWidgets.setVisibility(View.INVISIBLE);
                evaluationWidgets.getEvaluationProgressView().setVisibility(View.INVISIBLE);
                // Posted so the widgets' rect is read after layout; the evaluation rect shifts the
                // track by pagerTopOffset, as in the reveal.
                evaluationWidgets.post(new Runnable() {
                    @Override
                    public void run() {
                        // 评测框最终显示的区域
                        RectF evalRect = new RectF();
                        evalRect.set(currentTrackInfo.trackInfoBean.trackRect);
                        evalRect.top += pagerTopOffset;
                        evalRect.bottom += pagerTopOffset;
                        // With hidden content, the background draws the track unless the style is
                        // 12. Otherwise the text pane is used only when it overlaps the track or
                        // the style is 12, and the background draws the track in the other cases.
                        // The second argument is true for every track after the first.
                        if (hideEvaluationContent) {
                            if(controlInfo.style == 12){
                                evaluationBg.hideEvaluationWidgets();
                            }else {
                                evaluationBg.setTrackInfoList(currentTrackInfo, currentTrackIndex != 0);
                            }
                            evaluationWidgets.getEvaluationContentView().setVisibility(View.INVISIBLE);
                        } else {
                            if (evaluationWidgets.getEvaluationRect().intersect(evalRect)
                                    || controlInfo.style == 12) {
                                evaluationBg.hideEvaluationWidgets();
                            } else {
                                evaluationWidgets.getEvaluationContentView().setVisibility(View.INVISIBLE);
                                evaluationBg.setTrackInfoList(currentTrackInfo, currentTrackIndex != 0);
                            }
                        }
                    }
                });
            } else {
                CommonLogger.INSTANCE.elseExecute("evaluationTrackInfo==null");
            }
        } else {
            evaluationBg.hideEvaluationWidgets();
        }

        // A session still marked as running is stopped before the new reveal; the stopping flag is
        // re-armed just before the next engine start.
        if (evaluationStarted && currentTrackInfo != null) {
            evaluationStarted = true;
            stopEvaluation();
        }

        showEvaluationViews();
    }

    /**
     * Shows the widgets with all four parts hidden and posts the reveal runnable; release and
     * showEvaluationResult remove that post if it has not yet run.
     */
    private void showEvaluationViews() {
        if (currentTrackInfo == null) {
            Logger.w(TAG, "showEvaluation,evaluationTrackInfo is null !!!");
            return;
        }

        evaluationWidgets.setEvaluationLoadingShowing(false);
        evaluationWidgets.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);

        View evaluationContentView = evaluationWidgets.getEvaluationContentView();
        View bgContentBottom = evaluationWidgets.getBgContentBottom();
        View evaluationProgressView = evaluationWidgets.getEvaluationProgressView();
        View evaluationTitle = evaluationWidgets.getEvaluationTitle();

        evaluationContentView.setVisibility(View.INVISIBLE);
        bgContentBottom.setVisibility(View.INVISIBLE);
        evaluationProgressView.setVisibility(View.INVISIBLE);
        evaluationTitle.setVisibility(View.INVISIBLE);

        evaluationWidgets.post(revealEvaluationRunnable);
    }

    /**
     * Stops the engine at most once per session. evaluationStopping stays true until
     * EvaluationAnimatorListener clears it just before the next start, so repeated calls from the
     * progress icon, errors and release only log.
     */
    public void stopEvaluation() {
        Logger.i(TAG, "stopEvaluation");
        if (evaluationMediator != null) {
            // 正在停止时不重复停止
            if (!evaluationStopping) {
                evaluationStopping = true;
                evaluationMediator.stopEvaluation();
            } else {
                Logger.i(TAG, "evaluationStopping,please waiting!");
            }
        }
    }
}
