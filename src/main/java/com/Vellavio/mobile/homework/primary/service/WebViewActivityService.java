/*
 * Opens PrimaryCommonWebViewActivity with every extra from the post's bundle copied across. When
 * the caller is an Activity, the screen transition animation is turned off. An "updateWebview"
 * method call is turned into event 55007 carrying a URL.
 */
package com.Vellavio.mobile.homework.primary.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;

public class WebViewActivityService implements IService {

    public static final String WEBVIEW_NAME = "webview";
    private static WebViewActivityService instance = new WebViewActivityService();

    public static WebViewActivityService getInstance() {
        return instance;
    }

    @Override
    public void openActivity(Context fromActivity, PostMan post) {
        if (post != null && post.bundle != null) {
            Intent intent = new Intent(fromActivity, PrimaryCommonWebViewActivity.class);
            // All bundle keys pass through unchanged, so callers must use the activity's own extra
            // names, such as "load_url".
            intent.putExtras(post.bundle);
            post.bundle.getString("load_params");
            fromActivity.startActivity(intent);
            // Passing 0 for both animations shows the new screen with no transition; only an
            // Activity can override it.
            if (fromActivity != null && fromActivity instanceof Activity) {
                ((Activity) fromActivity).overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void revokeMethod(PostMethodParams method) {
        if (method.name.equals("updateWebview")) {
            String url = "";
            // With no params, the event carries "" in place of a URL.
            if (method.params.length > 0) {
                url = (String) method.params[0];
            }
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55007, url));
        }
    }
}
