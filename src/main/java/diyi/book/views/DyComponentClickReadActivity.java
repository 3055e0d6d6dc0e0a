/*
 * Runs a page-turning book reader: a ViewPager2 shows pages from DyComponentClickReadAdapter, and
 * a DyMagicClickReadController overlay added over the root layout drives the engine mode,
 * components, energy and answer views. initData wires the views and the controller, then init
 * reads the launch Intent, picks an engine type and calls handleIntent to load or reuse the book
 * data. dyPrepareBook validates and prepares a DyNewBook and hands it to dyinitSuccess, which
 * fills the adapter, starts a one-second update timer and, on first load, jumps to the page
 * checkFirstPage chooses. Touch dispatch, the page-change callback and that timer keep the
 * controller, the page-visit list and any pending page callback in step with the pager. EventBus
 * subscribers and JS bridge commands update energy, notes, check-ins and purchase state, and
 * onDestroy merges the visited pages with stored rows and reports them on a background executor.
 */
package diyi.book.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.brirafen.common.bean.BookInitializeInfo;
import com.brirafen.common.bean.OpenBookAction;
import com.brirafen.common.event.ListenBookGuideEvent;
import com.brirafen.common.event.ListenBookPlayAndResumeEvent;
import com.brirafen.common.event.ListenBookShowVipDialogEvent;
import com.brirafen.common.event.ListenStatus;
import com.brirafen.common.event.MemberOpenSuccessEvent;
import com.brirafen.common.event.StopAllMediaPlayEvent;
import com.brirafen.lib_tga.preferences.MagicTrackPreValue;
import com.brirafen.tools.app.ActivityUtil;
import com.brirafen.tools.extension.ViewExtensionKt;
import com.brirafen.tools.preferences.AppPreferences;
import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.GsonUtil;
import com.brirafen.tools.utils.LOG;
import com.brirafen.tools.utils.StringUtil;
import com.brirafen.tools.utils.UtkUtils;
import com.melvonix.listenbook.ListenBookController;
import com.melvonix.listenbook.floatView.ListenBookFloatViewController;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalrorix.commonlib.common.ApiHandler;
import com.jalrorix.commonlib.event.ActionEvent;
import com.jalrorix.commonlib.event.ClockChangeEvent;
import com.jalrorix.commonlib.event.CommonAppStateEvent;
import com.jalrorix.commonlib.event.DyRefreshEventBuyMenberOpen;
import com.jalrorix.commonlib.event.MagicGameCorrectEvent;
import com.jalrorix.commonlib.event.MenberOpenSuccess;
import com.jalrorix.commonlib.event.MessageEvent;
import com.jalrorix.commonlib.event.PaySuccessEvent;
import com.jalrorix.commonlib.fragment.ActionExecutorFragment;
import com.jalrorix.commonlib.jsbridge.JSCommand;
import com.jalrorix.commonlib.jsbridge.JSMessage;
import com.jalrorix.commonlib.model.BaseCmd;
import com.jalrorix.tools.UrlRouter;
import com.jalrorix.commonlib.model.BookgetDakaResponeDataModel;
import com.jalrorix.greendao.DaoManager;
import com.jalrorix.greendao.entity.BookListItem;
import com.jalrorix.greendao.entity.BookPageRecord;
import com.jalrorix.greendao.entity.EvaluationInfo;
import com.jalrorix.greendao.entity.EvaluationStudyInfo;
import com.jalrorix.greendao.entity.ReciteInfo;
import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.tools.CountDownHelper;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.FileDownloader;
import com.jalrorix.tools.JsonHelper;
import com.jalrorix.tools.MainThreadHelper;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.ScreenUtils;
import com.jalrorix.util.Utils;
import com.jalrorix.util.model.TrackEntry;
import com.jalrorix.util.network.NetworkConfig;

import core.book.helper.BookPageRecordHelper;
import core.book.helper.DyPracticeHelper;
import core.book.preferences.CoreBookPreferences;
import core.book.view.DyPageCurlTransformer;

import diyi.AnalysisActivity;
import diyi.book.ControlNotesActivity;
import diyi.book.DialogTaskManager;
import diyi.book.TimerComponentActivity;
import diyi.book.clockIN.ClockINActivity;
import diyi.book.R;
import diyi.book.activity.RouterWriteNoteSave;
import diyi.book.adapter.DyComponentClickReadAdapter;
import diyi.book.bean.AnalysisNodeInfo;
import diyi.book.bean.DYBookBuyType;
import diyi.book.bean.DyNewBook;
import diyi.book.bean.ImageOCRInfo;
import diyi.book.bean.ListenBookInfo;
import diyi.book.bean.MarkNoteBean;
import diyi.book.bean.MarkNoteRequestData;
import diyi.book.bean.NoteNodeInfo;
import diyi.book.bean.PagesDTO;
import diyi.book.bean.SectionsDto;
import diyi.book.callback.PageDataCallback;
import diyi.book.callback.SuccessCallback;
import diyi.book.componnet.DyTitleMaterialsComponent;
import diyi.book.componnet.GuideLessonComponent;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.controller.DyIBookController;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.event.ClosePopupMaterialsEvent;
import diyi.book.event.ListenBookChangePageEvent;
import diyi.book.event.LocakActionHint;
import diyi.book.event.NoteCreateUpdateEvent;
import diyi.book.event.RefreshMuluEvent;
import diyi.book.event.TakeNotesGuideEvent;
import diyi.book.event.WrongListDeleteEvent;
import diyi.book.geometry.ViewRectHelper;
import diyi.book.greendao.gen.BookPageRecordDao;
import diyi.book.greendao.gen.EvaluationInfoDao;
import app.book.helper.BookMagicInfoFactory;
import app.book.helper.BookRecodeHelper;
import app.book.helper.BookSectionReportHelper;
import app.book.helper.BookEvaluationHelper;
import app.book.helper.StudyEvalReportListener;
import app.book.helper.StudySaveCallback;
import app.book.helper.ClickReadResourceLoader;
import app.book.helper.ComponentEnergyHelper;
import app.book.helper.DyComponentEnergyHelper;
import app.book.helper.DyWebViewScaleCloseHelper;
import app.book.helper.ImageOCRHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DefaultSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jalrorix.booksdk.AudioPlayRecord;
import jalrorix.booksdk.BookListManager;
import jalrorix.booksdk.DiyiAbsRootActivity;
import jalrorix.booksdk.bean.BookEngineParam;
import jalrorix.booksdk.bean.BookInitializeBean;
import jalrorix.booksdk.bean.BookOpenEngineBean;
import jalrorix.booksdk.bean.MultiOpenBookInfo;
import jalrorix.booksdk.event.BookOpenEvent;
import jalrorix.booksdk.event.DyJumpBookPageEvent;
import jalrorix.booksdk.event.NewClickEnergyRefreshEvent;
import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.booksdk.event.SingleBookRefreshEvent;
import jalrorix.booksdk.event.VideoSlideEvent;
import jalrorix.booksdk.bean.BookOpenResult;
import jalrorix.booksdk.sdk.BookOpenController;
import jalrorix.booksdk.sdk.BookOpenManager;
import jalrorix.booksdk.BookSdkManager;
import jalrorix.booksdk.view.OpenBookView;
import jalrorix.booksdk.view.OpenMagicBookAnimationHelper;
import jalrorix.booksdk.view.RippleView;
import jalrorix.sdk.ReportHelper;
import jalrorix.sdk.SDKController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DyIBookController so the controller can query pages, move the pager and ask for
 * layout rectangles; many fields below are public or package-private and are read and written
 * directly from outside the activity rather than through accessors.
 */
public class DyComponentClickReadActivity extends DiyiAbsRootActivity implements DyIBookController {

    public static final String TAG = "DyComponentClickReadActivity";

    /**
     * Created in initControl, which initData runs before initView1 because the adapter is
     * constructed with it; most methods here dereference it without a null check, so it must exist
     * before any page, touch or EventBus callback arrives.
     */
    public DyMagicClickReadController mController;
    public DyComponentClickReadAdapter adapter;
    private DyPageCurlTransformer dyPageCurlTransformer;
    public ViewPager2 viewPager2;
    public ViewGroup rootView;
    private ViewGroup bookContainerView;
    public RippleView rippleView;
    public DyNewBook book;
    private boolean show_answer;
    private boolean removeAnim;
    boolean isBookFree = false;
    private ComponentEnergyHelper bookEnergyAnimHelper;
    private boolean isHideControlType = false;
    /**
     * Keys are page ids as strings, values are adapter positions; an entry is added when a page
     * with answer or analysis data is selected while book state is 8, or when the answer list is
     * rebuilt, and removed when such a page is selected in any other state.
     */
    public Map<String, Integer> answerMap = new HashMap<>();

    /**
     * Id of the last answer-related page selected while the book state was 8, or of the current
     * page when getContinuityAnswerPage builds its list; exitAnswerResetPageAdapter searches the
     * restored full page list for this id to return to the same page.
     */
    private int answerPageId;
    public boolean correctSoundFinishFlag = false;
    /**
     * Cleared on every page selection, so full-screen state never carries over from one page to
     * the next.
     */
    public boolean wkVideoFullFlag = false;//记录视频是否全屏

    /**
     * Read from the ARG_CAMP_BAN_PAGEID extra with a default of 0 and copied onto the book in
     * dyPrepareBook.
     */
    public int banPageId;

    /**
     * Holds at most one record per distinct section and page pair selected in this activity;
     * onPageSelected checks for duplicates with a linear scan, and onDestroy compares the list
     * with stored rows before reporting it.
     */
    private List<BookPageRecord> pageRecordList = new ArrayList<>();


    /**
     * Registered on the pager in initView1; every selection, whether from a swipe or from
     * setCurrentItem, passes through onPageSelected, which is where the controller, answer
     * animations and visit records are updated.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // In book state 8 this only reads the controller's current position; the returned
            // value is not used.
            if (mController.getBookState() == 8) {
                mController.getCurrentPosition();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Ignores the -1 position so no page lookups run with an invalid index.
            if (position == -1) return;
            // Sends one error report for the first user-driven page turn; isReport is set at once,
            // so later turns skip this while the flag stays true, and programmatic selections are
            // skipped because isManualControl is false for them.
            if (!ReportHelper.getInstance().isReport && isManualControl) {
                ReportHelper.getInstance().isReport = true;
                ReportHelper.getInstance().reportError("用户翻页,书本共" + adapter.displayPages.size() + "页,翻到第" + position + "页");
            }

            wkVideoFullFlag = false;
            // Collects the controller's children whose id equals 1 first and removes them in a
            // second loop, because removing inside the first loop would shift indices and skip the
            // child that follows each removed one.
            List<View> viewids = new ArrayList<>();
            for (int i = 0; i < mController.getChildCount(); i++) {
                if (mController.getChildAt(i).getId() == 1) {
                    viewids.add(mController.getChildAt(i));
                }
            }
            for (int i = 0; i < viewids.size(); i++) {
                mController.removeView(viewids.get(i));
            }
            // Stores the new position on the adapter before the controller changes page, so both
            // hold the same position during changePage.
            adapter.currentPosition = position;
            mController.changePage(position, isManualControl);

            // getCurrentPage reads the pager's current item, which already equals position here;
            // in state 8 an answer page records its position, blocks the answer exit tab and
            // starts its animation, while in any other state such a page gets the stop event and
            // its map entry is dropped.
            PagesDTO page = getCurrentPage();
            if (page != null) {
                if (mController.getBookState() == 8) {
                    answerPageId = page.id;
                    if (page.hasAnalysisInfo() || page.hasAnswerTrank()) {
                        answerMap.put(page.id + "", position);
                        mController.setAnswerComponentExitTabEnable(false);
                        EventBus.getDefault().post(new NewClickRefreshEvent(position, "start_answer_anim"));
                    }
                } else {
                    if (page.hasAnalysisInfo() || page.hasAnswerTrank()) {
                        EventBus.getDefault().post(new NewClickRefreshEvent(position, "stop_answer_anim"));
                        answerMap.remove(page.id + "");
                    }
                }
                // Adds a visit record only when no record has the same section id and page id; for
                // example selecting page 12 of section "3" twice in one session leaves a single
                // record for it.
                boolean isHas = false;
                for (BookPageRecord bookPageRecord : pageRecordList) {
                    if (Objects.equals(bookPageRecord.getSection_id(), page.sectionId) && bookPageRecord.getPage_id() == page.id) {
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    BookPageRecord pageRecord = new BookPageRecord();
                    pageRecord.uid = Utils.getUid();
                    pageRecord.bookid = bookId;
                    // A null section id is stored as an empty string, so the record's section
                    // field is never null.
                    pageRecord.section_id = page.sectionId == null ? "" : page.sectionId;
                    pageRecord.page_id = page.id;
                    pageRecordList.add(pageRecord);
                }
            }

            // Cleared after each selection so the next programmatic setCurrentItem is not counted
            // as a user page turn.
            isManualControl = false;
        }

        // ViewPager2 reports 1 for dragging and 0 for idle; state 2 (settling) leaves
        // isManualControl unchanged, so a drag that settles on a new page is still flagged manual
        // when onPageSelected runs, and idle clears it afterwards.
        @Override
        public void onPageScrollStateChanged(int state) {
            // state == 1 手动滑动
            // state == 0 停止滑动
            if (state == 1) {
                isManualControl = true;
            } else if (state == 0) {
                isManualControl = false;
            }
            mController.onPageSwitching(state);
        }
    };
    public String modeType;

    private List<PagesDTO> answerPageList = new ArrayList<>();

    public boolean isAnswerShowDialog = false;

    private DyBaseClickReadController.PageChangeCallback pageChangedCallback;

    BookListItem bookItem;
    private boolean isManualControl;
    private boolean isMove;

    /**
     * Sets up the reader in a fixed order: clear queued dialogs, make sure the book SDK has a
     * context, apply window flags, inflate the layout, create the controller, build the pager and
     * adapter, then read the Intent and load the book; the controller must exist before initView1
     * and the views before init.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // Clears the shared dialog list so this reader starts with no dialogs queued.
        DialogTaskManager.INSTANCE.getDialogWrapperList().clear();
        // Initializes the SDK with the application context only when it has none yet.
        if (BookSdkManager.getInstance().appContext == null) {
            BookSdkManager.getInstance().init(getApplicationContext());
        }
        hideSystemUI();
        if (getIntent() != null) {
            // With removeAnim the slide animation is turned off and a fade is used both here and
            // in finish.
            removeAnim = getIntent().getBooleanExtra("removeAnim", false);
            if (removeAnim) {
                setHasSlideAnim(false);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
        AssetChecker.check(BookSdkManager.getInstance().getResourceDir());
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Keeps the screen on while the reader window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    //应用运行时，保持屏幕高亮，不锁屏
        // From API 28 the layout extends into display cutout areas on the short edges, which
        // matches the full-screen flags set by hideSystemUI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.dy_click_new_activity_component);
        initControl();
        initView1();
        // Passes loadData true, so addControl adds the controller view to rootView; refreshBook
        // later passes false because the controller is already attached by then.
        init(getIntent(), true);
        injectActionFragment();
        SDKController.getInstance().setClickReadActivity(this);
        if (mController != null) {
            BookRecodeHelper.recordBookOpen(false, getBookId());
        }

        Map<String, Object> map = new HashMap<>();
        map.put("page", mController.getEnginTypeName());//书本类型
        map.put("book_id", bookId);//书id
        map.put("vip", AppPrefs.isVip(this, Utils.getUid()));
        EventTracker.trackClick();

        // Retries uploads left over from earlier sessions: evaluation rows with status 2, recite
        // records stored as failed, and local practice reports for this book.
        queryDBUploadFailure();
        queryReciteFailure();//检测跟读评测数据
        practiceReportFailure();
        // Registers this book id and activity with BookOpenController; onDestroy removes the id
        // and clears the activity list once no book ids remain.
        BookOpenController.getInstance().openedBookIds.add(bookId);
        BookOpenController.getInstance().openedActivities.add(new BookOpenController.OpenedActivity(bookId, this));
    }

    private void injectActionFragment() {
        ActionExecutorFragment.a(this);
    }

    /**
     * Looks up ActionExecutorFragment for this activity and passes it the event's action; when the
     * lookup yields null the action is dropped with only an error log and is not retried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAction(ActionEvent event) {
        ActionExecutorFragment fragment = ActionExecutorFragment.b(this);
        if (fragment != null) {
            fragment.g(event.action);
        } else {
            LogHelper.logError(TAG, null, "命令页面未添加");
        }
    }

    /**
     * Uploads each recite record the controller's helper returns as failed, one call per record;
     * an empty list does nothing.
     */
    private void queryReciteFailure() {
        List<ReciteInfo> list = mController.getReciteStatusHelper().queryAllReciteFailure();
        for (int i = 0; i < list.size(); i++) {
            ReciteInfo reciteInfo = list.get(i);
            mController.getReciteStatusHelper().uploadRecite2Oss(reciteInfo);
        }
    }

    /**
     * Only runs with a non-empty book id, and looks for failed local practice reports of kind
     * "book".
     */
    private void practiceReportFailure() {
        if (!TextUtils.isEmpty(bookId)) {
            DyPracticeHelper.findLocalPracticeReportFailure(bookId, "book");
        }
    }


