package jalrorix.booksdk;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.brirafen.common.base.BaseActivity;
import com.brirafen.common.nonView.NetJavaListener;
import com.brirafen.tools.utils.LOG;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrorix.commonlib.dialog.DialogUtil;
import com.jalrorix.commonlib.event.PaySuccessEvent;
import com.jalrorix.greendao.entity.BookListItem;

import app.book.helper.BookJsonLoader;

import core.book.vm.BookCoreComponentVm;

import diyi.book.bean.DyNewBook;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the reader's full-screen activities: the common BaseActivity life cycle (EventBus
 * registration, then initData) with its slide-out animation switch. It loads a book's json, hands
 * it to the subclass to prepare and bind, reports open time and exercise results, and shows the
 * reader's dialogs.
 */
public abstract class DiyiAbsRootActivity extends BaseActivity {

    private static final String LOG_TAG = "DiyiAbsRootActivity";

    /**
     * Loads the book json of jsonUrl (the item's own url when empty) off the main thread, then
     * prepares the book on the main thread. A failed load prepares nothing, which the subclass
     * treats as a broken book.
     */
    public void dyInitNewBook(Activity activity, BookListItem bookItem, String jsonUrl) {
        BookJsonLoader.getInstance().getNewBook(bookItem, jsonUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(book -> {
                    if (!activity.isFinishing()) {
                        dyPrepareBook(book);
                    }
                }, throwable -> {
                    LOG.e(LOG_TAG, "dyInitNewBook failed: " + throwable);
                    if (!activity.isFinishing()) {
                        dyPrepareBook(null);
                    }
                });
    }

    /** Fills the loaded book with this activity's settings and binds it; returns the book. */
    public abstract DyNewBook dyPrepareBook(DyNewBook dyNewBook);

    /** Shows a prepared book. */
    public abstract void dyinitSuccess(DyNewBook dyNewBook);

    /**
     * A payment of a book arrived. Subclasses reload their book; this base only logs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePaySuccessEvent(PaySuccessEvent event) {
        LOG.d(LOG_TAG, "handlePaySuccessEvent " + event.bookId + " " + event.type);
    }

    /**
     * Reports how long the book has been open (studySeconds) for its chapter. Without force an
     * empty duration is not sent.
     */
    public void uploadOpenBookTime(int chapterId, String bookId, boolean isExp, long studySeconds, boolean force) {
        if (!force && studySeconds <= 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("bookid", bookId == null ? "" : bookId);
        params.put("chapter_id", chapterId);
        params.put("is_exp", isExp ? 1 : 0);
        params.put("duration", studySeconds);
        new BookCoreComponentVm().reportOpenBookVM(params, new NetJavaListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                LOG.d(LOG_TAG, "uploadOpenBookTime " + result);
            }

            @Override
            public void onError(Throwable e) {
                LOG.e(LOG_TAG, "uploadOpenBookTime failed: " + e);
            }
        });
    }

    /**
     * Reports the result of an exercise done on a page (练习结果上报): the exercise info
     * (eid, milesson_item_id, page_id and the counts) with the book, section and control type.
     * fromGame tells a game result from a web practice broadcast.
     */
    public void reportExprce(Activity activity, JsonObject exerciseInfo, String bookId, String sectionId,
                             String sectionName, String controlType, boolean fromGame) {
        if (exerciseInfo == null) {
            return;
        }
        JsonObject body = exerciseInfo.deepCopy();
        body.addProperty("bookid", bookId);
        body.addProperty("section_id", sectionId);
        body.addProperty("section_name", sectionName);
        body.addProperty("control_type", controlType);
        body.addProperty("is_game", fromGame ? 1 : 0);
        String page = activity == null ? LOG_TAG : activity.getClass().getSimpleName();
        new BookCoreComponentVm().exerciseResultReportVm(body, new NetJavaListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                LOG.d(LOG_TAG, page + " reportExprce " + result);
            }

            @Override
            public void onError(Throwable e) {
                LOG.e(LOG_TAG, page + " reportExprce failed: " + e);
            }
        });
    }

    /** A dialog with a title, a message and one button. */
    public void showDialog(String title, CharSequence message, String buttonText, View.OnClickListener listener) {
        showDialog(title, message, buttonText, listener, null, null, null);
    }

    /** A dialog with a title, a message, up to two buttons and a listener for closing it. */
    public void showDialog(String title, CharSequence message, String action1, View.OnClickListener listener1,
                           String action2, View.OnClickListener listener2, View.OnClickListener cancelListener) {
        if (isFinishing()) {
            return;
        }
        DialogUtil.showButtonDialog(this, title, message, action1, listener1, action2, listener2, cancelListener);
    }

    /** Vibrates for the given milliseconds on devices that have a vibrator. */
    public void vibrator(long milliseconds) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
