/*
 * Opens a book, or one function of it, in the third-party reader through ThirdPartySdkManager
 * using the SDK's own book id, then tells the callback there is no error and 100 percent. The
 * callback is optional and set after construction; without one the book is still opened.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.helper;

import android.content.Context;

import com.Vellavio.mobile.homework.pointreadmodel.pointread.thirdparty.ThirdPartySdkManager;

/**
 * Opens a book's functions in the textbook reader SDK for the book detail screen.
 */
public class BookFunPresenter {

    /** Told how opening (and downloading) the book goes. */
    public interface BookFunCallback {
        void onDownloadStateChanged(boolean isError, int percent, String errorMsg);
    }

    private final Context context;
    private final String bookId;
    private final String sdk;
    private final String sdkBookId;
    private final String purchaseUrl;
    private BookFunCallback callback;

    public BookFunPresenter(Context context, String bookId, String sdk, String sdkBookId, String purchaseUrl) {
        this.context = context;
        this.bookId = bookId;
        this.sdk = sdk;
        this.sdkBookId = sdkBookId;
        this.purchaseUrl = purchaseUrl;
    }

    public void setCallback(BookFunCallback callback) {
        this.callback = callback;
    }

    public void openBook() {
        // An empty function type is what the plain open passes.
        openFunction("");
    }

    public void openFunction(String functionType) {
        ThirdPartySdkManager.getInstance(context).openBook(context, sdkBookId, functionType);
        // The callback hears success right after openBook returns.
        if (callback != null) {
            callback.onDownloadStateChanged(false, 100, "");
        }
    }
}
