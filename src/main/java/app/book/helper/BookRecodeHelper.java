/*
 * Records a book being opened or closed. It builds a RecodeBookOpenModel with the book id, setting
 * is_finish to 1 only for a close, and hands it to a new BookCoreComponentVm. When the id is null
 * or empty, it posts a JSON diagnostic to the default EventBus, logs, and calls
 * EventTracker.report() instead.
 */
package app.book.helper;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jalrorix.commonlib.model.RecodeBookOpenModel;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.LogHelper;

import core.book.vm.BookCoreComponentVm;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 书本打开/关闭记录辅助类
 */

public final class BookRecodeHelper {

    private int index = -1;

    /**
     * 记录打开或关闭书本
     */
    public static void recordBookOpen(boolean isclose, String bookId) {
        LogHelper.logMessage("打开书本接口调用--1--->", 2, isclose + ":::" + bookId);
        RecodeBookOpenModel recodeBookOpenModel = new RecodeBookOpenModel();
        // Both branches copy bookId, and only a close also sets is_finish, so an open leaves that
        // field untouched.
        if (isclose) {
            recodeBookOpenModel.bookid = bookId;
            recodeBookOpenModel.is_finish = 1;
        } else {
            recodeBookOpenModel.bookid = bookId;
        }
        // TextUtils.isEmpty treats null and "" alike, so neither kind of missing id ever reaches
        // the VM.
        if (TextUtils.isEmpty(recodeBookOpenModel.bookid)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("类", "BookRecodeHelper");
            jsonObject.addProperty("方法", "recodeOpenBook");
            jsonObject.addProperty("操作", isclose ? "关闭书本" : "打开书本");
            EventBus.getDefault().post(jsonObject);
            String msg = isclose ? "关闭书本" : "打开书本";
            LogHelper.logMessage("打开书本接口调用--2--->", 2, msg);
            HashMap<String, String> params = new HashMap<>();
            params.put("page", "书本检测");
            params.put("book_id", bookId + ":::" + recodeBookOpenModel.bookid);
            EventTracker.report();
        } else {
            // A fresh VM is created for each call, and nothing here keeps a reference to it.
            BookCoreComponentVm bookCoreComponentVm = new BookCoreComponentVm();
            bookCoreComponentVm.postStudyOpenBookVM(recodeBookOpenModel);
        }
    }

}
