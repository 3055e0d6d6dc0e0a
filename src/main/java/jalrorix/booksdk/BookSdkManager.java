/*
 * Serves as the book SDK's hub. A lazily created singleton keeps the application context, and
 * static helpers check reading authorization, look up and save BookListItem rows through greenDAO,
 * build tracking parameters and finish a purchase. checkWy takes the auth cached in memory, or
 * else a signed network request that falls back to the last auth saved in preferences, and turns
 * it into a WYCheckResult on the main thread. The save and payment paths all go through
 * findBookListItem, so a book can be matched by any of its three id columns.
 */
package jalrorix.booksdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrorix.commonlib.common.ApiHandler;
import com.jalrorix.commonlib.event.PaySuccessEvent;
import com.jalrorix.commonlib.model.BookAuth;
import com.jalrorix.greendao.DaoManager;
import com.jalrorix.greendao.entity.BookListItem;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.AssetChecker;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.NetworkUtils;
import com.jalrorix.util.SignUtils;
import com.jalrorix.util.Utils;
import com.jalrorix.util.model.TrackEntry;

import diyi.book.greendao.gen.BookListItemDao;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import jalrorix.booksdk.bean.BookEngineParam;
import jalrorix.booksdk.bean.BookOpenEngineBean;
import jalrorix.booksdk.bean.WYCheckResult;
import jalrorix.booksdk.event.PaySuccessUIEvent;
import jalrorix.booksdk.sdk.BookOpenController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class BookSdkManager {
    public static String TAG = "BookSdkManager";
    private static BookSdkManager instance = null;
    /**
     * Pending 2-second timer of handlePaySuccess, kept so that a later call can cancel it before
     * it fires.
     */
    private Disposable disposable;
    private static HashMap<String, BookAuth> bookAuthMap = new HashMap<>();
    private static HashMap<String, JsonObject> jsonCache = new HashMap<>();
    /**
     * Holds the last auth with error code 0. Only handleBookAuth sets it, and once it is set,
     * checkWy skips the network for the rest of the process.
     */
    private static BookAuth cachedBookAuth;

    /** The application context handed over by init; null until the reader or host calls it. */
    public Context appContext;

    private BookSdkManager() {}

    /** Keeps the application context and sets up the SDK's process-wide helpers. */
    public void init(Context context) {
        // Stores the application context rather than the caller's, so the singleton does not keep
        // an Activity alive.
        appContext = context.getApplicationContext();
        BookSdkInitializer.getInstance().init(appContext);
    }

    /**
     * Opens a book again through BookOpenController, for example once a membership has unlocked
     * it. Empty engine type, product type or params leave the opener's defaults.
     */
    public void openBook(FragmentActivity activity, String engineType, String bookId, String productType, String params) {
        BookEngineParam param = new BookEngineParam(bookId, engineType, productType).setParams(params);
        BookOpenController.getInstance().openBook(activity, param, new BookOpenController.EmptyOpenBookListener());
    }

    /** The folder of the reader's unpacked assets. */
    public File getResourceDir() {
        return AssetChecker.getAssetDir(appContext);
    }

    /**
     * The inner null check under the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static BookSdkManager getInstance() {
        if (instance == null) {
            synchronized (BookSdkManager.class) {
                if (instance == null) {
                    instance = new BookSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Auth error code that handleBookAuth reports as RESULT_LOGIN instead of as a message.
     */
    private static final int AUTH_EXPIRED_ERROR = 1001;

    /**
     * Emits one WYCheckResult, or an error when neither the network nor stored auth yields one. An
     * empty product type returns a Mode.TWO result with a message at once, without any request.
     */
    public static Observable<WYCheckResult> checkWy(Context context, String productType) {
        if (TextUtils.isEmpty(productType)) {
            WYCheckResult model = new WYCheckResult(Mode.TWO);
            model.message = "无效的产品类型";
            return Observable.just(model);
        }
        Utils.prepare();
        Observable<BookAuth> fetchAuth;
        if (cachedBookAuth != null) {
            LogHelper.logMessage(TAG, Log.VERBOSE, "wybookAuth使用内存数据:"+ cachedBookAuth);
            // 如果有缓存，直接回调
            fetchAuth = Observable.just(cachedBookAuth);
        } else {
            LogHelper.logMessage(TAG, Log.VERBOSE, "wybookAuth获取网络数据："+"waiyan");
            String deviceId = AppPrefs.getDeviceId2(context);
            String userId = AppPrefs.getDeviceId2(context);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String time = String.valueOf(calendar.getTimeInMillis()/1000);
            // The five values are sorted as strings and concatenated before digesting, so the
            // order they are added in does not matter. For example, values "b", "a" and "c" would
            // be joined as "abc". The time is in whole seconds, and the nonce varies each
            // signature.
            List<String> array = new ArrayList<>();
            array.add(deviceId);
            array.add("waiyan");
            array.add(userId);
            array.add(time);
            String nonce = Utils.nonce();
            array.add(nonce);
            Collections.sort(array);
            StringBuilder str = new StringBuilder();
            for (String o : array) {
                str.append(o);
            }
            String signature = SignUtils.digest(str.toString());
            // A network failure is replaced by the auth stored in preferences. When none is
            // stored, fallbackBookAuth throws, and the stream ends in error.
            fetchAuth = ApiHandler.getBaseApi().bookAuth("waiyan", deviceId, userId, time, signature)
                    .onErrorReturn(throwable -> fallbackBookAuth(context, throwable));
        }
        // handleBookAuth runs on the main thread, so caching and the preference write happen
        // there. singleOrError fails the stream if the source emits nothing or more than one item.
        return fetchAuth.observeOn(AndroidSchedulers.mainThread())
                .<WYCheckResult>flatMap(bookAuth -> handleBookAuth(context, bookAuth))
                .singleOrError().toObservable();
    }

    /**
     * Maps a response by error code. AUTH_EXPIRED_ERROR asks for login. Code 0 is cached in memory
     * and saved as JSON under "wy_sdk_auth" for fallbackBookAuth to read. Any other code carries
     * errmsg into the result.
     */
    private static ObservableSource<? extends WYCheckResult> handleBookAuth(Context context, BookAuth bookAuth) throws Exception {
        LogHelper.logMessage(TAG, Log.VERBOSE,"wybookauth:"+bookAuth);
        if (bookAuth.error_code == AUTH_EXPIRED_ERROR) {
            return Observable.just(new WYCheckResult(WYCheckResult.RESULT_LOGIN));
        } else if (bookAuth.error_code == 0) {
            cachedBookAuth = bookAuth;
            AppPrefs.setBookAuth(context, "wy_sdk_auth", new Gson().toJson(bookAuth));
            return Observable.just(new WYCheckResult(bookAuth));
        } else {
            return Observable.just(new WYCheckResult(bookAuth.errmsg));
        }
    }

    /**
     * A null or empty stored entry becomes an IllegalStateException wrapping the network error,
     * which onErrorReturn passes on as the stream's error.
     */
    private static BookAuth fallbackBookAuth(Context context, Throwable throwable) throws Exception {
        String json = AppPrefs.getBookAuth(context, "wy_sdk_auth");
        if (TextUtils.isEmpty(json)) {
            throw new IllegalStateException(throwable);
        } else {
            BookAuth bookAuth = new Gson().fromJson(json, BookAuth.class);
            LogHelper.logMessage(TAG, Log.VERBOSE, "wybookAuth使用本地数据:" + bookAuth.auth_user);
            return bookAuth;
        }
    }

    /**
     * Integer codes. Within this class only TWO is used, for the empty product type result.
     */
    public static final class Mode {
        public static int ZERO = 0;
        public static int ONE = 1;
        public static int TWO = 2;
    }

    /**
     * Adds the book id as a tracking entry, plus the order state and a charge label for charged
     * books, calling EventTracker.send after each. It then returns the tracker's params.
     */
    public static HashMap<String, Object> buildTrackParams(BookListItem bookListItem) {
        new TrackEntry("book_id", bookListItem.bookid == null ? "" : bookListItem.bookid);
        EventTracker.send();
        if (bookListItem.charge) {
            new TrackEntry("order_state", bookListItem.getIsOrdered() ? "已订购" : "未订购");
            EventTracker.send();
            new TrackEntry("book_charge", "收费");
            EventTracker.send();
        } else {
            new TrackEntry("book_charge", "免费");
            EventTracker.send();
        }
        return EventTracker.getParams();
    }

    public static BookListItemDao getBookListItemDao() {
        return DaoManager.getInstance().getDao(BookListItemDao.class);
    }

    /**
     * Matches bookid, publish_bookid or pep_bookid against the given id; when several rows match,
     * the first one returned wins. A null id returns null without running a query.
     */
    public static BookListItem findBookListItem(String bookid) {
        if (bookid == null) {
            return null;
        }
        QueryBuilder<BookListItem> builder = getBookListItemDao().queryBuilder()
                .whereOr(BookListItemDao.Properties.Bookid.eq(bookid),
                        BookListItemDao.Properties.Publish_bookid.eq(bookid),
                        BookListItemDao.Properties.Pep_bookid.eq(bookid));
        List<BookListItem> listItems = builder.build().list();
        if (listItems != null && !listItems.isEmpty()) {
            return listItems.get(0);
        } else {
            return null;
        }
    }

    /**
     * Keeps the ordered flag already stored for a known id.
     */
    public static void saveBook(BookListItem bookListItem) {
        BookListItem book = findBookListItem(bookListItem.bookid);
        saveBookWithOrder(bookListItem, book != null && book.isOrdered);
    }

    /**
     * Stamps the open time. When a matching row exists, it carries over that row's status,
     * add_time and read_status and applies isOrdered. For a new book, isOrdered stays as set on
     * the item. insertOrReplace then overwrites any row with the same key.
     */
    public static void saveBookWithOrder(BookListItem bookListItem, boolean isOrdered) {
        BookListItem book = findBookListItem(bookListItem.bookid);
        bookListItem.openBookTime = System.currentTimeMillis();
        if (book != null) {
            bookListItem.status = book.status;
            bookListItem.isOrdered = isOrdered;
            bookListItem.add_time = book.add_time;
            bookListItem.read_status = book.read_status;
        }
        getBookListItemDao().insertOrReplace(bookListItem);
    }

    /**
     * If the stored book is not yet ordered, a UI event goes out at once. The database update and
     * PaySuccessEvent follow after 2000 ms on the main thread.
     */
    public final void handlePaySuccess(final Activity activity, final String appId, final String bookId, final String payType, final String url) {
        // Cancels a timer still pending from an earlier call, so calls less than 2 seconds apart
        // leave only the last one's update.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        final BookListItem bookListItem = findBookListItem(bookId);
        if (bookListItem != null && !bookListItem.isOrdered) {
            EventBus.getDefault().post(new PaySuccessUIEvent(bookListItem.bookid, payType));
        }
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Re-reads the row after the delay. If no matching book is stored by then,
                        // nothing is updated or posted.
                        final BookListItem bookListItem = findBookListItem(bookId);
                        if (bookListItem != null) {
                            bookListItem.setSdk_id(appId);
                            bookListItem.isOrdered = true;
                            LogHelper.logMessage(TAG, Log.VERBOSE, "updateBook:" + bookListItem);
                            BookListItem book = findBookListItem(bookListItem.bookid);
                            if (book != null) {
                                bookListItem.add_time = book.add_time;
                            }
                            // The row is written as ordered, with the paying app id, before
                            // PaySuccessEvent is posted.
                            getBookListItemDao().insertOrReplace(bookListItem);
                            EventBus.getDefault().post(new PaySuccessEvent(bookListItem.bookid, payType));
                            NetworkUtils.update(activity);

                            Utils.prepare();
                            if (TextUtils.isEmpty(bookListItem.book_version) ? true : !TextUtils.equals(bookListItem.book_version,
                                    BookOpenEngineBean.EngineType.ENGINE_SDK_RENJIAO.getName())) {
                                if (TextUtils.isEmpty(bookListItem.book_version) ? false : TextUtils.equals(bookListItem.book_version,
                                        BookOpenEngineBean.EngineType.ENGINE_SDK_WAIYAN.getName())) {
                                    LogHelper.logMessage(TAG, Log.VERBOSE, "notifyWY:" + bookId);
                                }
                            }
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
}
