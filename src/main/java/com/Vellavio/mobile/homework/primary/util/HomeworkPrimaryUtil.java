/*
 * Static helpers that map theme names to resources, report statistics events, open or offer to
 * download a companion app, build JSON reply strings, and format times, Chinese numerals and grade
 * or semester labels. The only state they share is the "shared_preferences_set" store reached
 * through SharedPreferencesManager. reportDailyUsage keeps its next-report day there,
 * updateSoftlayerFlag sets a flag there, and openParentApp reads the session key from it.
 * toChineseNumber converts each four-digit section with convertSectionToChinese, and the cache
 * methods walk folder trees through sizeOf and deleteContents.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.down.MyDownOperateDialog;
import com.Vellavio.mobile.homework.primary.jni.JniInterface;
import com.sybelio.download.AppGuide.Config.ParamsConfig;
import com.sybelio.download.AppGuide.manage.AutoDownLoadApkManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONObject;

/**
 * 小学作业定制util.
 */
public class HomeworkPrimaryUtil extends ToolUtil {
    public static final boolean ENABLED = true;

    /**
     * Any name other than the four listed, including one that matches none, falls back to the same
     * drawable as "Purple".
     */
    public static int getThemeDrawableRes(String theme) {
        if (Utils.isStringEquals(theme, "Orange")) {
            return R.drawable.primary_orange;
        } else if (Utils.isStringEquals(theme, "Purple")) {
            return R.drawable.primary_purple;
        } else if (Utils.isStringEquals(theme, "Blue")) {
            return R.drawable.primary_blue;
        } else if (Utils.isStringEquals(theme, "Green")) {
            return R.drawable.primary_green;
        } else {
            return R.drawable.primary_purple;
        }
    }

    /**
     * Returns a packed int color for the theme; an unmatched name gets the same value as "Purple",
     * as in getThemeDrawableRes.
     */
    public static int getThemeColor(String theme) {
        if (Utils.isStringEquals(theme, "Orange")) {
            return 0XFFE37A19;
        } else if (Utils.isStringEquals(theme, "Purple")) {
            return 0XFF515DBA;
        } else if (Utils.isStringEquals(theme, "Blue")) {
            return 0XFF1077B9;
        } else if (Utils.isStringEquals(theme, "Green")) {
            return 0XFF1B733F;
        } else {
            return 0XFF515DBA;
        }
    }

