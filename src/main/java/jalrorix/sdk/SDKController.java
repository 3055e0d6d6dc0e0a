/*
 * Singleton entry point for the host app. init stores the app id, key and user id, then prepares
 * storage, logging, the local database, networking and the video cache, and clears the saved
 * access token when the user id changes. The open, update and study guide calls first check for a
 * saved "sdk_token" and fetch one when it is empty, then pass the work to SdkBookOpenController or
 * the study guide API. Outcomes come back through the notify methods to the listener saved by the
 * latest call of each kind. init must run first, because every later call reads mContext.
 */
package jalrorix.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.brirafen.common.api.ApiHandler;
import com.brirafen.lib_net.model.CommonBaseModel;
import com.brirafen.tools.app.ActivityUtil;
import com.brirafen.tools.preferences.AppPreferences;
import com.jalrorix.greendao.DaoManager;
import com.jalrorix.greendao.MySQLiteOpenHelper;
import com.jalrorix.tools.AndroidLogFormatStrategy;
import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.tools.LoggerFormatStrategy;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.tools.UrlRouter;
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.NetworkUtils;
import com.jalrorix.util.Utils;
import com.jalrorix.util.network.NetworkConfig;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;

import core.book.api.ApiBookCore;

import diyi.book.bean.StudyGuideInfo;
import diyi.book.greendao.gen.AlertAllNumberDao;
import diyi.book.greendao.gen.AlertTodayNumberDao;
import diyi.book.greendao.gen.AudioInfoDao;
import diyi.book.greendao.gen.AudioReadingInfoDao;
import diyi.book.greendao.gen.BehaviorRecordEntityDao;
import diyi.book.greendao.gen.BookAlertInfoDao;
import diyi.book.greendao.gen.BookDrainageInfoDao;
import diyi.book.greendao.gen.BookListItemDao;
import diyi.book.greendao.gen.BookPageRecordDao;
import diyi.book.greendao.gen.BookReadProgressDao;
import diyi.book.greendao.gen.CacheEntityDao;
import diyi.book.greendao.gen.ClickReadEvaluationInfoDao;
import diyi.book.greendao.gen.CurrentUserProfileDao;
import diyi.book.greendao.gen.DaoMaster;
import diyi.book.greendao.gen.DyBookStatusInfoDao;
import diyi.book.greendao.gen.EvaluationInfoDao;
import diyi.book.greendao.gen.ListenBookProgressInfoDao;
import diyi.book.greendao.gen.OrderEntityDao;
import diyi.book.greendao.gen.PlayHistoryBeanDao;
import diyi.book.greendao.gen.PracticeReportInfoDao;
import diyi.book.greendao.gen.PushTagDao;
import diyi.book.greendao.gen.ReadDialogEntiyDao;
import diyi.book.greendao.gen.ReadFinishRecodeEntityDao;
import diyi.book.greendao.gen.ReadRecodeEntityDao;
import diyi.book.greendao.gen.ReadTimeEntityDao;
import diyi.book.greendao.gen.ReadbookPageEntityDao;
import diyi.book.greendao.gen.ReciteInfoDao;
import diyi.book.greendao.gen.RecordUserBookListDao;
import diyi.book.greendao.gen.SearchHistoryDao;
import diyi.book.greendao.gen.SubDownloadTaskInfoDao;
import diyi.book.views.DyComponentClickReadActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jalrorix.booksdk.bean.BookEngineParam;
import jalrorix.booksdk.bean.BookInitializeBean;
import jalrorix.booksdk.bean.BookOpenResult;
import jalrorix.booksdk.BookSdkInitializer;
import jalrorix.booksdk.sdk.SdkBookOpenController;
import jalrorix.booksdk.sdk.BookOpenController;
import jalrorix.booksdk.sdk.token.SDKTokenUtil;
import jalrorix.sdk.bean.OpenBookParams;
import jalrorix.videocache.VideoProxy;

/**
 * DiyiSDK Controller
 */

public class SDKController {

