package com.Vellavio.mobile.homework.pointreadmodel.pointread.thirdparty;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import jalrorix.booksdk.BookSdkManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The bridge of the parent screens to the textbook reader SDK: opens a book there and lets a
 * screen take the SDK's events (download progress, listening records, purchase requests).
 */
public class ThirdPartySdkManager {

    private static ThirdPartySdkManager sInstance;

    private final Context context;

    private ThirdPartySdkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ThirdPartySdkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ThirdPartySdkManager(context);
        }
        return sInstance;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Opens the SDK's book in the reader (which downloads it first when needed). */
    public void openBook(String sdkBookId, boolean download) {
        openBook(null, sdkBookId, "");
    }

    /** Opens the SDK's book from activity, in the given product (function) type. */
    public void openBook(Context activity, String sdkBookId, String productType) {
        if (BookSdkManager.getInstance().appContext == null) {
            BookSdkManager.getInstance().init(context);
        }
        FragmentActivity host = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        BookSdkManager.getInstance().openBook(host, "", sdkBookId, productType, "");
    }
}
