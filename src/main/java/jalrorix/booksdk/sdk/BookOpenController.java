/*
 * Opens a book by requesting its engine info from the server, falling back to a time-limited disk
 * cache, storing the book's details locally and turning the engine type into an Intent wrapped in
 * a BookOpenResult, an external app launch, or a product check. Calls flow from openBook or
 * openOrJumpBook into doOpenBook, then through requestInitialize and handleEngineData on an IO
 * thread, with results delivered to an OpenBookListener on the main thread. The singleton's
 * openedBookIds and openedActivities let openOrJumpBook either jump inside the book already on top
 * or close an earlier copy before reopening.
 */
package jalrorix.booksdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.brirafen.common.event.ToastEvent;
import com.brirafen.tools.utils.GsonUtil;
import com.brirafen.tools.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalrorix.commonlib.common.ApiHandler;
import com.jalrorix.commonlib.event.ActionEvent;
import com.jalrorix.commonlib.event.DeeplinkJumpClickreadResultBean;
import com.jalrorix.commonlib.model.SysConfig;
import com.jalrorix.greendao.DaoManager;
import com.jalrorix.greendao.entity.BookAlertInfo;
import com.jalrorix.greendao.entity.BookListItem;
import com.jalrorix.tools.AppContextHolder;
import com.jalrorix.tools.CallbackHolder;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.tools.TimeUtil;
import com.jalrorix.tools.WebRouter;
import com.jalrorix.util.Utils;
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.NetworkUtils;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.AppPrefs;

import diyi.book.R;
import diyi.book.greendao.gen.BookAlertInfoDao;
import diyi.book.views.DyComponentClickReadActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jalrorix.booksdk.BookDataStore;
import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.bean.BookEngineParam;
import jalrorix.booksdk.bean.BookInitializeBean;
import jalrorix.booksdk.bean.BookOpenEngineBean;
import jalrorix.booksdk.bean.BookOpenEngineBean.EngineType;
import jalrorix.booksdk.bean.BookOpenResult;
import jalrorix.booksdk.bean.MultiOpenBookInfo;
import jalrorix.booksdk.bean.RJCheckResult;
import jalrorix.booksdk.bean.WYCheckResult;
import jalrorix.booksdk.event.BookCloseEvent;
import jalrorix.booksdk.event.DyJumpBookPageEvent;
import jalrorix.booksdk.view.OpenBookView;
import jalrorix.booksdk.view.OpenMagicBookAnimationHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide controller reached through getInstance, so the open-book bookkeeping lists and
 * pendingClose are shared by every caller.
 */
public class BookOpenController {
    private static BookOpenController instance;
    /**
     * Read as a stack by openOrJumpBook: the last entry is compared with the requested book to
     * decide on an in-book jump, and an entry anywhere else marks a book to close and reopen.
     */
    public ArrayList<String> openedBookIds = new ArrayList<>();
    /**
     * Each entry pairs a book id with its Activity; openOrJumpBook finishes every entry whose
     * bookId matches the book being reopened.
     */
    public ArrayList<OpenedActivity> openedActivities = new ArrayList<>();
    /**
     * Set by openOrJumpBook when the book being reopened sits at index 0 of openedBookIds.
     */
    public boolean pendingClose;
    /**
     * Replaced by setMultiOpenInfo; openOrJumpBook resets it to a non-multi-open record with null
     * views and bitmaps before starting a book page without the cover animation.
     */
    public MultiOpenBookInfo multiOpenInfo;

    /**
     * Lazily creates the single instance, re-checking inside the class lock so two threads racing
     * on the first call do not both construct one.
     */
    public static BookOpenController getInstance() {
        if (instance == null) {
            synchronized (BookOpenController.class) {
                if (instance == null) {
                    instance = new BookOpenController();
                }
            }
        }
        return instance;
    }

    /**
     * Cover image path in the app cache directory, e.g. book id "123" gives "123_cover.png";
     * openOrJumpBook decodes it as a fallback animation bitmap.
     */
    public static File getCoverFile(String bookId) {
        return new File(AssetChecker.getCacheDir(AppContextHolder.getContext()), bookId + "_cover.png");
    }

    /**
     * Packs the multi-open animation state into a new MultiOpenBookInfo, replacing any previous
     * one.
     */
    public void setMultiOpenInfo(boolean isMultiOpen, OpenBookView openBookView, Bitmap cover, Bitmap content, float x, float y, String bookId) {
        multiOpenInfo = new MultiOpenBookInfo(isMultiOpen, openBookView, cover, content, x, y, bookId);
    }

    /**
     * Fallback source for requestInitialize: emits the cached response only when the cache file
     * exists and the per-book valid time saved by saveCache has not passed; otherwise it emits an
     * error.
     */
    private static void readCache(Context context, String cacheKey, BookEngineParam param, ObservableEmitter<JsonObject> e) throws Exception {
        // The file is located from the request URL and the app version, the same pair saveCache
        // writes with.
        File file = AssetChecker.getCacheFile(context, cacheKey, Utils.getAppVersion(context));
        JsonObject cacheData = null;
        if (!file.exists()) {
            LogHelper.logMessage("BookOpenController", Log.VERBOSE, "无缓存数据: " + cacheKey);
        } else {
            try {
                // Stored by saveCache under a key built from the book id, while the file itself is
                // keyed by URL.
                String validTime = AppPrefs.getString3(context, "book_open_valid_time_" + param.getBookId(), "");
                if (!TextUtils.isEmpty(validTime)) {
                    long time = TimeUtil.parseTime(validTime);
                    long currentTimeMillis = System.currentTimeMillis();
                    // The cache stays usable up to and including the valid time; one millisecond
                    // later it is treated as expired.
                    if (currentTimeMillis <= time) {
                        LogHelper.logMessage("BookOpenController", Log.VERBOSE, "读取缓存数据: " + cacheKey);
                        cacheData = JsonParser.parseReader(new FileReader(file)).getAsJsonObject();
                    } else {
                        LogHelper.logMessage("BookOpenController", Log.VERBOSE, "缓存数据过期不可用: " + cacheKey);
                        // Deleting the expired file means the next fallback finds no cache instead
                        // of re-checking stale data.
                        file.delete();
                    }
                } else {
                    LogHelper.logMessage("BookOpenController", Log.VERBOSE, "validtime 为空");
                }
            } catch (Exception e1) {
                LogHelper.logError("BookOpenController", e1, "读取缓存数据报错");
                if (file.exists()) {
                    LogHelper.logError("BookOpenController", null, "清除缓存..." + cacheKey);
                    file.delete();
                }
            }
        }

        if (cacheData != null) {
            e.onNext(cacheData);
        } else {
            // This error reaches doOpenBook's error consumer, which reports the failure and calls
            // onFail.
            e.onError(new Throwable("缓存数据获取失败"));
        }

        // After onError the emitter ignores this call, so it only completes the stream in the
        // success case.
        e.onComplete();
    }