    /**
     * Builds the pager with the page-curl transformer and the adapter, then disables swiping;
     * checkStartOrGuide re-enables it 1500 ms after each book load.
     */
    private void initView1() {
        bookContainerView = findViewById(R.id.book_container);
        rippleView = findViewById(R.id.ripple);
        viewPager2 = findViewById(R.id.pager);
        transView = (View) findViewById(R.id.transView);
        dyPageCurlTransformer = new DyPageCurlTransformer();
        viewPager2.setPageTransformer(dyPageCurlTransformer);
        adapter = new DyComponentClickReadAdapter(this, mController);
        viewPager2.setAdapter(adapter);
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
        setScrollEnabled(false);

        // Sets isControlEnabled on the controller after the first layout of the pager; the
        // listener removes itself, so this runs once per activity.
        viewPager2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mController.isControlEnabled = true;
                viewPager2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * Applies the curl transform to the given view at position 1; does nothing before initView1
     * has created the transformer.
     */
    public void setdyPageCurlTransformer(DyPageCurl dyPageCurl) {
        if (dyPageCurlTransformer != null) {
            //页面转动比例
            dyPageCurlTransformer.transformPage(dyPageCurl, 1);
        }
    }

    /**
     * Selects evaluation rows with status 2 and uploads each through the controller's book-status
     * helper; the query runs on the calling thread, which is the main thread from initData.
     */
    private void queryDBUploadFailure() {
        List<EvaluationInfo> value = mController.getBookStatusHelper().getEvaluationInfoDao().queryBuilder().where(EvaluationInfoDao.Properties.Status.eq(2)).build().list();
        for (int i = 0; i < value.size(); i++) {
            EvaluationInfo evaluationInfo = value.get(i);
            mController.getBookStatusHelper().uploadEvaluation(evaluationInfo);
        }
    }

    /**
     * The controller is built with the two top frame layouts and then given a back reference to
     * this activity, which it uses as its DyIBookController.
     */
    private void initControl() {
        rootView = findViewById(R.id.cl_root);
        FrameLayout flTopEnergy = findViewById(R.id.fl_top_energy);
        FrameLayout flTopQiwei = findViewById(R.id.fl_top_qiwei);
        mController = new DyMagicClickReadController(this, flTopEnergy, flTopQiwei);
        mController.setBookController(this);
    }

    /**
     * The fade override runs after super.finish so the closing transition matches the opening one
     * when removeAnim was set.
     */
    @Override
    public void finish() {
        super.finish();
        if (removeAnim) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Falls back to the book name in update_bookitem only when the stored name is empty and the
     * initialize bean exists; otherwise the empty or null name is returned as it is.
     */
    @Override
    public String getBookName() {
        if (TextUtils.isEmpty(bookName)) {
            if (getBookInitializeBean() != null) {
                return getBookInitializeBean().update_bookitem.bookname;
            } else {
                return bookName;
            }
        }
        return bookName;
    }

    /**
     * Returns null until init has parsed an initialize bean from the init_info extra.
     */
    @Override
    public String getGradeLetter() {
        if (getBookInitializeBean() != null) {
            return getBookInitializeBean().update_bookitem.grade_letter;
        } else {
            return null;
        }
    }

    /**
     * Copies the Intent extras into fields; defaults are -1 for is_buy, new_user and section_id, 0
     * for the camp ban page, and false for the booleans.
     */
    private void init(Intent intent, boolean loadData) {
        bookId = intent.getStringExtra("book_id");
        page_id = intent.getStringExtra("page_id");
        banPageId = intent.getIntExtra("ARG_CAMP_BAN_PAGEID", 0);
        show_answer = intent.getBooleanExtra("show_answer", false);
        initengineType = (BookOpenEngineBean.EngineType) intent.getSerializableExtra("engine_type");
        engineType = (BookOpenEngineBean.EngineType) intent.getSerializableExtra("engine_type");
        dy_Buy_energy = intent.getStringExtra("dy_buy_engine");
        isHideControlType = intent.getBooleanExtra("hide_control_page", false);
        isBookFree = intent.getBooleanExtra("is_free", false);
        String init_info = intent.getStringExtra("init_info");
        bookName = intent.getStringExtra("book_name");
        String jsonurl = intent.getStringExtra("jsonurl");
        cub_info_url = intent.getStringExtra("cub_info_url");
        isBuy = intent.getIntExtra("is_buy", -1);
        gradeCode = intent.getStringExtra("book_grade_code");
        categoryLesstion = intent.getStringExtra("category_lesstion");
        modeType = intent.getStringExtra("mode_type");
        section_id = intent.getIntExtra("section_id", -1);
        fromVideoPageExp = intent.getBooleanExtra("from_video_page_exp", false);

        // DYOriginalBookId is only set the first time, so after refreshBook changes bookId the
        // comparisons here and in back see a different book.
        if (StringUtils.isEmpty(DYOriginalBookId)) {
            DYOriginalBookId = bookId;
        }

        // The buy engine string goes to the controller before the engine is initialized below.
        mController.setDyBuyEngieType(dy_Buy_energy);
        new StringBuilder().append("购买：").append(isBuy);
        // Only the value 1 marks a new user; the default -1 and any other value mean false.
        isNewUser = intent.getIntExtra("new_user", -1) == 1;
        //有声书或者电子书引擎直接使用，其余引擎按购买类型区分
        if (engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN || engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK) {
            if (engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN) {
                engineType = BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN;
            } else if (engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK) {
                engineType = BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK;
            }
        } else {
            // Any other engine becomes ENGINE_V2_PRO when dy_buy_engine is non-empty and not
            // TYPE_DY_EXP, else ENGINE_V2_PRO_EXP; for example a missing dy_buy_engine gives the
            // EXP engine, while initengineType keeps the raw Intent value.
            if (!TextUtils.isEmpty(dy_Buy_energy) && !Objects.equals(dy_Buy_energy, DYBookBuyType.TYPE_DY_EXP.getValue())) {
                engineType = BookOpenEngineBean.EngineType.ENGINE_V2_PRO;
            } else {
                engineType = BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP;
            }
        }
        // Parses init_info into the initialize bean; when the extra is missing or empty the field
        // keeps its previous value, which is null on first start, and later steps such as
        // dyPrepareBook and checkFirstPage read engine_info from it.
        if (init_info != null) {
            if (!TextUtils.isEmpty(init_info)) {
                bookInitializeBean = new Gson().fromJson(init_info, BookInitializeBean.class);
            }
        }
        //最后统一加载一次书本图标信息
        downloadBookIcon();
        // A new energy animation helper is created on each init; onActivityResult and the energy
        // handlers use this instance.
        bookEnergyAnimHelper = new ComponentEnergyHelper(this);
        // Captures a snapshot of the current screen only when this book differs from the one the
        // activity first opened.
        if (!Objects.equals(DYOriginalBookId, bookId)) {
            saveCurrentPagePictureToMemory();
        }
        // The engine must be set before addControl, whose mode checks read the controller's state;
        // handleIntent comes after so bookItem exists for the new-user flag and the open event
        // below.
        mController.initEngine(engineType, initengineType);
        addControl(loadData);
        handleIntent(jsonurl);
        if (isNewUser) {
            bookItem.isNewUser = isNewUser;
            LOG.d(TAG, "设置新装机用户");
        }
        // Posts the open event with the book item that handleIntent loaded or created.
        EventBus.getDefault().post(new BookOpenEvent(bookItem));
        setPrintConfig();
        saveOpenBookAnimationInfo();
    }

    /**
     * When the shared multi-open info says an open animation started, its book view is removed
     * after 5500 ms; the fields are copied into a new MultiOpenBookInfo so back still has them if
     * the shared field is replaced later.
     */
    private void saveOpenBookAnimationInfo() {

        MultiOpenBookInfo multiOpenBookInfo = BookOpenController.getInstance().multiOpenInfo;
        if (multiOpenBookInfo != null && multiOpenBookInfo.getHasStartAnim()) {
            MainThreadHelper.postDelayed(() -> {
                removeOpenBookView(multiOpenBookInfo);
            }, 5500);
        }
        if (multiOpenBookInfo != null)
            mMultiOpenBookInfo = new MultiOpenBookInfo(multiOpenBookInfo.getHasStartAnim(), multiOpenBookInfo.getOpenBookView(), multiOpenBookInfo.getCover(), multiOpenBookInfo.getContent(), multiOpenBookInfo.getCoverLeft(), multiOpenBookInfo.getCoverTop(), multiOpenBookInfo.getBooid());
    }

    /**
     * Detaches the animation view from its parent when it has one; any exception is only printed.
     */
    private void removeOpenBookView(MultiOpenBookInfo multiOpenBookInfo) {
        if (multiOpenBookInfo == null) {
            return;
        }
        try {
            OpenBookView openBookView = multiOpenBookInfo.getOpenBookView();
            if (openBookView != null && openBookView.getParent() instanceof ViewGroup) {
                ((ViewGroup) openBookView.getParent()).removeView(openBookView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the book icon only when the initialize bean has a non-empty icon and the icon file
     * does not exist yet; the download subscribes on the IO scheduler and the finish and result
     * handlers run on the main thread.
     */
    private void downloadBookIcon() {
        //图标文件不存在时下载书本图标
        if (bookInitializeBean != null && bookInitializeBean.update_bookitem != null && StringUtil.stringIsNotEmpty(bookInitializeBean.update_bookitem.icon)) {
            String icon = bookInitializeBean.update_bookitem.icon;
            BookOpenManager bookOpenManager = BookOpenManager.getInstance();
            File file = BookOpenManager.getBookIconFile(bookId);
            if (file.exists()) {
                return;
            }
            FileDownloader downloader = new FileDownloader();
            BookOpenManager.IconDownloadListener listener = new BookOpenManager.IconDownloadListener(bookOpenManager);
            Observable.create(new FileDownloader.DownloadOnSubscribe(downloader, file, icon))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new FileDownloader.FinishAction(downloader, listener))
                    .subscribe(new FileDownloader.ResultConsumer(downloader, listener));
        }
    }

    /**
     * Copies the maximum print count from engine_info to the controller; skipped when there is no
     * initialize bean.
     */
    private void setPrintConfig() {
        if (mController != null && bookInitializeBean != null) {
            mController.setMaxPrintCount(bookInitializeBean.engine_info.max_print_count);
        }
    }

    /**
     * 是否是互动优享
     */
    private boolean isProMagicType() {
        // True for both interactive engines, the full and the experience one.
        return engineType == BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP || engineType == BookOpenEngineBean.EngineType.ENGINE_V2_PRO;
    }


    /**
     * Pushes the launch flags to the controller, then, only for the two V2 engines, picks one mode
     * in order: read, camp, materials, magic, else menu; listen and ebook engines get no mode from
     * this method.
     */
    final void addControl(boolean isAddView) {
        CommonLogger.INSTANCE.commonLogger("addControl", engineType.getValue().toString());
        //根据引擎类型添加控件
        mController.setNewUser(isNewUser);
        mController.setShowAnswer(show_answer);
        mController.setModeType(modeType);
        mController.skipTrialDialog = fromVideoPageExp;
        if (engineType == BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP || engineType == BookOpenEngineBean.EngineType.ENGINE_V2_PRO) {
            if (mController.isCubeRead()) {
                CommonLogger.INSTANCE.commonLogger("addControl", "addCubeReadingComponents");
                mController.initPaperBookMode();
            } else if (mController.isCubeCamp()) {
                CommonLogger.INSTANCE.commonLogger("addControl", "addCubeCampComponents");
                mController.initCampMode();
            } else if (mController.isCubeMaterials()) {
                CommonLogger.INSTANCE.commonLogger("addControl", "addCubeMaterialsComponents");
                mController.initMaterialsMode();
            } else if (mController.isCubeMagic()) {
                CommonLogger.INSTANCE.commonLogger("addControl", "addNBMagicComponents");
                mController.initMagicMode();
            } else {
                CommonLogger.INSTANCE.commonLogger("addControl", "addProMagicComponents");
                mController.initMenuMode();
            }
        }
        // Only the first call from init adds the controller to rootView; adding a view that
        // already has a parent throws IllegalStateException, which is why refreshBook passes
        // false.
        if (isAddView) {
            rootView.addView(mController, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The experience prompt is only offered when the book was opened from the video page.
        if (fromVideoPageExp) {
            mController.showExperienceIfNeed();
        }
    }

    /**
     * Loads or creates the book list item and saves it, then either starts a fresh load when the
     * json url changed or, for the same url, reuses the loaded book and only reloads magic info;
     * any exception is printed and skips the rest of the method, including the dialog check.
     */
    final void handleIntent(String jsonurl) {
        try {
            if (!TextUtils.isEmpty(bookId)) {
                bookItem = BookListManager.getInstance().getBookItem(bookId);
            }
            // With no stored item a new one is built from the book id and json url so later code
            // always has an item to post and update.
            if (bookItem == null) {
                bookItem = new BookListItem();
                bookItem.bookid = bookId;
                bookItem.jsonurl = jsonurl;
            }
            if (TextUtils.isEmpty(bookItem.item_title)) {
                bookItem.item_title = bookName;
            }
            BookListManager.saveBookItem(bookItem);

            // The url comparison uses the last url stored by this method or setPrepareUrl; an
            // empty prepared url differs from a real one, so the next call loads the book in full.
            if (!TextUtils.equals(jsonurl, this.jsonUrl)) {
                LOG.d(TAG, "dyInitNewBook : " + jsonurl);
                this.jsonUrl = jsonurl;
                dyInitNewBook(DyComponentClickReadActivity.this, bookItem, jsonurl);
            } else {
                // 重新赋值
                resetAdapterData(mController.getCurrentPosition());
                mController.loadMagicBookInfo();
                LOG.d(TAG, "handleIntent,jsonUrl is not changed");
                if (engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN || engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK) {
                    // The Gson round trip builds new section objects, so chaptersList does not
                    // share instances with the book's dyBookSections.
                    mController.chaptersList = new Gson().fromJson(new Gson().toJson(mController.newBook.dyBookSections), new TypeToken<ArrayList<SectionsDto>>() {
                    }.getType());
                    if (mController.getCurrentPage() != null) {
                        mController.currentChaptersId = mController.getCurrentPage().chaperId;
                    }
                }
            }
            // Runs in both branches, so the version popup and energy-ball setting apply after
            // every handleIntent.
            popChangeVersionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the popup content from the magic info once, when it is non-empty; the dialog's click
     * listener does nothing of its own.
     */
    private void popChangeVersionDialog() {
        if (bookInitializeBean != null && bookInitializeBean.engine_info != null) {
            if (mController.clickReadHelper != null && mController.getActivity().getBookInitializeBean() != null) {
                String popup_content = BookMagicInfoFactory.toMagicInfo(mController.getActivity().getBookInitializeBean()).popup_content;
                if (StringUtil.stringIsNotEmpty(popup_content)) {
                    mController.showDialog2("", popup_content, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }

            // The preference is written from the controller's energyBallShown field after the
            // setter, not from the bean value directly.
            mController.setShowEnergyBall(bookInitializeBean.engine_info.isShowEnergyBall);
            AppPreferences.INSTANCE.setShowEnergyBall(mController.energyBallShown);
        }
    }

    @Override
    public void changeVersion(boolean isFullVersion) {
        //根据章节版本更新当前渲染器的版本

        bookInitializeBean.engine_info.current_version = isFullVersion ? 0 : 1;
        // Stores the page to reopen as last read; resetting initial and page_id then makes
        // dyPrepareBook reach checkFirstPage, which reads that stored page because page_id is
        // empty.
        getVersionChangePage(isFullVersion);

        initial = false;
        page_id = null;
        dyPrepareBook(book);
    }

    /**
     * For the full version it keeps the current page when it is version 0, otherwise it searches
     * forward from the current position for a version 0 page and then backward; for example with
     * versions [1,1,0,1,0,1] and position 3 it stores the page at 4, and from position 5 it also
     * finds 4; -1 is stored when none exists.
     */
    public void getVersionChangePage(boolean isFullVersion) {
        PagesDTO page = getCurrentPage();
        boolean hasCurrentPage = page != null;
        if (isFullVersion) {
            if (page != null && page.version == 0) {
                if (hasCurrentPage) {
                    //当前页属于完整版，直接使用当前页
                    AppPrefs.setBookLastRead2(this, bookId, page.id);
                }
            } else {
                int pageid = -1;
                for (int i = mController.getCurrentPosition(); i < getPageCount(); i++) {
                    if (getPage(i).version == 0) {
                        pageid = getPage(i).id;
                        break;
                    }
                }
                if (pageid == -1) {
                    for (int i = mController.getCurrentPosition(); i >= 0; i--) {
                        if (getPage(i).version == 0) {
                            pageid = getPage(i).id;
                            break;
                        }
                    }
                }
                AppPrefs.setBookLastRead2(this, bookId, pageid);
            }
        } else {
            // For the short version the current page id is stored as it is.
            if (hasCurrentPage) {
                AppPrefs.setBookLastRead2(this, bookId, page.id);
            }
        }
    }

    /**
     * Chooses the start page from, in order, the section start page, the page_id extra, or the
     * last-read page, maps it to a position, clamps it to the experience limit for unpurchased
     * books, and moves the pager there without animation.
     */
    private void checkFirstPage(DyNewBook book) {

        int pageid = -1;
        // Version 0 means the full version, matching changeVersion.
        boolean isComplete = bookInitializeBean.engine_info.current_version == 0;

        // Only a section id from the Intent other than -1 is looked up; when no section matches,
        // pageid stays -1 and the next step picks the page.
        if (section_id != -1) {
            for (SectionsDto sectionsDto : book.dyBookSections) {

                if (section_id == sectionsDto.id.intValue()) {
                    pageid = sectionsDto.startPageId;
                    break;
                }
            }
        }
        if (pageid == -1) {
            if (TextUtils.isEmpty(page_id)) {
                pageid = AppPrefs.getBookLastRead2(this, bookId);
            } else {
                // page_id is trimmed and must be numeric, since Integer.parseInt throws on
                // anything else.
                pageid = Integer.parseInt(page_id.trim());
            }
        }

        int jumpToPosition = 0;
        // A page missing from the map in the full version is replaced by the nearest full-version
        // page and its display index; a page present in the map uses its pagePosition; anything
        // else starts at position 0.
        if (book.map != null && book.map.get(pageid) == null && isComplete) {
            int complete_id = getpageFullVersion(pageid);
            if (complete_id != -1) {
                jumpToPosition = getPageIndex(complete_id);
            }
        } else if (book.map != null && book.map.get(pageid) != null) {
            jumpToPosition = book.map.get(pageid).pagePosition;
        }
        mController.setJumpToPosition(jumpToPosition);

        //判断页是否超出[防白嫖逻辑]
        if (mController.isNotPurchased() && jumpToPosition >= mController.getMaxExpPage()) {
            // For an unpurchased book a target at or past the experience limit is clamped to the
            // last allowed page; for example with a limit of 5 and target 8 the pager goes to 4,
            // and listen or ebook engines show the prompt 2000 ms later with argument 5 instead of
            // at once with 3.
            if (engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN || engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK) {
                if (viewPager2 != null) {
                    viewPager2.postDelayed(() -> {
                        mController.onPageLimitReached(5);
                    }, 2000);
                }
                jumpToPosition = mController.getMaxExpPage() - 1;

            } else {
                mController.onPageLimitReached(3);
                jumpToPosition = mController.getMaxExpPage() - 1;
            }
        }

        // setPage ignores positions outside the adapter, so a limit of 0 (target -1) leaves the
        // pager where it is.
        setPage(jumpToPosition, false);
        BookSectionReportHelper.INSTANCE.onPageSelect(mController, jumpToPosition);
    }

    /**
     * Returns 0 when no displayed page has the id, so an unknown id opens the first page.
     */
    private int getPageIndex(int pageid) {
        for (int i = 0; i < adapter.displayPages.size(); i++) {
            if (adapter.displayPages.get(i).id == pageid) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Searches the full page list, not the displayed one; the first loop does not break, so the
     * last page with that id sets the index, and an id that is not found leaves the index at 0.
     */
    private int getpageFullVersion(int pageid) {
        int index = 0;
        for (int i = 0; i < book.data.pages.size(); i++) {//找到当前页在书页列表中的位置
            if (book.data.pages.get(i).id == pageid) {
                index = i;
            }
        }
        int resultPageId = -1;
        // Looks forward first, then backward, for a version 0 page; -1 means the book has none.
        for (int i = index; i < book.data.pages.size(); i++) {//从当前页向后查找完整版页
            if (book.data.pages.get(i).version == 0) {
                resultPageId = book.data.pages.get(i).id;
                break;
            }
        }
        if (resultPageId == -1) {
            for (int i = index; i >= 0; i--) {//从当前页向前查找完整版页
                if (book.data.pages.get(i).version == 0) {
                    resultPageId = book.data.pages.get(i).id;
                    break;
                }
            }
        }
        return resultPageId;
    }

    /**
     * Closes the reader when the book has no pages; otherwise prepares state, type and page data
     * in order, sets the redo button state, initializes listen data, then calls dyinitSuccess and
     * copies the kind onto the book item; bookInitializeBean and its engine_info must be set
     * before this runs.
     */
    @Override
    public DyNewBook dyPrepareBook(DyNewBook dyNewBook) {
        if (hasDataFail(dyNewBook)) {
            if (SDKController.DEBUG) {
                showToast("当前书本需要重新发布");
            }
            finish();
            return dyNewBook;
        }
        dyNewBook.prepareDataStateInit(bookInitializeBean);
        //准备Bookype
        dyNewBook.prepareDataBookType(bookInitializeBean);
        dyNewBook.bookid = bookId;
        dyNewBook.banPageId = banPageId;
        dyNewBook.showPlayButton = bookInitializeBean.engine_info.isIs_show_play_button();
        // The flags are: the short version is active, the buy type is the experience type, and the
        // engine is one of the interactive ones.
        dyNewBook.prepareData(mController, bookInitializeBean.engine_info.current_version == 1, Objects.equals(dy_Buy_energy, DYBookBuyType.TYPE_DY_EXP.getValue()), isProMagicType());
        bookInitializeBean.clearRedoBtn(dyNewBook.showMoreComponentClearRedoBtn);
        mController.getListenBookHelper().initData(dyNewBook, bookInitializeBean);

        setBookInitializeInfo();
        dyinitSuccess(dyNewBook);
        setBookItem(dyNewBook);
        return dyNewBook;
    }


    @Override
    public void dyinitSuccess(DyNewBook dyNewBook) {
        if (dyNewBook != null) {
            //实例化当前book
            book = dyNewBook;
        }
        if (mController != null) {
            mController.setProgressBarVisible(false);
        }
        // The adapter gets the prepared pages, the update timer restarts and swiping turns back on
        // after 1500 ms; the controller is then told the book is loaded.
        adapter.setData(dyNewBook.dybookPages, bookId);
        // 开启更新定时器
        startUpdateTimer();
        checkStartOrGuide();
        mController.onDyBookLoaded(dyNewBook);
        // The first load positions the pager through checkFirstPage and sets initial; later loads
        // return to the controller's current position.
        if (!initial) {
            checkFirstPage(dyNewBook);
            AppPrefs.setRecommendGuideShown(this);
            EventBus.getDefault().post(new SingleBookRefreshEvent(bookId, "update_guide_state"));
            initial = true;
        } else {
            viewPager2.setCurrentItem(mController.getCurrentPosition());
        }
        SDKController.getInstance().notifyOpenBookSuccess();
        ReportHelper.getInstance().recordAction("课本打开成功");
    }

    /**
     * Only for lesson, read, camp or magic engines: builds the listen-book init info with the buy
     * action as JSON or an empty string, the engine values and the vip flag, hands it to
     * ListenBookController and keeps it for onResume.
     */
    private void setBookInitializeInfo() {
        try {
            if (this.bookInitializeBean != null &&
                    (this.bookInitializeBean.engine_info.getEngineType() == BookOpenEngineBean.EngineType.ENGINE_CUBE_LESSON
                            || BookOpenEngineBean.isCubeReadVersion(bookInitializeBean.engine_info.getEngineType())
                            || BookOpenEngineBean.isCubeCampVersion(bookInitializeBean.engine_info.getEngineType())
                            || BookOpenEngineBean.isCubeMagicVersion(bookInitializeBean.engine_info.getEngineType()))) {
                //获取初始化信息的数据结构
                BookInitializeInfo initializeData = new BookInitializeInfo();
                if ((this.bookInitializeBean.current_init_info != null
                        && this.bookInitializeBean.current_init_info.order_info != null
                        && !(this.bookInitializeBean.current_init_info.order_info.dy_buy_action == null))) {
                    initializeData.setDyBuyAction(JsonHelper.toJson(this.bookInitializeBean.current_init_info.order_info.dy_buy_action));
                } else {
                    initializeData.setDyBuyAction("");
                }
                if (this.bookInitializeBean.engine_info != null) {
                    initializeData.setEngineType(this.bookInitializeBean.engine_info.getEngineType().getValue());
                    initializeData.setDyBuyEngine(this.bookInitializeBean.engine_info.getDyBuyEngin());
                }
                if (this.bookInitializeBean.user_info != null) {
                    initializeData.set_vip(this.bookInitializeBean.user_info.is_vip);
                }
                ListenBookController.INSTANCE.setBookInitInfo(initializeData);
                this.bookInitializeInfo = initializeData;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private BookInitializeInfo bookInitializeInfo;


    /**
     * Copies the book kind onto the list item when one exists.
     */
    private void setBookItem(DyNewBook dyNewBook) {
        if (bookItem != null) {
            bookItem.kind = dyNewBook.data.kind;
        }
    }

    /**
     * Only page_id is taken from the new Intent; getIntent still returns the original one because
     * setIntent is not called, and the page is chosen again from the current book.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        page_id = intent.getStringExtra("page_id");
        checkFirstPage(book);
    }

    /**
     * Back presses are ignored while the controller has touch disabled; otherwise back runs the
     * exit steps instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        if (!mController.isTouchEnabled()) {
            return;
        }
        back();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus re-applies the immersive flags, which the system clears when other
        // windows or bars take focus.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * Set from VideoSlideEvent; while true, move events go straight to normal dispatch without the
     * page-turn checks.
     */
    private boolean mVideoIntercpt;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoSlide(VideoSlideEvent event) {
        mVideoIntercpt = event.intercept;
    }

    /**
     * beforeX is updated on each move, so deltaX below is the step since the previous move event,
     * not the distance from the down point.
     */
    private float beforeX;
    private float downX;
    private float downY;
    private float rX;
    private float ry;

    /**
     * Returning true without calling super consumes the event, so ViewPager2 never sees it; this
     * is how next-page swipes are blocked, and isMove marks a gesture whose up event is also
     * consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beforeX = event.getX();
                downY = y;
                downX = x;
                // isMove is only reset here and after a consumed up event that is not on the last
                // page, so a value left by the last-page branch lasts until the next down event.
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Book state 10, a skippable state or a video that intercepts the slide lets moves
                // through unchecked.
                if (this.mController.getBookState() == 10 || mController.isSkippable || mVideoIntercpt) {
                    return super.dispatchTouchEvent(event);
                }
                float deltaX = event.getX() - beforeX;
                // A negative step means the finger moved left, toward the next page.
                if (deltaX < 0) {
                    // In state 8, when the next page needs the answer dialog, a bought book
                    // removes the answer component once while isRefreshing is false, and an
                    // unbought one shows the limit prompt; neither returns, so the later checks
                    // still run.
                    if (this.mController != null && this.mController.getBookState() == 8 && this.mController.isAnswerDialogNeeded(this.mController.getNextPage())) {
                        if (isBuy()) {
                            if (!this.mController.isRefreshing) {
                                this.mController.isRefreshing = true;
                                this.mController.removeComponent2(this.mController.answerComponent);
                            }
                        } else {
                            this.mController.onPageLimitReached(3);
                        }
                    } else if (engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN || engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK) {
                        // For listen and ebook engines a next page the energy rules allow passes
                        // straight through; otherwise the move continues to the later checks.
                        if (this.mController != null && this.mController.canUseEnergy(mController.getNextPage())) {
                            return super.dispatchTouchEvent(event);
                        }

                    } else if (!this.mController.isCampTaskStarted() && this.mController.isCampPageBanNext(this.mController.getCurrentPosition())) {
                        // A camp page whose next page is banned before its task starts consumes
                        // the move and marks the gesture.
                        isMove = true;
                        return true;
                    } else {
                        // A buyable next page always consumes the move; the prompt and the isMove
                        // mark happen only when shouldLoadNext is set and isManualControl is
                        // false.
                        if (this.mController != null && this.mController.isPageBuyable(this.mController.getNextPage())) {
                            if (this.mController.shouldLoadNext) {
                                CommonLogger.INSTANCE.commonLogger(TAG, "不支持购买");
                                if (!isManualControl) {
                                    isMove = true;
                                    this.mController.onPageLimitReached(3);
                                }
                            }
                            return true;
                        }
                    }
                    // A single step of more than 50 px on a banned camp page also marks the
                    // gesture.
                    if (Math.abs(deltaX) > 50) {
                        if (this.mController.isCampPageBanNext(this.mController.getCurrentPosition())) {
                            isMove = true;
                        }
                    }
                }
                // A step of more than 20 px on the last page of the default component marks the
                // gesture so the up event shows the end-of-book message.
                if (deltaX < -20) {//往左滑了
                    if (this.mController.isDefaultComponent()) {//如果是默认的组件
                        if (adapter.getItemCount() == this.mController.getCurrentPosition() + 1) {
                            //如果是最后一页
                            isMove = true;
                        }
                    }
                }
                beforeX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // In book state 10 up events are never consumed.
                if (this.mController.getBookState() == 10) {
                    return super.dispatchTouchEvent(event);
                }
                if (isMove) {
                    // On the last page the message depends on the current page's section: the last
                    // section shows the end-of-book text, any other shows the coming-soon text;
                    // for section ids [10, 20, 30] and a chapter id of 30 the index is 2, the last
                    // one.
                    if (adapter.getItemCount() == this.mController.getCurrentPosition() + 1) {
                        //提示翻页到最后一页了
                        PagesDTO pagesDTO = getCurrentPage();
                        // With no book or sections the up event is consumed with no message.
                        if (book == null || book.dyBookSections == null) {
                            return true;
                        }
                        int sectionIndex = 0;
                        for (int i = 0; i < book.dyBookSections.size(); i++) {
                            if (pagesDTO != null && book.dyBookSections.get(i).id.intValue() == pagesDTO.chaperId) {
                                sectionIndex = i;
                                break;
                            }
                        }
                        if (sectionIndex == book.dyBookSections.size() - 1) {
                            mController.showToast2("已经是最后一页啦！");
                        } else {
                            mController.showToast2("后续内容即将上线，敬请期待。");
                        }
                        return true;
                    } else {
                        // Off the last page the only message is for a banned camp page whose task
                        // has not started; the up event is consumed either way.
                        if (this.mController.isCampPageBanNext(this.mController.getCurrentPosition()) && !this.mController.isCampTaskStarted()) {
                            this.mController.showToast2("下一任务暂未开始。");
                        }
                    }
                    isMove = false;
                    return true;
                }

                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns 1 for right and 2 for left when horizontal movement is larger, else 4 for down and 3
     * for up in screen coordinates where y grows downward; equal distances count as vertical.
     */
    private int getOrientation(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            //X轴移动
            return dx > 0 ? 1 : 2;
        } else {
            //Y轴移动
            return dy > 0 ? 4 : 3;
        }
    }

    /**
     * The title component is cast to the materials type, which holds only in materials mode, hence
     * the mode check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePopupMaterials(ClosePopupMaterialsEvent events) {
        if (mController.isCubeMaterials()) {
            ((DyTitleMaterialsComponent) mController.getTitleProComponent()).playVipAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptFloatPlayStatus(ListenBookPlayAndResumeEvent event) {
        // In magic mode with book state 1, a PLAY status from the floating listen player stops
        // continuous reading in the book.
        if (mController.isCubeMagic()) {
            if (mController.getBookState() == 1 && event.getListenStatus() == ListenStatus.PLAY) {
                mController.stopContinueRead();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeNotesGuide(TakeNotesGuideEvent event) {
        // Only acts for this book's id; a new guide component of type 9 is passed to the
        // controller's removal method.
        if (mController != null && TextUtils.equals(event.getBookid(), bookId)) {
            mController.removeComponent2(new GuideLessonComponent(this, 9));
        }
    }

    /**
     * The field is 1 when bought and 0 when refreshBook finds it unbought; the Intent default -1
     * also counts as not bought.
     */
    public boolean isBuy() {
        return isBuy == 1;
    }

    /**
     * 设置是否可以滑动
     *
     * @param flag true为可以滑动
     */
    public void setScrollEnabled(boolean flag) {
        // Only user swipes are affected; setCurrentItem calls from setPage still move the pager
        // when input is disabled.
        viewPager2.setUserInputEnabled(flag);
    }

    public boolean getScrollEnabled() {
        return viewPager2.isUserInputEnabled();
    }

    /**
     * Refreshes book info for this book id with the other arguments empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void memberOpenSuccessEvent(MemberOpenSuccessEvent event) {
        BookListManager.getInstance().refreshBookInfo(this, "", bookId, "", "");
    }

    /**
     * Resets the close-animation flag, reloads engine data and unlocks listen-book chapters from
     * the helper's current list.
     */
    @Override
    public void handlePaySuccessEvent(PaySuccessEvent event) {
        OpenMagicBookAnimationHelper.isExecuteCloseAnim = false;
        new StringBuilder().append(event.bookId).append("asa");
        LOG.d("handlePaySuccessEvent " + event.bookId + "   " + event.type);
        mController.refreshEngineData();
        ListenBookController.updateChapterUnLock(mController.getListenBookHelper().getListenBookInfoList());
    }

    /**
     * Both member-open handlers reload magic info before refreshing engine data; the variant
     * without a book id also posts LocakActionHint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMemberSuccessEvent(MenberOpenSuccess success) {
        LOG.d("handlePaySuccessEvent 刷新书本");
        mController.loadMagicBookInfo();
        mController.refreshEngineData();
        ListenBookController.updateChapterUnLock(mController.getListenBookHelper().getListenBookInfoList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMemberOpenNoBookIdEvent(DyRefreshEventBuyMenberOpen open) {
        LOG.d("handlePaySuccessEvent 刷新书本11111111111111");
        mController.loadMagicBookInfo();
        EventBus.getDefault().post(new LocakActionHint());
        mController.refreshEngineData();
        ListenBookController.updateChapterUnLock(mController.getListenBookHelper().getListenBookInfoList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webJumpPage(DyJumpBookPageEvent event) {
        // A null event, page id -1, another book, or a book with no page map are ignored.
        if (event == null) return;
        try {
            if (event.page_id == -1) return;
            if (event.bookid != null && event.bookid.equals(bookId) && mController.getNewBook().map != null) {
                PagesDTO pagesDTO = mController.getNewBook().map.get(event.page_id);
                if (pagesDTO == null) {
                    // A page id missing from the map means the book changed since the link was
                    // made; only a toast is shown.
                    Toast.makeText(this, "书本已被更改，无法定位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For an unpurchased book and a non-experience page, the top activity is closed
                // when its class is BaseWebViewActivity and the limit prompt is shown instead of
                // jumping.
                if (mController != null && mController.isNotPurchased() && !pagesDTO.isExp) {
                    if (AppContextHolder.getTopActivity().getClass().getSimpleName().equals("BaseWebViewActivity") && AppContextHolder.getTopActivity() != null) {
                        AppContextHolder.getTopActivity().finish();
                    }
                    mController.onPageLimitReached(3);
                    return;
                }
                // Jumps by the page's position without animation through the controller.
                mController.gotoPage(pagesDTO.pagePosition, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For 1111 the web view closes now and, 700 ms later, the pending energy is shown for the
        // current control, reset to 0 so it is not shown twice, and queued dialogs are shown when
        // the correct-sound flag was set by updateCorrectSoundFinishEnergy.
        if (requestCode == 1111) {
            DyWebViewScaleCloseHelper.INSTANCE.close(this, mController.getCurrentClickControlInfo());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                bookEnergyAnimHelper.doUpdateMagicEnergy(mController.getCurrentClickControlInfo().control_id + "", DyWebViewScaleCloseHelper.INSTANCE.getAddEnergy(), true);
                DyWebViewScaleCloseHelper.INSTANCE.setAddEnergy(0);
                if (correctSoundFinishFlag) {
                    correctSoundFinishFlag = false;
                    DialogTaskManager.INSTANCE.show(DyComponentClickReadActivity.this);

                }
            }, 700);
            return;
        } else if (requestCode == 1112) {
            // For 1112 the web view closes and, 700 ms later, the magic quit and book exit steps
            // run.
            DyWebViewScaleCloseHelper.INSTANCE.close(this, mController.getCurrentClickControlInfo());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                bookEnergyAnimHelper.onMagicQuit();
                mController.onBookExit();
            }, 700);
            return;
        }

        // For 1001 the same quit and exit steps run at once, with no delay.
        if (requestCode == 1001) {
            bookEnergyAnimHelper.onMagicQuit();
            mController.onBookExit();
        } else if (requestCode == DyMagicClickReadController.printRequestCode) {
            // A print result adds energy of type print_qlity by the printed count only when
            // printing started; the exit step runs even when nothing printed, but a null result
            // returns before it.
            if (data == null) return;
            boolean isHasPrint = data.getBooleanExtra("isStaetPrint", false);
            if (isHasPrint) {
                int count = data.getIntExtra("printCount", 0);
                mController.getEnergyHelper().addEnergy("print_qlity", count);
            }
            mController.onBookExit();
        } else if (requestCode == DyMagicClickReadController.previewRequestCode) {
            // A return from the notes screen opened with previewRequestCode updates note energy.
            mController.getEnergyHelper().noteTypeUpdateEnergy();
        } else if (requestCode == 9752 && data != null) {
            // For 9752 the result is stored in the current page's jishiMap under the control id,
            // and that page item is rebound with the update_jishi payload; defaults of -1 are
            // stored when the extras are missing.
            int result = data.getIntExtra("intent_result_data", -1);
            int controId = data.getIntExtra("contro_id", -1);

            if (getCurrentPage().jishiMap != null) {
                getCurrentPage().jishiMap.put(controId, result);
                adapter.notifyItemChanged(getCurrentPage().pagePosition, "update_jishi");
            }

        }


    }

    /**
     * True for a null book, null data, null pages or an empty page list; dyPrepareBook closes the
     * reader in those cases.
     */
    public boolean hasDataFail(DyNewBook dyNewBook) {
        return dyNewBook == null || dyNewBook.data == null || dyNewBook.data.pages == null || dyNewBook.data.pages.size() == 0;
    }


    public String getBookGrade() {
        return gradeCode;
    }

    public String getBookLesson() {
        return categoryLesstion;
    }

    public ComponentEnergyHelper getBookEnergyAnimHelper() {
        return bookEnergyAnimHelper;
    }

    /**
     * For the experience buy type it is true when the controller's engine differs from the
     * original one or the book is not bought; the base buy type is always true and any other type
     * false; dy_Buy_energy must be non-null since equals is called on it.
     */
    public boolean isBasePro() {
        if ((dy_Buy_energy.equals(DYBookBuyType.TYPE_DY_EXP.getValue()))) {
            return mController.getCurrentEngineType() != mController.getOriginEngineType() || (isBuy != 1);
        } else if (dy_Buy_energy.equals(DYBookBuyType.TYPE_DY_BASE.getValue())) {
            return true;
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDakaSuccessStatus(BookgetDakaResponeDataModel event) {
        CommonLogger.INSTANCE.functionEnter("handleDakaSuccessStatus");
        PagesDTO pagesDTO = getCurrentPage();
        // Without a check-in status map on the current page nothing is updated or reported.
        if (pagesDTO.dakaStatusMap == null) {
            return;
        }
        CommonLogger.INSTANCE.functionExecute("handleDakaSuccessStatus", "dto.dakaStatusMap != null");
        // The map is keyed by the page's position; the matching item takes the event's title,
        // content, action and type, while the old type is kept to decide what follows.
        List<BookgetDakaResponeDataModel> daka_list = pagesDTO.dakaStatusMap.get(pagesDTO.pagePosition);
        int type = -1;
        int sectionid = -1;
        int pageid = -1;
        if (daka_list != null) {
            for (BookgetDakaResponeDataModel book_daka : daka_list) {
                if (book_daka.interaction_node_id == event.interaction_node_id) {
                    type = book_daka.type;
                    book_daka.title = event.title;
                    book_daka.content = event.content;
                    book_daka.action = event.action;
                    book_daka.type = event.type;
                    sectionid = event.sectionid;
                    pageid = event.pageid;
                    adapter.notifyItemChanged(pagesDTO.pagePosition, "update_daka");
                    break;
                }
            }
        }
        // An item whose old type was 1 only posts the trailing camp energy call and stops.
        if(type == 1) {
            CommonLogger.INSTANCE.functionExecute("handleDakaSuccessStatus", "记录已经上报过 -> 学习营打卡上报记录");
            mController.getEnergyHelper().handlePostEnergyBehind(sectionid,pageid,"punch_exercise",event.interaction_node_id,1);
            return;
        }
        CommonLogger.INSTANCE.functionExecute("handleDakaSuccessStatus", "可以上报");
        // A node id already in the energy map has already been credited, so nothing is sent again.
        if (mController == null || mController.getEnergyHelper() == null) return;
        if (mController.getEnergyHelper().controlInfoEnergyMap.containsKey(event.interaction_node_id + "")) {
            CommonLogger.INSTANCE.functionExecute("handleDakaSuccessStatus", "已经上报过 不在上报");
            return;
        }

        // The section and page ids stay -1 when no list item matched, and those values are then
        // stamped on the control.
        int finalSectionid = sectionid;
        int finalPageid = pageid;
        // After 500 ms the first subjective check-in control with the same node id sends its
        // single credit, 0 when that detail is empty.
        transView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pagesDTO.control_info != null) {
                    CommonLogger.INSTANCE.functionExecute("handleDakaSuccessStatus", "dto.control_info！= null");
                    for (PagesDTO.ControlInfoBean controlInfoBean : pagesDTO.control_info) {
                        if ("主观打卡".equals(controlInfoBean.getDetail("控制类型")) && controlInfoBean.getDetail("交互点id").equals("" + event.interaction_node_id)) {

                            String singleEnergy = controlInfoBean.getDetail("单次学分");
                            int add = 0;
                            if (!TextUtils.isEmpty(singleEnergy)) {
                                add = Integer.valueOf(singleEnergy);
                            }
                            controlInfoBean.sectionid = finalSectionid;
                            controlInfoBean.pageid = finalPageid;
                            CommonLogger.INSTANCE.functionExecute("handleDakaSuccessStatus", "开始上报");
                            mController.getEnergyHelper().DakaEnergySendData(controlInfoBean, add);
                            break;
                        }
                    }
                }
            }
        }, 500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDakaDelEvent(ClockChangeEvent event) {
        if (event == null) return;
        if (event.bookid == null) return;
        // Only the current page of this book is refreshed; bookId must be non-null because equals
        // is called on it.
        if (bookId.equals(event.bookid)) {
            if (event.page_id == getCurrentPage().id) {
                mController.getDyPageChangeHelper().refreshPage(getCurrentPage(), (PageDataCallback) null);
            }
        }
    }

    /**
     * Passed to requestMainViewDrawEnd, which runs it through the pager's message queue.
     */
    public interface MainViewDrawCallback {
        void onDrawEnd();
    }

    @Override
    public void refreshBookEngineData(String jsonurl) {
        if (mController != null) {
            // isFrozen blocks a second refresh while one is set; it is set here and not cleared in
            // this method.
            if (mController.isFrozen) {
                return;
            }
            mController.isFrozen = true;
            mController.setBookState(0);
            mController.isSwipeEnabled = true;
        }
        // After a 3000 ms timer the book is reopened for data only, with the blocking loader shown
        // on subscribe; the loader is hidden when the one-shot timer completes, after the openBook
        // call has returned.
        Observable.timer(3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showBlockLoading("数据加载中...", false);
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideBlockLoading();
            }
        })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        BookOpenController.getInstance().openBook(DyComponentClickReadActivity.this,
                                new BookEngineParam(jsonurl).setCampProductId(campProductId).setOnlyGetData(true).setCurrentEngineType(null),
                                new BookOpenController.EmptyOpenBookListener() {
                                    @Override
                                    public void onSuccess(BookOpenResult info) {
                                        // A finishing activity ignores the result; otherwise the
                                        // currently held book is prepared again with the fresh
                                        // initialize data.
                                        if (isActivityFinishing()) {
                                            return;
                                        }
                                        dyPrepareBook(book);
                                    }

                                    @Override
                                    public void onFail(BookOpenResult errorInfo) {
                                        Toast.makeText(DyComponentClickReadActivity.this, "配置信息加载失败，请退出重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
    }

    /**
     * Sets the buy flag read by isBuy; refreshBook passes 1 or 0.
     */
    public void updateBuyStatus(int i) {
        this.isBuy = i;
    }

    /**
     * Posting to the pager means the callback runs after messages already queued for it, such as a
     * pending layout pass; a null callback is ignored.
     */
    public void requestMainViewDrawEnd(MainViewDrawCallback callback) {
        if (callback != null) {
            viewPager2.post(callback::onDrawEnd);
        }
    }

    @Override
    public RectF getPagerRectF() {
        // Returns null before initView1 has found the pager.
        if (viewPager2 == null) return null;
        RectF viewRect = ViewRectHelper.getViewRect(viewPager2);
        LOG.d(TAG, "pager.RectF:" + viewRect.toString());
        return viewRect;
    }

    @Override
    public RectF getRootRectF() {
        // Returns null before initControl has found the root view.
        if (rootView == null) {
            return null;
        }
        RectF rectF = ViewRectHelper.getViewRect(rootView);
        LOG.d(TAG, "rootView.RectF:" + rectF.toString());
        return rectF;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public BookInitializeBean getBookInitializeBean() {
        return bookInitializeBean;
    }

    //学习营引导结束后刷新页面
    public void exitGuideResetPageAdapter() {
        // Only camp books reset here: swiping is disabled, and after 500 ms it is re-enabled and
        // the adapter gets a fresh copy of all the book's pages, or an empty list when there are
        // none.
        if (mController.isCubeCamp()) {
            enableScroll(false);
            transView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableScroll(true);
                    List<PagesDTO> itemList = new ArrayList<>();
                    if (book != null && book.dybookPages != null && book.dybookPages.size() > 0) {
                        itemList.addAll(book.dybookPages);
                    }
                    adapter.setData(itemList, bookId);
                }
            }, 500);
        }
    }

    /**
     * After 500 ms this restores the full page list, clears analysisIds, returns to the answered
     * page and adds look_answer energy once that page has loaded, because the update timer fires
     * the stored page callback.
     */
    public void exitAnswerResetPageAdapter() {
        enableScroll(false);
        transView.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableScroll(true);
                analysisIds.clear();
                List<PagesDTO> itemList = new ArrayList<>();
                if (book != null && book.dybookPages.size() > 0) {
                    itemList.addAll(book.dybookPages);
                }
                adapter.setData(itemList, bookId);
                List<PagesDTO> displayPages = adapter.displayPages;
                // From the menu the answered page is found by id in the restored list; when no
                // page has that id the pager does not move and no energy is added.
                if (Objects.equals(mController.getAnswerAndPrintFromType(), "from_menu")) {
                    for (int i = 0; i < displayPages.size(); i++) {
                        PagesDTO temp = displayPages.get(i);
                        if (temp.id == answerPageId) {
                            answerMap.put(temp.id + "", i);
                            setPage(i, false, new DyBaseClickReadController.PageChangeCallback() {
                                @Override
                                public void onPageChangeSuccess() {
                                    mController.getEnergyHelper().addEnergy("look_answer");
                                    EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "stop_wk_video", null));
                                }
                            });
                            break;
                        }
                    }
                } else {
                    // For other sources the controller's answerPageIndex is used as the position.
                    setPage(mController.answerPageIndex, false, new DyBaseClickReadController.PageChangeCallback() {
                        @Override
                        public void onPageChangeSuccess() {
                            //添加学分
                            mController.getEnergyHelper().addEnergy("look_answer");
                        }
                    });

                }
                // Answer animations are stopped once the list has been restored.
                DyComponentClickReadAdapter.stopAnswerAnimations();

            }
        }, 500);

    }

    /**
     * Rebinds a single page item without a payload.
     */
    public void notifyAdapter(int po) {
        adapter.notifyItemChanged(po);
    }

    /**
     * Exit order matters: notify the SDK, drop the open animation view, snapshot the page for the
     * close animation, start that animation, save reading state, then finish.
     */
    @Override
    public void back() {
        SDKController.getInstance().notifyBookExit(mController.getCurrentPosition());
        removeOpenBookView(mMultiOpenBookInfo);

        // The snapshot is only taken when the book is still the one first opened; for a changed
        // book init already took one.
        if (Objects.equals(DYOriginalBookId, bookId)) {
            saveCurrentPagePictureToMemory();
        }

        // A close animation only plays when an open animation started and an activity is
        // available, trying the current one first and then the top one.
        if (mMultiOpenBookInfo != null && mMultiOpenBookInfo.getHasStartAnim()) {
            Activity activity = AppContextHolder.getCurrentActivity();
            if (activity == null) {
                activity = AppContextHolder.getTopActivity();
            }
            if (activity != null) {
                if (BookOpenController.getInstance().multiOpenInfo != null && BookOpenController.getInstance().multiOpenInfo.getHasStartAnim() && BookOpenController.getInstance().openedBookIds.size() == 1) {
                    // With a single open book the cover goes to the top right corner: x is the
                    // screen width minus 56 dp, so a 1080 px screen at density 3 gives 1080 - 168
                    // = 912 px.
                    mMultiOpenBookInfo.setCoverLeft(ScreenUtils.getScreenWidth(AppContextHolder.getContext()) - Utils.dp2px(AppContextHolder.getContext(), 56));
                    mMultiOpenBookInfo.setCoverTop(0);
                }
                OpenBookView openBookView = OpenMagicBookAnimationHelper.addOpenBookViewToActivity(activity);
                // The snapshot bitmap replaces the stored content when one exists.
                if (animateBitmap != null) {
                    mMultiOpenBookInfo.setContent(animateBitmap);
                }

                //如果当前为打开动画转销毁动画
                OpenMagicBookAnimationHelper.newShowCloseAnim(openBookView, mMultiOpenBookInfo.getCover(), mMultiOpenBookInfo.getContent(), mMultiOpenBookInfo.getCoverLeft(), mMultiOpenBookInfo.getCoverTop(), mMultiOpenBookInfo.getBooid());
            }
        }

        Utils.onBookClosed();

        // Reading position is saved only after a book has loaded and been positioned; before that
        // there is no page to save.
        if (initial) {
            saveCurrentReadPageInfo();
            if (mController != null && mController.getCurrentPage() != null) {
                // The current page id, unit and sub-unit are stored as JSON for the audio player
                // under this book id.
                AppPrefs.setAudioPlayPage(this.getActivity(), new Gson().toJson(new AudioPlayRecord.PageInfo(mController.getCurrentPage().id, mController.getCurrentPage().unit, mController.getCurrentPage().unitSecond)), bookId);
            }
            EventBus.getDefault().post(new RefreshMuluEvent());
        }

        finish();
    }

    public MultiOpenBookInfo mMultiOpenBookInfo;

    /**
     * Stores the current page id and the controller's current engine type name as last read.
     */
    private void saveCurrentReadPageInfo() {
        PagesDTO pagesDTO = getCurrentPage();
        if (pagesDTO != null) {
            AppPrefs.setBookLastRead2(this, bookId, pagesDTO.id);
            AppPrefs.setBookLastReadType(this, bookId, mController.getCurrentEngineType().name());
        } else {
            LOG.w(TAG, "Failed to saveLastRead2,current bookPageBean is null");
        }
    }

    /**
     * Menus are hidden first so the snapshot does not show them; the root's drawing cache becomes
     * the bitmap kept for the close animation and is also passed to the animation helper's save
     * methods.
     */
    public void saveCurrentPagePictureToMemory() {
        if (mController.menuComponent != null) {
            mController.menuComponent.hideMenu();
        }
        if (mController.magicMenuComponent != null) {
            mController.magicMenuComponent.hideMenu();
        }
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        animateBitmap = rootView.getDrawingCache();
        OpenMagicBookAnimationHelper.saveBitmap(animateBitmap);
        OpenMagicBookAnimationHelper.savePicture(this, bookId, false);
    }

    /**
     * Set only by saveCurrentPagePictureToMemory and used by back as the close animation's
     * content.
     */
    private Bitmap animateBitmap;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wrongListDeleteExerciseEvent(WrongListDeleteEvent wrongListDeleteEvent) {
        if (wrongListDeleteEvent != null) {
            List<Long> ids = wrongListDeleteEvent.getIds();
            if (ids != null && ids.size() > 0) {
                // Each deleted id and its follow-up ids are removed from the collected analysis
                // ids, and one refresh event is posted per id, so three ids post three events.
                for (long id : ids) {
                    List<Long> followUpIds = mController.getFollowUpMapData().get(id);
                    mController.collectionAnalysisIds.remove(id);
                    if (followUpIds != null && followUpIds.size() > 0) {
                        for (Long followUpId : followUpIds) {
                            mController.collectionAnalysisIds.remove(followUpId);
                        }
                    }
                    EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "show_track_finish"));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopAllMediaPlay(StopAllMediaPlayEvent stopAllMediaPlayEvent) {
        if (mController == null) {
            return;
        }
        // Pauses audio, pauses video and reloads the page to its unplayed state in that order,
        // then tells the current page item to pause its video.
        mController.onPageReloaded();//暂停所有音频
        mController.onBookPaused();//暂停所有视频
        mController.onPageShown();//重新加载，回到未播放状态
        EventBus.getDefault().post(new NewClickRefreshEvent(getCurrentPage().pagePosition, "pause_wk_video"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenBookGuide(ListenBookGuideEvent event) {
        if (mController == null) {
            return;
        }
        // Type 1 hides the guide animation and type 2 marks listening complete; other types and a
        // missing play component do nothing.
        if (event.getType() == 1) {
            if (mController.trackPlayComponent != null) {
                mController.trackPlayComponent.hideGuideLottie();
            }
        } else if (event.getType() == 2) {
            if (mController.trackPlayComponent != null) {
                mController.trackPlayComponent.listenBookComplete();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenBookChangePage(ListenBookChangePageEvent event) {
        // In a listen-book section the chapter's start page is looked up in the book map; a
        // missing page ends the handler without action.
        if (ListenBookController.INSTANCE.isListenBookSection()) {
            ListenBookInfo bookInfo = event.getBookInfo();
            PagesDTO pagesDTO = book.map.get(bookInfo.getStartPageId());
            if (pagesDTO != null) {
                // The full interactive engine and experience pages jump only when the current
                // chapter differs, so a page already in that chapter is left as it is.
                if (mController != null && engineType == BookOpenEngineBean.EngineType.ENGINE_V2_PRO) {
                    if (getCurrentPage().chaperId != bookInfo.getSectionId()) {
                        setPage(pagesDTO.pagePosition, false);
                    }
                } else if (pagesDTO.isExp) {
                    if (getCurrentPage().chaperId != bookInfo.getSectionId()) {
                        setPage(pagesDTO.pagePosition, false);
                    }
                } else {
                    // Pages outside these cases show the limit prompt when this activity is on
                    // top, otherwise a VIP dialog event is posted for the screen that is.
                    if (AppContextHolder.getTopActivity() == this) {
                        mController.onPageLimitReached(3);
                        return;
                    }
                    EventBus.getDefault().post(new ListenBookShowVipDialogEvent());
                }
            }
            return;
        }
        // Outside listen sections only a locked chapter reacts, with the same prompt or event.
        if (event.getBookInfo().isLock()) {
            if (AppContextHolder.getTopActivity() == this) {
                mController.onPageLimitReached(3);
                return;
            }
            EventBus.getDefault().post(new ListenBookShowVipDialogEvent());
        }
    }

    @Override
    public void setPage(int position, boolean isAnimation) {
        new StringBuilder().append(position);
        // Positions outside the adapter's range are ignored silently.
        if (position < 0 || position >= adapter.getItemCount()) return;
        viewPager2.setCurrentItem(position, isAnimation);
    }

    @Override
    public void setPage(int position, boolean isAnimation, DyBaseClickReadController.PageChangeCallback pageChangedCallback) {
        this.setPage(position, isAnimation);
        // The callback is stored after the move and fired by the update timer once the current
        // page's resources are loaded; when the position was ignored it still fires for whatever
        // page is current.
        this.pageChangedCallback = pageChangedCallback;
    }

    @Override
    public PagesDTO getPage(int position) {
        // An invalid position logs a diagnostic JSON, posts it on EventBus and returns an empty
        // PagesDTO instead of null, so callers' null checks do not catch bad positions.
        if (adapter.displayPages == null || adapter.displayPages.size() == 0 || position < 0 || position >= adapter.displayPages.size()) {
            LOG.d(TAG, "getPage 数据有误：" + position);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("method", "getPage()");//方法名称
            jsonObject.addProperty("class", getClass().getSimpleName() + "");//类名
            jsonObject.addProperty("bookid", bookId + "");//书id
            jsonObject.addProperty("pageIndex", String.valueOf(position));
            jsonObject.addProperty("adapter", (adapter != null) + "");
            if (adapter != null && adapter.displayPages != null) {
                jsonObject.addProperty("adapter.getBookPage", (adapter.displayPages != null) + "");
                jsonObject.addProperty("adapter.getBookPage.size", adapter.displayPages.size() + "");
            }
            if (book != null && book.dybookPages != null) {
                jsonObject.addProperty("book.dyAllBookPages", book.dybookPages.size() + "");
            } else {
                jsonObject.addProperty("book.dyAllBookPages", "无法获取 书页数");
            }
            jsonObject.addProperty("currentPage", viewPager2 != null ? (viewPager2.getCurrentItem() + "") : "viewPager2 is null");
            jsonObject.addProperty("isDestroy", isDestroyed() + "");
            jsonObject.addProperty("msg", "getPage 数据有误");
            EventBus.getDefault().post(jsonObject);
            CommonLogger.INSTANCE.functionExecute("getPage", "pageIndex " + position, jsonObject.toString());
            return new PagesDTO();
        }
        return adapter.displayPages.get(position);
    }

    @Override
    public PagesDTO getCurrentPage() {
        PagesDTO pagesDTO = getPage(viewPager2.getCurrentItem());
        // Only reached when the displayed list holds a null entry; the book's full page list at
        // the same index is used instead.
        if (pagesDTO == null) {
            if (book != null && book.dybookPages != null && book.dybookPages.size() > 0 && viewPager2 != null && book.dybookPages.size() > viewPager2.getCurrentItem()) {
                pagesDTO = book.dybookPages.get(viewPager2.getCurrentItem());
            }
        }
        // A new empty PagesDTO is returned when nothing was found, after the same kind of
        // diagnostic post, so this method does not return null.
        if (pagesDTO == null) {
            pagesDTO = new PagesDTO();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("method", "getCurrentPage()");//方法名称
            jsonObject.addProperty("class", getClass().getSimpleName() + "");//类名
            jsonObject.addProperty("bookid", bookId + "");//书id
            if (book != null && book.dybookPages != null) {
                jsonObject.addProperty("book.dyAllBookPages", book.dybookPages.size() + "");
            } else {
                jsonObject.addProperty("book.dyAllBookPages", "无法获取 书页数");
            }
            jsonObject.addProperty("currentPage", viewPager2 != null ? (viewPager2.getCurrentItem() + "") : "viewPager2 is null");
            jsonObject.addProperty("isDestroy", isDestroyed() + "");
            EventBus.getDefault().post(jsonObject);
            CommonLogger.INSTANCE.functionExecute("getCurrentPage", jsonObject.toString());
        }
        return pagesDTO;
    }

    @Override
    public BookListItem getBookItem() {
        return bookItem;
    }

    @Override
    public String getBookId() {
        return bookId;
    }

    @Override
    public int getCampProductId() {
        // Returns 0 when no initialize bean has been parsed.
        if (getBookInitializeBean() != null) {
            return getBookInitializeBean().camp_product_id;
        }
        return 0;
    }


    public void checkNextPage() {
        PagesDTO page = getPage(viewPager2.getCurrentItem() + 1);
        if (page != null) {
            // Swiping is enabled only when the next page has answer track data and is within the
            // experience limit; on the last page getPage returns an empty page object.
            if (!page.hasAnswerTrank() && !page.hasAnswerTrank() || this.mController.isBeyondExperience(viewPager2.getCurrentItem() + 1)) {
                enableScroll(false);
            } else {
                enableScroll(true);
            }
        }
    }

    /**
     * Builds the run of consecutive answer or analysis pages around the current page, shows only
     * that run in the adapter and moves to the current page within it, calling listener once that
     * page has loaded.
     */
    public void getContinuityAnswerPage(boolean isAnim, boolean limitControl, SuccessCallback listener) {
        answerPageList.clear();
        isAnswerShowDialog = false;
        int currentItem = viewPager2.getCurrentItem();
        int i = currentItem;
        // The forward scan stops at the first page without answer data, which joins the list only
        // when not animating and it is the current page; with limitControl pages at or past the
        // experience page end the scan and set isAnswerShowDialog.
        while (i < getPageCount()) {
            PagesDTO temp = getPage(i);
            if (temp.hasAnswerTrank() || temp.hasAnalysisInfo()) {
                if (limitControl) {
                    if (i < mController.getExperiencePage()) {
                        answerPageList.add(temp);
                    } else {
                        isAnswerShowDialog = true;
                        break;
                    }
                } else {
                    isAnswerShowDialog = false;
                    answerPageList.add(temp);
                }
            } else {
                if (!isAnim && currentItem == i) {
                    answerPageList.add(temp);
                }
                if (limitControl) {
                    if (i < mController.getExperiencePage()) {
                        isAnswerShowDialog = false;
                    } else {
                        isAnswerShowDialog = true;
                    }
                }
                break;
            }
            i++;
        }
        // The backward scan prepends earlier answer pages until one without answer data; for
        // answer pages 2 to 4, current 3 and an experience limit of 4, the list becomes [2, 3]
        // with the dialog flag set.
        for (int k = currentItem - 1; k >= 0; k--) {
            PagesDTO temp = getPage(k);
            if (temp != null && (temp.hasAnswerTrank() || temp.hasAnalysisInfo())) {
                answerPageList.add(0, temp);
            } else {
                break;
            }
        }
        PagesDTO currentPage = getCurrentPage();
        if (currentPage == null || answerPageList == null) return;
        int pageId = currentPage.id;
        // An empty run re-enables the answer exit tab and leaves the adapter as it was.
        if (answerPageList.size() > 0) {
            adapter.setData(answerPageList, bookId);
            List<PagesDTO> displayPages = adapter.displayPages;
            for (int j = 0; j < displayPages.size(); j++) {
                PagesDTO temp = displayPages.get(j);
                if (temp.id == pageId) {
                    answerPageId = temp.id;
                    answerMap.put(temp.id + "", j);
                    int finalI = j;
                    // setPage is posted so it runs after the adapter has taken the new list; the
                    // callback then starts the answer animation for that index.
                    viewPager2.post(new Runnable() {
                        @Override
                        public void run() {
                            setPage(finalI, false, new DyBaseClickReadController.PageChangeCallback() {
                                @Override
                                public void onPageChangeSuccess() {
                                    listener.onsuccess();
                                    EventBus.getDefault().post(new NewClickRefreshEvent(finalI, "start_answer_anim"));
                                }
                            });

                        }
                    });
                    break;
                }
            }
        } else {
            mController.setAnswerComponentExitTabEnable(true);
        }

    }

    /**
     * Found in initView1 and used here as the view whose postDelayed runs the delayed adapter
     * resets and check-in reports.
     */
    public View transView;

    @Override
    public void enableScroll(boolean enable) {
        setScrollEnabled(enable);
    }

    @Override
    public boolean isActivityFinishing() {
        return isFinishing();
    }

    /**
     * True only when the next page has answer track data and is within the experience limit.
     */
    public boolean checkNextPageScollState() {
        PagesDTO page = getPage(viewPager2.getCurrentItem() + 1);
        if (page != null) {
            if (page.hasAnswerTrank() || page.hasAnswerTrank()) {
                return !this.mController.isBeyondExperience(viewPager2.getCurrentItem() + 1);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True when the previous page has answer track data; at position 0 getPage returns an empty
     * page object rather than null.
     */
    public boolean checkLastPage() {
        PagesDTO page = getPage(viewPager2.getCurrentItem() - 1);
        return page == null || page.hasAnswerTrank() || page.hasAnswerTrank();
    }

    @Override
    public int getPageCount() {
        // Returns 0 before the adapter exists.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private String jsonUrl;
    private String categoryLesstion;

    @Override
    public List<PagesDTO> getBookPageList() {
        // Returns the adapter's own list, not a copy, so changes to it change what the adapter
        // shows.
        if (adapter != null && adapter.displayPages != null) {
            return adapter.displayPages;
        } else return null;
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public RectF getClickReadViewRectF() {
        RectF clickRead = null;
        if (viewPager2 != null && viewPager2.getCurrentItem() != -1) {
            // The pager's first child is its internal RecyclerView; findViewById returns the first
            // descendant with the item id, and the rectangle is null when none is found.
            View current = viewPager2.getChildAt(0);
            if (current != null) {
                DyComponentClickReadView clickReadView = current.findViewById(R.id.item);
                clickRead = ViewRectHelper.getViewRect(clickReadView);
                if (clickRead != null) {
                    LOG.d(TAG, "clickReadView.RectF:" + clickRead.toString());
                }
            }
        }
        return clickRead;
    }

    @Override
    public ViewGroup getBookContainerView() {
        return bookContainerView;
    }

    @Override
    public String getJsonUrl() {
        return jsonUrl;
    }

    /**
     * Sets the url of the prepared book json; an empty url makes the next handleIntent load the
     * book in full instead of only its magic info.
     */
    public void setPrepareUrl(String url) {
        this.jsonUrl = url;
    }

    /**
     * Does nothing when the ripple view is missing from the layout.
     */
    @Override
    public void startRippleAnim(float x, float y) {
        if (rippleView != null) {
            rippleView.startRippleAnim(x, y);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores this book's id and the study helper's book UUID each time the reader comes to the
        // front.
        AppPrefs.putString2(this, "dy_book_id", bookId);
        CoreBookPreferences.setCurrentBookUUID(mController.getStudyTimeHelper().bookUuid);

        LOG.d("BookOpenController", "444444444444");
        if (mController != null) {
            getIntent().getBooleanExtra("scan_qrcode", false);
        }
        if (mController != null && mController.listenBookComponent != null) {
            mController.listenBookComponent.onResume();
        }
        // Re-applies this book's listen init info to the shared ListenBookController when it was
        // built in setBookInitializeInfo.
        if (bookInitializeInfo!=null){
            ListenBookController.INSTANCE.setBookInitInfo(bookInitializeInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the controller's book media whenever the activity leaves the foreground.
        if (mController != null) {
            mController.onBookPaused();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity list is cleared only when no opened book id remains.
        BookOpenController.getInstance().openedBookIds.remove(bookId);//退出课本
        if (BookOpenController.getInstance().openedBookIds.isEmpty()) {
            BookOpenController.getInstance().openedActivities.clear();
        }
        if (mController != null) {
            mController.releaseStudyResources();
        }
        ListenBookController.INSTANCE.release(true);
        // Interactive engines report listen and read time for the current page's chapter before
        // the timer stops; the listen controller is released again only when its floating view is
        // collapsed or removed and no book remains open.
        if (isProMagicType()) {
            ListenBookController.INSTANCE.reportReadTimeListenBook(true, getCurrentPage().chaperId, getCurrentPage().unitSecond, !getCurrentPage().isExp);
            ListenBookController.INSTANCE.reportUserListenTimeDetail(getCurrentPage().chaperId, getCurrentPage().unitSecond);//阅读器时长上报
            if ((!ListenBookFloatViewController.getInstance().viewExpand() || ListenBookFloatViewController.getInstance().floatViewRemove())&&BookOpenController.getInstance().openedBookIds.isEmpty()){
                ListenBookController.INSTANCE.release(true);
            }
        }

        // Disposing the timer stops page checks and system-bar updates after destruction.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        viewPager2.setAdapter(null);
        // Runs on a single-thread executor: the session's visits not already stored for this user
        // and book are new records, all rows still marked not uploaded (of any user or book) are
        // added, and the combined list is reported once.
        BookPageRecordHelper.INSTANCE.getSingleThreadExecutor().execute(() -> {
            List<BookPageRecord> bookPageRecords = new ArrayList<>();
            List<BookPageRecord> bookPageRecordsNew = new ArrayList<>();
            List<BookPageRecord> bookPageRecordsList = DaoManager.getInstance().getDao(BookPageRecordDao.class).queryBuilder().where(BookPageRecordDao.Properties.Uid.eq(Utils.getUid()), BookPageRecordDao.Properties.Bookid.eq(bookId)).build().list();
            List<BookPageRecord> uploadBookPageRecordsList = DaoManager.getInstance().getDao(BookPageRecordDao.class).queryBuilder().where(BookPageRecordDao.Properties.Upload.eq(false)).build().list();
            if (bookPageRecordsList != null && !bookPageRecordsList.isEmpty()) {
                for (BookPageRecord newBookPageRecord : pageRecordList) {
                    boolean oldIsHas = false;
                    for (BookPageRecord oldRecord : bookPageRecordsList) {
                        // A session record matches a stored one only when user id, book id,
                        // section id and page id are all equal.
                        if (TextUtils.equals(newBookPageRecord.uid, oldRecord.uid) && TextUtils.equals(newBookPageRecord.bookid, oldRecord.bookid) && TextUtils.equals(newBookPageRecord.section_id, oldRecord.section_id) && newBookPageRecord.page_id == oldRecord.page_id) {
                            oldIsHas = true;
                            break;
                        }

                    }
                    if (!oldIsHas) {
                        bookPageRecordsNew.add(newBookPageRecord);//库里面没有的才是新添加数据
                    }
                }
            } else {
                // With no stored rows for this book every session record counts as new.
                bookPageRecordsNew.addAll(pageRecordList);
            }

            bookPageRecords.addAll(bookPageRecordsNew);
            if (uploadBookPageRecordsList != null && !uploadBookPageRecordsList.isEmpty()) {
                bookPageRecords.addAll(uploadBookPageRecordsList);//未上报成功的记录
            }
            if (!bookPageRecords.isEmpty()) {
                Map<String, Object> bookPageRequestData = new HashMap<>();
                bookPageRequestData.put("book_data", bookPageRecords);
                // For example if the session visited A and B, A is stored and C is pending, the
                // report holds B and C; success updates C and inserts B as uploaded.
                mController.getWisdomComponentVm().bookPageRecordReportVM(bookPageRequestData, new BookPageRecordHelper.BookPageRecordCallback() {
                    @Override
                    public void onSuccess() {
                        for (BookPageRecord b : uploadBookPageRecordsList) {
                            b.setUpload(true);
                            DaoManager.getInstance().getDao(BookPageRecordDao.class).update(b);
                        }
                        for (BookPageRecord b : bookPageRecordsNew) {
                            b.setUpload(true);
                            DaoManager.getInstance().getDao(BookPageRecordDao.class).insert(b);
                        }
                    }

                    // On failure pending rows stay marked not uploaded and the new records are
                    // inserted with whatever upload value they hold, so the next destroy retries
                    // them.
                    @Override
                    public void onFailed() {
                        if (!uploadBookPageRecordsList.isEmpty()) {
                            for (BookPageRecord b : uploadBookPageRecordsList) {
                                b.setUpload(false);
                                DaoManager.getInstance().getDao(BookPageRecordDao.class).update(b);
                            }
                        }
                        if (!bookPageRecordsNew.isEmpty()) {
                            DaoManager.getInstance().getDao(BookPageRecordDao.class).insertInTx(bookPageRecordsNew);
                        }
                    }
                });
            }
        });

        //页面被销毁时 体验页面一些事件需要停止
        if (mController.getWisdomComponentVm() != null) {
            // The view model's delayed clearing runs even when the book had no visits to report.
            mController.getWisdomComponentVm().onClearedDelay();
        }
    }

    /**
     * Swiping turns on 1500 ms after each book load; initView1 disabled it and the tick callback
     * does nothing.
     */
    public void checkStartOrGuide() {
        new CountDownHelper().start(1500, new CountDownHelper.Callback() {
            @Override
            public void onTick(Long second) {
            }

            @Override
            public void onFinish() {
                setScrollEnabled(true);
            }
        });
    }

    private Disposable timer;

    // 开启更新定时器
    private void startUpdateTimer() {
        // A previous timer is disposed first so repeated loads never run two timers at once.
        if (this.timer != null && !this.timer.isDisposed()) {
            this.timer.dispose();
        }
        // Ticks every second starting after one second; each tick is handled on the main thread.
        this.timer = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // A position of -1 skips the page check but also the system-bar refresh at
                        // the end of the tick.
                        if (mController.getCurrentPosition() == -1) {
                            return;
                        }
                        // Looks up the current displayed page's resource task; an index outside
                        // the list throws, and an error ends an RxJava interval, so ticks then
                        // stop until the next dyinitSuccess starts a new timer.
                        ClickReadResourceLoader.ResourceTask task = mController.getResourceLoader().findTask(adapter.displayPages.get(mController.getCurrentPosition()));
                        if (task != null) {
                            // A task in any state other than 2 rebinds the current item on each
                            // tick.
                            if (task.state != 2) {
                                // 更新adapter的当前页面的item
                                adapter.notifyItemChanged(mController.getCurrentPosition());
                            } else {
                                // 页面加载完成，执行等待的回调
                                if (!task.isNotified) {
                                    // The first tick that sees state 2 marks the task notified and
                                    // installs a load listener that fires the pending page
                                    // callback only when the loaded position is still the current
                                    // one.
                                    task.isNotified = true;
                                    adapter.loadListener = new DyComponentClickReadAdapter.LoadListener() {
                                        @Override
                                        public void onSuccess(int position) {
                                            if (pageChangedCallback != null && position == mController.getCurrentPosition()) {
                                                pageChangedCallback.onPageChangeSuccess();
                                                pageChangedCallback = null;
                                            }
                                        }
                                    };
                                    adapter.notifyItemChanged(mController.getCurrentPosition());
                                } else {
                                    // Later ticks on a notified task fire any pending callback
                                    // directly, for example one set by setPage after the page had
                                    // already loaded.
                                    if (pageChangedCallback != null) {
                                        pageChangedCallback.onPageChangeSuccess();
                                        pageChangedCallback = null;
                                    }
                                }
                            }
                        }

                        // The immersive flags are applied again every second, since the non-sticky
                        // immersive mode shows the bars again after user interaction.
                        hideSystemUI();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LOG.e(TAG, throwable, "startUpdateTimer 报错");
                    }
                });

    }

    // 隐藏系统栏（导航栏和状态栏）
    public void hideSystemUI() {
        // Non-sticky immersive mode with stable full-screen layout; onWindowFocusChanged and the
        // update timer apply it again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }

    /**
     * Clears only the flags hideSystemUI sets and leaves any other visibility flags as they were.
     */
    public void showSystemUI() {
        // 移除全屏和隐藏系统栏的标志
        View decorView = getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        systemUiVisibility &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * Shared tap throttle for notes and analysis: a second tap less than 1000 ms after the last
     * handled one is ignored, and since it starts at construction time, taps in the first second
     * after creation are ignored too.
     */
    long lastTime = System.currentTimeMillis();

    public void shoNotesDialog(PagesDTO.NoteInfoBean noteInfoBean) {
        if (System.currentTimeMillis() - lastTime < 1000) {
            return;
        }
        HashMap<String, Object> map = EventTracker.createParams();
        map.put("button", "注释");//按钮名称
        map.put("chapter_name", mController.getCurrentPage().unitSecond);//课次名称

        if (engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_LISTEN) {
            map.put("page", "有声书");
        } else if (engineType == BookOpenEngineBean.EngineType.ENGINE_CUBE_EBOOK) {
            map.put("page", "电子书");
        } else {
            map.put("page", "智能练习");
        }

        map.put("vip", AppPrefs.isVip(this, Utils.getUid()));
        EventTracker.trackClick();
        // Media is paused and reloaded now and again after 1000 ms, so audio started while the
        // note is being fetched is stopped as well.
        mController.onPageReloaded();//暂停所有音频
        mController.onPageShown();//重新加载，回到未播放状态

        //延时后再执行一次
        MainThreadHelper.postDelayed(() -> {
            mController.onPageReloaded();//暂停所有音频
            mController.onPageShown();//重新加载，回到未播放状态
        }, 1000);
        // The throttle time is updated after the request has been started.
        jumpToNoteDialog(noteInfoBean);
        lastTime = System.currentTimeMillis();
    }

    private void jumpToNoteDialog(PagesDTO.NoteInfoBean noteInfoBean) {
        // Book ids starting with "prev" use preview mode, all others publish mode.
        String publishMode = bookId.startsWith("prev") ? "preview" : "publish";
        String url = NetworkConfig.getInstance().getBaseUrl() + "/cube/note_node/get_published_note?note_id=" + noteInfoBean.note_id + "&book_id=" + book.data.bookId + "&mode=" + publishMode + "&utk=" + UtkUtils.getUtkPost(Utils.getUtk(this));
        // The request runs on the IO scheduler and the result is handled on the main thread;
        // errors are ignored, so a failed fetch shows nothing.
        ApiHandler.getBaseApi().commonJsonElementGet(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement element) {
                        // A null parse result opens nothing; otherwise the notes activity starts
                        // with previewRequestCode, so its result updates note energy in
                        // onActivityResult.
                        NoteNodeInfo noteNodeInfo = GsonUtil.changeGsonToBean(element.getAsJsonObject(), NoteNodeInfo.class);
                        if (noteNodeInfo != null) {
                            HashMap<String, Object> map = EventTracker.createParams();
                            map.put("button", "视频注释播放");//按钮名称
                            map.put("page", mController.getEnginTypeName());//书本类型
                            map.put("control_type", "注释");//控件类型
                            map.put("chapter_name", mController.getCurrentPage().unitSecond);//课次名称
                            map.put("book_id", mController.getBookId());//书id
                            MagicTrackPreValue.setBookNodeTrackVideo(map);

                            Intent intent = new Intent(DyComponentClickReadActivity.this, ControlNotesActivity.class);
                            intent.putExtra("url", noteNodeInfo.getUrl());
                            intent.putExtra("video_img", noteNodeInfo.getVideo_img());
                            intent.putExtra("videoUrl", noteNodeInfo.getMp4_url());
                            intent.putExtra("video_id", noteNodeInfo.getVideo_id());
                            intent.putExtra("is_interact", noteNodeInfo.getHas_interact());
                            intent.putExtra("is_node", noteNodeInfo.getHas_text());
                            startActivityForResult(intent, DyMagicClickReadController.previewRequestCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void showAnalySisDialog(PagesDTO.AnalysisInfoBean analysisInfoBean) {
        if (System.currentTimeMillis() - lastTime < 1000) {
            return;
        }
        // Only book state 8 tracks the tap and requests the analysis; other states still update
        // the throttle time below.
        if (mController.getBookState() == 8) {
            HashMap<String, Object> map = EventTracker.createParams();
            map.put("button", "解析点");//按钮名称
            map.put("page", mController.getEnginTypeName());//书本类型
            map.put("vip", AppPrefs.isVip(this, Utils.getUid()));
            EventTracker.trackClick();

            new Gson().toJson(analysisInfoBean);
            reqAnalysis(analysisInfoBean);
        }

        lastTime = System.currentTimeMillis();
    }


    private void reqAnalysis(PagesDTO.AnalysisInfoBean analysisInfoBean) {

        // Uses the same preview or publish mode rule as the notes request.
        String publishMode = bookId.startsWith("prev") ? "preview" : "publish";
        String publishedAnswer = NetworkConfig.getInstance().getBaseUrl() + "/cube/analysis_node/" + analysisInfoBean.analysis_id + "/get_published_node?" + "mode=" + publishMode + "&utk=" + UtkUtils.getUtkPost(Utils.getUtk(this));

        ApiHandler.getBaseApi().commonJsonElementGet(publishedAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<JsonElement>() {
                    @Override
                    public void onNext(JsonElement element) {
                        // The parsed node gives the analysis URL; the video node list is passed on
                        // as a JSON string together with the parsed object.
                        AnalysisNodeInfo analysisNodeInfo = GsonUtil.changeGsonToBean(element.getAsJsonObject(), AnalysisNodeInfo.class);
                        HashMap<String, Object> map = EventTracker.createParams();
                        map.put("button", "视频解析播放");//按钮名称
                        map.put("page", mController.getEnginTypeName());//书本类型
                        map.put("control_type", "答案解析");//控件类型
                        map.put("chapter_name", mController.getCurrentPage().unitSecond);//课次名称
                        map.put("book_id", mController.getBookId());//书id
                        MagicTrackPreValue.setBookAnalysisTrackVideo(map);

                        Intent intent = new Intent(getApplicationContext(), AnalysisActivity.class);
                        intent.putExtra("url", analysisNodeInfo.getAnalysis_url());
                        intent.putExtra("nodeInfoList", GsonUtil.createGsonString(analysisInfoBean.video_node));
                        intent.putExtra("analysisNodeInfo", analysisNodeInfo);
                        startActivity(intent);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Releases OCR state and removes the marking overlay before handling the note, then branches
     * on the event source: create, update or save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteCreateUpdate(NoteCreateUpdateEvent bean) {
        mController.getOCRStatusHelper().release();
        MarkNoteBean noteBean = null;
        mController.removeMarkNoteOver(null);
        MarkNoteRequestData markNoteRequestData = bean.getData();
        long addId = bean.getId();

        if (bean.getSource() == MarkNoteRequestData.is_create) {
            MarkNoteRequestData.CreatData crateData = markNoteRequestData.create;
            // This local bookId shadows the field, so the note takes the book id from the request
            // data.
            String bookId = crateData.bookid;
            int pageId = crateData.page_id;
            int sectionId = crateData.section_id;
            // Only the first item of create_note_info is used; its area rectangles are computed
            // against the OCR helper's stored bitmap width and height.
            MarkNoteRequestData.CreatItemData itemData = crateData.create_note_info.get(0);
            String userNote = itemData.user_note;
            List<MarkNoteRequestData.MarkNoteLocation> locationList = itemData.area_info;

            MarkNoteBean markNoteBean = new MarkNoteBean();
            markNoteBean.id = addId;
            markNoteBean.bookid = bookId;
            markNoteBean.page_id = pageId;
            markNoteBean.section_id = sectionId;
            markNoteBean.kind = itemData.kind;
            markNoteBean.style = itemData.style;
            markNoteBean.area_info = new ArrayList<>();
            for (MarkNoteRequestData.MarkNoteLocation noteLocation : locationList) {

                RectF rectF = ImageOCRHelper.INSTANCE.calculateImageTextRect(noteLocation.location, ImageOCRHelper.INSTANCE.getBmpW(), ImageOCRHelper.INSTANCE.getBmpH());

                ImageOCRInfo ocrInfo = new ImageOCRInfo(noteLocation.words, noteLocation.location, rectF, rectF, new ArrayList<>());
                markNoteBean.area_info.add(ocrInfo);
            }
            markNoteBean.user_note = userNote;
            // A created note carries the event's id and goes to the front of the current page's
            // list; the page is invalidated and the edit cache cleared.
            mController.getCurrentPage().note_list.add(0, markNoteBean);
            EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "invalidate"));
            RouterWriteNoteSave.INSTANCE.clearEditNote();
            return;
        } else if (bean.getSource() == MarkNoteRequestData.is_update) {
            // An updated note takes its new text from the first update entry and is moved to the
            // front; no invalidate event is posted in this branch.
            if (mController.getCurrentPage().note_list != null) {
                for (MarkNoteBean markNoteBean : mController.getCurrentPage().note_list) {
                    if (markNoteBean != null && markNoteBean.id == bean.getId()
                            && bean.getData() != null && (bean.getData().update != null && bean.getData().update != null) && bean.getData().update.size() > 0 && bean.getData().update.get(0) != null) {
                        markNoteBean.user_note = ((MarkNoteRequestData.EditNote) bean.getData().update.get(0)).user_note;
                        noteBean = markNoteBean;
                        break;
                    }
                }
                if (noteBean != null) {
                    mController.getCurrentPage().note_list.remove(noteBean);//删除先前的，,再加用于刷新这个笔记，并置顶
                    mController.getCurrentPage().note_list.add(0, noteBean);//修改后 要置顶
                }
                return;
            }
        } else if (bean.getSource() == MarkNoteRequestData.is_save) {
            // A save event is handled by saveMarkNote.
            saveMarkNote(bean);
        }
    }

    /**
     * Builds the note as the create branch does, but with id -1, appends it at the end of the
     * current page's list and adds it to the cached notes through saveNoteAdd.
     */
    private void saveMarkNote(NoteCreateUpdateEvent bean) {
        MarkNoteRequestData markNoteRequestData = bean.getData();
        long addId = -1;
        MarkNoteRequestData.CreatData crateData = markNoteRequestData.create;
        String bookId = crateData.bookid;
        int pageId = crateData.page_id;
        int sectionId = crateData.section_id;
        MarkNoteRequestData.CreatItemData itemData = crateData.create_note_info.get(0);
        String userNote = itemData.user_note;
        List<MarkNoteRequestData.MarkNoteLocation> locationList = itemData.area_info;

        MarkNoteBean markNoteBean = new MarkNoteBean();
        markNoteBean.id = addId;
        markNoteBean.bookid = bookId;
        markNoteBean.page_id = pageId;
        markNoteBean.section_id = sectionId;
        markNoteBean.kind = itemData.kind;
        markNoteBean.style = itemData.style;
        markNoteBean.area_info = new ArrayList<>();
        for (MarkNoteRequestData.MarkNoteLocation noteLocation : locationList) {

            RectF rectF = ImageOCRHelper.INSTANCE.calculateImageTextRect(noteLocation.location, ImageOCRHelper.INSTANCE.getBmpW(), ImageOCRHelper.INSTANCE.getBmpH());

            ImageOCRInfo ocrInfo = new ImageOCRInfo(noteLocation.words, noteLocation.location, rectF, rectF, new ArrayList<>());
            markNoteBean.area_info.add(ocrInfo);
        }
        markNoteBean.user_note = userNote;
        mController.getCurrentPage().note_list.add(markNoteBean);
        EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(), "invalidate"));
        //保存进缓存
        RouterWriteNoteSave.INSTANCE.saveNoteAdd(markNoteBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appStateEvent(CommonAppStateEvent event) {
        try {
            // Going to the background reports study time with the current page's chapter and
            // experience flag; any exception is printed and ignored.
            if (event != null && !isFinishing() && event.isBackground) {
                PagesDTO pagesDTO = getCurrentPage();
                uploadTime(pagesDTO.chaperId, pagesDTO.isExp, false);//进入后台上报时长
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            new StringBuilder().append("停止3").append(exception.toString());
        }
    }


    /**
     * The force flag is not used; the study helper's total seconds for this book are always passed
     * with true.
     */
    @Override
    public void uploadTime(int chapterId, boolean isExp, boolean force) {
        //上报时长
        uploadOpenBookTime(chapterId, bookId, isExp, mController.getStudyTimeHelper().totalStudySeconds, true);
    }

    @Override
    public void trackTimeDru(boolean force) {
        if (mController == null) {
            return;
        }
    }

    /**
     * Cleared when the answer mode exits in exitAnswerResetPageAdapter.
     */
    public List<Integer> analysisIds = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNewClickEnergyRefreshEvent(final NewClickEnergyRefreshEvent event) {
        // The position is read once and used for the map key and the item rebind below.
        int position = viewPager2.getCurrentItem();
        List<PagesDTO.TrackEnergy> trackEnergyList = new ArrayList<>();
        if (TextUtils.equals(event.eventType, NewClickEnergyRefreshEvent.EVENT_PAGE_ENERGY)) {
            final PagesDTO pagesDTO = adapter.displayPages.get(viewPager2.getCurrentItem());
            List<PagesDTO.ControlInfoBean> beans = pagesDTO.control_info;
            if (beans == null) {
                LOG.d(TAG, "control_info is null!!");
                return;
            }
            for (PagesDTO.ControlInfoBean controlInfoBean : beans) {
                // Only controls whose control type detail contains the credit or
                // practice-evaluation words are counted; each yields a TrackEnergy of control id,
                // task credit and credit earned so far.
                if (controlInfoBean != null && !TextUtils.isEmpty(controlInfoBean.control_type) && controlInfoBean.getDetail("控制类型") != null && (controlInfoBean.getDetail("控制类型").contains("学分") || controlInfoBean.getDetail("控制类型").contains("练习评价"))) {//如果是累计学分
                    HashMap<String, Integer> energyMap = event.energyMap;
                    String currentEnergy = controlInfoBean.getDetail("交互点id");//交互点id
                    String totalString = controlInfoBean.getDetail("任务学分");//累计学分控件的总共学分
                    int controlId = controlInfoBean.control_id;
                    int currentEnergyInteger = 0;
                    // The earned credit comes from the event map by interaction node id, 0 when
                    // absent; for a task credit of "10" and a map entry of 4 the entry is (id, 10,
                    // 4, true).
                    if (energyMap != null && !TextUtils.isEmpty(currentEnergy) && energyMap.containsKey(currentEnergy)) {
                        currentEnergyInteger = energyMap.get(currentEnergy);//获取当前多跟读的学分
                    }
                    // A control with no task credit is logged and skipped; a non-numeric one
                    // throws from parseInt.
                    if (!TextUtils.isEmpty(totalString)) {
                        PagesDTO.TrackEnergy trackEnergy = new PagesDTO.TrackEnergy(controlId, Integer.parseInt(totalString), currentEnergyInteger, true);
                        trackEnergyList.add(trackEnergy);
                    } else {
                        LOG.w(TAG, "handleNewClickEnergyRefreshEvent totalString is null");
                    }
                }
            }
            // The list replaces any previous one for this position and the item is rebound with
            // the energy_type_3 payload.
            pagesDTO.energyMap.put(position, trackEnergyList);
            adapter.notifyItemChanged(position, "energy_type_3");//学分显示
        } else if (TextUtils.equals(event.eventType, NewClickEnergyRefreshEvent.EVENT_SINGLE_REFRESH_ENERGY)) {
            // The other event types refresh animations or rebind with payloads for showing or
            // hiding energy.
            bookEnergyAnimHelper.onEnergyRefresh(event);
            adapter.notifyItemChanged(position, "energy_type_4");
        } else if (TextUtils.equals(event.eventType, NewClickEnergyRefreshEvent.EVENT_SINGLE_CONTROL_ENERGY)) {
            bookEnergyAnimHelper.doUpdateMagicEnergy(event.rel_obj_id, event.currentEnergy, event.isShowAnimation);
        } else if (TextUtils.equals(event.eventType, NewClickEnergyRefreshEvent.EVENT_SINGLE_CONTROL_ENERGY_SHOW)) {
            adapter.notifyItemChanged(position, "energy_type_show");
        } else if (TextUtils.equals(event.eventType, NewClickEnergyRefreshEvent.EVENT_SINGLE_CONTROL_ENERGY_HIDE)) {
            adapter.notifyItemChanged(position, "energy_type_hide");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(MessageEvent event) {
        // Every message goes through both handlers, each of which checks whether it applies.
        updateCorrectSoundFinishEnergy(event.message);
        updateKeKeLianEnergy(event.message);
    }

    private void updateCorrectSoundFinishEnergy(String messageEvent) {
        JsonObject jsonObject = new Gson().fromJson(messageEvent, JsonObject.class);
        // Requires command "message", message "broadcast_exercise_energy", need_add_energy true
        // and a control_id; anything else does nothing, and the body must be valid JSON for Gson.
        if (jsonObject.has("command") && jsonObject.get("command") != null && "message".equals(jsonObject.get("command").getAsString())
                && jsonObject.has("message") && jsonObject.get("message") != null && "broadcast_exercise_energy".equals(jsonObject.get("message").getAsString())) {
            if (jsonObject.has("data") && jsonObject.get("data") != null) {
                JsonObject jsonData = jsonObject.get("data").getAsJsonObject();
                if (jsonData.has("need_add_energy") && jsonData.get("need_add_energy") != null && jsonData.get("need_add_energy").getAsBoolean() &&
                        jsonData.has("control_id") && jsonData.get("control_id") != null) {
                    String controlId = jsonData.get("control_id").getAsString();//控件id
                    PagesDTO curPage = getCurrentPage();
                    if (curPage != null && curPage.control_info != null) {

                        for (PagesDTO.ControlInfoBean controlInfo : curPage.control_info) {
                            // Matches the control on the current page by control id; a missing
                            // single or task credit counts as 0.
                            if (controlInfo.control_id == ViewExtensionKt.toSafeInt(controlId)) {
                                String currentEnergyString = controlInfo.getDetail("单次学分");
                                int currentEnergy = 0;
                                if (currentEnergyString != null) {//单次学分
                                    currentEnergy = Integer.parseInt(controlInfo.getDetail("单次学分"));
                                }
                                int totalEnergyString = 0;
                                String total = controlInfo.getDetail("任务学分");
                                if (total != null) {//任务学分
                                    totalEnergyString = Integer.parseInt(controlInfo.getDetail("任务学分"));
                                }
                                int count = currentEnergy;
                                int totalEnergy = totalEnergyString;
                                PagesDTO.ControlInfoBean temp1 = mController.getCurrentClickControlInfo();
                                String controlType1 = mController.getEnergyHelper().getUserBehavior(temp1.control_type, temp1.getDetail("内容类型"));
                                // A tracked node is capped at its task credit: with task 10,
                                // stored 8 and single 3 the stored value becomes 10 and 2 is
                                // posted; an untracked node is stored as 0 and the full single
                                // credit is posted.
                                if (mController.getEnergyHelper().controlInfoEnergyMap.containsKey(controlInfo.getDetail("交互点id"))) {//判断该控件是否需要累计
                                    int currentEnergy2 = mController.getEnergyHelper().controlInfoEnergyMap.get(controlInfo.getDetail("交互点id"));//当前得分
                                    if (currentEnergy2 + count > totalEnergy) {//如果当前分数+要增加分数超过最大分数
                                        mController.getEnergyHelper().controlInfoEnergyMap.put(controlInfo.getDetail("交互点id"), totalEnergy);//最大分数
                                        count = totalEnergy - currentEnergy2;//相减
                                    } else {
                                        mController.getEnergyHelper().controlInfoEnergyMap.put(controlInfo.getDetail("交互点id"), currentEnergy2 + count);//当前分数
                                    }
                                } else {
                                    mController.getEnergyHelper().controlInfoEnergyMap.put(controlInfo.getDetail("交互点id"), 0);
                                }
                                // The behavior type comes from the controller's current click
                                // control, not from the matched control.
                                mController.getEnergyHelper().postEnergy(controlInfo, count, true, controlType1);
                                int addEnergy = 0;
                                // The animated amount is 0 when the behavior is at its maximum;
                                // otherwise it is the count, unless the remaining allowance is
                                // smaller and not -1, for example remaining 1 and count 2 gives 1.
                                if (!mController.getEnergyHelper().isgetMaxEnergy(controlType1)) {
                                    addEnergy = mController.getEnergyHelper().getShengyuEnergy(controlType1);
                                    if (addEnergy == -1 || count <= addEnergy) {//未超出学分上限时以本次学分为主
                                        addEnergy = count;
                                    }
                                }
                                bookEnergyAnimHelper.setObjIdAndAddEnergy(controlInfo.getDetail("交互点id"), addEnergy);//增值动画

                                // The same amount is kept in the web view close helper, which
                                // onActivityResult uses for request 1111 and then resets to 0.
                                DyWebViewScaleCloseHelper.INSTANCE.setAddEnergy(addEnergy);

                                HashMap<Integer, List<PagesDTO.TrackEnergy>> pageTrackMap = mController.getCurrentPage().energyMap;
                                List<PagesDTO.TrackEnergy> trackEnergyList = pageTrackMap.get(mController.getCurrentPosition());
                                if (trackEnergyList == null) {
                                    trackEnergyList = new ArrayList<>();
                                    pageTrackMap.put(mController.getCurrentPosition(), trackEnergyList);
                                }
                                // A track entry is added only when none exists for this control;
                                // an existing entry is not updated.
                                PagesDTO.TrackEnergy trackEnergy = null;
                                for (PagesDTO.TrackEnergy energy : trackEnergyList) {
                                    if (energy.controlId == controlInfo.control_id) {
                                        trackEnergy = energy;
                                        break;
                                    }
                                }
                                if (trackEnergy == null) {
                                    trackEnergyList.add(new PagesDTO.TrackEnergy(controlInfo.control_id, totalEnergy, addEnergy, true));
                                }
                                // In camp mode a positive amount sets the flag that makes the 1111
                                // result show queued dialogs, and posts the pronunciation camp
                                // energy.
                                if (mController.isCubeCamp() && addEnergy > 0) {
                                    correctSoundFinishFlag = true;
                                    mController.getEnergyHelper().handlePostEnergyBehind(ViewExtensionKt.toSafeInt(curPage.sectionId), curPage.id, "pronounce_exercise", ViewExtensionKt.toSafeInt(controlId), 1);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The last exercise event id handled; a message with the same id is skipped, so a repeated
     * broadcast is credited once.
     */
    private String energyEventId = "";

    private void updateKeKeLianEnergy(String messageEvent) {
        try {
            JsonParser parser = new JsonParser();
            JsonObject jo = parser.parse(messageEvent).getAsJsonObject();

            // A missing message field, data object or milesson_item_id throws, and the exception
            // is only logged.
            String command = jo.has("command") ? jo.get("command").getAsString() : null;
            DyComponentEnergyHelper energyHelper = mController.getEnergyHelper();
            if ("message".equals(command) && "broadcast_exercise_energy".equals(jo.get("message").getAsString())) {
                JsonObject energyInfo = jo.get("data").getAsJsonObject();
                String milessonItemId = energyInfo.get("milesson_item_id").getAsString();
                // A missing or empty eid is replaced by the thread's CPU time in milliseconds, so
                // such messages are deduplicated only when that value repeats.
                String eid = energyInfo.has("eid") && !TextUtils.isEmpty(energyInfo.get("eid").getAsString()) ? energyInfo.get("eid").getAsString() : String.valueOf(SystemClock.currentThreadTimeMillis()) ;
                if (Objects.equals(energyEventId, eid)) {
                    return;
                }
                energyEventId = eid;
                String sectionid = "";
                PagesDTO curPage = getCurrentPage();
                // The first control linked to the lesson item whose type contains either the
                // credit or the practice-evaluation word gets scored; both branches do the same.
                if (curPage != null && curPage.control_info != null) {
                    for (PagesDTO.ControlInfoBean controlInfo : curPage.control_info) {
                        if (!TextUtils.isEmpty(controlInfo.rel_object_id) && controlInfo.rel_object_id.equals(milessonItemId) &&
                                !TextUtils.isEmpty(controlInfo.control_type) && controlInfo.control_type.contains("学分")) {
                            controlTypeStudyScore(energyHelper, energyInfo, controlInfo);
                            break;
                        } else if (!TextUtils.isEmpty(controlInfo.rel_object_id) && controlInfo.rel_object_id.equals(milessonItemId) &&
                                !TextUtils.isEmpty(controlInfo.control_type) && controlInfo.control_type.contains("练习评价")) {
                            controlTypeStudyScore(energyHelper, energyInfo, controlInfo);
                            break;
                        }
                    }
                }
                // The control type detail of the control whose object id matches is passed on as
                // the report label, although the variable is named sectionid.
                if (curPage != null && curPage.control_info != null) {
                    for (PagesDTO.ControlInfoBean controlInfoBean : curPage.control_info) {
                        if (TextUtils.equals(controlInfoBean.getDetail("对象ID"), milessonItemId)) {
                            sectionid = controlInfoBean.getDetail("控制类型");
                            break;
                        }
                    }
                }
                reportExprce(this, energyInfo, bookId, getCurrentPage().sectionId, getCurrentPage().unitSecond, sectionid, false);
            }
        } catch (Exception e) {
            CommonLogger.INSTANCE.commonLogger(e.toString());
        }
    }

    /**
     * Computes credit from the correct rate and the single credit, caps it by the control's task
     * credit, posts it, animates an amount limited by the behavior allowance, and for
     * practice-evaluation controls stores a score and reports it.
     */
    private void controlTypeStudyScore(DyComponentEnergyHelper energyHelper, JsonObject energyInfo, PagesDTO.ControlInfoBean controlInfo) {
        if (energyInfo != null)
            CommonLogger.INSTANCE.functionExecute("controlTypeStudyScore 执行：" + energyInfo.toString());
        // Task credit defaults to 0 when missing; a non-numeric value throws from parseInt.
        int totalEnergy = controlInfo.getDetail("任务学分") != null ? Integer.parseInt(controlInfo.getDetail("任务学分")) : 0;
        String currentEnergyString = controlInfo.getDetail("单次学分");
        int currentEnergy = !TextUtils.isEmpty(currentEnergyString) ? Integer.valueOf(currentEnergyString) : 0;
        energyInfo.remove("current_energy_earned");
        int totalCount = 0;
        int correctCount = 0;
        float correctRate = 0;
        if (energyInfo.has("total_timu")) {
            totalCount = energyInfo.get("total_timu").getAsInt();
        }
        if (energyInfo.has("right_timu")) {
            correctCount = energyInfo.get("right_timu").getAsInt();
        }
        // With total_timu absent or 0 the rate is NaN for 0 correct or infinity otherwise, and the
        // int cast below gives 0 or Integer.MAX_VALUE before the task-credit cap.
        correctRate = correctCount * 1.0F / totalCount * 1.0F;
        // Rates below 0.6 earn nothing; otherwise the rate times the single credit is truncated,
        // so 7 of 10 with a single credit of 5 earns 3 and 5 of 10 earns 0.
        energyInfo.addProperty("current_energy_earned", (int) ((correctRate < 0.6 ? 0 : correctRate) * currentEnergy));//是根据正确率算的学分，0.6以下的不送
        int count = energyInfo.get("current_energy_earned").getAsInt();
        // A tracked node is capped as in the other handlers; an untracked one stores the earned
        // value limited to the task credit.
        if (energyHelper.controlInfoEnergyMap.containsKey(controlInfo.getDetail("交互点id"))) {
            int currentEnergy2 = energyHelper.controlInfoEnergyMap.get(controlInfo.getDetail("交互点id"));//当前得分
            if (currentEnergy2 + count > totalEnergy) {//如果当前分数+要增加分数超过最大分数
                count = (totalEnergy - currentEnergy2);//相减
                energyHelper.controlInfoEnergyMap.put(controlInfo.getDetail("交互点id"), totalEnergy);//最大分数
            } else {
                energyHelper.controlInfoEnergyMap.put(controlInfo.getDetail("交互点id"), currentEnergy2 + count);//当前分数
            }
        } else {
            if (count > totalEnergy) {
                count = totalEnergy;
            }
            energyHelper.controlInfoEnergyMap.put(controlInfo.getDetail("交互点id"), count);
        }

        CommonLogger.INSTANCE.functionExecute("controlTypeStudyScore 执行2：" + count);

        // The capped count is given to the camp task helper before posting.
        mController.getStudyCampTaskHelper().setPracticeEnergy(count);
        energyHelper.postEnergy(controlInfo, count, true, null);
        PagesDTO.ControlInfoBean temp = mController.getCurrentClickControlInfo();
        String controlType = mController.getEnergyHelper().getUserBehavior(temp.control_type, temp.getDetail("内容类型"));
        // The animated amount is 0 at the behavior maximum, otherwise limited by the remaining
        // allowance unless that is -1.
        if (mController.getEnergyHelper().isgetMaxEnergy(controlType)) {
            count = 0;
        } else {
            int shengyuEnergy = mController.getEnergyHelper().getShengyuEnergy(controlType);
            if (shengyuEnergy != -1 && count > shengyuEnergy) {//判断是否超出学分上限
                count = shengyuEnergy;//超出就以剩余总数为主
            }
        }
        bookEnergyAnimHelper.setObjIdAndAddEnergy(controlInfo.getDetail("交互点id"), count);//增值动画

        // Practice-evaluation controls are marked done; the score comes from the message or, when
        // absent, from the rate times 100 and is added to the message for the report.
        if (controlInfo.control_type.contains("练习评价")) {
            controlInfo.isDone = true;
            if (energyInfo.has("score")) {
                controlInfo.digitalScore = energyInfo.get("score").getAsInt();
            } else {
                controlInfo.digitalScore = (int) (correctRate * 100);
                energyInfo.addProperty("score", controlInfo.digitalScore);
            }

            requestUpdateDataControlStudy(energyInfo, controlInfo);
        }

        HashMap<Integer, List<PagesDTO.TrackEnergy>> pageTrackMap = mController.getCurrentPage().energyMap;
        List<PagesDTO.TrackEnergy> trackEnergyList = pageTrackMap.get(mController.getCurrentPosition());
        if (trackEnergyList == null) {
            trackEnergyList = new ArrayList<>();
            pageTrackMap.put(mController.getCurrentPosition(), trackEnergyList);
        }
        PagesDTO.TrackEnergy trackEnergy = null;
        for (PagesDTO.TrackEnergy energy : trackEnergyList) {
            if (energy.controlId == controlInfo.control_id) {
                trackEnergy = energy;
                break;
            }
        }
        // A track entry is added only when none exists; only practice-evaluation controls record
        // the animated count, credit controls record 0.
        if (trackEnergy == null) {
            trackEnergyList.add(new PagesDTO.TrackEnergy(controlInfo.control_id, totalEnergy, controlInfo.control_type.contains("练习评价") ? count : 0, true));
        }
    }

    /**
     * energyInfo must contain page_id and score; the timestamp is in seconds, and the control id
     * and content id are set only when the linked node id and unit id details are non-empty.
     */
    private void requestUpdateDataControlStudy(JsonObject energyInfo, PagesDTO.ControlInfoBean controlInfo) {
        EvaluationStudyInfo evaluationInfo = new EvaluationStudyInfo();
        evaluationInfo.setBookid(mController.getBookId());
        evaluationInfo.setNb_user_id(Utils.getUserId(ActivityUtil.application));
        evaluationInfo.setEval_info(GsonUtil.changeGsonToBean(controlInfo.getControDetails(), JsonObject.class));
        evaluationInfo.setPage_id(energyInfo.get("page_id").getAsInt());
        evaluationInfo.setTotal_score(energyInfo.get("score").getAsInt());
        evaluationInfo.setEval_timestamp(System.currentTimeMillis() / 1000);
        String controlID = controlInfo.getDetail("关联交互点id");
        if (StringUtils.isNotEmpty(controlID)) {
            evaluationInfo.setControl_id(Integer.valueOf(controlID));
        }
        String unitId = controlInfo.getDetail("单元ID");
        if (StringUtils.isNotEmpty(unitId)) {
            evaluationInfo.content_id = Integer.valueOf(unitId);
        }

        BookEvaluationHelper bookStatusHelper = mController.getBookStatusHelper();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("bookid", evaluationInfo.getBookid());
        HashMap<String, Object> data = new HashMap<>();
        requestData.put("data", data);
        data.put("page_id", evaluationInfo.getPage_id());
        data.put("content_id", evaluationInfo.content_id);
        data.put("control_id", evaluationInfo.getControl_id());
        data.put("total_score", evaluationInfo.getTotal_score());
        data.put("eval_timestamp", evaluationInfo.getEval_timestamp());
        data.put("eval_info", evaluationInfo.getEval_info());
        // The save callback and the report listener share the request map, so both work with the
        // same payload the view model sends.
        StudySaveCallback saveTask = new StudySaveCallback(bookStatusHelper, evaluationInfo);
        bookStatusHelper.controller.getWisdomComponentVm().practiceEvalReportVM(requestData, new StudyEvalReportListener(bookStatusHelper, saveTask, requestData));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGameEnergy(MagicGameCorrectEvent gameCorrectEvent) {
        int energy = gameCorrectEvent.energy;
        PagesDTO curPage = getCurrentPage();
        if (curPage != null && curPage.control_info != null) {
            List<PagesDTO.ControlInfoBean> controlInfoList = curPage.control_info;
            for (PagesDTO.ControlInfoBean controlInfo : controlInfoList) {
                if (!TextUtils.isEmpty(controlInfo.rel_object_id) && controlInfo.rel_object_id.equals(gameCorrectEvent.milessonId) &&
                        !TextUtils.isEmpty(controlInfo.control_type) && controlInfo.control_type.contains("学分")) {
                    // Task credit defaults to 0 when the detail is missing.
                    int totalEnergy = controlInfo.getDetail("任务学分") != null ? Integer.parseInt(controlInfo.getDetail("任务学分")) : 0;
                    int count = 0;
                    // A tracked node is capped at the task credit as in the other handlers; an
                    // untracked node stores and counts the game's energy without a cap.
                    if (mController.getEnergyHelper().controlInfoEnergyMap.containsKey(controlInfo.getDetail("交互点id"))) {
                        int currentEnergy = mController.getEnergyHelper().controlInfoEnergyMap.get(controlInfo.getDetail("交互点id"));//当前得分
                        if (currentEnergy + gameCorrectEvent.energy > totalEnergy) {//如果当前分数+要增加分数超过最大分数
                            count = (totalEnergy - currentEnergy);//相减
                            mController.getEnergyHelper().controlInfoEnergyMap.put(controlInfo.getDetail("交互点id"), totalEnergy);//最大分数
                        } else {
                            count = gameCorrectEvent.energy;
                            mController.getEnergyHelper().controlInfoEnergyMap.put(controlInfo.getDetail("交互点id"), currentEnergy + gameCorrectEvent.energy);//当前分数
                        }
                    } else {
                        mController.getEnergyHelper().controlInfoEnergyMap.put(controlInfo.getDetail("交互点id"), energy);
                        count = gameCorrectEvent.energy;
                    }
                    // Today's total grows by the count before the animation limit is applied, so
                    // it can exceed the animated amount.
                    mController.getEnergyHelper().energyInfo.todayPkEnergy += count;
                    mController.getEnergyHelper().postEnergy(controlInfo, count, true, null);
                    PagesDTO.ControlInfoBean temp = mController.getCurrentClickControlInfo();
                    String controlType = mController.getEnergyHelper().getUserBehavior(temp.control_type, temp.getDetail("内容类型"));
                    // The animated amount is 0 at the behavior maximum, otherwise limited by the
                    // remaining allowance unless that is -1.
                    if (mController.getEnergyHelper().isgetMaxEnergy(controlType)) {
                        count = 0;
                    } else {
                        int shengyuEnergy = mController.getEnergyHelper().getShengyuEnergy(controlType);
                        if (shengyuEnergy != -1 && count > shengyuEnergy) {//判断是否超出学分上限
                            count = shengyuEnergy;//超出就以剩余总数为主
                        }
                    }
                    bookEnergyAnimHelper.setObjIdAndAddEnergy(controlInfo.getDetail("交互点id"), count);//增值动画
                    break;
                }
            }


            //上报练习详情

            String milessonId = gameCorrectEvent.milessonId;
            // The report label is the control type detail of the first control whose object id
            // equals the lesson id, empty when none does.
            String controlType = "";
            for (PagesDTO.ControlInfoBean controlInfoBean : controlInfoList) {
                if (TextUtils.equals(controlInfoBean.getDetail("对象ID"), milessonId)) {
                    controlType = controlInfoBean.getDetail("控制类型");
                    break;
                }
            }

            // Builds the same fields that broadcast messages carry so reportExprce gets a uniform
            // payload; the last argument marks it as a game report.
            JsonObject energyInfo = new JsonObject();
            energyInfo.addProperty("eid", gameCorrectEvent.eid);
            energyInfo.addProperty("milesson_item_id", milessonId);
            energyInfo.addProperty("page_id", curPage.id);//页面id
            energyInfo.addProperty("total_timu", gameCorrectEvent.totalNum);//总数
            energyInfo.addProperty("right_timu", gameCorrectEvent.rightNum);//正确数
            reportExprce(this, energyInfo, bookId, curPage.sectionId, curPage.unitSecond, controlType, true);
        }
    }

    public void refreshBook(BookInitializeBean bookInitializeBean) {
        // Adopts the book id from update_bookitem when present, which can make it differ from
        // DYOriginalBookId.
        if (bookInitializeBean != null && bookInitializeBean.update_bookitem != null) {
            this.bookId = bookInitializeBean.update_bookitem.bookid;
        }
        String dyBuyEngin = bookInitializeBean.engine_info.getDyBuyEngin();
        LogHelper.log(TAG, 2, "refreshBook dyBuyEngin : " + dyBuyEngin);
        LogHelper.log(TAG, 2, "refreshBook isBuy : " + bookInitializeBean.engine_info.isBuy());
        // Here only TYPE_DY_PRO selects the full engine and every other value the experience
        // engine, unlike init, which selects the full engine for anything except the experience
        // type.
        if (!TextUtils.isEmpty(dyBuyEngin) && dyBuyEngin.equals(DYBookBuyType.TYPE_DY_PRO.getValue())) {
            engineType = BookOpenEngineBean.EngineType.ENGINE_V2_PRO;
        } else {
            engineType = BookOpenEngineBean.EngineType.ENGINE_V2_PRO_EXP;
        }
        mController.initEngine(engineType, initengineType);
        mController.setDyBuyEngieType(dyBuyEngin);
        // The buy flag becomes 1 or 0 from engine_info, and the experience page count is reset to
        // 0.
        getActivity().updateBuyStatus(bookInitializeBean.engine_info.isBuy() ? 1 : 0);
        mController.setExperiencePage(0);
        this.bookInitializeBean = bookInitializeBean;
        String jsonurl = bookInitializeBean.engine_info.getJsonurl();
        LogHelper.log(TAG, 2, "refreshBook jsonUrl : " + jsonurl);
        // The controller is already attached to rootView, so no view is added; handleIntent then
        // loads the new json url in full when it differs from the stored one.
        addControl(false);
        handleIntent(jsonurl);
        BookListItem bookItem = this.bookItem;
        boolean buy = isBuy();
        String bookId = this.bookId;
        if (bookItem != null) {
            new TrackEntry("order_state", buy ? "已订购" : "未订购");
            EventTracker.trackProperty();
            new TrackEntry("book_id", bookId);
            EventTracker.trackProperty();
        }
        // Magic info is reloaded and changePage runs again for the same position after the stored
        // position is cleared.
        mController.loadMagicBookInfo();
        int currentPosition = mController.getCurrentPosition();
        // currentPosition is cleared to -1 before changePage runs again on the same position.
        mController.currentPosition = -1;
        mController.changePage(currentPosition, isManualControl);
    }

    /**
     * Id of the first book opened in this activity, set once in init; init and back compare it
     * with the current bookId.
     */
    private String DYOriginalBookId;
    public String bookId;
    /**
     * 1 bought, 0 not bought after refreshBook, -1 when the Intent gave no value.
     */
    private int isBuy;
    /**
     * -1 means no section was requested; otherwise checkFirstPage starts at that section's first
     * page.
     */
    public int section_id;
    /**
     * A numeric page id as text, or null; changeVersion clears it so the stored last-read page is
     * used instead.
     */
    public String page_id;
    private String bookName;
    private String gradeCode;

    /**
     * Set from the Intent; it skips the trial dialog and shows the experience prompt in
     * addControl.
     */
    public boolean fromVideoPageExp;
    public String dy_Buy_energy;//本地书籍的 课本引擎购买情况
    /**
     * The raw engine type from the Intent, passed with engineType to initEngine after the latter
     * has been remapped.
     */
    BookOpenEngineBean.EngineType initengineType;
    BookOpenEngineBean.EngineType engineType;
    /**
     * False until the first load has positioned the pager; changeVersion resets it, and back saves
     * the reading position only when it is true.
     */
    private boolean initial;
    boolean isNewUser;
    /**
     * Parsed from init_info in init and replaced by refreshBook; dyPrepareBook and checkFirstPage
     * read its engine_info without checks.
     */
    BookInitializeBean bookInitializeBean;
    private String cub_info_url;
    /**
     * Passed as the camp product id when refreshBookEngineData reopens the book; getCampProductId
     * reads the bean's value instead.
     */
    public int campProductId;

    /**
     * Does nothing here, so filtering requests leave the displayed pages unchanged.
     */
    @Override
    public void filterAdapterData(String s) {
    }

    /**
     * Returns this activity; refreshBook calls updateBuyStatus through it.
     */
    @Override
    public DyComponentClickReadActivity getActivity() {
        return this;
    }

    /**
     * webview_popup commands are accepted and ignored.
     */
    @JSCommand(command = "webview_popup")
    public void onCallback(@JSMessage String extralMessage) {
    }

    /** Opens the web page that an action names, as the more menu's pages post it. */
    @JSCommand(command = BaseCmd.CMD_OPEN_VIEW)
    public void openView(@JSMessage JsonObject message) {
        // The message must carry a url string; without one get returns null and getAsString
        // throws.
        UrlRouter.open(message.get("url").getAsString());
    }

    /**
     * The in-app openbook command (bookid, page_id, show_answer, section_id, mode_type): the book
     * open last goes to the page, any other book opens through BookOpenController.
     */
    @JSCommand(command = BaseCmd.CMD_OPEN_BOOK)
    public void openBookAction(@JSMessage JsonObject message) {
        // Gson maps the message fields to OpenBookAction by name; fields the message lacks keep
        // their defaults, and no listener is passed to openOrJumpBook.
        OpenBookAction action = new Gson().fromJson(message, OpenBookAction.class);
        BookEngineParam param = new BookEngineParam(action.bookid);
        param.setPageId(action.page_id);
        param.setShowAnswer(action.show_answer);
        param.sectionId = action.section_id;
        param.modeType = action.mode_type;
        param.from_listen_book_detail = action.from_listen_book_detail;
        BookOpenController.getInstance().openOrJumpBook(this, param, null);
    }

    /**
     * Page-jump messages go through the same handling as openbook, so they need the same fields.
     */
    @JSCommand(command = BaseCmd.CMD_Dy_JUMP_PAGE_ID)
    public void jumpBookPageAction(@JSMessage JsonObject message) {
        openBookAction(message);
    }

    /**
     * Opens the focus timer for the timer control that posted the action; its result comes back
     * to onActivityResult under the timer's RESULT_CODE.
     */
    @JSCommand(command = BaseCmd.CMD_DY_OPEN_TIMER_PAGE)
    public void openTimerPage(@JSMessage JsonObject message) {
        Intent intent = new Intent(this, TimerComponentActivity.class);
        // The time, control id, position, size and default gson fields are required, since
        // getAsInt and getAsString on a missing key throw; only the show style is optional.
        intent.putExtra(TimerComponentActivity.INTENT_TIME_COUNT, message.get("time").getAsInt());
        intent.putExtra(TimerComponentActivity.CONTROL_ID, message.get(TimerComponentActivity.CONTROL_ID).getAsInt());
        intent.putExtra(TimerComponentActivity.X_POSITION, message.get(TimerComponentActivity.X_POSITION).getAsInt());
        intent.putExtra(TimerComponentActivity.Y_POSITION, message.get(TimerComponentActivity.Y_POSITION).getAsInt());
        intent.putExtra(TimerComponentActivity.W_POSITION, message.get(TimerComponentActivity.W_POSITION).getAsInt());
        intent.putExtra(TimerComponentActivity.H_POSITION, message.get(TimerComponentActivity.H_POSITION).getAsInt());
        intent.putExtra(TimerComponentActivity.DEFAULT_GSON, message.get(TimerComponentActivity.DEFAULT_GSON).getAsString());
        JsonElement style = message.get(TimerComponentActivity.SHOW_STYLE);
        if (style != null && !style.isJsonNull()) {
            intent.putExtra(TimerComponentActivity.SHOW_STYLE, style.getAsString());
        }
        startActivityForResult(intent, TimerComponentActivity.RESULT_CODE);
    }

    /**
     * Opens the check-in screen for the check-in control that posted the action, with the book,
     * page, control and section fields the control adds to it.
     */
    @JSCommand(command = BaseCmd.CMD_DY_OPEN_CLOCK_IN)
    public void openClockIn(@JSMessage JsonObject message) {
        Intent intent = new Intent(this, ClockINActivity.class);
        // Every field is optional here: a missing or JSON-null value leaves that extra unset, so
        // ClockINActivity sees its own default for it.
        putIntExtra(intent, ClockINActivity.INTENT_KIND, message, "kind");
        putIntExtra(intent, ClockINActivity.INTENT_PAGEID, message, "page_id");
        putIntExtra(intent, ClockINActivity.INTENT_CONTROLLID, message, "interaction_node_id");
        putIntExtra(intent, ClockINActivity.INTENT_SECTION_ID, message, "section_id");
        putStringExtra(intent, ClockINActivity.INTENT_BOOKID, message, "bookid");
        putStringExtra(intent, ClockINActivity.INTENT_SECTION_NAME, message, "section_name");
        putStringExtra(intent, ClockINActivity.INTENT_SECTION_SUB_NAME, message, "section_sub_name");
        startActivity(intent);
    }

    /**
     * Skips a missing or JSON-null value; a non-numeric value throws from getAsInt.
     */
    private static void putIntExtra(Intent intent, String extra, JsonObject message, String key) {
        JsonElement value = message.get(key);
        if (value != null && !value.isJsonNull()) {
            intent.putExtra(extra, value.getAsInt());
        }
    }

    /**
     * Skips a missing or JSON-null value and stores any other value as its string form.
     */
    private static void putStringExtra(Intent intent, String extra, JsonObject message, String key) {
        JsonElement value = message.get(key);
        if (value != null && !value.isJsonNull()) {
            intent.putExtra(extra, value.getAsString());
        }
    }

    /**
     * Does nothing here, so the unchanged-url branch of handleIntent keeps the adapter's current
     * pages.
     */
    @Override
    public void resetAdapterData(int position) {
    }
}
