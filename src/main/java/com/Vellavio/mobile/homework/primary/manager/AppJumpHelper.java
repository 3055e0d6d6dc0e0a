/*
 * Turns a JSON request into an Android intent that opens one of three known apps, that app's store
 * page, or a download page, and on the receiving side turns the extras of such an intent back into
 * an in-app web page. jumpFromJson picks the target package and scheme URI from the "name" field
 * and reports the "log" field, with an installed flag, through reportRealTimeLog. It then tries,
 * in order, the store, a deep link from "path", the fixed scheme URI, and finally a web download
 * page or the store. jumpFromIntent reads the extras that the scheme branch writes, and only acts
 * when a stored login flag is set. Everything is static, and no state is kept between calls.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import org.json.JSONObject;

/**
 * H5 跳转 native 辅助类
 */

public class AppJumpHelper {
    /**
     * Value of the EXTRA_JUMP_TYPE extra that makes jumpFromIntent open the web page; any other
     * type is ignored there.
     */
    public static  final String JUMP_TYPE_H5 = "h5";
    /**
     * Extra keys written into outgoing intents by jumpFromJson and read back by jumpFromIntent, so
     * both sides must use the same strings.
     */
    public static  final String EXTRA_JUMP_TYPE = "intent_jump_type";
    public static  final String EXTRA_JUMP_PARAMS = "intent_jump_params";
    public static  final String EXTRA_JUMP_URL = "intent_jump_url";
    /**
     * Written only on the path-based deep link; nothing in this class reads it.
     */
    public static final String EXTRA_JUMP_LOG =  "intent_jump_log";
    // 跳转到教师端
    private static final String TEACHER_APP_NAME = "a17zuoyeteacher";
    // 跳转到家长端
    private static final String PARENT_APP_NAME = "a17parent";
    // 跳转到学生端
    private static final String STUDENT_APP_NAME = "vellavio";

    /**
     * Intent data used when no "path" is given; each URI is paired with the package constant
     * chosen by the same "name" match in jumpFromJson.
     */
    private static final String TEACHER_SCHEME_URI = "a17teacher://platform.open.api/teacher/main/";
    private static final String PARENT_SCHEME_URI = "a17parent://platform.open.api/parent_main";

    private static final String STUDENT_SCHEME_URI = "vellavio://platform.open.api/student/primary/main/";

    /**
     * Each package both restricts the launch intent to that one app and supplies the id in the
     * store URI.
     */
    private static final String TEACHER_PACKAGE = "com.sybelio.teacher";
    private static final String PARENT_PACKAGE = "com.sybelio.jzt";
    private static final String STUDENT_PACKAGE = "com.Vellavio.mobile.homework";

    // 实时信息键值
    private static final String ETC_KEY = "etc";

