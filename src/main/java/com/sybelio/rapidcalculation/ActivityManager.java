package com.sybelio.rapidcalculation;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.rapidcalculation.manager.MusicManager;

/**
 * State of the rapid calculation module while it is open: the grade the player chose for the
 * break, the server the pages come from and whether ids are shown for testing.
 */
public class ActivityManager {

    private static final ActivityManager sInstance = new ActivityManager();

    private static String sGradeId;

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public static String getGradeId() {
        return sGradeId;
    }

    public static void setGradeId(String gradeId) {
        sGradeId = gradeId;
    }

    /**
     * The main screen closed: the module is left, its music stops and the chosen grade is
     * forgotten.
     */
    public static void onMainPageFinished() {
        sGradeId = null;
        MusicManager.getInstance().stopAll();
    }

    public String getBaseUrl() {
        return BaseAppInfoConfig.getHost();
    }

    public boolean isDebugMode() {
        return BaseAppInfoConfig.isTestEnv();
    }
}
