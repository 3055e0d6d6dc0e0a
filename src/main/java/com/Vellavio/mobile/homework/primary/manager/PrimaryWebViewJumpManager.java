/*
 * Opens a given URL in the app's common web view screen through a lazily created singleton that
 * overrides the base jump manager's behaviour.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.library.manager.HtJumpWebViewManager;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.sybelio.utils.Utils;

public class PrimaryWebViewJumpManager extends HtJumpWebViewManager {

    private static PrimaryWebViewJumpManager mInstance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static PrimaryWebViewJumpManager getInstance() {
        if (mInstance == null) {
            mInstance = new PrimaryWebViewJumpManager();
        }
        return mInstance;
    }

    @Override
    public void jumpToWebViewActivity(final Context context, final String url) {
        // A null context or empty URL is ignored silently; otherwise the URL travels in the
        // load_url extra.
        if (context == null || Utils.isStringEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
        intent.putExtra("load_url", url);
        context.startActivity(intent);
    }
}
