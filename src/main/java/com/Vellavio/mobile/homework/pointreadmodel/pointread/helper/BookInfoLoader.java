/*
 * Sends a BookInfoRequest for a book id and turns the answer into one callback call. On success
 * that call carries the book, the upgrade flag, the upgrade text and the finished unit id; on
 * failure it carries null and empty values. One shared loader holds the callback: set it with
 * setCallback, which returns the loader for chaining, before calling load, because load uses
 * whatever callback is set at that moment.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.helper;

import android.content.Context;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.bean.ParentPointReadBook;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.BookInfoRequest;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.BookInfoResponse;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.RequestCallback;
import com.Vellavio.mobile.homework.pointreadmodel.pointread.request.RequestSender;
import com.sybelio.network.api.ApiResponse;

/**
 * Loads a point-read book (its directory) from the server for the screen that set the callback.
 */
public class BookInfoLoader {

    /** Told the result: success, the book, whether an update is needed, its text, and a detail. */
    public interface BookInfoCallback {
        /**
         * Does nothing by default; an implementer overrides this or onResult.
         */
        default void onLoaded(boolean success, ParentPointReadBook book, boolean isNeedUpdate, String dialog, String detail) {
        }

        /**
         * The loader only calls onResult; by default it passes everything on to onLoaded
         * unchanged, so overriding onResult means onLoaded is no longer reached.
         */
        default void onResult(boolean success, ParentPointReadBook book, boolean isNeedUpdate, String dialog, String detail) {
            onLoaded(success, book, isNeedUpdate, dialog, detail);
        }
    }

    /**
     * Made on the first getInstance and shared by every caller after that.
     */
    private static BookInfoLoader sInstance;

    private BookInfoCallback callback;

    private BookInfoLoader() {
    }

    public static synchronized BookInfoLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BookInfoLoader();
        }
        return sInstance;
    }

    public BookInfoLoader setCallback(BookInfoCallback callback) {
        this.callback = callback;
        return this;
    }

    public void load(String bookId) {
        // Taken now, so a setCallback made while the request runs does not change who gets this
        // answer; with no callback set, the answer is dropped.
        final BookInfoCallback target = callback;
        RequestSender.send(new BookInfoRequest(bookId), new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (target == null) {
                    return;
                }
                BookInfoResponse data = (BookInfoResponse) response;
                // An answer without a book counts as failure, with no upgrade and empty strings.
                if (data == null || data.book == null) {
                    target.onResult(false, null, false, "", "");
                } else {
                    // Here detail carries finish_unit_id; on a network error it carries the error
                    // message.
                    target.onResult(true, data.book, data.need_upgrade, data.upgrade_text, data.finish_unit_id);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (target != null) {
                    target.onResult(false, null, false, "", errorMessage);
                }
            }
        });
    }
}