    /**
     * Codes in the 50000 to 50006 range that are passed to listener failure callbacks; the fields
     * without final can be reassigned at runtime.
     */
    public static int OPEN_BOOK_FAST = 50000;
    public static int UPDATE_BOOK_FAST = 50001;
    public static final int OPEN_BOOK_FAIL = 50002;
    public static final int OPEN_BOOK_DATA_FAIL = 50003;
    public static final int LOCAL_TOKEN_FAIL = 50004;
    public static int STUDY_BEFORE_CLASS_FAST = 50005;
    /**
     * enterStudyGuide reports this code when its request fails in onError.
     */
    public static int STUDY_BEFORE_CLASS_DATA_EXCEPTION = 50006;
    public static final String OPEN_BOOK_FAIL_MSG = "书本打开失败";
    public static final String OPEN_BOOK_DATA_FAIL_MSG = "书本打开失败_数据异常";
    public static final String LOCAL_TOKEN_FAIL_MSG = "TOKEN本地更新失败";
    /**
     * The Logcat adapter added in logStrategy reads this flag in isLoggable on every log call, so
     * changing it takes effect at once without calling init again.
     */
    public static boolean DEBUG = false;

    /**
     * Each openBook call replaces this listener, so open, purchase and exit events go only to the
     * most recent caller.
     */
    public OpenBookListener mOpenBookListener;

    /**
     * getUserAgent appends this value to the user agent string.
     */
    public static String SDK_VERSION = "3.3.6";
    public static int MAIN_VERSION = 110000;

    /**
     * init sets these and the getters return them; mUserId is checked against the stored
     * third-party user id to decide whether to clear the token.
     */
    private String mAppId, mAppKey, mUserId;

    /**
     * Registered from outside through setClickReadActivity; when an update succeeds, updateBook
     * refreshes this activity if it is not null.
     */
    private DyComponentClickReadActivity mClickReadActivity;
    private ActionHandlerListener mActionHandlerListener;
    private UpdateBookListener mUpdateBookListener;
    private StudyGuideListener mStudyBeforeClassListener;

    private Application mContext;

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and class
     * initialisation makes that creation thread-safe.
     */
    static class SingletonHolder {
        private static final SDKController INSTANCE = new SDKController();

        private SingletonHolder() {
        }
    }

    private SDKController() {
    }

    public static SDKController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(final Application context, String appId, String appKey, String userId) {
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;
        mUserId = userId;
        // Sets ActivityUtil.application before initSdk runs, and initSdk sets it again later.
        ActivityUtil.application = context;
        initSdk();
        // Objects.equals accepts null on either side. When the ids differ, the new id is saved and
        // the token is set to an empty string, so the next open or study guide call fetches a
        // token for the new user.
        if (!Objects.equals(mUserId, SDKTokenUtil.INSTANCE.getThirdUserId(context))) {
            SDKTokenUtil.INSTANCE.saveThirdUserId(context, mUserId);
            SDKTokenUtil.INSTANCE.saveAccessToken(mContext, "");
        }
    }

    /**
     * Unlike init, this does not save the id through saveThirdUserId; it clears the token and asks
     * for a new one right away.
     */
    public void updateUserId(String userId) {
        mUserId = userId;
        requestToken();
    }

    private void requestToken() {
        // The saved token is emptied before the update starts, so openBook and enterStudyGuide see
        // an empty "sdk_token" and fetch a token themselves until the update is stored.
        SDKTokenUtil.INSTANCE.saveAccessToken(mContext, "");
        SDKTokenUtil.INSTANCE.updateAccessToken(mContext);
    }

