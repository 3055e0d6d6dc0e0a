package diyi.book.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.common.nonView.NetJavaListener;
import com.brirafen.common.nonView.NetJavaListenerAdapter;
import com.brirafen.core_evaluation.chivox.EvaluationUtil;
import com.brirafen.lib_net.model.BookApiBaseModel;
import com.brirafen.lib_net.model.CommonBaseModel;
import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.extension.MainThreadKt;
import com.brirafen.tools.extension.ToastKt;
import com.brirafen.tools.extension.ViewExtensionKt;
import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.GsonUtil;
import com.brirafen.tools.utils.HandlerUtils;
import com.brirafen.tools.utils.LOG;
import com.melvonix.listenbook.ListenBookController;
import com.melvonix.listenbook.floatView.ListenBookFloatViewController;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaygoo.widget.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.jalrorix.commonlib.model.SysConfig;
import com.jalrorix.greendao.entity.BehaviorRecordEntity;
import com.jalrorix.greendao.entity.DyBookStatusInfo;
import com.jalrorix.provider.VersionNameServiceImpWrap;
import com.jalrorix.tools.BookGradeUtils;
import com.jalrorix.tools.EmptyUtils;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.GradeHelper;
import com.jalrorix.tools.ImageLoader;
import com.jalrorix.tools.PermissionUtil;
import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.tools.TaskScheduler;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.NetworkUtils;
import com.jalrorix.util.Utils;

import core.book.dialog.PwdDialogFragment;
import core.book.helper.DyPracticeHelper;
import core.book.view.PracticeFeedbackView;

import diyi.book.PrintPreviewActivity;
import diyi.book.R;
import diyi.book.activity.RouterWriteNoteSave;
import diyi.book.adapter.DyMoreToolsAdapter;
import diyi.book.bean.AbsTrack;
import diyi.book.bean.BookPreViewBean;
import diyi.book.bean.ClickNoteCommentOverInfo;
import diyi.book.bean.DYBookBuyType;
import diyi.book.bean.DyNewBook;
import diyi.book.bean.ImageOCRInfo;
import diyi.book.bean.MarkNoteBean;
import diyi.book.bean.MarkNoteRequestData;
import diyi.book.bean.MarkNoteResponeData;
import diyi.book.bean.PagesDTO;
import diyi.book.bean.Progress;
import diyi.book.bean.StudyNoteBean;
import diyi.book.bean.UrgeCampInfo;
import diyi.book.callback.ActionListener;
import diyi.book.callback.AnswerPasswordCallback;
import diyi.book.callback.InputListener;
import diyi.book.callback.VideoPlayTimeListener;
import diyi.book.componnet.ClickAnswerComponent;
import diyi.book.componnet.BookInfoComponent;
import diyi.book.componnet.BookMemberComponent;
import diyi.book.componnet.ComponentStateManager;
import diyi.book.componnet.DirectoryProComponent;
import diyi.book.componnet.DyBookBottomAdvertisementCampComponent;
import diyi.book.componnet.DyBookBottomAdvertisementComponent;
import diyi.book.componnet.DyBookOrderFloatFragment;
import diyi.book.componnet.DyCampProgressComponent;
import diyi.book.componnet.DyChineseComponent;
import diyi.book.componnet.DyClearRedoComponent;
import diyi.book.componnet.DyClickReadMarkNoteOverComponent;
import diyi.book.componnet.DyExperienceComponent;
import diyi.book.componnet.DyFollowReadComponent;
import diyi.book.componnet.DyKeyBoardComponent;
import diyi.book.componnet.DyMagicMenuComponent;
import diyi.book.componnet.DyMarkNoteComponent;
import diyi.book.componnet.DyMenuBaseComponent;
import diyi.book.componnet.DyMenuMaterialsComponent;
import diyi.book.componnet.DyPaperBookComponent;
import diyi.book.componnet.DyPurchaseFloatViewComponent;
import diyi.book.componnet.DyReciteComponent;
import diyi.book.componnet.DyReciteScoreComponent;
import diyi.book.componnet.DyStudyCampMoreComponent;
import diyi.book.componnet.DyStudyCampTaskComponent;
import diyi.book.componnet.DyStudyNotesComponent;
import diyi.book.componnet.DyTitleCampProComponent;
import diyi.book.componnet.DyTitleMaterialsComponent;
import diyi.book.componnet.FollowDigitalReadComponent;
import diyi.book.componnet.InteractiveComponent;
import diyi.book.componnet.ExeClickMenuComponent;
import diyi.book.componnet.TitleProComponent;
import diyi.book.componnet.ClickRepeatProComponent;
import diyi.book.componnet.ResourceLocationComponent;
import diyi.book.componnet.StudyCampComponent;
import diyi.book.componnet.BaseRepeatComponent;
import diyi.book.componnet.GuideBaseComponent;
import diyi.book.componnet.DyTitleBaseComponent;
import diyi.book.componnet.TranslateComponent;
import diyi.book.greendao.gen.DyBookStatusInfoDao;
import app.book.helper.BookEvaluationHelper;
import app.book.helper.BookJsonLoader;
import app.book.helper.BookRecodeHelper;
import app.book.helper.ChineseTextUtil;
import app.book.helper.ComponentMoreHelper;
import app.book.helper.ButtonSoundListener;
import app.book.helper.ClickAreaSwitchListener;
import app.book.helper.CloseMoreListener;
import app.book.helper.EyeShieldSwitchListener;
import app.book.helper.FocusSwitchListener;
import app.book.helper.HideMenuClickListener;
import app.book.helper.ScaleAnimRunnable;
import app.book.helper.ShowMaskRunnable;
import app.book.helper.SpeedSeekListener;
import app.book.helper.TranslateSwitchListener;
import app.book.helper.VoiceSwitchListener;
import app.book.helper.ContinueReadHelper;
import app.book.helper.ControlInfoHelper;
import app.book.helper.DyComponentOCRStatusHelper;
import app.book.helper.ImageOCRHelper;
import app.book.helper.MagicClickDataLoader;
import app.book.helper.SeeAnswerHelper;
import app.book.helper.StudyTimeTracker;
import diyi.book.listenBook.DyListenBookComponent;
import diyi.book.listenBook.ListenBookHelper;
import diyi.book.preferences.WisdomBookPreferences;
import diyi.book.recite.ReciteComponent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;

import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.LoginHelper;
import jalrorix.booksdk.SoundEffectPlayer;
import jalrorix.booksdk.bean.BookInitializeBean;
import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.bean.ChineseBean;
import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.booksdk.helper.MagicMediaPlayHelper;
import jalrorix.booksdk.view.ClickReadTabView;
import jalrorix.booksdk.view.DirectoryFloatActionButton;
import jalrorix.booksdk.view.GridItemDiffDecoration;
import jalrorix.sdk.ActionHandlerHelper;
import jalrorix.sdk.SDKController;

import org.greenrobot.eventbus.EventBus;

/**
 * Click-read controller for the magic, materials, menu, paper-book and camp layouts. It owns the
 * overlay components (title, menus, translate, answer, follow-read, recite, notes, experience,
 * repeat) and moves between them with setBookState. Each init*Mode call releases the current
 * components before building its own set.
 */
public class DyMagicClickReadController extends DyBaseClickReadController implements View.OnClickListener {
    /**
     * Request code for PrintPreviewActivity; the activity result has to be matched against this
     * same value.
     */
    public static int printRequestCode = 9856;
    public static int previewRequestCode = 9857;
    private boolean mathBookMode;
    private InteractiveComponent interactiveComponent;
    public ClickAnswerComponent answerComponent;
    private DyKeyBoardComponent keyBoardComponent;
    private ContinueReadHelper continueReadHelper;
    private ControlInfoHelper clickControlHelper;
    /**
     * Keeps playbackListener registered at most once. ensurePlaybackListener adds it and
     * enterPrepareSafe removes it; no other code writes this flag.
     */
    private boolean playbackListenerAdded;
    private ComponentStateManager componentStateManager;
    private StudyCampComponent studyCampComponent;
    private DyBookOrderFloatFragment orderFloatFragment;
    private DyExperienceComponent experienceComponent;
    private boolean needShowExperience;
    private BookInfoComponent moreMenuComponent;
    private DyPaperBookComponent paperBookComponent;
    private ResourceLocationComponent resourceLocationComponent;
    PwdDialogFragment pwdDialogFragment;
    private boolean showAnswer;
    private DyReciteComponent reciteComponent;
    private DyStudyNotesComponent studyNotesComponent;
    private DyClickReadMarkNoteOverComponent markNoteOverComponent;
    private DyStudyCampTaskComponent studyCampTaskComponent;
    private DyCampProgressComponent campProgressComponent;
    private DyPurchaseFloatViewComponent purchaseFloatComponent;
    private DyClearRedoComponent clearRedoComponent;
    private boolean practiceFeedbackAdded;
    public boolean readyFlag;
    public GuideBaseComponent trackPlayComponent;
    public TranslateComponent translateComponent;
    ProgressBar progressBar;
    public PagesDTO.TrackInfoBean currentPlayTrack;
    public BaseRepeatComponent trackControlComponent;
    public DyFollowReadComponent followReadComponent;
    public DyTitleBaseComponent titleProComponent;
    public DyMenuBaseComponent menuComponent;
    public DyMagicMenuComponent magicMenuComponent;
    View eyeShieldView;
    DirectoryFloatActionButton directoryButton;
    DyStudyCampMoreComponent studyCampMoreComponent;
    public String modeType;
    public boolean skipTrialDialog;
    public DyListenBookComponent listenBookComponent;
    /** Set by whoever follows page-video playback; VideoPlayerListener reports to it. */
    public VideoPlayTimeListener numIndexSize;
    PagesDTO.ControlInfoBean currentClickControlInfo;
    private boolean suppressStop;
    /** Bottom margin of the page area; 0 until setPendingPageIndices gives one, and then margin mode is on. */
    private int backPageIndex;
    /** Set by setScannerJoinAuth. */
    private boolean scannerJoinAuth;
    /** When set, the next exitExperience removes the overlay without the title hiding step. */
    public boolean skipExperienceHiding;
    private EvaluationUtil evaluationUtil;
    private PracticeFeedbackView practiceFeedbackView;
    private int jumpPosition;
    private DyChineseComponent chineseComponent;
    private ReciteComponent reciteHelper;
    /** The reader's click sounds; a page reload silences them. */
    private final jalrorix.booksdk.SoundPlayer clickSoundPlayer = jalrorix.booksdk.SoundPlayer.getInstance();
    private DyBookBottomAdvertisementComponent bottomAdComponent;
    private DyBookBottomAdvertisementCampComponent bottomAdCampComponent;
    private ListenBookHelper listenBookHelper;
    private Disposable trackTimerDisposable;
    private int maxPrintCount;
    /**
     * Starts as the experience type. Until setDyBuyEngieType changes it, printing collects only
     * experience pages.
     */
    private String buyEngineType = DYBookBuyType.TYPE_DY_EXP.getValue();
    /**
     * Analysis ids already collected. The practice callback checks this list so an analysis is not
     * collected twice.
     */
    public List<Long> collectionAnalysisIds = new ArrayList<>();
    /**
     * Set when a page turn or a video start happens during continuous reading. The next
     * onPageReloaded consumes it once instead of tearing continuous reading down.
     */
    private boolean continueReadPending = false;
    /**
     * Armed at the end of onMagicInfoLoaded and consumed by the first zero-progress
     * handleUrgeAnimation call, so the urge lottie plays at most once per load.
     */
    private boolean needGuideAfterInit = false;
    private final MagicMediaPlayHelper.PlayListener playbackListener = new MagicMediaPlayHelper.PlayListener() {
        @Override
        public void onPlayEnd() {
            // While a guide component is showing, only the translate popup and the track animation
            // are reset. Repeat, finish marking, sequence play and energy are then left to the
            // guide.
            super.onPlayEnd();
            resetTranslateAndTrack();
            if (trackPlayComponent != null) {
                return;
            }
            if (markNoteOverComponent != null) {
                // The mark-note overlay is removed 2 seconds after playback ends.
                TaskScheduler.postDelayed(this::restoreComponent, 2000L);
            }
            if (translateComponent != null) {
                translateComponent.hideTranslate();
            }
            if (trackControlComponent != null) {
                trackControlComponent.continueRepeat();
            }
            if (interactiveComponent != null) {
                interactiveComponent.onVisibilityChanged(false, null);
                interactiveComponent.release();
            }
            // Marks the track finished once; an already finished track is not written again.
            if (null != currentPlayTrack && !currentPlayTrack.isFinish) {
                getBookStatusHelper().markTrackFinished(currentPlayTrack);
            }
            // Automatic advance to the next sequence track happens only outside the magic cube.
            if (!isCubeMagic()) {
                if (currentPlayTrack != null && currentPlayTrack.is_sequence_play) {
                    playNextTrackDelayed(currentPlayTrack);
                }
            }
            getEnergyHelper().showEnergyAnimation(currentPlayTrack, "click_read");
        }

        private void restoreComponent() {
            removeMarkNoteOver(null);
        }

        @Override
        public void onPlayReady() {
            super.onPlayReady();
            // Fills a missing duration (0) from the player once the player knows it. The player
            // reports milliseconds, so 4500 becomes 4.5 seconds.
            if (currentPlayTrack != null && currentPlayTrack.track_duration == 0
                    && getMediaPlayer().player.getDuration() > 0) {
                currentPlayTrack.track_duration = (float) getMediaPlayer().player.getDuration() / 1000;
                translateComponent.setPlayDuration(getMediaPlayer().player.getDuration());
            }
            if (translateComponent != null) {
                translateComponent.startTranslate();
            }
            if (chineseComponent != null) {
                chineseComponent.updateChineseBean((float) getMediaPlayer().player.getDuration() / 1000);
            }
        }

        @Override
        public void onPlayUpdate(long streamPosition, long bufferPosition, long totalDuration) {
            super.onPlayUpdate(streamPosition, bufferPosition, totalDuration);
            new StringBuilder("onPlayUpdate").append(streamPosition).append("::").append(bufferPosition).append("::")
                    .append(totalDuration);
            // Positions are stored per track URL, so two tracks that share a URL also share one
            // record.
            if (currentPlayTrack != null) {
                long time = 0L;
                if (getEnergyHelper().playRecords.containsKey(currentPlayTrack.track_url)) {
                    time = getEnergyHelper().playRecords.get(currentPlayTrack.track_url);
                }
                getEnergyHelper().playRecords.put(currentPlayTrack.track_url, streamPosition);
                new StringBuilder().append(time).append("::").append(streamPosition).append(":::").append(totalDuration);
                // An energy click is counted when playback crosses 80% of the total: the stored
                // previous position must be below totalDuration*4/5 and the new one at or above
                // it. With 10000 ms total the mark is 8000, so updates at 7900 and then 8100 count
                // once, and a later 8500 does not because the stored 8100 is already past it.
                // Seeking back below 8000 and crossing again counts again. A total of 0 never
                // counts, because the first stored time is 0 and 0 < 0 is false.
                if (time < totalDuration * 4 / 5 && streamPosition >= totalDuration * 4 / 5) {
                    getEnergyHelper().addClickCount(currentPlayTrack);
                }
            }
        }

        @Override
        public void onPlayIdle() {
            super.onPlayIdle();
            if (trackPlayComponent != null) {
            }
        }

        @Override
        public void onPlayError() {
            super.onPlayError();
            // Errors reset the translate popup and track animation only when no guide is showing.
            if (trackPlayComponent == null) {
                resetTranslateAndTrack();
            }
        }
    };
    private long lastClickTime = 0L;
    public boolean pageRefreshEnabled = true;
    private FrameLayout topContainer;
    private FrameLayout bottomContainer;

    public DyMagicClickReadController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * topContainer and bottomContainer are set only by this constructor. onPageSelected,
     * getFlTopEnergyHeight and updateMarginLayout dereference them, so controllers built through
     * the other constructors must not reach those paths. BookJsonLoader is initialised once, while
     * its rootDir is still null.
     */
    public DyMagicClickReadController(Context context, FrameLayout topContainer, FrameLayout bottomContainer) {
        this(context, null);
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        if (BookJsonLoader.getInstance().rootDir == null) {
            BookJsonLoader.getInstance().init(context);
        }
    }