    /**
     * Missing JSON fields become empty strings through optString, and "marketDownloadFirst"
     * defaults to false.
     */
    public static void jumpFromJson(Activity activity, String body) {

        try {
            JSONObject object = new JSONObject(body);

            String name = object.optString("name");
            String type = object.optString("type");
            String params = object.optString("params");
            String realTimeLog = object.optString("log");
            String jumpUrl = object.optString("url");
            String downloadUrl = object.optString("downloadUrl");
            String jumpPath = object.optString("path");
            boolean isMarketFirst = object.optBoolean("marketDownloadFirst", false);

            // If name matches none of the three apps, packageName stays empty, uri stays null and
            // isApkExist stays false, so both direct launches are skipped and control reaches the
            // download or store step.
            String packageName = "";
            Uri uri = null;
            boolean isApkExist = false;
            if (Utils.isStringEquals(name, TEACHER_APP_NAME)) {
                uri = Uri.parse(TEACHER_SCHEME_URI);
                isApkExist = Utils.checkApkExist(ContextProvider.getApplicationContext(), TEACHER_PACKAGE);
                packageName = TEACHER_PACKAGE;
            } else if (Utils.isStringEquals(name, PARENT_APP_NAME)) {
                uri = Uri.parse(PARENT_SCHEME_URI);
                isApkExist = Utils.checkApkExist(ContextProvider.getApplicationContext(), PARENT_PACKAGE);
                packageName = PARENT_PACKAGE;
            } else if (Utils.isStringEquals(name, STUDENT_APP_NAME)) {
                uri = Uri.parse(STUDENT_SCHEME_URI);
                isApkExist = Utils.checkApkExist(ContextProvider.getApplicationContext(), STUDENT_PACKAGE);
                packageName = STUDENT_PACKAGE;
            }
            // 有实时信息直接上报
            reportRealTimeLog(realTimeLog, isApkExist);

            // 直接跳转应用市场
            if (isMarketFirst) {
                // The store request runs before any launch attempt, so it is taken even when the
                // app is installed; FLAG_ACTIVITY_NEW_TASK lets the store open in its own task.
                Uri mUri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
            // With this inner try, a launch that throws, for example when no activity in the
            // package handles the URI, falls through to the download fallback instead of reaching
            // the outer toast.
            try {
                // A non-empty path takes precedence over the fixed scheme URI, and both launches
                // require the target package to be installed.
                if (!Utils.isStringEmpty(jumpPath) && isApkExist) {
                    Uri mUri = Uri.parse(jumpPath + "?log=" + realTimeLog);
                    Intent intent = new Intent();
                    intent.setData(mUri);
                    intent.setPackage(packageName);
                    intent.putExtra(EXTRA_JUMP_PARAMS,params);
                    intent.putExtra(EXTRA_JUMP_LOG,realTimeLog);
                    activity.startActivity(intent);
                    return;
                } else if (uri != null && activity != null && isApkExist) {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.setPackage(packageName);
                    intent.putExtra(EXTRA_JUMP_TYPE, type);
                    intent.putExtra(EXTRA_JUMP_PARAMS, params);
                    intent.putExtra(EXTRA_JUMP_URL, jumpUrl);
                    activity.startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 应用未安装或打开失败时，转到下载页或应用市场
            if (!Utils.isStringEmpty(downloadUrl) && isWebUrl(downloadUrl)) {
                Intent intent = new Intent(activity,PrimaryCommonWebViewActivity.class);
                intent.putExtra("load_url", downloadUrl);
                activity.startActivity(intent);
            } else {
                Uri mUri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Reached on malformed JSON or when a launch outside the inner try throws; the user
            // gets a toast and nothing is rethrown.
            YQZYToast.getCustomToast("结构不正确,无法打开").show();
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 上报实时信息，etc 中写入应用是否已安装
     */
    private static void reportRealTimeLog(String log, boolean isAppExist) {
        // An empty log is not reported. When the log has an "etc" key, an "s0" boolean carrying
        // the install status is added before reporting; otherwise the log is sent unchanged. Any
        // exception, such as a log that is not JSON, is swallowed, so reporting never stops the
        // jump.
        try {
            if (!Utils.isStringEmpty(log)) {
                JSONObject tempJsonObj = new JSONObject(log);
                if (tempJsonObj.has(ETC_KEY)) {
                    JSONObject tempEtcJsonObj = tempJsonObj.optJSONObject(ETC_KEY);
                    tempEtcJsonObj.put("s0", isAppExist);
                    tempJsonObj.put(ETC_KEY, tempEtcJsonObj);
                }
                StudentStatisticsManager.onEventRealTimeByJs(tempJsonObj.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 由 Intent 解析跳转
     */
    public static void jumpFromIntent(Activity activity, Intent intent) {
        // Without an activity there is nothing to start from, and without an intent there are no
        // extras to read.
        if (activity == null || intent == null) {
            return;
        }
        // 未登录时跳转欢迎页并关闭当前页面
        boolean isLogin = SharedPreferencesManager.getBoolean("shared_preferences_set", "login_islogin", false);
        // A missing login key counts as logged out, which sends the user to the welcome screen and
        // finishes the current activity.
        if (isLogin) {
            String jumpType = intent.getStringExtra(EXTRA_JUMP_TYPE);
            String jumpParams = intent.getStringExtra(EXTRA_JUMP_PARAMS);
            String jumpUrl = intent.getStringExtra(EXTRA_JUMP_URL);
            // Only the h5 type acts: the url and params are handed to the web view as "load_url"
            // and "load_params", and any other type does nothing while logged in.
            if (Utils.isStringEquals(jumpType, JUMP_TYPE_H5)) {
                Intent jumpIntent = new Intent(activity, PrimaryCommonWebViewActivity.class);
                jumpIntent.putExtra("load_url", jumpUrl);
                jumpIntent.putExtra("load_params", jumpParams);
                activity.startActivity(jumpIntent);
            }
        } else {
            ActivityJumpManager.jumpWelActivity(activity);
            activity.finish();
        }
    }
}
