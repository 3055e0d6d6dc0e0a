package com.Vellavio.mobile.homework.primary.manager;

import android.content.Context;
import android.content.Intent;

import com.sybelio.utils.Utils;
import com.umeng.push.UmengPushDispatchManager;

import org.json.JSONObject;

/**
 * Hands the pushes that arrive through Umeng to the primary push handling (PushNotificationManager),
 * as the JPush ones are: a push that the push service receives counts as received, one that a
 * notification click opens counts as clicked. The push's custom fields ("s", "t", "link") come in
 * the "extra" object of its body.
 */
public class PushDispatcher implements UmengPushDispatchManager.OnUmengPushDispatchLintener {

    private static final PushDispatcher INSTANCE = new PushDispatcher();

    private PushDispatcher() {
    }

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public void dispatch(Context context, Intent intent, int from) {
        if (context == null || intent == null) {
            return;
        }
        String body = intent.getStringExtra("body");
        if (Utils.isStringEmpty(body)) {
            return;
        }
        String extra = body;
        try {
            JSONObject json = new JSONObject(body);
            JSONObject extraJson = json.optJSONObject("extra");
            if (extraJson != null) {
                extra = extraJson.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (from == UmengPushDispatchManager.JUMP_FROM_ACTIVITY) {
            PushNotificationManager.getInstance().onNotificationClicked(context, extra);
        } else {
            PushNotificationManager.getInstance().onNotificationReceived(context, extra);
        }
    }
}