    public DyMagicClickReadController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dy_click_new_layout_magic_controller;
    }

    public int getFlTopEnergyHeight() {
        return topContainer.getHeight();
    }

    /**
     * The top margin is kept in pendingPageIndex, which getEnergyViewHeight and updateMarginLayout
     * read back as a height. A margin of 0 is applied as a 1 px height, never 0.
     */
    @Override
    public void onPageSelected(int pageTopMargin) {
        this.pendingPageIndex = pageTopMargin;
        topContainer.getLayoutParams().height = pageTopMargin != 0 ? pageTopMargin : 1;
        if (isMarginMode()) {
            new StringBuilder("3.2：：：").append(pendingPageIndex);
            updateMarginLayout();
        }
        // Keeps the resource-location spacer the same height as the top margin.
        if (resourceLocationComponent != null) {
            resourceLocationComponent.topSpaceHeight = pageTopMargin;
            if (resourceLocationComponent.topSpaceView != null) {
                resourceLocationComponent.topSpaceView.getLayoutParams().height = resourceLocationComponent.topSpaceHeight;
            }
        }
    }

    @Override
    public String getEnginTypeName() {
        return getOriginEngineType().getName();
    }

    public DyTitleBaseComponent getTitleProComponent() {
        return titleProComponent;
    }

    public final void setPendingPageIndices(int index, int state) {
        this.pendingPageState = index;
        this.backPageIndex = state;
    }

    /**
     * Reports the stored top margin only while isSwipeEnabled, and 0 otherwise.
     */
    @Override
    public int getEnergyViewHeight() {
        if (isSwipeEnabled) {
            return pendingPageIndex;
        } else {
            return 0;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    /**
     * Also reloads showClickArea from the same CLICK_AREA preference that the more-menu switch
     * writes.
     */
    public void setDyBuyEngieType(String engineType) {
        buyEngineType = engineType;
        showClickArea = AppPrefs.getBoolean(getContext(), "CLICK_AREA", false);
    }

    @Override
    public String getDyBuyEngieType() {
        return buyEngineType;
    }

    @Override
    public void onPageSwitching(int direction) {
        super.onPageSwitching(direction);
        // Only direction 1 stops continuous reading and clears the transient state; other
        // directions leave both alone.
        if (direction == 1) {
            onShareFinished();
            clearTransientState();
        }
    }

    /**
     * Called at the start of most mode switches. On the magic cube it resets component state and,
     * in state 1, stops continuous reading. The Chinese lookup component is hidden in every case.
     */
    public final void clearTransientState() {
        if (isCubeMagic()) {
            ComponentStateManager componentStateManager = getComponentStateManager();
            if (componentStateManager != null) {
                componentStateManager.resetAllTabs();
            }
            if (getBookState() == 1) {
                onShareFinished();
            }
        }
        if (chineseComponent != null) {
            chineseComponent.hideComponent();
        }
    }

    @Override
    public void saveBehaviorRecord2(BehaviorRecordEntity entity) {
        CommonLogger.INSTANCE.functionEnter("saveUserBehaviorRecord");
        getStudyCampTaskHelper().saveBehaviorRecord(entity);
        getStudyCampTaskHelper().updateChapterProgress(entity);
        getStudyCampTaskHelper().updateChapterGuide(entity);
    }

    @Override
    public void showPageMessage(int questionNum, int memorySize, String pageName) {
        if (campProgressComponent != null) {
            campProgressComponent.progressUpdate(questionNum, memorySize, pageName);
        }
    }

    /**
     * Only used on the camp cube. Pending HandlerUtils callbacks are cancelled first. With
     * finishNum 0, the first call after a load plays the urge lottie and shows the task guide when
     * the lottie finishes; a missing lottie URL or urge info goes straight to the guide. With no
     * initialize bean nothing is shown, and the flag is still consumed. Any other count hides the
     * task lottie and the camp progress component.
     */
    public final void handleUrgeAnimation(int finishNum) {
        if (!isCubeCamp()) {
            return;
        }
        HandlerUtils.cancelAll();
        if (finishNum == 0) {
            if (needGuideAfterInit) {
                needGuideAfterInit = false;
                BookInitializeBean bookInitializeBean = getBookInitializeBean();
                if (bookInitializeBean != null) {
                    UrgeCampInfo urgeCampInfo = bookInitializeBean.urgeInfo;
                    if (urgeCampInfo != null) {
                        String url = urgeCampInfo.getLottie_url();
                        if (!TextUtils.isEmpty(url)) {
                            getTitleProComponent().playUrgeLottie(url, this::finishUrgeAnimation);
                        } else {
                            showStudyCampGuide();
                        }
                    } else {
                        showStudyCampGuide();
                    }
                }
            } else {
                showStudyCampGuide();
            }
        } else {
            getTitleProComponent().hideTaskLottie();
            hideVideo();
        }
    }

    /**
     * Returns null to satisfy the Kotlin function type expecting Unit.
     */
    private Unit finishUrgeAnimation() {
        showStudyCampGuide();
        return null;
    }

    private void showStudyCampGuide() {
        Pair<String, String> lottieDataPair = getStudyCampTaskHelper().showFirstTaskGuide();
        getTitleProComponent().changeStudyCampLottie(lottieDataPair);
    }

    @Override
    protected void onPageEntered(int position, boolean massJump) {
        super.onPageEntered(position, massJump);
        // Cleared so play-end callbacks from the previous page do not mark or advance a track on
        // this one.
        currentPlayTrack = null;
        // Position -1 skips all page work. The continuous-read step, the member dialog and the
        // interact check below still run.
        if (position != -1) {
            List<PagesDTO> pages = this.bookController.getBookPageList();
            if (pages != null && pages.size() > 0) {
                // pages.get(position) expects position inside the list. Neighbours at either end
                // come back as null, and preloadPage skips them.
                PagesDTO currentData = pages.get(position);
                PagesDTO pageData1 = position > 0 ? pages.get(position - 1) : null;
                PagesDTO pageData2 = position < pages.size() - 1 ? pages.get(position + 1) : null;
                preloadPage(pageData1, getBookId());
                preloadPage(pageData2, getBookId());
                preloadPage(currentData, getBookId());
                if (currentData != null && currentData.control_info != null) {
                    // One tracking event is sent for each matching embedded-video control, so a
                    // page with two matches sends two.
                    for (PagesDTO.ControlInfoBean controlInfoBean : currentData.control_info) {
                        if ("嵌入视频".equals(controlInfoBean.getDetail("控制类型")) && controlInfoBean.getDetail("微课名称") != null && "魔法课本介绍".equals(controlInfoBean.getDetail("微课名称"))) {
                            HashMap<String, Object> mapData = EventTracker.createParams();
                            mapData.put("page", "魔法课本介绍页");
                            mapData.put("bookid", getBookId());
                            EventTracker.send();
                        }
                    }
                }
            }
            List<PagesDTO> pages1 = this.bookController.getBookPageList();
            if (pages1 != null && pages1.size() > 0) {
                PagesDTO pageData = pages1.get(position);
                getDyPageChangeHelper().loadClickData(pageData, null);
            }
            BookEvaluationHelper bookEvaluationHelper = getBookStatusHelper();
            if (bookEvaluationHelper.controller != null && bookEvaluationHelper.controller.getCurrentPage() != null) {
                // Restores per-track finished flags from the stored status row for this page, book
                // and user; unique() expects at most one such row.
                DyBookStatusInfo bookHistory = (DyBookStatusInfo) BookEvaluationHelper.getBookStatusDao().queryBuilder().where(DyBookStatusInfoDao.Properties.Page_id.eq(bookEvaluationHelper.controller.getCurrentPage().id + ""),
                        DyBookStatusInfoDao.Properties.Bookid.eq(bookEvaluationHelper.bookId), DyBookStatusInfoDao.Properties.Userid.eq(Utils.getUserId())).build().unique();

                if (bookHistory != null && bookHistory.trackClick != null && bookHistory.trackClick.size() > 0
                        && bookEvaluationHelper.controller.getCurrentPage().hasClickTrack()) {
                    for (PagesDTO.TrackInfoBean trackInfoBean : bookEvaluationHelper.controller.getCurrentPage().track_info) {
                        // Overwrites isFinish both ways: a track missing from the stored list
                        // becomes unfinished. This happens only when the stored list is non-empty
                        // and the page has click tracks.
                        trackInfoBean.isFinish = bookHistory.trackClick.contains(trackInfoBean.track_id + "");
                    }
                }
            }
            EventBus.getDefault().post(new NewClickRefreshEvent(position, "pageChanged"));
            // Sticky, so a page view that subscribes later still receives the click-area
            // animation. postStopWkVideo removes it again.
            EventBus.getDefault().postSticky(new NewClickRefreshEvent(position, "anim_click_area"));
            resetScale();
            if (null != pages1 && pages1.size() > 0) {
                PagesDTO data = pages1.get(position);
                // Evaluation status is recorded off the main thread.
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        getExerciseHelper().recordEvaluationStatus(data, getBookId());
                    }
                });
            }
            // In state 9, entering a page releases the OCR helper and removes any open study
            // notes.
            if (getBookState() == 9) {
                getOCRStatusHelper().release();
                DyStudyNotesComponent indicatorNode = this.studyNotesComponent;
                if (indicatorNode != null) {
                    removeComponent2(indicatorNode);
                }
            }
            // A sequence advance scheduled on the previous page is cancelled so it does not play
            // into this one.
            if (trackTimerDisposable != null) {
                trackTimerDisposable.dispose();
                trackTimerDisposable = null;
            }
            // Runs once the main queue goes idle and reads the page that is current at that
            // moment. Only the first control marked for auto play is examined. If it has a
            // trackRect, it is clicked and the handler is removed (false). If it has none, the
            // handler stays registered (true) and the check repeats on the next idle. Pages with
            // no such control remove the handler at once.
            Looper.myQueue().addIdleHandler(() -> {
                if (getCurrentPage().control_info != null) {
                    for (PagesDTO.ControlInfoBean info : getCurrentPage().control_info) {
                        if (info.getDetail("自动播放") != null && TextUtils.equals(info.getDetail("自动播放"), "是")) {
                            if (null != info.trackRect) {
                                getBookLoadHelper().handleControlInfo(titleProComponent, info);
                                return false;
                            }
                            return true;
                        }
                    }
                }
                return false;
            });
        }
        // Continuous reading moves on by one message for ordinary page changes; mass jumps do not
        // trigger it.
        if (!massJump && continueReadHelper != null && continueReadHelper.active) {
            continueReadHelper.handler.sendEmptyMessage(0);
        }

        // On a charged page, the order float hides and the member dialog opens. Its argument is
        // true when the engine is not the pro engine.
        if (orderFloatFragment != null && orderFloatFragment.orderFloatHelper != null) {
            BookMemberComponent memberComponent = orderFloatFragment.orderFloatHelper;
            if (memberComponent.clickReadController != null && memberComponent.clickReadController.isPageBuyable(memberComponent.clickReadController.getCurrentPosition())) {
                LOG.i("BookMemberComponent", "当前页不是免费页，显示会员免费开通弹框");
                memberComponent.openDetailListener.onHide(true);
                memberComponent.openDetail.show(!memberComponent.clickReadController.isProEngine());
            }
        }
        getVideoInteractHelper().validControlInfoToInteractBoolean(getCurrentPage().control_info, null);
    }

    @Override
    public MagicClickDataLoader getDyPageChangeHelper() {
        if (pageChangeHelper == null) {
            pageChangeHelper = new MagicClickDataLoader(this);
        }
        return pageChangeHelper;
    }

    private void preloadPage(PagesDTO page, String id) {
        if (page != null) {
            getResourceLoader().addPage(page, id);
        }
    }

    /**
     * Components of the previous mode are released before the magic set is built. The follow or
     * recite entry requested through modeType runs 2 seconds later, on the thread that called this
     * method.
     */
    public final void initMagicMode() {
        setBookState(0);
        Context context = getContext();
        releaseComponents();
        onShareFinished();

        translateComponent = new TranslateComponent(context);

        moreMenuComponent = new BookInfoComponent(context);
        moreMenuComponent.isMathBook = true;
        titleProComponent = new TitleProComponent(context);
        titleProComponent.setShowAnswer(showAnswer);
        magicMenuComponent = new DyMagicMenuComponent(context);

        ensureMenuComponentState();
        ensureFeedbackHelper();

        addComponents(false, titleProComponent, magicMenuComponent);
        addComponents(false, translateComponent);
        addComponents(true, moreMenuComponent);

        onPageLimitReachedHelper();
        new Handler().postDelayed(() -> showGuideIfNeeded(), 2000);
    }

    /**
     * Nothing happens for an unpurchased book whose jump target is at or beyond the last
     * experience page. show_follow starts follow-read through hidePlayButton, and show_recite
     * starts reciting. On a base pro book past the experience pages, finishUrgeAnimation2 runs
     * instead of either.
     */
    private void showGuideIfNeeded() {
        if (isNotPurchased() && jumpPosition >= getMaxExpPage()) {
            return;
        }
        if ("show_follow".equals(modeType)) {
            if (magicMenuComponent.getTabFollow().canEnabled()) {
                if (getActivity().isBasePro() && isOverExperience(getCurrentPosition())) {
                    finishUrgeAnimation2();
                } else {
                    hidePlayButton();
                }
            } else {
                showToast2("本页不支持跟读");
            }
        } else if ("show_recite".equals(modeType)) {
            if (magicMenuComponent.getTabRecite().canEnabled()) {
                if (getActivity().isBasePro() && isOverExperience(getCurrentPosition())) {
                    finishUrgeAnimation2();
                } else {
                    startReciting(false);
                }
            } else {
                showToast2("本页不支持背诵");
            }
        }
    }

    /**
     * The materials layout turns the energy ball off and creates no continue-read helper, so
     * startContinueRead has no helper in this mode.
     */
    public final void initMaterialsMode() {
        setBookState(0);
        Context context = getContext();
        releaseComponents();
        BookInitializeBean bean = getBookInitializeBean();
        if (bean != null) {
            bean.engine_info.isShowEnergyBall = false;
        }
        translateComponent = new TranslateComponent(context);
        titleProComponent = new DyTitleMaterialsComponent(context);
        menuComponent = new DyMenuMaterialsComponent(context);
        addComponents(false, menuComponent, titleProComponent);
        addComponents(false, translateComponent);
        ensureMenuComponentState();
    }

    /**
     * When showAnswer is set, the answer page opens 2 seconds later if its tab is enabled;
     * otherwise a toast is shown.
     */
    public final void initMenuMode() {
        setBookState(0);
        Context context = getContext();
        releaseComponents();
        ensureFeedbackHelper();
        onShareFinished();
        translateComponent = new TranslateComponent(context);
        moreMenuComponent = new BookInfoComponent(context);
        moreMenuComponent.isMathBook = true;
        titleProComponent = new TitleProComponent(context);
        titleProComponent.setShowAnswer(showAnswer);
        menuComponent = new ExeClickMenuComponent(context);

        addComponents(false, titleProComponent, menuComponent);
        addComponents(false, translateComponent);
        addComponents(true, moreMenuComponent);
        ensureMenuComponentState();
        onPageLimitReachedHelper();
        new Handler().postDelayed(() -> showAnswerGuide(), 2000);
    }

    private void showAnswerGuide() {
        if (isNotPurchased() && jumpPosition >= getMaxExpPage()) {
            return;
        }
        if (showAnswer) {
            if (menuComponent.getTabAnswer().isEnabled()) {
                menuComponent.enterAnswerPage();
            } else {
                showToast2("本页暂不支持该功能");
            }
        }
    }

    /**
     * The paper-book layout also shows the draggable directory button, with drag distances of 130
     * dp and 150 dp.
     */
    public final void initPaperBookMode() {
        setBookState(0);
        Context context = getContext();
        releaseComponents();
        ensureFeedbackHelper();
        onShareFinished();
        translateComponent = new TranslateComponent(context);
        paperBookComponent = new DyPaperBookComponent(context);
        moreMenuComponent = new BookInfoComponent(context);
        moreMenuComponent.isMathBook = true;
        titleProComponent = new TitleProComponent(context);
        titleProComponent.setShowAnswer(showAnswer);

        addComponents(false, titleProComponent, paperBookComponent);
        addComponents(false, translateComponent);
        addComponents(true, moreMenuComponent);
        directoryButton = findViewById(R.id.tab_directory_drag);
        directoryButton.setDistance(Utils.dp2px(getContext(), 130.0F), Utils.dp2px(getContext(), 150.0F));
        directoryButton.setVisibility(VISIBLE);
        directoryButton.setOnClickListener(this::onDirectoryClick);
        ensureMenuComponentState();
        onPageLimitReachedHelper();
    }

    public final void initCampMode() {
        setBookState(0);
        Context context = getContext();
        releaseComponents();
        ensureFeedbackHelper();
        onShareFinished();
        translateComponent = new TranslateComponent(context);
        moreMenuComponent = new BookInfoComponent(context);
        moreMenuComponent.isMathBook = true;
        titleProComponent = new DyTitleCampProComponent(context);
        titleProComponent.setShowAnswer(showAnswer);
        studyCampMoreComponent = new DyStudyCampMoreComponent(context);
        addComponents(false, studyCampMoreComponent);
        addComponents(false, titleProComponent);
        addComponents(true, moreMenuComponent);
        addComponents(false, translateComponent);
        ensureMenuComponentState();
        onPageLimitReachedHelper();
    }

    /**
     * Every click adds a new DirectoryProComponent through onBookReady.
     */
    private void onDirectoryClick(View view) {
        onBookReady();
        SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
        HashMap<String, Object> mapDate = EventTracker.createParams();
        mapDate.put("button", "目录");
        mapDate.put("page", getEnginTypeName());
        EventTracker.send();
    }

    private void ensureFeedbackHelper() {
        if (continueReadHelper == null) {
            continueReadHelper = new ContinueReadHelper(this, getContext());
        }
    }

    /**
     * A full-screen playing video leaves full screen and consumes the call. Otherwise each
     * component is asked onBackPressed in map order, and the first one returning false stops the
     * loop. Only when every component agrees is the player released and the page torn down; true
     * is returned after that.
     */
    @Override
    public boolean isTouchEnabled() {
        if (getWkHelper() != null && getWkHelper().isFullScreenAndPlaying()) {
            getWkHelper().toggleFullScreen();
            return false;
        }
        boolean superResult = true;
        for (Map.Entry<DyClickReadComponent, Boolean> entry : componentMap.entrySet()) {
            if (!entry.getKey().onBackPressed()) {
                superResult = false;
                break;
            }
        }
        if (superResult) {
            onPageReloaded();
            MagicMediaPlayHelper player = getMediaPlayer();
            LogHelper.logMessage("MagicMediaPlayHelper", 2, "release");
            if (player.player != null) {
                player.currentUrl = "";
                player.player.releasePlayer();
                player.player.setPlayerCallBack(null);
                player.player = null;
            }
            onBookPaused();
            onShareFinished();
            clearTransientState();
            postResetEvents(getCurrentPosition());
            postStopWkVideo(getCurrentPosition());
            getWkHelper().releaseVideoFragment();
            getWkHelper().releaseWkLayout();
            return true;
        }
        return false;
    }

    /**
     * The book is left only when isTouchEnabled returns true.
     */
    @Override
    public void exitBook() {
        SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
        if (isTouchEnabled()) {
            super.exitBook();
        }
    }

    /**
     * States 2 (showLoading) and 4 (enterFollowRead) keep everything running. State 3 stops recite
     * recording and playback. State 7 stops sound effects and removes the recite component.
     */
    public final void onPageLeaving() {
        if (getBookState() == 2) {
            return;
        }
        if (getBookState() == 4) {
            return;
        }
        if (getBookState() == 3) {
            if (reciteHelper != null) {
                reciteHelper.stopEvaluation();
                reciteHelper.stopPlayback();
            }
        }
        if (chineseComponent != null) {
            chineseComponent.hideComponent();
        }
        if (getBookState() == 7) {
            SoundEffectPlayer.getInstance().stop();
            hideComponent(null);
        }
        if (trackTimerDisposable != null) {
            trackTimerDisposable.dispose();
            trackTimerDisposable = null;
        }
        onPageReloaded();
        onBookPaused();
        onPageShown();
    }

    /**
     * The study timer is credited as energy only while it is still live, so the duration is added
     * once. Time is uploaded for the current chapter unless the book data failed to load.
     */
    public final void releaseStudyResources() {
        if (dataHelper != null) {
            BookRecodeHelper.recordBookOpen(true, getBookId());
        }
        if (getStudyTimeHelper() != null) {
            StudyTimeTracker studyTimeHelper = getStudyTimeHelper();
            if (studyTimeHelper.timerSubscription != null && !studyTimeHelper.timerSubscription.isDisposed()) {
                studyTimeHelper.timerSubscription.dispose();
                studyTimeHelper.controller.getEnergyHelper().addEnergy("duration_add_1", studyTimeHelper.energyTickCount);
            }
        }
        if (!getActivity().hasDataFail(newBook)) {
            bookController.uploadTime(getPage(getCurrentPosition()).chaperId, getPage(getCurrentPosition()).isExp, true);
        }
        getVideoInteractHelper().release();
    }

    /**
     * Reported times are cleared only on success. After a failure they stay in pageReportTimes and
     * are sent again with the next report.
     */
    @Override
    public void onPageClosed() {
        getStudyTimeHelper().recordPageTime();
        getWisdomComponentVm().postPageTimeReport(getStudyTimeHelper().pageReportTimes, new NetJavaListenerAdapter<JsonObject>() {
            @Override
            public void onSuccess(JsonObject json) {
                super.onSuccess(json);
                getStudyTimeHelper().pageReportTimes.clear();
            }
        });
    }

    /**
     * Also drops references that the base release does not know about.
     */
    @Override
    public void releaseComponents() {
        super.releaseComponents();
        resourceLocationComponent = null;
        trackPlayComponent = null;
        listenBookComponent = null;
        campProgressComponent = null;
    }

    /**
     * suppressStop skips the stop for a single page change and is cleared on every call. In state
     * 1 the pending flag is set first, so the onPageReloaded that follows keeps continuous reading
     * alive across the page turn.
     */
    @Override
    protected void onPageLeft(int position, boolean isNext) {
        super.onPageLeft(position, isNext);
        if (!suppressStop) {
            if (getBookState() == 1) {
                continueReadPending = true;
            }
            onPageReloaded();
        }
        suppressStop = false;
        LOG.d("DyMagicClickController", "stopVideoTrack 停止视频");
        EventBus.getDefault().post(new NewClickRefreshEvent(position, "stop_video_track"));
        // Position -1 skips stopping the keyboard and posting the reset and stop-video events.
        if (position != -1) {
            stopPlayback();
            postResetEvents(position);
            postStopWkVideo(position);
        }
    }

    /**
     * The listen-book component is added once and never on the listen or materials cubes.
     */
    @Override
    public void loadMagicBookInfo() {
        super.loadMagicBookInfo();
        if (!isCubeListen() && !isCubeMaterials()) {
            if (listenBookComponent == null) {
                listenBookComponent = new DyListenBookComponent(getActivity());
                addComponent(listenBookComponent, true);
            }
            if (listenBookComponent != null) {
                listenBookComponent.onBookInitSuccess(newBook);
            }
        }
    }

    @Override
    public ListenBookHelper getListenBookHelper() {
        if (listenBookHelper == null) {
            listenBookHelper = new ListenBookHelper(this);
        }
        return listenBookHelper;
    }

    @Override
    public ControlInfoHelper getBookLoadHelper() {
        if (clickControlHelper == null) {
            clickControlHelper = new ControlInfoHelper(getContext(), this, bookController.getActivity());
        }
        return clickControlHelper;
    }

    public final EvaluationUtil getEvaluationUtil() {
        if (evaluationUtil == null) {
            evaluationUtil = new EvaluationUtil();
        }
        return evaluationUtil;
    }

    /**
     * The manager is created once. A null menu leaves the manager's previous reference in place.
     */
    private void ensureMenuComponentState() {
        if (componentStateManager == null) {
            componentStateManager = new ComponentStateManager(this, getContext());
        }

        if (menuComponent != null) {
            componentStateManager.menuComponent = menuComponent;
        }

        if (magicMenuComponent != null) {
            componentStateManager.magicMenuComponent = magicMenuComponent;
        }
    }

    @Override
    public ComponentStateManager getComponentStateManager() {
        return componentStateManager;
    }

    @Override
    public void onBookReady() {
        setBookOrderFloatShowing(false);
        addComponent(new DirectoryProComponent(getContext(), getNewBook()), true);
    }

    /**
     * The callback is always told true right after ensureLogin; it never receives false here.
     */
    @Override
    public void requireLogin(LoginHelper.LoginCallback action) {
        getContext();
        Utils.ensureLogin();
        if (action != null) {
            action.onLoginResult(true);
        }
    }

    @Override
    public void onLoginRequired() {
        requireLogin((LoginHelper.LoginCallback) null);
    }

    /**
     * Sequence play and continuous reading reach startTrack through this method.
     */
    @Override
    public void onTrackFinished(PagesDTO.TrackInfoBean track_info) {
        startTrack(track_info);
    }

    /**
     * The playback listener is registered before anything plays, so the first callbacks reach it.
     * In state 2, a single related track outside repeat mode, or a track held by the repeat
     * component, plays its related video instead of the audio. That branch needs
     * trackControlComponent to be set.
     */
    private void startTrack(PagesDTO.TrackInfoBean track) {
        ActionHandlerHelper.INSTANCE.actionCallbackTrack(this, track);
        ensurePlaybackListener();
        if (continueReadHelper != null) {
            continueReadHelper.setCurrentTrack(track);
        }
        currentPlayTrack = track;
        track.isClick = true;
        List<PagesDTO.TrackInfoBean> relatedTracks = getRelatedTracks(track);
        if ((getBookState() == 2 && !trackControlComponent.isRepeatMode && relatedTracks != null && relatedTracks.size() == 1)
                || (getBookState() == 2 && trackControlComponent.isRepeatMode && trackControlComponent.isInsideRepeatRange(track))) {
            onPageReloaded();
            onPageShown();
            onBookPaused();
            onBookClosed();
            postStopWkVideo(getCurrentPosition());
            playVideo(track.relatedVideoInfo, false);
        } else {
            // Pending repeat callbacks are dropped so they cannot start another track over this
            // one.
            if (trackControlComponent != null)
                trackControlComponent.handler.removeCallbacksAndMessages(null);
            ClickTracker.getInstance().onClickEvent(getContext(), getBookId(), "点击点读", track.track_id + "");
            onBookPaused();
            postStopWkVideo(getCurrentPosition());

            String trackUrl = track.track_url;
            LOG.d("DyMagicClickController", "playTrackInfo 播放音频: " + trackUrl);
            getEnergyHelper().getClickReadCountList().clear();
            // With an empty URL nothing plays, but the track still becomes currentPlayTrack and is
            // marked clicked.
            if (!TextUtils.isEmpty(trackUrl)) {
                // A pending sequence advance is cancelled so it cannot replace this track 800 ms
                // later.
                if (trackTimerDisposable != null) {
                    trackTimerDisposable.dispose();
                    trackTimerDisposable = null;
                }
                CommonLogger.INSTANCE.commonLogger("url:" + trackUrl + "，duration:" + track.track_duration);
                playTrack(track, true);
                getMediaPlayer().play(trackUrl);
                EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "start_track_anim", track));
            }
        }
    }

    public final void playNextTrackDelayed(PagesDTO.TrackInfoBean track) {
        // Waits 800 ms, then continues on the main thread. The disposable is kept in
        // trackTimerDisposable, so page entry, page leaving, mode switches, video starts and a new
        // track can each cancel a pending advance before it fires.
        trackTimerDisposable = Observable.timer(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // If the track is no longer in this page's list, indexOf returns -1,
                    // isLastTrack is false, and the else branch starts the track at index 0 of the
                    // current page.
                    int index = getCurrentPage().track_info.indexOf(track);
                    // the finished track is the last one on this page
                    boolean isLastTrack = index == getCurrentPage().track_info.size() - 1;

                    if (isLastTrack) {
                        int currentPosition = getCurrentPosition();
                        // If the next page has to be bought, the limit dialog opens with reason 3
                        // and the sequence stops there.
                        if (isPageBuyable(currentPosition + 1)) {
                            onPageLimitReached(3);
                            return;
                        }
                        // On the book's last page the sequence simply ends.
                        if (currentPosition + 1 == getPageCount()) {
                            return;
                        }
                        PagesDTO nextPage = getPage(currentPosition + 1);
                        // A next page without click tracks also ends the sequence. Otherwise the
                        // page turns, and its first track or video starts only once the turn
                        // succeeds.
                        if (nextPage != null && nextPage.hasClickTrack()) {
                            turnToPage(() -> playFirstTrackOf(nextPage), currentPosition + 1);
                        }
                    } else {
                        int trackIndex = getCurrentPage().track_info.indexOf(track);
                        PagesDTO.TrackInfoBean nextTrack = getCurrentPage().track_info.get(trackIndex + 1);
                        String nextTrackID = nextTrack.track_id + "";
                        // When the next sequence track is the first node of a video on this page,
                        // the video plays instead of the audio track.
                        if (nextTrack.is_sequence_play && getCurrentPage().video_info != null) {
                            for (PagesDTO.VideoInfoBean videoInfo : getCurrentPage().video_info) {
                                if (videoInfo.track_node_ids != null &&
                                        !videoInfo.track_node_ids.isEmpty() && nextTrackID.equals(videoInfo.track_node_ids.get(0))) {
                                    playVideo(videoInfo, true);
                                    return;
                                }
                            }
                        }
                        onTrackFinished(nextTrack);
                    }
                });
    }

    /**
     * The caller has checked hasClickTrack, so index 0 exists. A video whose first node is this
     * track takes precedence over the audio.
     */
    private void playFirstTrackOf(PagesDTO targetPage) {
        PagesDTO.TrackInfoBean firstTrack = targetPage.track_info.get(0);
        String firstTrackID = firstTrack.track_id + "";
        if (firstTrack.is_sequence_play && targetPage.video_info != null) {
            for (PagesDTO.VideoInfoBean videoInfo : targetPage.video_info) {
                if (videoInfo.track_node_ids != null &&
                        !videoInfo.track_node_ids.isEmpty() && firstTrackID.equals(videoInfo.track_node_ids.get(0))) {
                    playVideo(videoInfo, true);
                    return;
                }
            }
        }
        onTrackFinished(firstTrack);
    }

    /**
     * Sets isLocked when any track on a click-track page has a non-empty genre. The more menu
     * shows the translate row, and getTranslateMode allows translation, only while isLocked is
     * true. Nothing here sets it back to false.
     */
    @Override
    public void onBookResume() {
        List<PagesDTO> list = getBookPageList();
        if (list != null && list.size() > 0) {
            for (PagesDTO pagesDTO : list) {
                if (pagesDTO.hasClickTrack()) {
                    List<PagesDTO.TrackInfoBean> tracks = pagesDTO.track_info;
                    if (tracks != null && tracks.size() > 0) {
                        for (PagesDTO.TrackInfoBean trackInfoBean : tracks) {
                            if (trackInfoBean != null && !TextUtils.isEmpty(trackInfoBean.track_genre)) {
                                isLocked = true;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets isPreview when any click-track page has tracks; the more menu shows the speed row only
     * then. Nothing here clears it.
     */
    @Override
    public void onBookDestroy() {
        List<PagesDTO> list = getBookPageList();
        if (list != null && list.size() > 0) {
            for (PagesDTO pagesDTO : list) {
                if (pagesDTO.hasClickTrack()) {
                    List<PagesDTO.TrackInfoBean> tracks = pagesDTO.track_info;
                    if (tracks != null && tracks.size() > 0) {
                        isPreview = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only in margin mode and in states 0, 7 or 8. Each call flips isSwipeEnabled, so two calls
     * restore it. hasLoaded gates the title, resource-location and camp-progress updates.
     */
    @Override
    public void onStudyStarted() {
        if (isMarginMode() && (getBookState() == 0 || getBookState() == 8 || getBookState() == 7)) {
            isSwipeEnabled = !isSwipeEnabled;
            if (titleProComponent != null && hasLoaded) {
                titleProComponent.dismissExperience();
            }
            if (titleProComponent != null && hasLoaded) {
                titleProComponent.showTitleComponent(isSwipeEnabled);
            }
            if (resourceLocationComponent != null && hasLoaded) {
                resourceLocationComponent.animateSlide(isSwipeEnabled, pendingPageIndex);
            }
            if (paperBookComponent != null) {
                paperBookComponent.showbottomComponent(isSwipeEnabled);
            }
            if (answerComponent != null) {
                answerComponent.slideBottomBar(isSwipeEnabled);
            }
            if (campProgressComponent != null && hasLoaded) {
                campProgressComponent.showBookResComponent(isSwipeEnabled);
            }
        }
    }

    /**
     * Turns swipe back on only when it is off, reusing the toggle.
     */
    @Override
    public void onStudyStopped() {
        if (!isSwipeEnabled) {
            onStudyStarted();
        }
    }

    /**
     * Returns while backPageIndex is 0 or getScreenSize()[0] is 0; the second check also keeps the
     * ratio below from dividing by zero.
     */
    public final void updateMarginLayout() {
        if (backPageIndex == 0 || Utils.getScreenSize(getContext())[0] == 0) {
            return;
        }
        // Ratio of getScreenSize()[1] to [0]. For 1920/1080 it is 1.777, within 1.78, so both
        // containers shrink to 1 px and hasLoaded becomes true. For 2340/1080 it is 2.17, so the
        // top container takes the stored top margin and hasLoaded becomes false.
        boolean showEnergyTop = (Utils.getScreenSize(getContext())[1] * 1f) / Utils.getScreenSize(getContext())[0] <= 1.78;
        CommonLogger.INSTANCE.functionEnter("checkNeedMargin", "==enable=====" + showEnergyTop);
        if (showEnergyTop) {
            topContainer.getLayoutParams().height = 1;
            bottomContainer.getLayoutParams().height = 1;
            hasLoaded = true;
        } else {
            topContainer.getLayoutParams().height = pendingPageIndex == 0 ? 1 : pendingPageIndex;
            hasLoaded = false;
        }
        // The layout event carries hasLoaded. While the adapter's layout is not ready, it is
        // posted through viewPager2 so it runs after the pending layout pass.
        if (getActivity().adapter != null) {
            if (getActivity().adapter.layoutReady) {
                EventBus.getDefault().post(new NewClickRefreshEvent(-1, "refresh_view_layout", hasLoaded));
            } else {
                if (getActivity().adapter.layoutReady) {
                    EventBus.getDefault().post(new NewClickRefreshEvent(-1, "refresh_view_layout", hasLoaded));
                } else {
                    getActivity().viewPager2.post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new NewClickRefreshEvent(-1, "refresh_view_layout", hasLoaded));
                        }
                    });
                }
                getActivity().viewPager2.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new NewClickRefreshEvent(-1, "refresh_view_layout", hasLoaded));
                    }
                });
            }
        }
    }

    /**
     * skipTrialDialog swallows exactly one call, base handling included. Otherwise the base
     * handler always runs and the dialog is shown at most once per 1000 ms: a call 600 ms after
     * the last one reaches only super.
     */
    @Override
    public void onPageLimitReached(int reason) {
        if (skipTrialDialog) {
            skipTrialDialog = false;
            return;
        }
        super.onPageLimitReached(reason);
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        onShareFinished();
        View.OnClickListener okListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SDKController.getInstance().notifyPurchase(getBookId());
            }
        };

        if (getActivity() != null) {
            getActivity().showDialog("提示", "当前为体验模式，解锁后使用完整功能", "取消", null, "立即解锁", okListener, null);
        }
    }

    @Override
    protected void onMagicInfoLoaded(BookMagicInfo magicBookInfo) {

        super.onMagicInfoLoaded(magicBookInfo);
        FragmentManager fmg = bookController.getActivity().getSupportFragmentManager();
        // An existing fragment under the tag is removed and reused rather than replaced.
        // executePendingTransactions finishes the removal now. That has to happen before
        // setArguments below, which the fragment framework rejects on an added fragment whose
        // state is saved, and before the same tag is added again.
        if (fmg.findFragmentByTag("floating_fragment_tag") != null) {
            orderFloatFragment = (DyBookOrderFloatFragment) fmg.findFragmentByTag("floating_fragment_tag");
            fmg.beginTransaction().remove(orderFloatFragment).commitAllowingStateLoss();
            fmg.executePendingTransactions();
        } else {
            orderFloatFragment = new DyBookOrderFloatFragment();
        }
        orderFloatFragment.controller = this;

        BookMagicInfo.OrderInfoBean order_info = getMagicBookInfo().order_info;
        Bundle bundle = new Bundle();
        if (order_info != null) {
            // Only these seven order fields are copied into a fresh bean, so the JSON passed as
            // book_order_json carries nothing else from order_info.
            BookMagicInfo.OrderInfoBean temp = new BookMagicInfo.OrderInfoBean();
            temp.exp_button = order_info.exp_button;
            temp.buy_button = order_info.buy_button;
            temp.memberopen_button = order_info.memberopen_button;
            temp.buy_alert = order_info.buy_alert;
            temp.tool_buy_alert = order_info.tool_buy_alert;
            temp.dy_member_open = order_info.dy_member_open;
            temp.dy_buy_action = order_info.dy_buy_action;

            bundle.putString("book_order_json", new Gson().toJson(temp));
            // The paper-book purchase float is shown only when there is a buy button and a paper
            // book with a non-empty name.
            if (order_info.buy_button != null && getMagicBookInfo().paperBook != null && !TextUtils.isEmpty(getMagicBookInfo().paperBook.name)) {
                onPaperBookState(true, getMagicBookInfo().paperBook);
            }
        }
        bundle.putSerializable("engine_type", currentEngineType);
        bundle.putString("book_id", getBookId());
        bundle.putBoolean("isProVersion", isProEngine());
        orderFloatFragment.setArguments(bundle);
        // The fragment is added only while the FragmentManager is alive and the activity is not
        // finishing. commitAllowingStateLoss lets the add go through after state was saved, at the
        // cost of it not being restored.
        if (!fmg.isDestroyed() && getActivity() != null && !getActivity().isActivityFinishing()) {
            FragmentTransaction ft = fmg.beginTransaction();
            ft.add(orderFloatFragment, "floating_fragment_tag");
            ft.commitAllowingStateLoss();
            fmg.executePendingTransactions();
        }
        markShumeiFinishedPages();
        // The camp advertisement is rebuilt on every load. It goes in front of the bottom
        // advertisement when that one exists, keeping their order.
        if (bottomAdCampComponent != null) {
            removeComponent2(bottomAdCampComponent);
        }
        if (isCubeCamp() && magicBookInfo != null && magicBookInfo.plan_info != null) {
            bottomAdCampComponent = new DyBookBottomAdvertisementCampComponent(getContext(), magicBookInfo.plan_info);
            if (bottomAdComponent != null) {
                addComponentBefore(bottomAdCampComponent, bottomAdComponent);
            } else {
                addComponents(true, bottomAdCampComponent);
            }
        }
        if (isCubeLesson()) {
            if (!isCubeCamp()) {
                getTopAdvertisement();
            }
            getBottomAdvertisement();
        }

        // onBookResume and onBookDestroy here compute isLocked and isPreview, which the more menu
        // reads later. needGuideAfterInit arms the one-time urge lottie.
        ensurePracticeFeedback();
        onBookResume();
        onBookDestroy();
        needGuideAfterInit = true;
    }

    /**
     * practiceFeedbackAdded is set before the checks, so only the first call can create the view.
     * If engine_info or the URL was missing at that point, later calls, including the one in
     * onTrackClicked, return without creating it.
     */
    private void ensurePracticeFeedback() {
        if (practiceFeedbackAdded) {
            return;
        }
        practiceFeedbackAdded = true;
        if (getBookInitializeBean() == null || getBookInitializeBean().engine_info == null) {
            return;
        }
        String url = getBookInitializeBean().engine_info.getPractice_feedback_url();
        if (!TextUtils.isEmpty(url)) {
            practiceFeedbackView = new PracticeFeedbackView(url, getContext());
            addView(practiceFeedbackView);
        }
    }

    public void setMaxPrintCount(int count) {
        this.maxPrintCount = count;
    }

    public int getMaxPrintCount() {
        return maxPrintCount;
    }

    /**
     * Finished pages are matched by their string page id.
     */
    private void markShumeiFinishedPages() {
        if (!isShumeiEngine() || getMagicBookInfo().shumei_info.finish_page_list.isEmpty()) {
            return;
        }
        List<PagesDTO> pages = getNewBook().dybookPages;
        for (PagesDTO page : pages) {
            if (getMagicBookInfo().shumei_info.finish_page_list.contains(page.getStringPageId())) {
                page.isFinish = true;
            }
        }
    }

    /**
     * Despite the name, this enters the repeat-read component in state 5. It stops the current
     * track, video, animation and translate, and pauses the listen book.
     */
    @Override
    public void hideLoading() {
        clearTransientState();
        trackControlComponent = new ClickRepeatProComponent(getContext());
        addComponents(true, trackControlComponent);

        setBookState(5);
        setBookOrderFloatShowing(false);
        if (purchaseFloatComponent != null) {
            purchaseFloatComponent.invisible();
        }
        if (clearRedoComponent != null) {
            clearRedoComponent.setAlpha(0.0f);
        }

        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(false, fadeOutAnimation);
        }

        if (titleProComponent != null) {
            titleProComponent.onVisibilityChanged(false, fadeOutAnimation);
        }
        if (trackTimerDisposable != null) {
            trackTimerDisposable.dispose();
            trackTimerDisposable = null;
        }
        onPageReloaded();
        onPageShown();
        onBookPaused();
        postStopWkVideo(getCurrentPosition());
        onBookClosed();
        if (ListenBookController.INSTANCE.isPlaying()) {
            ListenBookController.INSTANCE.resumeAndPause(true, false);
        }
        ListenBookFloatViewController.getInstance().goneFloatView(getContext());
    }

    /**
     * State 2 with scrolling locked. setBookOrderFloatShowing keeps the order float hidden while
     * in this state.
     */
    @Override
    public void showLoading() {
        clearTransientState();
        enableScroll(false);
        setBookState(2);
        setBookOrderFloatShowing(false);
        if (purchaseFloatComponent != null) {
            purchaseFloatComponent.invisible();
        }
        if (clearRedoComponent != null) {
            clearRedoComponent.setAlpha(0.0f);
        }

        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(false, fadeOutAnimation);
        }
    }

    /**
     * Back to state 0 with scrolling restored. The repeat component is removed and the exit-repeat
     * event is sent.
     */
    @Override
    public void showPlayButton() {
        enableScroll(true);

        setBookState(0);
        setBookOrderFloatShowing(true);
        if (purchaseFloatComponent != null) {
            purchaseFloatComponent.visible();
        }
        if (clearRedoComponent != null) {
            clearRedoComponent.showClearRecordAnswerView(getCurrentPage());
        }
        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(true, fadeOutAnimation);
        }

        if (titleProComponent != null) {
            titleProComponent.onVisibilityChanged(true, fadeInAnimation);
            titleProComponent.setBgShadowShowing(false);
        }
        if (trackControlComponent != null) {
            removeComponent2(trackControlComponent);
        }
        trackControlComponent = null;
        if (getCurrentPage().showListenBookIcon) {
            ListenBookFloatViewController.getInstance().visibleFloatView(getContext());
        }
        HashMap<String, Object> mapData = EventTracker.createParams();
        mapData.put("button", "退出复读");
        mapData.put("page", getEnginTypeName());
        EventTracker.send();
    }

    /**
     * Follow-read needs network (English lessons excepted) and the record-audio permission.
     */
    @Override
    public void hidePlayButton() {
        if (!checkNetworkAndNotify()) {
            return;
        }
        runWithRecordPermission(() -> enterFollowRead());
    }

    /**
     * modeType is cleared so showGuideComponent stops ignoring guides. State 4 is set before the
     * component is added.
     */
    private void enterFollowRead() {
        clearTransientState();
        setBookOrderFloatShowing(false);
        enableScroll(false);
        setBookState(4);

        modeType = "";
        followReadComponent = new DyFollowReadComponent(getContext());
        addComponents(true, followReadComponent);

        setBookOrderFloatShowing(false);
        if (purchaseFloatComponent != null) {
            purchaseFloatComponent.invisible();
        }
        if (clearRedoComponent != null) {
            clearRedoComponent.setAlpha(0.0f);
        }

        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(false, fadeOutAnimation);
        }
        if (titleProComponent != null) {
            titleProComponent.onVisibilityChanged(false, fadeOutAnimation);
            titleProComponent.setBgShadowShowing(true);
        }
        if (trackTimerDisposable != null) {
            trackTimerDisposable.dispose();
            trackTimerDisposable = null;
        }
        onPageReloaded();
        onPageShown();
        onBookPaused();
        postStopWkVideo(getCurrentPosition());
        onBookClosed();
        if (ListenBookController.INSTANCE.isPlaying()) {
            ListenBookController.INSTANCE.resumeAndPause(true, false);
        }
        ListenBookFloatViewController.getInstance().goneFloatView(getContext());
    }

    /**
     * Opens the more menu and binds its views anew on every open.
     */
    @Override
    public void onPageEnter() {
        clearTransientState();
        setBookOrderFloatShowing(false);
        CommonLogger.INSTANCE.commonLogger("打开更多弹窗");
        ListenBookFloatViewController.getInstance().goneFloatView(getContext());
        BookInfoComponent moreComponent = this.moreMenuComponent;
        if (moreComponent != null) {
            SoundEffectPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
            if (moreComponent.helper == null) {
                moreComponent.helper = new ComponentMoreHelper(moreComponent);
            }
            ComponentMoreHelper helper = moreComponent.helper;
            View view = moreComponent.getView();
            helper.showAnim = AnimationUtils.loadAnimation(helper.context, R.anim.menu_bottombar_in);
            helper.hideAnim = AnimationUtils.loadAnimation(helper.context, R.anim.menu_bottombar_out);
            ClickTracker.getInstance().onEvent(helper.context, helper.bookId, "打开更多");
            helper.tabView = (ClickReadTabView) view.findViewById(R.id.backMore);
            helper.tabView.setOnTouchListener(new CloseMoreListener(helper));
            helper.menuPanel = (ConstraintLayout) view.findViewById(R.id.moreLayout);
            helper.maskView = view.findViewById(R.id.more_bg);
            helper.speedValueText = (TextView) view.findViewById(R.id.tv_speed);
            helper.titleText = (TextView) view.findViewById(R.id.tv_translate);
            helper.subtitleText = (TextView) view.findViewById(R.id.tv_click_area);
            helper.clickReadText = (TextView) view.findViewById(R.id.tv_focus_mode);
            helper.clickReadPanel = (ConstraintLayout) view.findViewById(R.id.speedLayout);
            helper.focusPanel = (ConstraintLayout) view.findViewById(R.id.focusModeLayout);
            helper.voicePanel = (ConstraintLayout) view.findViewById(R.id.voiceLayout);
            helper.clickAreaPanel = (ConstraintLayout) view.findViewById(R.id.areaLayout);
            helper.translatePanel = (ConstraintLayout) view.findViewById(R.id.translateLayout);
            helper.speedSeekBar = (RangeSeekBar) view.findViewById(R.id.rangeSeekBar);
            helper.backView = view.findViewById(R.id.line_change);
            helper.extraPanel = (ConstraintLayout) view.findViewById(R.id.model_change);
            helper.extraSwitch = (SwitchButton) view.findViewById(R.id.sc_change_model);
            helper.eyeShieldSwitch = (SwitchButton) view.findViewById(R.id.eyesSwitch);
            helper.eyeShieldPanel = (ConstraintLayout) view.findViewById(R.id.eyesLayout);
            helper.toolsRecycler = (RecyclerView) view.findViewById(R.id.mRecycleView);
            helper.anchorView = view.findViewById(R.id.line5);
            helper.rootView = view.findViewById(R.id.line1);
            RecyclerView recyclerView = helper.toolsRecycler;
            // 6 columns on a pad, 4 otherwise.
            recyclerView.setLayoutManager(new GridLayoutManager(helper.context, DensityKt.isPad(helper.context) ? 6 : 4));
            // Spacing is (screen width minus columns times 100 dp) divided by the gaps between
            // columns. Example: 1080 px width with 100 dp = 250 px gives (1080 - 1000) / 3 = 26
            // px.
            int itemSpace = (int) (DensityKt.screenWidth(helper.context)
                    - (DensityKt.isPad(helper.context) ? 6 : 4) * DensityKt.dp2px(helper.context, 100.0F))
                    / ((DensityKt.isPad(helper.context) ? 6 : 4) - 1);
            // Existing decorations are removed so repeated opens do not add spacing on top of
            // spacing.
            if (helper.toolsRecycler.getItemDecorationCount() > 0) {
                int itemDecorationCount = helper.toolsRecycler.getItemDecorationCount();
                for (int i = 0; i < itemDecorationCount; i++) {
                    helper.toolsRecycler.removeItemDecorationAt(i);
                }
            }
            helper.toolsRecycler.addItemDecoration(new GridItemDiffDecoration(itemSpace, (int) DensityKt.dp2px(helper.context, 15.0F),
                    !DensityKt.isPad(helper.context) ? 4 : 6, false));
            if (helper.controller.isLocked) {
                helper.translatePanel.setVisibility(VISIBLE);
                helper.anchorView.setVisibility(VISIBLE);
            } else {
                helper.translatePanel.setVisibility(GONE);
                helper.anchorView.setVisibility(GONE);
            }
            if (helper.controller.isPreview) {
                helper.clickReadPanel.setVisibility(VISIBLE);
                helper.rootView.setVisibility(VISIBLE);
            } else {
                helper.clickReadPanel.setVisibility(GONE);
                helper.rootView.setVisibility(GONE);
            }
            helper.maskView.setOnClickListener(new HideMenuClickListener(helper));
            SpannableString focusText = new SpannableString("专注模式（关闭课本内动画与音效）");
            // Characters 4 to 16 are the bracketed part after the four-character title; 34 is
            // Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
            focusText.setSpan(new RelativeSizeSpan(0.86F), 4, 16, 34);
            helper.clickReadText.setText(focusText);
            helper.voiceSwitch = (SwitchButton) view.findViewById(R.id.sc_voice);
            helper.voiceText = (TextView) view.findViewById(R.id.tv_voice);
            helper.silentSwitch = (SwitchButton) view.findViewById(R.id.sc_focus_mode);
            helper.silentSwitch.setOnCheckedChangeListener(new FocusSwitchListener(helper));
            helper.silentSwitch.setChecked(AppPrefs.getBoolean(helper.context, "FOCUS_MODE", false));
            helper.silentSwitch.setOnClickListener(new ButtonSoundListener(helper));
            helper.voiceSwitch.setOnCheckedChangeListener(new VoiceSwitchListener(helper));
            helper.voiceSwitch.setOnClickListener(new ButtonSoundListener(helper));
            // With focus mode on, applyFocusMode decides the voice switch and the saved voice
            // preference is not restored.
            if (helper.silentSwitch.isChecked()) {
                helper.updateVoiceState(helper.silentSwitch.isChecked());
            } else {
                helper.voiceSwitch.setChecked(AppPrefs.getBoolean(helper.context, "CLICK_VOICE", true));
            }
            helper.translateSwitch = (SwitchButton) view.findViewById(R.id.sc_translate);
            helper.translateSwitch.setOnCheckedChangeListener(new TranslateSwitchListener(helper));
            helper.translateSwitch.setChecked(AppPrefs.getBoolean(helper.context, "CLICK_TRANSLATE", false));
            helper.translateSwitch.setOnClickListener(new ButtonSoundListener(helper));
            helper.clickAreaSwitch = (SwitchButton) view.findViewById(R.id.sc_click_area);
            helper.clickAreaSwitch.setOnCheckedChangeListener(new ClickAreaSwitchListener(helper));
            helper.clickAreaSwitch.setChecked(AppPrefs.getBoolean(helper.context, "CLICK_AREA", false));
            helper.clickAreaSwitch.setOnClickListener(new ButtonSoundListener(helper));
            float savedSpeed = AppPrefs.getFloat(helper.context, "DY_SET_SPEED");
            helper.controller.setSpeed(savedSpeed);
            helper.controller.getMediaPlayer().setSpeed(helper.controller.getSpeed());
            // Maps 0.5 to 1.5 onto 0 to 100: 0.75 gives 25, 1.0 gives 50, 1.5 gives 100.
            int progress = (int) ((helper.controller.getSpeed() - 0.5F) * 100.0F / 1.0F);
            helper.speedSeekBar.setProgress(progress);
            int ovalBg = R.drawable.click_tabmore_seekbar_oval_bg;
            int normalBg = R.drawable.click_tabmore_seekbar_normal_bg;
            ArrayList<Integer> steps = new ArrayList<>();
            // One oval per step up to and including the current speed, in 0.25 steps; 1.0 gives
            // three ovals and two plain steps. A speed matching none of the five leaves the
            // drawables unchanged.
            if (helper.controller.getSpeed() == 0.5F) {
                steps.clear();
                steps.add(ovalBg);
                steps.add(normalBg);
                steps.add(normalBg);
                steps.add(normalBg);
                steps.add(normalBg);
                helper.speedSeekBar.setStepsDrawable(steps);
            } else if (helper.controller.getSpeed() == 0.75F) {
                steps.clear();
                steps.add(ovalBg);
                steps.add(ovalBg);
                steps.add(normalBg);
                steps.add(normalBg);
                steps.add(normalBg);
                helper.speedSeekBar.setStepsDrawable(steps);
            } else if (helper.controller.getSpeed() == 1.0F) {
                steps.clear();
                steps.add(ovalBg);
                steps.add(ovalBg);
                steps.add(ovalBg);
                steps.add(normalBg);
                steps.add(normalBg);
                helper.speedSeekBar.setStepsDrawable(steps);
            } else if (helper.controller.getSpeed() == 1.25F) {
                steps.clear();
                steps.add(ovalBg);
                steps.add(ovalBg);
                steps.add(ovalBg);
                steps.add(ovalBg);
                steps.add(normalBg);
                helper.speedSeekBar.setStepsDrawable(steps);
            } else if (helper.controller.getSpeed() == 1.5F) {
                steps.clear();
                steps.add(ovalBg);
                steps.add(ovalBg);
                steps.add(ovalBg);
                steps.add(ovalBg);
                steps.add(ovalBg);
                helper.speedSeekBar.setStepsDrawable(steps);
            }
            helper.speedSeekBar.setOnRangeChangedListener(new SpeedSeekListener(helper, ovalBg, normalBg));
            helper.eyeShieldSwitch.setChecked(AppPrefs.getBoolean(helper.context, "EYE_SHIELD_MODE", false));
            helper.eyeShieldSwitch.setOnCheckedChangeListener(new EyeShieldSwitchListener(helper));
            if (helper.focusSwitch != null) {
                helper.focusSwitch.setChecked(false);
            }
            helper.tabView.setScaleX(0.8F);
            helper.tabView.setScaleY(0.8F);
            helper.clickReadPanel.setScaleX(0.9F);
            helper.clickReadPanel.setScaleY(0.9F);
            helper.focusPanel.setScaleX(0.9F);
            helper.focusPanel.setScaleY(0.9F);
            helper.voicePanel.setScaleX(0.9F);
            helper.voicePanel.setScaleY(0.9F);
            helper.clickAreaPanel.setScaleX(0.9F);
            helper.clickAreaPanel.setScaleY(0.9F);
            helper.translatePanel.setScaleX(0.9F);
            helper.translatePanel.setScaleY(0.9F);
            helper.eyeShieldPanel.setScaleX(0.9F);
            helper.eyeShieldPanel.setScaleY(0.9F);
            helper.toolsRecycler.setScaleX(0.9F);
            helper.toolsRecycler.setScaleY(0.9F);
            helper.menuPanel.startAnimation(helper.showAnim);
            helper.menuPanel.setVisibility(VISIBLE);
            new Handler().postDelayed(new ShowMaskRunnable(helper), 200L);
            new Handler().postDelayed(new ScaleAnimRunnable(helper), 300L);
            if (moreComponent.bookMagicInfo != null) {
                moreComponent.helper.backView.setVisibility(GONE);
                moreComponent.helper.extraPanel.setVisibility(GONE);
                boolean hasPaperBook = moreComponent.bookMagicInfo.paperBook != null && !TextUtils.isEmpty(moreComponent.bookMagicInfo.paperBook.name);
                moreComponent.paperBookLayout.setVisibility(hasPaperBook ? VISIBLE : GONE);
                moreComponent.divider.setVisibility(moreComponent.bookMagicInfo.paperBook != null && !TextUtils.isEmpty(moreComponent.bookMagicInfo.paperBook.name) ? VISIBLE : GONE);
                // The model switch shows checked for any current_version other than 1.
                moreComponent.helper.extraSwitch.setChecked(moreComponent.bookMagicInfo.current_version != 1);
                moreComponent.helper.extraSwitch.setOnCheckedChangeListener(new BookInfoComponent.VersionSwitchListener(moreComponent));
                if (moreComponent.paperBookLayout.getVisibility() == VISIBLE && moreComponent.bookMagicInfo.paperBook != null) {
                    BookMagicInfo.PaperBook paperBook = moreComponent.bookMagicInfo.paperBook;
                    if (!EmptyUtils.isEmpty(paperBook.cover)) {
                        ImageLoader.loadImage(moreComponent.mContext, paperBook.cover, moreComponent.bookImage);
                    }
                    moreComponent.bookName.setText(paperBook.name);
                    moreComponent.bookName.setText(paperBook.name);
                    // The fake price is blanked when it equals the VIP price. Otherwise it is
                    // shown as "价值: " plus the fake price.
                    if (paperBook.vip_price != null && !paperBook.vip_price.isEmpty()) {
                        if (paperBook.vip_price.equals(paperBook.fake_price)) {
                            moreComponent.oldPriceView.setText("");
                        } else {
                            moreComponent.oldPriceView.setText("价值: " + paperBook.fake_price);
                        }
                        moreComponent.vipIcon.setVisibility(VISIBLE);
                        SpannableString vipPrice = new SpannableString("会员价: " + paperBook.vip_price);
                        // The first 5 characters are the "会员价: " prefix at 14 dp, and the price
                        // after it is 16 dp. 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                        vipPrice.setSpan(new AbsoluteSizeSpan(14, true), 0, 5, 18);
                        vipPrice.setSpan(new AbsoluteSizeSpan(16, true), 5, vipPrice.length(), 18);
                        moreComponent.priceView.setText(vipPrice);
                        moreComponent.priceView.setPadding(moreComponent.mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3), 0,
                                0, 0);
                    } else {
                        // A null price falls into the else branch and still shows the fake price.
                        if (paperBook.price != null && paperBook.price.equals(paperBook.fake_price)) {
                            moreComponent.oldPriceView.setText("");
                            moreComponent.priceView.setText(paperBook.price);
                        } else {
                            moreComponent.oldPriceView.setText("价值: " + paperBook.fake_price);
                            moreComponent.priceView.setText(paperBook.price);
                        }
                        moreComponent.vipIcon.setVisibility(GONE);
                        moreComponent.priceView.setPadding(0, 0, 0, 0);
                    }
                    moreComponent.paperBookLayout.setOnClickListener(new BookInfoComponent.PaperBookClickListener(moreComponent));
                }
                // The tools adapter is replaced only when menu_list is non-empty; otherwise the
                // previous adapter stays.
                if (moreComponent.bookMagicInfo.menu_list != null && !moreComponent.bookMagicInfo.menu_list.isEmpty()) {
                    ComponentMoreHelper menuHelper = moreComponent.helper;
                    List<BookMagicInfo.MenuListBean> menuList = moreComponent.bookMagicInfo.menu_list;
                    menuHelper.toolsAdapter = new DyMoreToolsAdapter(menuList, menuHelper);
                    menuHelper.toolsRecycler.setAdapter(menuHelper.toolsAdapter);
                }
            }
        }
        onShareFinished();
    }

    @Override
    public void onPageExit() {
        setBookOrderFloatShowing(true);
        CommonLogger.INSTANCE.commonLogger("关闭更多弹窗");
        ListenBookFloatViewController.getInstance().visibleFloatView(getContext());
    }

    /**
     * True while the see-answer grant for this user and book has not expired.
     */
    @Override
    public boolean isPlaying() {
        SeeAnswerHelper helper = SeeAnswerHelper.INSTANCE;
        getContext();
        return !helper.answerExpired(SDKController.getInstance().getUserId(), getBookId());
    }

    public void setCurrentClickControlInfo(PagesDTO.ControlInfoBean controlInfo) {
        this.currentClickControlInfo = controlInfo;
    }

    @Override
    public PagesDTO.ControlInfoBean getCurrentClickControlInfo() {
        return currentClickControlInfo;
    }

    @Override
    public void pausePlayback() {
        clearTransientState();
        String type = getAnswerAndPrintFromType();
        // Coming from the menu, printing is offered unless the engine is the pro type. Otherwise
        // it is offered only when answers are free and the engine is the experience type.
        boolean hasPrint = Objects.equals(type, "from_menu") ? !DYBookBuyType.TYPE_DY_PRO.getValue().equals(getBookInitializeBean().engine_info.getDyBuyEngin()) : getAnswerFreeType() ? DYBookBuyType.TYPE_DY_EXP.getValue().equals(getBookInitializeBean().engine_info.getDyBuyEngin()) : false;
        setBookState(8);
        getActivity().getContinuityAnswerPage(Objects.equals(getAnswerAndPrintFromType(), "from_menu"), hasPrint, this::onAnswerPageReady);
        if (purchaseFloatComponent != null) {
            purchaseFloatComponent.invisible();
        }
        if (clearRedoComponent != null) {
            clearRedoComponent.setAlpha(0.0f);
        }
    }

    /**
     * Runs once the activity has the answer page. An existing answer component is reused, and its
     * add flag follows whether a guide is showing.
     */
    private void onAnswerPageReady() {
        onShareFinished();
        onBookPaused();
        postStopWkVideo(getCurrentPosition());
        postResetEvents(getCurrentPosition());
        setBookOrderFloatShowing(false);
        if (menuComponent != null) {
            menuComponent.onVisibilityChanged(false, fadeOutAnimation);
        }

        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(false, fadeOutAnimation);
        }
        if (paperBookComponent != null) {
            directoryButton.setVisibility(GONE);
            paperBookComponent.hintRootView(true);
        }
        if (titleProComponent != null) {
            titleProComponent.hideTaskLottie();
            titleProComponent.hideEnergyStudy();
            titleProComponent.release();
        }
        if (studyCampComponent != null) {
            studyCampComponent.release();
        }
        if (studyCampMoreComponent != null) {
            studyCampMoreComponent.viewInVisible();
        }
        if (answerComponent == null) {
            answerComponent = new ClickAnswerComponent(getContext());
        }
        if (trackPlayComponent != null) {
            addComponents(false, answerComponent);
        } else {
            addComponents(true, answerComponent);
        }
        answerComponent.onVisibilityChanged(true, fadeInAnimation);
        enableScroll(true);
    }

    /**
     * Any open keyboard is dismissed before the new one replaces it.
     */
    public final void showKeyBoard(InputListener callback) {
        onShareFinished();
        onPageReloaded();
        onPageShown();
        onBookPaused();
        if (keyBoardComponent != null) {
            keyBoardComponent.dismissConponent();
        }
        keyBoardComponent = new DyKeyBoardComponent(getContext(), callback);
        setBookOrderFloatShowing(false);
        ListenBookFloatViewController.getInstance().goneFloatView(getContext());
        addComponents(true, keyBoardComponent);
    }

    @Override
    public void resumePlayback() {
        keyBoardComponent = null;
        setBookOrderFloatShowing(true);
        ListenBookFloatViewController.getInstance().visibleFloatView(getContext());
    }

    @Override
    public void stopPlayback() {
        if (keyBoardComponent != null) {
            keyBoardComponent.dismissConponent();
        }
    }

    public void setAnswerComponentExitTabEnable(boolean enable) {
        if (answerComponent != null) {
            answerComponent.quitAnswerTab.setEnabled(enable);
        }
    }

    /**
     * The preference key is the user id followed by "_isSetAnswerPwd". If a password is set, the
     * dialog decides. Otherwise the server call confirms on success, and on error the callback is
     * never called.
     */
    @Override
    public void checkAnswerPassword(AnswerPasswordCallback callback) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext()
                .getApplicationContext());
        getContext();
        if (preferences.getBoolean(SDKController.getInstance().getUserId() + "_isSetAnswerPwd", false)) {
            PwdDialogFragment fragment = new PwdDialogFragment().newInstance(3, getBookId());
            pwdDialogFragment = fragment;
            if (fragment != null) {
                fragment.setCallBackListener(new PwdDialogFragment.PasswordResultListener() {
                    @Override
                    public void onCancel2() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
                pwdDialogFragment.showNow(getActivity().getSupportFragmentManager(), "pwdDialog");
            }
        } else {
            getWisdomComponentVm().hasAnswerPasswordVM(new NetJavaListener() {
                @Override
                public void onSuccess(Object result) {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    @Override
    public void exitAnswerPage() {
        setBookOrderFloatShowing(true);
        if (menuComponent != null) {
            menuComponent.onVisibilityChanged(true, fadeInAnimation);
        }
        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(true, fadeInAnimation);
        }
        if (paperBookComponent != null) {
            directoryButton.setVisibility(VISIBLE);
            paperBookComponent.hintRootView(false);
        }
        if (titleProComponent != null) {
            titleProComponent.showEnergyStudy();
            titleProComponent.showTaskLottie();
            titleProComponent.initAnimation(false);
            if (!needShowExperience) {
                titleProComponent.startBookAnimation();
            }
            showExperienceIfNeed();
        }
        if (studyCampComponent != null) {
            studyCampComponent.restore();
        }
        if (studyCampMoreComponent != null) {
            studyCampMoreComponent.viewVisible();
        }
        if (answerComponent != null) {
            answerComponent.onVisibilityChanged(false, fadeOutAnimation);
            answerComponent.release();
            removeComponent2(answerComponent);
            answerComponent = null;
        }
        getActivity().exitAnswerResetPageAdapter();
        if (purchaseFloatComponent != null) {
            purchaseFloatComponent.visible();
        }
        if (clearRedoComponent != null) {
            clearRedoComponent.setAlpha(1.0f);
        }
    }

    /** The camp task has started once its task component is showing. */
    public boolean isCampTaskStarted() {
        return studyCampTaskComponent != null;
    }

    /** The default component set is showing while the book is in plain reading (state 0). */
    public boolean isDefaultComponent() {
        return getBookState() == 0;
    }

    /**
     * The answer-password gate: the server says whether an answer password is set (or asks for a
     * phone to be bound first), the password dialog opens, and a correct password runs the
     * action's primary step.
     */
    @Override
    public void showBookDialog(ActionListener action) {
        getWisdomComponentVm().hasAnswerPasswordVM(new AnswerPasswordCheckListener(this, action));
    }

    /** Margin mode: the page area has a bottom margin of its own. */
    private boolean isMarginMode() {
        return backPageIndex != 0;
    }

    /** After a mode is built, a current page that must be bought shows the limit prompt. */
    private void onPageLimitReachedHelper() {
        if (isPageBuyable(getCurrentPosition())) {
            onPageLimitReached(3);
        }
    }

    private boolean hasAnswerComponent() {
        return answerComponent != null;
    }

    @Override
    public boolean getNeedShowExperience() {
        return needShowExperience;
    }

    /**
     * Builds the print preview around the given page and opens PrintPreviewActivity with
     * printRequestCode. It returns without launching when there is no book or page list or the
     * position is invalid. When no page qualifies, it shows a toast.
     */
    @Override
    public void setPageIndex(int pageIndex) {
        clearTransientState();
        DyNewBook book = getNewBook();
        if (book == null) {
            return;
        }
        if (book.dybookPages == null) {
            return;
        }
        BookPreViewBean previewBean = new BookPreViewBean();
        int currentPageIndex = getValidPagePosition(pageIndex);
        if (currentPageIndex == -1) {
            return;
        }
        int chapterId = book.dybookPages.get(currentPageIndex).groupId;
        String sectionId = book.dybookPages.get(currentPageIndex).sectionId;
        int maxPrintNum = getMaxPrintCount();
        int currentPageNum = 0;
        collectPrintPages(chapterId, previewBean, true, currentPageIndex);
        currentPageNum += previewBean.dybookPages.size();
        // The forward pass runs only while room is left and the current page is not the book's
        // last.
        if (previewBean.dybookPages.size() < maxPrintNum && currentPageIndex < book.dybookPages.size() - 1) {
            collectPrintPages(chapterId, previewBean, false, currentPageIndex);
        }
        if (previewBean.dybookPages.size() == 0) {
            getActivity().showToast("无可打印页面");
            return;
        }
        // printNum counts the pages collected up to and including the current page, plus every
        // later collected page of the same section. Example: with a maximum of 5, pages 8 to 10
        // are collected backward (3), then 11 and 12 forward. If only 11 shares the section, num
        // is 4 and maxNum is 5.
        int printNum = currentPageNum;
        for (int i = currentPageNum; i < previewBean.dybookPages.size(); i++) {
            if (TextUtils.equals(previewBean.dybookPages.get(i).sectionId, sectionId)) {
                printNum++;
            }
        }
        List<PagesDTO> pages = book.dybookPages;
        String unitSecond = "";
        if (getCurrentPosition() >= 0 && getCurrentPosition() < pages.size()) {
            unitSecond = pages.get(getCurrentPosition()).unitSecond;
        }
        String bookBgStyle = "";
        if (book != null) {
            if (book.data != null) {
                bookBgStyle = GsonUtil.createGsonString(book.data.bookBgStyle);
            }
        }
        // The same preview JSON goes both into preferences and into the intent extras.
        WisdomBookPreferences.setBookpage(GsonUtil.createGsonString(previewBean));
        WisdomBookPreferences.setBookBgStyle(bookBgStyle);

        Intent intent = new Intent(getContext(), PrintPreviewActivity.class);
        intent.putExtra("bookpage", GsonUtil.createGsonString(previewBean));
        intent.putExtra("bookBgStyle", bookBgStyle);
        intent.putExtra("pageid", getCurrentPage().id + "");
        intent.putExtra("sectionid", getCurrentPage().sectionId);
        intent.putExtra("bookId", getBookId());
        intent.putExtra("unitSecond", unitSecond);
        intent.putExtra("energy", getEnergyHelper().energyInfo.today_get_energy);
        intent.putExtra("energy_total", getEnergyHelper().energyInfo.today_energies_max);
        intent.putExtra("num", printNum);
        intent.putExtra("maxNum", previewBean.dybookPages.size());
        intent.putExtra("engine_name", getEnginTypeName());
        intent.putExtra("print_mode", book.printMode);
        intent.putExtra("print_judge", book.data.printJudge);
        intent.putExtra("bookName", bookController.getBookName());
        intent.putExtra("gradeLetter", bookController.getGradeLetter());
        getActivity().startActivityForResult(intent, printRequestCode);
    }

    /**
     * Walks one direction from the current page: backward starting at currentPageIndex itself,
     * forward starting at the page after it. It stops at the first page that is not printable,
     * once maxPrintCount pages are held, or at a non-experience page while the buy type is the
     * experience type. Backward it also stops at the first page of another chapter (groupId);
     * forward it may cross chapters.
     */
    private void collectPrintPages(int chapterId, BookPreViewBean previewBean, boolean prev, int currentPageIndex) {
        int pageIndex = prev ? currentPageIndex : currentPageIndex + 1;
        while (prev ? pageIndex >= 0 : pageIndex < newBook.dybookPages.size()) {
            PagesDTO pagesDTO = newBook.dybookPages.get(pageIndex);
            // Deep copy through a Gson round trip, so nulling control, track, video and analysis
            // info below changes only the preview copy and never the book's own pages.
            pagesDTO = new Gson().fromJson(new Gson().toJson(pagesDTO), PagesDTO.class);
            boolean loopCondition = prev ? (pagesDTO.support_print && pagesDTO.groupId == chapterId && (!getDyBuyEngieType().equals(DYBookBuyType.TYPE_DY_EXP.getValue()) || pagesDTO.isExp) && previewBean.dybookPages.size() < maxPrintCount)
                    : (pagesDTO.support_print && (!getDyBuyEngieType().equals(DYBookBuyType.TYPE_DY_EXP.getValue()) || pagesDTO.isExp) && previewBean.dybookPages.size() < maxPrintCount);
            if (!loopCondition) {
                break;
            }
            if (pagesDTO.control_info != null) {
                for (int i = 0; i < pagesDTO.control_info.size(); i++) {
                    PagesDTO.ControlInfoBean control_info = pagesDTO.control_info.get(i);
                    if (control_info != null && control_info.control_detail != null && control_info.control_detail.get("控制类型") != null) {
                        // Only the print QR code, new print QR code and practice statistics
                        // controls are carried into the preview; every other control goes with
                        // control_info.
                        if (control_info.control_detail.get("控制类型").equals("打印二维码") || control_info.control_detail.get("控制类型").equals("新打印二维码") || control_info.control_detail.get("控制类型").equals("练习统计")) {
                            BookPreViewBean.BookPreViewControllInfo tagControllInfo = new BookPreViewBean.BookPreViewControllInfo();
                            tagControllInfo.control_bottom = control_info.control_bottom;
                            tagControllInfo.control_left = control_info.control_left;
                            tagControllInfo.control_right = control_info.control_right;
                            tagControllInfo.control_top = control_info.control_top;
                            tagControllInfo.control_detail = control_info.control_detail;
                            tagControllInfo.control_id = control_info.control_id;
                            tagControllInfo.rel_object_id = control_info.rel_object_id;
                            tagControllInfo.rel_object_type = control_info.rel_object_type;
                            tagControllInfo.app_ver_limit = control_info.app_ver_limit;
                            pagesDTO.preViewControllInfo.add(tagControllInfo);
                        }
                    }
                }
            }
            pagesDTO.control_info = null;
            pagesDTO.track_info = null;
            pagesDTO.video_info = null;
            pagesDTO.analysis_info = null;

            // Backward pages are inserted at index 0, so the preview list keeps page order.
            if (prev) {
                previewBean.dybookPages.add(0, pagesDTO);
            } else {
                previewBean.dybookPages.add(pagesDTO);
            }
            if (prev) {
                pageIndex--;
            } else {
                pageIndex++;
            }
        }
    }

    @Override
    public void showGuide(DyClickReadComponent component) {
        showGuideComponent(component.createGuideComponent());
        ListenBookController.INSTANCE.setShowNewGuide(true);
    }

    @Override
    public boolean isGuideShowing() {
        return trackPlayComponent != null;
    }

    /**
     * Guides are ignored while show_follow or show_recite is pending, so the requested mode is not
     * covered. A non-null trackPlayComponent is what isGuideShowing reports.
     */
    @Override
    public void showGuideComponent(GuideBaseComponent guideComponent) {
        if ("show_follow".equals(modeType)) {
            return;
        } else if ("show_recite".equals(modeType)) {
            return;
        }
        trackPlayComponent = guideComponent;
        if (trackPlayComponent != null) {
            trackPlayComponent.isMathBook = mathBookMode;
            addComponents(true, trackPlayComponent);
        }
    }

    /**
     * English lessons skip the network check.
     */
    public final boolean checkNetworkAndNotify() {
        if (isEnglishLesson() || NetworkUtils.isConnected(getContext())) {
            return true;
        }
        bookController.getActivity().showDialog("温馨提示", "网络不佳，请检查网络后重试", "知道了", view -> onNetworkSettingsClick(view));
        return false;
    }

    /**
     * Clearing trackPlayComponent returns play-end and error handling to normal.
     */
    @Override
    public void exitGuide(DyClickReadComponent component) {
        removeComponent2(component);
        onPageShown();
        onBookPaused();
        onPageReloaded();
        onBookClosed();
        ListenBookController.INSTANCE.setShowNewGuide(false);
        trackPlayComponent = null;
        getActivity().exitGuideResetPageAdapter();
    }

    /**
     * The shield view is inflated once and removed before any add, so it never ends up with two
     * parents.
     */
    @Override
    public void setLocked(boolean lock) {
        if (eyeShieldView == null) {
            eyeShieldView = LayoutInflater.from(getContext()).inflate(R.layout.click_new_layout_eye, null, false);
        }
        removeView(eyeShieldView);
        if (lock) {
            addView(eyeShieldView);
        } else {
            removeView(eyeShieldView);
        }
    }

    @Override
    public void exitFollowRead() {
        modeType = "";
        setBookOrderFloatShowing(true);
        enableScroll(true);

        setBookState(0);
        setBookOrderFloatShowing(true);
        if (purchaseFloatComponent != null) {
            purchaseFloatComponent.visible();
        }
        if (clearRedoComponent != null) {
            clearRedoComponent.showClearRecordAnswerView(getCurrentPage());
        }
        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(true, fadeOutAnimation);
        }
        if (titleProComponent != null) {
            titleProComponent.onVisibilityChanged(true, fadeInAnimation);
            titleProComponent.setBgShadowShowing(false);
        }
        if (followReadComponent != null) {
            removeComponent2(followReadComponent);
        }
        followReadComponent = null;
        if (getCurrentPage().showListenBookIcon) {
            ListenBookFloatViewController.getInstance().visibleFloatView(getContext());
        }
    }

    public void setBgShadowShowing(boolean showing) {
        if (titleProComponent != null) {
            titleProComponent.setBgShadowShowing(showing);
        }
    }

    /**
     * Same network and permission gate as follow-read. The playback listener is detached while the
     * reading component is open.
     */
    @Override
    public void setControlInfo(PagesDTO.ControlInfoBean controlInfo, boolean isRecite) {
        clearTransientState();
        if (!checkNetworkAndNotify()) {
            return;
        }
        runWithRecordPermission(() -> showControlDetail(controlInfo, isRecite));
    }

    private void showControlDetail(PagesDTO.ControlInfoBean controlInfo, boolean isRecite) {
        setBookState(0);
        enterPrepareSafe();
        setBookOrderFloatShowing(false);
        if (titleProComponent != null) {
            titleProComponent.setBgShadowShowing(true);
        }
        FollowDigitalReadComponent component = new FollowDigitalReadComponent(getContext(), controlInfo);
        component.localDataMode = isRecite;
        addComponents(true, component);
        ClickTracker.getInstance().onEvent(getContext(), getBookId(), "朗读", controlInfo.getControlId());
    }

    /**
     * Despite the name, this removes the given component and restores the order float.
     */
    @Override
    public void registerComponent(DyClickReadComponent component) {
        if (titleProComponent != null) {
            titleProComponent.setBgShadowShowing(false);
        }
        setBookOrderFloatShowing(true);
        removeComponent2(component);
        if (getCurrentPage().showListenBookIcon) {
            ListenBookFloatViewController.getInstance().visibleFloatView(getActivity());
        }
    }

    @Override
    public void startReciting(boolean isFollowClick) {
        if (!checkNetworkAndNotify()) {
            return;
        }
        runWithRecordPermission(() -> enterRecite(isFollowClick));
    }

    /**
     * Besides hiding menus and floats, a direct entry (isFollowClick false) also closes the
     * experience overlay. The listen book is paused.
     */
    private void enterRecite(boolean isFollowClick) {
        onShareFinished();
        clearTransientState();
        enterPrepareSafe();
        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(false, fadeOutAnimation);
        }

        if (titleProComponent != null) {
            titleProComponent.setBgShadowShowing(true);
            titleProComponent.onVisibilityChanged(false, fadeOutAnimation);
        }
        if (!isFollowClick) {
            exitExperience(experienceComponent);
            if (titleProComponent != null) {
                titleProComponent.hideExperience();
            }
        }

        if (resourceLocationComponent != null) {
            resourceLocationComponent.animateSlide(false, pendingPageIndex);
        }
        setBookOrderFloatShowing(false);
        if (purchaseFloatComponent != null) {
            purchaseFloatComponent.invisible();
        }
        if (clearRedoComponent != null) {
            clearRedoComponent.setAlpha(0.0f);
        }

        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(false, fadeOutAnimation);
        }

        if (ListenBookController.INSTANCE.isPlaying()) {
            ListenBookController.INSTANCE.resumeAndPause(true, false);
        }
        ListenBookFloatViewController.getInstance().goneFloatView(getContext());
        modeType = "";
        reciteHelper = new ReciteComponent(getContext());
        addComponents(true, reciteHelper);
    }

    /**
     * Restores state 0, scrolling, menus, title and floats after a recite or reading component
     * closes.
     */
    @Override
    public void unregisterComponent(DyClickReadComponent component) {
        modeType = "";
        enableScroll(true);

        setBookState(0);
        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(true, fadeInAnimation);
        }

        if (titleProComponent != null) {
            titleProComponent.onVisibilityChanged(true, fadeInAnimation);
            titleProComponent.setBgShadowShowing(false);
            showExperienceIfNeed();
        }
        if (resourceLocationComponent != null) {
            resourceLocationComponent.animateSlide(true, pendingPageIndex);
        }
        removeComponent2(component);
        setBookOrderFloatShowing(true);
        if (purchaseFloatComponent != null) {
            purchaseFloatComponent.visible();
        }
        if (clearRedoComponent != null) {
            clearRedoComponent.showClearRecordAnswerView(getCurrentPage());
        }
        if (magicMenuComponent != null) {
            magicMenuComponent.onVisibilityChanged(true, fadeOutAnimation);
        }
        if (getCurrentPage().showListenBookIcon) {
            ListenBookFloatViewController.getInstance().visibleFloatView(getContext());
        }
    }

    @Override
    public void startReciteControl(PagesDTO.ControlInfoBean controlInfo) {
        clearTransientState();
        if (!checkNetworkAndNotify()) {
            return;
        }
        runWithRecordPermission(() -> showReciteControl(controlInfo));
    }

    private void showReciteControl(PagesDTO.ControlInfoBean controlInfo) {
        setBookState(0);
        enterPrepareSafe();
        setBookOrderFloatShowing(false);
        setBgShadowShowing(true);
        reciteComponent = new DyReciteComponent(getContext(), controlInfo);
        addComponents(true, reciteComponent);
    }

    /**
     * A null component means the recite component.
     */
    @Override
    public void hideComponent(DyClickReadComponent component) {
        modeType = "";
        if (component == null) {
            removeComponent2(reciteComponent);
        } else {
            removeComponent2(component);
        }
        setBookOrderFloatShowing(true);
        setBgShadowShowing(false);
        if (getCurrentPage().showListenBookIcon) {
            ListenBookFloatViewController.getInstance().visibleFloatView(getContext());
        }
    }

    public final void showStudyNotes(StudyNoteBean studyNoteBean) {
        clearTransientState();
        enterPrepareSafe();
        setBookOrderFloatShowing(false);
        studyNotesComponent = new DyStudyNotesComponent(getContext(), studyNoteBean);
        addComponents(false, studyNotesComponent);
    }

    @Override
    public void removeStudyNotes(DyClickReadComponent component) {
        if (component == null) {
            removeComponent2(studyNotesComponent);
        } else {
            removeComponent2(component);
        }
        studyNotesComponent = null;
        setBookOrderFloatShowing(true);
        if (getBookState() != 5 && getBookState() != 2 && getCurrentPage().showListenBookIcon) {
            ListenBookFloatViewController.getInstance().visibleFloatView(getContext());
        }
    }

    /**
     * With translation on and a track behind the note, the info is kept in
     * clickNoteCommentOverInfo. The overlay opens only when showTranslateHidden is set. At most
     * one overlay exists, placed after the translate component.
     */
    @Override
    public void showNoteCommentOver(ClickNoteCommentOverInfo info) {
        clearTransientState();
        if (translateEnabled && info.getTrackInfo()) {
            this.clickNoteCommentOverInfo = info;
            if (!info.getShowTranslateHidden()) {
                return;
            }
        }
        removeMarkNoteOverComponent();
        DyClickReadMarkNoteOverComponent component = new DyClickReadMarkNoteOverComponent(getContext(), info);
        markNoteOverComponent = component;
        if (translateComponent != null) {
            addComponentAfter(component, translateComponent);
        } else {
            addComponents(false, component);
        }
        this.clickNoteCommentOverInfo = null;
    }

    private void removeMarkNoteOverComponent() {
        if (markNoteOverComponent != null) {
            removeComponent2(markNoteOverComponent);
        }
    }

    @Override
    public void removeMarkNoteOver(DyClickReadComponent component) {
        if (component == null) {
            removeComponent2(markNoteOverComponent);
        } else {
            removeComponent2(component);
        }
        markNoteOverComponent = null;
        if (getCurrentPage().showListenBookIcon) {
            ListenBookFloatViewController.getInstance().visibleFloatView(getContext());
        }
    }

    /** A component closing itself: the recite score and note popups restore what they hid. */
    @Override
    public void dismissComponent(DyClickReadComponent component) {
        if (component instanceof DyReciteScoreComponent) {
            exitReciteScore(component);
        } else if (component != null && component == markNoteOverComponent) {
            removeMarkNoteOver(component);
        } else {
            removeComponent2(component);
        }
    }

    @Override
    public void showReciteScore(PagesDTO.ControlInfoBean controlInfo) {
        clearTransientState();
        setBookState(0);
        enterPrepareSafe();
        setBookOrderFloatShowing(false);
        if (titleProComponent != null) {
            titleProComponent.setBgShadowShowing(true);
        }
        addComponents(true, new DyReciteScoreComponent(getContext(), controlInfo));
    }

    @Override
    public void exitReciteScore(DyClickReadComponent component) {
        if (titleProComponent != null) {
            titleProComponent.setBgShadowShowing(false);
        }
        setBookOrderFloatShowing(true);
        removeComponent2(component);
        if (getCurrentPage().showListenBookIcon) {
            ListenBookFloatViewController.getInstance().visibleFloatView(getContext());
        }
    }

    /**
     * Showing is refused in states 2 and 5; hiding always works. The flag is stored even without a
     * fragment, and every call hides the Chinese lookup.
     */
    @Override
    public void setBookOrderFloatShowing(boolean showing) {
        if (this.orderFloatFragment != null) {
            new StringBuilder().append(showing).append("---onDirShowing5555--").append(getBookState());
            if (showing) {
                if (getBookState() != 5 && getBookState() != 2) {
                    new StringBuilder().append(showing).append("---onDirShowing666--").append(getBookState());
                    this.orderFloatFragment.refreshOrderView();
                }
            } else {
                new StringBuilder().append(showing).append("---onDirShowing7777--").append(getBookState());
                DyBookOrderFloatFragment floatFragment = this.orderFloatFragment;
                if (floatFragment.renjiaoBuyButton != null) {
                    floatFragment.renjiaoBuyButton.setVisibility(GONE);
                }
                if (floatFragment.digitalBuyButton != null) {
                    floatFragment.digitalBuyButton.setVisibility(GONE);
                }
                if (floatFragment.magicBuyButton != null) {
                    floatFragment.magicBuyButton.setVisibility(GONE);
                }
                floatFragment.setHelperVisible(false);
            }
        }
        this.bookOrderFloatShowing = showing;
        if (chineseComponent != null) {
            chineseComponent.hideComponent();
        }
    }

    /**
     * continueReadHelper has to exist; the materials layout never creates it. State 1 is set here,
     * which onPageReloaded and setBookOrderFloatShowing read.
     */
    @Override
    public void startContinueRead() {
        continueReadPending = false;
        ensurePlaybackListener();
        ContinueReadHelper helper = this.continueReadHelper;
        LOG.i("ContinueReadHelper", "start");
        helper.controller.setBookState(1);
        ClickTracker.getInstance().onEvent(helper.context, helper.controller.getBookId(), "开启连读");
        helper.active = true;
        helper.controller.getMediaPlayer().addListener(helper.playEndListener);
        helper.continueRead();
        ListenBookController.INSTANCE.resumeAndPause(true, false);
    }

    /**
     * Paired with enterPrepareSafe; the flag keeps the listener from being added twice or removed
     * when absent.
     */
    private void ensurePlaybackListener() {
        if (!playbackListenerAdded) {
            getMediaPlayer().addListener(playbackListener);
            playbackListenerAdded = true;
        }
    }

    private void enterPrepareSafe() {
        if (playbackListenerAdded) {
            getMediaPlayer().removeListener(playbackListener);
            playbackListenerAdded = false;
        }
    }

    @Override
    public void stopContinueRead() {
        if (continueReadHelper != null) {
            continueReadHelper.stop(true);
        }
        HashMap<String, Object> mapData = EventTracker.createParams();
        mapData.put("button", "停止连读");
        mapData.put("page", getEnginTypeName());
        EventTracker.send();
    }

    @Override
    public void finishUrgeAnimation2() {
        if (titleProComponent != null) {
            CommonLogger.INSTANCE.ifExecute("titleProComponent != null", "enterExperience");
            titleProComponent.experienceOut();
        }
    }

    @Override
    public String getAppVersion() {
        return VersionNameServiceImpWrap.getAppVersion();
    }

    /**
     * Exact string match; every other version, later ones included, gives false and -1.
     */
    @Override
    public boolean isFeatureGuideVersion() {
        String appVersion = getAppVersion();
        return appVersion.equals("9.11.0");
    }

    @Override
    public int getFeatureGuideByVersion() {
        String appVersion = getAppVersion();
        return appVersion.equals("9.11.0") ? 9 : -1;
    }

    /**
     * If the experience overlay is already added while still needed, it is ended instead of a
     * second one being added. Opening it records the VIP-shown preference.
     */
    @Override
    public void showExperienceComponent(DyTitleBaseComponent titleComponent) {
        onShareFinished();
        setBookOrderFloatShowing(false);
        stopPlayback();
        CommonLogger.INSTANCE.commonLogger("打开会员特权体验弹窗");
        ListenBookFloatViewController.getInstance().goneFloatView(getContext());
        CommonLogger.INSTANCE.commonLogger("needShowExperience=" + needShowExperience, "experienceAdded()" + isExperienceAdded());
        if (needShowExperience && isExperienceAdded()) {
            CommonLogger.INSTANCE.ifExecute("needShowExperience && experienceAdded()");
            experienceComponent.experienceEnd();
            return;
        }
        AppPrefs.setDyBookVipShow(getContext());
        CommonLogger.INSTANCE.commonLogger(" PreferenceUtil.setDyBookVipShow(getContext())="
                + AppPrefs.isDyBookVipShow(getContext()));
        experienceComponent = new DyExperienceComponent(getActivity(), titleComponent.getExperienceIconRect());
        addComponent(experienceComponent, true);
    }

    public final void exitExperienceIfShowing() {
        if (experienceComponent != null) {
            exitExperience(experienceComponent);
        }
    }

    /**
     * skipExperienceHiding removes the overlay once without the title hiding step or restoring the
     * floats.
     */
    @Override
    public void exitExperience(DyClickReadComponent component) {
        CommonLogger.INSTANCE.functionExecute("exitExperience");
        if (component == null && experienceComponent == null) {
            return;
        }
        if (skipExperienceHiding) {
            skipExperienceHiding = false;
            removeComponent2(component == null ? experienceComponent : component);
            experienceComponent = null;
            return;
        }
        removeComponent2(component == null ? experienceComponent : component);
        experienceComponent = null;
        if (titleProComponent != null) {
            titleProComponent.experienceHiding();
        }
        setBookOrderFloatShowing(true);
        CommonLogger.INSTANCE.commonLogger("关闭会员特权体验弹窗");
        ListenBookFloatViewController.getInstance().visibleFloatView(getContext());
    }

    private boolean isExperienceAdded() {
        return experienceComponent != null && experienceComponent.isAdded();
    }

    @Override
    public void showExperienceIfNeed() {
        super.showExperienceIfNeed();
        boolean experienceAdded = isExperienceAdded();
        LOG.d("DyMagicClickController", "showExperienceIfNeed needShowExperience : " + needShowExperience + "--experienceAdded : " + experienceAdded);
        if (titleProComponent != null && needShowExperience) {
            enableScroll(true);
            titleProComponent.showExperience(!experienceAdded);
        }
    }

    @Override
    public void updateNeedShowExperience(boolean show) {
        LOG.d("DyMagicClickController", "updateNeedShowExperience show : " + show);
        this.needShowExperience = show;
    }

    @Override
    public void showTitleExperience() {
        super.showTitleExperience();
        if (titleProComponent != null && needShowExperience) {
            LOG.d("DyMagicClickController", "showTitleExperience");
            titleProComponent.showExperienceIcon();
        }
    }

    /**
     * On the same page the callback runs at once; otherwise it runs after the page change.
     */
    @Override
    public void turnToPage(DyBaseClickReadController.PageChangeCallback callback, int position) {
        if (position != getCurrentPosition()) {
            setPage(position, false, callback);
            return;
        }
        if (callback != null) {
            callback.onPageChangeSuccess();
        }
    }

    @Override
    public void onDialogShowing(boolean showing) {
        setBookOrderFloatShowing(!showing);
    }

    @Override
    public void onExperienceShowing(boolean showing) {
        new StringBuilder().append(showing);
        if (!showing) {
            if (experienceComponent != null) {
                experienceComponent.setShowing(true);
            }
        }
        if (experienceComponent == null || !experienceComponent.isAdded()) {
            setBookOrderFloatShowing(!showing);
        }
        if (showing) {
            if (experienceComponent != null) {
                exitExperience(experienceComponent);
                setBookOrderFloatShowing(false);
            }
        }
    }

    @Override
    public void onPopupShowing(boolean showing) {
        if (showing) {
            onShareFinished();
        }
        if (!showing) {
            setBookOrderFloatShowing(true);
        }
    }

    @Override
    public RectF getEnergyRectF() {
        if (titleProComponent != null) {
            return titleProComponent.getEnergyRect();
        }
        return null;
    }

    /**
     * State 3 stops everything and resets scale. State 0 stops everything unless the previous
     * state was 10.
     */
    @Override
    protected void onBookStateUpdated(int state) {
        super.onBookStateUpdated(state);
        if (state != 0) {
            if (state == 3) {
                onPageReloaded();
                onPageShown();
                onBookPaused();
                onBookClosed();
                resetScale();
            }
        } else if (getLastBookState() != 10) {
            onPageReloaded();
            onPageShown();
            onBookPaused();
            onBookClosed();
        }
    }

    @Override
    public void onPageShown() {
        LOG.d("DyMagicClickController", "stopTrackAnim");
        EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "stop_track_anim"));
    }

    @Override
    public void onBookPaused() {
        LOG.d("DyMagicClickController", "stopVideoTrack 停止视频");
        EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "stop_video_track"));
    }

    @Override
    public void onShareFinished() {
        if (continueReadHelper != null) {
            continueReadHelper.stop(false);
        }
    }

    @Override
    public void cancelPendingPlay() {
        if (trackTimerDisposable != null) {
            trackTimerDisposable.dispose();
            trackTimerDisposable = null;
        }
    }

    private static void postResetEvents(int position) {
        EventBus.getDefault().post(new NewClickRefreshEvent(position, "reset"));
        EventBus.getDefault().post(new NewClickRefreshEvent(position, "cancel_anim_click_area"));
    }

    /**
     * Removes the sticky refresh event posted on page entry, so later subscribers do not replay
     * it.
     */
    private static void postStopWkVideo(int position) {
        EventBus.getDefault().removeStickyEvent(NewClickRefreshEvent.class);
        EventBus.getDefault().post(new NewClickRefreshEvent(position, "stop_wk_video", null));
    }

    public void setProgressBarVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public PagesDTO.TrackInfoBean getCurrentPlayTrack() {
        return currentPlayTrack;
    }

    @Override
    public void setCurrentPlayTrack(PagesDTO.TrackInfoBean track) {
        this.currentPlayTrack = track;
    }

    /**
     * Stops the click sound, hides the interactive component on that engine and drops any
     * mark-note overlay. In state 1 (set by startContinueRead), a pending flag left by onPageLeft
     * or playVideo is consumed once and continuous reading survives. Without the flag, continuous
     * reading and the transient state are reset.
     */
    @Override
    public void onPageReloaded() {
        if (clickSoundPlayer != null) {
            clickSoundPlayer.stop();
        }
        if (isShumeiEngine()) {
            if (interactiveComponent != null) {
                interactiveComponent.onVisibilityChanged(false, null);
            }
        }
        removeMarkNoteOverComponent();
        if (getBookState() == 1) {
            if (!continueReadPending) {
                resetContinueState();
                return;
            }
            continueReadPending = false;
        }
    }

    /**
     * Returns false in the cases startTrack turns into a video. These are: state 0 or non-repeat
     * state 2 with exactly one related track; state 1 when the track is the first related track;
     * and repeat-mode state 2 when the repeat component contains the track. In state 2,
     * trackControlComponent is dereferenced and has to be set.
     */
    @Override
    public boolean playVideoOrSomething(PagesDTO.TrackInfoBean trackInfo) {
        List<PagesDTO.TrackInfoBean> relatedTracks = getRelatedTracks(trackInfo);
        return (getBookState() != 0 && (getBookState() != 2 || trackControlComponent.isRepeatMode) || relatedTracks == null || relatedTracks.size() != 1)
                && (getBookState() != 1 || relatedTracks == null || relatedTracks.size() <= 0 || relatedTracks.get(0).track_id != trackInfo.track_id)
                && (getBookState() != 2 || !trackControlComponent.isRepeatMode || !trackControlComponent.isInsideRepeatRange(trackInfo));
    }

    private static List<PagesDTO.TrackInfoBean> getRelatedTracks(PagesDTO.TrackInfoBean trackInfo) {
        return trackInfo != null && trackInfo.relatedVideoInfo != null
                ? trackInfo.relatedVideoInfo.relatedTracks : null;
    }

    @Override
    public void onBookClosed() {
        new StringBuilder("0").append(Thread.getAllStackTraces());
        if (translateComponent != null) {
            translateComponent.hideTranslate();
        }
    }

    @Override
    public void playTrack(AbsTrack trackInfo, boolean canShowSentence) {
        new StringBuilder("1").append(Thread.getAllStackTraces());
        if (translateComponent != null && getTranslateMode()) {
            translateComponent.playSpeed = getSpeed();
            translateComponent.showForTrack(trackInfo, canShowSentence);
        }
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        if (translateComponent != null) {
            translateComponent.playSpeed = speed;
        }
    }

    public boolean getTranslateMode() {
        return translateEnabled && isLocked;
    }

    public void setScannerJoinAuth(boolean joinAuth) {
        this.scannerJoinAuth = joinAuth;
    }

    @Override
    public void update(Matrix rect) {
        if (translateComponent != null && translateComponent.anchorRect != null) {
            LogHelper.logMessage(null, 2, "updateLocation");
            int[] xy = translateComponent.calculateXY(translateComponent.backgroundRes, translateComponent.popupWidth, translateComponent.popupHeight, true);
            translateComponent.getView().setTranslationX(xy[0]);
            translateComponent.getView().setTranslationY(xy[1]);
        }
    }

    @Override
    public void onEmptyClicked(float x, float y) {
        onBookClosed();
        onStudyStarted();
        onPageReloaded();
        onBookPaused();
        onPageShown();
        stopPlayback();
    }

    @Override
    public void showAnalysis(PagesDTO.AnalysisInfoBean analysisInfoBean) {
        getEnergyHelper().addEnergy("question_analysis");
        getActivity().showAnalySisDialog(analysisInfoBean);
    }

    @Override
    public void showNote(PagesDTO.NoteInfoBean noteInfoBean) {
        getActivity().shoNotesDialog(noteInfoBean);
    }

    /**
     * Resets practice state: analyses become unfinished, and the first target node loses its user
     * selections. All its nodes go back to showType 1000 and drag status 0. Other target nodes are
     * left as they are.
     */
    @Override
    public void onPageDataLoaded(PagesDTO pageInfo) {
        if (pageInfo != null && pageInfo.analysis_info != null && !pageInfo.analysis_info.isEmpty()) {
            List<PagesDTO.AnalysisInfoBean> info = pageInfo.analysis_info;
            int count = info.size();
            for (int i = 0; i < count; i++) {
                PagesDTO.AnalysisInfoBean analysisInfo = info.get(i);
                if (null != analysisInfo) {
                    if (analysisInfo.isFinish) {
                        analysisInfo.isFinish = false;
                    }
                    if (analysisInfo.targetNodes == null || analysisInfo.targetNodes.isEmpty()) {
                        continue;
                    }
                    List<PagesDTO.AnswerInfoBean> answerInfoBeans = analysisInfo.targetNodes.get(0).allNodes;
                    analysisInfo.targetNodes.get(0).userSelectNodes.clear();
                    if (answerInfoBeans != null) {
                        for (PagesDTO.AnswerInfoBean info1 : answerInfoBeans) {
                            info1.isFinish = false;
                            info1.showType = 1000;
                            info1.dragTargetStatus = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * pageRefreshEnabled is false while every page is reset; one invalidate follows afterwards.
     */
    @Override
    public void onPageEnded() {
        pageRefreshEnabled = false;
        if (newBook != null && newBook.dybookPages != null && !newBook.dybookPages.isEmpty()) {
            int count = newBook.dybookPages.size();
            for (int i = 0; i < count; i++) {
                onPageDataLoaded(newBook.dybookPages.get(i));
            }
        }
        pageRefreshEnabled = true;
        EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "invalidate"));

        showRedoAnswerRecordComponent();
    }

    @Override
    public void showRedoAnswerRecordComponent() {
        if (clearRedoComponent == null) {
            clearRedoComponent = new DyClearRedoComponent(getContext());
            addComponent(clearRedoComponent, false);
        }
        clearRedoComponent.showClearRecordAnswerView(getCurrentPage());
    }

    /**
     * The repeat component may consume the click first. Tracks are ignored while the answer
     * component is shown.
     */
    @Override
    public void onTrackClicked(AbsTrack trackInfo) {
        if (trackControlComponent != null && trackControlComponent.onTrackClicked(trackInfo)) {
            return;
        }
        stopPlayback();
        if (getBookState() != 5 && getBookState() != 2) {
            if (ListenBookController.INSTANCE.isPlaying()) {
                ListenBookController.INSTANCE.resumeAndPause(true, false);
            }
        }
        if (!(trackInfo instanceof PagesDTO.TrackInfoBean) && !(trackInfo instanceof PagesDTO.VideoInfoBean) && getBookState() == 1) {
            clearTransientState();
        }
        if (trackInfo instanceof PagesDTO.TrackInfoBean) {
            if (!hasAnswerComponent()) {
                TaskScheduler.clear();
                PagesDTO.TrackInfoBean trackInfoBean = (PagesDTO.TrackInfoBean) trackInfo;
                // Outside the magic cube, a sequence track opens the video that starts with it,
                // and a plain track opens only a video holding that single node. On the magic
                // cube, any video starting with the track wins.
                if (!isCubeMagic()) {
                    String trackId1 = trackInfoBean.track_id + "";
                    if (trackInfoBean.is_sequence_play) {
                        if (getCurrentPage().video_info != null) {
                            for (PagesDTO.VideoInfoBean videoInfo : getCurrentPage().video_info) {
                                if (videoInfo.track_node_ids != null &&
                                        !videoInfo.track_node_ids.isEmpty() && trackId1.equals(videoInfo.track_node_ids.get(0))) {
                                    playVideo(videoInfo, true);
                                    return;
                                }
                            }
                        }
                    } else {
                        if (getCurrentPage().video_info != null) {
                            for (PagesDTO.VideoInfoBean videoInfo : getCurrentPage().video_info) {
                                if (videoInfo.track_node_ids != null && videoInfo.track_node_ids.size() == 1 &&
                                        trackId1.equals(videoInfo.track_node_ids.get(0))) {
                                    playVideo(videoInfo, true);
                                    return;
                                }
                            }
                        }
                    }
                } else {

                    String trackId1 = trackInfoBean.track_id + "";
                    if (getCurrentPage().video_info != null) {
                        for (PagesDTO.VideoInfoBean videoInfo : getCurrentPage().video_info) {
                            if (videoInfo.track_node_ids != null &&
                                    !videoInfo.track_node_ids.isEmpty() && trackId1.equals(videoInfo.track_node_ids.get(0))) {
                                playVideo(videoInfo, true);
                                return;
                            }
                        }
                    }
                }
                // The Chinese lookup is offered only in click-read mode 0.
                if (getBookState() == 0) {
                    showChineseComponent(trackInfoBean);
                }
                startTrack(trackInfoBean);
            }
        } else if (trackInfo instanceof PagesDTO.VideoInfoBean) {
            playVideo((PagesDTO.VideoInfoBean) trackInfo, true);
        } else if (trackInfo instanceof PagesDTO.AnalysisInfoBean) {
            PagesDTO.AnalysisInfoBean analysisInfoBean = (PagesDTO.AnalysisInfoBean) trackInfo;
            // Analyses open only in state 8 (set by pausePlayback) and not for collection clicks.
            if (!analysisInfoBean.isclickCollection && getBookState() == 8) {
                if (!analysisInfoBean.no_content) {
                    showAnalysis(analysisInfoBean);
                } else {
                    ToastKt.showToast("本题暂不提供解析");
                }
            }
        } else if (trackInfo instanceof PagesDTO.ControlInfoBean) {
            if (hasAnswerComponent()) {
                return;
            }
            PagesDTO.ControlInfoBean controlInfoBean = (PagesDTO.ControlInfoBean) trackInfo;
            setCurrentClickControlInfo(controlInfoBean);
            if (getBookState() == 8) {
                getBookLoadHelper().handleControlInfo(titleProComponent, controlInfoBean);
                return;
            }
            PagesDTO page = getCurrentPage();
            if (page.hasAnswerTrank()) {
                // a control lying inside an answer area is left to the answer handling
                boolean isClickAnswer = false;
                // Containment is strict, so a control touching an answer edge counts as outside
                // and is handled.
                for (PagesDTO.AnswerInfoBean answerInfo : page.answer_info) {
                    if (answerInfo.answer_left < controlInfoBean.control_left && answerInfo.answer_top < controlInfoBean.control_top
                            && answerInfo.answer_bottom > controlInfoBean.control_bottom && answerInfo.answer_right > controlInfoBean.control_right) {
                        isClickAnswer = true;
                        break;
                    }
                }
                if (!isClickAnswer) {
                    getBookLoadHelper().handleControlInfo(titleProComponent, controlInfoBean);
                }
            } else {
                getBookLoadHelper().handleControlInfo(titleProComponent, controlInfoBean);
            }
        } else if (trackInfo instanceof PagesDTO.AnswerInfoBean) {
            if (practiceFeedbackView == null) {
                ensurePracticeFeedback();
            }
            // Result 0 only redraws. Result 1 posts energy equal to the correct-node count and
            // records a practice behaviour. Result 2 collects the analysis when it is collectable
            // and not yet in collectionAnalysisIds.
            DyPracticeHelper.handleUserClickPractice(getBookId(), getCurrentPage().id,
                    getCurrentPosition(), (PagesDTO.AnswerInfoBean) trackInfo, ((PagesDTO.AnswerInfoBean) trackInfo).analysisNode, practiceFeedbackView, "book", result -> {
                        Integer index = (Integer) result;
                        EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "invalidate", null));
                        if (index != 0) {
                            if (index == 1) {
                                int energye = 0;
                                if (trackInfo != null && ((PagesDTO.AnswerInfoBean) trackInfo).correctNodes != null) {
                                    energye = ((PagesDTO.AnswerInfoBean) trackInfo).correctNodes.size();
                                }
                                getEnergyHelper().postEnergy(((PagesDTO.AnswerInfoBean) trackInfo).targetNodes.get(0), energye, false, "SELECT_QUESTION");
                                saveBehaviorRecord2(BehaviorRecordEntity.createInstance(getBookId(), ViewExtensionKt.toSafeInt(getCurrentPage().sectionId), getCurrentPage().id,
                                        "practice", ViewExtensionKt.toSafeInt(((PagesDTO.AnswerInfoBean) trackInfo).targetNodes.get(0).answer_id + ""), energye));
                            }
                            if (index == 2) {
                                if (trackInfo instanceof PagesDTO.AnswerInfoBean && ((PagesDTO.AnswerInfoBean) trackInfo).analysisNode != null) {
                                    PagesDTO.AnalysisInfoBean currentAnalysis = ((PagesDTO.AnswerInfoBean) trackInfo).analysisNode;
                                    boolean isCollected = collectionAnalysisIds.contains(currentAnalysis.analysis_id);
                                    if (!isCollected && currentAnalysis.is_collect) {
                                        collectionWrong(currentAnalysis, true);
                                    }
                                }
                            }
                        }
                        return null;
                    });
        }
    }

    /**
     * Only in state 0 with lookup allowed and non-empty text. split("") tests each character on
     * its own, and text with no Chinese character opens nothing.
     */
    private void showChineseComponent(PagesDTO.TrackInfoBean bean) {
        if (getBookInitializeBean().engine_info.isAllowClickReadQuery() && getBookState() == 0
                && !TextUtils.isEmpty(bean.track_text)) {
            if (chineseComponent != null && componentMap.containsKey(chineseComponent)) {
                removeComponent2(chineseComponent);
            }
            ChineseBean chineseBean = new ChineseBean();
            chineseBean.content = bean.track_text;
            chineseBean.duration = bean.track_duration;
            chineseBean.orderState = getActivity().isBuy() ? "1" : "0";
            chineseBean.bookId = getBookId();
            chineseBean.bookVersion = getEnginTypeName();
            chineseBean.trackId = bean.track_id;
            String[] contents = chineseBean.content.split("");
            for (String word : contents) {
                if (ChineseTextUtil.isChineseText(word)) {
                    chineseBean.chineseList.add(word);
                }
            }
            if (chineseBean.chineseList.size() == 0) {
                return;
            }
            chineseComponent = new DyChineseComponent(getContext(), chineseBean);
            addComponent(chineseComponent, true);
        }
    }

    @Override
    public void playVideo(PagesDTO.VideoInfoBean videoInfo, boolean isClick) {
        if (trackControlComponent != null) {
            if (videoInfo.relatedTracks != null && !videoInfo.relatedTracks.isEmpty()) {
                // The related track with the lowest track_index becomes current; on a tie, the
                // earlier one in the list is kept.
                currentPlayTrack = videoInfo.relatedTracks.get(0);
                int index = currentPlayTrack.track_index;
                for (PagesDTO.TrackInfoBean info : videoInfo.relatedTracks) {
                    if (info.track_index < index) {
                        index = info.track_index;
                        currentPlayTrack = info;
                    }
                }
            }
            trackControlComponent.handler.removeCallbacksAndMessages(null);
        }
        if (continueReadHelper != null) {
            continueReadHelper.setCurrentTrack(videoInfo);
        }
        if (trackTimerDisposable != null) {
            trackTimerDisposable.dispose();
            trackTimerDisposable = null;
        }
        // Keeps continuous reading alive across the onPageReloaded below.
        if (getBookState() == 1) {
            continueReadPending = true;
        }
        onPageReloaded();
        onBookPaused();
        postStopWkVideo(getCurrentPosition());
        LOG.d("DyMagicClickController", "playVideoTrack 播放视频: " + videoInfo);
        videoInfo.isClick = isClick;
        EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "play_video_track", videoInfo));
        ClickTracker.getInstance().onClickEvent(getContext(), getBookId(), "点击动画", videoInfo.video_id + "");
    }

    /**
     * Only closing the current track can reload the page, and only when showRecordedAnswer is set.
     */
    @Override
    public void onTrackClose(AbsTrack track, boolean showRecordedAnswer) {
        if (translateComponent != null) {
            translateComponent.hideTranslate();
        }
        if (trackPlayComponent != null) {
            trackPlayComponent.onTrackClosed(track);
        }
        LOG.d("DyMagicClickController", "onTrackClose, isClick=" + track.isClick + "  trackInfo=" + track);
        if (track != currentPlayTrack) {
            return;
        }
        if (showRecordedAnswer) {
            onPageReloaded();
        }
    }

    @Override
    public void onVideoEnded(AbsTrack track) {
        LOG.d("DyMagicClickController", "onVideoEnded, isClick=" + track.isClick + "  trackInfo=" + track);
        setBookOrderFloatShowing(true);
        if (continueReadHelper != null) {
            continueReadHelper.playEndListener.onPlayEnd();
        }
        // With the repeat component present, the track is treated as a video whose related tracks
        // may be missing. In repeat mode the last of them becomes current before repeating continues.
        if (trackControlComponent != null) {
            PagesDTO.VideoInfoBean videoInfoBean = (PagesDTO.VideoInfoBean) track;
            int size = videoInfoBean.relatedTracks != null ? videoInfoBean.relatedTracks.size() : 0;
            if (size > 0 && trackControlComponent.isRepeatMode) {
                setCurrentPlayTrack(videoInfoBean.relatedTracks.get(size - 1));
            }
            trackControlComponent.continueRepeat();
        }
        if (trackPlayComponent != null) {
            trackPlayComponent.onVideoEnded(track);
        }
    }

    public boolean hasRecordPermission() {
        return hasPermission(bookController.getActivity(), "android.permission.RECORD_AUDIO");
    }

    /**
     * The recite success popup lines up below the title. A title hidden by the margin toggle is
     * faded back in first; the popup waits 500 ms for it.
     */
    @Override
    public void onReciteSuccessShow() {
        if (!isSwipeEnabled && hasLoaded && titleProComponent != null) {
            titleProComponent.onVisibilityChanged(true, fadeInAnimation);
        }
    }

    @Override
    public void setMenuShowing(boolean showing) {
        super.setMenuShowing(showing);
        setBookOrderFloatShowing(!showing);
    }

    /**
     * Runs at once when record permission is granted, and after the grant otherwise. A denial runs
     * nothing.
     */
    private void runWithRecordPermission(PermissionUtil.OnGranted action) {
        if (hasPermission(bookController.getActivity(), "android.permission.RECORD_AUDIO")) {
            if (action != null) {
                action.action();
            }
        } else {
            PermissionUtil.requestPermissions(bookController.getActivity(), () -> runAction(action), null, dialog -> onPermissionDenied(dialog), new String[]{"android.permission.RECORD_AUDIO"});
        }
    }

    private static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void runAction(PermissionUtil.OnGranted action) {
        if (action != null) {
            action.action();
        }
    }

    public Map<Long, List<Long>> getFollowUpMapData() {
        DyNewBook book = getNewBook();
        if (book != null) {
            return book.bookFollowUpMap;
        }
        return null;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    private void getTopAdvertisement() {
        Map<String, Object> map = new HashMap<>();
        if (getContext() != null) {
            if (StringUtils.isNotEmpty(getBookId())) {
                map.put("bookid", getBookId());
            }
            SysConfig.GradeItem item = GradeHelper.getGradeItem(getContext());
            if (item != null && StringUtils.isNotEmpty(item.key)) {
                map.put("grade", BookGradeUtils.INSTANCE.getGradeIntString(item.key));
            }
            map.put("is_new_device", AppPrefs.isNewDevice(getContext()) ? 1 : 0);
            map.put("is_install_jalrorix", Utils.isAppInstalled(getContext(), "com.valletix.jalrorix") ? 1 : 0);
        }
    }

    private void getBottomAdvertisement() {
        Map<String, Object> map = new HashMap<>();
        if (getContext() != null) {
            if (StringUtils.isNotEmpty(getBookId())) {
                map.put("bookid", getBookId());
            }
            SysConfig.GradeItem item = GradeHelper.getGradeItem(getContext());
            if (item != null && StringUtils.isNotEmpty(item.key)) {
                map.put("grade", BookGradeUtils.INSTANCE.getGradeIntString(item.key));
            }
            map.put("is_new_device", AppPrefs.isNewDevice(getContext()) ? 1 : 0);
            map.put("kind", 1);
            map.put("is_install_jalrorix", Utils.isAppInstalled(getContext(), "com.valletix.jalrorix") ? 1 : 0);
        }
    }

    @Override
    public void removeBottomAdvertisement(DyClickReadComponent component) {
        if (component == null) {
            removeComponent2(bottomAdComponent);
        } else {
            removeComponent2(component);
        }
        setBookOrderFloatShowing(true);
        bottomAdComponent = null;
    }

    /**
     * At most one task component. The flag is set directly, without hiding the float view.
     */
    @Override
    public void showStudyCampTask() {
        clearTransientState();
        bookOrderFloatShowing = false;
        if (studyCampTaskComponent != null) {
            return;
        }
        ListenBookFloatViewController.getInstance().goneFloatView(getContext());
        studyCampTaskComponent = new DyStudyCampTaskComponent(getContext());
        addComponents(true, studyCampTaskComponent);
    }

    @Override
    public void exitStudyCampTask(DyClickReadComponent component) {
        if (getCurrentPage().showListenBookIcon) {
            ListenBookFloatViewController.getInstance().visibleFloatView(getActivity());
        }
        if (component == null) {
            removeComponent2(studyCampTaskComponent);
        } else {
            removeComponent2(component);
        }
        studyCampTaskComponent = null;
        bookOrderFloatShowing = true;
    }

    /**
     * Outside state 0 the list is always empty.
     */
    public final ArrayList<MarkNoteBean> getNotesByKind(float clickXpx, float clickYpx, int kind) {
        ArrayList<MarkNoteBean> pointNotes = new ArrayList<>();
        if (getBookState() == 0) {
            ArrayList<MarkNoteBean> downNotes = (ArrayList<MarkNoteBean>) DyComponentOCRStatusHelper.downGetNoteList(clickXpx, clickYpx, getCurrentPage().note_list);
            if (downNotes.size() > 0) {
                for (MarkNoteBean bean : downNotes) {
                    if (bean.kind == kind) {
                        pointNotes.add(bean);
                    }
                }
            }
        }
        return pointNotes;
    }

    /**
     * Title notes (kind 1) take precedence. Otherwise only the first user note (kind 0) opens for
     * editing.
     */
    public final void onNoteClicked(float clickXpx, float clickYpx) {
        if (getBookState() == 0) {
            ArrayList<MarkNoteBean> downNotes = (ArrayList<MarkNoteBean>) DyComponentOCRStatusHelper.downGetNoteList(clickXpx, clickYpx, getCurrentPage().note_list);
            if (downNotes.size() > 0) {
                ArrayList<MarkNoteBean> titleNotes = new ArrayList<>();
                ArrayList<MarkNoteBean> userNotes = new ArrayList<>();
                for (MarkNoteBean bean : downNotes) {
                    if (bean.kind == 1) {
                        titleNotes.add(bean);
                    } else if (bean.kind == 0) {
                        userNotes.add(bean);
                    }
                }

                if (titleNotes.size() > 0) {
                    showMarkNotes(titleNotes);
                } else if (userNotes.size() > 0) {
                    StudyNoteBean studyNoteBean = new StudyNoteBean();
                    studyNoteBean.setEdit(true);
                    studyNoteBean.setMarkNoteBean(userNotes.get(0));
                    showStudyNotes(studyNoteBean);
                }
            }
        }
    }

    /**
     * An id of -1 means the note has no server id yet. When every note is like that, the first is
     * saved and removed from the page list. Otherwise only notes with ids are shown.
     */
    public final void showMarkNotes(ArrayList<MarkNoteBean> markNotes) {
        clearTransientState();
        if (allNotesUnsaved(markNotes)) {
            RouterWriteNoteSave.INSTANCE.saveEditNoteRouter(markNotes.get(0), this);
            getCurrentPage().note_list.remove(markNotes.get(0));
        } else {
            ArrayList<MarkNoteBean> filteredNotes = new ArrayList<>();
            for (MarkNoteBean bean : markNotes) {
                if (bean != null) {
                    if (bean.id != -1) {
                        filteredNotes.add(bean);
                    }
                }
            }
            addComponent(DyMarkNoteComponent.ComponentFactory.create(getContext(), filteredNotes), true);
        }
    }

    private static boolean allNotesUnsaved(ArrayList<MarkNoteBean> notes) {
        boolean hasNewNote = true;
        for (MarkNoteBean note : notes) {
            if (note.id != -1) {
                hasNewNote = false;
            }
        }
        return hasNewNote;
    }

    /**
     * Nothing is sent when both pending lists are empty. A non-numeric section id throws, and the
     * exception is caught, so nothing is sent. Delete ids are joined as "1,2,3".
     */
    public final void syncMarkNotes() {
        try {
            List<MarkNoteBean> deleTempData = ImageOCRHelper.INSTANCE.getDeleList();
            List<MarkNoteBean> creatTempData = ImageOCRHelper.INSTANCE.getCreatList();
            if (deleTempData.size() == 0 && creatTempData.size() == 0) {
                return;
            }
            MarkNoteRequestData text = new MarkNoteRequestData();
            if (creatTempData.size() != 0) {

                text.create = new MarkNoteRequestData.CreatData();
                text.create.bookid = getBookId();
                text.create.page_id = getCurrentPage().id;

                if (getCurrentPage() != null && !TextUtils.isEmpty(getCurrentPage().sectionId)) {
                    text.create.section_id = Integer.parseInt(getCurrentPage().sectionId);
                }

                text.create.create_note_info = new ArrayList<>();

                for (MarkNoteBean data : creatTempData) {
                    MarkNoteRequestData.CreatItemData creat = new MarkNoteRequestData.CreatItemData();
                    creat.kind = data.kind;
                    creat.tempData = data;
                    creat.style = data.style;
                    creat.user_note = data.user_note;
                    creat.area_info = new ArrayList<>();
                    for (ImageOCRInfo area : data.area_info) {
                        creat.area_info.add(new MarkNoteRequestData.MarkNoteLocation(area.getWords(), area.getLocation()));
                    }
                    text.create.create_note_info.add(creat);
                }

            }
            if (deleTempData.size() != 0) {
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < deleTempData.size(); i++) {
                    ids.append(deleTempData.get(i).id);
                    if (i < deleTempData.size() - 1) {
                        ids.append(",");
                    }
                }
                if (!TextUtils.isEmpty(ids.toString())) {
                    text.delete = new MarkNoteRequestData.DelData();
                    text.delete.ids = ids.toString();
                }
            }
            sendMarkNotes(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null id still sends a request, only without a delete part.
     */
    public final void deleteNoteById(Long id) {
        MarkNoteRequestData text = new MarkNoteRequestData();
        if (id != null) {
            text.delete = new MarkNoteRequestData.DelData();
            text.delete.ids = String.valueOf(id);
        }
        sendMarkNotes(text);

    }

    /**
     * On success, both pending lists are cleared and the i-th returned id goes to the i-th created
     * note. Missing or null ids leave that note's id unchanged. On error the lists stay and the
     * next sync sends them again.
     */
    public final void sendMarkNotes(MarkNoteRequestData markNoteRequestData) {
        getWisdomComponentVm().sendMarkNoteData(markNoteRequestData, new NetJavaListener() {
            @Override
            public void onSuccess(Object result) {
                BookApiBaseModel<MarkNoteResponeData> data = (BookApiBaseModel<MarkNoteResponeData>) result;
                if (data.isSuccess()) {
                    ImageOCRHelper.INSTANCE.getDeleList().clear();
                    ImageOCRHelper.INSTANCE.getCreatList().clear();
                    if (data.getData() != null && data.getData().create_ids != null) {
                        if (markNoteRequestData.create != null && markNoteRequestData.create.create_note_info != null) {
                            for (int i = 0; i < markNoteRequestData.create.create_note_info.size(); i++) {
                                if (i <= data.getData().create_ids.size() - 1 && data.getData().create_ids.get(i) != null) {
                                    markNoteRequestData.create.create_note_info.get(i).tempData.id = data.getData().create_ids.get(i);
                                }

                            }
                        }
                    }
                    EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "invalidate"));
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * The component is created on the first update. When created with hasLoaded set and swipe off,
     * it starts hidden.
     */
    @Override
    public void updateProgress(Progress progress) {
        if (campProgressComponent != null) {
            campProgressComponent.progressUpdate(progress.getCurrent(), progress.getTotal(), progress.getUnit());
            campProgressComponent.currentShow(true);
            if (!hasLoaded || isSwipeEnabled) {
                campProgressComponent.viewVisible();
            }
        } else {
            campProgressComponent = new DyCampProgressComponent(getContext(), progress);
            addComponents(true, campProgressComponent);
            if (hasLoaded && campProgressComponent != null && !isSwipeEnabled) {
                campProgressComponent.viewInVisible();
                campProgressComponent.currentShow(true);
                campProgressComponent.initHide();
            }
        }
    }

    @Override
    public void hideVideo() {
        if (campProgressComponent != null) {
            campProgressComponent.currentShow(false);
            campProgressComponent.viewInVisible();
        }
    }

    /** The counterpart of hideVideo: the camp progress shows again. */
    @Override
    public void showVideo() {
        if (campProgressComponent != null) {
            campProgressComponent.currentShow(true);
            campProgressComponent.viewVisible();
        }
    }

    /**
     * Only for the book and magic cubes; an existing purchase float is removed before the new one
     * is added.
     */
    @Override
    public void onPaperBookState(boolean isExit, BookMagicInfo.PaperBook paperBook) {
        if (!isCubeLesson() && !isCubeMagic()) {
            return;
        }
        if (purchaseFloatComponent != null) {
            finishBook();
        }
        purchaseFloatComponent = new DyPurchaseFloatViewComponent(getContext(), isExit, paperBook);
        addComponents(false, purchaseFloatComponent);
    }

    @Override
    public void finishBook() {
        if (!isCubeLesson() && !isCubeMagic()) {
            return;
        }
        if (purchaseFloatComponent != null) {
            removeComponent2(purchaseFloatComponent);
        }
        purchaseFloatComponent = null;
    }

    @Override
    public PracticeFeedbackView getPracticeFeedbackView() {
        return practiceFeedbackView;
    }

    @Override
    public int getBaseCurrentPosition() {
        return this.getCurrentPosition();
    }

    @Override
    public int getBaseBookState() {
        return this.getBookState();
    }

    @Override
    public void setBaseBookState(int state) {
        this.setBookState(state);
    }

    @Override
    public String getBaseBookId() {
        return this.getBookId();
    }

    @Override
    public PagesDTO getBaseCurrentPage() {
        return this.getCurrentPage();
    }

    @Override
    public List<Long> getBaseCollectionAnalysisIds() {
        return collectionAnalysisIds;
    }

    private void resetContinueState() {
        onShareFinished();
        clearTransientState();
        onBookClosed();
    }

    @Override
    public boolean isBookResourceLocationComponent() {
        return resourceLocationComponent != null;
    }

    public void setJumpToPosition(int position) {
        this.jumpPosition = position;
    }

    /**
     * Earlier OCR results for the page are cleared before the new run. forceOcrNet is false when
     * the engine info is missing.
     */
    public static void runImageOcr(DyMagicClickReadController controller, Bitmap bitmap) {
        if (bitmap != null) {
            List<ImageOCRInfo> imageOcrList = controller.getCurrentPage().getImage_ocr_list();
            if (imageOcrList.size() > 0) {
                imageOcrList.clear();
            }
            BookInitializeBean bookInitializeBean = controller.getActivity().getBookInitializeBean();
            boolean forceOcrNet = bookInitializeBean != null && bookInitializeBean.engine_info != null
                    ? bookInitializeBean.engine_info.getForce_ocr_net() : false;
            ImageOCRHelper.INSTANCE.imageOCRData(bitmap, bitmap.getWidth(), bitmap.getHeight(), imageOcrList,
                    controller.isEnglishLesson(), controller.getCurrentPage(), forceOcrNet);
        }
    }

    private void resetTranslateAndTrack() {
        if (translateComponent != null) {
            translateComponent.hideTranslate();
        }
        onPageShown();
    }

    private static void onNetworkSettingsClick(View view) {
    }

    private static void onPermissionDenied(AlertDialog dialog) {
    }

    @Override
    public void collectionWrong(PagesDTO.AnalysisInfoBean bean, boolean collect) {
        // The book is told first; the page shows the id collected (and the star) once it agrees.
        getWisdomComponentVm().collectionWrongVM(getBookId(), bean.analysis_id, new NetJavaListenerAdapter<CommonBaseModel<Object>>() {
            @Override
            public void onSuccess(CommonBaseModel<Object> result) {
                if (result.isSuccess()) {
                    collectionAnalysisIds.add(bean.analysis_id);
                    EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPosition(), "collection_wrong", bean.analysis_id));
                    if (collect) {
                        ToastKt.showToast("已加入错题本");
                    }
                }
            }
        });
    }

    @Override
    public ViewGroup getBookContainerView() {
        return null;
    }

    @Override
    public ViewGroup getControlView() {
        return this;
    }

    @Override
    public void getMagicMedalsData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onTrackClosed(AbsTrack trackInfo) {
    }

    @Override
    public void onTrackOpenCanceled(AbsTrack absTrackInfo) {
    }

    @Override
    public void onTrackOpened(AbsTrack trackInfo) {
    }

}