    /**
     * Puts the drawable at the left of the text; 0 removes it.
     */
    public static void drawLeftToTextView(Context context, android.widget.TextView textView, int drawableRes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    /**
     * Added to the stored day number after each report, so another report waits at least this many
     * days.
     */
    private static final int STATISTICS_INTERVAL_DAYS = 7;
    /**
     * 86,400,000 ms, which still fits in an int; dividing epoch millis by it gives whole days
     * since the epoch.
     */
    private static final int MILLIS_PER_DAY = 24 * 3600 * 1000;

    public static void reportDailyUsage(final Context context, final boolean isEnable) {

        // The work runs on a new background thread, so callers never wait for the statistics or
        // native call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Example: a time of 19000.4 days gives now = 19000; with a stored 0 the report
                // runs and 19007 is stored, so the next report can only run on day 19008.
                int now = (int) (System.currentTimeMillis() / MILLIS_PER_DAY);
                int lastTimeDo = SharedPreferencesManager.getInt("shared_preferences_set", "last_time_do", 0);

                if (isEnable && now > lastTimeDo) {
                    now = now + STATISTICS_INTERVAL_DAYS;
                    // The next-report day is saved before the event is sent, so a failed report
                    // still waits out the interval.
                    SharedPreferencesManager.putInt("shared_preferences_set", "last_time_do", now);
                    try {
                        StudentStatisticsManager.onEventByInfo("user_info", "app_info", "info=" + JniInterface.work(context));

                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Only ever sets the flag to true, never clears it. Nothing is written when device info is
     * missing or the list is empty.
     */
    public static void updateSoftlayerFlag(String softlayerList) {
        if (DeviceInfoManager.getDeviceInfo() == null || Utils.isStringEmpty(softlayerList)) {
            return;
        }

        String currentModelDevice = DeviceInfoManager.getDeviceInfo().getDeviceName();
        // First the whole comma list is searched as one string for the Android version text; only
        // when that misses are the entries matched against the device name.
        if (softlayerList.contains(DeviceInfoManager.getDeviceInfo().getAndroidVersion())) {
            SharedPreferencesManager.putBoolean("shared_preferences_set", "softlayer_list", true);
        } else {
            // The limit of -1 keeps empty entries such as those from ",,". They are skipped below
            // because every string contains "". Example: list "MI 5,,X" and device name "MI 5s"
            // sets the flag on the first entry.
            String[] modelArray = softlayerList.split("\\,", -1);
            for (int i = 0; i < modelArray.length; i++) {
                if (!modelArray[i].isEmpty() && currentModelDevice.contains(modelArray[i])) {
                    SharedPreferencesManager.putBoolean("shared_preferences_set", "softlayer_list", true);
                    return;
                }
            }
        }

    }

    /**
     * 上报网络劫持情况
     */
    public static void reportNetworkHijacking(String domain) {
        // 判读域名是否命中,没有命中视为网络劫持.
        if (!domain.contains("homework-portal.example") && !domain.contains("homework-portal-intl.example")) {
            // Logged when the domain contains neither expected host. The domain must not be null.
            StudentStatisticsManager.onEvent("homework_time", "network_hijacking");
        }
    }

    /**
     * s_from chooses which open-event is logged and, when the app is missing, which download
     * message is shown. Only "class" gets a non-empty message and the extra pull event.
     */
    public static void openParentApp(final Activity activity, final String packageName, final String s_from) {
        if (s_from != null) {
            if (s_from.equals("class")) {
                StudentStatisticsManager.onEvent("class", "class_integral_draw");
            } else if (s_from.equals("homework_parent")) {
                StudentStatisticsManager.onEvent("homework_parent", "homeworkdone_parent_lookout");
            } else if (s_from.equals("user")) {
                StudentStatisticsManager.onEvent("user", "homework_report_parent_lookout");
            }
        }

        if (Utils.checkApkExist(ContextProvider.getApplicationContext(), packageName)) {
            try {
                Intent intent = null;
                PackageManager packageManager = activity.getPackageManager();
                intent = new Intent();
                // Replaces the empty Intent made just above. The launcher intent can be null for a
                // package with no launch activity, and the catch below then absorbs the failure.
                intent = packageManager.getLaunchIntentForPackage(packageName);
                activity.startActivity(intent);

                if (s_from != null && s_from.equals("class")) {
                    // Only reached when startActivity returned without throwing, so the pull event
                    // counts successful launches only.
                    StudentStatisticsManager.onEvent("class", "integral_parent_pull");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            String url = PreferenceKeys.YR_HOST + "v1/download/info.vpage";
            String session_key = SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", "");
            String appkey = PreferenceKeys.APP_KEY;
            String msg = "";
            String name = "家长端";

            // The message is passed empty here and set by setMessage after this call, so the
            // message choice must follow initAppParams.
            ParamsConfig.initAppParams("com.sybelio.jzt", appkey, name, msg, session_key, "200", url);
            if (Utils.isStringEquals(s_from, "class")) {
                msg = "领取你的学豆奖励";
                ParamsConfig.setMessage(msg);
            } else {
                msg = "";
                ParamsConfig.setMessage(msg);
            }
            // 下载引导弹框
            AutoDownLoadApkManager.getInstance().installCheck(activity, s_from, new MyDownOperateDialog(activity));
        }
    }

    /**
     * {
     * "success": true/false,
     * "errCode": "",
     * "errMsg": "",
     * "result" : {},
     * "id" : ""//不为空时才写入
     * }
     */
    public static String buildJsonResult(String id, boolean success, String errCode, String errMsg, JSONObject jsonObject) {
        // With org.json, putting a null value removes the key, so null errCode, errMsg or result
        // are left out. The id key is added only when non-empty, and any put failure is ignored,
        // giving whatever was built so far.
        JSONObject obj = new JSONObject();
        try {
            obj.put("success", success);
            obj.put("errCode", errCode);
            obj.put("errMsg", errMsg);
            obj.put("result", jsonObject);
            if (!Utils.isStringEmpty(id)) {
                obj.put("id", id);
            }
        } catch (Exception e) {}
        return obj.toString();
    }

    /**
     * Same envelope as the JSONObject overload, but result holds a plain string.
     */
    public static String buildJsonResult(String id, boolean success, String errCode, String errMsg, String value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("success", success);
            obj.put("errCode", errCode);
            obj.put("errMsg", errMsg);
            obj.put("result", value);
            if (!Utils.isStringEmpty(id)) {
                obj.put("id", id);
            }
        } catch (Exception e) {}
        return obj.toString();
    }

    /**
     * Same envelope except the payload goes under "value" instead of "result".
     */
    public static String buildJsonValue(String id, boolean success, String errCode, String errMsg, String value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("success", success);
            obj.put("errCode", errCode);
            obj.put("errMsg", errMsg);
            obj.put("value", value);
            if (!Utils.isStringEmpty(id)) {
                obj.put("id", id);
            }
        } catch (Exception e) {}
        return obj.toString();
    }

    // beginTime 和 endTime 为当天的分钟数
    public static boolean isCurrentTimeInRange(int beginTime, int endTime) {
        Calendar calendar = Calendar.getInstance();
        // Minutes since local midnight: 8:30 gives 510, so a range of 480 to 600 matches. Both
        // ends are inclusive, and a range with begin after end, such as 1320 to 60, never matches.
        int currentTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

        return currentTime >= beginTime && currentTime <= endTime;
    }

    public static String getCurrentDateString() {
        Calendar calendar = Calendar.getInstance();
        GregorianCalendar calendar2 = new GregorianCalendar();
        // Calendar.MONTH counts from 0. The AM_PM field (0 or 1) is appended right after the day
        // with no separator, so 5 March in the morning gives "2024-2-50".
        return calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH)
                + calendar2.get(Calendar.AM_PM);
    }

    /**
     * Indexed by digit value 0 to 9.
     */
    private static String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Indexed by digit position inside a four-digit section: ones, tens, hundreds, thousands.
     */
    private static String[] CHINESE_SMALL_UNITS = {"", "十", "百", "千"};
    /**
     * Indexed by section number from the right; three entries cover every positive int, whose
     * maximum has three sections.
     */
    private static String[] CHINESE_LARGE_UNITS = {"", "万", "亿"};

    /**
     * 将数字转换为中文数字.
     * 
     * @param number int类型
     * @return 中文数字
     */
    public static String toChineseNumber(int number) {
        // Negative input skips the loop and returns an empty string.
        if (number == 0) {
            return CHINESE_DIGITS[0];
        }

        String chineseNumber = "";
        int thousandCounter = 0; // 节权位-角标
        boolean needZero = false;

        // Each pass takes the lowest four digits and prepends their text. A 零 goes between this
        // section and the lower one when the lower one was 1 to 999. Example: 10050 becomes "五十",
        // then "零五十", then "一万零五十". For 100000050 the empty middle section keeps a single 零,
        // giving "一亿零五十".
        while (number > 0) {
            // 节内权位
            int section = number % 10000;
            if (needZero) {
                // 阿拉伯数字表示数字只有一个0占位
                chineseNumber = CHINESE_DIGITS[0] + chineseNumber;
            }
            // 节内数字转换
            String sectionChinese = convertSectionToChinese(section);
            // 节后权位拼接
            if (section != 0) {
                sectionChinese += CHINESE_LARGE_UNITS[thousandCounter];
            }
            chineseNumber = sectionChinese + chineseNumber;
            // 如果节内数字小于1000需要添一个"零"
            needZero = section < 1000 && section > 0;
            number = number / 10000;
            thousandCounter++;
        }

        // A short result with "一十" drops its leading 一: 10 "一十" becomes "十", and 15 "一十五" becomes
        // "十五".
        if ((chineseNumber.length() == 2 || chineseNumber.length() == 3) && chineseNumber.contains("一十")) {
            chineseNumber = chineseNumber.substring(1, chineseNumber.length());
        }

        // Longer results starting with "一十" are shortened the same way: 150000 "一十五万" becomes
        // "十五万".
        if (chineseNumber.indexOf("一十") == 0) {
            chineseNumber = chineseNumber.replaceFirst("一十", "十");
        }

        return chineseNumber;
    }

    /**
     * 将节内数字、转换为中文
     * 
     * @param num 一节内的整数
     * @return 中文数字
     */
    public static String convertSectionToChinese(int num) {
        // Expects 0 to 9999, because a fifth digit would index past CHINESE_SMALL_UNITS; 0 gives
        // "".
        StringBuilder chineseNumber = new StringBuilder();
        int unitTriggered = 0; // 单位-角标
        // Starting at true suppresses trailing zeros. After a non-zero digit, one 零 is written for
        // a run of zeros. Example: 1005 gives "五", then "零五", the second 0 is skipped, then
        // "一千零五". 1200 gives "一千二百".
        boolean needZero = true;
        while (num > 0) {
            // 十进制最低位
            int v = num % 10;
            if (v == 0) {
                if (!needZero) {
                    // 不需要在数字间和数字尾部添加0位数字
                    needZero = true;
                    chineseNumber.insert(0, CHINESE_DIGITS[0]);
                }
            } else {
                needZero = false;
                chineseNumber.insert(0, CHINESE_SMALL_UNITS[unitTriggered]);
                chineseNumber.insert(0, CHINESE_DIGITS[v]);
            }
            unitTriggered++;
            num = num / 10;
        }
        return chineseNumber.toString();
    }

    /**
     * 获取年级名字.
     */
    public static String getGradeName(int grade){
        // Grades 2 to 6 have their own names; every other value, including 1, 0 and negatives,
        // falls back to 一年级.
        String result = "一年级";

        switch (grade) {
            case 2:
                result = "二年级";
                break;
            case 3:
                result = "三年级";
                break;
            case 4:
                result = "四年级";
                break;
            case 5:
                result = "五年级";
                break;
            case 6:
                result = "六年级";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 获取学期名字.
     */
    public static String getSemesterName(int semester){
        // 0 and 2 have their own labels; 1 and every other value give 上册.
        String result = "上册";

        switch (semester) {
            case 0:
                result = "全册";
                break;
            case 1:
                result = "上册";
                break;
            case 2:
                result = "下册";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Size in bytes of the app's cache folders (internal and external), files in sub-folders
     * included.
     */
    public static long calculateCacheSize() {
        Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            return 0;
        }
        // getExternalCacheDir can return null when external storage is unavailable, and sizeOf
        // counts that as 0.
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    /**
     * Deletes everything in the app's cache folders (internal and external); the folders stay.
     * Returns false when something could not be deleted.
     */
    public static boolean clearCache() {
        Context context = ContextProvider.getApplicationContext();
        if (context == null) {
            return false;
        }
        // Both results are stored before combining them, so the external folder is still cleared
        // when the internal one fails; a direct && would skip it.
        boolean internal = deleteContents(context.getCacheDir());
        boolean external = deleteContents(context.getExternalCacheDir());
        return internal && external;
    }

    /**
     * Recursive byte total. A missing file counts as 0, and so does a folder whose listing returns
     * null, such as an unreadable one.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes what is inside dir but not dir itself. A null or non-directory argument counts as
     * success, so an absent external cache does not fail clearCache.
     */
    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A folder is emptied before its own delete below, because File.delete fails
                    // on a non-empty directory.
                    ok &= deleteContents(child);
                }
                // A child that is already gone counts as deleted. One failure makes the result
                // false, but the loop goes on with the remaining children.
                ok &= child.delete() || !child.exists();
            }
        }
        return ok;
    }
}
