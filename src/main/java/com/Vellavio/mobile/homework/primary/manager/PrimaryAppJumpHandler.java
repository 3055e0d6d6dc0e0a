/*
 * Acts on an app-jump JSON payload: an unpaid "pay" payload stops everything, and an appName of
 * "arithmetic" in any letter case is handed to ActivityJumpManager with the raw JSON. After that,
 * unless page_viewable is true, the calling Activity is finished.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;
import android.content.Context;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class PrimaryAppJumpHandler {

    private static final String APP_NAME_KEY = "appName";
    private static final String TYPE_KEY = "type";
    private static final String PAY_KEY = "pay";

    private static final String ARITHMETIC_APP = "arithmetic";

    private static final String PAGE_VIEWABLE_KEY = "page_viewable";

    private static final String NO_PAY_VALUE = "0";

    /**
     * 跳转app前处理
     */
    public static void handleAppJump(Context context, String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            String appName = jsonObj.optString(APP_NAME_KEY);
            String type = jsonObj.optString(TYPE_KEY);
            String pay = jsonObj.optString(PAY_KEY);

            // PAY_KEY serves as both the key and the type value checked here. With type "pay" and
            // pay "0", the method returns before any jump and without finishing the Activity.
            if (Utils.isStringEquals(type, PAY_KEY) && Utils.isStringEquals(pay, NO_PAY_VALUE)) {
                // 支付状态为未支付，不跳转
                return;
            }

             if (Utils.isStringEquals(appName.toLowerCase(), ARITHMETIC_APP)) {
             ActivityJumpManager.jumpArithmetic(context, jsonData);
             }

            // optBoolean yields false when page_viewable is missing, so a payload without it
            // closes the calling Activity.
            boolean viewable = jsonObj.optBoolean(PAGE_VIEWABLE_KEY);
            if (!viewable) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            }
        } catch (Exception ex) {
        }
    }
}
