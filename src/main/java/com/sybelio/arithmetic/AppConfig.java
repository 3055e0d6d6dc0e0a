package com.sybelio.arithmetic;

import com.sybelio.utils.SharedPreferencesManager;

import org.json.JSONObject;

/**
 * Configuration of the arithmetic game: the server's guide configuration (read at start, dropped
 * when the game closes) and the player's local choices (grade, the trial alert).
 */
public class AppConfig {

    private static final String PREFS = "arith_app_config";
    private static final String KEY_GRADE = "grade";
    private static final String KEY_TRY_ALERT_SHOWN = "try_alert_shown";

    private static final AppConfig sInstance = new AppConfig();

    private JSONObject mConfig = new JSONObject();

    public static AppConfig getInstance() {
        return sInstance;
    }

    /**
     * Takes the configuration JSON of GuideConfigResponse.
     */
    public static void init(String configJson) {
        try {
            sInstance.mConfig = new JSONObject(configJson);
        } catch (Exception e) {
            sInstance.mConfig = new JSONObject();
        }
    }

    public static void release() {
        sInstance.mConfig = new JSONObject();
    }

    /**
     * Whether question ids are shown while answering (configuration "showQuestionId").
     */
    public boolean isShowQuestionId() {
        return mConfig.optBoolean("showQuestionId", false);
    }

    /**
     * The grade the player chose, 0 when none yet.
     */
    public static int getGrade() {
        return SharedPreferencesManager.getInt(PREFS, KEY_GRADE, 0);
    }

    public static void setGrade(int grade) {
        SharedPreferencesManager.putInt(PREFS, KEY_GRADE, grade);
    }

    public static boolean isTryAlertShown() {
        return SharedPreferencesManager.getBoolean(PREFS, KEY_TRY_ALERT_SHOWN, false);
    }

    public static void setTryAlertShown() {
        SharedPreferencesManager.putBoolean(PREFS, KEY_TRY_ALERT_SHOWN, true);
    }
}