    /**
     * Runs in this order: storage selection, logging, privacy flags, context holders, MMKV, the
     * database, then network and video cache setup.
     */
    private void initSdk() {
        disableAPIDialog();
        AssetChecker.context = mContext;
        Context context = mContext;
        String storagePath = AppPrefs.getStorageSelect(context);
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // The returned array is ignored; the call is made because Android creates the
                // app-specific directory on each storage volume. Any exception is printed and
                // skipped.
                context.getExternalFilesDirs(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no saved selection, this picks the writable volume that has the most free space.
        // For example, with mounted volumes of 3 GB and 10 GB free, the 10 GB volume is saved.
        if (TextUtils.isEmpty(storagePath)) {
            ArrayList<AssetChecker.StorageInfo> storages = AssetChecker.listStorages(context);
            String bestPath = null;
            long maxAvailable = 0;
            for (AssetChecker.StorageInfo info : storages) {
                File path = new File(info.path);
                String state = AssetChecker.getMountState(path);
                // A volume whose mount state is unknown still counts as usable, as long as it is
                // writable.
                boolean valid = state.equals(Environment.MEDIA_UNKNOWN) || state.equals(Environment.MEDIA_MOUNTED);
                if (valid && path.canWrite()) {
                    boolean privilege = AssetChecker.isAccessible(path);
                    // When the volume root is not accessible, AssetChecker's storage suffix is
                    // added to the path that gets saved.
                    String dataPath = privilege ? info.path : info.path + AssetChecker.getStorageSuffix(context);
                    long free = path.getFreeSpace();
                    // The comparison is strict and maxAvailable starts at 0, so on a tie the
                    // earlier volume wins, and a volume with 0 free bytes is never picked.
                    if (free > maxAvailable) {
                        bestPath = dataPath;
                        maxAvailable = free;
                    }
                }
            }
            if (!TextUtils.isEmpty(bestPath)) {
                AppPrefs.setStorageSelect(context, bestPath);
            } else {
                // If no volume qualifies, the app-specific external files directory is saved
                // instead.
                AppPrefs.setStorageSelect(context, context.getExternalFilesDir(null).getAbsolutePath());
            }
        } else {
            // A saved selection is kept unless it has stopped being accessible; in that case it is
            // reset to the app-specific external files directory.
            if (!AssetChecker.isAccessible(new File(storagePath))) {
                String defaultPath = context.getExternalFilesDir(null).getAbsolutePath();
                AppPrefs.setStorageSelect(context, defaultPath);
            }
        }
        
        // 更新logger策略
        logStrategy();

        // Marks privacy as agreed both in AppPrefs and in AppPreferences, here and again after
        // MMKV is set up.
        AppPrefs.setPrivacyAgreed(mContext);

        ActivityUtil.application = mContext;

        AppContextHolder.init(mContext);

        BookSdkInitializer.getInstance().init(mContext);

        MMKV.initialize(mContext.getApplicationContext());

        AppPreferences.INSTANCE.setPrivacyAgree(true);

        // 初始化GreenDao数据库
        DaoManager daoManager = DaoManager.getInstance();
        // The database is opened only once per process; if init is called again, this whole block
        // is skipped because daoMaster is already set.
        if (daoManager.daoMaster == null) {
            // The helper receives the database name and the full list of DAO classes that it
            // manages.
            daoManager.openHelper = new MySQLiteOpenHelper(mContext, "dy_sdk_db_new", null);
            daoManager.openHelper.setDaoClasses(
                    CurrentUserProfileDao.class,
                    SearchHistoryDao.class,
                    CacheEntityDao.class,
                    PlayHistoryBeanDao.class,
                    PushTagDao.class,
                    AudioInfoDao.class,
                    BookListItemDao.class,
                    BookAlertInfoDao.class,
                    RecordUserBookListDao.class,
                    BookReadProgressDao.class,
                    ReadRecodeEntityDao.class,
                    ReadFinishRecodeEntityDao.class,
                    ReadTimeEntityDao.class,
                    ClickReadEvaluationInfoDao.class,
                    ReadDialogEntiyDao.class,
                    OrderEntityDao.class,
                    BookDrainageInfoDao.class,
                    AudioReadingInfoDao.class,
                    ReadbookPageEntityDao.class,
                    AlertAllNumberDao.class,
                    AlertTodayNumberDao.class,
                    DyBookStatusInfoDao.class,
                    EvaluationInfoDao.class,
                    ListenBookProgressInfoDao.class,
                    SubDownloadTaskInfoDao.class,
                    ReciteInfoDao.class,
                    BehaviorRecordEntityDao.class,
                    PracticeReportInfoDao.class,
                    BookPageRecordDao.class
            );
            // getWritableDatabase opens or creates the database on the calling thread before
            // DaoMaster wraps it.
            daoManager.daoMaster = new DaoMaster(daoManager.openHelper.getWritableDatabase());
        }

        // 网络配置初始化
        NetworkConfig.init();
        // Called after the no-argument init, with the user agent and the "jalrorix.com" domain.
        NetworkConfig.init(mContext, getUserAgent(), "jalrorix.com");
        // 2L makes the size a long. The value 2 × 1024³ = 2147483648 is one more than
        // Integer.MAX_VALUE, so plain int math would overflow.
        VideoProxy.init(20, 2L * 1024 * 1024 * 1024);
    }

    /**
     * On API 28 and above, uses reflection to set ActivityThread's mHiddenApiWarningShown to true
     * on the current ActivityThread. On lower APIs nothing happens, and any reflection failure is
     * ignored.
     */
    private void disableAPIDialog() {
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception ignored) {

        }

    }

