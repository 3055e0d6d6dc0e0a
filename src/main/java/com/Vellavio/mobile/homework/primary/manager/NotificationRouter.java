package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;
import android.content.Intent;

import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.my.NotificationActivity;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

/**
 * Opens what a notification points to once the main screen is up: a web page when the intent
 * carries one (load_url), or the message list for a "msg_list" push. The handled extras are
 * removed, so the same notification is not opened again when the screen gets the intent anew.
 */
public final class NotificationRouter {

    private static final String EXTRA_RAW_DATA = "from_noticefaction_rawdata";
    private static final String EXTRA_LOAD_URL = "load_url";

    private NotificationRouter() {
    }

    public static void route(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        String link = intent.getStringExtra(EXTRA_LOAD_URL);
        String rawData = intent.getStringExtra(EXTRA_RAW_DATA);
        if (!Utils.isStringEmpty(link)) {
            intent.removeExtra(EXTRA_LOAD_URL);
            Intent web = new Intent(activity, PrimaryCommonWebViewActivity.class);
            web.putExtra(EXTRA_LOAD_URL, link);
            activity.startActivity(web);
            return;
        }
        if (!Utils.isStringEmpty(rawData)) {
            try {
                String type = new JSONObject(rawData).optString("t");
                if (Utils.isStringEquals(type, "msg_list")) {
                    intent.removeExtra(EXTRA_RAW_DATA);
                    activity.startActivity(new Intent(activity, NotificationActivity.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