    /**
     * Returns data unchanged so it can sit inside map; writing happens only when
     * data.engine_info.validtime exists, and any write failure is logged rather than thrown so a
     * good network response still flows on.
     */
    private static JsonObject saveCache(Context context, BookEngineParam param, String cacheKey, JsonObject data) throws Exception {
        try {
            if ((data.has("data") && data.get("data").isJsonObject()) && (data.get("data").getAsJsonObject().has("engine_info") && data.get("data").getAsJsonObject().get("engine_info").isJsonObject()) && data.get("data").getAsJsonObject().get("engine_info").getAsJsonObject().has("validtime")) {
                String validtime = data.get("data").getAsJsonObject().get("engine_info").getAsJsonObject().get("validtime").getAsString();
                // The valid time is saved before the file is written, and readCache refuses the
                // file when this value is empty.
                AppPrefs.putString2(context, "book_open_valid_time_" + param.getBookId(), validtime);
                //有有效时间才保存引擎缓存
                File file = AssetChecker.getCacheFile(context, cacheKey, Utils.getAppVersion(context));
                // FileWriter replaces any earlier cache for the same URL and app version.
                FileWriter writer = new FileWriter(file);
                writer.write(new Gson().toJson(data));
                writer.close();
            } else {
                LogHelper.logError("BookOpenController", null, "没有有效时间则不保存缓存");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            LogHelper.logError("BookOpenController", e1, "保存缓存数据报错：" + cacheKey);
        }

        return data;
    }

    /**
     * The toast is posted to the main looper because this runs from the IO-thread error path of
     * requestInitialize.
     */
    private void handleLoadError(Context context, Throwable t) throws Exception {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Utils.showToast(context, "数据加载失败，请检查网络");
            }
        });
        LogHelper.logError("BookOpenController", t, "获取打开书本引擎数据报错");
    }

    /**
     * Public entry point; all work happens in doOpenBook.
     */
    public final void openBook(Context context, BookEngineParam param, OpenBookListener listener) {
        doOpenBook(context, param, listener);
    }

    /**
     * Builds the initialize request whose URL is also the cache key; the response or cached JSON
     * is then turned into a BookInitializeBean, or into an empty stream or an error.
     */
    private Observable<BookInitializeBean> requestInitialize(Context context, BookEngineParam param) {
        final String url = Utils.getBaseUrl(context) + "/appnative/openbook/initialize?book_id=" + param.getBookId() + "&engine_type=" + param.getEngineType();
        Utils.isAppInstalled(context, "com.tencent.mm");
        // saveCache runs before the error handlers, so only fresh responses are cached; any error
        // from the request or from saving shows a toast and switches to readCache, which is
        // created lazily and runs only then.
        return ApiHandler.getBaseApi()
                .commonJsonGet(url)
                .map(data -> saveCache(context, param, url, data))
                .doOnError(t -> handleLoadError(context, t))
                .onErrorResumeNext(Observable.<JsonObject>create(e -> readCache(context, url, param, e)))
                .flatMap(data -> {
                    // A missing retcode is treated as "fail", which can still succeed below when
                    // the caller supplied a jsonurl.
                    LogHelper.logMessage("BookOpenController", Log.VERBOSE, "openBookEngine请求成功：" + data);
                    String retcode = "";
                    if (data.has("retcode")) {
                        retcode = data.get("retcode").getAsString();
                    } else {
                        retcode = "fail";
                    }
                    LogHelper.logMessage("BookOpenController", Log.VERBOSE, "openBookEngine请求成功：" + "111111111");
                    BookInitializeBean bookInitializeBean;
                    // Proceeds on SUCC or whenever the caller gave a jsonurl; e.g. retcode "fail"
                    // with jsonurl set and engine type "engine_v2_pro" builds an engine info for
                    // ENGINE_V2_PRO marked as click-read.
                    if (retcode.equals("SUCC") || param.getJsonurl() != null) {
                        if (retcode.equals("SUCC") && data.has("data") && (!data.get("data").isJsonNull())) {
                            bookInitializeBean = getGson().fromJson(data.get("data").getAsJsonObject(), BookInitializeBean.class);
                            // An interrupt action is forwarded as an ActionEvent and the stream
                            // completes empty, so no success or failure reaches the listener,
                            // though onFinally still runs.
                            if (bookInitializeBean.interrupt_action != null && bookInitializeBean.interrupt_action.isJsonObject()) {
                                EventBus.getDefault().post(new ActionEvent(GsonUtil.createGsonString(bookInitializeBean.interrupt_action)));
                                return Observable.empty();
                            }
                        } else {
                            bookInitializeBean = new BookInitializeBean();
                            if (param.getJsonurl() != null) {
                                BookOpenEngineBean engineData = new BookOpenEngineBean();
                                engineData.setBookId(param.getBookId());
                                engineData.setClickread(true);
                                // EngineType.valueOf throws for a name that matches no constant,
                                // and a null engine type throws on toUpperCase; either surfaces as
                                // a stream error.
                                engineData.setEngineType(BookOpenEngineBean.EngineType.valueOf(param.getEngineType().toUpperCase()));
                                bookInitializeBean.engine_info = engineData;
                            }
                        }
                        // A caller-supplied jsonurl overrides the server's, and for V2 pro, V2
                        // base and SHUMEI engines the book is also treated as bought.
                        if (param.getJsonurl() != null) {
                            if (bookInitializeBean != null && bookInitializeBean.engine_info != null) {
                                LogHelper.logMessage("BookOpenController", Log.VERBOSE, "engineData.setJsonurl : " + param.getJsonurl());
                                bookInitializeBean.engine_info.setJsonurl(param.getJsonurl());
                                if (bookInitializeBean.engine_info.getEngineType() == BookOpenEngineBean.EngineType.ENGINE_V2_PRO ||
                                        bookInitializeBean.engine_info.getEngineType() == BookOpenEngineBean.EngineType.ENGINE_V2_BASE ||
                                        bookInitializeBean.engine_info.getEngineType() == BookOpenEngineBean.EngineType.ENGINE_SHUMEI) {
                                    bookInitializeBean.engine_info.setBuy(true);
                                }
                            }
                        }
                        // Mirrors the engine info into the local book list; any failure here is
                        // caught and logged so opening continues.
                        if (bookInitializeBean != null && bookInitializeBean.engine_info != null) {
                            try {
                                BookDataStore.init();
                                BookListItem bookListItem = BookDataStore.getBookListItem(bookInitializeBean.engine_info.getBookId());
                                //找到书本数据，
                                if (bookListItem == null) {
                                    bookListItem = new BookListItem();
                                    bookListItem.bookid = bookInitializeBean.engine_info.getBookId();
                                    //创建新的书本数据保存书本路径以及书本引擎，等数据
                                    LogHelper.logMessage("BookOpenController", Log.VERBOSE, "获取引擎数据完成后，保存书本数据时，书本为空");
                                }
                                bookListItem.jsonurl = bookInitializeBean.engine_info.getJsonurl();
                                bookListItem.downloadurl = bookInitializeBean.engine_info.getDownloadurl();
                                bookListItem.item_title = bookInitializeBean.engine_info.getItem_title();
                                if (bookInitializeBean.engine_info.getEngineType() != null) {
                                    bookListItem.book_version = bookInitializeBean.engine_info.getEngineType().getName();
                                }
                                bookListItem.publish_bookid = bookInitializeBean.engine_info.getPublishBookid();
                                // order_state is stored as its string form.
                                bookListItem.order_state = String.valueOf(bookInitializeBean.engine_info.getOrder_state());
                                if (bookInitializeBean.update_bookitem.wxshare != null) {
                                    bookListItem.wxshare = bookInitializeBean.update_bookitem.wxshare;
                                }
                                if (bookInitializeBean.update_bookitem.grade != null) {
                                    bookListItem.grade = bookInitializeBean.update_bookitem.grade;
                                }
                                //判断书本是否需要购买
                                bookListItem.charge = !bookInitializeBean.engine_info.isIs_free();
                                // Icon and book name are overwritten only with non-empty values,
                                // so an empty server field keeps what was stored.
                                if (bookInitializeBean != null && bookInitializeBean.update_bookitem != null && StringUtils.isNotEmpty(bookInitializeBean.update_bookitem.icon)) {
                                    bookListItem.icon = bookInitializeBean.update_bookitem.icon;
                                }
                                if (bookInitializeBean != null && bookInitializeBean.engine_info != null && StringUtils.isNotEmpty(bookInitializeBean.engine_info.getItem_title())){
                                    bookListItem.bookname = bookInitializeBean.engine_info.getItem_title();
                                }
                                BookDataStore.init();
                                // The bought flag from engine info is passed along with the item.
                                BookDataStore.saveBookListItem(bookListItem, bookInitializeBean.engine_info.isBuy());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogHelper.logError("BookOpenController", ex, "请求引擎数据时，保存书本报错");
                            }
                            return Observable.just(bookInitializeBean);
                        }
                    } else if ("FAIL".equals(retcode) && data.has("message") && "need_login".equals(data.get("message").getAsString())) {
                        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "登录状态失效，需要重新登录", Toast.LENGTH_LONG).show());
                    }
                    LogHelper.logMessage("BookOpenController", Log.VERBOSE, "openBookEngine数据报错：" + data);
                    // Every path that did not emit a bean ends here, reaching doOpenBook's error
                    // consumer.
                    return Observable.error(new Throwable("openBookEngine数据报错"));
                });

    }

    /**
     * Orchestrates one open: an offline download check, requestInitialize, a choice between
     * opening the book and returning data only, then dispatch of the result to the listener.
     */
    private void doOpenBook(Context context, BookEngineParam param, OpenBookListener listener) {
        final String url = Utils.getBaseUrl(context) + "/appnative/openbook/engine?book_id=" + param.getBookId() + "&engine_type=" + param.getEngineType();
        LogHelper.logMessage("BookOpenController", Log.VERBOSE, "打开书本引擎url:" + url);
        // Offline download requests stop here after a toast and a failure report; the listener
        // gets no callback at all, not even onPreEvent or onFinally.
        if (!NetworkUtils.isNetworkConnected(context) && param.isDownloadBook()) {//没网络并且是下载书本，则提示下载失败
            Utils.showToast(context, "当前没有网络，无法下载");
            reportOpenFail(context, param.getBookId(), "", "", "网络未连接", param.isDownloadBook(), "");
            return;
        }
        requestInitialize(context, param)
                .<Object>flatMap(bookInitializeBean -> {
                    final EngineType engineType = bookInitializeBean.engine_info.getEngineType();
                    // Read for the engine-switch rule below.
                    int sRemainings = AppPrefs.getInt2(context, "clickbook_remainings");
                    // Callers that want data only skip straight to the engine-type check further
                    // down.
                    if (!param.isOnlyGetData()) {
                        // With no engine currently open, the book always opens.
                        if (param.getCurrentEngineType() == null) {
                            LogHelper.logMessage("BookOpenController", Log.VERBOSE, "跳转页面");
                            return handleEngineData(context, bookInitializeBean, param);
                        }
                        EngineType currentEngineType = param.getCurrentEngineType();
                        // 引擎相同，或两者都是支持的引擎
                        boolean isSameEngine = engineType == currentEngineType || isSupportedEngine(engineType) && isSupportedEngine(currentEngineType);
                        boolean isExpEngine = engineType == EngineType.ENGINE_V2_BASE_EXP || engineType == EngineType.ENGINE_V2_PRO_EXP;
                        // Parsed as (!isExpEngine && isBuy) || sRemainings != 0: a differing
                        // engine opens when the book is bought on a non-trial engine, or when
                        // remainings are nonzero; otherwise it falls through to the checks below.
                        if (!isSameEngine && (!isExpEngine && bookInitializeBean.engine_info.isBuy() || sRemainings != 0)) {
                            LogHelper.logMessage("BookOpenController", Log.VERBOSE, "跳转页面");
                            return handleEngineData(context, bookInitializeBean, param);
                        }
                    }
                    // A param with no engine type returns the bean unopened and marks
                    // onlyOpenBook, which handleEngineData uses to skip the WAIYAN purchase branch
                    // later.
                    if (TextUtils.isEmpty(param.getEngineType())) {
                        LogHelper.logMessage("BookOpenController", Log.VERBOSE, "只获取数据哈哈哈");
                        param.setOnlyOpenBook(true);
                        return Observable.just(new BookOpenResult(bookInitializeBean));
                    }
                    LogHelper.logMessage("BookOpenController", Log.VERBOSE, "跳转页面");
                    return handleEngineData(context, bookInitializeBean, param);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (listener != null) {
                        listener.onPreEvent();
                    }
                })
                .doFinally(() -> {
                    if (listener != null) {
                        listener.onFinally();
                    }
                })
                .subscribe(result -> {
                    // Data-only callers receive the BookOpenResult as is, without any further
                    // handling.
                    if (param.isOnlyGetData() && result instanceof BookOpenResult) {
                        if (listener != null) {
                            LogHelper.logMessage("BookOpenController", Log.VERBOSE, "只获取引擎数据，直接将数据返回");
                            listener.onSuccess((BookOpenResult) result);
                        }
                    } else {
                        if (result instanceof RJCheckResult) {

                        } else if (result instanceof WYCheckResult) {
                            // WAIYAN product checks: OK posts the bean as a sticky event, LOGIN
                            // opens login and posts a close event, and any other code posts a
                            // failure event and calls onFail.
                            final WYCheckResult wyCheckResult = (WYCheckResult) result;
                            if (wyCheckResult.result == WYCheckResult.RESULT_OK) {
                                LogHelper.logMessage("BookOpenController", Log.VERBOSE, "WY auth onSuccess " + wyCheckResult.bookAuth);
                                EventBus.getDefault().postSticky(wyCheckResult.bookInitializeBean);
                            } else if (wyCheckResult.result == WYCheckResult.RESULT_LOGIN) {
                                WebRouter.openLogin(null, null, "true");
                                EventBus.getDefault().post(new BookCloseEvent(null, 0));
                            } else {
                                EventBus.getDefault().post(new DeeplinkJumpClickreadResultBean("打开书本失败:" + wyCheckResult.message));
                                if (listener != null) {
                                    listener.onFail(new BookOpenResult(new Throwable(wyCheckResult.message), EngineType.ENGINE_SDK_WAIYAN));
                                }
                            }
                        } else {
                            // Intent-carrying and pre-order results go straight to the listener.
                            if (result instanceof BookOpenResult) {
                                if (listener != null) {
                                    listener.onSuccess((BookOpenResult) result);
                                }
                            } else {
                                // Any other emitted type is serialized for the report; if
                                // serialization fails, the report carries an empty JSON string.
                                String json = "";
                                try {
                                    json = getGson().toJson(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                reportOpenFail(context, param.getBookId(), "", "", "未知错误:" + json, param.isDownloadBook(), "");
                                LogHelper.logError("BookOpenController", null, "打开书本未知错误：" + json);
                                if (listener != null) {
                                    listener.onFail(new BookOpenResult(new Throwable("未知错误")));
                                }
                            }
                        }
                    }
                }, throwable -> {
                    // Errors from the request, the cache fallback or handleEngineData all end here
                    // as an "接口报错" report and onFail.
                    LogHelper.logError("BookOpenController", null, throwable.getMessage());
                    reportOpenFail(context, param.getBookId(), "", "", "接口报错:" + throwable.getMessage(), param.isDownloadBook(), "");
                    LogHelper.logError("BookOpenController", throwable, "fail");
                    if (listener != null) {
                        listener.onFail(new BookOpenResult(throwable));
                    }
                })
                .isDisposed();
    }

    /**
     * Maps the engine type to an action: an external app launch, a purchase redirect, a product
     * check, or an Intent for DyComponentClickReadActivity wrapped in a BookOpenResult. Empty
     * results mean nothing reaches the listener.
     */
    private static Observable<Object> handleEngineData(Context context, BookInitializeBean bookInitializeBean, BookEngineParam bookEngineParam) {
        if (bookInitializeBean == null) {
            LogHelper.logMessage("BookOpenController", Log.VERBOSE, "handleEngineData data is null！！");
            return Observable.error(new Throwable("handleEngineData data is null"));
        }
        BookOpenEngineBean engineBean = bookInitializeBean.engine_info;
        if (engineBean == null) {
            LogHelper.logMessage("BookOpenController", Log.VERBOSE, "engine_info is null！！");
            return Observable.error(new Throwable("engine_info is null"));
        }
        // EngineTypeAdapter yields null for unknown names, so such books finish silently with an
        // empty stream instead of an error.
        if (engineBean.getEngineType() == null) {
            return Observable.empty();
        }
        LogHelper.logMessage("BookOpenController", Log.VERBOSE, "打开书本引擎类型：" + engineBean.getEngineType().name());
        // 打卡营禁止打开时，提示后不再打开
        if (BookOpenEngineBean.isCubeCampVersion(engineBean.getEngineType()) && engineBean.getBanOpenCamp() == 1) {
            if (StringUtil.stringIsNotEmpty(engineBean.getOpenCampBanTips())) {
                EventBus.getDefault().post(new ToastEvent(engineBean.getOpenCampBanTips()));
            }
            LogHelper.logMessage("BookOpenController", Log.VERBOSE, "打卡营已经结束 getEngineType" + engineBean.getEngineType().name() + " open_camp = " + engineBean.getBanOpenCamp());
            return Observable.empty();
        }
        switch (engineBean.getEngineType()) {
            // Hands the book to a separate app through a custom-scheme URI carrying the
            // URL-encoded JSON command; if that app is missing, a download page with the current
            // grade opens instead. Both routes return empty.
            case ENGINE_JALRORIX:
                String bookId = bookEngineParam.getBookId();
                try {
                    JsonObject object = new JsonObject();
                    object.addProperty("command", "app_action");
                    object.addProperty("name", "openbook");
                    object.addProperty("bookid", bookId);
                    LogHelper.logMessage("jinxintechnamibox------------->", Log.VERBOSE, URLEncoder.encode(object.toString(), "UTF-8"));
                    if (Utils.isAppInstalled(context, "com.valletix.jalrorix")) {
                        Uri uri = Uri.parse("jinxintechnamibox://" + URLEncoder.encode(object.toString(), "UTF-8"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK is required because the context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.valletix.jalrorix");
                        context.startActivity(intent);
                    } else {
                        SysConfig.GradeItem currentGradeItem = AppContextHolder.getGradeItem(context);
                        String grade = currentGradeItem == null ? "" : currentGradeItem.key;
                        WebRouter.openUrl(Utils.getBaseUrl(context) + "/dy/jalrorix_download?_app_template=fullscreen&grade=" + grade);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return Observable.empty();
            case ENGINE_CUBE_MAGIC:
            case ENGINE_CUBE_MATERIALS:
            case ENGINE_CUBE_CAMP:
            case ENGINE_CUBE_READING:
            case ENGINE_CUBE_LESSON:
                // The Intent is only built here; it travels inside the result and is started by
                // the caller, as openOrJumpBook does.
                Intent intentCube = new Intent(AppContextHolder.getContext(), DyComponentClickReadActivity.class);
                if (bookInitializeBean != null && bookInitializeBean.update_bookitem != null) {
                    intentCube.putExtra("book_id", bookInitializeBean.update_bookitem.bookid);
                }
                intentCube.putExtra("checkBook", false);
                intentCube.putExtra("engine_type", engineBean.getEngineType());
                intentCube.putExtra("ARG_CAMP_BAN_PAGEID", engineBean.getOpenCampBanPageId());
                // The whole bean is serialized with a plain Gson, without the EngineTypeAdapter
                // from getGson.
                intentCube.putExtra("init_info", new Gson().toJson(bookInitializeBean));
                intentCube.putExtra("is_buy", (engineBean.isBuy() ? 1 : 0));
                // Defaults to free when no engine info is present.
                intentCube.putExtra("is_free", (bookInitializeBean == null || bookInitializeBean.engine_info == null ? true : bookInitializeBean.engine_info.isIs_free()));
                intentCube.putExtra("jsonurl", (engineBean == null ? null : engineBean.getJsonurl()));
                intentCube.putExtra("page_id", bookEngineParam.getPageId());
                intentCube.putExtra("show_answer", bookEngineParam.getShowAnswer());
                intentCube.putExtra("book_name", engineBean.getItem_title());
                intentCube.putExtra("scan_qrcode", bookEngineParam.isQrcode());
                // Falls back to "engine_v2_pro" when no buy engine is given.
                intentCube.putExtra("dy_buy_engine", (engineBean == null || engineBean.getDyBuyEngin() == null) ? "engine_v2_pro" : engineBean.getDyBuyEngin());
                intentCube.putExtra("camp_product_id", bookEngineParam.camp_product_id);
                intentCube.putExtra("category_lesstion", engineBean == null ? "" : engineBean.getCategory_lesson());
                intentCube.putExtra("mode_type", bookEngineParam.modeType);
                intentCube.putExtra("from_video_page_exp", bookEngineParam.fromVideoPageExp);
                intentCube.putExtra("section_id", bookEngineParam.sectionId);
                // The engine bean is attached here so openOrJumpBook can check is_pure_audio_book.
                BookOpenResult result = new BookOpenResult(intentCube, engineBean.getEngineType());
                result.setEngineBean(engineBean);
                return Observable.just(result);
            // A book not yet bought, opened without onlyOpenBook, returns a pre-order result with
            // no Intent; otherwise alert info is stored and the product check decides.
            case ENGINE_SDK_WAIYAN:
                if (!engineBean.isBuy() && !bookEngineParam.isOnlyOpenBook()) {
                    String detailUrl = "";
                    if (TextUtils.isEmpty(engineBean.getDetailUrl())) {
                        detailUrl = Utils.getBaseUrl(context) + "/book/detail?bookid=" + engineBean.getBookId();
                        if (!TextUtils.isEmpty(bookEngineParam.getParams())) {
                            detailUrl += "&" + bookEngineParam.getParams();
                        }
                        String urlParam = AppPrefs.popClickReadUrlParam(context);
                        if (!TextUtils.isEmpty(urlParam)) {
                            detailUrl += "&" + urlParam;
                        }
                    } else {
                        detailUrl = engineBean.getDetailUrl();
                    }
                    BookOpenResult openResult = new BookOpenResult(engineBean.getEngineType());
                    openResult.setPreOrder(true);
                    Observable<Object> resultObservable = Observable.just(openResult);
                    if (resultObservable != null) {
                        return resultObservable;
                    }
                }
                // Alert info from the caller is stamped with this book id and written with
                // insertOrReplace before the product check.
                JsonElement alertInfo = bookEngineParam.getAlert_info();
                String bookId2 = engineBean.getBookId();
                if (alertInfo != null) {
                    BookAlertInfo bookAlertInfo = null;
                    try {
                        Gson gson = new Gson();
                        bookAlertInfo = gson.fromJson(alertInfo.toString(), BookAlertInfo.class);
                    } catch (IllegalStateException e) {
                        LogHelper.logError("BookOpenController", e, "Failed to fromJson alertInfo");
                    }
                    if (bookAlertInfo != null) {
                        bookAlertInfo.bookid = bookId2;
                        LogHelper.logMessage("BookOpenController", Log.DEBUG, "onOpenBook: " + bookAlertInfo);
                        BookDataStore.init();
                        DaoManager.getInstance()
                                .getDao(BookAlertInfoDao.class)
                                .insertOrReplace(bookAlertInfo);
                    }
                }
                BookDataStore.init();
                // Each product-check result is enriched with the book's bean and ids before
                // reaching doOpenBook's subscriber.
                return BookDataStore.getBookProducts(context, bookEngineParam.getProductType())
                        .<Object>flatMap(wyCheckResult -> attachWyResult(bookInitializeBean, engineBean, wyCheckResult));
            case ENGINE_CUBE_LISTEN:
            case ENGINE_CUBE_EBOOK:
                boolean isListen = "engine_cube_listen".equals(engineBean.getEngineType().getValue());
                // Listen and ebook books use the same activity as the cube engines but add
                // cub_info_url and book_grade_code, and carry no camp or mode extras.
                Intent intentEbook = new Intent(AppContextHolder.getContext(), DyComponentClickReadActivity.class);
                if (bookInitializeBean != null && bookInitializeBean.update_bookitem != null) {
                    intentEbook.putExtra("book_id", bookInitializeBean.update_bookitem.bookid);
                }
                intentEbook.putExtra("checkBook", false);
                intentEbook.putExtra("engine_type", engineBean.getEngineType());
                intentEbook.putExtra("init_info", new Gson().toJson(bookInitializeBean));
                intentEbook.putExtra("is_buy", (engineBean.isBuy() ? 1 : 0));
                intentEbook.putExtra("is_free", bookInitializeBean == null || bookInitializeBean.engine_info == null ? true : bookInitializeBean.engine_info.isIs_free());
                intentEbook.putExtra("jsonurl", (engineBean == null ? null : engineBean.getJsonurl()));
                intentEbook.putExtra("page_id", bookEngineParam.getPageId());
                intentEbook.putExtra("show_answer", bookEngineParam.getShowAnswer());
                intentEbook.putExtra("cub_info_url", engineBean.getCube_info_url());
                intentEbook.putExtra("book_name", engineBean.getItem_title());
                intentEbook.putExtra("scan_qrcode", bookEngineParam.isQrcode());
                intentEbook.putExtra("dy_buy_engine", (engineBean == null || engineBean.getDyBuyEngin() == null) ? "engine_v2_pro" : engineBean.getDyBuyEngin());
                intentEbook.putExtra("book_grade_code", bookInitializeBean.update_bookitem.getSelfGradeFromBook());
                intentEbook.putExtra("category_lesstion", engineBean == null ? "" : engineBean.getCategory_lesson());
                intentEbook.putExtra("section_id", bookEngineParam.sectionId);
                return Observable.just(new BookOpenResult(intentEbook, engineBean.getEngineType()));
            // Engine types not listed in this switch, such as ENGINE_V2_PRO, end here as an error
            // that names the type.
            default:
                LogHelper.logMessage("BookOpenController", Log.VERBOSE, "未知的引擎类型：" + engineBean.getEngineType());
                return Observable.error(new Throwable("未知的引擎类型：" + engineBean.getEngineType()));
        }
    }

    /**
     * Used both for the same-engine test in doOpenBook and to gate the open-book animations in
     * openOrJumpBook.
     */
    public static boolean isSupportedEngine(EngineType engineType) {
        return engineType == EngineType.ENGINE_V2_BASE
                || engineType == EngineType.ENGINE_V2_BASE_EXP
                || engineType == EngineType.ENGINE_V2_PRO
                || engineType == EngineType.ENGINE_V2_PRO_EXP
                || engineType == EngineType.ENGINE_SHUMEI
                || engineType == EngineType.ENGINE_CUBE_LESSON
                || engineType == EngineType.ENGINE_CUBE_EBOOK
                || engineType == EngineType.ENGINE_CUBE_LISTEN
                || BookOpenEngineBean.isCubeReadVersion(engineType)
                || BookOpenEngineBean.isCubeCampVersion(engineType)
                || BookOpenEngineBean.isCubeMaterialsVersion(engineType)
                || BookOpenEngineBean.isCubeMagicVersion(engineType);
    }

    //将书本信息附加到校验结果
    private static ObservableSource attachWyResult(BookInitializeBean bookInitializeBean, BookOpenEngineBean bookOpenEngineBean, WYCheckResult result) throws Exception {
        // Mutates the same result object and re-emits it, so the subscriber finds the bean,
        // publisher id and book id on it.
        result.bookInitializeBean = bookInitializeBean;
        result.publisher_id = bookOpenEngineBean.getPublishBookid();
        result.bookId = bookOpenEngineBean.getBookId();
        return Observable.just(result);
    }

    /**
     * A new Gson is built on each call with the EngineTypeAdapter, so engine types are read by
     * name in any letter case and written as ordinals.
     */
    private static Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(EngineType.class, new EngineTypeAdapter());
        return gsonBuilder.create();
    }

    /**
     * 打开书本。如果最后打开的是同一本书，则关闭其上的页面并跳转到指定书页；满足条件时先执行绘本动画再打开。
     *
     * @param context
     * @param param               传入参数
     * @param openSuccessListener 监听打开回传
     */
    public final void openOrJumpBook(Context context, BookEngineParam param, OpenSuccessListener openSuccessListener) {

        //最后打开的是同一本书，则关闭其上的页面并跳转书页
        if (openedBookIds.size() > 0 && openedBookIds.get(openedBookIds.size() - 1).equals(param.getBookId())) {
            // Walks the activity list from its last entry, collecting live activities until the
            // nearest DyComponentClickReadActivity; e.g. [Main, ClickRead, Web, Video] collects
            // Video and Web, which are finished so the book page is shown again.
            List<WeakReference<Activity>> delActivityStack = new ArrayList<>();

            for (int i = AppContextHolder.getActivityStack().size() - 1; i >= 0; i--) {
                WeakReference<Activity> activityWeakReference = (WeakReference<Activity>) AppContextHolder.getActivityStack().get(i);
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    // Matches by simple class name, so any class named
                    // DyComponentClickReadActivity stops the walk.
                    if (activityWeakReference.get().getClass().getSimpleName().equals("DyComponentClickReadActivity")) {
                        //如果是课页面，则退出
                        break;
                    } else {//不是课页面就收集,发送跳转消息
                        delActivityStack.add(activityWeakReference);
                    }
                }
            }
            // Activities are finished only after the walk, so the list is not changed while it is
            // being indexed.
            for (WeakReference<Activity> activityWeakReference : delActivityStack) {
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    activityWeakReference.get().finish();
                }
            }
            DyJumpBookPageEvent event = new DyJumpBookPageEvent();
            event.bookid = param.getBookId();
            int actualPageId;
            // A missing or non-numeric page id, such as "abc", becomes -1 in the jump event.
            try {
                actualPageId = Integer.parseInt(param.getPageId());
            } catch (NumberFormatException e) {
                actualPageId = -1;
                LogHelper.logError("onlyOpenBook", null, e.toString());
            }
            event.page_id = actualPageId;
            EventBus.getDefault().post(event);
            return;
        }
        // A book opened earlier but no longer on top is closed and reopened: its first entry is
        // removed and every tracked activity for it is finished.
        if (openedBookIds.contains(param.getBookId())) {//已经打开，直接关闭
            if (openedBookIds.indexOf(param.getBookId()) == 0) {
                BookOpenController.getInstance().pendingClose = true;
            }
            openedBookIds.remove(param.getBookId());
            for (OpenedActivity openedActivity : openedActivities) {
                if (openedActivity.bookId.equals(param.getBookId())) {
                    openedActivity.activity.finish();
                }
            }
        }
        // Forcing onlyOpenBook makes handleEngineData skip the WAIYAN pre-order redirect.
        param.setOnlyOpenBook(true);
        // Turns the open result into navigation: pure-audio hand-off, a cover animation, or a
        // direct start of the book Intent.
        doOpenBook(context, param, new EmptyOpenBookListener() {
            @Override
            public final void onSuccess(BookOpenResult result) {
                super.onSuccess(result);
                // Pure-audio books go to openSuccessListener unless opened from the listen detail
                // page; with no listener, handling falls through to the steps below.
                if (!param.from_listen_book_detail && result.getEngineBean() != null && result.getEngineBean().is_pure_audio_book) {//纯语音书交给外部回调处理
                    if (openSuccessListener != null) {
                        openSuccessListener.onSuccess(result);
                        return;
                    }
                }
                //是从听播放打开的纯语音书，需要跳转，结果在外部处理
                if (param.isPureAudioBook && param.from_listen_book_detail && result.getEngineBean() != null) {
                    //统一跳转回调，外部处理结果
                    if (openSuccessListener != null) {
                        openSuccessListener.onSuccess(result);
                        return;
                    }
                }
                // Results without an Intent, such as a pre-order result, end here with no
                // navigation.
                if (result.getPostcard() == null) {
                    return;
                }
                // Reuses the animation helper's shared view when it was set for this same book.
                if (OpenMagicBookAnimationHelper.shareView != null && OpenMagicBookAnimationHelper.shareView.get() != null && OpenMagicBookAnimationHelper.shareId.equals(param.getBookId())) {
                    param.setShareView(OpenMagicBookAnimationHelper.shareView.get());
                }
                //满足条件时执行打开绘本动画
                if (param.isShareAnim() && isSupportedEngine(result.getEngineType()) && param.getShareView() != null) {
                    View shareView = param.getShareView().get();
                    Bitmap shareBitmap = param.getShareBitmap() == null ? null : param.getShareBitmap().get();
                    if (shareBitmap == null) {
                        if (!(shareView instanceof ImageView) && OpenMagicBookAnimationHelper.shareView != null && OpenMagicBookAnimationHelper.shareView.get() instanceof ImageView) {
                            shareView = OpenMagicBookAnimationHelper.shareView.get();
                        }
                        if (shareView instanceof ImageView) {
                            //Drawable 转 Bitmap
                            Drawable mDrawable = ((ImageView) shareView).getDrawable();
                            if (mDrawable instanceof BitmapDrawable) {
                                shareBitmap = ((BitmapDrawable) mDrawable).getBitmap();
                            }
                        }
                    }
                    if (shareBitmap == null) {
                        File coverFile = getCoverFile(param.getBookId());
                        if (coverFile.exists()) {
                            shareBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(coverFile.getAbsolutePath()), Utils.dp2px(AppContextHolder.getContext(), 56), Utils.dp2px(AppContextHolder.getContext(), 80), false);
                        }
                    }
                    if (shareBitmap == null) {
                        shareBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.book_default_bg), Utils.dp2px(AppContextHolder.getContext(), 56), Utils.dp2px(AppContextHolder.getContext(), 80), false);
                    }
                    if (shareView != null && shareBitmap != null) {
                        OpenMagicBookAnimationHelper.openMagicBook(AppContextHolder.getTopActivity(), param.getBookId(), shareView, shareBitmap, () -> {
                            runOpenBookAfterAnim(result);
                        });
                        // The helper's static view and bitmap are cleared one second later so they
                        // do not outlive this open.
                        shareView.postDelayed(() -> {
                            clearShareView();
                        }, 1000);
                        return;
                    }
                }
                //如果要求执行动画，并且执行的是支持的引擎类型的书本，并且是点读引擎，则执行启动点读动画
                if (param.isShareAnim() && isSupportedEngine(result.getEngineType()) && result.isClickRead() && (OpenMagicBookAnimationHelper.shareView != null || (param.getShareView() != null && param.getShareView().get() != null))) {
                    View shareView = param.getShareView().get();
                    Bitmap shareBitmap = param.getShareBitmap().get();
                    if (shareView != null && shareBitmap != null) {
                        OpenMagicBookAnimationHelper.openMagicBook(AppContextHolder.getTopActivity(), param.getBookId(), shareView, shareBitmap, () -> {
                            openBookAfterAnim(result);
                        });
                        return;
                    }
                }
                //如果允许执行动画执行回退动画
                if (param.isIsbackAnimashow()) {
                    BookOpenController.getInstance().setMultiOpenInfo(false, null, null, null, 0, 0, "");
                    Intent intent = result.getPostcard();
                    intent.putExtra("removeAnim", true);
                    AppContextHolder.getTopActivity().startActivityForResult(intent, OpenMagicBookAnimationHelper.OpenBookAnimRequestCode2);
                } else {//直接打开书本页面
                    BookOpenController.getInstance().setMultiOpenInfo(false, null, null, null, 0, 0, "");
                    Intent intent = result.getPostcard();
                    intent.putExtra("removeAnim", true);
                    context.startActivity(intent);
                }
            }

            // Called from the animation callback; starts the book for a result with
            // OpenBookAnimRequestCode.
            private void runOpenBookAfterAnim(BookOpenResult result) {
                LogHelper.logMessage("BookOpenController", Log.VERBOSE, "打开课本动画执行完毕，开始打开课本");
                Intent intent = result.getPostcard();
                intent.putExtra("removeAnim", true);
                AppContextHolder.getTopActivity().startActivityForResult(intent, OpenMagicBookAnimationHelper.OpenBookAnimRequestCode);
            }

            // Drops the helper's shared view and bitmap so a later open cannot reuse them by
            // accident.
            private void clearShareView() {
                OpenMagicBookAnimationHelper.shareView = null;
                OpenMagicBookAnimationHelper.shareBitmap = null;
            }


            // Callback for the click-read animation path; starts the book with
            // OpenBookAnimRequestCode.
            private void openBookAfterAnim(BookOpenResult result) {
                LogHelper.logMessage("BookOpenController", Log.VERBOSE, "打开课本动画执行完毕，开始打开课本");
                Intent intent = result.getPostcard();
                intent.putExtra("removeAnim", true);
                AppContextHolder.getTopActivity().startActivityForResult(intent, OpenMagicBookAnimationHelper.OpenBookAnimRequestCode);
            }

            @Override
            public final void onFinally() {

            }

            // Here param is the failure result, not the outer BookEngineParam; its message is
            // posted as a result event.
            @Override
            public final void onFail(BookOpenResult param) {
                super.onFail(param);
                if (param != null) {
                    String errorMessage = param.getThrowable().getMessage();
                    EventBus.getDefault().post(new DeeplinkJumpClickreadResultBean("接口调用报错：" + errorMessage));
                }
            }

            @Override
            public final void onPreEvent() {

            }
        });
    }

    /**
     * Chooses a download-failure or open-failure status and code; download failures are also
     * reported through ClickTracker before EventTracker.report is called.
     */
    private static void reportOpenFail(Context context, String bookId, String bookVersion, String publisher, String desc, boolean isDownloadAction, String errorurl) {
        HashMap<String, Object> attr = new HashMap<>();
        if (isDownloadAction) {
            attr.put("status_name", "魔法课本下载失败");
            attr.put("errcode", -1234);
            attr.put("errorulr", errorurl);
            ClickTracker.getInstance().reportError(context, bookId, "下载书本失败");
        } else {
            attr.put("status_name", "魔法课本打开失败");
            attr.put("errcode", 1);
        }
        attr.put("book_id", bookId);
        attr.put("book_version", bookVersion);
        attr.put("publisher", publisher);
        attr.put("desc", desc);
        EventTracker.report();
    }

    /**
     * 魔法课本打开成功回调
     */
    public interface OpenSuccessListener {

        /**
         * Receives the pure-audio results that openOrJumpBook passes on instead of starting them
         * itself.
         */
        void onSuccess(BookOpenResult param);
    }

    /**
     * 魔法课本打开回调
     */
    public interface OpenBookListener {
        /**
         * Called when doOpenBook's stream is subscribed, before the request starts.
         */
        void onPreEvent();

        /**
         * Called after success, failure or disposal, but not on the offline-download early return.
         */
        void onFinally();

        /**
         * Delivered on the main thread with the data-only result, the Intent-carrying result, or a
         * pre-order result.
         */
        void onSuccess(BookOpenResult param);

        /**
         * Delivered on the main thread for stream errors, failed WAIYAN checks and unknown result
         * types.
         */
        void onFail(BookOpenResult param);
    }

    /**
     * No-op base so callers override only the callbacks they need, as openOrJumpBook does.
     */
    public static class EmptyOpenBookListener implements OpenBookListener {
        @Override
        public void onPreEvent() {

        }

        @Override
        public void onFinally() {

        }

        @Override
        public void onSuccess(BookOpenResult result) {

        }

        @Override
        public void onFail(BookOpenResult param) {

        }
    }

    /**
     * Links a book id to its Activity so openOrJumpBook can finish every activity of a book that
     * is being reopened.
     */
    public static final class OpenedActivity {
        String bookId;
        Activity activity;

        public OpenedActivity(String bookId, Activity activity) {
            this.bookId = bookId;
            this.activity = activity;
        }
    }

    /**
     * Reads engine types from names in any letter case and writes them out as ordinal numbers.
     */
    public static final class EngineTypeAdapter implements JsonDeserializer<EngineType>, JsonSerializer<EngineType> {

        @Override
        public final EngineType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseEngineType(json);
        }

        @Override
        public final JsonElement serialize(EngineType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.ordinal());
        }

        /**
         * An unknown name yields null instead of an exception; handleEngineData then returns empty
         * for that book.
         */
        private static EngineType parseEngineType(JsonElement ele) throws JsonParseException {
            EngineType type;
            try {
                type = EngineType.valueOf(ele.getAsString().toUpperCase());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                type = null;
            }
            return type;
        }

    }

    /**
     * Callback that keeps a reference to the controller it was created with.
     */
    public static final class ControllerCallback extends CallbackHolder.BaseCallback {
        final BookOpenController controller;

        public ControllerCallback(BookOpenController controller) {
            super();
            this.controller = controller;
        }
    }
}