    /**
     * 更新Logger策略
     */
    private void logStrategy()  {
        // Adds two Logger adapters tagged "[DiYiSDK]": a disk adapter that writes to the folder
        // from AppPrefs.getLogDir, and a Logcat adapter gated by DEBUG. If setup fails, the
        // exception is printed and init continues.
        try {
            File logDir = AppPrefs.getLogDir(mContext);
            LoggerFormatStrategy strategy = LoggerFormatStrategy.a().tag("[DiYiSDK]").folder(logDir).build();
            Logger.addLogAdapter(new DiskLogAdapter(strategy));
            AndroidLogFormatStrategy androidStrategy = AndroidLogFormatStrategy.a().tag("[DiYiSDK]").build();
            Logger.addLogAdapter(new AndroidLogAdapter(androidStrategy) {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    // Every priority and tag is judged by DEBUG alone, so Logcat output is all or
                    // nothing.
                    return SDKController.DEBUG;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getUserAgent() {
        // Example result: the default user agent followed by " DiYiSDK/Android/3.3.6".
        return NetworkUtils.getDefaultUserAgent(mContext) + " DiYiSDK/Android/" + SDK_VERSION;
    }


    /**
     * 打开书籍
     */
    public void openBook(OpenBookParams params, OpenBookListener openBookListener) {
        // The listener is saved before the token check, so a token fetch failure is reported to
        // this caller too.
        mOpenBookListener = openBookListener;
        //判断本地有没有sdk_token，没有就手动请求加载一次
        String sdkToken = AppPrefs.getString3(mContext, "sdk_token", "");
        // A saved token is used as it is, with no check of whether it is still valid; only an
        // empty value causes a fetch.
        if (StringUtils.isNotEmpty(sdkToken)) {
            openBook(params.bookId, params.pageId, params.getSectionId());
        } else {
            SDKTokenUtil.INSTANCE.updateAccessToken(mContext, model -> {
                // An error code of 0 means the token fetch worked, and only then does the open go
                // ahead.
                if (model.getErrCode() == 0) {
                    openBook(params.bookId, params.pageId, params.getSectionId());
                } else {
                    notifyOpenBookFailure(model.getErrCode(), model.getMessage());
                }
                return null;
            });
        }
    }

    /**
     * 打开书籍
     */
    public void openBook(String bookId, OpenBookListener openBookListener) {
        mOpenBookListener = openBookListener;
        //判断本地有没有sdk_token，没有就手动请求加载一次
        String sdkToken = AppPrefs.getString3(mContext, "sdk_token", "");
        if (StringUtils.isNotEmpty(sdkToken)) {
            // Goes straight to the three-argument overload with sectionId -1. The path after a
            // token fetch goes through the two-argument overload, which logs once more and then
            // also uses -1.
            openBook(bookId, "", -1);
        } else {
            SDKTokenUtil.INSTANCE.updateAccessToken(mContext, model -> {
                if (model.getErrCode() == 0) {
                    openBook(bookId, "");
                } else {
                    notifyOpenBookFailure(model.getErrCode(), model.getMessage());
                }
                return null;
            });
        }
    }

    /**
     * Logs the book id and opens with sectionId -1.
     */
    private void openBook(String bookId, String pageId) {
        LogHelper.logError(null, null, "openBook bookId:" + bookId);
        openBook(bookId, pageId, -1);
    }

    private void openBook(String bookId, String pageId, int sectionId) {
        LogHelper.logError(null, null, "openBook bookId:" + bookId);
        BookEngineParam param = new BookEngineParam(bookId);
        // pageId is set only when it is non-empty. sectionId is always set, and the convenience
        // overloads pass -1.
        if (!TextUtils.isEmpty(pageId)) {
            param.setPageId(pageId);
        }
        param.sectionId = sectionId;
        // Passing a null callback turns off ReportHelper reporting in openDyBook; results then
        // come back through the notify methods.
        openDyBook(param, null);
    }

    /**
     * 更新书籍
     */
    public void updateBook(String bookId, UpdateBookListener updateBookListener) {
        // Replaces any earlier update listener, so only the latest caller hears the outcome.
        mUpdateBookListener = updateBookListener;
        updateBook(bookId);
    }

    private void updateBook(String bookId) {
        LogHelper.logError(null, null, "updateBook bookId:" + bookId);
        BookEngineParam param = new BookEngineParam(bookId);
        // Asks for data only, with no engine type. The anonymous listener below handles the
        // result, and because it is not null, reporting is left as it is.
        param.setCurrentEngineType(null);
        param.setOnlyGetData(true);
        openDyBook(param, new BookOpenController.EmptyOpenBookListener() {

            @Override
            public void onSuccess(BookOpenResult bookOpenResult) {
                LogHelper.logError(null, null, "updateBook onSuccess");
                BookInitializeBean bean = bookOpenResult.getInitBean();
                // Success is reported only when both the init bean and engine_info are present;
                // otherwise neither success nor failure is reported.
                if (bean != null && bean.engine_info != null) {
                    DyComponentClickReadActivity clickReadActivity = getClickReadActivity();
                    if (clickReadActivity != null) {
                        clickReadActivity.refreshBook(bookOpenResult.getInitBean());
                    }
                    notifyUpdateSuccess();
                }
            }

            @Override
            public void onFail(BookOpenResult bookOpenResult) {
                // A failure reaches the update listener only if the result has an init bean to
                // supply the code and message.
                if (bookOpenResult.getInitBean() != null) {
                    notifyUpdateFailure(bookOpenResult.getInitBean().errorCode, bookOpenResult.getInitBean().message);
                }
            }
        });
    }

    /**
     * 打开绘本
     */
    private void openDyBook(BookEngineParam param, BookOpenController.OpenBookListener callback) {
        LogHelper.logError(null, null, "openDyBook");
        // A null callback is what openBook passes, so opening a book for display turns off
        // reporting while updateBook does not.
        if (callback == null) {
            ReportHelper.getInstance().isReport = false;
        }
        SdkBookOpenController.INSTANCE.onlyOpenBook(getContext(), param, callback);
    }

    //进入课前导学
    public void enterStudyGuide(String orderId, StudyGuideListener studyBeforeClassListener) {
        // Uses the same token check and fetch as openBook, but reports token failures to the study
        // guide listener.
        mStudyBeforeClassListener = studyBeforeClassListener;
        //判断本地有没有sdk_token，没有就手动请求加载一次
        String sdkToken = AppPrefs.getString3(mContext, "sdk_token", "");
        if (StringUtils.isNotEmpty(sdkToken)) {
            enterStudyGuide(orderId);
        } else {
            SDKTokenUtil.INSTANCE.updateAccessToken(mContext, model -> {
                if (model.getErrCode() == 0) {
                    enterStudyGuide(orderId);
                } else {
                    notifyStudyBeforeClassFailure(model.getErrCode(), model.getMessage());
                }
                return null;
            });
        }
    }


    //课前导学
    private void enterStudyGuide(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // The request runs on the io scheduler and its callbacks run on the main thread, so
        // listener callbacks here arrive on the main thread.
        ApiHandler.getBaseApi(ApiBookCore.class)
                .studyBeforeClass(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonBaseModel<StudyGuideInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonBaseModel<StudyGuideInfo> basicResultModel) {
                        // A null model is ignored, and the listener gets no callback.
                        if (basicResultModel != null) {
                            try {
                                // Success needs both non-null data and error code 0. The guide URL
                                // is opened through UrlRouter before the listener is told.
                                if (basicResultModel.getData() != null && basicResultModel.getErr_code() == 0) {
                                    UrlRouter.open(basicResultModel.getData().guide_url);
                                    notifyStudyBeforeClassSuccess();
                                } else {
                                    // The message is cast to String; an exception from the cast or
                                    // from the calls above is caught below.
                                    String msg = (String) basicResultModel.getMessage();
                                    int code = basicResultModel.getErr_code();
                                    notifyStudyBeforeClassFailure(code, msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ReportHelper.getInstance().reportError("打开课前导学接口异常");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error is reported as STUDY_BEFORE_CLASS_DATA_EXCEPTION with
                        // the throwable's message.
                        notifyStudyBeforeClassFailure(STUDY_BEFORE_CLASS_DATA_EXCEPTION, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }


    /**
     * Each notify method does nothing when its listener has not been set.
     */
    public void notifyStudyBeforeClassSuccess() {
        if (mStudyBeforeClassListener != null) {
            LogHelper.logError(null, null, "notifyStudyBeforeClassSuccess");
            mStudyBeforeClassListener.onStudyGuideSuccess();
        }
    }

    public void notifyStudyBeforeClassFailure(int errorCode, String msg) {
        if (mStudyBeforeClassListener != null) {
            LogHelper.logError(null, null, "notifyStudyBeforeClassFailure");
            mStudyBeforeClassListener.onStudyGuideFailure(errorCode, msg);
        }
    }

    public void notifyOpenBookSuccess() {
        if (mOpenBookListener != null) {
            LogHelper.logError(null, null, "notifyOpenBookSuccess");
            mOpenBookListener.onOpenBookSuccess();
        }
    }

    /**
     * Besides telling the listener, this sends the code and message to ReportHelper, but only when
     * a listener is set.
     */
    public void notifyOpenBookFailure(int errorCode, String msg) {
        if (mOpenBookListener != null) {
            LogHelper.logError(null, null, "notifyOpenBookFailure code:" + errorCode + "message:" + msg);
            ReportHelper.getInstance().reportError("notifyOpenBookFailure code:" + errorCode + ", message:" + msg);
            mOpenBookListener.onOpenBookFailure(errorCode, msg);
        }
    }

    public void notifyPurchase(String bookId) {
        if (mOpenBookListener != null) {
            LogHelper.logError(null, null, "notifyPurchase bookId:" + bookId);
            mOpenBookListener.onPurchase(bookId);
        }
    }

    /**
     * Sends the page id as an int, while the open path takes pageId as a String.
     */
    public void notifyBookExit(int pageId) {
        if (mOpenBookListener != null) {
            LogHelper.logError(null, null, "notifyBookExit pageId:" + pageId);
            mOpenBookListener.onBookExit(pageId);
        }
    }

    public void notifyUpdateSuccess() {
        if (mUpdateBookListener != null) {
            LogHelper.logError(null, null, "notifyUpdateSuccess");
            mUpdateBookListener.onUpdateSuccess();
        }
    }

    public void notifyUpdateFailure(int errorCode, String msg) {
        if (mUpdateBookListener != null) {
            LogHelper.logError(null, null, "notifyUpdateFailure code:" + errorCode + "message:" + msg);
            mUpdateBookListener.onUpdateFailure(errorCode, msg);
        }
    }

    /**
     * Holds a strong reference to the activity until it is replaced through this setter.
     */
    public void setClickReadActivity(DyComponentClickReadActivity clickReadActivity) {
        mClickReadActivity = clickReadActivity;
    }

    protected DyComponentClickReadActivity getClickReadActivity() {
        return mClickReadActivity;
    }

    public Context getContext() {
        return mContext;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void openMedalPageWithBookId(String bookId, PageLifeListener listener) {
        // Utils.isFrequentClick throttles repeated entries. A rejected call tells the listener
        // false with a message and does not open the page.
        if (Utils.isFrequentClick()) {
            if (listener != null) listener.onCompleteBlock(false, "频繁进入勋章");
            return;
        }
        DySdkManager.getInstance().openMedalPageWithBookId(bookId, listener);
    }

    public void openLearningReportWithBookId(String bookId, PageLifeListener listener) {
        // Uses the same throttle as the medal page, then passes the call to DySdkManager.
        if (Utils.isFrequentClick()) {
            if (listener != null) listener.onCompleteBlock(false, "频繁进入学习报告列表");
            return;
        }
        DySdkManager.getInstance().openLearningReportWithBookId(bookId, listener);
    }

    public void registerActionHandler(ActionHandlerListener actionHandlerListener) {
        mActionHandlerListener = actionHandlerListener;
    }

    /**
     * Passes the tag and map to the registered handler; the call is dropped when no handler is
     * registered.
     */
    public void acceptActionHandler(String tag, Map<String, Object> map) {
        if (mActionHandlerListener != null) {
            mActionHandlerListener.onRegisterActionHandler(tag, map);
        }
    }
}
