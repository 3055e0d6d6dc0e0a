/*
 * Opens the dubbing screen through the router with the homework arguments plus the stored user id,
 * and resets a stored dubbing progress value.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.content.Context;

import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * 配音辅助类
 */
public class DubbingHelper {

    private static final String DUBBING_PROGRESS_STATUS_KEY = "sp_dubbing_progress_status";

    /**
     * Every argument is passed through unchanged as a string; router exceptions are printed and
     * swallowed, so the caller is never told that navigation failed.
     */
    public static void openDubbing(final Context context, String homeworkId, String configType, String learnType, String resultCallBackUrl, String resultCallbackParams) {
        try {
            // The user id comes from login preferences and is an empty string when none is stored.
            String sid = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");

            YQRouter.getIntance().build("dubing")
                    .withString("from_where", "homework")
                    .withString("s_id", sid)
                    .withString("homeworkId", homeworkId)
                    .withString("configType", configType)
                    .withString("learnType", learnType)
                    .withString("resultCallBackUrl", resultCallBackUrl)
                    .withString("resultCallbackParams", resultCallbackParams)
                    .navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearDubbingProgress() {
        // Clears by writing an empty string rather than removing the key, so readers of this key
        // must treat "" as no progress.
        SharedPreferencesManager.putString("shared_preferences_set", DUBBING_PROGRESS_STATUS_KEY, "");
    }
}
